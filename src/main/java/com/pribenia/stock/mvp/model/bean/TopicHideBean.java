/*
 * Holds one item of a multi-type list. Only the item type, title, relative_part, add_time and the
 * second flag can be changed after the object is built; the other fields have getters only.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopicHideBean implements MultiItemEntity {
    private int id;
    private String title;
    private String relative_part;
    private List<String> relative_arr;
    private int implevel;
    private String day;
    private String month;
    private int add_time;
    private boolean second;
    /**
     * Stays 0 until setItemType is called; getItemType hands this value to the list adapter to
     * pick a layout.
     */
    private int itemType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelative_part() {
        return relative_part;
    }

    public void setRelative_part(String relative_part) {
        this.relative_part = relative_part;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it show up in
     * this bean; it is null when never filled.
     */
    public List<String> getRelative_arr() {
        return relative_arr;
    }

    public int getImplevel() {
        return implevel;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public boolean isSecond() {
        return second;
    }

    public void setSecond(boolean second) {
        this.second = second;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
