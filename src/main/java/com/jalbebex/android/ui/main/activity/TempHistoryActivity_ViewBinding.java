/*
 * Connects TempHistoryActivity's annotated views and click methods. The constructor looks up each
 * required id in the source view, stores it in the activity's field, and attaches a
 * DebouncingOnClickListener that calls changePreDay, changeNextDay or onClick. It keeps its own
 * reference to every clickable view so that unbind can later detach the listeners and null the
 * activity's view fields.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.TempChart;

public class TempHistoryActivity_ViewBinding implements Unbinder {
  private TempHistoryActivity target;

  /**
   * Each of these fields holds one clickable view only so that unbind can remove its listener.
   */
  private View view7f0901da;

  private View view7f0901d3;

  private View view7f09041b;

  private View view7f090302;

  private View view7f0902ff;

  private View view7f090300;

  private View view7f090301;

  private View view7f0901e0;

  /**
   * Looks up views from the window's decor view, so the activity's content view must already be
   * set.
   */
  public TempHistoryActivity_ViewBinding(TempHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempHistoryActivity_ViewBinding(final TempHistoryActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method tied to the id and is used in the failure
    // message if the id is not found.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    view7f0901da = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs;
    // changePreDay adds its own check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    // tvDate is both a bound field and a click source; onClick tells it apart from other sources
    // by its id.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    view7f09041b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so no extra reference is kept for them.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.tvHrValue, "field 'tvHrValue'", TextView.class);
    target.tvAvHrValue = Utils.findRequiredViewAsType(source, R.id.tvAvHrValue, "field 'tvAvHrValue'", TextView.class);
    target.tvMaxHrValue = Utils.findRequiredViewAsType(source, R.id.tvMaxHrValue, "field 'tvMaxHrValue'", TextView.class);
    target.heartRateChart = Utils.findRequiredViewAsType(source, R.id.heartRateChart, "field 'heartRateChart'", TempChart.class);
    // The radio buttons and the calendar icon have no activity field; they are found only to route
    // their clicks to onClick.
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    view7f090302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    view7f0902ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    view7f090300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    view7f090301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    view7f0901e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TempHistoryActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.tvHrValue = null;
    target.tvAvHrValue = null;
    target.tvMaxHrValue = null;
    target.heartRateChart = null;

    // Removing each listener before dropping the view reference means the views no longer hold the
    // listeners that point back to the activity.
    view7f0901da.setOnClickListener(null);
    view7f0901da = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f09041b.setOnClickListener(null);
    view7f09041b = null;
    view7f090302.setOnClickListener(null);
    view7f090302 = null;
    view7f0902ff.setOnClickListener(null);
    view7f0902ff = null;
    view7f090300.setOnClickListener(null);
    view7f090300 = null;
    view7f090301.setOnClickListener(null);
    view7f090301 = null;
    view7f0901e0.setOnClickListener(null);
    view7f0901e0 = null;
  }
}
