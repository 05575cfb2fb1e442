/*
 * Loads a page of topics for a TopicContract view. loadTopics sends a signed getForecastList
 * request through the inherited apiService and registers a ModelObserver via addSubscription. On
 * success it forwards the BaseList data to showTopics.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.TopicContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class TopicPresenter extends BasePresenter<TopicContract.View> implements TopicContract.Presenter {

    public TopicPresenter(TopicContract.View view) {
        super(view);
    }

    @Override
    public void loadTopics(int page) {
        // The fixed 7 comes before page, as in TeacherPresenter, and each call evaluates sign()
        // and currentTimeSeconds() afresh.
        addSubscription(apiService.getForecastList(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", 7, page),
                new ModelObserver<TopicHideBean>() {
                    @Override
                    public void onSuccess(BaseModel<TopicHideBean> baseModel) {
                        // Elements are typed TopicHideBean, the type the observer was declared
                        // with.
                        List<TopicHideBean> topicBeans = ((BaseList<TopicHideBean>) baseModel).getData();
                        view.showTopics(topicBeans);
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
