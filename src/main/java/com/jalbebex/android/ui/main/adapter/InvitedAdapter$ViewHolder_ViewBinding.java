/*
 * Binds an invitation row's ViewHolder to its avatar, name text, accept and reject icons and
 * divider by looking up each one in the item view. Unbind clears them and marks the binding as
 * spent.
 */
package com.jalbebex.android.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class InvitedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitedAdapter.ViewHolder target;

  public InvitedAdapter$ViewHolder_ViewBinding(InvitedAdapter.ViewHolder target, View source) {
    this.target = target;

    target.inviterAvatar = Utils.findRequiredViewAsType(source, R.id.inviterAvatar, "field 'inviterAvatar'", ImageView.class);
    target.inviterName = Utils.findRequiredViewAsType(source, R.id.inviterName, "field 'inviterName'", TextView.class);
    // Accept and reject are bound as ImageView, so the layout must use image views for these ids
    // or the typed lookup fails.
    target.inviterYes = Utils.findRequiredViewAsType(source, R.id.inviterYes, "field 'inviterYes'", ImageView.class);
    target.inviterNo = Utils.findRequiredViewAsType(source, R.id.inviterNo, "field 'inviterNo'", ImageView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    InvitedAdapter.ViewHolder target = this.target;
    // A repeat unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviterAvatar = null;
    target.inviterName = null;
    target.inviterYes = null;
    target.inviterNo = null;
    target.viewLine = null;
  }
}
