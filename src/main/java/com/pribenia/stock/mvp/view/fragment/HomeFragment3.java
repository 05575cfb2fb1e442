/*
 * Builds a home feed with a banner row, a row of six tabs and, below them, the items of whichever
 * tab is selected. Each tab keeps its own growing list and paging position; loadData requests all
 * six at once, and the presenter's show* callbacks append to those lists and advance the page
 * counter or cursor. displayItems is what homeAdapter renders: after every update it starts with
 * the two header items from headerItems, followed by the selected tab's list, and it is rebuilt on
 * tab switches and after refresh or load-more responses. A second, horizontal tab strip (rvHide)
 * mirrors the tab row and is made visible or hidden by the adapter's playback callbacks.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.mvp.contract.IndexPageContract;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.HomeBean3;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.presenter.HomePresenter2;
import com.pribenia.stock.mvp.view.adapter.HomeAdapter3;
import com.pribenia.stock.mvp.view.adapter.TabAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment3 extends BaseMVPFragment<HomePresenter2> implements IndexPageContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_hide)
    RecyclerView rvHide;

    private HomeAdapter3 homeAdapter;
    /**
     * Renders tabItems in the rvHide strip; selectTab notifies it together with homeAdapter so the
     * two tab rows show the same selection.
     */
    private TabAdapter tabAdapter;
    /**
     * Position 0 to 5 of the selected tab, in the order built by createTabsItem; it picks which
     * list loadNextPage and refreshPage request and which show* callback may rebuild the display.
     */
    private int currentTab;
    /**
     * Set before every refresh or load-more request. The next show* callback to run finishes the
     * refresh animation, clears this flag and, when its tab is still the selected one, rebuilds
     * displayItems from headerItems plus its own list.
     */
    private boolean isRefreshing;

    /**
     * Always exactly two items, the banner at index 0 and the tab row at index 1; code reads
     * displayItems.get(0) and displayItems.get(1) directly, so every rebuild must put these first.
     */
    private List<HomeBean3> headerItems = new ArrayList<>();
    /**
     * One list per tab, in tab order 0 to 5; each grows with every response and is emptied only by
     * refreshPage while its tab is selected.
     */
    private List<HomeBean3> recommendItems = new ArrayList<>();
    private List<HomeBean3> videoItems = new ArrayList<>();
    private List<HomeBean3> newsItems = new ArrayList<>();
    private List<HomeBean3> morningItems = new ArrayList<>();
    private List<HomeBean3> noonItems = new ArrayList<>();
    private List<HomeBean3> closingItems = new ArrayList<>();
    /**
     * Video tabs page by number: each counter starts at 1 and is incremented after every response,
     * so a first response to page 1 makes the next request ask for page 2.
     */
    private int recommendPage = 1;
    private int videoPage = 1;
    /**
     * Info tabs page by cursor: 0 asks for the first page, and afterwards each holds the id of the
     * last item received.
     */
    private int newsCursor = 0;
    private int morningCursor = 0;
    private int noonCursor = 0;
    private int closingCursor = 0;
    /**
     * The list handed to homeAdapter; it is changed in place and never reassigned, so the adapter
     * keeps reading the current contents.
     */
    private List<HomeBean3> displayItems = new ArrayList<>();
    private List<TabBean> tabItems = new ArrayList<>();
    /**
     * Last selected position, compared with the new one in selectTab to choose which way to scroll
     * the tab row.
     */
    private int previousTab = 0;

    @Override
    protected HomePresenter2 createPresenter() {
        return newPresenter();
    }

    protected HomePresenter2 newPresenter() {
        return new HomePresenter2(this);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        setupRefreshLayout(refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        super.initData();
        //轮播图
        HomeBean3 bannerBean = new HomeBean3();
        bannerBean.setItemType(HomeAdapter3.TYPE_HEADER);
        headerItems.add(bannerBean);
        //tab
        HomeBean3 tabBean = createTabsItem();
        headerItems.add(tabBean);

        // At this point displayItems holds only the two headers, which is the state showLiveVideos
        // detects through size() <= 2.
        displayItems.addAll(headerItems);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        homeAdapter = new HomeAdapter3(getActivity(),recyclerView,displayItems);
        homeAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(homeAdapter);

        // Seeds the strip from the tab row item at index 1, so both rows start with the same six
        // entries and the first one selected.
        tabItems.addAll(displayItems.get(1).getTabs());
        tabAdapter = new TabAdapter(getActivity(),R.layout.adapter_tab,tabItems);
        rvHide.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        rvHide.setAdapter(tabAdapter);
    }

    /**
     * Creates six tabs with ids 1 to 6, only the first marked selected and given its own color;
     * the rest of the class selects by list position 0 to 5, not by these ids.
     */
    private HomeBean3 createTabsItem() {
        List<TabBean> items = new ArrayList<>();
        TabBean item = new TabBean();
        item.setId(1);
        item.setTitle("推荐");
        item.setColor(0xffd1141b);
        item.setSeleted(true);
        items.add(item);
        item = new TabBean();
        item.setId(2);
        item.setTitle("视频");
        item.setColor(0xff1e1e1e);
        item.setSeleted(false);
        items.add(item);
        item = new TabBean();
        item.setId(3);
        item.setTitle("资讯");
        item.setColor(0xff1e1e1e);
        item.setSeleted(false);
        items.add(item);
        item = new TabBean();
        item.setId(4);
        item.setTitle("早评");
        item.setColor(0xff1e1e1e);
        item.setSeleted(false);
        items.add(item);
        item = new TabBean();
        item.setId(5);
        item.setTitle("午评");
        item.setColor(0xff1e1e1e);
        item.setSeleted(false);
        items.add(item);
        item = new TabBean();
        item.setId(6);
        item.setTitle("收评");
        item.setColor(0xff1e1e1e);
        item.setSeleted(false);
        items.add(item);
        HomeBean3 bean = new HomeBean3();
        bean.setItemType(HomeAdapter3.TYPE_TAB);
        bean.setTabs(items);
        return bean;
    }


    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadBanners();
        showLoading("");
        //视频
        presenter.loadVideoPage(1, recommendPage);
        presenter.loadVideoPage(2, videoPage);
        presenter.loadInfoPage(405,  newsCursor);
        presenter.loadInfoPage(13,morningCursor);
        presenter.loadInfoPage(14,  noonCursor);
        presenter.loadInfoPage(15,  closingCursor);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        refreshLayout.setOnRefreshLoadMoreListener(this);
        //切换Tab
        homeAdapter.setPlaybackCallback(new HomeAdapter3.PlaybackCallback() {
            @Override
            public void onTabSelected(RecyclerView recyclerView, int position) {
                currentTab = position;
                List<TabBean> tabItems = displayItems.get(1).getTabs();
                selectTab(tabItems,recyclerView,position);
            }

            @Override
            public void onPlaybackPause() {
                rvHide.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlaybackResume() {
                rvHide.setVisibility(View.GONE);
            }
        });
        tabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentTab = position;
                selectTab(tabItems,rvHide,position);
            }
        });
    }

    /**
     * Clears every selected flag, marks the chosen tab, refreshes the tab row at adapter position
     * 1 and the strip, then swaps in the chosen tab's list.
     */
    private void selectTab(List<TabBean> tabItems, RecyclerView recyclerView, int position) {
        for (int i=0;i<tabItems.size();i++){
            tabItems.get(i).setSeleted(false);
        }
        // Moving right or staying scrolls to the tab after the chosen one, moving left scrolls
        // three tabs back, clamped to 0. Example: from 2 to 4 scrolls to 5, from 5 to 4 scrolls to
        // 1, from 3 to 1 scrolls to 0.
        if (previousTab<=position){
            recyclerView.smoothScrollToPosition(position+1);
        }else {
            if (position>3){
                recyclerView.smoothScrollToPosition(position-3);
            }else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
        tabItems.get(position).setSeleted(true);
        homeAdapter.notifyItemChanged(1);
        tabAdapter.notifyDataSetChanged();
        previousTab = position;
        // Positions outside 0 to 5 leave the list as it was; only the two video tabs send
        // action_change_tab.
        switch (position){
            case 0:
                sendAction("action_change_tab");
                updateListItems(recommendItems);
                break;
            case 1:
                sendAction("action_change_tab");
                updateListItems(videoItems);
                break;
            case 2:
                updateListItems(newsItems);
                break;
            case 3:
                updateListItems(morningItems);
                break;
            case 4:
                updateListItems(noonItems);
                break;
            case 5:
                updateListItems(closingItems);
                break;
        }
    }

    //更新列表
    private void updateListItems(List<HomeBean3> items){
        // When the chosen tab has no items yet, this returns early and the previous tab's rows
        // stay under the headers until a refresh or load-more response for the chosen tab rebuilds
        // them.
        if (items == null || items.size() == 0){
            return;
        }
        displayItems.clear();
        homeAdapter.notifyDataSetChanged();
        displayItems.addAll(headerItems);
        displayItems.addAll(items);
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // Index 0 of both lists is the same banner item, because displayItems always starts with
        // the contents of headerItems; one notify then redraws it.
        displayItems.get(0).setBanners(banners);
        headerItems.get(0).setBanners(banners);
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void showIndexVideos(List<IndexVideoBean> indexVideos) {
        HomeBean3 bean;
        // Each received video becomes one TYPE_VIDEO row appended after the rows of earlier pages.
        for (int i=0;i<indexVideos.size();i++){
            bean = new HomeBean3();
            bean.setItemType(HomeAdapter3.TYPE_VIDEO);
            bean.setVideos(indexVideos.get(i));
            videoItems.add(bean);
        }
        // Outside a refresh, or when another tab has been selected since, new items only go into
        // videoItems. They appear on the next switch to this tab.
        videoPage++;
        if (isRefreshing){
            finishRefreshLoad(refreshLayout);
            isRefreshing = false;
            if (currentTab == 1) {
                displayItems.clear();
                displayItems.addAll(headerItems);
                displayItems.addAll(videoItems);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    //推荐视频
    @Override
    public void showLiveVideos(List<IndexVideoBean> liveVideos) {
        HomeBean3 bean;
        for (int i=0;i<liveVideos.size();i++){
            bean = new HomeBean3();
            bean.setItemType(HomeAdapter3.TYPE_VIDEO);
            bean.setVideos(liveVideos.get(i));
            recommendItems.add(bean);
        }
        // True only while just the two headers are displayed, as right after initData. Example: 2
        // headers plus 10 videos gives 12 items, so later responses skip this branch and rely on
        // the isRefreshing rebuild.
        if (displayItems.size() <= 2){
            displayItems.addAll(recommendItems);
            homeAdapter.notifyDataSetChanged();
        }
        recommendPage++;
        if (isRefreshing){
            finishRefreshLoad(refreshLayout);
            isRefreshing = false;
            if (currentTab == 0) {
                displayItems.clear();
                displayItems.addAll(headerItems);
                displayItems.addAll(recommendItems);
                homeAdapter.notifyDataSetChanged();
            }
        }
        // Ends the loading indicator started by loadData.
        hideLoading();
    }

    @Override
    public void showNormalInfo(List<InfoDetailNormalBean> infoDetailNormalBean) {
        // Same flow as the video callbacks, but paging advances by the id of the last item instead
        // of a page counter.
        for (InfoDetailNormalBean bean : infoDetailNormalBean) {
            HomeBean3 item = new HomeBean3();
            item.setItemType(HomeAdapter3.TYPE_INFO);
            item.setInfos(bean);
            newsItems.add(item);
        }
        // With an empty response nothing is appended and the cursor keeps its value, yet a pending
        // refresh still finishes below.
        if (infoDetailNormalBean.size() > 0)
            newsCursor = infoDetailNormalBean.get(infoDetailNormalBean.size() - 1).getId();
        if (isRefreshing) {
            finishRefreshLoad(refreshLayout);
            isRefreshing = false;
            if (currentTab == 2) {
                displayItems.clear();
                displayItems.addAll(headerItems);
                displayItems.addAll(newsItems);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showHotInfo(List<InfoDetailNormalBean> infoDetailNormalBean) {
        for (InfoDetailNormalBean bean : infoDetailNormalBean) {
            HomeBean3 item = new HomeBean3();
            item.setItemType(HomeAdapter3.TYPE_INFO);
            item.setInfos(bean);
            morningItems.add(item);
        }
        if (infoDetailNormalBean.size() > 0)
            morningCursor = infoDetailNormalBean.get(infoDetailNormalBean.size() - 1).getId();
        if (isRefreshing) {
            finishRefreshLoad(refreshLayout);
            isRefreshing = false;
            if (currentTab == 3) {
                displayItems.clear();
                displayItems.addAll(headerItems);
                displayItems.addAll(morningItems);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLatestInfo(List<InfoDetailNormalBean> infoDetailNormalBean) {
        for (InfoDetailNormalBean bean : infoDetailNormalBean) {
            HomeBean3 item = new HomeBean3();
            item.setItemType(HomeAdapter3.TYPE_INFO);
            item.setInfos(bean);
            noonItems.add(item);
        }
        if (infoDetailNormalBean.size() > 0)
            noonCursor = infoDetailNormalBean.get(infoDetailNormalBean.size() - 1).getId();
        if (isRefreshing) {
            finishRefreshLoad(refreshLayout);
            isRefreshing = false;
            if (currentTab == 4) {
                displayItems.clear();
                displayItems.addAll(headerItems);
                displayItems.addAll(noonItems);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showFeaturedInfo(List<InfoDetailNormalBean> infoDetailNormalBean) {
        for (InfoDetailNormalBean bean : infoDetailNormalBean) {
            HomeBean3 item = new HomeBean3();
            item.setItemType(HomeAdapter3.TYPE_INFO);
            item.setInfos(bean);
            closingItems.add(item);
        }
        if (infoDetailNormalBean.size() > 0)
            closingCursor = infoDetailNormalBean.get(infoDetailNormalBean.size() - 1).getId();
        if (isRefreshing) {
            finishRefreshLoad(refreshLayout);
            isRefreshing = false;
            if (currentTab == 5) {
                displayItems.clear();
                displayItems.addAll(headerItems);
                displayItems.addAll(closingItems);
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page of the selected tab only. Because isRefreshing is set, the
        // response replaces displayItems while this tab stays selected.
        loadNextPage();
    }
    /**
     * Requests continue from the current counters and cursors, so responses append to the tab's
     * list rather than replace it.
     */
    private void loadNextPage() {
        isRefreshing = true;
        switch (currentTab){
            case 0:
                presenter.loadVideoPage(1, recommendPage);
                break;
            case 1:
                presenter.loadVideoPage(2, videoPage);
                break;
            case 2:
                presenter.loadInfoPage(405, newsCursor);
                break;
            case 3:
                presenter.loadInfoPage(13,morningCursor);
                break;
            case 4:
                presenter.loadInfoPage(14,  noonCursor);
                break;
            case 5:
                presenter.loadInfoPage(15,  closingCursor);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPage();
    }

    /**
     * Resets only the selected tab, setting its counter back to 1 or its cursor to 0 and emptying
     * its list before the new request; other tabs keep their lists and positions. displayItems
     * still shows the old rows until the response rebuilds it. showBanners leaves isRefreshing
     * alone, so only the tab's response ends the refresh.
     */
    private void refreshPage() {
        presenter.loadBanners();
        isRefreshing = true;
        switch (currentTab){
            case 0:
                recommendPage = 1;
                recommendItems.clear();
                presenter.loadVideoPage(1, recommendPage);
                break;
            case 1:
                videoPage = 1;
                videoItems.clear();
                presenter.loadVideoPage(2, videoPage);
                break;
            case 2:
                newsCursor = 0;
                newsItems.clear();
                presenter.loadInfoPage(405,  newsCursor);
                break;
            case 3:
                morningCursor = 0;
                morningItems.clear();
                presenter.loadInfoPage(13,morningCursor);
                break;
            case 4:
                noonCursor = 0;
                noonItems.clear();
                presenter.loadInfoPage(14,  noonCursor);
                break;
            case 5:
                closingCursor = 0;
                closingItems.clear();
                presenter.loadInfoPage(15,  closingCursor);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_3;
    }


}
