/*
 * A paid report entry with id, title, info, add_time and week; only id is numeric, and none of the
 * fields can be set here.
 */
package com.pribenia.stock.mvp.model.bean;

public class ChargeReportBean {
    private int id;
    private String title;
    private String info;
    private String add_time;
    private String week;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getWeek() {
        return week;
    }
}
