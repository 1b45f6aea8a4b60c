/*
 * Connects the view fields of DetailBloodPressActivity2 to the views in its layout, and routes
 * taps to its handlers through ButterKnife. The two-argument constructor looks up each id under
 * the given root and checks its type. For six clickable views it also installs a debouncing
 * listener that calls changePreDay, changeNextDay or onClick(View) on the activity. Those six
 * views are kept in this object's own fields so that unbind can detach their listeners later.
 * unbind is meant to run once after construction: it nulls the activity's fields and listeners,
 * and a second call throws.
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

public class DetailBloodPressActivity2_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null by unbind, and the null check there relies on
     * this to reject a repeat call.
     */
    private DetailBloodPressActivity2 target;
    /**
     * Each of these six fields holds a view that was given a click listener, and is kept only so
     * unbind can clear that listener.
     */
    private View view7f09023d;
    private View view7f090236;
    private View view7f09050e;
    private View view7f09053b;
    private View view7f090566;
    private View view7f0905a9;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole window. The
     * activity's content must already be set, or the first required lookup fails.
     */
    public DetailBloodPressActivity2_ViewBinding(DetailBloodPressActivity2 activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public DetailBloodPressActivity2_ViewBinding(final DetailBloodPressActivity2 target, View view) {
        this.target = target;
        // The view with id mBarChart is bound to the field bloodDayChart and must be a LineChart.
        // A missing id or a wrong view type throws here at bind time, with the quoted description
        // in the message.
        target.bloodDayChart = Utils.findRequiredViewAsType(view, R.id.mBarChart, "field 'bloodDayChart'", LineChart.class);
        target.barLine = Utils.findRequiredViewAsType(view, R.id.barLine, "field 'barLine'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        // The lookup and the cast are done as separate steps because the same view is needed both
        // as a field and as the holder of a listener. The description names both the field and the
        // handler, so the error for a missing id points to each.
        View preDateView = Utils.findRequiredView(view, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
        target.ivPreDate = Utils.castView(preDateView, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
        this.view7f09023d = preDateView;
        preDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The anonymous listener captures the final target, so it keeps a reference to the
                // activity until unbind removes it.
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
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(view, R.id.tvValue, "field 'tvValue'", TextView.class);
        target.showData = Utils.findRequiredViewAsType(view, R.id.showData, "field 'showData'", LinearLayout.class);
        // The four range labels all call the shared onClick(View) and pass the tapped view, so the
        // activity tells them apart by its id.
        View dayView = Utils.findRequiredView(view, R.id.tvDay, "field 'tvDay' and method 'onClick'");
        target.tvDay = Utils.castView(dayView, R.id.tvDay, "field 'tvDay'", TextView.class);
        this.view7f09050e = dayView;
        dayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View monthView = Utils.findRequiredView(view, R.id.tvMonth, "field 'tvMonth' and method 'onClick'");
        target.tvMonth = Utils.castView(monthView, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        this.view7f09053b = monthView;
        monthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View sixMonthView = Utils.findRequiredView(view, R.id.tvSixMonth, "field 'tvSixMonth' and method 'onClick'");
        target.tvSixMonth = Utils.castView(sixMonthView, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
        this.view7f090566 = sixMonthView;
        sixMonthView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View yearView = Utils.findRequiredView(view, R.id.tvYear, "field 'tvYear' and method 'onClick'");
        target.tvYear = Utils.castView(yearView, R.id.tvYear, "field 'tvYear'", TextView.class);
        this.view7f0905a9 = yearView;
        yearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The rest of the views are display-only: they are bound as fields with no listener, so
        // unbind only has to null them.
        target.rlAvg = Utils.findRequiredViewAsType(view, R.id.rlAvg, "field 'rlAvg'", RelativeLayout.class);
        target.tvTagAvg = Utils.findRequiredViewAsType(view, R.id.tvTagAvg, "field 'tvTagAvg'", TextView.class);
        target.tvAvg = Utils.findRequiredViewAsType(view, R.id.tvAvg, "field 'tvAvg'", TextView.class);
        target.tvTagNew = Utils.findRequiredViewAsType(view, R.id.tvTagNew, "field 'tvTagNew'", TextView.class);
        target.tvNewValue = Utils.findRequiredViewAsType(view, R.id.tvNewValue, "field 'tvNewValue'", TextView.class);
        target.rlRang = Utils.findRequiredViewAsType(view, R.id.rlRang, "field 'rlRang'", RelativeLayout.class);
        target.img_index_dian1 = Utils.findRequiredViewAsType(view, R.id.img_index_dian1, "field 'img_index_dian1'", ImageView.class);
        target.img_index_dian2 = Utils.findRequiredViewAsType(view, R.id.img_index_dian2, "field 'img_index_dian2'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the following lines can still
        // null the activity's fields.
        DetailBloodPressActivity2 target = this.target;
        if (target == null) {
            // Calling unbind a second time lands here, because the first call left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.bloodDayChart = null;
        target.barLine = null;
        target.tvDate = null;
        target.ivPreDate = null;
        target.ivNextDate = null;
        target.tvTime = null;
        target.tvValue = null;
        target.showData = null;
        target.tvDay = null;
        target.tvMonth = null;
        target.tvSixMonth = null;
        target.tvYear = null;
        target.rlAvg = null;
        target.tvTagAvg = null;
        target.tvAvg = null;
        target.tvTagNew = null;
        target.tvNewValue = null;
        target.rlRang = null;
        target.img_index_dian1 = null;
        target.img_index_dian2 = null;
        // Clearing the listener drops the anonymous object and its reference to the activity;
        // nulling the field then releases the view itself.
        this.view7f09023d.setOnClickListener(null);
        this.view7f09023d = null;
        this.view7f090236.setOnClickListener(null);
        this.view7f090236 = null;
        this.view7f09050e.setOnClickListener(null);
        this.view7f09050e = null;
        this.view7f09053b.setOnClickListener(null);
        this.view7f09053b = null;
        this.view7f090566.setOnClickListener(null);
        this.view7f090566 = null;
        this.view7f0905a9.setOnClickListener(null);
        this.view7f0905a9 = null;
    }
}
