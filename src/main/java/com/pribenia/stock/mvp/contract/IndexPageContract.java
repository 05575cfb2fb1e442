package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;

import java.util.List;

/**
 * Contract for the index page, which shows banners, videos and several info sections.
 */
public interface IndexPageContract {

    /**
     * Each section has its own callback, so one section can be refreshed without the others.
     */
    interface View extends BaseView {

        void showBanners(List<BannerBean> bannerBeans);

        void showIndexVideos(List<IndexVideoBean> indexVideoBeans);

        void showLiveVideos(List<IndexVideoBean> indexVideoBeans);

        void showNormalInfo(List<InfoDetailNormalBean> infoBeans);

        void showHotInfo(List<InfoDetailNormalBean> infoBeans);

        void showLatestInfo(List<InfoDetailNormalBean> infoBeans);

        void showFeaturedInfo(List<InfoDetailNormalBean> infoBeans);
    }

    interface Presenter {

        void loadBanners();

        /**
         * type selects the view method the list goes to, and page which page to load.
         */
        void loadVideoPage(int type, int page);

        /**
         * Uses the same type and page pair as loadVideoPage.
         */
        void loadInfoPage(int type, int page);
    }
}
