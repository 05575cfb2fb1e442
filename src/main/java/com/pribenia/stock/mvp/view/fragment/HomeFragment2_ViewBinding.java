/*
 * Connects HomeFragment2's annotated view fields to views in an inflated layout and routes clicks
 * on the six shortcut views to the fragment's onClick. The constructor finds each view by id with
 * ButterKnife's required lookups, which throw if an id is missing or has the wrong type, naming
 * the field in the message. The six clickable views are also kept in this object's own fields so
 * that unbind can detach their listeners. unbind nulls every bound field on the fragment and can
 * be called only once; a second call throws.
 */
package com.pribenia.stock.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribenia.stock.R;
import com.pribenia.stock.widget.CustomScrollView;
import com.pribenia.stock.widget.IndicatorView;
import com.pribenia.stock.widget.titlebar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  /**
   * Kept only so that unbind can remove the click listeners; the fragment's own fields are cleared
   * separately.
   */
  private View selectedClassView;
  private View selectedClass2View;
  private View selectedClassIconView;
  private View coreReportView;
  private View coreReport2View;
  private View coreReportIconView;

  /**
   * The source view must contain every id listed below, and the constructor must run on the UI
   * thread.
   */
  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sContainer = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sContainer'", CustomScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", UltraViewPager.class);
    target.vMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vMenu'", ViewPager.class);
    target.iMenu = Utils.findRequiredViewAsType(source, R.id.indicator_menu, "field 'iMenu'", IndicatorView.class);
    // The lookup and the cast are done in two steps because the same view is stored in a field and
    // also given a click listener.
    view = Utils.findRequiredView(source, R.id.tv_selected_class, "field 'tSelectedClass' and method 'onClick'");
    target.tSelectedClass = Utils.castView(view, R.id.tv_selected_class, "field 'tSelectedClass'", TextView.class);
    selectedClassView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selected_class_2, "field 'tSelectedClass2' and method 'onClick'");
    target.tSelectedClass2 = Utils.castView(view, R.id.tv_selected_class_2, "field 'tSelectedClass2'", TextView.class);
    selectedClass2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selected_class, "field 'iSelectedClass' and method 'onClick'");
    target.iSelectedClass = Utils.castView(view, R.id.iv_selected_class, "field 'iSelectedClass'", ImageView.class);
    selectedClassIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_core_report, "field 'tCoreReport' and method 'onClick'");
    target.tCoreReport = Utils.castView(view, R.id.tv_core_report, "field 'tCoreReport'", TextView.class);
    coreReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_core_report_2, "field 'tCoreReport2' and method 'onClick'");
    target.tCoreReport2 = Utils.castView(view, R.id.tv_core_report_2, "field 'tCoreReport2'", TextView.class);
    coreReport2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_core_report, "field 'iCoreReport' and method 'onClick'");
    target.iCoreReport = Utils.castView(view, R.id.iv_core_report, "field 'iCoreReport'", ImageView.class);
    coreReportIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rHideTab = Utils.findRequiredViewAsType(source, R.id.rv_hide_tab, "field 'rHideTab'", RecyclerView.class);
    target.rShowTab = Utils.findRequiredViewAsType(source, R.id.rv_show_tab, "field 'rShowTab'", RecyclerView.class);
    // Plain View fields, so no cast is needed for these two.
    target.vTop = Utils.findRequiredView(source, R.id.v_2, "field 'vTop'");
    target.vTop3 = Utils.findRequiredView(source, R.id.v_3, "field 'vTop3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // this.target is nulled next, so a second call reaches this check and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's bound fields are null, and any of its code that touches them
    // would fail.
    target.refreshLayout = null;
    target.sContainer = null;
    target.titleBar = null;
    target.banner = null;
    target.vMenu = null;
    target.iMenu = null;
    target.tSelectedClass = null;
    target.tSelectedClass2 = null;
    target.iSelectedClass = null;
    target.tCoreReport = null;
    target.tCoreReport2 = null;
    target.iCoreReport = null;
    target.rHideTab = null;
    target.rShowTab = null;
    target.vTop = null;
    target.vTop3 = null;

    // Removing each listener drops its reference to the fragment, and then the view reference
    // itself is released.
    selectedClassView.setOnClickListener(null);
    selectedClassView = null;
    selectedClass2View.setOnClickListener(null);
    selectedClass2View = null;
    selectedClassIconView.setOnClickListener(null);
    selectedClassIconView = null;
    coreReportView.setOnClickListener(null);
    coreReportView = null;
    coreReport2View.setOnClickListener(null);
    coreReport2View = null;
    coreReportIconView.setOnClickListener(null);
    coreReportIconView = null;
  }
}
