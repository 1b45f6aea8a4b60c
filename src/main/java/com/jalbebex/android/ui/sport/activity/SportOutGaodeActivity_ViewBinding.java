/*
 * Connects SportOutGaodeActivity to its layout. The constructor looks up each required view in the
 * source tree, stores it in the matching activity field, and attaches debounced click listeners
 * that call back(), startSport() and setTarget() on the activity. unbind() undoes this by nulling
 * the fields and detaching the three listeners, and may run only once per binding.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;

public class SportOutGaodeActivity_ViewBinding implements Unbinder {
    private SportOutGaodeActivity target;
    /**
     * The three clicked views are kept here only so unbind() can remove their listeners later.
     */
    private View view7f09021c;
    private View view7f0901e0;
    private View view7f0901e2;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found.
     */
    public SportOutGaodeActivity_ViewBinding(SportOutGaodeActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public SportOutGaodeActivity_ViewBinding(final SportOutGaodeActivity target, View source) {
        this.target = target;
        // A required lookup throws when the id is absent or the view has another type, and the
        // quoted text names the field in that message.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
        target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
        target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
        target.imgSport = Utils.findRequiredViewAsType(source, R.id.imgSport, "field 'imgSport'", ImageView.class);
        // The back view is looked up once and then cast, because it serves both as the ivBack
        // field and as the click source for back().
        View backView = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(backView, R.id.ivBack, "field 'ivBack'", RelativeLayout.class);
        this.view7f09021c = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
        View startView = Utils.findRequiredView(source, R.id.imgStart, "method 'startSport'");
        this.view7f0901e0 = startView;
        startView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.startSport();
            }
        });
        View targetView = Utils.findRequiredView(source, R.id.imgTarget, "method 'setTarget'");
        this.view7f0901e2 = targetView;
        targetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setTarget();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared first, so a second unbind() reaches the else branch and throws
        // instead of touching nulled views.
        SportOutGaodeActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mMapView = null;
            target.tabLayout = null;
            target.barBg = null;
            target.txtTip = null;
            target.txtDis = null;
            target.imgSport = null;
            target.ivBack = null;
            target.txtUnit = null;
            // Removing each listener drops the anonymous listener that holds the activity, so the
            // views no longer reference it.
            this.view7f09021c.setOnClickListener(null);
            this.view7f09021c = null;
            this.view7f0901e0.setOnClickListener(null);
            this.view7f0901e0 = null;
            this.view7f0901e2.setOnClickListener(null);
            this.view7f0901e2 = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
