/*
 * Wires SportActivity's view fields and click handlers to the views in its layout, and tears them
 * down again. The constructor looks up every view by id under a source view, using the window's
 * decor view when only the activity is given. It writes each view into the matching field of the
 * activity and attaches debounced click listeners that call the activity's pause, continue and map
 * show/hide methods. The views that got listeners are kept here so unbind can remove those
 * listeners; unbind then clears every field it set and may run only once.
 */
package com.jalbebex.android.ui.sport.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jalbebex.android.R;
import com.jalbebex.android.views.CountDownProgressBar;

public class SportActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here marks the bindings as already
     * cleared.
     */
    private SportActivity target;
    private View pausedBtnView;
    private View playLayoutBtnView;
    private View view2131296719;
    private View view2131297354;

    public SportActivity_ViewBinding(SportActivity target) {
        // Before setContentView has run, the decor view lacks these ids and the first required
        // lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public SportActivity_ViewBinding(final SportActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field when the id is
        // missing from source, and likewise when the view is not of the given class.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
        target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
        target.tvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'tvCal'", TextView.class);
        target.txtStause = Utils.findRequiredViewAsType(source, R.id.txtStause, "field 'txtStause'", TextView.class);
        target.txtSportType = Utils.findRequiredViewAsType(source, R.id.txtSportType, "field 'txtSportType'", TextView.class);
        target.txtGold = Utils.findRequiredViewAsType(source, R.id.txtGold, "field 'txtGold'", TextView.class);
        target.sport_gold_progress = Utils.findRequiredViewAsType(source, R.id.sport_gold_progress, "field 'sport_gold_progress'", ProgressBar.class);
        target.distance2 = Utils.findRequiredViewAsType(source, R.id.distance2, "field 'distance2'", TextView.class);
        target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
        target.useTime = Utils.findRequiredViewAsType(source, R.id.useTime, "field 'useTime'", TextView.class);
        target.distanceText = Utils.findRequiredViewAsType(source, R.id.distanceText, "field 'distanceText'", TextView.class);
        // The endBtn id goes to the field endLayoutBtn, while the field endBtn is filled from
        // ivEnd below; keep both pairings when renaming ids.
        target.endLayoutBtn = Utils.findRequiredViewAsType(source, R.id.endBtn, "field 'endLayoutBtn'", RelativeLayout.class);
        // This view is both a field and a click target, so it is found once, cast for the field,
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.pausedBtn, "field 'pausedBtn' and method 'pauseLocation'");
        target.pausedBtn = Utils.castView(view, R.id.pausedBtn, "field 'pausedBtn'", RelativeLayout.class);
        pausedBtnView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pauseLocation();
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
        target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
        target.endBtn = Utils.findRequiredViewAsType(source, R.id.ivEnd, "field 'endBtn'", CountDownProgressBar.class);
        target.rlAnimationView = Utils.findRequiredViewAsType(source, R.id.rlAnimationView, "field 'rlAnimationView'", RelativeLayout.class);
        target.rlMapView = Utils.findRequiredViewAsType(source, R.id.rlMapView, "field 'rlMapView'", RelativeLayout.class);
        target.rlDataView = Utils.findRequiredViewAsType(source, R.id.rlDataView, "field 'rlDataView'", RelativeLayout.class);
        target.rlScreenTitle = Utils.findRequiredViewAsType(source, R.id.rlScreenTitle, "field 'rlScreenTitle'", RelativeLayout.class);
        target.rlScreenTitle2 = Utils.findRequiredViewAsType(source, R.id.rlScreenTitle2, "field 'rlScreenTitle2'", RelativeLayout.class);
        target.animationTextView = Utils.findRequiredViewAsType(source, R.id.animationTextView, "field 'animationTextView'", TextView.class);
        // Found by a literal numeric id instead of an R.id name, with no field in the activity.
        // Only the click to hideMapView is wired, and the view is kept under a field named after
        // the same number.
        view = Utils.findRequiredView(source, 2131296719, "method 'hideMapView'");
        view2131296719 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideMapView();
            }
        });
        // Same pattern for the view whose click calls showMapView.
        view = Utils.findRequiredView(source, 2131297354, "method 'showMapView'");
        view2131297354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMapView();
            }
        });
    }

    @Override
    public void unbind() {
        SportActivity target = this.target;
        // A second unbind finds target null and throws, so the listener views below are never
        // touched after they have been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.tvTime = null;
        target.tvDistance = null;
        target.tvDistanceUnit = null;
        target.tvCal = null;
        target.txtStause = null;
        target.txtSportType = null;
        target.txtGold = null;
        target.sport_gold_progress = null;
        target.distance2 = null;
        target.speed = null;
        target.useTime = null;
        target.distanceText = null;
        target.endLayoutBtn = null;
        target.pausedBtn = null;
        target.playLayoutBtn = null;
        target.playLayout = null;
        target.endBtn = null;
        target.rlAnimationView = null;
        target.rlMapView = null;
        target.rlDataView = null;
        target.rlScreenTitle = null;
        target.rlScreenTitle2 = null;
        target.animationTextView = null;

        // Listeners are removed through the views kept at bind time, because the activity's fields
        // above are already null and two of these views never had fields.
        pausedBtnView.setOnClickListener(null);
        pausedBtnView = null;
        playLayoutBtnView.setOnClickListener(null);
        playLayoutBtnView = null;
        view2131296719.setOnClickListener(null);
        view2131296719 = null;
        view2131297354.setOnClickListener(null);
        view2131297354 = null;
    }
}
