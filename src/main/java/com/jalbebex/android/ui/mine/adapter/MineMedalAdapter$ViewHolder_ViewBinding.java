/*
 * Butter Knife binding for MineMedalAdapter.ViewHolder. It assigns the single medal image view
 * from the row view and nulls it in unbind().
 */
package com.jalbebex.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MineMedalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineMedalAdapter.ViewHolder target;

  public MineMedalAdapter$ViewHolder_ViewBinding(MineMedalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if item_mine_meal has no medalRes of type ImageView.
    target.medalRes = Utils.findRequiredViewAsType(source, R.id.medalRes, "field 'medalRes'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineMedalAdapter.ViewHolder target = this.target;
    // A second unbind() throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalRes = null;
  }
}
