/*
 * Screen listing free reports in a horizontal list and paid reports in a vertical list that pages
 * through load-more only. ReportPresenter delivers pages through showFreeReports and
 * showChargeReports. Each charge page is appended, and its last item's id is stored in lastId,
 * which is the cursor passed to every later charge load. Tapping a free report that has a URL
 * opens H5Activity with its URL, title and description; tapping a charge report shows a popup
 * dialog. A network error and a successful retry both reload the free list and the charge list
 * from the current cursor.
 */
package com.pribenia.stock.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ReportContract;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;
import com.pribenia.stock.mvp.model.bean.FreeReportBean;
import com.pribenia.stock.mvp.presenter.ReportPresenter;
import com.pribenia.stock.mvp.view.adapter.ChargeReportAdapter;
import com.pribenia.stock.mvp.view.adapter.FreeReportAdapter;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;
import com.pribenia.stock.util.NetworkUtils;
import com.pribenia.stock.util.ToastUtils;
import com.pribenia.stock.widget.NoDataView;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CoreReportActivity extends BaseMVPActivity implements BaseQuickAdapter.OnItemClickListener, ReportContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.iv_header)
    ImageView iHeader;
    @BindView(R.id.free)
    RecyclerView free;
    @BindView(R.id.charge)
    RecyclerView charge;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    private List<FreeReportBean> freeReports = new ArrayList<>();
    private List<ChargeReportBean> chargeReports = new ArrayList<>();
    private FreeReportAdapter freeAdapter;
    private ChargeReportAdapter chargeAdapter;
    /**
     * Zero until a non-empty charge page arrives; it is never reset, so error reloads request from
     * the last loaded id rather than from the start.
     */
    private int lastId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_core_report;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ReportPresenter newPresenter() {
        return new ReportPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupRefreshLayout(refreshLayout);
        // Pull-down refresh is switched off while load-more stays on, so only onLoadMore drives
        // further charge requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        loadImage(iHeader, "https://images.example/public/images/corereport_top.jpg");
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        freeAdapter = new FreeReportAdapter(this, R.layout.adapter_free_report, freeReports);
        free.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        free.setAdapter(freeAdapter);
        chargeAdapter = new ChargeReportAdapter(R.layout.adapter_charge_report, chargeReports);
        charge.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        charge.setAdapter(chargeAdapter);
    }

    @Override
    protected void showNetworkError(Bundle bundle) {
        super.showNetworkError(bundle);
        ((ReportPresenter) presenter).loadFreeReport();
        ((ReportPresenter) presenter).loadChargeReport(lastId);
    }

    @Override
    protected void onErrorRetry(ExceptionFragment fragment, View button) {
        super.onErrorRetry(fragment, button);
        // Without a network the error fragment stays up and no request is sent.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
            return;
        }
        ((ReportPresenter) presenter).loadFreeReport();
        ((ReportPresenter) presenter).loadChargeReport(lastId);
        removeErrorFragment(fragment);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        freeAdapter.setOnItemClickListener(this);
        chargeAdapter.setOnItemClickListener(this);
        title.setOnTitleBarListener(this);
    }

    @Override
    public void showFreeReports(List<FreeReportBean> list) {
        // Unlike the charge list, this branch replaces the free rows, so an empty list after
        // earlier data clears them.
        if (freeReports.size() == 0 && list.size() == 0) {
            freeAdapter.setEmptyView(new NoDataView(this).setText("暂无数据 ~"));
        } else {
            freeReports.clear();
            freeReports.addAll(list);
            freeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showChargeReports(List<ChargeReportBean> list) {
        // A first page that is empty shows the empty view; any later page falls to the else
        // branch.
        if (chargeReports.size() == 0 && list.size() == 0) {
            chargeAdapter.setEmptyView(new NoDataView(this).setText("暂无数据 ~"));
            finishRefreshLoad(refreshLayout);
        } else {
            if (list.size() == 0) {
                ToastUtils.showShort(this, "没有更多研报了");
            }
            // Both branches call finishRefreshLoad, so every response, empty or not, ends the
            // pending load.
            finishRefreshLoad(refreshLayout);
            if (list.size() > 0) {
                // Example: a page whose last item has id 42 sets lastId to 42, and the next
                // onLoadMore requests loadChargeReport(42); an empty page leaves lastId unchanged.
                lastId = list.get(list.size() - 1).getId();
            }
            // Appends instead of replacing, so pages accumulate in the order they arrive.
            chargeReports.addAll(list);
            chargeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The two adapters are told apart by type, so position indexes freeReports here; charge
        // clicks ignore position.
        if (adapter instanceof FreeReportAdapter) {
            String url = freeReports.get(position).getUrl();
            // Items without a URL do nothing on tap.
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_url", url);
                bundle.putString("key_title", freeReports.get(position).getTitle());
                bundle.putString("key_desc", freeReports.get(position).getInfo());
                navigateToWithData(H5Activity.class, bundle);
            }
        } else if (adapter instanceof ChargeReportAdapter) {
           PopupFragment.getInstance().showDialog(getSupportFragmentManager());
        }
    }

    // Loads the next page of charge reports after the last loaded id
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ((ReportPresenter) presenter).loadChargeReport(lastId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }
}
