/*
 * Connects RemindSportSetActivity's annotated fields and click methods to the inflated layout. The
 * constructor looks up each required view, assigns it into the activity and installs debounced
 * click listeners that forward to the activity's handler methods. Views with a click handler are
 * also kept in private fields so that unbind can detach their listeners. unbind may run only once;
 * it clears the activity's view fields and all six listeners it set.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

public class RemindSportSetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call finds null and throws.
     */
    private RemindSportSetActivity target;

    /**
     * Kept only so unbind can remove the click listeners installed in the constructor.
     */
    private View rlRemindDelayView;
    private View rlRemindEndTimeInvalidView;
    private View rlRemindStartTimeView;
    private View rlRemindEndTimeView;
    private View rlRemindTimeView;
    private View rlRemindStartTimeInvalidView;

    /**
     * Binds against the activity's decor view, the root of the whole window.
     */
    public RemindSportSetActivity_ViewBinding(RemindSportSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RemindSportSetActivity_ViewBinding(final RemindSportSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so layout mismatches show up at bind time.
        target.remindSportSwitch = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch, "field 'remindSportSwitch'", ItemToggleLayout.class);
        target.remindSportSwitchInvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch_invalid, "field 'remindSportSwitchInvalid'", ItemToggleLayout.class);
        target.remindSportSetLl = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'", LinearLayout.class);
        target.remindSportSetLLinvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll_invalid, "field 'remindSportSetLLinvalid'", LinearLayout.class);

        target.layoutInvalid = Utils.findRequiredViewAsType(source, R.id.layoutInvalid, "field 'layoutInvalid'", LinearLayout.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);

        View view;
        // The delay and weekday rows are both a field and a click target, so each view is found
        // once, cast into the field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.rlRemindDelay, "field 'rlRemindDelay' and method 'SelectRemindDelay'");
        target.rlRemindDelay = Utils.castView(view, R.id.rlRemindDelay, "field 'rlRemindDelay'", RelativeLayout.class);
        rlRemindDelayView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables, so a quick double
        // tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SelectRemindDelay();
            }
        });
        target.tvRemindDelay = Utils.findRequiredViewAsType(source, R.id.tvRemindDelay, "field 'tvRemindDelay'", TextView.class);

        view = Utils.findRequiredView(source, R.id.rlRemindTime, "field 'rlRemindTime' and method 'SelectRemindTime'");
        target.rlRemindTime = Utils.castView(view, R.id.rlRemindTime, "field 'rlRemindTime'", RelativeLayout.class);
        rlRemindTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SelectRemindTime();
            }
        });
        target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tvRemindTime, "field 'tvRemindTime'", TextView.class);

        target.tvRemindStartTime = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTime, "field 'tvRemindStartTime'", TextView.class);
        target.tvRemindEndTime = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTime, "field 'tvRemindEndTime'", TextView.class);


        // The start and end rows have no field in the activity; only their click handlers are
        // bound.
        view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
        rlRemindStartTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecStatrTime();
            }
        });


        target.tvRemindStartTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTimeInvalid, "field 'tvRemindStartTimeInvalid'", TextView.class);
        target.tvRemindEndTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTimeInvalid, "field 'tvRemindEndTimeInvalid'", TextView.class);






        view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
        rlRemindEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecEndTime();
            }
        });



        view = Utils.findRequiredView(source, R.id.rlRemindStartTimeInvalid, "method 'selecStatrTimeInvalid'");
        rlRemindStartTimeInvalidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecStatrTimeInvalid();
            }
        });


        view = Utils.findRequiredView(source, R.id.rlRemindEndTimeInvalid, "method 'selecEndTimeInvalid'");
        rlRemindEndTimeInvalidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selecEndTimeInvalid();
            }
        });


    }

    @Override
    public void unbind() {
        RemindSportSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to every bound view.
        target.remindSportSwitch = null;
        target.remindSportSwitchInvalid = null;
        target.remindSportSetLl = null;
        target.remindSportSetLLinvalid = null;
        target.layoutInvalid = null;
        target.layout = null;

        target.rlRemindDelay = null;
        target.tvRemindDelay = null;
        target.rlRemindTime = null;
        target.tvRemindTime = null;
        target.tvRemindStartTime = null;
        target.tvRemindEndTime = null;

        target.tvRemindStartTimeInvalid = null;
        target.tvRemindEndTimeInvalid = null;


        // Each listener is removed before its view reference is dropped, so the detached views no
        // longer call into the activity.
        rlRemindDelayView.setOnClickListener(null);
        rlRemindDelayView = null;
        rlRemindTimeView.setOnClickListener(null);
        rlRemindTimeView = null;
        rlRemindStartTimeView.setOnClickListener(null);
        rlRemindStartTimeView = null;
        rlRemindEndTimeView.setOnClickListener(null);
        rlRemindEndTimeView = null;

        rlRemindStartTimeInvalidView.setOnClickListener(null);
        rlRemindStartTimeInvalidView = null;
        rlRemindEndTimeInvalidView.setOnClickListener(null);
        rlRemindEndTimeInvalidView = null;
    }
}
