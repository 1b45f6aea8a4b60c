/*
 * Butter Knife view binding for InvitedGuarDianAdapter.ViewHolder. The constructor looks up each
 * annotated view in the row's root view and assigns it to the holder's fields, and unbind() clears
 * those fields.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class InvitedGuarDianAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitedGuarDianAdapter.ViewHolder target;

  public InvitedGuarDianAdapter$ViewHolder_ViewBinding(InvitedGuarDianAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the layout lacks the
    // id or the view has another type, so item_inviter must contain all six ids.
    target.inviterAvatar = Utils.findRequiredViewAsType(source, R.id.inviterAvatar, "field 'inviterAvatar'", ImageView.class);
    target.inviterName = Utils.findRequiredViewAsType(source, R.id.inviterName, "field 'inviterName'", TextView.class);
    target.inviterTip = Utils.findRequiredViewAsType(source, R.id.inviterTip, "field 'inviterTip'", TextView.class);
    target.inviterYes = Utils.findRequiredViewAsType(source, R.id.inviterYes, "field 'inviterYes'", ImageView.class);
    target.inviterNo = Utils.findRequiredViewAsType(source, R.id.inviterNo, "field 'inviterNo'", ImageView.class);
    // viewLine is typed as a plain View, so only its presence is checked, not its class.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    InvitedGuarDianAdapter.ViewHolder target = this.target;
    // this.target is cleared before the fields, so a second unbind() call hits this check and
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviterAvatar = null;
    target.inviterName = null;
    target.inviterTip = null;
    target.inviterYes = null;
    target.inviterNo = null;
    target.viewLine = null;
  }
}
