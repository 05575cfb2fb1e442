/*
 * Binds a tab cell with a title and an underline. The title, the underline and the whole cell all
 * report clicks through the child-click listener. A selected bean gets a colored title and
 * underline, while an unselected one gets a dark title and a transparent underline. Each tab takes
 * a sixth of the screen width.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.TabBean;
import com.pribenia.stock.util.DisplayUtil;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    private Context context;

    public TabAdapter(Context context, int layoutResId, @Nullable List<TabBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {
        bindTab(helper, item);
    }

    /*
     * bind tab
     * */
    protected void bindTab(BaseViewHolder helper, TabBean item) {
        if (item == null) {
            return;
        }

        helper.addOnClickListener(R.id.tv_tab)
                .addOnClickListener(R.id.v_tab);
        helper.setText(R.id.tv_tab, item.getTitle())
                .addOnClickListener(R.id.cl);
        // Both states set the text and underline colors, because a recycled cell otherwise keeps
        // the previous tab's look.
        if (item.isSeleted()) {
            helper.setTextColor(R.id.tv_tab, 0xffd1141b);
            helper.setBackgroundColor(R.id.v_tab, 0xffd1141b);
        }else {
            helper.setTextColor(R.id.tv_tab, 0xff1f1f1f);
            helper.setBackgroundColor(R.id.v_tab, 0x00000000);
        }

        TextView tvTab = helper.getView(R.id.tv_tab);
        ViewGroup.LayoutParams lp = tvTab.getLayoutParams();
        // Integer division: a 1080px screen gives 180px per tab, and any remainder is left unused.
        lp.width = DisplayUtil.getScreenWidth(context)/6;
        tvTab.setLayoutParams(lp);

        View vTab = helper.getView(R.id.v_tab);
        ViewGroup.LayoutParams lp2 = vTab.getLayoutParams();
        lp2.width = DisplayUtil.getScreenWidth(context)/6;
        // The underline is 2dp tall, converted to pixels, and as wide as the title above it.
        lp2.height = DisplayUtil.dp2px(context, 2f);
        vTab.setLayoutParams(lp2);
    }
}
