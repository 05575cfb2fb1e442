/*
 * A list row for a multi-type adapter. It carries an int add_time as well as two text time fields,
 * time_stamp and week_time. title, content and add_time can be overwritten through setters, so a
 * row can be built or edited in code, while id, the two text times and url stay read-only.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;


public class InfoListBean implements MultiItemEntity {
    private int id;
    private String title;
    private String content;
    private int add_time;
    private String time_stamp;
    private String week_time;
    private String url;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getWeek_time() {
        return week_time;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
