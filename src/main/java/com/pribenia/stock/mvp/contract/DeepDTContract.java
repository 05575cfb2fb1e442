/*
 * DeepDTPresenter implements the loader, fetching one DeepDTListBean and handing it to showDeepDT.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.DeepDTListBean;

public interface DeepDTContract {

    interface View extends BaseView {

        void showDeepDT(DeepDTListBean deepDTListBean);
    }

    interface Presenter {

        void loadDeepDT();
    }
}
