/*
 * Binds a SelectWeekDayActivity to its layout: the constructor stores the required mRecyclerView
 * from the given root, and unbind clears it. No listeners are attached.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SelectWeekDayActivity_ViewBinding implements Unbinder {
  private SelectWeekDayActivity target;

  public SelectWeekDayActivity_ViewBinding(SelectWeekDayActivity target) {
    // Searches the decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SelectWeekDayActivity_ViewBinding(SelectWeekDayActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectWeekDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so calling unbind twice throws IllegalStateException.
    this.target = null;

    target.mRecyclerView = null;
  }
}
