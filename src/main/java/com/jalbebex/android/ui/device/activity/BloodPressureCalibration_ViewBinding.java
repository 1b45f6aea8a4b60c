/*
 * Wires BloodPressureCalibration's six TextView fields to their views in the layout. Clicks on the
 * three value fields and on the save button go to setHeartRate, setPressSs, setPressFz and onSave.
 * Each clickable view is also kept in a field here so that unbind can remove its listener. unbind
 * then sets both the activity's fields and these fields to null. A required view missing from the
 * layout makes the constructor throw.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class BloodPressureCalibration_ViewBinding implements Unbinder {
  private BloodPressureCalibration target;

  /**
   * Kept only so that unbind can remove the click listeners. btnSaveView has no matching field in
   * the activity.
   */
  private View etHeartView;
  private View etPressSsView;
  private View etPressFzView;
  private View btnSaveView;

  public BloodPressureCalibration_ViewBinding(BloodPressureCalibration target) {
    this(target, target.getWindow().getDecorView());
  }

  public BloodPressureCalibration_ViewBinding(final BloodPressureCalibration target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as a field and as a click target, so the lookup message names both for
    // error reports.
    view = Utils.findRequiredView(source, R.id.etHeart, "field 'etHeart' and method 'setHeartRate'");
    target.etHeart = Utils.castView(view, R.id.etHeart, "field 'etHeart'", TextView.class);
    etHeartView = view;
    // DebouncingOnClickListener drops a click that quickly follows another, so a double tap does
    // not open two input dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeartRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.etPressSs, "field 'etPressSs' and method 'setPressSs'");
    target.etPressSs = Utils.castView(view, R.id.etPressSs, "field 'etPressSs'", TextView.class);
    etPressSsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPressSs();
      }
    });
    view = Utils.findRequiredView(source, R.id.etPressFz, "field 'etPressFz' and method 'setPressFz'");
    target.etPressFz = Utils.castView(view, R.id.etPressFz, "field 'etPressFz'", TextView.class);
    etPressFzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPressFz();
      }
    });
    // The three hint labels are bound as fields only and get no click listener.
    target.tvHeart = Utils.findRequiredViewAsType(source, R.id.tvHeart, "field 'tvHeart'", TextView.class);
    target.tvPressSs = Utils.findRequiredViewAsType(source, R.id.tvPressSs, "field 'tvPressSs'", TextView.class);
    target.tvPressFz = Utils.findRequiredViewAsType(source, R.id.tvPressFz, "field 'tvPressFz'", TextView.class);
    // The save button is looked up only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onSave'");
    btnSaveView = view;
    // Debounced like the others, so a quick double tap does not start two save writes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    BloodPressureCalibration target = this.target;
    // unbind works once. It clears target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etHeart = null;
    target.etPressSs = null;
    target.etPressFz = null;
    target.tvHeart = null;
    target.tvPressSs = null;
    target.tvPressFz = null;

    // Each anonymous listener holds the activity, so removing the listeners stops the views from
    // keeping that reference.
    etHeartView.setOnClickListener(null);
    etHeartView = null;
    etPressSsView.setOnClickListener(null);
    etPressSsView = null;
    etPressFzView.setOnClickListener(null);
    etPressFzView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
