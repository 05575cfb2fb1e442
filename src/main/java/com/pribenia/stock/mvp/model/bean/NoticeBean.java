/*
 * A notice message with its time text, both read-only.
 */
package com.pribenia.stock.mvp.model.bean;

public class NoticeBean {
    private String msg;
    private String time;

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
