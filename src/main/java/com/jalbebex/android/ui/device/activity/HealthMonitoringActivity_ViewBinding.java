/*
 * Wires HealthMonitoringActivity's toggles, divider lines and calibration row from its view tree.
 * Only the calibration row gets a click listener, which calls setBloodPressureCalibration. unbind
 * clears the fields and that listener, and a second unbind throws.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;

public class HealthMonitoringActivity_ViewBinding implements Unbinder {
  private HealthMonitoringActivity target;

  /**
   * Only the calibration row is kept, because it is the one view here given a listener that unbind
   * must remove.
   */
  private View view2131296645;

  public HealthMonitoringActivity_ViewBinding(HealthMonitoringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthMonitoringActivity_ViewBinding(final HealthMonitoringActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing from the layout.
    target.ilHeartTest = Utils.findRequiredViewAsType(source, R.id.ilHeartTest, "field 'ilHeartTest'", ItemToggleLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.ilTempTest = Utils.findRequiredViewAsType(source, R.id.ilTempTest, "field 'ilTempTest'", ItemToggleLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.viewLine2, "field 'viewLine2'");
    // The calibration row is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.ilBloodPressureCalibration, "field 'ilBloodPressureCalibration' and method 'setBloodPressureCalibration'");
    target.ilBloodPressureCalibration = Utils.castView(view, R.id.ilBloodPressureCalibration, "field 'ilBloodPressureCalibration'", ItemLableValue.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBloodPressureCalibration();
      }
    });
  }

  @Override
  public void unbind() {
    HealthMonitoringActivity target = this.target;
    // The target is nulled first, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilHeartTest = null;
    target.viewLine = null;
    target.ilTempTest = null;
    target.viewLine2 = null;
    target.ilBloodPressureCalibration = null;

    // Removing the listener stops clicks from reaching the activity after unbind.
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
  }
}
