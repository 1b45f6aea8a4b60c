/*
 * Binds a SportModeActivity to its layout. The constructor fills two required RecyclerView fields,
 * mRecyclerViewShow and mRecyclerViewHide, from the given root, and unbind nulls both. No click
 * listeners are involved.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SportModeActivity_ViewBinding implements Unbinder {
  private SportModeActivity target;

  public SportModeActivity_ViewBinding(SportModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either id missing from source, or bound to a non-RecyclerView, makes the lookup throw.
   */
  public SportModeActivity_ViewBinding(SportModeActivity target, View source) {
    this.target = target;

    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
    target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.mRecyclerViewShow = null;
    target.mRecyclerViewHide = null;
  }
}
