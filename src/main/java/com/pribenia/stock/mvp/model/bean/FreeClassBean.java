/*
 * Holds only a cover string, read through its single getter.
 */
package com.pribenia.stock.mvp.model.bean;

public class FreeClassBean {
    private String cover;

    public String getCover() {
        return cover;
    }
}
