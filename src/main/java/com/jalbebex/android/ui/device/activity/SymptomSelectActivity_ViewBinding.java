/*
 * Binds SymptomSelectActivity's RecyclerView from its layout and clears it again. The one-argument
 * constructor searches the activity window's decor view, and unbind nulls the field.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SymptomSelectActivity_ViewBinding implements Unbinder {
  private SymptomSelectActivity target;

  public SymptomSelectActivity_ViewBinding(SymptomSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SymptomSelectActivity_ViewBinding(SymptomSelectActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SymptomSelectActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
