/*
 * Binds DrinkWaterHistoryActivity2's view fields and click handlers to views found under a root
 * view, and undoes that binding in unbind. The constructor looks up each required view by id and
 * stores it in the activity's field. For each clickable view it also keeps the view in a private
 * field so that unbind can detach its listener later. Every listener wraps a call back into the
 * activity through DebouncingOnClickListener. unbind must follow construction and can run only
 * once; a second call throws.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalbebex.android.R;

public class DrinkWaterHistoryActivity2_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DrinkWaterHistoryActivity2 target;

  /**
   * Clickable views are kept here only so unbind can clear their listeners; btnAddWater and
   * btn_set_goal have no activity field, so these references are the only handle to their
   * listeners.
   */
  private View ivPreDateClick;
  private View ivNextDateClick;
  private View tvDayClick;
  private View tvMonthClick;
  private View tvSixMonthClick;
  private View tvYearClick;
  private View btnAddWaterClick;
  private View btnSetGoalClick;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs, or the lookups below throw.
   */
  public DrinkWaterHistoryActivity2_ViewBinding(DrinkWaterHistoryActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through findRequiredView, which throws if the id is missing under source; the
   * quoted text names the field or method in that error. Lookups run in order, so a failure leaves
   * earlier fields of target assigned and later ones unset.
   */
  public DrinkWaterHistoryActivity2_ViewBinding(final DrinkWaterHistoryActivity2 target, View source) {
    this.target = target;

    View view;
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Finding and casting in two steps lets the same instance both fill the field and receive the
    // listener; castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateClick = view;
    // The debounced listener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass, so a fast double tap calls changePreDay only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    ivNextDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNextDay();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    // tvDay, tvMonth, tvSixMonth and tvYear all call the same onClick, and the clicked view passed
    // in is the only thing that tells the four apart.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    tvDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    tvMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    tvSixMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    tvYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These display views get no listener, so unbind only sets their fields to null.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.tvWaterPrecent = Utils.findRequiredViewAsType(source, R.id.tvWaterPrecent, "field 'tvWaterPrecent'", TextView.class);
    target.tvRecordTag = Utils.findRequiredViewAsType(source, R.id.tvRecordTag, "field 'tvRecordTag'", TextView.class);
    // This button is bound only for its click, with no field on the activity, so the kept
    // reference and the listener are all that exist for it.
    view = Utils.findRequiredView(source, R.id.btnAddWater, "method 'addWater'");
    btnAddWaterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addWater();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_goal, "method 'setGoal'");
    btnSetGoalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setGoal();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before any other work, so a second unbind fails the null check and
    // throws instead of touching the views again.
    DrinkWaterHistoryActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the activity's view fields to null drops its references into the view tree.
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
    target.mSeekBar = null;
    target.mRecyclerView = null;
    target.mNestedScrollView = null;
    target.tvWaterPrecent = null;
    target.tvRecordTag = null;

    // Each anonymous listener captures target, so listeners are removed from the views themselves;
    // if they stayed set, the views would keep the activity reachable.
    ivPreDateClick.setOnClickListener(null);
    ivPreDateClick = null;
    ivNextDateClick.setOnClickListener(null);
    ivNextDateClick = null;
    tvDayClick.setOnClickListener(null);
    tvDayClick = null;
    tvMonthClick.setOnClickListener(null);
    tvMonthClick = null;
    tvSixMonthClick.setOnClickListener(null);
    tvSixMonthClick = null;
    tvYearClick.setOnClickListener(null);
    tvYearClick = null;
    btnAddWaterClick.setOnClickListener(null);
    btnAddWaterClick = null;
    btnSetGoalClick.setOnClickListener(null);
    btnSetGoalClick = null;
  }
}
