/*
 * Loads two kinds of report through separate requests: free reports in one unpaged call and charge
 * reports one page at a time. Each method registers its request with addSubscription and a
 * ModelObserver that reads the response as a BaseList and forwards the list to its own view
 * method. The two loads are therefore independent and may be called in either order.
 */
package com.pribenia.stock.mvp.presenter;

import com.pribenia.stock.base.BaseList;
import com.pribenia.stock.base.BaseModel;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ReportContract;
import com.pribenia.stock.mvp.model.api.observer.ModelObserver;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;
import com.pribenia.stock.mvp.model.bean.FreeReportBean;
import com.pribenia.stock.util.SignUtil;

import java.util.List;

public class ReportPresenter extends BasePresenter<ReportContract.View>
        implements ReportContract.Presenter {

    public ReportPresenter(ReportContract.View view) {
        super(view);
    }

    @Override
    public void loadFreeReport() {

        // No page argument: the free-report request carries only the shared SignUtil values and
        // token string.
        addSubscription(apiService.getFreeReports(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID"),
                new ModelObserver<FreeReportBean>() {

                    @Override
                    public void onSuccess(BaseModel<FreeReportBean> model) {
                        List<FreeReportBean> freeReportBeans = ((BaseList<FreeReportBean>) model).getData();
                        view.showFreeReports(freeReportBeans);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadChargeReport(int pageNum) {

        // pageNum goes through unchanged with a fixed 7 after it; the view receives only the
        // returned list, so the caller has to track which page was loaded.
        addSubscription(apiService.getChargeReports(SignUtil.sign(),
                SignUtil.currentTimeSeconds(),
                "YOUR_AUTH_TOKEN_ID", pageNum, 7),
                new ModelObserver<ChargeReportBean>() {

                    @Override
                    public void onSuccess(BaseModel<ChargeReportBean> model) {
                        List<ChargeReportBean> chargeReportBeans = ((BaseList<ChargeReportBean>) model).getData();
                        view.showChargeReports(chargeReportBeans);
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
