/*
 * A multi-type home section like HomeBean, but with a different set of parts: tabs, banners, a
 * single video and a single info entry, each settable. Only the field that matches itemType needs
 * to be filled; the others stay null unless set.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeBean3 implements MultiItemEntity {
    private int itemType;
    private List<TabBean> tabs;
    private List<BannerBean> banners;
    private IndexVideoBean videos;
    private InfoDetailNormalBean infos;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<TabBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabBean> tabs) {
        this.tabs = tabs;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public IndexVideoBean getVideos() {
        return videos;
    }

    public void setVideos(IndexVideoBean videos) {
        this.videos = videos;
    }

    public InfoDetailNormalBean getInfos() {
        return infos;
    }

    public void setInfos(InfoDetailNormalBean infos) {
        this.infos = infos;
    }
}
