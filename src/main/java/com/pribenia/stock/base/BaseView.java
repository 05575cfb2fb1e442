package com.pribenia.stock.base;

import android.view.ViewGroup;

/**
 * Implemented by BaseMVPActivity and BaseMVPFragment, and both leave the status-view methods
 * empty.
 */
public interface BaseView {

    /**
     * 显示状态页面
     *
     * @param containerView : ViewGroup 容器
     */
    void showStatusView(ViewGroup containerView);

    /**
     * 隐藏状态页面
     *
     * @param containerView : ViewGroup 容器
     */
    void hideStatusView(ViewGroup containerView);

    /**
     * 显示加载进度框
     */
    void showLoading(String msg);

    /**
     * 隐藏加载进度框
     */
    void hideLoading();
}
