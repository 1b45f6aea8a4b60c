/*
 * Binds the four views of the editable dial item, three images and the RelativeLayout reLayout,
 * into the holder's fields and clears them on unbind. A missing id or a wrong view type makes the
 * constructor fail.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DialCenterEditAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialCenterEditAdapter.ViewHolder target;

  public DialCenterEditAdapter$ViewHolder_ViewBinding(DialCenterEditAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
    target.center_theme = Utils.findRequiredViewAsType(source, R.id.center_theme, "field 'center_theme'", ImageView.class);
    target.center_select = Utils.findRequiredViewAsType(source, R.id.center_select, "field 'center_select'", ImageView.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.reLayout, "field 'reLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DialCenterEditAdapter.ViewHolder target = this.target;
    // Throws on a second call, so a repeated unbind is reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.center_bg = null;
    target.center_theme = null;
    target.center_select = null;
    target.reLayout = null;
  }
}
