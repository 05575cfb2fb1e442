/*
 * A stock entry with title, code, recent_rise, rise_time, belong and content held as text, while
 * today_rise alone is a double, so only today's rise can be compared numerically without parsing.
 */
package com.pribenia.stock.mvp.model.bean;

public class StarStockBean {
    private String title;
    private String code;
    private String recent_rise;
    private double today_rise;
    private String rise_time;
    private String belong;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getRecent_rise() {
        return recent_rise;
    }

    public double getToday_rise() {
        return today_rise;
    }

    public String getRise_time() {
        return rise_time;
    }

    public String getBelong() {
        return belong;
    }

    public String getContent() {
        return content;
    }
}
