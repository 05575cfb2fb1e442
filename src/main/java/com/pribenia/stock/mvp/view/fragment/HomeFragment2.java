/*
 * Builds a stock home screen with a banner carousel filled by the presenter, a paged grid of eight
 * menu shortcuts, two fixed shortcut entries and six content tabs, each backed by a child fragment
 * in a pager. Tab selection moves both ways: tapping a tab moves the pager, and each page change
 * runs onPageSelected, which updates both tab rows through one shared adapter and list.
 * Pull-to-refresh and load-more fetch nothing here; they broadcast an update intent with the
 * current page and its cid, and HomeReceiver ends the refresh animation when a finish broadcast
 * comes back. The tabs list, the fragments list and getCidForPage must keep the same order,
 * because index i means tab i, page i and the cid for page i. bindEvents uses bannerAdapter and
 * tabAdapter, so it relies on initData having created them first.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.BannerContract;
import com.pribenia.stock.mvp.model.bean.BannerBean;
import com.pribenia.stock.mvp.model.bean.MenuBean;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.presenter.BannerPresenter;
import com.pribenia.stock.mvp.view.activity.CoreReportActivity;
import com.pribenia.stock.mvp.view.activity.DeepDTListActivity;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.activity.InfoListActivity;
import com.pribenia.stock.mvp.view.activity.SelectedClassActivity;
import com.pribenia.stock.mvp.view.activity.TeacherViewActivity;
import com.pribenia.stock.mvp.view.activity.TopicHideActivity;
import com.pribenia.stock.mvp.view.adapter.BannerAdapter;
import com.pribenia.stock.mvp.view.adapter.MenuAdapter;
import com.pribenia.stock.mvp.view.adapter.MenuItemAdapter;
import com.pribenia.stock.mvp.view.adapter.TabAdapter;
import com.pribenia.stock.mvp.view.adapter.TabFragmentAdapter;
import com.pribenia.stock.util.BitmapUtil;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.widget.CustomScrollView;
import com.pribenia.stock.widget.CustomViewPager;
import com.pribenia.stock.widget.IndicatorView;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.pribenia.stock.widget.titlebar.TitleBarListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseMVPFragment implements ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener,
        BannerContract.View, BannerAdapter.BannerListener, CustomScrollView.OnScrollListener, TitleBarListener, OnRefreshLoadMoreListener {


    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.sv)
    CustomScrollView sContainer;
    @BindView(R.id.rv_hide_tab)
    RecyclerView rHideTab;
    @BindView(R.id.rv_show_tab)
    RecyclerView rShowTab;
    @BindView(R.id.banner)
    UltraViewPager banner;
    @BindView(R.id.vp_menu)
    ViewPager vMenu;
    @BindView(R.id.indicator_menu)
    IndicatorView iMenu;
    @BindView(R.id.tv_selected_class)
    TextView tSelectedClass;
    @BindView(R.id.tv_selected_class_2)
    TextView tSelectedClass2;
    @BindView(R.id.iv_selected_class)
    ImageView iSelectedClass;
    @BindView(R.id.tv_core_report)
    TextView tCoreReport;
    @BindView(R.id.tv_core_report_2)
    TextView tCoreReport2;
    @BindView(R.id.iv_core_report)
    ImageView iCoreReport;
    @BindView(R.id.v_2)
    View vTop;
    @BindView(R.id.v_3)
    View vTop3;
    @BindView(R.id.title)
    TitleBar titleBar;
    /**
     * Static so that other classes can reach the pager through getFragContainer; it is set in
     * initView and cleared in onDestroy, so it is null outside that span.
     */
    private static CustomViewPager fragContainer;


    private BannerAdapter bannerAdapter;
    private MenuAdapter menuAdapter;
    private TabAdapter tabAdapter;
    private TabFragmentAdapter fragmentAdapter;
    /**
     * Refilled in place by showBanners; onBannerClick reads from it by the position the banner
     * reports.
     */
    private List<BannerBean> banners = new ArrayList<>();
    private List<View> menuViews = new ArrayList<>();
    /**
     * The one list behind the tab adapter, so a selection flag changed here shows in both tab rows
     * after a notify.
     */
    private List<TabBean> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The page selected last, which scrollTabToPosition compares against to pick a scroll
     * direction; only onPageSelected changes it.
     */
    private int currentTab = 0;
    private int videoPosition;
    private HomeReceiver homeReceiver;


    /**
     * Passes this fragment as the view, so the presenter can hand loaded banners back through
     * showBanners.
     */
    protected BannerPresenter newPresenter() {
        return new BannerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_2;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setupRefreshLayout(refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Looked up directly because the pager is not a bound field; setupFragments and bindEvents
        // both need it to be set already.
        fragContainer = view.findViewById(R.id.frag_container);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        homeReceiver=new HomeReceiver();
        // Listens only for the finish action, which marks the end of a refresh or load-more that
        // onRefresh or onLoadMore started; onDestroy unregisters it.
        IntentFilter filter=new IntentFilter("action_finish_update");
        getActivity().registerReceiver(homeReceiver,filter);

        // setupTabs has to run before bindEvents, which attaches a listener to tabAdapter.
        setupBanner();
        setupMenu();
        setupTabs();
    }

    /**
     * The two rows share one adapter, but each gets its own LinearLayoutManager because a
     * RecyclerView layout manager can be attached to only one RecyclerView.
     */
    private void setupTabs() {
        createTabData();
        tabAdapter = new TabAdapter(getActivity(), R.layout.adapter_tab, tabs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rShowTab.setLayoutManager(layoutManager);
        rShowTab.setAdapter(tabAdapter);
        rHideTab.setLayoutManager(layoutManager2);
        rHideTab.setAdapter(tabAdapter);
        setupFragments();

    }

    /**
     * The six constructor arguments (1, 2, 405, 13, 14, 15) are, in order, the same numbers
     * getCidForPage returns for pages 0 to 5.
     */
    private void setupFragments() {
        VideoFragment recommendFragment = VideoFragment.newInstance(1);
        VideoFragment videoFragment = VideoFragment.newInstance(2);
        InfoDetailFragment2 newsFragment = InfoDetailFragment2.newInstance(405);
        InfoDetailFragment2 morningFragment = InfoDetailFragment2.newInstance(13);
        InfoDetailFragment2 noonFragment = InfoDetailFragment2.newInstance(14);
        InfoDetailFragment2 closingFragment = InfoDetailFragment2.newInstance(15);
        fragments.add(recommendFragment);
        fragments.add(videoFragment);
        fragments.add(newsFragment);
        fragments.add(morningFragment);
        fragments.add(noonFragment);
        fragments.add(closingFragment);
        // Uses the activity's support fragment manager, not this fragment's child fragment
        // manager.
        fragmentAdapter = new TabFragmentAdapter(getActivity().getSupportFragmentManager(), getActivity(), fragments);
        // A limit equal to the page count (6) keeps every page alive, so swiping never destroys a
        // fragment and loses its loaded list.
        fragContainer.setOffscreenPageLimit(fragments.size());
        fragContainer.setAdapter(fragmentAdapter);

    }

    /**
     * Six tabs with ids 1 to 6 in pager order; only the first starts selected, and it carries a
     * different colour value from the rest.
     */
    private void createTabData() {
        TabBean tabBean = new TabBean();
        tabBean.setId(1);
        tabBean.setTitle("推荐");
        tabBean.setColor(0xffd1141b);
        tabBean.setSeleted(true);
        tabs.add(tabBean);

        TabBean tabBean2 = new TabBean();
        tabBean2.setId(2);
        tabBean2.setTitle("视频");
        tabBean2.setColor(0xff1e1e1e);
        tabBean2.setSeleted(false);
        tabs.add(tabBean2);

        TabBean tabBean3 = new TabBean();
        tabBean3.setId(3);
        tabBean3.setTitle("资讯");
        tabBean3.setColor(0xff1e1e1e);
        tabBean3.setSeleted(false);

        tabs.add(tabBean3);

        TabBean tabBean6 = new TabBean();
        tabBean6.setId(4);
        tabBean6.setTitle("早评");
        tabBean6.setColor(0xff1e1e1e);
        tabBean6.setSeleted(false);

        tabs.add(tabBean6);

        TabBean tabBean4 = new TabBean();
        tabBean4.setId(5);
        tabBean4.setTitle("午评");
        tabBean4.setColor(0xff1e1e1e);
        tabBean4.setSeleted(false);
        tabs.add(tabBean4);

        TabBean tabBean5 = new TabBean();
        tabBean5.setId(6);
        tabBean5.setTitle("收评");
        tabBean5.setColor(0xff1e1e1e);
        tabBean5.setSeleted(false);
        tabs.add(tabBean5);

    }

    private void setupMenu() {
        menuAdapter = new MenuAdapter(getActivity(), menuViews);
        vMenu.setAdapter(menuAdapter);
        List<MenuBean> menuBeans = createMenuItems();
        // one grid page per 8 menu items
        int size = menuBeans.size() % 8 == 0 ? menuBeans.size() / 8 : menuBeans.size() / 8 + 1;
        for (int i = 0; i < size; i++) {
            // Each page is a RecyclerView taken from layout_menu and laid out as a four-column
            // grid.
            RecyclerView rv = LayoutInflater.from(getActivity()).inflate(R.layout.layout_menu, null).findViewById(R.id.rv);
            MenuItemAdapter adapter = new MenuItemAdapter(getActivity(), R.layout.adapter_menu_item, menuBeans);
            rv.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            rv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    sendAction("action_change_page");
                    // The click position is the item's index in menuBeans, which dispatchMenuClick
                    // turns into a destination.
                    dispatchMenuClick(position);
                }
            });
            menuViews.add(rv);
        }
        // Pages are added to menuViews after the adapter is attached, so a single notify at the
        // end makes them appear.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Eight items; their order fixes the positions that dispatchMenuClick maps, with index 0
     * handled by case 1.
     */
    private List<MenuBean> createMenuItems() {
        List<MenuBean> menuBeans = new ArrayList<>();
        MenuBean bean1 = new MenuBean();
        bean1.setTitle("A股头条");
        bean1.setResId(R.mipmap.img_top_line);
        menuBeans.add(bean1);

        MenuBean bean2 = new MenuBean();
        bean2.setTitle("题材潜伏");
        bean2.setResId(R.mipmap.img_topic_hide);
        menuBeans.add(bean2);

        MenuBean bean3 = new MenuBean();
        bean3.setTitle("打新绝技");
        bean3.setResId(R.mipmap.img_new_skill);
        menuBeans.add(bean3);

        MenuBean bean4 = new MenuBean();
        bean4.setTitle("重组捉妖");
        bean4.setResId(R.mipmap.img_recatch);
        menuBeans.add(bean4);
        MenuBean bean5 = new MenuBean();
        bean5.setTitle("近期复牌");
        bean5.setResId(R.mipmap.img_recent_resumption);
        menuBeans.add(bean5);

        MenuBean bean6 = new MenuBean();
        bean6.setTitle("深度龙虎榜");
        bean6.setResId(R.mipmap.img_deep_dt);
        menuBeans.add(bean6);
        MenuBean bean7 = new MenuBean();
        bean7.setTitle("业绩暴增");
        bean7.setResId(R.mipmap.img_sharp_increase);
        menuBeans.add(bean7);

        MenuBean bean8 = new MenuBean();
        bean8.setTitle("名师观点");
        bean8.setResId(R.mipmap.img_teacher_views);
        menuBeans.add(bean8);

        return menuBeans;
    }

    /**
     * Opens the info list screen with the category id in the "cid" extra.
     */
    private void openInfoList(int cid) {
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        navigateToWithData(InfoListActivity.class, bundle);
    }

    /**
     * The zero-based position is shifted by one, so index 0 opens the info list with cid 8 and
     * index 1 opens TopicHideActivity; a position outside 0 to 7 matches no case and does nothing.
     */
    private void dispatchMenuClick(int position) {
        switch (position + 1) {
            case 1:
                openInfoList(8);
                break;
            case 2:
                navigateTo(TopicHideActivity.class);
                break;
            case 3:
                openInfoList(6);
                break;
            case 4:
                openInfoList(5);
                break;
            case 5:
                openInfoList(4);
                break;
            case 6:
                navigateTo(DeepDTListActivity.class);
                break;
            case 7:
                openInfoList(2);
                break;
            case 8:
                navigateTo(TeacherViewActivity.class);
                break;

        }
    }

    /**
     * The carousel starts empty; pages come later through showBanners.
     */
    private void setupBanner() {
        bannerAdapter = new BannerAdapter(getActivity(), banners);
        banner.setAdapter(bannerAdapter);
        banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // A multi-screen ratio of 0.9 sizes each page to 90% of the width, leaving room for a
        // neighbour to peek in.
        banner.setMultiScreen(0.9f);
        banner.setItemMargin(80, 20, 80, 0);
        banner.initIndicator();
        banner.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusIcon(BitmapUtil.resourceToBitmap(getActivity(), R.drawable.shape_banner_dot_focus))
                .setNormalIcon(BitmapUtil.resourceToBitmap(getActivity(), R.drawable.shape_banner_dot_normal))
                .setMargin(DisplayUtil.dp2px(getActivity(), 20.0f), 0, 0, DisplayUtil.dp2px(getActivity(), 10.0f))
                .setGravity(Gravity.LEFT | Gravity.BOTTOM)
                .build();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ((BannerPresenter) presenter).loadBanners();

    }

    @Override
    protected void bindEvents() {
        // The fragment itself is the listener for the banner, the tabs, refresh and load-more,
        // scrolling, paging and the title bar.
        super.bindEvents();
        bannerAdapter.setBannerListener(this);
        tabAdapter.setOnItemChildClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        sContainer.setOnScrollListener(this);
        fragContainer.addOnPageChangeListener(this);
        titleBar.setOnTitleBarListener(this);
    }

    @OnClick({R.id.tv_selected_class, R.id.tv_selected_class_2, R.id.iv_selected_class, R.id.tv_core_report,
            R.id.tv_core_report_2, R.id.iv_core_report})
    public void onClick(View view) {
        // Sent before the switch, so it goes out for any of the six bound views.
        sendAction("action_change_page");
        switch (view.getId()) {
            case R.id.tv_selected_class:
            case R.id.tv_selected_class_2:
            case R.id.iv_selected_class:
                navigateTo(SelectedClassActivity.class);
                break;
            case R.id.tv_core_report:
            case R.id.tv_core_report_2:
            case R.id.iv_core_report:
                navigateTo(CoreReportActivity.class);
                break;
        }
    }


    @Override
    public void showBanners(List<BannerBean> data) {
        // Auto-scroll and looping are turned on only once data has arrived, not in setupBanner.
        banners.clear();
        banners.addAll(data);
        banner.setAutoScroll(2000);  //启动自动滚动
        banner.setInfiniteLoop(true);
    }

    @Override
    public void onBannerClick(View view, int position) {
        String url = banners.get(position).getUrl();
        // A banner with a null or empty URL does nothing, and no change-page action is sent.
        if (TextUtils.isEmpty(url)) return;
        Bundle bundle = new Bundle();
        bundle.putString("key_url", url);
        bundle.putString("key_title", banners.get(position).getTitle());
        bundle.putString("key_desc", banners.get(position).getInfo());
        // The change-page action is sent after navigation here, whereas the menu and shortcut
        // clicks send it first.
        navigateToWithData(H5Activity.class, bundle);
        sendAction("action_change_page");
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the visible inline row is scrolled here; setCurrentItem then fires onPageSelected
        // when the page actually changes, which scrolls both rows again and updates currentTab.
        scrollTabToPosition(rShowTab, position);
        fragContainer.setCurrentItem(position);
        sendAction("action_change_page");
        // resetHeight runs in this path and in onPageSelected alike, so tapping the current tab,
        // which fires no page change, still resizes the pager.
        fragContainer.resetHeight(position);
    }

    // Marks the selected tab and scrolls the tab row so that neighbouring tabs stay visible
    private void scrollTabToPosition(RecyclerView recyclerView, int position) {
        // All flags are cleared first so that exactly one tab ends up selected.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSeleted(false);
        }
        // Moving forward, it scrolls one tab past the target to show the next one. Moving back, it
        // aims three tabs earlier, e.g. going back to 5 scrolls to 2. Positions up to 3 clamp to
        // 0, so the target is never negative.
        if (currentTab <= position) {
            recyclerView.smoothScrollToPosition(position + 1);
        } else {
            if (position > 3) {
                recyclerView.smoothScrollToPosition(position - 3);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
        // The position must be a valid index into tabs (0 to 5), because get throws otherwise.
        tabs.get(position).setSeleted(true);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(int scrollY) {
        // switch to the pinned tab row once the inline one scrolls out of view
        if (scrollY >= vTop3.getY()) {
            // INVISIBLE, unlike GONE, keeps each row's space in the layout, so swapping the rows
            // does not shift the content beneath them.
            rShowTab.setVisibility(View.INVISIBLE);
            rHideTab.setVisibility(View.VISIBLE);
        } else {
            rHideTab.setVisibility(View.INVISIBLE);
            rShowTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // For example, on page 2 this sends cid 405 with type_loadmore; the loading state stays
        // until the finish broadcast reaches HomeReceiver.
        sendRefreshBroadcast("action_update", fragContainer.getCurrentItem(), getCidForPage(fragContainer.getCurrentItem()),
                "type_loadmore");

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same broadcast as load-more but with type_refresh; the page's fragment decides how to
        // reload.
        sendRefreshBroadcast("action_update", fragContainer.getCurrentItem(), getCidForPage(fragContainer.getCurrentItem()),
                "type_refresh");

    }

    /**
     * Sent as an ordinary broadcast through the hosting activity, with the page index, cid and
     * refresh type as extras.
     */
    private void sendRefreshBroadcast(String action, int page, int cid, String type) {
        Intent intent = new Intent(action);
        intent.putExtra("key_current_page", page);
        intent.putExtra("key_cid", cid);
        intent.putExtra("key_refresh_type", type);
        getActivity().sendBroadcast(intent);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Both rows are scrolled because either one may be the visible one, depending on scroll
        // position.
        scrollTabToPosition(rHideTab, position);
        scrollTabToPosition(rShowTab, position);
        // Updated once both rows have scrolled, so each compared against the tab selected before.
        currentTab = position;
        sendAction("action_change_page");
        // Lets the custom pager resize to the newly selected page.
        fragContainer.resetHeight(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns null before initView has run or after onDestroy.
     */
    public static CustomViewPager getFragContainer() {
        return fragContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; the static pager is then cleared so it does not
        // outlive the view.
        getActivity().unregisterReceiver(homeReceiver);
        homeReceiver=null;
        fragContainer=null;
    }

    /**
     * An inner class rather than a static one, so it can reach the fragment's refreshLayout.
     */
    public class HomeReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("action_finish_update".equals(action)){
                    // Ends whichever of refresh or load-more is running, once the page fragment
                    // reports that its update has finished.
                    finishRefreshLoad(refreshLayout);
                } else if ("action_get_video_position".equals(action)) {
                    videoPosition = intent.getIntExtra("video_playing_position", -1);
                }
            }

        }
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {
        // Tapping the title jumps the scroll container back to the top.
        sContainer.scrollTo(0,0);
    }
    /**
     * Maps a page index to the cid its fragment was created with; any index outside 0 to 5 falls
     * back to 1, the same as page 0.
     */
    private int getCidForPage(int page){
        switch (page){
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 405;
            case 3:
                return 13;
            case 4:
                return 14;
            case 5:
                return 15;
        }
        return 1;
    }
}
