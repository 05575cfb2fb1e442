/*
 * Shows a vertical list of ask-stock entries whose first row is always a header entity, with
 * pull-to-refresh on and load-more off. initData builds that header-only list and the adapter,
 * loadData asks the presenter for results, and the presenter calls back into showAskStock, which
 * appends them below the header. A refresh cuts the list back to the header and repeats the same
 * request. showAskStock and onRefresh both use the adapter, so initData must have run before
 * either is called.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.mvp.contract.AskStockContract;
import com.pribenia.stock.mvp.model.bean.AskStockBean;
import com.pribenia.stock.mvp.presenter.AskStockPresenter;
import com.pribenia.stock.mvp.view.adapter.AskStockAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AskStockFragment extends BaseMVPFragment<AskStockPresenter> implements AskStockContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rQuestion;

    private AskStockAdapter adapter;
    /**
     * The adapter shows this list directly, so changing it and then calling notifyDataSetChanged
     * updates the screen, and index 0 must stay the header.
     */
    private List<AskStockBean.AskStockEntity> entities = new ArrayList<>();

    @Override
    protected AskStockPresenter createPresenter() {
        return createAskStockPresenter();
    }

    /**
     * It is protected, so a subclass can override it to supply a different presenter.
     */
    protected AskStockPresenter createAskStockPresenter(){
        return new AskStockPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_stock;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        rQuestion.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setupRefreshLayout(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Only the first page is ever requested, because load-more is off here and onLoadMore is
        // empty.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Clearing first means a repeated initData leaves a single header rather than two.
        entities.clear();
        AskStockBean.AskStockEntity entity = new AskStockBean.AskStockEntity();
        entity.setItemType(AskStockAdapter.TYPE_HEADER);
        entities.add(entity);
        adapter = new AskStockAdapter(getActivity(), entities);
        rQuestion.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadAskStock(0);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * When only the header is present, subList(1, 1) is empty and the clear does nothing, which
     * works because initData always leaves the header in place.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Results are appended in showAskStock, so the rows after the header are removed here, before
        // the request, to keep a refresh from duplicating rows.
        entities.subList(1, entities.size()).clear();
        adapter.notifyDataSetChanged();
        presenter.loadAskStock(0);
    }

    @Override
    public void showAskStock(List<AskStockBean.AskStockEntity> data) {
        // The first load is not a refresh, so there is no refresh indicator to stop then.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        entities.addAll(data);
        adapter.notifyDataSetChanged();

    }

    /**
     * Left empty because load-more is switched off in initView.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
