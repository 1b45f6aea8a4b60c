/*
 * Wires a drink-water row's ViewHolder to its four child views by looking up each id in the item
 * view and casting it, then clears those references on unbind. The constructor must run before the
 * holder's fields are read, and unbind may run only once, after which the target is null.
 */
package com.jalbebex.android.ui.main.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DrinkWaterDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrinkWaterDayAdapter.ViewHolder target;

  public DrinkWaterDayAdapter$ViewHolder_ViewBinding(DrinkWaterDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.waterTotal = Utils.findRequiredViewAsType(source, R.id.waterTotal, "field 'waterTotal'", TextView.class);
    target.tvWaterTime = Utils.findRequiredViewAsType(source, R.id.tvWaterTime, "field 'tvWaterTime'", TextView.class);
    target.layout_delete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layout_delete'", LinearLayout.class);
    target.waterTotal_unit = Utils.findRequiredViewAsType(source, R.id.waterTotal_unit, "field 'waterTotal_unit'", TextView.class);
  }

  @Override
  public void unbind() {
    DrinkWaterDayAdapter.ViewHolder target = this.target;
    // A second unbind call finds the target already nulled and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waterTotal = null;
    target.tvWaterTime = null;
    target.layout_delete = null;
    target.waterTotal_unit = null;
  }
}
