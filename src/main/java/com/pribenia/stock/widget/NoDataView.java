/*
 * Centred grey message shown in place of an empty list; setText returns this so calls can be
 * chained after creation.
 */
package com.pribenia.stock.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表为空时显示的提示
 */
public class NoDataView extends LinearLayout {
    private final TextView textView;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        // Centres the single TextView both ways within whatever size the parent gives this layout.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        addView(textView);
    }

    public NoDataView setText(String text) {
        textView.setText(text);
        return this;
    }
}
