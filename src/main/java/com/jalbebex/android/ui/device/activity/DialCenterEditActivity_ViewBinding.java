/*
 * Connects the activity's annotated fields to their layout views and wires two click handlers,
 * then clears all of it on unbind. Each lookup is "required", so a missing id fails with the
 * quoted field name. The send button and background area get debouncing listeners that call
 * sendDialToDevice and selectBackground.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DialCenterEditActivity_ViewBinding implements Unbinder {
    private DialCenterEditActivity target;
    private View btnSendView;
    private View backgroundView;

    public DialCenterEditActivity_ViewBinding(DialCenterEditActivity targetActivity) {
        // Binds against the window's decor view, so the content view must already be set.
        this(targetActivity, targetActivity.getWindow().getDecorView());
    }

    public DialCenterEditActivity_ViewBinding(DialCenterEditActivity target, View source) {
        this.target = target;

        target.dialBackgroud = Utils.findRequiredViewAsType(source, R.id.dialBackgroud, "field 'dialBackgroud'", ImageView.class);
        target.dialTheme = Utils.findRequiredViewAsType(source, R.id.dialTheme, "field 'dialTheme'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendDialToDevice'");
        target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
        // Kept so unbind can remove the listener.
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendDialToDevice();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dial_edit_background, "method 'selectBackground'");
        backgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectBackground();
            }
        });
    }

    @Override
    public void unbind() {
        DialCenterEditActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialBackgroud = null;
        target.dialTheme = null;
        target.btnSend = null;
        target.mRecyclerView = null;

        // Listeners are removed along with the fields so the views no longer reference the
        // activity.
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        backgroundView.setOnClickListener(null);
        backgroundView = null;
    }
}
