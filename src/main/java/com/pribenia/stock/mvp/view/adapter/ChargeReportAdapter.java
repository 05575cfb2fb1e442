/*
 * Binds report entries to a list with one fixed layout, filling the title, summary and a time line
 * from each bean. The library calls convert per row, and convert delegates to convertItem.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.ChargeReportBean;

import java.util.List;

public class ChargeReportAdapter extends BaseQuickAdapter<ChargeReportBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ChargeReportBean item) {
        convertItem(helper, item);
    }

    public ChargeReportAdapter(int layoutResId, @Nullable List<ChargeReportBean> data) {
        super(layoutResId, data);
    }

    protected void convertItem(BaseViewHolder helper, final ChargeReportBean item) {
        // A null entry leaves the recycled row's previous text in place.
        if (item == null)
            return;

        // The time line joins add_time and week with three spaces, so "A" and "B" show as "A   B".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getInfo())
                .setText(R.id.tv_time, item.getAdd_time() + "   " + item.getWeek());

    }
}
