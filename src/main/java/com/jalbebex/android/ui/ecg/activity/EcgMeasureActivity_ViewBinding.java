/*
 * Finds the views of the ECG measuring screen by id under a root view and stores them in the
 * activity's fields. It also makes the restart button's click call the activity's restart method,
 * and unbind later clears the fields and that listener again. Every lookup is required, so a
 * missing id or a view of another type fails while the constructor runs. The one-argument
 * constructor uses the window's decor view as the root, so the activity's content must be set
 * before it runs.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ecg.EcgView;

public class EcgMeasureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EcgMeasureActivity target;

  /**
   * Keeps the restart button so that unbind can detach its click listener.
   */
  private View view7f09009a;

  @UiThread
  public EcgMeasureActivity_ViewBinding(EcgMeasureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgMeasureActivity_ViewBinding(final EcgMeasureActivity target, View source) {
    this.target = target;

    View view;
    target.mHeartSurfaceView = Utils.findRequiredViewAsType(source, R.id.ecg_measure_heart_view, "field 'mHeartSurfaceView'", EcgView.class);
    target.layoutFaild = Utils.findRequiredViewAsType(source, R.id.layoutFaild, "field 'layoutFaild'", LinearLayout.class);
    target.layoutStart = Utils.findRequiredViewAsType(source, R.id.layoutStart, "field 'layoutStart'", LinearLayout.class);
    // The view is looked up once as a plain View, so the same instance serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.btnRestart, "field 'btnRestart' and method 'restart'");
    target.btnRestart = Utils.castView(view, R.id.btnRestart, "field 'btnRestart'", Button.class);
    view7f09009a = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap leads to one restart call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restart();
      }
    });
    target.layoutMeasureing = Utils.findRequiredViewAsType(source, R.id.layoutMeasureing, "field 'layoutMeasureing'", LinearLayout.class);
    target.timeCount = Utils.findRequiredViewAsType(source, R.id.timeCount, "field 'timeCount'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tvAvgHr, "field 'tvAvgHr'", TextView.class);
    target.tvFinishTips = Utils.findRequiredViewAsType(source, R.id.tvFinishTips, "field 'tvFinishTips'", TextView.class);
    target.tvTimerTips = Utils.findRequiredViewAsType(source, R.id.tvTimerTips, "field 'tvTimerTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgMeasureActivity target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeartSurfaceView = null;
    target.layoutFaild = null;
    target.layoutStart = null;
    target.btnRestart = null;
    target.layoutMeasureing = null;
    target.timeCount = null;
    target.tvAvgHr = null;
    target.tvFinishTips = null;
    target.tvTimerTips = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
  }
}
