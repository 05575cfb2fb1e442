/*
 * Links a banner-list view with a no-argument loader; BannerPresenter fetches the list and passes
 * it to showBanners unchanged.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.BannerBean;

import java.util.List;

public interface BannerContract {

    interface View extends BaseView {

        void showBanners(List<BannerBean> bannerBeans);
    }

    interface Presenter {

        void loadBanners();
    }
}
