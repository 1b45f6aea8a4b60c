/*
 * Binds a family row's ViewHolder to its avatar, name and divider views from the item view, and
 * releases those references on unbind. Unbind must come after binding and works only once.
 */
package com.jalbebex.android.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class FamilyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamilyAdapter.ViewHolder target;

  public FamilyAdapter$ViewHolder_ViewBinding(FamilyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.familyAvatar = Utils.findRequiredViewAsType(source, R.id.familyAvatar, "field 'familyAvatar'", ImageView.class);
    target.familyName = Utils.findRequiredViewAsType(source, R.id.familyName, "field 'familyName'", TextView.class);
    // viewLine is a plain View, so it is fetched without a type cast.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    FamilyAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyAvatar = null;
    target.familyName = null;
    target.viewLine = null;
  }
}
