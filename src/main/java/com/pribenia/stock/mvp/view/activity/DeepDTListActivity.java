/*
 * Screen showing a header row followed by either buy or sale entries from DeepDTPresenter, with a
 * title bar that fades in as the header scrolls away. displayItems is what the adapter renders,
 * and its first element is the header entity, which addHeaderEntity rebuilds whenever the list is
 * cleared. buyItems and saleItems hold the loaded data for the two tabs. The buy and sell toggles
 * inside the header swap which of the two lists follows the header. Tapping an info row that has a
 * URL opens H5Activity.
 */
package com.pribenia.stock.mvp.view.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPActivity;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.DeepDTContract;
import com.pribenia.stock.mvp.model.bean.DeepDTListBean;
import com.pribenia.stock.mvp.presenter.DeepDTPresenter;
import com.pribenia.stock.mvp.view.adapter.DeepDTListAdapter;
import com.pribenia.stock.util.DisplayUtil;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.pribenia.stock.widget.titlebar.TitleBarListener;

import java.util.ArrayList;
import java.util.List;

public class DeepDTListActivity extends BaseMVPActivity implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener, DeepDTContract.View, TitleBarListener {

    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rList;
    @BindView(R.id.v)
    View view;
    private List<DeepDTListBean.DeepDTListEntity> buyItems = new ArrayList<>();
    private List<DeepDTListBean.DeepDTListEntity> saleItems = new ArrayList<>();
    /**
     * Position 0 is the header entity; onItemChildClick looks up the toggle views at that
     * position.
     */
    private List<DeepDTListBean.DeepDTListEntity> displayItems = new ArrayList<>();
    private DeepDTListAdapter adapter;
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deep_dt_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected DeepDTPresenter newPresenter() {
        return new DeepDTPresenter(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        addHeaderEntity();
        adapter = new DeepDTListAdapter(this, displayItems);
        // Binding the adapter to the list lets getViewByPosition find the other toggle view in the
        // header at position 0.
        adapter.bindToRecyclerView(rList);
        rList.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rList.setAdapter(adapter);
    }

    /**
     * The header row is a synthetic entity whose title and buy fields carry the header texts; it
     * is typed TYPE_HEADER, so onItemClick ignores it.
     */
    private void addHeaderEntity() {
        DeepDTListBean.DeepDTListEntity entity = new DeepDTListBean.DeepDTListEntity();
        entity.setTitle("深度龙虎榜");
        entity.setBuy("分析师深度解读龙虎榜");
        entity.setItemType(DeepDTListAdapter.TYPE_HEADER);
        displayItems.add(entity);
    }

    @Override
    protected void showNetworkError(Bundle bundle) {
        super.showNetworkError(bundle);
        // Shows a loading state with empty text before reloading; showDeepDT hides it when data
        // arrives.
        showLoading("");
        ((DeepDTPresenter) presenter).loadDeepDT();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        titleBar.setOnTitleBarListener(this);
        rList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPos = layout.findFirstVisibleItemPosition();
                // Once the header is no longer first visible, the bar is fully opaque with dark
                // title, line and back arrow.
                if (firstItemPos != 0) {
                    titleBar.setBackgroundColor(0xFFFFFFFF);
                    titleBar.setLineColor(0xFF1E1E1E);
                    titleBar.setTitleColor(0xFF474747);
                    titleBar.setLeftIcon(R.mipmap.img_arrow_left_grey);
                    view.setBackgroundColor(0xFFFFFFFF);
                    setStatusBarModeDelayed(DeepDTListActivity.this, true);
                    return;
                }

                // Fade the title bar in while the header item scrolls out
                View firstView = layout.findViewByPosition(firstItemPos);
                // The header view's Y goes negative as it scrolls up, so -offset grows from 0
                // toward fadeDistance and beyond.
                int offset = (int) firstView.getY();

                // Example: on a 1500 px tall screen this is 800 px plus 5dp in pixels, and the
                // header must scroll that far before the bar becomes fully opaque.
                int fadeDistance = DisplayUtil.getScreenHeight(DeepDTListActivity.this) * 40 / 75 + DisplayUtil.dp2px(DeepDTListActivity.this, 5.0F);
                int color = toColor(-offset, fadeDistance, 0xFFFFFF);
                int txColor = toColor(-offset, fadeDistance, 0x474747);
                titleBar.setBackgroundColor(color);
                view.setBackgroundColor(color);
                titleBar.setTitleColor(txColor);
                setStatusBarModeDelayed(DeepDTListActivity.this, false);
                // The colour int stays positive only while alpha is below 128. Alpha 127 gives
                // 0x7FFFFFFF, which is positive, so the white arrow and clear line stay; alpha 128
                // gives 0x80FFFFFF, which is negative and switches to the grey arrow and dark
                // line.
                if (color > 0) {
                    titleBar.setLeftIcon(R.mipmap.img_arrow_left_white);
                    titleBar.setLineColor(0x00000000);
                } else {
                    titleBar.setLeftIcon(R.mipmap.img_arrow_left_grey);
                    titleBar.setLineColor(0xFF1E1E1E);
                }

            }
        });
    }

    // Puts an alpha of value/max (capped at max) on top of rgb
    private int applyAlpha(int value, int max, int rgb) {
        int alpha = 255;
        if (value > max) {
            value = max;
        }
        // Example: value 250 and max 500 give alpha 255 * 250 / 500 = 127, so with rgb 0xFFFFFF
        // the result is 0x7FFFFFFF; values at or above max give 255.
        alpha = alpha * value / max;
        return (alpha << 24) | rgb;
    }

    private int toColor(int y, int h, int rgb) {
        // toHexString drops leading zeros, so low alphas yield 6 or 7 digits, and the padding
        // restores the 8-digit #AARRGGBB form that Color.parseColor accepts. Example: alpha 0 with
        // 0xFFFFFF gives "ffffff", which becomes "#00ffffff"; alpha 0x0F gives "fffffff", which
        // becomes "#0fffffff".
        String color = Integer.toHexString(applyAlpha(y, h, rgb));
        int l = color.length();
        if (l == 7) {
            color = "#0" + color;
        } else if (l == 6) {
            color = "#00" + color;
        } else if (l == 8) {
            color = "#" + color;
        }
        return Color.parseColor(color);
    }


    @Override
    public void showDeepDT(DeepDTListBean list) {
        hideLoading();
        buyItems.clear();
        saleItems.clear();
        // Both tab lists are refilled, but only buy entries are appended after the header, so the
        // buy tab is shown first.
        buyItems.addAll(list.getBuy());
        saleItems.addAll(list.getSale());
        displayItems.addAll(buyItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_buys:
                TextView buyTv = (TextView) view;
                // The other toggle is fetched from the header at position 0, and the tapped one
                // arrives as view. Both get swapped colours and backgrounds before displayItems is
                // rebuilt as the header plus the buy list.
                TextView saleTv = (TextView) adapter.getViewByPosition(0, R.id.tv_sells);
                buyTv.setTextColor(getResources().getColor(R.color.colorWhite));
                saleTv.setTextColor(getResources().getColor(R.color.colorFFF04E4A));
                Drawable buyBg = this.getResources().getDrawable(R.drawable.shape_deep_dt_list);
                Drawable saleBg = this.getResources().getDrawable(R.drawable.shape_deep_dt_list_3);
                buyTv.setBackground(buyBg);
                saleTv.setBackground(saleBg);
                displayItems.clear();
                addHeaderEntity();
                displayItems.addAll(buyItems);
                break;
            case R.id.tv_sells:
                TextView buyTv2 = (TextView) adapter.getViewByPosition(0, R.id.tv_buys);
                TextView saleTv2 = (TextView) view;
                saleTv2.setTextColor(getResources().getColor(R.color.colorWhite));
                buyTv2.setTextColor(getResources().getColor(R.color.colorFFF04E4A));
                Drawable buyBg2 = this.getResources().getDrawable(R.drawable.shape_deep_dt_list_2);
                Drawable saleBg2 = this.getResources().getDrawable(R.drawable.shape_deep_dt_list_5);
                buyTv2.setBackground(buyBg2);
                saleTv2.setBackground(saleBg2);
                // Same rebuild for the sell tab: header first, then the sale entries.
                displayItems.clear();
                addHeaderEntity();
                displayItems.addAll(saleItems);
                break;
        }
        // One full refresh runs after either branch; other child ids leave displayItems untouched
        // but still trigger it.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position counts the header and so matches displayItems directly; header rows fall
        // through the switch and do nothing.
        DeepDTListBean.DeepDTListEntity model = displayItems.get(position);
        int itemType = model.getItemType();
        switch (itemType) {
            case DeepDTListAdapter.TYPE_INFO:
                String url = model.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_url", url);
                    navigateToWithData(H5Activity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        exitWithAnim();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks are removed before the handler is dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }
}
