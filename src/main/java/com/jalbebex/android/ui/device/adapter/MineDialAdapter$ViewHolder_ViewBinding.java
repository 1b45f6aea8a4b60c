/*
 * Finds the three image views and the reLayout container of a MineDialAdapter row by id, stores
 * them in the holder, and sets them back to null on unbind. The lookups fail if an id is absent or
 * holds another view type.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MineDialAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineDialAdapter.ViewHolder target;

  public MineDialAdapter$ViewHolder_ViewBinding(MineDialAdapter.ViewHolder target, View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.center_theme = Utils.findRequiredViewAsType(source, R.id.center_theme, "field 'center_theme'", ImageView.class);
    target.center_select = Utils.findRequiredViewAsType(source, R.id.center_select, "field 'center_select'", ImageView.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'reLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineDialAdapter.ViewHolder target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.center_theme = null;
    target.center_select = null;
    target.reLayout = null;
  }
}
