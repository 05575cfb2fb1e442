/*
 * Defines a view that shows RealTimeBean items and a presenter whose load takes an int type and a
 * long time.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;

import java.util.List;

public interface RealTimeContract {

    interface View extends BaseView {

        void showRealTime(List<RealTimeBean> realTimeBeans);
    }

    interface Presenter {

        void loadRealTime(int type, long time);
    }
}
