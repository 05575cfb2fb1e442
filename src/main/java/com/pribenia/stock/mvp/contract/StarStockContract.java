/*
 * Pairs a star-stock list display with a single CheckBean display; StarStockPresenter loads each
 * independently and passes the results through without wrapping.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.StarStockBean;

import java.util.List;

public interface StarStockContract {

    interface View extends BaseView {

        void showStarStocks(List<StarStockBean> starStockBeans);

        void showCheck(CheckBean checkBeans);
    }

    interface Presenter {

        void loadStarStock();

        void loadCheck();
    }
}
