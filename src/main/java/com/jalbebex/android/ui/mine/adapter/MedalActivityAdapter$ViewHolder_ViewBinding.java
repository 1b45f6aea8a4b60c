/*
 * Butter Knife binding for MedalActivityAdapter.ViewHolder. It looks up the category title and the
 * nested RecyclerView in a row view, and unbind() nulls them, failing if called twice.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MedalActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedalActivityAdapter.ViewHolder target;

  public MedalActivityAdapter$ViewHolder_ViewBinding(MedalActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if item_meadal_activity lacks the id or holds a
    // view of a different type.
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MedalActivityAdapter.ViewHolder target = this.target;
    // target is cleared first, so a repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtType = null;
    target.mRecyclerView = null;
  }
}
