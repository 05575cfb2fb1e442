/*
 * One banner made of four read-only strings: cover, url, title and info.
 */
package com.pribenia.stock.mvp.model.bean;

public class BannerBean {
    private String cover;
    private String url;
    private String title;
    private String info;

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
