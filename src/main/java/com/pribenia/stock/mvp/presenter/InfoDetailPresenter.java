/*
 * Feeds an InfoDetailContract view with two kinds of content: loadNormalInfo pages info news by
 * type, and loadVideoInfo fetches info videos in one unpaged request. Each builds a signed request
 * from the inherited apiService and registers a ModelObserver via addSubscription. On success each
 * casts the response to BaseList and passes its data straight to the matching view method. The two
 * calls share no state and may run in any order.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.InfoDetailContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class InfoDetailPresenter extends BasePresenter<InfoDetailContract.View> implements InfoDetailContract.Presenter {
    public InfoDetailPresenter(InfoDetailContract.View view) {
        super(view);
    }

    @Override
    public void loadNormalInfo(int type, int page) {
        // The argument order is type, page, then the fixed 7, matching
        // HomePresenter2.loadInfoPage, but here every type ends in showNormalInfo.
        addSubscription(apiService.getInfoNews(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", type, page, 7), new ModelObserver<InfoDetailNormalBean>() {
            @Override
            public void onSuccess(BaseModel<InfoDetailNormalBean> baseModel) {
                List<InfoDetailNormalBean> detailNormalBeans = ((BaseList<InfoDetailNormalBean>) baseModel).getData();
                view.showNormalInfo(detailNormalBeans);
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
    public void loadVideoInfo() {
        // No page or type is sent, so each call requests the same list.
        addSubscription(apiService.getInfoVideos(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY"), new ModelObserver<InfoDetaiVideoBean>() {
            @Override
            public void onSuccess(BaseModel<InfoDetaiVideoBean> baseModel) {
                List<InfoDetaiVideoBean> infoDetaiVideoBeans = ((BaseList<InfoDetaiVideoBean>) baseModel).getData();
                view.showVideoInfo(infoDetaiVideoBeans);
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
