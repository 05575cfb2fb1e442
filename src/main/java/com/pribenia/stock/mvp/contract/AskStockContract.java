/*
 * Pairs a view showing ask-stock entries with a presenter that loads them by page;
 * AskStockPresenter sends each page to showAskStock.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.AskStockBean;

import java.util.List;

public interface AskStockContract {

    interface View extends BaseView {

        void showAskStock(List<AskStockBean.AskStockEntity> askStockEntities);
    }


    interface Presenter {

        void loadAskStock(int pageNum);
    }
}
