/*
 * Connects the name text and the mark icon of a TimeSystemAdapter.ViewHolder to the widgets found
 * in the row view, and sets them back to null on unbind. Both lookups run in the constructor, and
 * a second unbind throws because the target is already cleared.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class TimeSystemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeSystemAdapter.ViewHolder target;

  public TimeSystemAdapter$ViewHolder_ViewBinding(TimeSystemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimeSystemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivSelect = null;
  }
}
