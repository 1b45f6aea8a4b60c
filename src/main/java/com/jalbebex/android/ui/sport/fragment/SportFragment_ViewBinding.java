/*
 * Wires SportFragment's annotated fields and click handlers to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor fills each field by id, failing if a view is
 * missing or has the wrong type, and attaches debouncing listeners that call setTarget and
 * startSport. The two clicked views are kept so unbind can detach their listeners.
 */
package com.jalbebex.android.ui.sport.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;

public class SportFragment_ViewBinding implements Unbinder {
    private SportFragment target;

    /**
     * Kept only so unbind can clear the listeners these views hold.
     */
    private View view7f0901e2;
    private View view7f0901e0;

    public SportFragment_ViewBinding(final SportFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
        target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
        target.imgSport = Utils.findRequiredViewAsType(source, R.id.imgSport, "field 'imgSport'", ImageView.class);
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imgTarget, "method 'setTarget'");
        view7f0901e2 = view;
        // DebouncingOnClickListener drops a click that arrives too soon after another, on top of
        // the fragment's own ButtonUtils check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setTarget();
            }
        });
        view = Utils.findRequiredView(source, R.id.imgStart, "method 'startSport'");
        view7f0901e0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startSport();
            }
        });
    }

    @Override
    public void unbind() {
        SportFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from keeping references to the released views.
        target.barBgTitle = null;
        target.tabLayout = null;
        target.txtTip = null;
        target.txtDis = null;
        target.imgSport = null;
        target.txtUnit = null;
        target.ivBack = null;

        view7f0901e2.setOnClickListener(null);
        view7f0901e2 = null;
        view7f0901e0.setOnClickListener(null);
        view7f0901e0 = null;
    }
}
