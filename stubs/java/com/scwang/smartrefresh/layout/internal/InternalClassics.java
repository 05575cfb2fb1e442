/*
 * Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout), which no registry here
 * serves: the text shown above (header) or below (footer) the content for each state.
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public abstract class InternalClassics extends TextView {

    public InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setTextSize(14);
        onStateChanged(RefreshState.None, false);
    }

    /** Shows the label for the state; noMoreData only matters to a footer. */
    public void onStateChanged(RefreshState state, boolean noMoreData) {
        setText(labelFor(state, noMoreData));
    }

    protected abstract String labelFor(RefreshState state, boolean noMoreData);
}
