/*
 * Wires AskStockFragment's two bound fields to views in the inflated layout, looking each one up
 * by id and type, and clears them again on unbind. A missing view or a view of the wrong type
 * makes the lookup throw instead of leaving the field null.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AskStockFragment_ViewBinding implements Unbinder {
    private AskStockFragment fragment;

    @UiThread
    public AskStockFragment_ViewBinding(AskStockFragment fragment, View source) {
        this.fragment = fragment;

        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.rQuestion = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rQuestion'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AskStockFragment fragment = this.fragment;
        // The fragment reference is cleared just below, so a second unbind fails here.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.refreshLayout = null;
        fragment.rQuestion = null;
    }
}
