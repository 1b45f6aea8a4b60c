/*
 * Binds DrinkWaterHistoryActivity's view fields and click handlers to views found under a root
 * view, and reverses that in unbind. Each required id is looked up in turn. Views that have a
 * click handler are also kept in private fields so unbind can detach their listeners. The
 * listeners are DebouncingOnClickListener wrappers that call changePreDay, changeNextDay, onClick
 * or setGoal on the activity, and unbind works once after construction and throws if repeated.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.jalbebex.android.R;

public class DrinkWaterHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses that null state to refuse a second call.
   */
  private DrinkWaterHistoryActivity target;

  /**
   * Kept only for unbind; rbYear, rbDay, rbOneMonth, rbSixMonth, ivSelectedDate and rlEditGoal
   * have no matching activity field, so these references are the only handle to their listeners.
   */
  private View ivPreDateClick;
  private View ivNextDateClick;
  private View tvDateClick;
  private View rbYearClick;
  private View rbDayClick;
  private View rbOneMonthClick;
  private View rbSixMonthClick;
  private View ivSelectedDateClick;
  private View rlEditGoalClick;

  /**
   * Searches the window's decor view, so the activity's layout must already be set, or the
   * required lookups throw.
   */
  public DrinkWaterHistoryActivity_ViewBinding(DrinkWaterHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order and each throws if its id is absent, naming the field or method from the
   * quoted text; after a failure, earlier target fields stay assigned and later ones remain unset.
   */
  public DrinkWaterHistoryActivity_ViewBinding(final DrinkWaterHistoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it to BarChart, throwing if the view
    // under this id has another class.
    target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.bloodDayChart, "field 'bloodDayChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    ivPreDateClick = view;
    // Debounced, so clicks that arrive before the listener re-enables itself on a later
    // main-thread pass are dropped rather than moving the date twice.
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
    // tvDate is both a bound field and an onClick source; it shares onClick with the four rb views
    // and ivSelectedDate, so the clicked view passed in is what distinguishes them.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These display views are bound without listeners, so unbind only sets their fields to null.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.mSeekBar, "field 'mSeekBar'", SeekBar.class);
    target.tvWaterPrecent = Utils.findRequiredViewAsType(source, R.id.tvWaterPrecent, "field 'tvWaterPrecent'", TextView.class);
    target.waterTotal = Utils.findRequiredViewAsType(source, R.id.waterTotal, "field 'waterTotal'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.waterTotal2 = Utils.findRequiredViewAsType(source, R.id.waterTotal2, "field 'waterTotal2'", TextView.class);
    target.waterAvg = Utils.findRequiredViewAsType(source, R.id.waterAvg, "field 'waterAvg'", TextView.class);
    target.llDay = Utils.findRequiredViewAsType(source, R.id.llDay, "field 'llDay'", LinearLayout.class);
    target.llMonth = Utils.findRequiredViewAsType(source, R.id.llMonth, "field 'llMonth'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    // Found with findRequiredView and no cast, since only the click matters and the view is never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    rbYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    rbDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    rbOneMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    rbSixMonthClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    ivSelectedDateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rlEditGoal calls setGoal, which takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.rlEditGoal, "method 'setGoal'");
    rlEditGoalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setGoal();
      }
    });
  }

  @Override
  public void unbind() {
    DrinkWaterHistoryActivity target = this.target;
    // The null check comes before any clearing, so a repeated unbind throws before it touches
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these fields to null drops the activity's references to its views.
    target.bloodDayChart = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.mSeekBar = null;
    target.tvWaterPrecent = null;
    target.waterTotal = null;
    target.mRecyclerView = null;
    target.waterTotal2 = null;
    target.waterAvg = null;
    target.llDay = null;
    target.llMonth = null;
    target.mNestedScrollView = null;

    // Listeners are removed from the views because each one captures target; leaving them set
    // would keep the activity reachable through the view tree.
    ivPreDateClick.setOnClickListener(null);
    ivPreDateClick = null;
    ivNextDateClick.setOnClickListener(null);
    ivNextDateClick = null;
    tvDateClick.setOnClickListener(null);
    tvDateClick = null;
    rbYearClick.setOnClickListener(null);
    rbYearClick = null;
    rbDayClick.setOnClickListener(null);
    rbDayClick = null;
    rbOneMonthClick.setOnClickListener(null);
    rbOneMonthClick = null;
    rbSixMonthClick.setOnClickListener(null);
    rbSixMonthClick = null;
    ivSelectedDateClick.setOnClickListener(null);
    ivSelectedDateClick = null;
    rlEditGoalClick.setOnClickListener(null);
    rlEditGoalClick = null;
  }
}
