/*
 * A menu entry of a title and an int resId, both with setters.
 */
package com.pribenia.stock.mvp.model.bean;

public class MenuBean {
    private String title;
    private int resId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
