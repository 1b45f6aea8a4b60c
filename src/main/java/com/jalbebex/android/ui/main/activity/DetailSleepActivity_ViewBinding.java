/*
 * Connects DetailSleepActivity's seventeen view fields and its click handlers to the layout, and
 * undoes that in unbind. Sleep figures and the two sleep charts are plain fields; the date and
 * period views, the arrows and five more views get debouncing listeners, with the arrows calling
 * changePreDay or changeNextDay and the rest calling onClick with the tapped view. Each clickable
 * view is kept privately, so unbind, which must run exactly once after the constructor, can remove
 * listeners after clearing the activity's fields.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.SleepBarChart;
import com.jalbebex.android.views.SleepBarDetailChart;

public class DetailSleepActivity_ViewBinding implements Unbinder {
  private DetailSleepActivity target;

  /**
   * Eleven private copies of the clickable views; the four rb views and ivSelectedDate exist only
   * here, not on the activity.
   */
  private View tvDateView;
  private View tvWeekView;
  private View tvMonthView;
  private View tvYearView;
  private View ivPreDateView;
  private View ivNextDateView;
  private View rbDayView;
  private View rbOneMonthView;
  private View rbSixMonthView;
  private View rbYearView;
  private View ivSelectedDateView;

  /**
   * Looks up every id inside the window's decor view, so the activity's content must be set before
   * this is built.
   */
  public DetailSleepActivity_ViewBinding(DetailSleepActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailSleepActivity_ViewBinding(final DetailSleepActivity target, View source) {
    this.target = target;

    View view;
    // Start, deep, light and wake sleep each get an hour and a minute TextView; any missing id or
    // wrong class makes the lookup throw with the field's name, so layout mismatches surface at
    // bind time.
    target.tvStartSleepH = Utils.findRequiredViewAsType(source, R.id.tvStartSleepH, "field 'tvStartSleepH'", TextView.class);
    target.tvStartSleepM = Utils.findRequiredViewAsType(source, R.id.tvStartSleepM, "field 'tvStartSleepM'", TextView.class);
    target.tvDeepSleepH = Utils.findRequiredViewAsType(source, R.id.tvDeepSleepH, "field 'tvDeepSleepH'", TextView.class);
    target.tvDeepSleepM = Utils.findRequiredViewAsType(source, R.id.tvDeepSleepM, "field 'tvDeepSleepM'", TextView.class);
    target.tvLightSleepH = Utils.findRequiredViewAsType(source, R.id.tvLightSleepH, "field 'tvLightSleepH'", TextView.class);
    target.tvLightSleepM = Utils.findRequiredViewAsType(source, R.id.tvLightSleepM, "field 'tvLightSleepM'", TextView.class);
    target.tvWakeSleepH = Utils.findRequiredViewAsType(source, R.id.tvWakeSleepH, "field 'tvWakeSleepH'", TextView.class);
    target.tvWakeSleepM = Utils.findRequiredViewAsType(source, R.id.tvWakeSleepM, "field 'tvWakeSleepM'", TextView.class);
    // The two charts are bound by their own classes, SleepBarChart and SleepBarDetailChart, so the
    // layout must use these views or subclasses of them.
    target.sleep_BarChart = Utils.findRequiredViewAsType(source, R.id.sleep_BarChart, "field 'sleep_BarChart'", SleepBarChart.class);
    target.sleepdetailbar = Utils.findRequiredViewAsType(source, R.id.sleepdetailbar, "field 'sleepdetailbar'", SleepBarDetailChart.class);
    // tvDate is both a field and a click source, so the activity can write the date and react when
    // it is tapped.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike the two heart rate bindings, here tvWeek is clickable and shares onClick with tvDate,
    // tvMonth and tvYear; the activity tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tvWeek, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    tvWeekView = view;
    // The debouncing listener lets one click through until it is handled, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrows call the no-argument changePreDay and changeNextDay, not onClick.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    // tvTotal is bound as a field only, with no listener.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    // The rb views and ivSelectedDate are click sources only; the activity receives them as the
    // view argument of onClick and holds no field for them.
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayView = view;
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
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    rbYearView = view;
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
   * Throws on a second call because target is cleared first; the activity's seventeen fields are
   * null after this and must not be read.
   */
  @Override
  public void unbind() {
    DetailSleepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartSleepH = null;
    target.tvStartSleepM = null;
    target.tvDeepSleepH = null;
    target.tvDeepSleepM = null;
    target.tvLightSleepH = null;
    target.tvLightSleepM = null;
    target.tvWakeSleepH = null;
    target.tvWakeSleepM = null;
    target.sleep_BarChart = null;
    target.sleepdetailbar = null;
    target.tvDate = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvTotal = null;

    // Listeners are removed through the private copies, since the activity fields were nulled
    // above; this breaks the link from each view to the listener that holds the activity.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvWeekView.setOnClickListener(null);
    tvWeekView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    rbDayView.setOnClickListener(null);
    rbDayView = null;
    rbOneMonthView.setOnClickListener(null);
    rbOneMonthView = null;
    rbSixMonthView.setOnClickListener(null);
    rbSixMonthView = null;
    rbYearView.setOnClickListener(null);
    rbYearView = null;
    ivSelectedDateView.setOnClickListener(null);
    ivSelectedDateView = null;
  }
}
