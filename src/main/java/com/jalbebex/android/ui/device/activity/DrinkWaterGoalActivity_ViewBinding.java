/*
 * Binds the activity's three view fields to their layout views by id and sets them to null on
 * unbind. The one-argument constructor looks views up from the window's decor view. unbind works
 * once; a second call throws IllegalStateException.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

public class DrinkWaterGoalActivity_ViewBinding implements Unbinder {
  private DrinkWaterGoalActivity target;

  public DrinkWaterGoalActivity_ViewBinding(DrinkWaterGoalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrinkWaterGoalActivity_ViewBinding(DrinkWaterGoalActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ilDrinkWaterOpen = Utils.findRequiredViewAsType(source, R.id.ilDrinkWaterOpen, "field 'ilDrinkWaterOpen'", ItemToggleLayout.class);
    target.etDrinkWaterGoal = Utils.findRequiredViewAsType(source, R.id.etDrinkWaterGoal, "field 'etDrinkWaterGoal'", EditText.class);
  }

  @Override
  public void unbind() {
    DrinkWaterGoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    target.mRecyclerView = null;
    target.ilDrinkWaterOpen = null;
    target.etDrinkWaterGoal = null;
  }
}
