/*
 * Lists the articles of one category, chosen by the integer extra "cid", below a title bar that
 * fades in while scrolling. initListener first adds a header bean for that category, takes its
 * title for the title bar and builds the adapter on beanList. The presenter then appends pages
 * through showInfoList, and each request passes lastItemId, the id of the last bean so far, as its
 * cursor. Further pages are fetched on load-more. A scroll listener fades the title bar from
 * transparent to white over the first 202dp of header scroll, and tapping a row opens its url in
 * H5Activity.
 */
package com.pribenia.stock.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.mvp.contract.InfoListContract;
import com.pribenia.stock.mvp.presenter.InfoListPresenter;
import com.pribenia.stock.mvp.model.bean.InfoListBean;
import com.pribenia.stock.mvp.view.adapter.InfoListAdapter;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.util.StatusBarUtils;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.pribenia.stock.widget.titlebar.TitleBarListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块列表
 */
public class InfoListActivity extends BaseMVPActivity implements BaseQuickAdapter.OnItemClickListener, InfoListContract.View, TitleBarListener, OnLoadMoreListener {
    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.v)
    View view;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView rList;
    private InfoListAdapter adapter;
    /**
     * categoryId comes from the "cid" extra; lastItemId starts at 0 and after each page holds the
     * id of the last bean in beanList.
     */
    private int categoryId;
    private int lastItemId;
    private Handler handler = new Handler();
    /**
     * Holds the header bean at index 0 followed by every loaded item. The adapter is given this
     * list, and showInfoList calls notifyDataSetChanged after appending to it.
     */
    private List<InfoListBean> beanList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter can be swapped by overriding that one
        // method; other methods cast presenter to InfoListPresenter.
        return newPresenter();
    }

    protected InfoListPresenter newPresenter() {
        return new InfoListPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupRefreshLayout(refreshLayout);
        // Pull-to-refresh is off; paging uses only load-more, which showInfoList turns on once a
        // page arrives.
        refreshLayout.setEnableRefresh(false);
        rList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        categoryId = getIntData("cid");
        // The header must be added first, because the next line reads beanList.get(0) for the
        // title.
        addDefaultItem(categoryId); //添加列表头部的默认cell
        titleBar.setTitle(beanList.get(0).getTitle());
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtils.setTranslucent(this);
        setStatusBarModeDelayed(this, false);
        adapter = new InfoListAdapter(this, beanList);
        rList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_list;
    }

    /**
     * Builds the fixed header row for a category. Cids 8, 2, 6, 5 and 4 each get their own title,
     * subtitle and menu image, with the image resource id stored through setAdd_time. The bean is
     * typed TYPE_HEADER and appended, so calling this once before any data arrives keeps it at
     * index 0.
     */
    public void addDefaultItem(int cid) {
        InfoListBean bean = null;
        switch (cid) {
            case 8: {
                bean = new InfoListBean();
                bean.setTitle("A股头条");
                bean.setContent("掌握最新股市头条资讯");
                bean.setAdd_time(R.mipmap.img_menu_1);
                break;
            }
            case 2: {
                bean = new InfoListBean();
                bean.setTitle("业绩暴增");
                bean.setContent("股票涨跌及时跟踪");
                bean.setAdd_time(R.mipmap.img_menu_7);
                break;
            }
            case 6: {
                bean = new InfoListBean();
                bean.setTitle("打新绝技");
                bean.setContent("新股技巧专家揭秘");
                bean.setAdd_time(R.mipmap.img_menu_3);
                break;
            }
            case 5: {
                bean = new InfoListBean();
                bean.setTitle("重组捉妖");
                bean.setContent("大数据重组抓住妖股");
                bean.setAdd_time(R.mipmap.img_menu_4);
                break;
            }
            case 4: {
                bean = new InfoListBean();
                bean.setTitle("近期复牌");
                bean.setContent("把握第一手停复牌资料");
                bean.setAdd_time(R.mipmap.img_menu_5);
                break;
            }


        }
        bean.setItemType(InfoListAdapter.TYPE_HEADER);
        beanList.add(bean);
    }

    @Override
    protected void showNetworkError(Bundle savedInstanceState) {
        super.showNetworkError(savedInstanceState);
        // Shows the loading indicator and requests a page for the category; lastItemId is still 0
        // unless showInfoList has already run.
        showLoading("");
        ((InfoListPresenter) presenter).loadInfoList(categoryId, lastItemId);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        titleBar.setOnTitleBarListener(this);
        rList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Once the header has scrolled out of view, the title bar jumps straight to its
                // solid state: white background, dark title and line, grey arrow and status bar
                // mode true.
                if (firstVisibleItem != 0) {
                    titleBar.setTitleColor(0xff474747);
                    titleBar.setLineColor(0xff1e1e1e);
                    titleBar.setBackgroundColor(Color.WHITE);
                    titleBar.setLeftIcon(R.mipmap.img_arrow_left_grey);
                    view.setBackgroundColor(Color.WHITE);
                    setStatusBarModeDelayed(InfoListActivity.this, true);
                } else {
                    //获得第一个view
                    View firstVisibleItemView = linearLayoutManager.findViewByPosition(firstVisibleItem);
                    // y is the header's top offset, so -y is how far it has scrolled up. Example:
                    // with a total of 606px (202dp at density 3) and y = -303, alpha is 303 * 255
                    // / 606 = 127, giving background 0x7fffffff and title color 0x7f474747.
                    int y = (int) firstVisibleItemView.getY();
                    int backgroundColor = getColor(-y, DisplayUtil.dp2px(InfoListActivity.this, 202.0F), 0xffffff);
                    int titleColor = getColor(-y, DisplayUtil.dp2px(InfoListActivity.this, 202.0F), 0x474747);
                    titleBar.setBackgroundColor(backgroundColor);
                    view.setBackgroundColor(backgroundColor);
                    titleBar.setTitleColor(titleColor);
                    setStatusBarModeDelayed(InfoListActivity.this, false);
                    // The ARGB backgroundColor is positive while the alpha byte is below
                    // 0x80 and negative from there, so the white arrow shows during the first half
                    // of the fade.
                    if (backgroundColor > 0) {
                        titleBar.setLeftIcon(R.mipmap.img_arrow_left_white);
                        titleBar.setLineColor(Color.TRANSPARENT);
                    } else {
                        titleBar.setLeftIcon(R.mipmap.img_arrow_left_grey);
                        titleBar.setLineColor(0xff1e1e1e);
                    }
                }
            }
        });
    }

    /**
     * Puts count * 255 / total, using integer division, into the alpha byte and ORs in the 24-bit
     * RGB value. Example: count 0 gives 0x00ffffff for white, and count equal to total gives
     * 0xffffffff.
     */
    private int computeColor(int count, int total, int originalColor) {
        return (count * 255 / total) << 24 | originalColor;
    }

    /**
     * Integer.toHexString drops leading zeros, so a small alpha prints only six or seven digits.
     * Padding back to eight lets Color.parseColor read the string as #AARRGGBB. Example:
     * 0x0f474747 prints as "f474747" and becomes "#0f474747"; alpha 0 on white prints "ffffff" and
     * becomes "#00ffffff".
     */
    private int getColor(int count, int total, int originalColor) {
        String color = Integer.toHexString(computeColor(count, total, originalColor));
        int l = color.length();
        if (l == 6)
            color = "#00" + color;
        else if (l == 7)
            color = "#0" + color;
        else if (l == 8)
            color = "#" + color;
        return Color.parseColor(color);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        // Leaves with the exit animation and hides any loading indicator still showing.
        exitWithAnim();
        hideLoading();
    }

    @Override
    public void showInfoList(List<InfoListBean> beans) {
        refreshLayout.setEnableLoadMore(true);
        // New items go after the rows already present. The cursor then moves to the last bean's
        // id, which the next onLoadMore passes to the presenter, before the load-more animation
        // ends and loading is hidden.
        beanList.addAll(beans);
        adapter.notifyDataSetChanged();
        lastItemId = beanList.get(beanList.size() - 1).getId();
        finishRefreshLoad(refreshLayout);
        hideLoading();
    }

    /**
     * Requests the page that follows lastItemId in the same category.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ((InfoListPresenter) presenter).loadInfoList(categoryId, lastItemId); //加载数据
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows whose url is null or empty are ignored. Otherwise the row's url, title and content
        // become H5Activity's url, title and share description.
        String url = beanList.get(position).getUrl();
        if (TextUtils.isEmpty(url))
            return;

        Bundle bundle = new Bundle();
        bundle.putString(H5Activity.KEY_URL, beanList.get(position).getUrl());
        bundle.putString(H5Activity.KEY_TITLE, beanList.get(position).getTitle());
        bundle.putString(H5Activity.KEY_DESC, beanList.get(position).getContent());
        navigateToWithData(H5Activity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending callbacks and messages on the handler before releasing it.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
