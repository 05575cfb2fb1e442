/*
 * ViewPager whose height follows a registered page's content. Pages register their root view by
 * position, onMeasure sizes the pager to the current page, and resetHeight writes a page's
 * measured height into the layout params.
 */
package com.pribenia.stock.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度随当前页内容变化的ViewPager：各页登记自己的根视图，resetHeight按该页内容的高度调整
 */
public class CustomViewPager extends ViewPager {
    private final SparseArray<View> pages = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View page, int position) {
        pages.put(position, page);
    }

    /**
     * 当前页已登记时，高度为该页内容的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(getCurrentItem());
        if (page != null) {
            // An unspecified height lets the page report its full content height; positions with
            // no registered view keep the normal ViewPager measuring.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void resetHeight(int position) {
        View page = pages.get(position);
        if (page == null) {
            return;
        }
        // Measures at the pager's current width, which is 0 before the pager's first layout.
        page.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a changed height is written back, so repeated calls with unchanged content do not
        // request a new layout.
        if (params != null && params.height != page.getMeasuredHeight()) {
            params.height = page.getMeasuredHeight();
            setLayoutParams(params);
        }
    }
}
