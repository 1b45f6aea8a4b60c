/*
 * Binds WeightDetailActivity's chart, text, layout and image fields to views under a root view. It
 * also wires two click handlers: the record button calls addWeightRecord() and the weight-target
 * text calls setWeightTarger(). unbind nulls every bound field, detaches both listeners and clears
 * the target, so the activity's view fields are null afterwards. Each required lookup throws if
 * the view is absent or has another type.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalbebex.android.R;

public class WeightDetailActivity_ViewBinding implements Unbinder {
  private WeightDetailActivity target;

  private View btnRecordView;
  private View tvSetWeightTargetView;

  public WeightDetailActivity_ViewBinding(WeightDetailActivity target) {
    // The decor view is only usable after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  public WeightDetailActivity_ViewBinding(final WeightDetailActivity target, View source) {
    this.target = target;

    View view;
    target.weightChart = Utils.findRequiredViewAsType(source, R.id.weightChart, "field 'weightChart'", LineChart.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tvBmi, "field 'tvBmi'", TextView.class);
    // The description names both the field and the method, so a failure message shows which
    // binding needed this view.
    view = Utils.findRequiredView(source, R.id.btnRecord, "field 'btnRecord' and method 'addWeightRecord'");
    target.btnRecord = Utils.castView(view, R.id.btnRecord, "field 'btnRecord'", Button.class);
    // btnRecord is both a field and a click source, so its view is kept to clear the listener in
    // unbind.
    btnRecordView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled on the main thread, so one tap records at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWeightRecord();
      }
    });
    // barLine is bound as a plain View, so no type check or cast is applied.
    target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
    target.tvWeightTarget = Utils.findRequiredViewAsType(source, R.id.tvWeightTarget, "field 'tvWeightTarget'", TextView.class);
    target.tvNeed = Utils.findRequiredViewAsType(source, R.id.tvNeed, "field 'tvNeed'", TextView.class);
    target.tvWeightNeed = Utils.findRequiredViewAsType(source, R.id.tvWeightNeed, "field 'tvWeightNeed'", TextView.class);
    target.tvTragetComplete = Utils.findRequiredViewAsType(source, R.id.tvTragetComplete, "field 'tvTragetComplete'", TextView.class);
    target.rlTarget = Utils.findRequiredViewAsType(source, R.id.rlTarget, "field 'rlTarget'", RelativeLayout.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rlLayout, "field 'rlLayout'", RelativeLayout.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", TextView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
    target.img_index_dian = Utils.findRequiredViewAsType(source, R.id.img_index_dian, "field 'img_index_dian'", ImageView.class);
    // tvSetWeightTarget is only a click source and no field receives it. Its view is stored so
    // unbind can still remove the listener.
    view = Utils.findRequiredView(source, R.id.tvSetWeightTarget, "method 'setWeightTarger'");
    tvSetWeightTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeightTarger();
      }
    });
  }

  @Override
  public void unbind() {
    WeightDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.weightChart = null;
    target.tvWeight = null;
    target.tvBmi = null;
    target.btnRecord = null;
    target.barLine = null;
    target.tvWeightTarget = null;
    target.tvNeed = null;
    target.tvWeightNeed = null;
    target.tvTragetComplete = null;
    target.rlTarget = null;
    target.rlLayout = null;
    target.tvDate1 = null;
    target.tvDate2 = null;
    target.img_index_dian = null;

    // Detaching both listeners drops the anonymous classes that capture the activity.
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    tvSetWeightTargetView.setOnClickListener(null);
    tvSetWeightTargetView = null;
  }
}
