/*
 * Binds a tab strip item: the title, a click target on the whole cell, and an underline view that
 * is colored when the bean is selected and transparent otherwise. Each tab's text and underline
 * are set to a fifth of the screen width, so five tabs span the screen.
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

public class InfoTabAdapter extends BaseQuickAdapter<TabBean, BaseViewHolder> {

    private Context context;

    public InfoTabAdapter(Context context, int layoutResId, @Nullable List<TabBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabBean item) {
        bindTabItem(helper, item);

    }

    /*
    * bind tab item
    * */
    protected void bindTabItem(BaseViewHolder helper, TabBean item) {
        if (item == null) {
            return;
        }

        helper.addOnClickListener(R.id.cl)
                .setText(R.id.tv_name, item.getTitle());

        // Both branches set the text color and the underline background, because a recycled cell
        // would otherwise keep the previous tab's selection look.
        if (item.isSeleted()) {
            helper.setTextColor(R.id.tv_name, 0xffd1141b);
            helper.setBackgroundColor(R.id.v, 0xffd1141b);
        }else {
            helper.setTextColor(R.id.tv_name, 0xff1f1f1f);
            // Zero alpha makes the underline invisible while it keeps its size, so the row height
            // does not change when selection changes.
            helper.setBackgroundColor(R.id.v, 0x00000000);
        }

        TextView tvName = helper.getView(R.id.tv_name);
        ViewGroup.LayoutParams lp = tvName.getLayoutParams();
        // Integer division truncates: a 1080px-wide screen gives 216px per tab, and any remainder
        // pixels are left unused.
        lp.width = DisplayUtil.getScreenWidth(context)/5;
        tvName.setLayoutParams(lp);

        View v = helper.getView(R.id.v);
        ViewGroup.LayoutParams lp2 = v.getLayoutParams();
        lp2.width = DisplayUtil.getScreenWidth(context)/5;
        // The underline is 1dp tall, converted to pixels for the device density.
        lp2.height = DisplayUtil.dp2px(context, 1f);
        v.setLayoutParams(lp2);
    }
}
