/*
 * A LinearLayoutManager that adds no behaviour; its constructor passes context, orientation and
 * reverse flag straight to the parent.
 */
package com.pribenia.stock.app;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表嵌套使用的LinearLayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
