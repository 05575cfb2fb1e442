package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;

import java.util.List;

/**
 * Contract for the index video list.
 */
public interface IndexVideoContract {

    interface View extends BaseView {

        void showIndexVideoList(List<IndexVideoBean> indexVideoBeans);
    }

    interface Presenter {

        /**
         * type and page are the only inputs of the load.
         */
        void loadIndexVideos(int type, int page);
    }
}
