/*
 * Binds a SportOutActivity to its views: the constructor looks up seven views by id and stores
 * them in the activity's fields. It then looks up the back, start and target views and attaches
 * debounced click listeners that call back(), startSport() and setTarget(). The three clicked
 * views are kept in fields so unbind() can remove their listeners. unbind() also nulls the
 * activity's fields and may run only once per binding.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;

public class SportOutActivity_ViewBinding implements Unbinder {
    private SportOutActivity target;

    private View view7f09021c;

    private View view7f0901e0;

    private View view7f0901e2;

    public SportOutActivity_ViewBinding(SportOutActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public SportOutActivity_ViewBinding(final SportOutActivity target, View source) {
        this.target = target;

        View view;
            target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
            target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
            target.barBg = Utils.findRequiredViewAsType(source, R.id.barBg, "field 'barBg'", RelativeLayout.class);
            target.txtTip = Utils.findRequiredViewAsType(source, R.id.txtTip, "field 'txtTip'", TextView.class);
            target.txtDis = Utils.findRequiredViewAsType(source, R.id.txtDis, "field 'txtDis'", TextView.class);
            target.imgSport = Utils.findRequiredViewAsType(source, R.id.imgSport, "field 'imgSport'", ImageView.class);
            target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
            // ivBack both fills a field and gets a listener, so it is looked up once as a plain
            // View and then cast; the description text names both uses and appears in the error
            // raised when the id is missing.
            view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
            target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", RelativeLayout.class);
            view7f09021c = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
            target.back();
            }
            });
            // imgStart and imgTarget only get listeners and no activity field holds them, so these
            // binding fields are the only references used to clear them in unbind().
            view = Utils.findRequiredView(source, R.id.imgStart, "method 'startSport'");
            view7f0901e0 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
            target.startSport();
            }
            });
            view = Utils.findRequiredView(source, R.id.imgTarget, "method 'setTarget'");
            view7f0901e2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
            target.setTarget();
            }
            });
    }

    public void unbind() {
     SportOutActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
        } this.target = null;

            target.mMapView=null;
            target.tabLayout=null;
            target.barBg=null;
            target.txtTip=null;
            target.txtDis=null;
            target.imgSport=null;
            target.txtUnit=null;
            target.ivBack=null;
            // Detaching the listeners matters because each anonymous listener captures target,
            // which would otherwise keep the activity reachable through these views.
            view7f09021c.setOnClickListener(null);
        view7f09021c = null;
            view7f0901e0.setOnClickListener(null);
        view7f0901e0 = null;
            view7f0901e2.setOnClickListener(null);
        view7f0901e2 = null;

    }
}
