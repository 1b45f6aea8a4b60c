/*
 * Wires a SportRecordActivityNew to the views of its layout and later detaches it again. The
 * constructor looks up each required view under a given root and stores it in the activity's
 * fields. For tappable views it also installs a debouncing click listener that forwards to one of
 * the activity's methods, such as selectDay, changePreDay or showYearData. Each view that got a
 * listener is also kept in a private field of this binding, because unbind needs it to remove that
 * listener after clearing the activity's fields. unbind may run only once per binding; a second
 * call throws.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.CustomExpandableListView;
import com.jalbebex.android.views.DetailOutDoorSportChart;

public class SportRecordActivityNew_ViewBinding implements Unbinder {
    /**
     * Holds the activity only between construction and unbind; a null value here marks the binding
     * as already released.
     */
    private SportRecordActivityNew target;

    /**
     * Each view field below keeps a view that received a click listener, so unbind can clear it.
     * This includes views with no field in the activity, such as the back button and the three
     * summary rows. All are set once in the constructor and nulled in unbind.
     */
    private View view2131296415;

    private View view2131296714;

    private View view2131296715;

    private View view2131296721;

    private View view2131296729;

    private View view2131296730;

    private View view2131296731;

    private View view2131296732;

    private View view2131296888;

    private View view2131297035;

    private View view2131297038;

    private View view2131297041;

    public SportRecordActivityNew_ViewBinding(SportRecordActivityNew target) {
        // Uses the window's decor view as the root, so every id is searched across the activity's
        // whole view tree; the content view must already be set, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id makes Utils.findRequiredView throw IllegalStateException naming the quoted
     * field or method. A view of the wrong class makes castView throw. A layout change that drops
     * or retypes one of these views therefore fails here, at bind time, rather than later.
     */
    public SportRecordActivityNew_ViewBinding(final SportRecordActivityNew target, View source) {
        this.target = target;

        View view;
        target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
        target.viewTime = Utils.findRequiredView(source, R.id.viewTime, "field 'viewTime'");
        target.viewDistance = Utils.findRequiredView(source, R.id.viewDistance, "field 'viewDistance'");
        target.viewCalor = Utils.findRequiredView(source, R.id.viewCalor, "field 'viewCalor'");
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvCalory = Utils.findRequiredViewAsType(source, R.id.tvCalory, "field 'tvCalory'", TextView.class);
        // The date text and the date icon below both call selectDay, so either one opens the same
        // day selection; each keeps its own listener field so both are detached.
        view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'selectDay'");
        target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        view2131297038 = view;
        // DebouncingOnClickListener ignores further clicks on any such listener until the main
        // thread has run its re-enable step, so a fast double tap calls selectDay only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDay();
            }
        });
        // The layout id is ivSelectedDate while the activity field is ivmSearchDate; the error
        // text uses the field name, so a failure here names ivmSearchDate.
        view = Utils.findRequiredView(source, R.id.ivSelectedDate, "field 'ivmSearchDate' and method 'selectDay'");
        target.ivmSearchDate = Utils.castView(view, R.id.ivSelectedDate, "field 'ivmSearchDate'", ImageView.class);
        view2131296888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectDay();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", CustomExpandableListView.class);
        target.sportChartTime = Utils.findRequiredViewAsType(source, R.id.sportChart_time, "field 'sportChartTime'", DetailOutDoorSportChart.class);
        // The previous and next arrows step the shown date through changePreDay and changeNextDay.
        view = Utils.findRequiredView(source, R.id.ivPreDate, "field 'ivPreDate' and method 'changePreDay'");
        target.ivPreDate = Utils.castView(view, R.id.ivPreDate, "field 'ivPreDate'", ImageView.class);
        view2131296730 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePreDay();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNextDate, "field 'ivNextDate' and method 'changeNextDay'");
        target.ivNextDate = Utils.castView(view, R.id.ivNextDate, "field 'ivNextDate'", ImageView.class);
        view2131296729 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNextDay();
            }
        });
        // The radio group is only stored. Switching periods happens in the click listeners on its
        // four buttons below, not in a checked-change listener, so showDayData and the others run
        // on every tap, even when the tapped button was already checked.
        target.mDateGroup = Utils.findRequiredViewAsType(source, R.id.rg_date, "field 'mDateGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.rbDay, "field 'mDayTab' and method 'showDayData'");
        target.mDayTab = Utils.castView(view, R.id.rbDay, "field 'mDayTab'", RadioButton.class);
        view2131296731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDayData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rbOneMonth, "field 'mOneMonthTab' and method 'showOneMonthData'");
        target.mOneMonthTab = Utils.castView(view, R.id.rbOneMonth, "field 'mOneMonthTab'", RadioButton.class);
        view2131296732 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showOneMonthData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rbSixMonth, "field 'mSixMonthTab' and method 'showSixMonthData'");
        target.mSixMonthTab = Utils.castView(view, R.id.rbSixMonth, "field 'mSixMonthTab'", RadioButton.class);
        view2131296721 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSixMonthData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rbYear, "field 'mYearTab' and method 'showYearData'");
        target.mYearTab = Utils.castView(view, R.id.rbYear, "field 'mYearTab'", RadioButton.class);
        view2131296714 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showYearData();
            }
        });
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'llNoData'", LinearLayout.class);
        target.nesData = Utils.findRequiredViewAsType(source, R.id.nesData, "field 'nesData'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        // The back button and the three summary rows have no field in the activity; only their
        // click is bound, and the binding keeps the view itself so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.title_back, "method 'finishToback'");
        view2131297041 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finishToback();
            }
        });
        // Tapping the time, distance or calorie row calls showTimeData, showDistanceData or
        // showCaloryData respectively; these rows are separate views from the viewTime,
        // viewDistance and viewCalor fields bound near the top.
        view = Utils.findRequiredView(source, R.id.rlLayoutTime, "method 'showTimeData'");
        view2131297035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTimeData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLayoutDistance, "method 'showDistanceData'");
        view2131296715 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDistanceData();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlLayoutCalory, "method 'showCaloryData'");
        view2131296415 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCaloryData();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local and nulls the field before any clearing, so a second unbind
        // throws IllegalStateException at once instead of running again.
        SportRecordActivityNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity no longer refers to its bound views, and any use of these fields
        // after unbind sees null.
        target.barBg = null;
        target.viewTime = null;
        target.viewDistance = null;
        target.viewCalor = null;
        target.tvTime = null;
        target.tvDistance = null;
        target.tvCalory = null;
        target.tvDate = null;
        target.ivmSearchDate = null;
        target.mRecyclerView = null;
        target.sportChartTime = null;
        target.ivPreDate = null;
        target.ivNextDate = null;
        target.mDateGroup = null;
        target.mDayTab = null;
        target.mOneMonthTab = null;
        target.mSixMonthTab = null;
        target.mYearTab = null;
        target.llNoData = null;
        target.nesData = null;
        target.mNestedScrollView = null;

        // Each listener's inner class holds the final target parameter, so removing the listeners
        // stops the views from keeping the activity reachable; the view fields are nulled
        // afterwards so this binding holds no views either.
        view2131297038.setOnClickListener(null);
        view2131297038 = null;
        view2131296888.setOnClickListener(null);
        view2131296888 = null;
        view2131296730.setOnClickListener(null);
        view2131296730 = null;
        view2131296729.setOnClickListener(null);
        view2131296729 = null;
        view2131296731.setOnClickListener(null);
        view2131296731 = null;
        view2131296732.setOnClickListener(null);
        view2131296732 = null;
        view2131296721.setOnClickListener(null);
        view2131296721 = null;
        view2131296714.setOnClickListener(null);
        view2131296714 = null;
        view2131297041.setOnClickListener(null);
        view2131297041 = null;
        view2131297035.setOnClickListener(null);
        view2131297035 = null;
        view2131296715.setOnClickListener(null);
        view2131296715 = null;
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
    }
}
