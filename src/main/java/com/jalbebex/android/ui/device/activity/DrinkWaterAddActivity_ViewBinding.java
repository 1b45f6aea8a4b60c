/*
 * Connects DrinkWaterAddActivity's five text fields to their layout views and routes clicks on the
 * two quick-add rows to addWater1 and addWater2. unbind reverses both steps.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DrinkWaterAddActivity_ViewBinding implements Unbinder {
  private DrinkWaterAddActivity target;

  /**
   * The clicked views are kept so that unbind can remove their listeners, because the activity's
   * fields don't refer to them.
   */
  private View addWater1View;

  private View addWater2View;

  public DrinkWaterAddActivity_ViewBinding(DrinkWaterAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrinkWaterAddActivity_ViewBinding(final DrinkWaterAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, and names the field
    // in its message.
    target.etDrinkWaterGoal = Utils.findRequiredViewAsType(source, R.id.etDrinkWaterGoal, "field 'etDrinkWaterGoal'", EditText.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_fast_add = Utils.findRequiredViewAsType(source, R.id.tv_fast_add, "field 'tv_fast_add'", TextView.class);
    target.tv_left_box = Utils.findRequiredViewAsType(source, R.id.tv_left_box, "field 'tv_left_box'", TextView.class);
    target.tv_right_box = Utils.findRequiredViewAsType(source, R.id.tv_right_box, "field 'tv_right_box'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rlQukAdd1, "method 'addWater1'");
    addWater1View = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // quick double tap fills the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWater1();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlQukAdd2, "method 'addWater2'");
    addWater2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWater2();
      }
    });
  }

  @Override
  public void unbind() {
    DrinkWaterAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDrinkWaterGoal = null;
    target.tv_unit = null;
    target.tv_fast_add = null;
    target.tv_left_box = null;
    target.tv_right_box = null;

    // Removing the listeners lets the views drop their reference to the activity.
    addWater1View.setOnClickListener(null);
    addWater1View = null;
    addWater2View.setOnClickListener(null);
    addWater2View = null;
  }
}
