/*
 * Shows a header row followed by topic rows loaded page by page with an id cursor; it offers
 * load-more only, with pull-to-refresh switched off. initListener builds the header bean with text
 * and an image resource before creating the adapter. showTopics appends each page, flags item 1
 * and keeps lastId at the last row's id. A scroll listener fades the title bar and the view above
 * it from transparent to opaque while the header is the first visible row, and switches to a fixed
 * white style once it is not. onLoadMore asks for another page only when at least 7 items are
 * held.
 */
package com.pribenia.stock.mvp.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.mvp.contract.TopicContract;
import com.pribenia.stock.mvp.presenter.TopicPresenter;
import com.pribenia.stock.mvp.model.bean.TopicHideBean;
import com.pribenia.stock.mvp.view.adapter.TopicHideAdapter;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.pribenia.stock.widget.titlebar.TitleBarListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TopicHideActivity extends BaseMVPActivity<TopicPresenter>
        implements BaseQuickAdapter.OnItemClickListener,
        TopicContract.View,
        TitleBarListener, OnLoadMoreListener {
    @BindView(R.id.v)               View view;
    @BindView(R.id.title)           TitleBar titleBar;
    @BindView(R.id.srl)             SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv)              RecyclerView rList;

    /**
     * Cursor sent to loadTopics; it is taken from the last element of items after each page.
     */
    private int lastId;
    private Handler handler = new Handler();
    private List<TopicHideBean> items = new ArrayList<>();
    private TopicHideAdapter adapter;

    @Override
    protected TopicPresenter createPresenter() {
        return newPresenter();
    }

    protected TopicPresenter newPresenter() {
        return new TopicPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setupRefreshLayout(refreshLayout);
        refreshLayout.setEnableRefresh(false);
        rList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        TopicHideBean topicHideBean = new TopicHideBean();
        topicHideBean.setTitle("题材潜伏");
        topicHideBean.setRelative_part("热点行情题材早知道");
        // setAdd_time receives a drawable resource id here, not a time value.
        topicHideBean.setAdd_time(R.mipmap.img_menu_2);
        topicHideBean.setItemType(TopicHideAdapter.TYPE_HEADER);
        items.add(topicHideBean);
        adapter = new TopicHideAdapter(this, items);
        rList.setAdapter(adapter);
    }

    @Override
    protected void showNetworkError(Bundle savedInstanceState) {
        super.showNetworkError(savedInstanceState);
        // The loading indicator is shown before the request; showTopics hides it.
        showLoading("");
        presenter.loadTopics(lastId);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnLoadMoreListener(this); //加载更多监听
        titleBar.setOnTitleBarListener(this);
        rList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int index = manager.findFirstVisibleItemPosition();
                // Any first visible position other than 0 means the header has scrolled out, so
                // the bar gets fixed opaque colours and the early return skips the fade code
                // below.
                if(index != 0){
                    titleBar.setBackgroundColor(Color.WHITE);
                    titleBar.setLineColor(0xFF1E1E1E);
                    titleBar.setTitleColor(0xFF474747);
                    view.setBackgroundColor(Color.WHITE);
                    setStatusBarModeDelayed(TopicHideActivity.this, true);
                    return;
                }
                // v is the header's view; its y becomes negative as it scrolls up, so top is the
                // number of pixels scrolled past.
                View v = manager.findViewByPosition(index);
                int top = -(int)v.getY();
                // The fade runs over 202 dp converted to pixels: alpha grows from 0 at top 0 to
                // 0xFF at top equal to height.
                int height = DisplayUtil.dp2px(TopicHideActivity.this, 202.0f);
                // fade the title bar in as the header scrolls away
                int backgroundColor = toParsedColor(top, height, 0xFFFFFF);
                // The title text fades over the same span, so the text and the background share
                // one alpha at every scroll offset.
                int textColor = toParsedColor(top, height, 0x474747);
                titleBar.setBackgroundColor(backgroundColor);
                view.setBackgroundColor(backgroundColor);
                titleBar.setTitleColor(textColor);
                setStatusBarModeDelayed(TopicHideActivity.this, false);
                // As an int, the parsed colour turns negative once its alpha byte reaches 0x80, so
                // this holds for the first half of the fade. Example: height 606 and top 303 give
                // alpha 127, so 0x7FFFFFFF is positive and the white arrow shows; top 305 gives
                // alpha 128, the value is negative, and the grey arrow with the dark line shows.
                if(backgroundColor > 0){
                    titleBar.setLeftIcon(R.mipmap.img_arrow_left_white);
                    titleBar.setLineColor(Color.TRANSPARENT);
                }else{
                    titleBar.setLeftIcon(R.mipmap.img_arrow_left_grey);
                    titleBar.setLineColor(0xFF1E1E1E);
                }
            }
        });
    }


    @Override
    public void showTopics(List<TopicHideBean> topics) {
        // Load-more is re-enabled after each page; onLoadMore decides whether more can be
        // requested.
        refreshLayout.setEnableLoadMore(true);
        items.addAll(topics);
        // Index 1 is the first topic after the header; it is marked on every page, so it is always
        // the same element.
        if (items.size() > 1)
            items.get(1).setSecond(true);
        adapter.notifyDataSetChanged();
        if (!items.isEmpty())
            lastId = items.get(items.size()-1).getId();
        finishRefreshLoad(refreshLayout);
        hideLoading();
    }

    private int applyAlpha(int height, int end, int color){
        // Integer math scales the distance to 0..0xFF; for example 303 of 606 gives 303*255/606 =
        // 127. The result is then shifted into the top byte and OR-ed with the 24-bit RGB value.
        int alpha = height * 0xFF / end;
        return alpha << 24 | color;
    }
    private int toParsedColor(int height, int end, int color){
        // toHexString drops leading zeros, so low alpha values give 6 or 7 digits; these are
        // padded back to 8 after "#". Example: alpha 0 over 0xFFFFFF gives "ffffff", which becomes
        // "#00ffffff"; alpha 0x0A gives "affffff", which becomes "#0affffff".
        String s = Integer.toHexString(applyAlpha(height, end, color));
        switch (s.length()){
            case 6:
                s = "#00" + s;
                break;
            case 7:
                s = "#0" + s;
                break;
            case 8:
                s = "#" + s;
                break;
        }
        return Color.parseColor(s);
    }

    @Override
    public void onLeftClick(View v) {
        // Leaves with the exit animation and hides any loading indicator still shown.
        exitWithAnim();
        hideLoading();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // The count includes the header, so 6 items means the header plus 5 topics. In that case
        // no request is made, and the layout is marked as having no more data and its load
        // animation is ended.
        if (items.size()<7){
            refreshLayout.setNoMoreData(true);
            finishRefreshLoad(refreshLayout);
        }else {
            presenter.loadTopics(lastId);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed before the handler reference is dropped, so none run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_hide;
    }
}
