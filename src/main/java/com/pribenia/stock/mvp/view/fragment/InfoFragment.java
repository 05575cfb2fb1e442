/*
 * Builds the news screen: a horizontal strip of tabs above a view pager of category pages.
 * initTabs fills five fixed tabs and a parallel list of InfoDetailFragment pages, one per tab id,
 * and serves them through InfoFragmentAdapter on the child fragment manager. A tab tap selects and
 * scrolls the strip and moves the pager. Every page change then goes through onPageSelected, which
 * highlights the tab again and records the position. The deprecated showTabs builds the same two
 * lists from a presenter reply instead.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.TabContract;
import com.pribenia.stock.mvp.presenter.TabPresenter;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.mvp.view.adapter.InfoTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseMVPFragment implements ViewPager.OnPageChangeListener, BaseQuickAdapter.OnItemChildClickListener,
        TabContract.View{

    @BindView(R.id.tabs)
    RecyclerView tab;
    @BindView(R.id.detail)
    ViewPager detail;

    /**
     * The page position last confirmed by onPageSelected. selectTab compares a new position
     * against it to choose the scroll direction of the tab strip.
     */
    private int selectedIndex = 0;
    private InfoTabAdapter tabAdapter;
    private InfoFragmentAdapter pagerAdapter;
    /**
     * tabBeans and fragments run in parallel: the tab at index i pairs with the page at index i,
     * and the pager reads only fragments.
     */
    private List<TabBean> tabBeans = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected TabPresenter newPresenter() {
        return new TabPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    protected void initView(View view) {
        tabAdapter = new InfoTabAdapter(getActivity(),R.layout.adapter_info_tab, tabBeans);
        tab.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        tab.setAdapter(tabAdapter);
    }

    @Override
    protected void initData() {
        initTabs();

    }

    /**
     * Fills the five tabs with ids 405, 2, 13, 14 and 15, marks the first one selected, then makes
     * one page per id.
     */
    private void initTabs(){
        // Cleared first, so a view built again keeps five tabs.
        tabBeans.clear();
        TabBean tabBean = new TabBean();
        tabBean.setSeleted(true);
        tabBean.setTitle("资讯");
        tabBean.setId(405);
        tabBeans.add(tabBean);

        tabBean = new TabBean();
        tabBean.setSeleted(false);
        tabBean.setTitle("视频");
        tabBean.setId(2);
        tabBeans.add(tabBean);

        tabBean = new TabBean();
        tabBean.setSeleted(false);
        tabBean.setTitle("早评");
        tabBean.setId(13);
        tabBeans.add(tabBean);

        tabBean = new TabBean();
        tabBean.setSeleted(false);
        tabBean.setTitle("午评");
        tabBean.setId(14);
        tabBeans.add(tabBean);

        tabBean = new TabBean();
        tabBean.setSeleted(false);
        tabBean.setTitle("晚评");
        tabBean.setId(15);
        tabBeans.add(tabBean);

        tabAdapter.notifyDataSetChanged();
        fragments.clear();
        for(int i = 0; i < tabBeans.size(); i++){
            Fragment fragment = InfoDetailFragment.newInstance(tabBeans.get(i).getId());
            fragments.add(fragment);
        }
        // Uses the child fragment manager so the pages are nested inside this fragment.
        pagerAdapter = new InfoFragmentAdapter(getChildFragmentManager());
        detail.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // A limit of 100 is larger than the five pages, so the pager keeps every page alive
        // instead of destroying off-screen ones.
        detail.setOffscreenPageLimit(100);
    }

    /**
     * Left empty because the tabs are fixed in initTabs and no request is needed.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void bindEvents() {
        tabAdapter.setOnItemChildClickListener(this);
        detail.addOnPageChangeListener(this);
    }

    /**
     * beans must hold at least one tab, because the first one is marked selected before it is
     * copied.
     */
    @Override
    @Deprecated
    public void showTabs(List<TabBean> beans) {
        tabBeans.clear();
        beans.get(0).setSeleted(true);
        tabBeans.addAll(beans);
        tabAdapter.notifyDataSetChanged();
        fragments.clear();
        for(int i = 0; i < tabBeans.size(); i++){
            Fragment fragment = InfoDetailFragment.newInstance(tabBeans.get(i).getId());
            fragments.add(fragment);
        }
        // A limit equal to the tab count keeps every page alive.
        detail.setOffscreenPageLimit(tabBeans.size());
        pagerAdapter = new InfoFragmentAdapter(getChildFragmentManager());
        detail.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }


    /**
     * selectTab runs at once so the highlight follows the tap. setCurrentItem then fires
     * onPageSelected, which records the new position.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectTab(position);
        detail.setCurrentItem(position);
    }

    /**
     * Moving right (for example from 0 to 2) scrolls the strip to position 3 so the next tab
     * shows. Moving left scrolls to three tabs before the target, or to 0 when the target is 3 or
     * less.
     */
    private void selectTab(int position){
        for(int i = 0; i < tabBeans.size(); i++){
            tabBeans.get(i).setSeleted(false);
        }

        if(selectedIndex <= position){
            tab.smoothScrollToPosition(position+1);
        }
        else{
            // For example, going from 5 back to 4 scrolls to 1, while going from 4 back to 1
            // scrolls to 0.
            if(position > 3){
                tab.smoothScrollToPosition(position-3);
            }
            else{
                tab.smoothScrollToPosition(0);
            }
        }


        tabBeans.get(position).setSeleted(true);
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int position) {
        // 页面选中后设置
        selectTab(position);
        // Recorded only here, after the scroll decisions, which need the previous value: a tab tap
        // runs selectTab once more before this.
        selectedIndex = position;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Serves pages straight from the fragments list. The position is an index into that list, so
     * the count and the items always come from the same list.
     */
    public class InfoFragmentAdapter extends FragmentPagerAdapter {

        public InfoFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }


    }

}
