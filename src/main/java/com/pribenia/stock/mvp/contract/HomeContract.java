/*
 * Deprecated contract whose view receives each home section as a HomeBean wrapper built by
 * HomePresenter; videos arrive as a list with one HomeBean per video.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.HomeBean;

import java.util.List;

/**
 * Home页面契约类
 */
@Deprecated
public interface HomeContract {

    interface View extends BaseView {

        void showBanners(HomeBean bannerBeans);

        void showVideos(List<HomeBean> indexVideoBeans);

        void showCheck(HomeBean checkBeans);

        void showNotices(HomeBean notices);

        void showBroadcast(HomeBean broadcasts);

        void showGains(HomeBean gains);
    }

    interface Presenter {

        void loadBanners();

        void loadGains();

        /**
         * Only the page varies; HomePresenter fixes the other request values.
         */
        void loadIndexVideos(int pageNum);

        void loadCheck();

        void loadNotices();

        void loadBroadcast();
    }
}
