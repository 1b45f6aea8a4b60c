/*
 * Binds the name text and the select mark of a language row holder, and clears them on unbind.
 * Each lookup throws, naming the field, if the id is missing or has another view type. A second
 * unbind call throws because the target is nulled first.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DeviceLanguageAdapter$Viewholder_ViewBinding implements Unbinder {
  private DeviceLanguageAdapter.Viewholder target;

  public DeviceLanguageAdapter$Viewholder_ViewBinding(DeviceLanguageAdapter.Viewholder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceLanguageAdapter.Viewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
  }
}
