/*
 * Connects MainActivity's @BindView fields and @OnClick method to the views in its window, and
 * undoes this in unbind. The constructor looks up each id under source, stores the typed view in
 * the target's field and, for each of the thirteen clickable ids, attaches a
 * DebouncingOnClickListener that forwards to target.onClick. Each of the thirteen view fields
 * keeps the view it was set on, so unbind can detach the listener. unbind clears the target first
 * and throws if called a second time.
 */
package com.pribenia.stock.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.pribenia.stock.widget.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder
{
    /**
     * Also serves as the bound flag: unbind sets it to null, and a second unbind then throws.
     */
    private MainActivity target;

    /**
     * Like the twelve fields after it, this is kept only so unbind can remove the click listener
     * it installed.
     */
    private View viewIvCheck;

    private View viewIvIndex;

    private View viewTvIndex;

    private View viewIv7x24;

    private View viewTv7x24;

    private View viewIvService;

    private View viewTvService;

    private View viewIvAskStock;

    private View viewTvAskStock;

    private View viewVIndex;

    private View viewV7x24;

    private View viewVService;

    private View viewVAskStock;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target)
    {
        // By default the views are looked up under the window's decor view, so any id in the
        // activity's layout is found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source)
    {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type; the quoted text names the field in that message.
        target.containers = Utils.findRequiredViewAsType(source, R.id.container, "field 'containers'", ConstraintLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.nsvp_container, "field 'container'", NoScrollViewPager.class);
        // The view is looked up once and used both for the field and for the click listener.
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'iCheck' and method 'onClick'");
        target.iCheck = Utils.castView(view, R.id.iv_check, "field 'iCheck'", ImageView.class);
        viewIvCheck = view;
        // DebouncingOnClickListener ignores clicks until its re-enable runs on the main thread. A
        // fast double tap therefore calls onClick once, and this holds across all thirteen views,
        // not per view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_index, "field 'iIndex' and method 'onClick'");
        target.iIndex = Utils.castView(view, R.id.iv_index, "field 'iIndex'", ImageView.class);
        viewIvIndex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_index, "field 'tIndex' and method 'onClick'");
        target.tIndex = Utils.castView(view, R.id.tv_index, "field 'tIndex'", TextView.class);
        viewTvIndex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_7x24, "field 'i7x24' and method 'onClick'");
        target.i7x24 = Utils.castView(view, R.id.iv_7x24, "field 'i7x24'", ImageView.class);
        viewIv7x24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_7x24, "field 't7x24' and method 'onClick'");
        target.t7x24 = Utils.castView(view, R.id.tv_7x24, "field 't7x24'", TextView.class);
        viewTv7x24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_service, "field 'iService' and method 'onClick'");
        target.iService = Utils.castView(view, R.id.iv_service, "field 'iService'", ImageView.class);
        viewIvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tService' and method 'onClick'");
        target.tService = Utils.castView(view, R.id.tv_service, "field 'tService'", TextView.class);
        viewTvService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ask_stock, "field 'iAskStock' and method 'onClick'");
        target.iAskStock = Utils.castView(view, R.id.iv_ask_stock, "field 'iAskStock'", ImageView.class);
        viewIvAskStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ask_stock, "field 'tAskStock' and method 'onClick'");
        target.tAskStock = Utils.castView(view, R.id.tv_ask_stock, "field 'tAskStock'", TextView.class);
        viewTvAskStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The v_ ids have no field in MainActivity. They are looked up only to attach the
        // listener, yet they are still required, and a missing id throws.
        view = Utils.findRequiredView(source, R.id.v_index, "method 'onClick'");
        viewVIndex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_7x24, "method 'onClick'");
        viewV7x24 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_service, "method 'onClick'");
        viewVService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_ask_stock, "method 'onClick'");
        viewVAskStock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        MainActivity target = this.target;
        // A second call fails here instead of working on views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views once the bindings are released.
        target.containers = null;
        target.container = null;
        target.iCheck = null;
        target.iIndex = null;
        target.tIndex = null;
        target.i7x24 = null;
        target.t7x24 = null;
        target.iService = null;
        target.tService = null;
        target.iAskStock = null;
        target.tAskStock = null;

        // Each listener captures target, so it is detached before its view reference is dropped.
        viewIvCheck.setOnClickListener(null);
        viewIvCheck = null;
        viewIvIndex.setOnClickListener(null);
        viewIvIndex = null;
        viewTvIndex.setOnClickListener(null);
        viewTvIndex = null;
        viewIv7x24.setOnClickListener(null);
        viewIv7x24 = null;
        viewTv7x24.setOnClickListener(null);
        viewTv7x24 = null;
        viewIvService.setOnClickListener(null);
        viewIvService = null;
        viewTvService.setOnClickListener(null);
        viewTvService = null;
        viewIvAskStock.setOnClickListener(null);
        viewIvAskStock = null;
        viewTvAskStock.setOnClickListener(null);
        viewTvAskStock = null;
        viewVIndex.setOnClickListener(null);
        viewVIndex = null;
        viewV7x24.setOnClickListener(null);
        viewV7x24 = null;
        viewVService.setOnClickListener(null);
        viewVService = null;
        viewVAskStock.setOnClickListener(null);
        viewVAskStock = null;
    }
}
