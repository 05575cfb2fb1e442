/*
 * Defines a view that shows ServiceBean items and a presenter that loads them for one int type,
 * with no paging.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.ServiceBean;

import java.util.List;

public interface ServiceContract {

    interface View extends BaseView {

        void showServices(List<ServiceBean> serviceBeans);
    }

    interface Presenter {

        /**
         * Services are loaded for one type.
         */
        void loadServices(int type);
    }
}
