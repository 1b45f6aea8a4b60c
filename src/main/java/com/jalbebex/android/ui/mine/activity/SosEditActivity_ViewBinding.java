/*
 * Binds SosEditActivity's two rows and two text views by id, and routes row taps to editUserName
 * and editPhone through debouncing listeners. A lookup fails at construction when a view is
 * missing or has the wrong type. unbind undoes the bindings and may run only once.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SosEditActivity_ViewBinding implements Unbinder {
  private SosEditActivity target;

  private View rlUserNameView;
  private View rlPhoneView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public SosEditActivity_ViewBinding(SosEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SosEditActivity_ViewBinding(final SosEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlUserName, "field 'rlUserName' and method 'editUserName'");
    target.rlUserName = Utils.castView(view, R.id.rlUserName, "field 'rlUserName'", RelativeLayout.class);
    rlUserNameView = view;
    // DebouncingOnClickListener drops extra taps that arrive before its reset runs, so a quick
    // double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserName();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlPhone, "field 'rlPhone' and method 'editPhone'");
    target.rlPhone = Utils.castView(view, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhone();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    SosEditActivity target = this.target;
    // A second unbind is rejected; a null target marks the binding as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUserName = null;
    target.tvUserName = null;
    target.rlPhone = null;
    target.tvPhone = null;

    // Listeners are removed from the kept row views so they no longer reference the activity.
    rlUserNameView.setOnClickListener(null);
    rlUserNameView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
  }
}
