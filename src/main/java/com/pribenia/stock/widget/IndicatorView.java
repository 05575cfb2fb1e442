/*
 * Plain View subclass with the code and XML-inflation constructors and no drawing or state of its
 * own.
 */
package com.pribenia.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 菜单页指示器的位置
 */
public class IndicatorView extends View {

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
