/*
 * Binds DeviceSetActivity's two layout rows and its reminder item by view id, and attaches a
 * debounced click listener to the item that calls toRemind. unbind reverses this and can run only
 * once, because target is set to null on the first call.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class DeviceSetActivity_ViewBinding implements Unbinder {
  private DeviceSetActivity target;

  private View itCallView;

  @UiThread
  public DeviceSetActivity_ViewBinding(DeviceSetActivity target) {
    // Uses the activity window's decor view as the root for the id lookups, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSetActivity_ViewBinding(final DeviceSetActivity target, View source) {
    this.target = target;

    target.llAlarm = Utils.findRequiredViewAsType(source, R.id.llAlarm, "field 'llAlarm'", LinearLayout.class);
    target.llLongSit = Utils.findRequiredViewAsType(source, R.id.llLongSit, "field 'llLongSit'", LinearLayout.class);
    View view;
    // The itCall view is kept in a field only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.itCall, "method 'toRemind'");
    itCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSetActivity target = this.target;
    // A null target means unbind already ran, so the second call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAlarm = null;
    target.llLongSit = null;

    itCallView.setOnClickListener(null);
    itCallView = null;
  }
}
