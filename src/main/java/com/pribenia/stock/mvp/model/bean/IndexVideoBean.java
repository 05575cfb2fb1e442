/*
 * One video entry with id, title, cover and content, and add_time held as an int, unlike
 * ChargeClassBean and ChargeReportBean, which keep it as text.
 */
package com.pribenia.stock.mvp.model.bean;

public class IndexVideoBean {
    private int id;
    private String title;
    private String cover;
    private String content;
    private int add_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }

    public int getAdd_time() {
        return add_time;
    }
}
