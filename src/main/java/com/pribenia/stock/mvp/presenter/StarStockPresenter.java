/*
 * Serves a view with two independent loads: a list of StarStockBean and a single CheckBean. Each
 * method passes its apiService request and a ModelObserver to addSubscription. On success the
 * response is cast to BaseList or BaseBean to match its shape and forwarded directly, with no
 * HomeBean wrapping as in HomePresenter.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.StarStockContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.StarStockBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class StarStockPresenter extends BasePresenter<StarStockContract.View>
        implements StarStockContract.Presenter {

    public StarStockPresenter(StarStockContract.View view) {
        super(view);
    }

    @Override
    public void loadStarStock() {

        // Takes no paging input; the request uses only the shared SignUtil values and token
        // string.
        addSubscription(apiService.getStarStocks(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<StarStockBean>() {

                    @Override
                    public void onSuccess(BaseModel<StarStockBean> model) {
                        List<StarStockBean> starStockBeans = ((BaseList<StarStockBean>) model).getData();
                        view.showStarStocks(starStockBeans);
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
    public void loadCheck() {

        addSubscription(apiService.getDiagData(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<CheckBean>() {
                    @Override
                    public void onSuccess(BaseModel<CheckBean> model) {
                        // getDiagData is the same call HomePresenter.loadCheck makes; here the
                        // CheckBean itself reaches the view, null included if getData() returns
                        // null.
                        BaseBean<CheckBean> checkBaseBean = (BaseBean<CheckBean>) model;
                        view.showCheck(checkBaseBean.getData());
                    }

                    // When onFailure runs, nothing reaches the view.
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
