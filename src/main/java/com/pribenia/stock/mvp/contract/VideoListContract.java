package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.VideoListBean;

import java.util.List;

/**
 * Contract for the video list.
 */
public interface VideoListContract {

    interface View extends BaseView {

        void showVideoList(List<VideoListBean> videoListBeans);
    }

    interface Presenter {

        /**
         * Takes the category id and the page to load.
         */
        void loadVideoList(int id, int page);
    }
}
