/*
 * Binds a SelectRemindActivity to its layout: the constructor stores the required mRecyclerView
 * found under the given root, and unbind clears it. There are no click listeners to detach.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SelectRemindActivity_ViewBinding implements Unbinder {
  private SelectRemindActivity target;

  public SelectRemindActivity_ViewBinding(SelectRemindActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectRemindActivity_ViewBinding(SelectRemindActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectRemindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field means a second unbind throws IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
  }
}
