/*
 * Implements the Butter Knife Unbinder for SportTargetActivity. The constructor finds the frame
 * layout and start button in the source view, keeps the button so its listener can be cleared
 * later, and routes debounced clicks to startSport. unbind nulls the fields and listener, and a
 * second call throws IllegalStateException.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SportTargetActivity_ViewBinding implements Unbinder {
    private SportTargetActivity target;
    private View btnStartView;

    public SportTargetActivity_ViewBinding(SportTargetActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    public SportTargetActivity_ViewBinding(SportTargetActivity target, View source) {
        this.target = target;

        target.layoutTarget = Utils.findRequiredViewAsType(source, R.id.fragmen_fragment, "field 'layoutTarget'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'startSport'");
        target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", Button.class);
        btnStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startSport();
            }
        });
    }

    @Override
    public void unbind() {
        SportTargetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTarget = null;
        target.btnStart = null;

        // The stored view is needed here because target.btnStart has already been cleared.
        btnStartView.setOnClickListener(null);
        btnStartView = null;
    }
}
