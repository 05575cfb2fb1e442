/*
 * Binds stock entries to a list with one layout, filling the name, code, recent rise, timing,
 * sector and summary. Today's rise is coloured by its sign. The library calls convert per row, and
 * convert delegates to convertItem.
 */
package com.pribenia.stock.mvp.view.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.StarStockBean;

import java.util.List;

public class CheckStockAdapter extends BaseQuickAdapter<StarStockBean,BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, StarStockBean item) {
        convertItem(helper, item);
    }

    public CheckStockAdapter(int layoutResId, @Nullable List<StarStockBean> data) {
        super(layoutResId, data);
    }

    protected void convertItem(BaseViewHolder helper, final StarStockBean item) {
        // A null entry leaves the recycled row unchanged.
        if (item==null)
            return;
        helper.setText(R.id.tv_name,item.getTitle())
                .setText(R.id.tv_left_inc,item.getRecent_rise()+"%")
                .setText(R.id.tv_code,item.getCode())
                .setText(R.id.tv_left_item,item.getRise_time())
                .setText(R.id.tv_right_item,item.getBelong())
                .setText(R.id.tv_overview,item.getContent());
        //跌为绿色，涨为红色
        double todayRise = item.getToday_rise();
        // Only a strictly negative value takes the first colour; 0.0 falls to the else branch and
        // is coloured like a gain. Double concatenation gives text such as "-1.5%" or "2.0%".
        if (todayRise<0){
            helper.setText(R.id.tv_right_inc,todayRise+"%").setTextColor(R.id.tv_right_inc,0xff00ff00);
        }else {
            helper.setText(R.id.tv_right_inc,todayRise+"%").setTextColor(R.id.tv_right_inc, Color.parseColor("#D1141A"));
        }
    }
}
