/*
 * Connects PopupFragment's four view fields to its dialog layout and routes clicks on the add and
 * close views to the fragment's onClick. The clickable views are kept in fields so unbind can
 * detach their listeners as well as clear the fields. After unbind the fragment holds no views,
 * and a second unbind throws.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenia.stock.R;

public class PopupFragment_ViewBinding implements Unbinder {
  private PopupFragment target;

  /**
   * Held only so unbind can remove the click listeners; each listener keeps a reference to the
   * fragment.
   */
  private View addView;
  private View closeView;

  @UiThread
  public PopupFragment_ViewBinding(final PopupFragment target, View source) {
    this.target = target;

    View view;
    target.tWeixin = Utils.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tWeixin'", TextView.class);
    // The add view is both stored in bAdd and wired to onClick, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'bAdd' and method 'onClick'");
    target.bAdd = Utils.castView(view, R.id.btn_add, "field 'bAdd'", Button.class);
    addView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClick, so a
    // quick double tap does not launch or dismiss twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close view is looked up and wired the same way, with the same onClick handling both ids.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iClose' and method 'onClick'");
    target.iClose = Utils.castView(view, R.id.iv_close, "field 'iClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tCopy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopupFragment target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tWeixin = null;
    target.bAdd = null;
    target.iClose = null;
    target.tCopy = null;

    // Listeners are detached before the views are dropped, so a stray click no longer calls the
    // fragment.
    addView.setOnClickListener(null);
    addView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
