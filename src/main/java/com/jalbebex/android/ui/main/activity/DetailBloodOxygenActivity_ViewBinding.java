/*
 * Binds the blood-oxygen detail activity's layout views to its fields and sends their clicks to
 * its methods, then undoes all of it on unbind. The constructor looks up each view by id in the
 * source view and casts it to the field's type. For clickable views, it keeps the view in a
 * private field and attaches a debouncing listener that calls changePreDay, changeNextDay or
 * onClick on the activity. unbind may run only once after construction; it clears the activity's
 * fields and detaches and releases every stored view.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.jalbebex.android.R;

public class DetailBloodOxygenActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, which is how a second unbind is detected.
   */
  private DetailBloodOxygenActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; for the rb views and
   * ivSelectedDate this is the sole reference, as the activity has no field for them.
   */
  private View view7f09023d;

  private View view7f090236;

  private View view7f090506;

  private View view7f0903b7;

  private View view7f0903b4;

  private View view7f0903b5;

  private View view7f0903b6;

  private View view7f090243;

  public DetailBloodOxygenActivity_ViewBinding(DetailBloodOxygenActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DetailBloodOxygenActivity_ViewBinding(final DetailBloodOxygenActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is missing from source, the description string is used in
    // the error raised instead of leaving a null field.
    target.tvRangBloodValue = Utils.findRequiredViewAsType(source, R.id.tvRangBloodValue, "field 'tvRangBloodValue'", TextView.class);
    target.tvAvgBloodValue = Utils.findRequiredViewAsType(source, R.id.tvAvgBloodValue, "field 'tvAvgBloodValue'", TextView.class);
    target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.bloodDayChart, "field 'bloodDayChart'", LineChart.class);
    // Fetched as a plain View first because the same object is needed both for the typed field and
    // for the listener.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    view7f09023d = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeNextDay();
      }
    });
    // tvDate, the four rb views and ivSelectedDate all share target.onClick(v), so that method
    // must tell them apart by the passed view.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    view7f090506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    // No field is assigned for this view, only its click handler.
    view = Utils.findRequiredView(source, R.id.rbYear, "method 'onClick'");
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbDay, "method 'onClick'");
    view7f0903b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbOneMonth, "method 'onClick'");
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbSixMonth, "method 'onClick'");
    view7f0903b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSelectedDate, "method 'onClick'");
    view7f090243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DetailBloodOxygenActivity target = this.target;
    // Calling unbind twice throws here instead of failing on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRangBloodValue = null;
    target.tvAvgBloodValue = null;
    target.bloodDayChart = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;

    // Each listener captures the activity, so removing the listeners, as well as nulling the
    // fields, is what stops these views from keeping the activity reachable.
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f090506.setOnClickListener(null);
    view7f090506 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903b4.setOnClickListener(null);
    view7f0903b4 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
    view7f0903b6.setOnClickListener(null);
    view7f0903b6 = null;
    view7f090243.setOnClickListener(null);
    view7f090243 = null;
  }
}
