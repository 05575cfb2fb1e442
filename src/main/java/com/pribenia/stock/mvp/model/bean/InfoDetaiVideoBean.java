/*
 * A titled group with an id and a list of videos, where each video holds only a title and a cover.
 * The list is null if it was never filled.
 */
package com.pribenia.stock.mvp.model.bean;

import java.util.List;

public class InfoDetaiVideoBean {
    private int id;
    private String title;
    private List<VideoBean> list;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoBean> getList() {
        return list;
    }

    public static class VideoBean {
        private String title;
        private String cover;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }
    }
}
