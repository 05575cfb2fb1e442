/*
 * Splits reports into free and charge kinds, each with its own load and show call; ReportPresenter
 * implements both.
 */
package com.pribenia.stock.mvp.contract;

import com.pribenia.stock.base.BaseView;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;
import com.pribenia.stock.mvp.model.bean.FreeReportBean;

import java.util.List;

public interface ReportContract {

    interface View extends BaseView {

        void showFreeReports(List<FreeReportBean> freeReportBeans);

        void showChargeReports(List<ChargeReportBean> chargeReportBeans);
    }

    interface Presenter {

        void loadFreeReport();

        /**
         * Only charge reports are paged; free reports load in one call.
         */
        void loadChargeReport(int pageNum);
    }
}
