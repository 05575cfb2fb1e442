package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;
import com.pribenia.stock.mvp.model.bean.FreeClassBean;

import java.util.List;

/**
 * Contract for the free and paid class lists.
 */
public interface ClassContract {

    interface View extends BaseView {

        void showFreeClasses(List<FreeClassBean> freeClassBeans);

        void showChargeClasses(List<ChargeClassBean> chargeClassBeans);
    }

    interface Presenter {

        void loadFreeClasses();

        /**
         * Paid classes are loaded one page at a time. Free classes take no argument.
         */
        void loadChargeClasses(int page);
    }
}
