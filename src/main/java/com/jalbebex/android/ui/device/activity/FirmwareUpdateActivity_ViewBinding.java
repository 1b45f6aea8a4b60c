/*
 * Butter Knife binding that looks up the four @BindView views by id, fails if any is missing or
 * has the wrong type, and clears them on unbind.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class FirmwareUpdateActivity_ViewBinding implements Unbinder {
    private FirmwareUpdateActivity target;

    /**
     * Binds against the window's decor view, so the content layout must already be set.
     */
    public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FirmwareUpdateActivity_ViewBinding(FirmwareUpdateActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
        target.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    }

    @Override
    public void unbind() {
        FirmwareUpdateActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.progressRate = null;
        target.tvTips = null;
        target.tvTips2 = null;
    }
}
