/*
 * Screen that shows star stocks in a vertical list and two diagnosis counters, and opens a mini
 * program through the WeChat SDK from either of two buttons. StarStockPresenter delivers results
 * through showStarStocks and showCheck. The star stock list is owned here, handed to the adapter,
 * and then refilled in place. Both loads run together on a network error, and again on retry once
 * a network is present; the retry removes the error fragment only after the reloads are issued.
 */
package com.pribenia.stock.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.StarStockContract;
import com.pribenia.stock.mvp.model.bean.CheckBean;
import com.pribenia.stock.mvp.model.bean.StarStockBean;
import com.pribenia.stock.mvp.presenter.StarStockPresenter;
import com.pribenia.stock.mvp.view.adapter.CheckStockAdapter;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.util.NetworkUtils;
import com.pribenia.stock.widget.NoDataView;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class CheckStockActivity extends BaseMVPActivity implements StarStockContract.View {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.iv_header)
    ImageView iHeader;
    @BindView(R.id.tv_data)
    TextView tData;
    @BindView(R.id.tv_data_2)
    TextView tData2;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Same list instance the adapter is built with; showStarStocks clears and refills it rather
     * than assigning a new list, so the adapter keeps rendering this object.
     */
    private List<StarStockBean> starStocks = new ArrayList<>();
    private CheckStockAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_stock;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter; the casts to StarStockPresenter in the load calls rely on the
        // presenter created here.
        return newPresenter();
    }

    protected StarStockPresenter newPresenter() {
        return new StarStockPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadImage(iHeader, "https://images.example/public/images/diag_top.jpg");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        adapter = new CheckStockAdapter(R.layout.adapter_check_stock, starStocks);
        rv.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    @Override
    protected void showNetworkError(Bundle bundle) {
        super.showNetworkError(bundle);
        ((StarStockPresenter) presenter).loadStarStock();
        ((StarStockPresenter) presenter).loadCheck();
    }

    @Override
    protected void onErrorRetry(ExceptionFragment fragment, View button) {
        super.onErrorRetry(fragment, button);
        // With no network the error fragment stays up and nothing is reloaded, so the user has to
        // retry again.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
            return;
        }
        ((StarStockPresenter) presenter).loadStarStock();
        ((StarStockPresenter) presenter).loadCheck();
        removeErrorFragment(fragment);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        title.setOnTitleBarListener(this);
    }

    @OnClick({R.id.tv_input, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_input:
                openMiniProgram();
                break;
            case R.id.tv_check:
                openMiniProgram();
                break;
        }
    }

    @Override
    public void showStarStocks(List<StarStockBean> list) {
        // The empty view is set only when nothing is shown and nothing arrived; an empty list
        // after earlier data falls to the else branch and clears the rows without setting an empty
        // view.
        if (starStocks.size() == 0 && list.size() == 0) {
            adapter.setEmptyView(new NoDataView(this).setText("暂无明星股 ~"));
        } else {
            starStocks.clear();
            starStocks.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCheck(CheckBean checkBean) {
        // Example: a total of 123 gives "累计诊断123次，今日透视"; the index after "断" is 4 and the first
        // "次" is at 7, so the 16dp span covers exactly "123".
        String totalText = "累计诊断" + checkBean.getTotal() + "次，今日透视";
        String todayText = checkBean.getToday() + "次";
        SpannableString totalSpan = new SpannableString(totalText);
        SpannableString todaySpan = new SpannableString(todayText);
        totalSpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.dp2px(this, 16.0F)),
                totalText.indexOf("断") + 1, totalText.indexOf("次"),
                0);
        // The today text starts with the count, so the span runs from 0 to its "次"; for example
        // "5次" enlarges only "5".
        todaySpan.setSpan(new AbsoluteSizeSpan(DisplayUtil.dp2px(this, 16.0F)),
                0, todayText.indexOf("次"),
                0);
        tData.setText(totalSpan);
        tData2.setText(todaySpan);
    }

    /**
     * Builds a release-type launch request for the given page path and sends it through an API
     * instance that is created on each call from the app id.
     */
    private void openMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/contactus/index";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
