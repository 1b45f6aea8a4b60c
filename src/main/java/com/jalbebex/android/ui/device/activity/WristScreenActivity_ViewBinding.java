/*
 * Binds WristScreenActivity's two time labels, the time layout and the toggle, and makes the start
 * and end rows call selecStatrTime and selecEndTime. The rows are not fields of the activity, so
 * this binding keeps them to clear their listeners in unbind.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

public class WristScreenActivity_ViewBinding implements Unbinder {
  private WristScreenActivity target;

  /**
   * Held only for unbind; the activity has no field for these rows.
   */
  private View rlRemindStartTimeView;

  private View rlRemindEndTimeView;

  public WristScreenActivity_ViewBinding(WristScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WristScreenActivity_ViewBinding(final WristScreenActivity target, View source) {
    this.target = target;

    View view;
    target.tvScreenStartTime = Utils.findRequiredViewAsType(source, R.id.tvScreenStartTime, "field 'tvScreenStartTime'", TextView.class);
    target.tvScreenEndTime = Utils.findRequiredViewAsType(source, R.id.tvScreenEndTime, "field 'tvScreenEndTime'", TextView.class);
    target.layoutShow = Utils.findRequiredViewAsType(source, R.id.layoutShow, "field 'layoutShow'", LinearLayout.class);
    target.itScreen = Utils.findRequiredViewAsType(source, R.id.itScreen, "field 'itScreen'", ItemToggleLayout.class);
    // Bound for the click method alone, so the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
    rlRemindStartTimeView = view;
    // Debounced, so a quick double tap calls selecStatrTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecStatrTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
    rlRemindEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecEndTime();
      }
    });
  }

  @Override
  public void unbind() {
    WristScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.tvScreenStartTime = null;
    target.tvScreenEndTime = null;
    target.layoutShow = null;
    target.itScreen = null;

    // Removing the listeners drops their reference to target.
    rlRemindStartTimeView.setOnClickListener(null);
    rlRemindStartTimeView = null;
    rlRemindEndTimeView.setOnClickListener(null);
    rlRemindEndTimeView = null;
  }
}
