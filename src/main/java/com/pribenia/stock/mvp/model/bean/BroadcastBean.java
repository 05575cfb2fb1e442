/*
 * A broadcast block made of a cover, info text, a live_url and a list of courses, where each
 * course is a title with a teacher. Every field is exposed through getters only.
 */
package com.pribenia.stock.mvp.model.bean;

import java.util.List;

public class BroadcastBean {
    private String cover;
    private List<Course> course;
    private String info;
    private String live_url;

    public String getCover() {
        return cover;
    }

    public List<Course> getCourse() {
        return course;
    }

    public String getInfo() {
        return info;
    }

    public String getLive_url() {
        return live_url;
    }

    public static class Course {
        private String title;
        private String teacher;

        public String getTitle() {
            return title;
        }

        public String getTeacher() {
            return teacher;
        }
    }
}
