/*
 * A free report entry of cover, info, title and url strings, each read through a getter and none
 * settable here.
 */
package com.pribenia.stock.mvp.model.bean;

public class FreeReportBean {
    private String cover;
    private String info;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public String getInfo() {
        return info;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
