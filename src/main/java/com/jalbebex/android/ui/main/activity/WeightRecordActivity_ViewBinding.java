/*
 * Binds WeightRecordActivity's expandable list and empty-state layout to views under a root view.
 * There are no click handlers, so unbind only nulls the two fields and clears the target.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class WeightRecordActivity_ViewBinding implements Unbinder {
  private WeightRecordActivity target;

  public WeightRecordActivity_ViewBinding(WeightRecordActivity target) {
    // The root is the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WeightRecordActivity_ViewBinding(WeightRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not an ExpandableListView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ExpandableListView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WeightRecordActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutNoData = null;
  }
}
