/*
 * One gain entry held as eight strings: ticon, tname, time, rise, market_rise, title, code and
 * hold. The rise values are text, not numbers, so any comparison or sorting must parse them first.
 */
package com.pribenia.stock.mvp.model.bean;

public class GainBean {
    private String ticon;
    private String tname;
    private String time;
    private String rise;
    private String market_rise;
    private String title;
    private String code;
    private String hold;

    public String getTicon() {
        return ticon;
    }

    public String getTname() {
        return tname;
    }

    public String getTime() {
        return time;
    }

    public String getRise() {
        return rise;
    }

    public String getMarket_rise() {
        return market_rise;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getHold() {
        return hold;
    }
}
