/*
 * Shows one category's news items in a vertical list and pages through them with an id cursor.
 * newInstance puts the category id in the arguments, and initData builds the list and adapter from
 * it. initData then registers the list with the home view pager and listens for "action_update"
 * broadcasts on the activity. loadData and the receiver ask the presenter for items after lastId,
 * and showNormalInfo appends each reply, moves the cursor and broadcasts "action_finish_update".
 * Tapping an item with a URL opens H5Activity, and onDestroy unregisters the receiver.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribenia.stock.R;
import com.pribenia.stock.base.BaseMVPFragment;
import com.pribenia.stock.base.BasePresenter;
import com.pribenia.stock.mvp.contract.InfoDetailContract;
import com.pribenia.stock.mvp.presenter.InfoDetailPresenter;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.model.bean.InfoDetailNormalBean;
import com.pribenia.stock.mvp.view.activity.H5Activity;
import com.pribenia.stock.mvp.view.adapter.InfoDetailNormalAdapter;
import com.pribenia.stock.util.ToastUtils;
import com.pribenia.stock.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailFragment2 extends BaseMVPFragment implements BaseQuickAdapter.OnItemClickListener, InfoDetailContract.View {


    @BindView(R.id.rv)
    RecyclerView detailList;

    /**
     * cid is the category read from the arguments. lastId is the id of the last item received,
     * sent to the presenter as the paging cursor; it starts at 0 and is set back to 0 on refresh.
     */
    private int cid, lastId;

    private List<InfoDetailNormalBean> items;
    private InfoDetailNormalAdapter adapter;
    private InfoReceiver receiver;

    /**
     * Fetched from HomeFragment2 in onCreate and null-checked at each use, because the static
     * lookup may return nothing.
     */
    private CustomViewPager viewPager;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager= HomeFragment2.getFragContainer();
        lazyLoad=false;
    }

    /**
     * Only a fragment made here carries the "cid" argument that initList needs before it builds
     * the list and adapter.
     */
    public static InfoDetailFragment2 newInstance(int cid){
        InfoDetailFragment2 fragment=new InfoDetailFragment2();
        Bundle args=new Bundle();
        args.putInt("cid",cid);
        fragment.setArguments(args);
        return fragment;
    }


    protected InfoDetailPresenter newPresenter() {
        return new InfoDetailPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_detail_2;
    }


    /**
     * The adapter holds this same items list, so later code changes the list in place and calls
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private void initList(){
        if(getArguments() != null){
            cid = getArguments().getInt("cid");
            LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
            items=new ArrayList<>();
            adapter=new InfoDetailNormalAdapter(getActivity(),R.layout.adapter_info_detail_normal,items);
            detailList.setLayoutManager(layoutManager);
            detailList.setAdapter(adapter);
        }
    }


    @Override
    protected void initData() {
        initList();
        // The pager's first setUserVisibleHint came before onCreate, so the page registers here.
        if (viewPager != null) {
            viewPager.setObjectForPosition(detailList, getTabIndex());
        }
        // Registered on the activity, so every page listens for the same action; the receiver
        // filters on cid. onDestroy undoes this registration.
        receiver=new InfoReceiver();
        IntentFilter intentFilter=new IntentFilter("action_update");
        getActivity().registerReceiver(receiver,intentFilter);
    }


    /**
     * The first request goes out with lastId 0, since no reply has set the cursor yet.
     */
    @Override
    protected void loadData() {
        ((InfoDetailPresenter) presenter).loadNormalInfo(cid,lastId);
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes items, the list the InfoDetailNormalAdapter displays.
        if(adapter instanceof InfoDetailNormalAdapter){
            String url=items.get(position).getUrl();
            // An item with an empty or null URL ignores the tap.
            if(!TextUtils.isEmpty(url)){
                Bundle bundle=new Bundle();
                bundle.putString("key_url",url);
                bundle.putString("key_title",items.get(position).getTitle());
                bundle.putString("key_desc",items.get(position).getInfo());
                navigateToWithData(H5Activity.class,bundle);
            }
        }
    }

    @Override
    public void showVideoInfo(List<InfoDetaiVideoBean> beans) {
    }
    @Override
    public void showNormalInfo(List<InfoDetailNormalBean> beans) {
        // Only a non-empty reply moves the cursor. For example, a reply with ids 120, 119, 118
        // sets lastId to 118. A null or empty reply leaves lastId as it was and shows a toast.
        // Either reply broadcasts "action_finish_update".
        if(beans!=null && beans.size()!=0){
            lastId=beans.get(beans.size()-1).getId();
            items.addAll(beans);
            adapter.notifyDataSetChanged();
        }
        else{
            ToastUtils.show(getActivity(),"没有更多资讯了");
        }
        // Announces that this load has ended, whatever its outcome, to whoever listens for that
        // action.
        Intent intent=new Intent("action_finish_update");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers again on each visibility change, so the pager's slot for this tab keeps
        // pointing at this page's list.
        if(viewPager != null){
            viewPager.setObjectForPosition(detailList,getTabIndex());
        }
    }

    // Maps the category id to this page's position in the home view pager
    private int getTabIndex() {
        // For example, cid 13 gives 3, and any cid not listed here, such as 2, gives 0.
        switch (cid){
            case 405: return 2;
            case 13: return 3;
            case 14: return 4;
            case 15: return 5;
            default: return 0;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; the field is then cleared so the inner class is
        // no longer referenced.
        getActivity().unregisterReceiver(receiver);
        receiver=null;
    }


    /**
     * Acts only on "action_update" intents whose key_cid equals this page's cid. A missing key_cid
     * reads as -1, and an unknown key_refresh_type does nothing.
     */
    public class InfoReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null || !"action_update".equals(intent.getAction())){
                return;
            }
            int cid = intent.getIntExtra("key_cid",-1);
            String type = intent.getStringExtra("key_refresh_type");
            if(cid == InfoDetailFragment2.this.cid){
                if("type_loadmore".equals(type)){
                    ((InfoDetailPresenter) presenter).loadNormalInfo(InfoDetailFragment2.this.cid,InfoDetailFragment2.this.lastId);
                }
                else if("type_refresh".equals(type)){
                    // The cursor and list are cleared before the request, so the reply replaces
                    // the old items instead of being appended after them.
                    InfoDetailFragment2.this.lastId = 0;
                    items.clear();
                    adapter.notifyDataSetChanged();
                    ((InfoDetailPresenter) presenter).loadNormalInfo(InfoDetailFragment2.this.cid,InfoDetailFragment2.this.lastId);
                }
            }

        }
    }

}
