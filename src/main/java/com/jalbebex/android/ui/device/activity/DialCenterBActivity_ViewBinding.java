/*
 * Binds DialCenterBActivity's views and tab click handlers by resource ID, and clears them again
 * in unbind. The constructor looks up each required view under source, which is the activity's
 * decor view by default, and stores it on the target. It also wires the three tab containers to
 * checkRecommend, checkCustom and checkMine through debouncing listeners. unbind nulls those
 * fields and removes the listeners.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DialCenterBActivity_ViewBinding implements Unbinder {
  private DialCenterBActivity target;

  /**
   * Kept so that unbind can detach the click listener set on each tab container.
   */
  private View llRecommendView;

  private View llCustomView;

  private View llMineView;

  /**
   * With no root view given, binding searches the whole window.
   */
  public DialCenterBActivity_ViewBinding(DialCenterBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialCenterBActivity_ViewBinding(final DialCenterBActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not found, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.llRecommend, "field 'llRecommend' and method 'checkRecommend'");
    target.llRecommend = Utils.castView(view, R.id.llRecommend, "field 'llRecommend'", LinearLayout.class);
    llRecommendView = view;
    // The debouncing listener suppresses rapid repeated clicks before calling the tab handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkRecommend();
      }
    });
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    target.recommendLine = Utils.findRequiredView(source, R.id.recommendLine, "field 'recommendLine'");
    view = Utils.findRequiredView(source, R.id.llCustom, "field 'llCustom' and method 'checkCustom'");
    target.llCustom = Utils.castView(view, R.id.llCustom, "field 'llCustom'", LinearLayout.class);
    llCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCustom();
      }
    });
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.customLine = Utils.findRequiredView(source, R.id.customLine, "field 'customLine'");
    view = Utils.findRequiredView(source, R.id.llMine, "field 'llMine' and method 'checkMine'");
    target.llMine = Utils.castView(view, R.id.llMine, "field 'llMine'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMine();
      }
    });
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    target.mineLine = Utils.findRequiredView(source, R.id.mineLine, "field 'mineLine'");
    target.flFrame = Utils.findRequiredViewAsType(source, R.id.activity_frame, "field 'flFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DialCenterBActivity target = this.target;
    // A second unbind call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRecommend = null;
    target.tvRecommend = null;
    target.recommendLine = null;
    target.llCustom = null;
    target.tvCustom = null;
    target.customLine = null;
    target.llMine = null;
    target.tvMine = null;
    target.mineLine = null;
    target.flFrame = null;

    // Removing the listeners drops their references to the activity.
    llRecommendView.setOnClickListener(null);
    llRecommendView = null;
    llCustomView.setOnClickListener(null);
    llCustomView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
