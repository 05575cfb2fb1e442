/*
 * Shows one tab's list of index videos, with the tab chosen by the type passed to newInstance.
 * Paging is driven from outside: a sender broadcasts action_update with a category id and a
 * refresh type. VideoReceiver loads the next page or restarts from page 1 only when that id
 * matches this tab, and showIndexVideoList broadcasts action_finish_update once rows arrive. The
 * fragment also hands its root layout cl to the shared CustomViewPager from HomeFragment2, under a
 * tab index derived from categoryType, both in initData and whenever its visibility hint changes.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.IndexVideoContract;
import com.pribenia.stock.mvp.model.bean.IndexVideoBean;
import com.pribenia.stock.mvp.presenter.IndexVideoPresenter;
import com.pribenia.stock.mvp.view.adapter.VideoAdapter;
import com.pribenia.stock.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseMVPFragment implements IndexVideoContract.View {

    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.rv)
    RecyclerView rList;

    private List<IndexVideoBean> videoList = new ArrayList<>();
    private VideoAdapter adapter;
    /**
     * Stays 1 until initData reads the type argument; it also picks the tab index and is compared
     * with each broadcast's key_cid.
     */
    private int categoryType = 1;
    /**
     * Page numbers start at 1; a load-more raises it before the request and a refresh sets it back
     * to 1.
     */
    private int page = 1;

    private CustomViewPager viewPager;
    private VideoReceiver receiver;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    public static VideoFragment newInstance(int type) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        // tab的类型
        bundle.putInt("type", type);
        videoFragment.setArguments(bundle);
        // Set before the pager's first setUserVisibleHint, which comes before onCreate.
        videoFragment.lazyLoad = false;

        return videoFragment;
    }

    /**
     * Types 1 and 2 map to indices 0 and 1; any other type shares index 0 with type 1.
     */
    private int getTabIndex() {
        switch (categoryType) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onCreate has fetched the pager.
        if (viewPager != null) {
            viewPager.setObjectForPosition(cl, getTabIndex());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The pager comes from a static accessor on HomeFragment2 and is shared by every tab.
        viewPager = HomeFragment2.getFragContainer();
    }

    protected IndexVideoPresenter newPresenter() {
        return new IndexVideoPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        rList.setNestedScrollingEnabled(false);
        rList.setHasFixedSize(true);
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type argument leaves categoryType at 1.
            categoryType = bundle.getInt("type", 1);
        }
        // The pager's first setUserVisibleHint came before onCreate, so the page registers here.
        if (viewPager != null) {
            viewPager.setObjectForPosition(cl, getTabIndex());
        }

        receiver = new VideoReceiver();
        IntentFilter filter = new IntentFilter("action_update");
        // The receiver is registered on the activity, so every VideoFragment hears every
        // action_update; the category check in onReceive decides which one reacts. It is
        // unregistered in onDestroy.
        getActivity().registerReceiver(receiver, filter);

        adapter = new VideoAdapter(getActivity(), R.layout.adapter_home_video, videoList, rList);
        adapter.bindToRecyclerView(rList);
        rList.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        rList.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();

        ((IndexVideoPresenter) presenter).loadIndexVideos(categoryType, page);
    }

    @Override
    public void showIndexVideoList(List<IndexVideoBean> list) {
        // New rows are appended. The whole list is redrawn, so the list, whose size is fixed, is
        // measured again and the page grows.
        videoList.addAll(list);
        adapter.notifyDataSetChanged();
        // 发送广播，加载结束
        Intent finishIntent = new Intent("action_finish_update");
        // Tells the action_update sender that loading has ended; it is sent even when the page
        // brought no rows.
        getActivity().sendBroadcast(finishIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in initData.
        getActivity().unregisterReceiver(receiver);
        receiver = null;
    }

    public class VideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if ("action_update".equals(action)) {
                // A missing key_cid gives -1, which matches only a tab whose categoryType is -1.
                int categoryId = intent.getIntExtra("key_cid", -1);
                String refreshType = intent.getStringExtra("key_refresh_type");

                if (categoryId == categoryType) {
                    // A load-more raises page before the request; any refresh type other than the
                    // two handled here is ignored.
                    if ("type_loadmore".equals(refreshType)) {
                        ((IndexVideoPresenter) presenter).loadIndexVideos(categoryId, ++page);
                    } else if ("type_refresh".equals(refreshType)) {
                        // On refresh the old rows are cleared and redrawn away at once, before the
                        // first page arrives again.
                        page = 1;
                        videoList.clear();
                        adapter.notifyDataSetChanged();
                        ((IndexVideoPresenter) presenter).loadIndexVideos(categoryId, page);
                    }
                }
            }
        }
    }
}
