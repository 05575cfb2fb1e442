/*
 * Shows a course screen: a header image, a horizontal list of free classes and a vertical list of
 * paid classes that loads more pages. ClassListPresenter supplies the data: showNetworkError and
 * onErrorRetry request both lists, onLoadMore requests the next paid page from lastChargeId, and
 * the results arrive in showFreeClasses and showChargeClasses. Free classes are replaced on each
 * delivery, while paid classes are appended. The adapters are built in initListener over the lists
 * these callbacks change, so loadData's click registrations need initListener to have run first.
 */
package com.pribenia.stock.mvp.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ClassContract;
import com.pribenia.stock.mvp.presenter.ClassListPresenter;
import com.pribenia.stock.mvp.model.bean.ChargeClassBean;
import com.pribenia.stock.mvp.model.bean.FreeClassBean;
import com.pribenia.stock.mvp.view.adapter.ChargeClassAdapter;
import com.pribenia.stock.mvp.view.adapter.FreeClassAdapter;
import com.pribenia.stock.mvp.view.fragment.ExceptionFragment;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;
import com.pribenia.stock.util.NetworkUtils;
import com.pribenia.stock.widget.NoDataView;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选 - 课程界面
 */

public class SelectedClassActivity extends BaseMVPActivity implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, ClassContract.View {

    @BindView(R.id.iv_header)
            ImageView iHeader;
    @BindView(R.id.title)
            TitleBar title;
    @BindView(R.id.free)
            RecyclerView free;
    @BindView(R.id.charge)
            RecyclerView charge;
    @BindView(R.id.srl)
            SmartRefreshLayout refreshLayout;
    private FreeClassAdapter freeAdapter;
    private List<FreeClassBean> freeClasses = new ArrayList<>();
    /**
     * Id of the last paid class received, passed as the cursor for the next page; 0 before the
     * first delivery. If a page ends with id 19, the next load-more asks from 19.
     */
    private int lastChargeId;
    private List<ChargeClassBean> chargeClasses = new ArrayList<>();
    private ChargeClassAdapter chargeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selected_class;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ClassListPresenter newPresenter() {
        return new ClassListPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupRefreshLayout(refreshLayout);
        // Pull-to-refresh is off, which is why onRefresh is empty; only load-more at the bottom
        // triggers a request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        loadImage(iHeader,"https://images.example/public/images/lesson_top.jpg");
    }

    @Override
    protected void initListener(@Nullable Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        // 加载布局 - 免费课程
        freeAdapter = new FreeClassAdapter(this, R.layout.adapter_free_class, freeClasses);
        free.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        free.setAdapter(freeAdapter);

        // 加载布局 - 付费课程
        chargeAdapter = new ChargeClassAdapter(this, R.layout.adapter_charge_class, chargeClasses);
        charge.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        charge.setAdapter(chargeAdapter);
    }

    @Override
    protected void showNetworkError(Bundle savedInstanceState) {
        // On the first call lastChargeId is still 0, so the first page of paid classes is
        // requested.
        super.showNetworkError(savedInstanceState);
        ((ClassListPresenter) presenter).loadFreeClasses();
        ((ClassListPresenter) presenter).loadChargeClasses(lastChargeId);
    }

    @Override
    protected void onErrorRetry(ExceptionFragment fragment, View v) {
        super.onErrorRetry(fragment, v);
        // Still offline: no request is made and the error page stays.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) // 无网络连接
            return;
        ((ClassListPresenter) presenter).loadFreeClasses();
        ((ClassListPresenter) presenter).loadChargeClasses(lastChargeId);
        // The error page is removed only after both requests have been issued.
        removeErrorFragment(fragment); // 将异常页面从屏幕中移除
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        title.setOnTitleBarListener(this);
        freeAdapter.setOnItemClickListener(this);
        chargeAdapter.setOnItemClickListener(this);
    }

    /**
     * 显示免费课程数据
     *
     * @param list
     */
    @Override
    public void showFreeClasses(List<FreeClassBean> list) {
        // The empty view is set only when nothing is shown and nothing arrived. If a non-empty
        // list is followed by an empty delivery, the list is cleared without setting the empty
        // view.
        if (freeClasses.size() == 0 && list.size() == 0) {
            freeAdapter.setEmptyView(new NoDataView(this).setText("暂无数据 ~"));
            return;
        }
        freeClasses.clear();
        freeClasses.addAll(list);
        freeAdapter.notifyDataSetChanged();
    }

    /**
     * 显示收费课程数据
     *
     * @param list
     */
    @Override
    public void showChargeClasses(List<ChargeClassBean> list) {
        // An empty first page shows the empty view and ends any refresh or load state.
        if (chargeClasses.size() == 0 && list.size() == 0) {
            chargeAdapter.setEmptyView(new NoDataView(this).setText("暂无数据 ~"));
            finishRefreshLoad(refreshLayout);
            return;
        }
        // An empty later page only ends the load-more and keeps lastChargeId unchanged, so the
        // next load-more repeats the same cursor.
        if (list == null || list.size() == 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        finishRefreshLoad(refreshLayout);
        // The cursor becomes the last item's id: a page with ids 7, 8 and 9 sets lastChargeId to
        // 9.
        lastChargeId = list.get(list.size() - 1).getId();
        chargeClasses.addAll(list);
        chargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * Requests the paid page after lastChargeId; the result is appended in showChargeClasses.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ((ClassListPresenter) presenter).loadChargeClasses(lastChargeId);
    }

    /**
     * item 点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 显示弹框
        PopupFragment.getInstance().showDialog(getSupportFragmentManager());
    }
}
