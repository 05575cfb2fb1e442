/*
 * Two lists of the same entry type, buy and sale. Each entry has title, buy, sale, profit and url
 * strings, plus an item type for a multi-type adapter. title and buy can be rewritten through
 * setters; the other fields are read-only.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DeepDTListBean {
    private List<DeepDTListEntity> buy;
    private List<DeepDTListEntity> sale;

    public List<DeepDTListEntity> getBuy() {
        return buy;
    }

    public List<DeepDTListEntity> getSale() {
        return sale;
    }

    /**
     * The entry's buy and sale fields are strings and are separate from the outer lists that share
     * those names; itemType is 0 until set.
     */
    public static class DeepDTListEntity implements MultiItemEntity {
        private String title;
        private String buy;
        private String sale;
        private String profit;
        private String url;
        private int itemType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public String getSale() {
            return sale;
        }

        public String getProfit() {
            return profit;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
