/*
 * Loads a page of videos under one id for a VideoListContract view. loadVideoList signs a request
 * through the inherited apiService and registers a ModelObserver via addSubscription. On success
 * it hands the BaseList data to showVideoList.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.VideoListContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.VideoListBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class VideoListPresenter extends BasePresenter<VideoListContract.View> implements VideoListContract.Presenter {

    public VideoListPresenter(VideoListContract.View view) {
        super(view);
    }

    @Override
    public void loadVideoList(int id, int page) {
        // The order here is id, page, then the fixed 7, unlike getTeacherViews and
        // getForecastList, where 7 comes before page.
        addSubscription(apiService.getVideoList(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", id, page, 7),
                new ModelObserver<VideoListBean>() {
                    @Override
                    public void onSuccess(BaseModel<VideoListBean> baseModel) {
                        List<VideoListBean> videoListBeans = ((BaseList<VideoListBean>) baseModel).getData();
                        view.showVideoList(videoListBeans);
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
