/*
 * Assigns UnitActivity's four check-mark views and the temperature layout by id, and clears them
 * on unbind. No click listeners are set here, because UnitActivity attaches its row listeners
 * itself in initView.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class UnitActivity_ViewBinding implements Unbinder {
  private UnitActivity target;

  public UnitActivity_ViewBinding(UnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The check marks are bound as plain View, so any view type fits. Only layoutTemp must be a
   * LinearLayout.
   */
  public UnitActivity_ViewBinding(UnitActivity target, View source) {
    this.target = target;

    target.ivKm = Utils.findRequiredView(source, R.id.ivKm, "field 'ivKm'");
    target.ivFt = Utils.findRequiredView(source, R.id.ivFt, "field 'ivFt'");
    target.ivSs = Utils.findRequiredView(source, R.id.ivSs, "field 'ivSs'");
    target.ivHs = Utils.findRequiredView(source, R.id.ivHs, "field 'ivHs'");
    target.layoutTemp = Utils.findRequiredViewAsType(source, R.id.layoutTemp, "field 'layoutTemp'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UnitActivity target = this.target;
    // Refuses a second unbind, since the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivKm = null;
    target.ivFt = null;
    target.ivSs = null;
    target.ivHs = null;
    target.layoutTemp = null;
  }
}
