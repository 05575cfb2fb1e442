package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.InfoListBean;

import java.util.List;

/**
 * Contract for the info list page.
 */
public interface InfoListContract {

    interface View extends BaseView {

        void showInfoList(List<InfoListBean> infoListBeans);
    }

    interface Presenter {

        /**
         * Takes the same type and page pair as InfoDetailContract.
         */
        void loadInfoList(int type, int page);
    }
}
