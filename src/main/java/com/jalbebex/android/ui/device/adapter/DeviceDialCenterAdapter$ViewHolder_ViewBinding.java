/*
 * Binds the background and theme image views of a dial-center row holder and clears them on
 * unbind. Lookups throw, naming the field, when an id is missing or has the wrong type. A repeated
 * unbind throws because the target is nulled first.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DeviceDialCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceDialCenterAdapter.ViewHolder target;

  public DeviceDialCenterAdapter$ViewHolder_ViewBinding(DeviceDialCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.center_theme = Utils.findRequiredViewAsType(source, R.id.center_theme, "field 'center_theme'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceDialCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.center_theme = null;
  }
}
