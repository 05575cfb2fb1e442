/*
 * A detail entry with id, title, info, cover and url, plus add_time and click held as ints; all
 * seven fields are read-only here.
 */
package com.pribenia.stock.mvp.model.bean;

public class InfoDetailNormalBean {
    private int id;
    private String title;
    private String info;
    private String cover;
    private int add_time;
    private int click;
    private String url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getCover() {
        return cover;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getClick() {
        return click;
    }

    public String getUrl() {
        return url;
    }
}
