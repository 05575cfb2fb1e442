/*
 * Callback for taps on a title bar's left side, right side or title.
 */
package com.pribenia.stock.widget.titlebar;

import android.view.View;

/**
 * 标题栏点击：左边、右边、标题
 */
public interface TitleBarListener {

    void onLeftClick(View v);

    void onRightClick(View v);

    void onTitleClick(View v);
}
