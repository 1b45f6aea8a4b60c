/*
 * Binds the activity's views with ButterKnife: the constructor finds three required views by ID
 * and stores them in the activity's fields. It also attaches debounced click listeners to the two
 * time rows, forwarding clicks to selecStatrTime and selecEndTime. unbind undoes all of this and
 * can run only once.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.CustomToggleButton;

public class DisturbActivity_ViewBinding implements Unbinder {
    private DisturbActivity target;

    /**
     * The clicked row views are kept so that unbind can remove their listeners.
     */
    private View view7f090401;
    private View view7f0903ff;

    public DisturbActivity_ViewBinding(DisturbActivity target) {
        // When no root is given, lookups start from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DisturbActivity_ViewBinding(final DisturbActivity target, View source) {
        this.target = target;

        View view;
        target.mToggleButton = Utils.findRequiredViewAsType(source, R.id.mToggleButton, "field 'mToggleButton'", CustomToggleButton.class);
        target.tvRemindStartTime = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTime, "field 'tvRemindStartTime'", TextView.class);
        target.tvRemindEndTime = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTime, "field 'tvRemindEndTime'", TextView.class);
        // The string names the bound method and is used when reporting a missing view.
        view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
        view7f090401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selecStatrTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
        view7f0903ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.selecEndTime();
            }
        });
    }

    @Override
    public void unbind() {
        DisturbActivity target = this.target;
        // A second unbind call fails here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToggleButton = null;
        target.tvRemindStartTime = null;
        target.tvRemindEndTime = null;

        // Each listener is removed before the reference is dropped, so the row no longer calls
        // into the activity.
        view7f090401.setOnClickListener(null);
        view7f090401 = null;
        view7f0903ff.setOnClickListener(null);
        view7f0903ff = null;
    }
}
