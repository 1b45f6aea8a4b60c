/*
 * Butter Knife binding for MedalActivityItemAdapter.ViewHolder. It assigns the medal image and
 * name views from a grid cell and clears them in unbind().
 */
package com.jalbebex.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MedalActivityItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedalActivityItemAdapter.ViewHolder target;

  public MedalActivityItemAdapter$ViewHolder_ViewBinding(MedalActivityItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if item_meadal_activity_item lacks medalRes or it is not an
    // ImageView; the same holds for medalName as a TextView.
    target.medalRes = Utils.findRequiredViewAsType(source, R.id.medalRes, "field 'medalRes'", ImageView.class);
    target.medalName = Utils.findRequiredViewAsType(source, R.id.medalName, "field 'medalName'", TextView.class);
  }

  @Override
  public void unbind() {
    MedalActivityItemAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so calling unbind() a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medalRes = null;
    target.medalName = null;
  }
}
