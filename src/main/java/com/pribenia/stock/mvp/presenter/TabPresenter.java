/*
 * Loads the category tabs for a TabContract view. loadTabs sends one signed, unpaged getCategories
 * request through the inherited apiService and registers a ModelObserver via addSubscription. On
 * success it passes the response's data to showTabs.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.TabContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class TabPresenter extends BasePresenter<TabContract.View> implements TabContract.Presenter {

    public TabPresenter(TabContract.View view) {
        super(view);
    }

    @Override
    public void loadTabs() {
        addSubscription(apiService.getCategories(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY"), new ModelObserver<TabBean>() {
            @Override
            public void onSuccess(BaseModel<TabBean> baseModel) {
                // The cast to raw BaseList yields an untyped List, which is passed unchanged to
                // showTabs.
                List tabBeans = ((BaseList) baseModel).getData();
                view.showTabs(tabBeans);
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
