/*
 * Connects DetailSleepActivity2's fields to views in its layout and sends clicks to its methods,
 * in the form ButterKnife generates. The constructor finds each required view by id, casts it to
 * the field's type and stores it on the target. The two arrows call changePreDay and
 * changeNextDay, and the four period tabs share target.onClick, which receives the clicked view.
 * unbind may run only once; afterwards the target's view fields are null and the click listeners
 * are removed.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;
import com.jalbebex.android.R;

public class DetailSleepActivity2_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DetailSleepActivity2 target;

  /**
   * Copies of the clickable views are kept here because unbind nulls the target's fields before it
   * removes the listeners.
   */
  private View ivPreDateView;
  private View ivNextDateView;
  private View tvDayView;
  private View tvMonthView;
  private View tvSixMonthView;
  private View tvYearView;

  public DetailSleepActivity2_ViewBinding(DetailSleepActivity2 target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DetailSleepActivity2_ViewBinding(final DetailSleepActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field from this description
    // string when the id is missing or the view has another type.
    target.sleepChart = Utils.findRequiredViewAsType(source, R.id.sleepChart, "field 'sleepChart'", CandleStickChart.class);
    target.sleepBarChart = Utils.findRequiredViewAsType(source, R.id.sleepBarChart, "field 'sleepBarChart'", BarChart.class);
    // sleepLine is bound as a plain View, with no cast.
    target.sleepLine = Utils.findRequiredView(source, R.id.sleepLine, "field 'sleepLine'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Views that also handle clicks are found once, cast for the field and kept in the matching
    // View field for unbind.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a burst
    // of taps reaches the activity once.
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
    target.tvSleepStatus = Utils.findRequiredViewAsType(source, R.id.tvSleepStatus, "field 'tvSleepStatus'", TextView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
    target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.tvSleepHour, "field 'tvSleepHour'", TextView.class);
    target.tvTotalSleep = Utils.findRequiredViewAsType(source, R.id.tvTotalSleep, "field 'tvTotalSleep'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.sleepPieChart = Utils.findRequiredViewAsType(source, R.id.sleepPieChart, "field 'sleepPieChart'", PieChart.class);
    target.tvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tvStartSleepTime, "field 'tvStartSleepTime'", TextView.class);
    target.tvLightSleepTime = Utils.findRequiredViewAsType(source, R.id.tvLightSleepTime, "field 'tvLightSleepTime'", TextView.class);
    target.tvDeepSleepTime = Utils.findRequiredViewAsType(source, R.id.tvDeepSleepTime, "field 'tvDeepSleepTime'", TextView.class);
    target.tvAwakeTime = Utils.findRequiredViewAsType(source, R.id.tvAwakeTime, "field 'tvAwakeTime'", TextView.class);
    // All four period tabs call onClick with the clicked view, so the target must tell them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayView = view;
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
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    tvSixMonthView = view;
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
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.img_nodata = Utils.findRequiredViewAsType(source, R.id.img_nodata, "field 'img_nodata'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so the fields can still be cleared after this.target is set to null.
    DetailSleepActivity2 target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sleepChart = null;
    target.sleepBarChart = null;
    target.sleepLine = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvSleepStatus = null;
    target.tvSleepTime = null;
    target.tvSleepHour = null;
    target.tvTotalSleep = null;
    target.showData = null;
    target.tvNoData = null;
    target.sleepPieChart = null;
    target.tvStartSleepTime = null;
    target.tvLightSleepTime = null;
    target.tvDeepSleepTime = null;
    target.tvAwakeTime = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.tvTag = null;
    target.img_nodata = null;

    // The listeners are removed so these views stop holding the anonymous listeners, which keep a
    // reference to the target activity.
    ivPreDateView.setOnClickListener(null);
    ivPreDateView = null;
    ivNextDateView.setOnClickListener(null);
    ivNextDateView = null;
    tvDayView.setOnClickListener(null);
    tvDayView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    tvSixMonthView.setOnClickListener(null);
    tvSixMonthView = null;
    tvYearView.setOnClickListener(null);
    tvYearView = null;
  }
}
