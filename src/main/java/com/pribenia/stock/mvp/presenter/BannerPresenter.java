/*
 * Requests the banner list and hands it unchanged to the view. loadBanners passes the request and
 * a ModelObserver to the inherited addSubscription. On success the model is read as a BaseList and
 * its list goes to showBanners.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.BannerContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class BannerPresenter extends BasePresenter<BannerContract.View>
        implements BannerContract.Presenter {

    public BannerPresenter(BannerContract.View view) {
        super(view);
    }

    @Override
    public void loadBanners() {

        // The request carries the same SignUtil values and token string as every other presenter
        // here, plus the fixed value 2.
        addSubscription(apiService.getBanners(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID", 2),
                new ModelObserver<BannerBean>() {

                    @Override
                    public void onSuccess(BaseModel<BannerBean> model) {
                        List<BannerBean> bannerBeans = ((BaseList<BannerBean>) model).getData();
                        view.showBanners(bannerBeans);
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
