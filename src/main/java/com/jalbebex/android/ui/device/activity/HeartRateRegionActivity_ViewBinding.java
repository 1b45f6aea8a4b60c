/*
 * Wires HeartRateRegionActivity's annotated fields to views found under a root view, and routes
 * clicks on the max-value row to setHeartRateMax through a debouncing listener. unbind nulls those
 * fields and the listener, and works only once per binding.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

public class HeartRateRegionActivity_ViewBinding implements Unbinder {
  private HeartRateRegionActivity target;

  private View rlMaxView;

  public HeartRateRegionActivity_ViewBinding(HeartRateRegionActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HeartRateRegionActivity_ViewBinding(HeartRateRegionActivity target, View source) {
    this.target = target;

    target.ilHeatWarning = Utils.findRequiredViewAsType(source, R.id.ilHeatWarning, "field 'ilHeatWarning'", ItemToggleLayout.class);
    target.tvMaxHr = Utils.findRequiredViewAsType(source, R.id.tvMaxHr, "field 'tvMaxHr'", TextView.class);
    target.tvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'tvText1'", TextView.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    // The rlMax view is found once and used both for the field and for the click listener. It is
    // kept in rlMaxView so that unbind can remove the listener.
    View view = Utils.findRequiredView(source, R.id.rlMax, "field 'rlMax' and method 'setHeartRateMax'");
    target.rlMax = Utils.castView(view, R.id.rlMax, "field 'rlMax'", RelativeLayout.class);
    rlMaxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeartRateMax();
      }
    });
  }

  @Override
  public void unbind() {
    HeartRateRegionActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilHeatWarning = null;
    target.tvMaxHr = null;
    target.tvText1 = null;
    target.tvText2 = null;
    target.tvText3 = null;
    target.rlMax = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    rlMaxView.setOnClickListener(null);
    rlMaxView = null;
  }
}
