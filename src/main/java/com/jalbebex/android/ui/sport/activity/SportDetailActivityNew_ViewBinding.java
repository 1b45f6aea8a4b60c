/*
 * Fills SportDetailActivityNew's view fields from its layout, hooks the back and delete buttons to
 * backTo and showDialog, and undoes all of it in unbind. Lookups run under the given source view,
 * or under the decor view when only the activity is passed. Each lookup fails at once if its id is
 * missing or the view has another class. Only the two clickable views are kept here, because
 * unbind needs them to remove their listeners after it clears the activity's fields.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jalbebex.android.R;
import com.jalbebex.android.views.HeartRateChart;
import com.jalbebex.android.views.HorizontalBarView;
import com.jalbebex.android.views.MapViewGroud;

public class SportDetailActivityNew_ViewBinding implements Unbinder {
    private SportDetailActivityNew target;
    private View ibBackView;
    private View ivDeleteView;

    public SportDetailActivityNew_ViewBinding(SportDetailActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    public SportDetailActivityNew_ViewBinding(final SportDetailActivityNew target, View source) {
        this.target = target;

        View view;
        target.layoutBase = Utils.findRequiredViewAsType(source, R.id.layoutBase, "field 'layoutBase'", RelativeLayout.class);
        // The layout's title id feeds the field txtTitle, so the two names differ.
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
        // Both a Google Maps MapView and a com.amap MapView (mMapViewGaode below) are required
        // lookups, so the layout must carry both ids.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.horizontalbar = Utils.findRequiredViewAsType(source, R.id.horizontalbar, "field 'horizontalbar'", HorizontalBarView.class);
        target.heartRateChart = Utils.findRequiredViewAsType(source, R.id.heartRateChart, "field 'heartRateChart'", HeartRateChart.class);
        target.mapviewGroud = Utils.findRequiredViewAsType(source, R.id.mapviewGroud, "field 'mapviewGroud'", MapViewGroud.class);
        target.layoutHr = Utils.findRequiredViewAsType(source, R.id.layoutHr, "field 'layoutHr'", RelativeLayout.class);
        target.layoutSpeed = Utils.findRequiredViewAsType(source, R.id.layoutSpeed, "field 'layoutSpeed'", RelativeLayout.class);
        target.barBg = Utils.findRequiredViewAsType(source, R.id.bar_bg, "field 'barBg'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.mMapViewGaode = Utils.findRequiredViewAsType(source, R.id.mMapViewGaode, "field 'mMapViewGaode'", com.amap.api.maps.MapView.class);
        // ibBack and ivDelete get no field in the activity. Only their clicks are bound, through
        // listeners that ignore quick repeat clicks.
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'backTo'");
        ibBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backTo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDelete, "method 'showDialog'");
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDialog();
            }
        });
    }

    @Override
    public void unbind() {
        SportDetailActivityNew target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBase = null;
        target.txtTitle = null;
        target.mMapView = null;
        target.tvDate = null;
        target.mRecyclerView = null;
        target.horizontalbar = null;
        target.heartRateChart = null;
        target.mapviewGroud = null;
        target.layoutHr = null;
        target.layoutSpeed = null;
        target.barBg = null;
        target.scrollView = null;
        target.mMapViewGaode = null;

        // Detaching the listeners drops their captured reference to the activity, so the views no
        // longer keep it reachable.
        ibBackView.setOnClickListener(null);
        ibBackView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
    }
}
