/*
 * Fetches one page of ask-stock entries through the inherited apiService and pushes the entry list
 * to the view. loadAskStock registers the request with addSubscription together with a
 * ModelObserver. That observer's onSuccess unwraps the response as a single AskStockBean and
 * forwards its list.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.mvp.contract.AskStockContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.AskStockBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class AskStockPresenter extends BasePresenter<AskStockContract.View>
        implements AskStockContract.Presenter {

    public AskStockPresenter(AskStockContract.View view) {
        super(view);
    }

    @Override
    public void loadAskStock(int pageNum) {

        addSubscription(apiService.getAskStocks(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID", pageNum),
                new ModelObserver<AskStockBean>() {

                    @Override
                    public void onSuccess(BaseModel<AskStockBean> model) {
                        // The cast assumes the response is a BaseBean holding one AskStockBean;
                        // any other BaseModel subtype throws ClassCastException, and a null from
                        // getData() makes the getList() call on the next line throw
                        // NullPointerException.
                        AskStockBean askStockBean = ((BaseBean<AskStockBean>) model).getData();
                        List<AskStockBean.AskStockEntity> askStockEntities = askStockBean.getList();
                        view.showAskStock(askStockEntities);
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
