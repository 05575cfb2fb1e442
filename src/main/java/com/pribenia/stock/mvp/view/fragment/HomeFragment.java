/*
 * Home screen list whose first row is one aggregated HomeBean holding banners, check, notices,
 * broadcast and gains, followed by video rows loaded page by page. loadData fires six independent
 * presenter requests. Each header callback copies its part into row 0 and redraws only that row,
 * while showVideos appends video rows and records the last video id as the cursor for the next
 * page. Pull-to-refresh is off and load-more is on, so new data comes only from scrolling to the
 * end, which calls onLoadMore with that cursor.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.HomeContract;
import com.pribenia.stock.mvp.model.bean.HomeBean;
import com.pribenia.stock.mvp.presenter.HomePresenter;
import com.pribenia.stock.mvp.view.adapter.HomeAdapter;
import com.pribenia.stock.widget.NoDataView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
@Deprecated
public class HomeFragment extends BaseMVPFragment<HomePresenter> implements HomeContract.View, OnRefreshLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;

    /**
     * Paging cursor: 0 until the first non-empty page arrives, then the id of the last video
     * appended.
     */
    private int lastId;
    private HomeAdapter adapter;

    private List<HomeBean> beans = new ArrayList<>();
    /**
     * The single header row at index 0, filled in piece by piece by the show callbacks.
     */
    private HomeBean homeBean = new HomeBean();



    @Override
    protected HomePresenter createPresenter() {
        return newPresenter();
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupRefreshLayout(refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        // The header must be added before the adapter is built, because every show callback reads
        // beans.get(0).
        homeBean.setItemType(HomeAdapter.TYPE_NORMAL);
        beans.add(homeBean);
        adapter = new HomeAdapter(getActivity(), beans,mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadBanners();
        presenter.loadCheck();
        presenter.loadNotices();
        presenter.loadBroadcast();
        presenter.loadGains();
        // Each response writes only its own field of row 0, so the order in which responses arrive
        // does not matter.
        presenter.loadIndexVideos(lastId);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Left empty because refresh is switched off in initView.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void showBanners(HomeBean homeBean) {
        // notifyItemChanged(0) redraws only the header row and leaves the video rows alone.
        this.beans.get(0).setBanners(homeBean.getBanners());
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showCheck(HomeBean homeBean) {
        this.beans.get(0).setCheck(homeBean.getCheck());
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showNotices(HomeBean homeBean) {
        this.beans.get(0).setNotices(homeBean.getNotices());
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showBroadcast(HomeBean homeBean) {
        this.beans.get(0).setBroadcast(homeBean.getBroadcast());
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showGains(HomeBean homeBean) {
        this.beans.get(0).setGains(homeBean.getGains());
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showVideos(List<HomeBean> videos) {
        // An empty first page, when only the header row exists, shows the "no data" view instead
        // of appending anything.
        if (beans.size() == 1 && videos.size() == 0) {
            adapter.setEmptyView(new NoDataView(getActivity()).setText("暂无数据 ~"));
            return;
        }
        if (videos != null && videos.size() != 0) {
            finishRefreshLoad(refreshLayout);
            // For example, a page whose last video has id 57 sets lastId to 57, and the next
            // onLoadMore passes 57 to the presenter.
            lastId = videos.get(videos.size() - 1).getVideos().getId();
            beans.addAll(videos);
            adapter.notifyDataSetChanged();
        } else {
            // An empty later page only stops the load-more indicator and adds no rows.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page using the cursor set by the last non-empty showVideos.
        presenter.loadIndexVideos(lastId);
    }
}
