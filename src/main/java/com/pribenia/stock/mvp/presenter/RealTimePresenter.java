/*
 * Fetches real-time news for a RealTimeContract view. loadRealTime builds a signed request through
 * the inherited apiService and registers a ModelObserver via addSubscription. On success it
 * forwards the unwrapped BaseList data to showRealTime.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.RealTimeContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class RealTimePresenter extends BasePresenter<RealTimeContract.View> implements RealTimeContract.Presenter {
    public RealTimePresenter(RealTimeContract.View view) {
        super(view);
    }

    @Override
    public void loadRealTime(int type, long time) {
        // The long time argument takes the slot that other presenters fill with an int page, after
        // type and the fixed 7.
        addSubscription(apiService.getRealTimeNews(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", type, 7, time), new ModelObserver<RealTimeBean>() {
            @Override
            public void onSuccess(BaseModel<RealTimeBean> baseModel) {
                List<RealTimeBean> realTimeBeans = ((BaseList<RealTimeBean>) baseModel).getData();
                view.showRealTime(realTimeBeans);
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
