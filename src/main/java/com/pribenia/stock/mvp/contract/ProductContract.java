/*
 * Links a product-list view with a no-argument loader; ProductPresenter fetches the list and
 * forwards it to showProducts.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.ProductBean;

import java.util.List;

public interface ProductContract {

    interface View extends BaseView {

        void showProducts(List<ProductBean> productBeans);
    }

    interface Presenter {

        void loadProducts();
    }
}
