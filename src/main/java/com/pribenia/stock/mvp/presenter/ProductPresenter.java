/*
 * Loads the product list with a single request and passes it unchanged to the view. The
 * ModelObserver registered through addSubscription casts the response to BaseList and calls
 * showProducts.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ProductContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.ProductBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class ProductPresenter extends BasePresenter<ProductContract.View>
        implements ProductContract.Presenter {

    public ProductPresenter(ProductContract.View view) {
        super(view);
    }

    @Override
    public void loadProducts() {

        // The value after the token is fixed at 0, so every call sends the same arguments apart
        // from the SignUtil values; loadProducts takes no parameter that could change it.
        addSubscription(apiService.getProduct(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID", 0),
                new ModelObserver<ProductBean>() {
                    @Override
                    public void onSuccess(BaseModel<ProductBean> model) {
                        List<ProductBean> productBeans = ((BaseList<ProductBean>) model).getData();
                        view.showProducts(productBeans);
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
