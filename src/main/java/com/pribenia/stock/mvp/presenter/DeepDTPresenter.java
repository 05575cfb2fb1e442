/*
 * Loads a single DeepDTListBean through apiService.getDragonList and shows it. The request takes
 * only the shared SignUtil values and token string. The ModelObserver passed to addSubscription
 * reads the response as a BaseBean and hands its one data object to showDeepDT.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseBean;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.DeepDTContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.DeepDTListBean;
import com.pribenia.stock.util.SignUtil;

public class DeepDTPresenter extends BasePresenter<DeepDTContract.View>
        implements DeepDTContract.Presenter {

    public DeepDTPresenter(DeepDTContract.View view) {
        super(view);
    }

    @Override
    public void loadDeepDT() {

        addSubscription(apiService.getDragonList(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<DeepDTListBean>() {
                    @Override
                    public void onSuccess(BaseModel<DeepDTListBean> model) {
                        // Unlike the list presenters, the response is unwrapped as BaseBean, so
                        // the view receives one object: whatever getData() returns, null included.
                        DeepDTListBean deepDTListBean = ((BaseBean<DeepDTListBean>) model).getData();
                        view.showDeepDT(deepDTListBean);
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
