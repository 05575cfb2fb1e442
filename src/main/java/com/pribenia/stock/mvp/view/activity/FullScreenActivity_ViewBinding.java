/*
 * Binds the full-screen activity's views for Butter Knife. The constructor looks up each view by
 * id, stores it in the activity's fields and routes clicks on the four clickable views to onClick
 * through debounced listeners. unbind reverses this and may run only once. The surface view gets a
 * click listener but no field, so the activity finds it itself.
 */
package com.pribenia.stock.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.pribenia.stock.widget.titlebar.TitleBar;

public class FullScreenActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a second call.
     */
    private FullScreenActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View playView;
    private View halfScreenView;
    private View playCoverView;
    private View surfaceView;

    @UiThread
    public FullScreenActivity_ViewBinding(FullScreenActivity target) {
        // Binds against the window's decor view, so every id must exist in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FullScreenActivity_ViewBinding(final FullScreenActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if a view is missing or has the wrong type, naming the field
        // in the message.
        target.iLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iLoading'", ImageView.class);
        target.iCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'iPlay' and method 'onClick'");
        target.iPlay = Utils.castView(view, R.id.iv_play, "field 'iPlay'", ImageView.class);
        playView = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_half_screen, "field 'iHalfScreen' and method 'onClick'");
        target.iHalfScreen = Utils.castView(view, R.id.iv_half_screen, "field 'iHalfScreen'", ImageView.class);
        halfScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tCurrent'", TextView.class);
        target.tDuring = Utils.findRequiredViewAsType(source, R.id.tv_during, "field 'tDuring'", TextView.class);
        target.pProgress = Utils.findRequiredViewAsType(source, R.id.pg_progress, "field 'pProgress'", SeekBar.class);
        target.rControl = Utils.findRequiredViewAsType(source, R.id.rl_control, "field 'rControl'", RelativeLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.iv_play_cover, "field 'iPlayCover' and method 'onClick'");
        target.iPlayCover = Utils.castView(view, R.id.iv_play_cover, "field 'iPlayCover'", ImageView.class);
        playCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only for the click method, so no activity field is assigned for the surface.
        view = Utils.findRequiredView(source, R.id.sv, "method 'onClick'");
        surfaceView = view;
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
        FullScreenActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iLoading = null;
        target.iCover = null;
        target.iPlay = null;
        target.iHalfScreen = null;
        target.tCurrent = null;
        target.tDuring = null;
        target.pProgress = null;
        target.rControl = null;
        target.title = null;
        target.iPlayCover = null;

        // Listeners are removed so the views no longer call into the unbound activity.
        playView.setOnClickListener(null);
        playView = null;
        halfScreenView.setOnClickListener(null);
        halfScreenView = null;
        playCoverView.setOnClickListener(null);
        playCoverView = null;
        surfaceView.setOnClickListener(null);
        surfaceView = null;
    }
}
