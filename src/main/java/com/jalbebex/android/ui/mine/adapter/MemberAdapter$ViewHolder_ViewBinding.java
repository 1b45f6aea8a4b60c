/*
 * Butter Knife binding for MemberAdapter.ViewHolder. The constructor copies the row container,
 * avatar, name, device, sync-time, settings and selection views from a row view into the holder,
 * and unbind() releases them.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ViewHolder target;

  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // layoutItem must be a RelativeLayout in item_member; a missing id or a different type throws
    // IllegalStateException with the field name in its message.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layoutItem, "field 'layoutItem'", RelativeLayout.class);
    target.memberAvatar = Utils.findRequiredViewAsType(source, R.id.memberAvatar, "field 'memberAvatar'", ImageView.class);
    target.memberName = Utils.findRequiredViewAsType(source, R.id.memberName, "field 'memberName'", TextView.class);
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.deviceName, "field 'deviceName'", TextView.class);
    target.uploadTime = Utils.findRequiredViewAsType(source, R.id.uploadTime, "field 'uploadTime'", TextView.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.ivSet, "field 'ivSet'", ImageView.class);
    // All seven lookups are required, so removing any of these ids from the layout breaks binding
    // for every row.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutItem = null;
    target.memberAvatar = null;
    target.memberName = null;
    target.deviceName = null;
    target.uploadTime = null;
    target.ivSet = null;
    target.ivSelect = null;
  }
}
