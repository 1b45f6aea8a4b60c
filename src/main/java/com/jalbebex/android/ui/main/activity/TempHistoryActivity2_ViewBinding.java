/*
 * Binds a TempHistoryActivity2 screen's views to its fields and wires six of them to its click
 * methods, then undoes all of it in unbind. The constructor looks up each id under a root view,
 * casts it to the field's type and stores it on the target. The six clickable views are also kept
 * in this object's own fields, so unbind can still reach them after the target's fields are
 * nulled. unbind may run only once, because the target reference is the only record that the
 * bindings are live.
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

public class TempHistoryActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a second unbind finds null and
   * throws.
   */
  private TempHistoryActivity2 target;

  /**
   * Each of the six view fields exists only so unbind can remove that view's click listener.
   */
  private View view7f090236;

  private View view7f09023d;

  private View view7f09050e;

  private View view7f09053b;

  private View view7f090566;

  private View view7f0905a9;

  public TempHistoryActivity2_ViewBinding(TempHistoryActivity2 target) {
    // The activity's window decor view becomes the root, so each id is searched across the whole
    // window, and the content view must already be set for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public TempHistoryActivity2_ViewBinding(final TempHistoryActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent, so a layout missing
    // any id here fails at bind time instead of leaving a null field.
    target.barLine = Utils.findRequiredView(source, R.id.barLine, "field 'barLine'");
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    view7f090236 = view;
    // DebouncingOnClickListener ignores further taps until the first has been handled, so a quick
    // double tap calls changeNextDay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'mBarChart'", BarChart.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    // The four range tabs all call the target's single onClick with the tapped view, so onClick
    // has to tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    view7f09050e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    view7f09053b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
    target.tvSixMonth = Utils.castView(view, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
    view7f090566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    view7f0905a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.tvTagNew = Utils.findRequiredViewAsType(source, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
  }

  @Override
  public void unbind() {
    TempHistoryActivity2 target = this.target;
    // Clearing target before anything else makes a repeated call throw here instead of touching
    // views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barLine = null;
    target.ivNextDate = null;
    target.ivPreDate = null;
    target.mBarChart = null;
    target.rlAvg = null;
    target.showData = null;
    target.tvAvg = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvValue = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.tvTag = null;
    target.tvTotal = null;
    target.tvTagAvg = null;
    target.tvTagNew = null;
    target.tvNewValue = null;

    // The listeners are detached through this object's own references, because the target's fields
    // were nulled just above.
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
    view7f09053b.setOnClickListener(null);
    view7f09053b = null;
    view7f090566.setOnClickListener(null);
    view7f090566 = null;
    view7f0905a9.setOnClickListener(null);
    view7f0905a9 = null;
  }
}
