/*
 * One section of a multi-type home list. Every instance has fields for all section kinds: banners,
 * check counts, notices, broadcast, gains and videos. Fields that are never set stay null, so a
 * row bound by itemType should read only the field that belongs to its type.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * getItemType returns whatever setItemType stored, 0 by default. If it does not match the filled
 * field, the row reads a null field.
 */
public class HomeBean implements MultiItemEntity {
    private int itemType;
    private List<BannerBean> banners;
    private CheckBean check;
    private List<NoticeBean> notices;
    private BroadcastBean broadcast;
    private List<GainBean> gains;
    private IndexVideoBean videos;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    public CheckBean getCheck() {
        return check;
    }

    public void setCheck(CheckBean check) {
        this.check = check;
    }

    public List<NoticeBean> getNotices() {
        return notices;
    }

    public void setNotices(List<NoticeBean> notices) {
        this.notices = notices;
    }

    public BroadcastBean getBroadcast() {
        return broadcast;
    }

    public void setBroadcast(BroadcastBean broadcast) {
        this.broadcast = broadcast;
    }

    public List<GainBean> getGains() {
        return gains;
    }

    public void setGains(List<GainBean> gains) {
        this.gains = gains;
    }

    public IndexVideoBean getVideos() {
        return videos;
    }

    public void setVideos(IndexVideoBean videos) {
        this.videos = videos;
    }
}
