/*
 * Finds the expandable record list and the empty-state layout under a root view and stores them in
 * the activity's fields, and unbind clears them again. A missing id or a view of another type
 * fails during construction. The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class EcgRecordActivity_ViewBinding implements Unbinder {
  private EcgRecordActivity target;

  @UiThread
  public EcgRecordActivity_ViewBinding(EcgRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgRecordActivity_ViewBinding(EcgRecordActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", ExpandableListView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgRecordActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.layoutNoData = null;
  }
}
