/*
 * Connects DetailHeartRateActivity's view fields and click handlers to its layout and undoes that
 * in unbind. The constructor binds eleven fields and sets debouncing listeners on twelve views:
 * the date arrows call changePreDay or changeNextDay, and every other clickable view calls onClick
 * with itself. Each clickable view is also kept in a private field, so unbind, which must run once
 * and only after the constructor, can remove its listener after the activity's fields are cleared.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.HeartRateChart;

public class DetailHeartRateActivity_ViewBinding implements Unbinder {
  private DetailHeartRateActivity target;

  /**
   * One private copy per clickable view, including five that have no field on the activity; unbind
   * clears listeners only through these.
   */
  private View ivNextDateView;
  private View ivPreDateView;
  private View tvDateView;
  private View tvDayView;
  private View tvMonthView;
  private View tvYearView;
  private View tvSixMonthView;
  private View rbDayView;
  private View rbYearView;
  private View rbOneMonthView;
  private View rbSixMonthView;
  private View ivSelectedDateView;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole window.
   */
  public DetailHeartRateActivity_ViewBinding(DetailHeartRateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailHeartRateActivity_ViewBinding(final DetailHeartRateActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the field or method, if the id is absent, and the
    // AsType and castView forms also throw if the view has another class, so a layout mismatch
    // fails here at bind time.
    target.heartRateChart = Utils.findRequiredViewAsType(source, R.id.heartRateChart, "field 'heartRateChart'", HeartRateChart.class);
    // The arrow buttons call the no-argument date handlers, not onClick.
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateView = view;
    // The debouncing listener lets only one click through until the current one is handled, so a
    // fast double tap calls changeNextDay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    target.tvAvHrValue = Utils.findRequiredViewAsType(source, R.id.tvAvHrValue, "field 'tvAvHrValue'", TextView.class);
    // tvDate is bound both as a field and as an onClick source, so the activity can set its text
    // and also react to taps on it.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHrValue = Utils.findRequiredViewAsType(source, R.id.tvHrValue, "field 'tvHrValue'", TextView.class);
    target.tvMaxHrValue = Utils.findRequiredViewAsType(source, R.id.tvMaxHrValue, "field 'tvMaxHrValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvWeek is a plain field with no listener here, unlike tvDay, tvMonth and tvYear.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click sources only: tvSixMonth, the four rb views and
    // ivSelectedDate have no activity field, so the activity sees them only as the view passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "method 'onClick'");
    tvSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    rbYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    rbOneMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    rbSixMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    ivSelectedDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is nulled first; after this the activity's fields are
   * null and must not be read.
   */
  @Override
  public void unbind() {
    DetailHeartRateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartRateChart = null;
    target.ivNextDate = null;
    target.ivPreDate = null;
    target.tvAvHrValue = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvHrValue = null;
    target.tvMaxHrValue = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvYear = null;

    // Listeners go through the private copies, since the activity fields are already null;
    // removing them frees the views from the listener objects that point at the activity.
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    tvSixMonthView.setOnClickListener(null);
    tvSixMonthView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
  }
}
