/*
 * Plain WebView subclass with the code and XML-inflation constructors, adding no behaviour of its
 * own.
 */
package com.pribenia.stock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面使用的WebView
 */
public class AgentWebView extends WebView {

    public AgentWebView(Context context) {
        super(context);
    }

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
