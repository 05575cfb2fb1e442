/*
 * Read-only holder for one video entry's id, title, add_time and cover, each exposed only through
 * a getter.
 */
package com.pribenia.stock.mvp.model.bean;

public class VideoListBean {
    private int id;
    private String title;
    private int add_time;
    private String cover;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getAdd_time() {
        return add_time;
    }

    public String getCover() {
        return cover;
    }
}
