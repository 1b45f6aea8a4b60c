/*
 * Binds SportGaodeActivity's views and clicks from its layout, with the map being a com.amap
 * MapView, and releases them in unbind. The constructor reads every id under the source view, or
 * under the decor view when only the activity is given. It fails at once if an id is missing or
 * the view is of another class. Four views double as fields and click targets: pause, resume, and
 * two panels that hide or show the map. They are kept here so unbind can detach their listeners
 * after clearing the activity's fields.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.jalbebex.android.R;
import com.jalbebex.android.views.CountDownProgressBar;

public class SportGaodeActivity_ViewBinding implements Unbinder {
    private SportGaodeActivity target;
    /**
     * Each kept view is the same object as the matching activity field. It is held separately
     * because unbind nulls the fields before it removes the listeners.
     */
    private View pausedBtnView;
    private View rlDataViewView;
    private View playLayoutBtnView;
    private View playLayoutView;

    public SportGaodeActivity_ViewBinding(SportGaodeActivity target) {
        // The decor view holds the layout's ids only after the content view is set, so this must
        // run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SportGaodeActivity_ViewBinding(final SportGaodeActivity target, View source) {
        this.target = target;

        View view;
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        // The view is found once, cast into the field and kept for unbind, so the field and the
        // listener always refer to the same view.
        view = Utils.findRequiredView(source, R.id.pausedBtn, "field 'pausedBtn' and method 'pauseLocation'");
        target.pausedBtn = Utils.castView(view, R.id.pausedBtn, "field 'pausedBtn'", RelativeLayout.class);
        pausedBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseLocation();
            }
        });
        target.rlMapView = Utils.findRequiredViewAsType(source, R.id.rlMapView, "field 'rlMapView'", RelativeLayout.class);
        // A tap anywhere on the data panel calls hideMapView. In SportActivity the same method
        // hangs on a view found by numeric id instead.
        view = Utils.findRequiredView(source, R.id.rlDataView, "field 'rlDataView' and method 'hideMapView'");
        target.rlDataView = Utils.castView(view, R.id.rlDataView, "field 'rlDataView'", RelativeLayout.class);
        rlDataViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideMapView();
            }
        });
        // The playBtn id is bound to the field playLayoutBtn, and its click resumes through
        // contiueLocation.
        view = Utils.findRequiredView(source, R.id.playBtn, "field 'playLayoutBtn' and method 'contiueLocation'");
        target.playLayoutBtn = Utils.castView(view, R.id.playBtn, "field 'playLayoutBtn'", RelativeLayout.class);
        playLayoutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contiueLocation();
            }
        });
        // The endBtn id fills endLayoutBtn while ivEnd fills the field endBtn; keep these pairings
        // when renaming.
        target.endLayoutBtn = Utils.findRequiredViewAsType(source, R.id.endBtn, "field 'endLayoutBtn'", RelativeLayout.class);
        // The whole playLayout panel is clickable and calls showMapView, the counterpart of the
        // data panel's hideMapView.
        view = Utils.findRequiredView(source, R.id.playLayout, "field 'playLayout' and method 'showMapView'");
        target.playLayout = Utils.castView(view, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
        playLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMapView();
            }
        });
        // The rest are plain field lookups with no listeners, so unbind only has to null them.
        target.txtStause = Utils.findRequiredViewAsType(source, R.id.txtStause, "field 'txtStause'", TextView.class);
        target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
        target.txtGold = Utils.findRequiredViewAsType(source, R.id.txtGold, "field 'txtGold'", TextView.class);
        target.sport_gold_progress = Utils.findRequiredViewAsType(source, R.id.sport_gold_progress, "field 'sport_gold_progress'", ProgressBar.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
        target.useTime = Utils.findRequiredViewAsType(source, R.id.useTime, "field 'useTime'", TextView.class);
        target.tvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'tvCal'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.distance2 = Utils.findRequiredViewAsType(source, R.id.distance2, "field 'distance2'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.distanceText, "field 'distanceText'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
        target.endBtn = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'endBtn'", CountDownProgressBar.class);
        target.rlAnimationView = Utils.findRequiredViewAsType(source, R.id.rlAnimationView, "field 'rlAnimationView'", RelativeLayout.class);
        target.animationTextView = Utils.findRequiredViewAsType(source, R.id.animationTextView, "field 'animationTextView'", TextView.class);
        target.rlScreenTitle = Utils.findRequiredViewAsType(source, R.id.rlScreenTitle, "field 'rlScreenTitle'", RelativeLayout.class);
        target.rlScreenTitle2 = Utils.findRequiredViewAsType(source, R.id.rlScreenTitle2, "field 'rlScreenTitle2'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SportGaodeActivity target = this.target;
        // target doubles as the bound flag: the first unbind clears it, and any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.pausedBtn = null;
        target.rlMapView = null;
        target.rlDataView = null;
        target.playLayoutBtn = null;
        target.endLayoutBtn = null;
        target.playLayout = null;
        target.txtStause = null;
        target.txtSportType = null;
        target.txtGold = null;
        target.sport_gold_progress = null;
        target.speed = null;
        target.useTime = null;
        target.tvCal = null;
        target.tvTime = null;
        target.tvDistance = null;
        target.distance2 = null;
        target.distanceText = null;
        target.tvDistanceUnit = null;
        target.endBtn = null;
        target.rlAnimationView = null;
        target.animationTextView = null;
        target.rlScreenTitle = null;
        target.rlScreenTitle2 = null;

        // Listeners are removed through the kept views, because the activity fields pointing at
        // them were nulled just above.
        pausedBtnView.setOnClickListener(null);
        pausedBtnView = null;
        rlDataViewView.setOnClickListener(null);
        rlDataViewView = null;
        playLayoutBtnView.setOnClickListener(null);
        playLayoutBtnView = null;
        playLayoutView.setOnClickListener(null);
        playLayoutView = null;
    }
}
