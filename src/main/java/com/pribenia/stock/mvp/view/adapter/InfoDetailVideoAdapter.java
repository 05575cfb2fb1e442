/*
 * Binds one category of videos: the category title, a "more" button whose clicks go to the outer
 * adapter's child-click listener, and a nested two-column grid of at most four videos. Every bind
 * builds a fresh FourVideoAdapter for the nested RecyclerView. Tapping any video opens the shared
 * PopupFragment dialog, which needs the Context to be a FragmentActivity.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.InfoDetaiVideoBean;
import com.pribenia.stock.mvp.view.fragment.PopupFragment;

import java.util.ArrayList;
import java.util.List;

public class InfoDetailVideoAdapter extends BaseQuickAdapter<InfoDetaiVideoBean, BaseViewHolder> {

    private Context context;

    public InfoDetailVideoAdapter(Context context, int layoutResId, @Nullable List<InfoDetaiVideoBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoDetaiVideoBean item) {
        bindVideoInfo(helper, item);
    }

    /*
     * bind video info
     * */
    protected void bindVideoInfo(BaseViewHolder helper, InfoDetaiVideoBean item) {
        if (item == null) {
            return;
        }

        // The divider view is hidden only on the last row and shown on every other. It must be set
        // both ways because recycled rows keep their previous visibility.
        if (helper.getAdapterPosition() == mData.size() - 1) {
            helper.setVisible(R.id.v, false);
        } else {
            helper.setVisible(R.id.v, true);
        }

        helper.setText(R.id.tv_category, item.getTitle())
                .addOnClickListener(R.id.iv_more);

        final RecyclerView recyclerView = helper.getView(R.id.rv);
        List<InfoDetaiVideoBean.VideoBean> datas = new ArrayList<>();
        List<InfoDetaiVideoBean.VideoBean> list = item.getList();
        if (list != null) {
            // Only the first four videos are copied, so a list of six yields indexes 0 to 3. A
            // null list leaves the grid empty.
            if (list.size() <= 4) {
                datas.addAll(list);
            } else {
                for (int i = 0; i < 4; i++) {
                    datas.add(list.get(i));
                }
            }
        }

        // Two spans with vertical orientation lay four videos out as a 2x2 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false));
        FourVideoAdapter fourVideoAdapter = new FourVideoAdapter(context, R.layout.adapter_four_video, datas);
        recyclerView.setAdapter(fourVideoAdapter);

        fourVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast throws ClassCastException if the adapter was built with a Context that
                // is not a FragmentActivity, such as the application context.
                PopupFragment.getInstance().showDialog(((FragmentActivity)context).getSupportFragmentManager());
            }
        });


    }
}
