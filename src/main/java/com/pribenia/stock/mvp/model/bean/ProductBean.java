/*
 * A product entry of four strings, path, link, title and desc, each read through a getter.
 */
package com.pribenia.stock.mvp.model.bean;

public class ProductBean {
    private String path;
    private String link;
    private String title;
    private String desc;

    public String getPath() {
        return path;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
