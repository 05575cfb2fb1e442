/*
 * Shows a paged list of rows in a RecyclerView, with a fixed header row at index 0 and
 * pull-to-refresh and load-more gestures that call the presenter. initListener puts one header
 * bean into teacherViews before building the adapter over that list. Each page comes back through
 * showTeachers, which appends the rows, stores the last row's id in lastId as the cursor for the
 * next request, and turns load-more on or off by page size. Refresh removes every row after the
 * header and asks again from id 0. Tapping a row that has a URL opens H5Activity with that row's
 * URL, title and info.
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
import com.pribenia.stock.mvp.contract.TeacherContract;
import com.pribenia.stock.mvp.presenter.TeacherPresenter;
import com.pribenia.stock.mvp.model.bean.TeacherViewBean;
import com.pribenia.stock.mvp.view.adapter.TeacherViewAdapter;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.pribenia.stock.widget.titlebar.TitleBarListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师观点
 */
public class TeacherViewActivity extends BaseMVPActivity<TeacherPresenter>
        implements BaseQuickAdapter.OnItemClickListener,
        TeacherContract.View,
        TitleBarListener, OnRefreshLoadMoreListener {
    @BindView(R.id.title)           TitleBar titleBar;
    @BindView(R.id.srl)             SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)              RecyclerView rList;

    private TeacherViewAdapter adapter;
    /**
     * Position 0 holds the header bean added in initListener, and data rows follow it; onRefresh
     * clears only the rows after it, so adapter positions and list indexes stay aligned.
     */
    private List<TeacherViewBean> teacherViews = new ArrayList<>();
    /**
     * Cursor for the next loadTeachers call, taken from the last row that showTeachers appended;
     * it starts at 0.
     */
    private int lastId;

    @Override
    protected TeacherPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter delegates here, so a subclass can override this to supply another presenter.
     */
    protected TeacherPresenter newPresenter() {
        return new TeacherPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The base setup runs first and refresh is then switched on explicitly; load-more is
        // decided later by showTeachers from the size of each page.
        setupRefreshLayout(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        rList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // The header bean gets only its item type; it is added before the adapter is built so that
        // it sits at position 0.
        TeacherViewBean teacherViewBean = new TeacherViewBean();
        teacherViewBean.setItemType(TeacherViewAdapter.TYPE_HEADER);
        teacherViews.add(teacherViewBean);
        adapter = new TeacherViewAdapter(this, teacherViews);
        rList.setAdapter(adapter);
    }

    @Override
    protected void showNetworkError(Bundle savedInstanceState) {
        super.showNetworkError(savedInstanceState);
        // After the base error handling, this requests the page after lastId and shows the loading
        // indicator; showTeachers hides it again when data arrives.
        presenter.loadTeachers(lastId);
        showLoading("");
    }

    @Override
    public void showTeachers(List<TeacherViewBean> teachers) {
        finishRefreshLoad(refreshLayout);
        hideLoading();
        teacherViews.addAll(teachers);
        adapter.notifyDataSetChanged();
        // Takes the id of the list's last element, which is the new page's last row whenever the
        // page was non-empty. Example: the header plus rows with ids 30 down to 24 gives lastId
        // 24, and the next onLoadMore sends 24.
        if (!teacherViews.isEmpty())
            lastId = teacherViews.get(teacherViews.size()-1).getId();
        // A page holds up to 7 rows (the count loadTeachers asks for). A full page keeps load-more
        // on, while a shorter one turns it off and marks no more data.
        if (teachers.size() < 7){
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setNoMoreData(true);
        }else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        // Listeners are attached here rather than in initListener because the adapter must already
        // exist for setOnItemClickListener.
        refreshLayout.setOnRefreshLoadMoreListener(this); //刷新、加载更多监听
        adapter.setOnItemClickListener(this);
        titleBar.setOnTitleBarListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadTeachers(lastId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // subList(1, size).clear() removes every row after the header in place; when only the
        // header is left, the range is empty and nothing changes. lastId is not reset here,
        // because showTeachers overwrites it from the first page.
        teacherViews.subList(1, teacherViews.size()).clear();
        adapter.notifyDataSetChanged();
        presenter.loadTeachers(0);
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        exitWithAnim();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
        // The position indexes teacherViews directly, header included; a null or empty URL, as on
        // a bean built without one, makes the tap do nothing.
        String url = teacherViews.get(position).getUrl();
        if (TextUtils.isEmpty(url))return;
        Bundle bundle = new Bundle();
        // The row's URL, title and info travel under these string keys in the Bundle given to
        // navigateToWithData.
        bundle.putString("key_url", url);
        bundle.putString("key_title", teacherViews.get(position).getTitle());
        bundle.putString("key_desc", teacherViews.get(position).getInfo());
        navigateToWithData(H5Activity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_view;
    }
}
