/*
 * Loads one page of info list entries for an InfoListContract view. loadInfoList signs a request
 * via the inherited apiService and registers a ModelObserver through addSubscription. On success
 * it passes the BaseList data to showInfoList.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.InfoListContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.InfoListBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class InfoListPresenter extends BasePresenter<InfoListContract.View> implements InfoListContract.Presenter {


    public InfoListPresenter(InfoListContract.View view) {
        super(view);
    }

    @Override
    public void loadInfoList(int type, int page) {
        // Here the fixed 7 sits between type and page, the reverse of getInfoNews, so swapping
        // them would send the page number in the wrong slot.
        addSubscription(apiService.getInfoList(SignUtil.sign(), SignUtil.currentTimeSeconds(), "YOUR_APP_KEY", type, 7, page), new ModelObserver<InfoListBean>() {
            @Override
            public void onSuccess(BaseModel<InfoListBean> baseModel) {
                List<InfoListBean> infoListBeans = ((BaseList<InfoListBean>) baseModel).getData();
                view.showInfoList(infoListBeans);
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
