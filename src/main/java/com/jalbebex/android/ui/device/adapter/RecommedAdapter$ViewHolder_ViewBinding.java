/*
 * Wires the three views of a RecommedAdapter.ViewHolder from an inflated row and later releases
 * them. The constructor finds each view by id and type inside the source view, and unbind clears
 * the stored holder, so it may run only once.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class RecommedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommedAdapter.ViewHolder target;

  public RecommedAdapter$ViewHolder_ViewBinding(RecommedAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, so a
    // layout lacking any of these ids fails here rather than later.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommedAdapter.ViewHolder target = this.target;
    // Once target is cleared, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
    target.tvMore = null;
    target.mRecyclerView = null;
  }
}
