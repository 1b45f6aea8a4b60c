/*
 * Looks up the day name text and selection mark of a SelectRemindAdapter.ViewHolder by id in an
 * inflated row, and clears both on unbind. A missing id or wrong view class throws during
 * construction, and a second unbind throws.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SelectRemindAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectRemindAdapter.ViewHolder target;

  public SelectRemindAdapter$ViewHolder_ViewBinding(SelectRemindAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.weekDayName = Utils.findRequiredViewAsType(source, R.id.weekDayName, "field 'weekDayName'", TextView.class);
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectRemindAdapter.ViewHolder target = this.target;
    // Clearing target below means any later unbind reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDayName = null;
    target.isSelect = null;
  }
}
