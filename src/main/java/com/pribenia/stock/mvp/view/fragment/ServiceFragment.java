/*
 * Lists the available services and opens the tapped one in H5Activity. Pull-to-refresh and
 * load-more are both switched off, so the single loadServices call in loadData is the only request
 * this fragment's code makes. The presenter answers through showServices, which appends to
 * serviceList and redraws the list.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.ServiceContract;
import com.pribenia.stock.mvp.model.bean.ServiceBean;
import com.pribenia.stock.mvp.presenter.ServicePresenter;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.adapter.ServiceAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseMVPFragment implements ServiceContract.View {

    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rService;

    private ServiceAdapter adapter;
    /**
     * Passed to the adapter and indexed directly by click positions, so the two must stay in step.
     */
    private List<ServiceBean> serviceList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ServicePresenter newPresenter() {
        return new ServicePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        setupRefreshLayout(refreshLayout);
        // setupRefreshLayout still runs on the view, but both gestures are switched off right
        // after it.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        super.initData();

        adapter = new ServiceAdapter(getActivity(), R.layout.adapter_service, serviceList);
        rService.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        rService.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((ServicePresenter) presenter).loadServices(-1);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped row's link, title and description go into the Bundle under key_url,
                // key_title and key_desc.
                bundle.putString("key_url", serviceList.get(position).getLink());
                bundle.putString("key_title", serviceList.get(position).getTitle());
                bundle.putString("key_desc", serviceList.get(position).getDesc());
                navigateToWithData(H5Activity.class, bundle);
            }
        });
    }

    @Override
    public void showServices(List<ServiceBean> list) {
        // Each delivery is appended, and nothing in this fragment clears the list.
        serviceList.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
