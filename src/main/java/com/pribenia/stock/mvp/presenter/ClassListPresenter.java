/*
 * Loads the free and the charged class lists for a ClassContract view. Each load method builds a
 * signed request through the inherited apiService and registers it with addSubscription together
 * with a ModelObserver. On success it unwraps the list from the response and hands it to the
 * matching view method. The two loads are independent and share only the view and apiService from
 * BasePresenter.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ClassContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;
import com.pribenia.stock.mvp.model.bean.FreeClassBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class ClassListPresenter extends BasePresenter<ClassContract.View> implements ClassContract.Presenter {

    public ClassListPresenter(ClassContract.View view) {
        super(view);
    }

    @Override
    public void loadFreeClasses() {
        // sign() and currentTimeSeconds() are evaluated anew on every call, so each request
        // carries values computed when the load method runs.
        addSubscription(apiService.getFreeClasses(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY"), new ModelObserver<FreeClassBean>() {
            @Override
            public void onSuccess(BaseModel<FreeClassBean> baseModel) {
                // The response is cast to BaseList to reach its data list, so this endpoint's
                // reply must be a BaseList or the cast throws ClassCastException.
                List<FreeClassBean> classBeans = ((BaseList<FreeClassBean>) baseModel).getData();
                view.showFreeClasses(classBeans);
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
    public void loadChargeClasses(int page) {
        // page goes after the key and before the fixed 7, and no type is passed.
        addSubscription(apiService.getChargeClasses(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", page, 7), new ModelObserver<ChargeClassBean>() {
            @Override
            public void onSuccess(BaseModel<ChargeClassBean> baseModel) {
                List<ChargeClassBean> chargeClassBeans = ((BaseList<ChargeClassBean>) baseModel).getData();
                view.showChargeClasses(chargeClassBeans);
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
