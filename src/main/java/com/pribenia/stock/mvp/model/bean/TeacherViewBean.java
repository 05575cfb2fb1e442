/*
 * Holds the data of one item in a multi-type list; getItemType returns the itemType field, which
 * the list adapter uses to choose the layout for that item.
 */
package com.pribenia.stock.mvp.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;


public class TeacherViewBean implements MultiItemEntity {
    private int id;
    private String icon;
    private String name;
    private String tag;
    private String title;
    private String info;
    private int add_time;
    private String url;
    /**
     * Stays 0 until setItemType is called, so any item never given a type is treated as type 0 by
     * the adapter.
     */
    private int itemType;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public int getAdd_time() {
        return add_time;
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
