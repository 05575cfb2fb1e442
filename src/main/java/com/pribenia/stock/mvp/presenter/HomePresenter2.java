/*
 * Drives the index page. Three independent loaders fetch banners, recommended videos and info news
 * through the inherited apiService, and each registers a ModelObserver via addSubscription. On
 * success, each observer unwraps the BaseList data and routes it to a view method. The video and
 * info loaders route by their type argument, so one endpoint can feed different view sections
 * depending on the requested type. No state is kept between calls beyond the view and apiService
 * from BasePresenter.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.IndexPageContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class HomePresenter2 extends BasePresenter<IndexPageContract.View> implements IndexPageContract.Presenter {

    public HomePresenter2(IndexPageContract.View view) {
        super(view);
    }


    @Override
    public void loadBanners() {
        // The banner request passes a fixed 2 as its last argument, and no caller value changes
        // it.
        addSubscription(apiService.getBanners(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", 2), new ModelObserver<BannerBean>() {
            @Override
            public void onSuccess(BaseModel<BannerBean> baseModel) {
                List<BannerBean> bannerBeans = ((BaseList<BannerBean>) baseModel).getData();
                view.showBanners(bannerBeans);
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadVideoPage(int type, int page) {
        // This is the same endpoint as IndexVideoPresenter.loadIndexVideos, with 7, type and page
        // in that order after the key.
        addSubscription(apiService.getRecommendVideos(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", 7, type, page), new ModelObserver<IndexVideoBean>() {
            @Override
            public void onSuccess(BaseModel<IndexVideoBean> baseModel) {
                List<IndexVideoBean> videoBeans = ((BaseList<IndexVideoBean>) baseModel).getData();
                // type is captured from the enclosing call: 1 goes to showLiveVideos, 2 to
                // showIndexVideos, and any other value, e.g. 3, leaves the fetched list
                // undisplayed.
                if (type == 1) {
                    view.showLiveVideos(videoBeans);
                } else if (type == 2) {
                    view.showIndexVideos(videoBeans);
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadInfoPage(int type, int page) {
        addSubscription(apiService.getInfoNews(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", type, page, 7), new ModelObserver<InfoDetailNormalBean>() {
            @Override
            public void onSuccess(BaseModel<InfoDetailNormalBean> baseModel) {

                List infoBeans = ((BaseList) baseModel).getData();
                // The section is picked from the requested type, not from the response: type 13
                // sends this list to showHotInfo, while a type outside 15, 13, 14 and 405 shows
                // nothing.
                switch (type) {
                    case 15:
                        //精选
                        view.showFeaturedInfo(infoBeans);
                        break;
                    case 13:
                        //热点
                        view.showHotInfo(infoBeans);
                        break;
                    case 14:
                        //最新
                        view.showLatestInfo(infoBeans);
                        break;
                    case 405:
                        //普通资讯列表
                        view.showNormalInfo(infoBeans);
                        break;
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
