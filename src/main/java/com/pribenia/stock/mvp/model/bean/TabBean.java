/*
 * A tab made of an id, a title, an int color and the boolean seleted, all with setters; seleted is
 * false until it is set.
 */
package com.pribenia.stock.mvp.model.bean;

public class TabBean {
    private int id;
    private String title;
    private int color;
    private boolean seleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }
}
