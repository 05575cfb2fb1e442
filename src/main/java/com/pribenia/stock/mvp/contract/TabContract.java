/*
 * Defines a view that shows TabBean items and a presenter that loads them without arguments.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.TabBean;

import java.util.List;

public interface TabContract {

    interface View extends BaseView {

        void showTabs(List<TabBean> tabBeans);
    }

    interface Presenter {

        void loadTabs();
    }
}
