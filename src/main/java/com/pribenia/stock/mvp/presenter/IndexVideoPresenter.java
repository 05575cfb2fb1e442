/*
 * Fetches one page of recommended videos for an IndexVideoContract view. loadIndexVideos signs a
 * request through the inherited apiService and registers a ModelObserver with addSubscription. On
 * success it passes the unwrapped list to showIndexVideoList whatever the type.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.IndexVideoContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class IndexVideoPresenter extends BasePresenter<IndexVideoContract.View> implements IndexVideoContract.Presenter {



    public IndexVideoPresenter(IndexVideoContract.View view) {
        super(view);
    }

    @Override
    public void loadIndexVideos(int type,int page) {
        // Unlike HomePresenter2.loadVideoPage, the result is shown for every type value, not just
        // 1 and 2.
        addSubscription(apiService.getRecommendVideos(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", 7, type, page),
                new ModelObserver<IndexVideoBean>() {
                    @Override
                    public void onSuccess(BaseModel<IndexVideoBean> baseModel) {
                        // getData on the BaseList cast supplies the list, which is handed on
                        // unchanged.
                        List<IndexVideoBean> indexVideoBeans = ((BaseList<IndexVideoBean>) baseModel).getData();
                        view.showIndexVideoList(indexVideoBeans);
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
