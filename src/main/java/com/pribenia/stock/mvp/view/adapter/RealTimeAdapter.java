/*
 * Binds a live feed that mixes date separator rows with content rows, each bean's type choosing
 * the layout registered in the constructor. Content rows show the hour and minute of the bean's
 * creation time, share controls reported through the child-click listener, and a collapsible text
 * limited to two lines. Date rows show the bean's content as a heading.
 */
package com.pribenia.stock.mvp.view.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribenia.stock.R;
import com.pribenia.stock.mvp.model.bean.RealTimeBean;
import com.pribenia.stock.util.Logger;
import com.pribenia.stock.widget.CollapsibleTextView;

import java.text.SimpleDateFormat;
import java.util.List;

public class RealTimeAdapter extends BaseMultiItemQuickAdapter<RealTimeBean, BaseViewHolder> {

    public static final int TYPE_CONTENT = 0;
    public static final int TYPE_DATE = 1;

    /**
     * The list is raw, so every element must be a RealTimeBean for convert to receive it.
     */
    public RealTimeAdapter(List data) {
        super(data);
        addItemType(TYPE_DATE, R.layout.adapter_real_time_date);
        addItemType(TYPE_CONTENT, R.layout.adapter_real_time_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, RealTimeBean item) {
        bindRealTimeItem(helper, item);

    }

    /*
     * bind real time  item
     * */
    protected void bindRealTimeItem(BaseViewHolder helper, RealTimeBean item) {
        if (item == null) {
            return;
        }

        switch (helper.getItemViewType()) {
            case TYPE_CONTENT:
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Creation time is in seconds, so it is multiplied by 1000 to get milliseconds.
                String date = format.format(item.getCreate_time() * 1000L);
                // The pattern's "yyyy-MM-dd " prefix is eleven characters long, so substring(11)
                // keeps only the "HH:mm" part.
                helper.setText(R.id.tv_time, date.substring(11))
                        .addOnClickListener(R.id.iv_share)
                        .addOnClickListener(R.id.tv_share);

                CollapsibleTextView collapsibleTextView = helper.getView(R.id.tv_content);
                collapsibleTextView.setColor(0xffff0000);
                collapsibleTextView.setMaxLineCount(2);
                // The collapsed state is reset on every bind, so a recycled row that was expanded
                // does not show the next item expanded.
                collapsibleTextView.setmState(CollapsibleTextView.STATE_COLLAPSED);
                collapsibleTextView.setText(item.getContent());
                break;
            case TYPE_DATE:
                Logger.logError(TAG, item.toString());
                // For date rows, the content field carries the date text itself.
                helper.setText(R.id.tv_date, item.getContent());
                break;
        }
    }
}
