/*
 * Finds four required views in a view tree, stores them in the activity's fields, and clears those
 * fields again when unbind is called.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class FirmwareUpdateOtaActivity_ViewBinding implements Unbinder {
    private FirmwareUpdateOtaActivity target;

    public FirmwareUpdateOtaActivity_ViewBinding(FirmwareUpdateOtaActivity target) {
        // The one-argument form searches the activity's whole window, using its decor view as the
        // root.
        this(target, target.getWindow().getDecorView());
    }

    public FirmwareUpdateOtaActivity_ViewBinding(FirmwareUpdateOtaActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class, and the quoted text names the field in that error.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_update_progress, "field 'mProgressBar'", ProgressBar.class);
        target.progressRate = Utils.findRequiredViewAsType(source, R.id.progressRate, "field 'progressRate'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    }

    @Override
    public void unbind() {
        FirmwareUpdateOtaActivity target = this.target;
        // A second unbind call throws, because the first one has already nulled the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.mProgressBar = null;
        target.progressRate = null;
        target.tvTips = null;
        target.tvTips2 = null;
    }
}
