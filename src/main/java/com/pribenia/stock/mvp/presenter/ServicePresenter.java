/*
 * Lists services of one type for a ServiceContract view. loadServices signs a request through the
 * inherited apiService and registers a ModelObserver via addSubscription. On success it hands the
 * BaseList data to showServices.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ServiceContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.ServiceBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class ServicePresenter extends BasePresenter<ServiceContract.View> implements ServiceContract.Presenter {

    public ServicePresenter(ServiceContract.View view) {
        super(view);
    }

    @Override
    public void loadServices(int type) {
        // Only type is sent after the key, with no page or fixed 7, so each call for the same type
        // requests the same list.
        addSubscription(apiService.getServices(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", type),
                new ModelObserver<ServiceBean>() {
                    @Override
                    public void onSuccess(BaseModel<ServiceBean> baseModel) {
                        List<ServiceBean> serviceBeans = ((BaseList<ServiceBean>) baseModel).getData();
                        view.showServices(serviceBeans);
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
