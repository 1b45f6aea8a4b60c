/*
 * Binds the views of a DetailActivity2 layout to the activity's fields and connects six clickable
 * views to its handlers, then undoes both in unbind. The constructor looks up each view by id
 * under the given root, casts it to the field's type and stores it on the target. For each
 * clickable view it also keeps the uncast view in a private field, so that unbind can later detach
 * the listener. unbind clears the target's fields, removes the listeners and drops the kept views.
 * It may run only once, because it nulls the target reference on its first call.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalbebex.android.R;

public class DetailActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. A null value marks the binding as already cleared, and
   * unbind checks this to reject a second call.
   */
  private DetailActivity2 target;

  /**
   * These six references exist only so unbind can remove the click listeners. The target's
   * matching fields are set to null before the listeners are removed, so they can't be used for
   * that.
   */
  private View ivPreDateView;
  private View ivNextDateView;
  private View tvDayView;
  private View tvMonthView;
  private View tvSixMonthView;
  private View tvYearView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * window. The content view must already be set, or the required lookups below fail.
   */
  public DetailActivity2_ViewBinding(DetailActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity2_ViewBinding(final DetailActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted description in its message, if the id is
    // missing or the view has another type. The layout therefore has to contain every id bound
    // here.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.sleepLine = Utils.findRequiredView(source, R.id.sleepLine, "field 'sleepLine'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    View view;
    // The uncast view is looked up first because it carries the listener and is kept for unbind,
    // while the field gets the ImageView cast. The description names both the field and the method
    // so a failure points at both.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until a reset
    // posted to the main thread has run. A fast double tap therefore calls changePreDay only once.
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
    target.tvSleepTime_unit = Utils.findRequiredViewAsType(source, R.id.tvSleepTime_unit, "field 'tvSleepTime_unit'", TextView.class);
    target.tvSleepTime = Utils.findRequiredViewAsType(source, R.id.tvSleepTime, "field 'tvSleepTime'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayView = view;
    // All four range views call the same target.onClick with the clicked view p0, so the activity
    // has to tell them apart by that view's id.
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
    // The views from here to the end of the constructor are only stored; none of them gets a
    // listener.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.total_unit = Utils.findRequiredViewAsType(source, R.id.total_unit, "field 'total_unit'", TextView.class);
    target.avg_unit = Utils.findRequiredViewAsType(source, R.id.avg_unit, "field 'avg_unit'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_calander = Utils.findRequiredViewAsType(source, R.id.img_calander, "field 'img_calander'", ImageView.class);
    target.tv_titleNname = Utils.findRequiredViewAsType(source, R.id.tv_titleNname, "field 'tv_titleNname'", TextView.class);
    target.base_title_bg2 = Utils.findRequiredViewAsType(source, R.id.base_title_bg2, "field 'base_title_bg2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a repeated
    // call hits the guard and throws.
    DetailActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null means the activity no longer refers to its views after unbind.
    target.mBarChart = null;
    target.sleepLine = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvSleepStatus = null;
    target.tvSleepTime_unit = null;
    target.tvSleepTime = null;
    target.tvTotal = null;
    target.showData = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.tvTag = null;
    target.rlAvg = null;
    target.tvTagAvg = null;
    target.tvAvg = null;
    target.total_unit = null;
    target.avg_unit = null;
    target.img_back = null;
    target.img_calander = null;
    target.tv_titleNname = null;
    target.base_title_bg2 = null;

    // Each anonymous listener captured the final target, so detaching the listeners stops the
    // views from keeping the activity reachable.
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
