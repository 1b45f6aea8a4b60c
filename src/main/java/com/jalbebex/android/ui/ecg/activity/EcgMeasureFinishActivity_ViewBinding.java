/*
 * Finds the views of the finished-record screen by id under a root view and stores them in the
 * activity's fields. It also makes the toWebview and tvShare clicks call the activity's methods of
 * the same names. unbind later clears the fields and detaches both listeners. Every lookup is
 * required, so a missing id or a view of another type fails during construction. The one-argument
 * constructor takes the window's decor view as the root, so the content view must already be set.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ecg.MyEcgScrollView;

public class EcgMeasureFinishActivity_ViewBinding implements Unbinder {
  private EcgMeasureFinishActivity target;

  /**
   * These two views are kept only so that unbind can detach their click listeners.
   */
  private View view7f0904d0;

  private View view7f090564;

  @UiThread
  public EcgMeasureFinishActivity_ViewBinding(EcgMeasureFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgMeasureFinishActivity_ViewBinding(final EcgMeasureFinishActivity target, View source) {
    this.target = target;

    View view;
    target.ecgScrollView = Utils.findRequiredViewAsType(source, R.id.ecg_measure_heart_view, "field 'ecgScrollView'", MyEcgScrollView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.tvStateTitle = Utils.findRequiredViewAsType(source, R.id.tvStateTitle, "field 'tvStateTitle'", TextView.class);
    target.layoutDesc = Utils.findRequiredViewAsType(source, R.id.layoutDesc, "field 'layoutDesc'", RelativeLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tvAvgHr, "field 'tvAvgHr'", TextView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tvCheckTime, "field 'tvCheckTime'", TextView.class);
    target.tvZengyi = Utils.findRequiredViewAsType(source, R.id.tvZengyi, "field 'tvZengyi'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // This view has no field in the activity, so it is looked up only for its click handler.
    view = Utils.findRequiredView(source, R.id.toWebview, "method 'toWebview'");
    view7f0904d0 = view;
    // Repeat clicks in quick succession are dropped here, in addition to the ButtonUtils check
    // inside toWebview.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWebview();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "method 'toShare'");
    view7f090564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgMeasureFinishActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ecgScrollView = null;
    target.mSeekBar = null;
    target.tvStateTitle = null;
    target.layoutDesc = null;
    target.tvDesc = null;
    target.tvAvgHr = null;
    target.tvCheckTime = null;
    target.tvZengyi = null;
    target.tvSpeed = null;
    target.mNestedScrollView = null;

    // Detaching the listeners drops their references to the activity.
    view7f0904d0.setOnClickListener(null);
    view7f0904d0 = null;
    view7f090564.setOnClickListener(null);
    view7f090564 = null;
  }
}
