/*
 * Binds TimeSystemActivity's RecyclerView from the activity window, or from a given view, and
 * releases it in unbind. Binding fails if the layout has no view with that id.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class TimeSystemActivity_ViewBinding implements Unbinder {
  private TimeSystemActivity target;

  public TimeSystemActivity_ViewBinding(TimeSystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeSystemActivity_ViewBinding(TimeSystemActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimeSystemActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
