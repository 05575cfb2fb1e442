/*
 * A paid class entry with a numeric id, cover, title, tname, add_time as text and an int period,
 * all exposed through getters.
 */
package com.pribenia.stock.mvp.model.bean;

public class ChargeClassBean {
    private int id;
    private String cover;
    private String title;
    private String tname;
    private String add_time;
    private int period;

    public int getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getTname() {
        return tname;
    }

    public String getAdd_time() {
        return add_time;
    }

    public int getPeriod() {
        return period;
    }
}
