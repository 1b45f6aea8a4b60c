/*
 * Connects the two views of a SymptomAdapter.ViewHolder to the widgets in its row, and clears them
 * again. The constructor looks up both views in the given root view at once. unbind may run just
 * once afterward, because a second call throws once the target is cleared.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SymptomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SymptomAdapter.ViewHolder target;

  public SymptomAdapter$ViewHolder_ViewBinding(SymptomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.weekDayName = Utils.findRequiredViewAsType(source, R.id.weekDayName, "field 'weekDayName'", TextView.class);
    target.isSelect = Utils.findRequiredViewAsType(source, R.id.isSelect, "field 'isSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SymptomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weekDayName = null;
    target.isSelect = null;
  }
}
