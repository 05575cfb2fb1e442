/*
 * Two int values, today and total, exposed read-only.
 */
package com.pribenia.stock.mvp.model.bean;

public class CheckBean {
    private int today;
    private int total;

    public int getToday() {
        return today;
    }

    public int getTotal() {
        return total;
    }
}
