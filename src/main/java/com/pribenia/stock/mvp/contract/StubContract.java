/*
 * Declares empty view and presenter interfaces; nothing beyond BaseView is required.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;

/**
 * Stub页面契约类
 */
public interface StubContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
