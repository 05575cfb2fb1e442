/*
 * Shows one content category as a vertical list, in one of two modes chosen by the cid argument:
 * category 8 lists video entries through InfoDetailVideoAdapter, any other category lists article
 * rows through InfoDetailNormalAdapter, paged by the id of the last row. setupList builds the
 * mode's list and adapter when the view is created, loadData sends the first request, and the
 * presenter's showNormalInfo or showVideoInfo callbacks append the results. Tapping an article
 * that has a URL opens H5Activity; tapping the more button of a video entry opens
 * VideoListActivity for it.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.mvp.contract.InfoDetailContract;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.presenter.InfoDetailPresenter;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.VideoListActivity;
import com.pribenia.stock.mvp.view.adapter.InfoDetailNormalAdapter;
import com.pribenia.stock.mvp.view.adapter.InfoDetailVideoAdapter;
import com.pribenia.stock.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InfoDetailFragment extends BaseMVPFragment<InfoDetailPresenter>
        implements BaseQuickAdapter.OnItemClickListener, InfoDetailContract.View,OnRefreshLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView detailList;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the "cid" argument; stays 0 when the fragment has no arguments.
     */
    private int categoryId;
    /**
     * The only category shown in video mode; every other value means article mode.
     */
    private static final int videoCategoryId = 8;
    private int lastId;
    /**
     * Only the active mode's list and adapter are created and the other pair stays null, so code
     * using either must first test categoryId.
     */
    private List<InfoDetailNormalBean> normalItems;
    private InfoDetailNormalAdapter normalAdapter;
    private List<InfoDetaiVideoBean> videoItems;
    private InfoDetailVideoAdapter videoAdapter;

    @Override
    protected InfoDetailPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores cid in the arguments; setupList creates neither list nor adapter for a fragment made
     * without them.
     */
    public static InfoDetailFragment newInstance(int cid) {
        InfoDetailFragment fragment = new InfoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    protected InfoDetailPresenter newPresenter() {
        return new InfoDetailPresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //数据
        setupList();
    }

    private void setupList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("cid");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            if (categoryId != videoCategoryId) {
                // Only article mode passes the layout through setupRefreshLayout; both modes then
                // switch refresh and load-more off.
                setupRefreshLayout(refreshLayout);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
                normalItems = new ArrayList<>();
                // A view built again starts its new list from the first page.
                lastId = 0;
                normalAdapter = new InfoDetailNormalAdapter(getActivity(),R.layout.adapter_info_detail_normal, normalItems);
                detailList.setLayoutManager(linearLayoutManager);
                detailList.setAdapter(normalAdapter);
            } else {
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setEnableRefresh(false);
                videoItems = new ArrayList<>();
                detailList.setLayoutManager(linearLayoutManager);
                videoAdapter = new InfoDetailVideoAdapter(getActivity(), R.layout.adapter_info_detail_video,videoItems);
                detailList.setAdapter(videoAdapter);
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Relies on setupList having set categoryId; article mode asks for the page after lastId,
     * which is 0 for a freshly built view.
     */
    @Override
    protected void loadData() {
        if (categoryId != videoCategoryId) {
            presenter.loadNormalInfo(categoryId, lastId);
        } else {
            presenter.loadVideoInfo();
        }
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // The else-if tests the opposite condition, so exactly one adapter gets the item listener.
        if (categoryId != videoCategoryId) {
            normalAdapter.setOnItemClickListener(this);
        } else if (categoryId == videoCategoryId) {
            videoAdapter.setOnItemClickListener(this);
            videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the iv_more child opens the list screen, passing the tapped entry's
                    // title and id.
                    if (view.getId() == R.id.iv_more) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_title", videoItems.get(position).getTitle());
                        bundle.putInt("key_cid",videoItems.get(position).getId());
                        navigateToWithData(VideoListActivity.class, bundle);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks from the video adapter also arrive here and are ignored by this check;
        // TextUtils.isEmpty treats null as empty, so rows without a URL do nothing.
        if (adapter instanceof InfoDetailNormalAdapter) {
            String url = normalItems.get(position).getUrl();
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("key_url", url);
                navigateToWithData(H5Activity.class,bundle);
            }
        }
    }

    @Override
    public void showNormalInfo(List<InfoDetailNormalBean> infoDetailNormalBeen) {
        // An empty or null page shows a toast and marks load-more as exhausted, leaving lastId and
        // the list unchanged.
        if (infoDetailNormalBeen == null || infoDetailNormalBeen.size() == 0) {
            ToastUtils.showToast(getActivity(), "没有更多资讯了");
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        // If a page ends with a row whose id is 5120, the next request continues after 5120.
        lastId = infoDetailNormalBeen.get(infoDetailNormalBeen.size() - 1).getId();
        normalItems.addAll(infoDetailNormalBeen);
        normalAdapter.notifyDataSetChanged();
        finishRefreshLoad(refreshLayout);
    }

    @Override
    public void showVideoInfo(List<InfoDetaiVideoBean> infoDetaiVideoBeen) {
        // Appends without a cursor; video mode has no paging.
        videoItems.addAll(infoDetaiVideoBeen);
        videoAdapter.notifyDataSetChanged();
        hideLoading();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from lastId, so the response is appended after the rows already shown.
        presenter.loadNormalInfo(categoryId, lastId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The list is emptied without notifying the adapter; the response's notifyDataSetChanged
        // redraws it.
        normalItems.clear();
        lastId = 0;
        presenter.loadNormalInfo(categoryId, lastId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only category 405 sets the visible hint on every resume.
        if (categoryId == 405) {
            setUserVisibleHint(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_detail;
    }


}
