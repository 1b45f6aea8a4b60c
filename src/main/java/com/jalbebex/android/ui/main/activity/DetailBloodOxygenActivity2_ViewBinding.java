/*
 * Binds the views of DetailBloodOxygenActivity2 and wires their clicks, in ButterKnife's binding
 * style. The constructor looks each required view up by id and stores it on the target's fields.
 * It then attaches debouncing click listeners that forward the date arrows to changePreDay and
 * changeNextDay and the four period tabs to onClick. unbind reverses all of it: it nulls the
 * target's fields, detaches the listeners and clears its own references, and it may run only once
 * per binding.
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

public class DetailBloodOxygenActivity2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private DetailBloodOxygenActivity2 target;

  /**
   * Clickable views are kept so that unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View ivPreDateClickView;
  private View ivNextDateClickView;
  private View tvDayClickView;
  private View tvMonthClickView;
  private View tvSixMonthClickView;
  private View tvYearClickView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * layout, which must already be set.
   */
  public DetailBloodOxygenActivity2_ViewBinding(DetailBloodOxygenActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a wrong view type makes Utils throw with the quoted
   * field description, so a layout that drops any of these ids fails here at binding time.
   */
  public DetailBloodOxygenActivity2_ViewBinding(final DetailBloodOxygenActivity2 target,
      View source) {
    this.target = target;

    View view;
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The view is found once and serves both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateClickView = view;
    // ButterKnife's debouncing listener filters repeated clicks before calling the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayClickView = view;
    // All four tabs share onClick, which receives the clicked view so it can tell the tabs apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    tvSixMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.tvTagNew = Utils.findRequiredViewAsType(source, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call. Otherwise it nulls the view fields, then
   * removes each listener before dropping the stored view, so the views keep no reference to the
   * target.
   */
  @Override
  public void unbind() {
    DetailBloodOxygenActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBarChart = null;
    target.barLine = null;
    target.tvDate = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvTime = null;
    target.tvValue = null;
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
    target.tvTagNew = null;
    target.tvNewValue = null;

    ivPreDateClickView.setOnClickListener(null);
    ivPreDateClickView = null;
    ivNextDateClickView.setOnClickListener(null);
    ivNextDateClickView = null;
    tvDayClickView.setOnClickListener(null);
    tvDayClickView = null;
    tvMonthClickView.setOnClickListener(null);
    tvMonthClickView = null;
    tvSixMonthClickView.setOnClickListener(null);
    tvSixMonthClickView = null;
    tvYearClickView.setOnClickListener(null);
    tvYearClickView = null;
  }
}
