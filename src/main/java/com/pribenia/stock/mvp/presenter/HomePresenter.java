/*
 * Loads six separate home-screen sections, each through its own apiService call registered with
 * addSubscription. Every result is wrapped in a new HomeBean before it goes to the matching
 * HomeContract.View method. The load methods share no state and no call waits for another, so
 * sections reach the view in whatever order their requests complete. Single-object responses are
 * unwrapped as BaseBean and list responses as BaseList. Videos are split into one HomeBean per
 * video.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.HomeContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.BroadcastBean;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.GainBean;
import com.pribenia.stock.mvp.model.bean.HomeBean;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.NoticeBean;
import com.pribenia.stock.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Home页面业务逻辑
 */
@Deprecated
public class HomePresenter extends BasePresenter<HomeContract.View>
        implements HomeContract.Presenter {

    /**
     * The view is passed straight to BasePresenter; the load methods later reach it through the
     * inherited view field.
     */
    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    @Override
    public void loadBanners() {

        // Same request as BannerPresenter.loadBanners, including the fixed value 2; only the
        // delivery differs.
        addSubscription(apiService.getBanners(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID", 2),
                new ModelObserver<BannerBean>() {
                    @Override
                    public void onSuccess(BaseModel<BannerBean> model) {
                        List<BannerBean> bannerBeans = ((BaseList<BannerBean>) model).getData();
                        // The banner list is set on a fresh HomeBean, so the view gets a wrapper
                        // whose other sections are left at HomeBean's defaults.
                        HomeBean bannerHomeBean = new HomeBean();
                        bannerHomeBean.setBanners(bannerBeans);
                        view.showBanners(bannerHomeBean);
                    }

                    // Both this callback and onComplete are empty, so the view gets no call for a
                    // request that fails.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadCheck() {

        // Same getDiagData request as StarStockPresenter.loadCheck; here the single CheckBean is
        // wrapped in a HomeBean rather than passed directly.
        addSubscription(apiService.getDiagData(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<CheckBean>() {
                    @Override
                    public void onSuccess(BaseModel<CheckBean> model) {
                        // Check data arrives as one object, so the model is cast to BaseBean, not
                        // BaseList; a mismatched response type throws ClassCastException.
                        BaseBean<CheckBean> checkBeanBaseBean = (BaseBean<CheckBean>) model;
                        HomeBean checkHomeBean = new HomeBean();
                        checkHomeBean.setCheck(checkBeanBaseBean.getData());
                        view.showCheck(checkHomeBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadNotices() {

        addSubscription(apiService.getNotices(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<NoticeBean>() {
                    @Override
                    public void onSuccess(BaseModel<NoticeBean> model) {
                        // Notices come back as a list and are stored whole on one HomeBean.
                        List<NoticeBean> noticeBeans = ((BaseList<NoticeBean>) model).getData();
                        HomeBean noticeHomeBean = new HomeBean();
                        noticeHomeBean.setNotices(noticeBeans);
                        view.showNotices(noticeHomeBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadBroadcast() {

        addSubscription(apiService.getLiveInfo(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<BroadcastBean>() {
                    @Override
                    public void onSuccess(BaseModel<BroadcastBean> model) {
                        // The live-info response holds one BroadcastBean, read through BaseBean
                        // and set as the wrapper's broadcast.
                        BaseBean<BroadcastBean> broadcastBeanBaseBean = (BaseBean<BroadcastBean>) model;
                        HomeBean broadcastHomeBean = new HomeBean();
                        broadcastHomeBean.setBroadcast(broadcastBeanBaseBean.getData());
                        view.showBroadcast(broadcastHomeBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadGains() {

        addSubscription(apiService.getGains(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<GainBean>() {
                    @Override
                    public void onSuccess(BaseModel<GainBean> model) {
                        // Gains arrive as a list and go to the view on a single HomeBean, like
                        // banners and notices.
                        List<GainBean> gainBeans = ((BaseList<GainBean>) model).getData();
                        HomeBean gainHomeBean = new HomeBean();
                        gainHomeBean.setGains(gainBeans);
                        view.showGains(gainHomeBean);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadIndexVideos(int pageNum) {

        // Only pageNum varies; the values 2 and 7 around it are fixed, the same trailing 7 that
        // ReportPresenter.loadChargeReport sends after its page number.
        addSubscription(apiService.getIndexVideos(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID", 2, pageNum, 7),
                new ModelObserver<IndexVideoBean>() {
                    @Override
                    public void onSuccess(BaseModel<IndexVideoBean> model) {
                        List<IndexVideoBean> videoBeans = ((BaseList<IndexVideoBean>) model).getData();
                        // Unlike the other sections, each video gets its own HomeBean: a page of 3
                        // videos becomes a list of 3 wrappers, each holding one video, and an
                        // empty page yields an empty list.
                        List<HomeBean> videoHomeBeans = new ArrayList<>();
                        // A null list from getData() throws NullPointerException here, before the
                        // view is called.
                        for (IndexVideoBean videoBean : videoBeans) {
                            HomeBean videoHomeBean = new HomeBean();
                            videoHomeBean.setVideos(videoBean);
                            videoHomeBeans.add(videoHomeBean);
                        }
                        view.showVideos(videoHomeBeans);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
