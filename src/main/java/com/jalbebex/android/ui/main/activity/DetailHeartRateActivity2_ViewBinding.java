/*
 * Connects DetailHeartRateActivity2's view fields and click handlers to the views of its layout,
 * and undoes that in unbind. The constructor looks up every view by id and stores it in the
 * activity's field; for the six clickable views it also keeps a private copy and sets a debouncing
 * listener that calls onClick, changePreDay or changeNextDay. unbind must come after the
 * constructor and only once; it clears the activity's fields and then uses the private copies to
 * drop the listeners.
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

import com.github.mikephil.charting.charts.LineChart;
import com.jalbebex.android.R;

public class DetailHeartRateActivity2_ViewBinding implements Unbinder {
  private DetailHeartRateActivity2 target;

  /**
   * Private copies of the six clickable views; unbind needs them because it nulls the activity's
   * own fields before it removes the listeners.
   */
  private View view7f09050e;

  private View view7f09053b;

  private View view7f090566;

  private View view7f0905a9;

  private View view7f09023d;

  private View view7f090236;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the activity's whole
   * window.
   */
  public DetailHeartRateActivity2_ViewBinding(DetailHeartRateActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailHeartRateActivity2_ViewBinding(final DetailHeartRateActivity2 target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws, naming the field, if the id is missing or the view has
    // another class, so a layout mismatch surfaces at bind time; bloodDayChart is filled from the
    // view with id mBarChart, which must be a LineChart.
    target.bloodDayChart = Utils.findRequiredViewAsType(source, R.id.mBarChart, "field 'bloodDayChart'", LineChart.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
    target.tvAvg = Utils.findRequiredViewAsType(source, R.id.tvAvg, "field 'tvAvg'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // The four period tabs all call the same onClick with the tapped view, so the activity tells
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tvDay, "field 'tvDay' and method 'onClick'");
    target.tvDay = Utils.castView(view, R.id.tvDay, "field 'tvDay'", TextView.class);
    view7f09050e = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so a double tap runs the handler once.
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
    // The previous and next arrows call changePreDay and changeNextDay with no argument instead of
    // onClick.
    view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
    target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePreDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
    target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNextDay();
      }
    });
    // The remaining views are only bound as fields, with no click handling.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.barLine = Utils.findRequiredViewAsType(source, R.id.barLine, "field 'barLine'", ImageView.class);
    target.llLenger = Utils.findRequiredViewAsType(source, R.id.llLenger, "field 'llLenger'", LinearLayout.class);
    target.showData = Utils.findRequiredViewAsType(source, R.id.showData, "field 'showData'", LinearLayout.class);
    target.tvNewValue = Utils.findRequiredViewAsType(source, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
    target.tvTagNew = Utils.findRequiredViewAsType(source, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
    target.tvTagAvg = Utils.findRequiredViewAsType(source, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
    target.rlAvg = Utils.findRequiredViewAsType(source, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
    target.img_index_dian = Utils.findRequiredViewAsType(source, R.id.img_index_dian, "field 'img_index_dian'", ImageView.class);
  }

  /**
   * Fails if called a second time, because target is set to null first; the activity must not use
   * these fields after this returns.
   */
  @Override
  public void unbind() {
    DetailHeartRateActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bloodDayChart = null;
    target.tvRange = null;
    target.tvAvg = null;
    target.tvDate = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvSixMonth = null;
    target.tvYear = null;
    target.ivPreDate = null;
    target.ivNextDate = null;
    target.tvValue = null;
    target.tvTime = null;
    target.barLine = null;
    target.llLenger = null;
    target.showData = null;
    target.tvNewValue = null;
    target.tvTagNew = null;
    target.tvTagAvg = null;
    target.rlAvg = null;
    target.img_index_dian = null;

    // Listeners are removed through the private copies, since the activity's fields were nulled
    // above; this frees each view from the listener that holds the activity.
    view7f09050e.setOnClickListener(null);
    view7f09050e = null;
    view7f09053b.setOnClickListener(null);
    view7f09053b = null;
    view7f090566.setOnClickListener(null);
    view7f090566 = null;
    view7f0905a9.setOnClickListener(null);
    view7f0905a9 = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}
