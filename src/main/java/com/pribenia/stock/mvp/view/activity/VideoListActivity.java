/*
 * Lists the videos for one category id taken from the launch data, with pull-to-refresh, load-more
 * and an id cursor. initBeforeContent reads cid and the title before the views are set up, and
 * initView applies the title when one is present. Results arrive in showVideoList. It shows an
 * empty view when nothing has been loaded and the page is empty, reports the end when a later page
 * is empty, and otherwise appends the rows and moves lastId forward. Refresh clears the rows and
 * restarts from id 0. Tapping any row opens PopupFragment.
 */
package com.pribenia.stock.mvp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.mvp.contract.VideoListContract;
import com.pribenia.stock.mvp.presenter.VideoListPresenter;
import com.pribenia.stock.mvp.model.bean.VideoListBean;
import com.pribenia.stock.mvp.view.adapter.VideoListAdapter;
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

public class VideoListActivity extends BaseMVPActivity<VideoListPresenter>
        implements BaseQuickAdapter.OnItemClickListener,
        VideoListContract.View,
        OnRefreshLoadMoreListener {
    @BindView(R.id.title)           TitleBar titleBar;
    @BindView(R.id.srl)             SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)              RecyclerView video;

    /**
     * Keys under which a caller puts the category id and the title into the launch data;
     * initBeforeContent reads them back.
     */
    public static final String KEY_CID = "key_cid";
    public static final String KEY_TITLE = "key_title";
    private int cid;
    private String title;
    /**
     * Id of the last video received, sent with cid to ask for the following page; onRefresh sets
     * it back to 0.
     */
    private int lastId;
    private VideoListAdapter adapter;
    private List<VideoListBean> items = new ArrayList<>();

    @Override
    protected VideoListPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initBeforeContent() {
        super.initBeforeContent();
        // Read before the content is built, so cid is ready for every request and the title for
        // initView.
        cid = getIntData(KEY_CID);
        title = getStringData(KEY_TITLE);
    }

    protected VideoListPresenter newPresenter() {
        return new VideoListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // With no title passed, the title bar keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(title))
            titleBar.setTitle(title);
        setupRefreshLayout(refreshLayout);
        video.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        adapter = new VideoListAdapter(this, R.layout.adapter_video_list, items);
        video.setAdapter(adapter);
    }

    @Override
    protected void showNetworkError(Bundle savedInstanceState) {
        super.showNetworkError(savedInstanceState);
        showLoading("");
        presenter.loadVideoList(cid, lastId);
    }

    @Override
    protected void onErrorRetry(ExceptionFragment fragment, View v) {
        super.onErrorRetry(fragment, v);
        // While no network is reported, a retry does nothing and the error fragment stays;
        // otherwise the page after lastId is requested and the fragment is removed.
        if (NetworkUtils.getNetworkType(this) == NetworkUtils.TYPE_NONE) {
            return;
        }
        presenter.loadVideoList(cid, lastId);
        removeErrorFragment(fragment);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        titleBar.setOnTitleBarListener(this);
        // Both registrations point at this activity; the combined listener also covers refresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showVideoList(List<VideoListBean> videos) {
        // Only the case of no rows yet and an empty page shows the no-data view; an empty page
        // after earlier rows goes to the branch below instead.
        if (items.size()==0&&videos.size()==0) {
            adapter.setEmptyView(new NoDataView(this)
                    .setText("暂无数据 ~"));
            finishRefreshLoad(refreshLayout);
            hideLoading();
            return;
        }
        if (videos==null || videos.size()==0){
            // A later page came back empty: a toast tells the user, and load-more ends in its
            // no-more-data state.
            ToastUtils.showToast(this, "没有更多视频了");
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            // The cursor comes from the page's own last item, which after the append is also the
            // last element of items.
            lastId = videos.get(videos.size()-1).getId();
            items.addAll(videos);
            adapter.notifyDataSetChanged();
            finishRefreshLoad(refreshLayout);
            hideLoading();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The rows are cleared and lastId is set back to 0 before the request, so the first page
        // is fetched and appended to an empty list.
        items.clear();
        adapter.notifyDataSetChanged();
        lastId = 0;
        presenter.loadVideoList(cid, lastId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadVideoList(cid, lastId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // The tapped position is not used; every row opens the same dialog.
        PopupFragment.getInstance().showDialog(getSupportFragmentManager());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }
}
