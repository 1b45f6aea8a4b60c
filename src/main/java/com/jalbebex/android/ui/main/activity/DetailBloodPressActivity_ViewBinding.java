/*
 * Connects the view fields of DetailBloodPressActivity to its layout, and routes taps to its
 * handlers through ButterKnife. Eleven views become fields on the activity, including a LineChart
 * and a CandleStickChart. Of those, ivPreDate, ivNextDate and tvDate also get click listeners.
 * rbYear, rbDay, rbOneMonth, rbSixMonth and ivSelectedDate get listeners only and are never stored
 * on the activity. All eight views with listeners are kept here so that unbind can detach them;
 * unbind nulls everything and throws if it is called again.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.jalbebex.android.R;

public class DetailBloodPressActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, and a second unbind detects this and
     * throws.
     */
    private DetailBloodPressActivity target;
    /**
     * These eight fields each hold a view with a click listener, kept only so unbind can remove
     * it.
     */
    private View view7f09023d;
    private View view7f090236;
    private View view7f090506;
    private View view7f0903b7;
    private View view7f0903b4;
    private View view7f0903b5;
    private View view7f0903b6;
    private View view7f090243;

    /**
     * Searches the whole window through the decor view. The activity's content must already be
     * set, or the required lookups throw.
     */
    public DetailBloodPressActivity_ViewBinding(DetailBloodPressActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DetailBloodPressActivity_ViewBinding(final DetailBloodPressActivity target, View view) {
        this.target = target;
        target.tvRangBloodValue = Utils.findRequiredViewAsType(view, R.id.tvRangBloodValue, "field 'tvRangBloodValue'", TextView.class);
        target.tvAvgBloodValue = Utils.findRequiredViewAsType(view, R.id.tvAvgBloodValue, "field 'tvAvgBloodValue'", TextView.class);
        // The day chart and the month chart are different chart classes, and each is type-checked
        // at bind time: a view of the wrong class throws instead of being assigned.
        target.bloodDayChart = Utils.findRequiredViewAsType(view, R.id.bloodDayChart, "field 'bloodDayChart'", LineChart.class);
        target.bloodMonthChart = Utils.findRequiredViewAsType(view, R.id.bloodMonthChart, "field 'bloodMonthChart'", CandleStickChart.class);
        View preDateView = Utils.findRequiredView(view, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
        target.ivPreDate = Utils.castView(preDateView, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
        this.view7f09023d = preDateView;
        preDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changePreDay();
            }
        });
        View nextDateView = Utils.findRequiredView(view, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
        target.ivNextDate = Utils.castView(nextDateView, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
        this.view7f090236 = nextDateView;
        nextDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.changeNextDay();
            }
        });
        // tvDate is both a field and a tap target. Its taps go to the shared onClick(View), which
        // lets the activity tell its source views apart by id.
        View dateView = Utils.findRequiredView(view, R.id.tvDate, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(dateView, R.id.tvDate, "field 'tvDate'", TextView.class);
        this.view7f090506 = dateView;
        dateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // In this layout the four period labels are display-only. Taps on them are not routed
        // anywhere here, so any switching between periods goes through the rb views bound below.
        target.tvDay = Utils.findRequiredViewAsType(view, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(view, R.id.tvWeek, "field 'tvWeek'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(view, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.tvYear = Utils.findRequiredViewAsType(view, R.id.tvYear, "field 'tvYear'", TextView.class);
        // Bound for the click only: the description names just the handler, and no activity field
        // receives the view, so its only reference is kept here for unbind.
        View yearView = Utils.findRequiredView(view, R.id.rbYear, "method 'onClick'");
        this.view7f0903b7 = yearView;
        yearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View dayView = Utils.findRequiredView(view, R.id.rbDay, "method 'onClick'");
        this.view7f0903b4 = dayView;
        dayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View oneMonthView = Utils.findRequiredView(view, R.id.rbOneMonth, "method 'onClick'");
        this.view7f0903b5 = oneMonthView;
        oneMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View sixMonthView = Utils.findRequiredView(view, R.id.rbSixMonth, "method 'onClick'");
        this.view7f0903b6 = sixMonthView;
        sixMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // ivSelectedDate also calls onClick, so onClick receives taps from six different ids in
        // total.
        View selectedDateView = Utils.findRequiredView(view, R.id.ivSelectedDate, "method 'onClick'");
        this.view7f090243 = selectedDateView;
        selectedDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Takes a local copy before clearing, so the activity's fields can still be nulled through
        // it.
        DetailBloodPressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means any later unbind call fails the null check above.
        this.target = null;
        target.tvRangBloodValue = null;
        target.tvAvgBloodValue = null;
        target.bloodDayChart = null;
        target.bloodMonthChart = null;
        target.ivPreDate = null;
        target.ivNextDate = null;
        target.tvDate = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        // Each listener is set to null before its view reference is dropped. This releases the
        // anonymous listeners, which capture the activity.
        this.view7f09023d.setOnClickListener(null);
        this.view7f09023d = null;
        this.view7f090236.setOnClickListener(null);
        this.view7f090236 = null;
        this.view7f090506.setOnClickListener(null);
        this.view7f090506 = null;
        this.view7f0903b7.setOnClickListener(null);
        this.view7f0903b7 = null;
        this.view7f0903b4.setOnClickListener(null);
        this.view7f0903b4 = null;
        this.view7f0903b5.setOnClickListener(null);
        this.view7f0903b5 = null;
        this.view7f0903b6.setOnClickListener(null);
        this.view7f0903b6 = null;
        this.view7f090243.setOnClickListener(null);
        this.view7f090243 = null;
    }
}
