/*
 * Finds the name and time TextViews of a drink water goal item by id, stores them in the holder,
 * and nulls them on unbind, throwing if unbind runs twice.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DrinkWaterGoalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrinkWaterGoalAdapter.ViewHolder target;

  public DrinkWaterGoalAdapter$ViewHolder_ViewBinding(DrinkWaterGoalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DrinkWaterGoalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
  }
}
