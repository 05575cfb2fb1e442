/*
 * A timed content row for a multi-type list: create_time is a long, content can be replaced, and
 * itemType is 0 until set.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;


public class RealTimeBean implements MultiItemEntity {
    private long create_time;
    private String content;
    private int itemType;

    public long getCreate_time() {
        return create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
