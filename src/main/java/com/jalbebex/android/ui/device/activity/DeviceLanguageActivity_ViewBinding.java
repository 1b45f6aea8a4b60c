/*
 * Connects the activity's RecyclerView field to its view in the layout and clears it on unbind. A
 * second unbind throws.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DeviceLanguageActivity_ViewBinding implements Unbinder {
    private DeviceLanguageActivity target;

    public DeviceLanguageActivity_ViewBinding(DeviceLanguageActivity target) {
        // With no source view given, the lookup runs from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceLanguageActivity_ViewBinding(DeviceLanguageActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeviceLanguageActivity target = this.target;
        // Clearing target first means a second unbind call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
