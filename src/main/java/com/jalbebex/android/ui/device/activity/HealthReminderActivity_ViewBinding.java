/*
 * Wires HealthReminderActivity's rows and divider lines from its view tree and routes the three
 * row clicks through debouncing listeners to longSit, WaterWarn and HeartWarn. Each clicked view
 * is kept so unbind can detach its listener, and unbind also clears the activity's fields.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;

public class HealthReminderActivity_ViewBinding implements Unbinder {
  private HealthReminderActivity target;

  /**
   * One kept view per click target. Dividers have no listener and so are not kept.
   */
  private View view2131296695;

  private View view2131296665;

  private View view2131296668;

  public HealthReminderActivity_ViewBinding(HealthReminderActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HealthReminderActivity_ViewBinding(final HealthReminderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ilWater, "field 'ilWater' and method 'WaterWarn'");
    target.ilWater = Utils.castView(view, R.id.ilWater, "field 'ilWater'", ItemLableValue.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.WaterWarn();
      }
    });
    // The dividers are plain views bound only so initView can change their visibility.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewHeatWarn = Utils.findRequiredView(source, R.id.viewHeatWarn, "field 'viewHeatWarn'");
    view = Utils.findRequiredView(source, R.id.ilHeartWarn, "field 'ilHeartWarn' and method 'HeartWarn'");
    target.ilHeartWarn = Utils.castView(view, R.id.ilHeartWarn, "field 'ilHeartWarn'", ItemLableValue.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.HeartWarn();
      }
    });
    // ilLongSit is looked up only for its click. The activity has no field for it, so unbind
    // clears nothing on the target for it.
    view = Utils.findRequiredView(source, R.id.ilLongSit, "method 'longSit'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.longSit();
      }
    });
  }

  @Override
  public void unbind() {
    HealthReminderActivity target = this.target;
    // The target is nulled first, so any later unbind call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilWater = null;
    target.viewLine = null;
    target.viewHeatWarn = null;
    target.ilHeartWarn = null;

    // Every listener set in the constructor is removed here, and so is the long-sit one, which has
    // no matching field.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
  }
}
