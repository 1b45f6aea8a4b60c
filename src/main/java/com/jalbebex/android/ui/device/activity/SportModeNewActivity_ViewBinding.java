/*
 * Binds a SportModeNewActivity to its layout. The constructor looks up the two required
 * RecyclerView fields, mRecyclerViewShow and mRecyclerViewHide, under the given root, and unbind
 * sets both back to null. It attaches no listeners.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SportModeNewActivity_ViewBinding implements Unbinder {
  private SportModeNewActivity target;

  public SportModeNewActivity_ViewBinding(SportModeNewActivity target) {
    // Uses the decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SportModeNewActivity_ViewBinding(SportModeNewActivity target, View source) {
    this.target = target;

    target.mRecyclerViewShow = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewShow, "field 'mRecyclerViewShow'", RecyclerView.class);
    target.mRecyclerViewHide = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewHide, "field 'mRecyclerViewHide'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportModeNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind fails with IllegalStateException.
    this.target = null;

    target.mRecyclerViewShow = null;
    target.mRecyclerViewHide = null;
  }
}
