/*
 * Read-only holder of one string value, exposed by getWechat.
 */
package com.pribenia.stock.mvp.model.bean;

public class WeixinBean {
    private String wechat;

    public String getWechat() {
        return wechat;
    }
}
