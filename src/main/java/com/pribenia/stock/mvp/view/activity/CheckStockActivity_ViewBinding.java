/*
 * Connects CheckStockActivity's annotated fields to views found by id in a source view, and routes
 * clicks on the two buttons to its onClick through debouncing listeners. The single-argument
 * constructor uses the activity window's decor view as the source. unbind reverses every
 * assignment, detaches both click listeners, and can run only once.
 */
package com.pribenia.stock.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.pribenia.stock.widget.titlebar.TitleBar;

public class CheckStockActivity_ViewBinding implements Unbinder {

    private CheckStockActivity target;
    /**
     * Kept so unbind can remove the listener set on this view; the check view field below serves
     * the same role.
     */
    private View inputView;
    private View checkView;

    @UiThread
    public CheckStockActivity_ViewBinding(CheckStockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckStockActivity_ViewBinding(final CheckStockActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.iHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iHeader'", ImageView.class);
        target.tData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tData'", TextView.class);
        target.tData2 = Utils.findRequiredViewAsType(source, R.id.tv_data_2, "field 'tData2'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_input, "method 'onClick'");
        inputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckStockActivity target = this.target;
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.iHeader = null;
        target.tData = null;
        target.tData2 = null;
        target.rv = null;
        inputView.setOnClickListener(null);
        inputView = null;
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
