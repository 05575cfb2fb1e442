/*
 * Wires VoiceBrightFragment's iv and tv fields to the views with IDs iv and tv in the given root;
 * findRequiredViewAsType throws if either is missing or has another type. unbind clears both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribenia.stock.R;

public class VoiceBrightFragment_ViewBinding implements Unbinder {
  private VoiceBrightFragment target;

  @UiThread
  public VoiceBrightFragment_ViewBinding(VoiceBrightFragment target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceBrightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.tv = null;
  }
}
