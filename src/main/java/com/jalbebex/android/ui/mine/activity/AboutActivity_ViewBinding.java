/*
 * Binds AboutActivity's views and click handlers. The constructor looks up each required view by
 * id, assigns it to the activity's field, and installs a debouncing listener that forwards taps to
 * the annotated methods. Each view that gets a listener is also kept here so unbind can detach it.
 * unbind clears the activity's fields and the listeners, and throws if called a second time.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

/**
 * activity:AboutActivity_ViewBinding
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View tvVersionClick;
  private View tvAppUpdateClick;
  private View privacyClick;
  private View revokeClick;
  private View agreementClick;

  public AboutActivity_ViewBinding(AboutActivity activity) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvVersion,
        "field 'tvVersion', method 'onClick', and method 'tvVersion'");
    target.tvVersion = Utils.castView(view, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    tvVersionClick = view;
    // tvVersion is bound by two click methods, so one listener calls both: onClick first, then the
    // tap counter tvVersion.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
        target.tvVersion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAppUpdate, "field 'tvAppUpdate' and method 'onClick'");
    target.tvAppUpdate =
        Utils.castView(view, R.id.tvAppUpdate, "field 'tvAppUpdate'", TextView.class);
    tvAppUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onShowPrivacy'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", TextView.class);
    privacyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowPrivacy(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revoke, "field 'revoke' and method 'revokeAgreement'");
    target.revoke = Utils.castView(view, R.id.revoke, "field 'revoke'", TextView.class);
    revokeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.revokeAgreement();
      }
    });
    // tv_app_name has no click handler, so it is only looked up and assigned.
    target.tv_app_name =
        Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    // agreement has only a click handler and no field, so the view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.agreement, "method 'onShowAgreement'");
    agreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShowAgreement(p0);
      }
    });
  }

  @Override public void unbind() {
    AboutActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already cleared.
    this.target = null;

    target.tvVersion = null;
    target.tvAppUpdate = null;
    target.privacy = null;
    target.revoke = null;
    target.tv_app_name = null;

    // Removing the listeners drops the references from the views back to the activity.
    tvVersionClick.setOnClickListener(null);
    tvVersionClick = null;
    tvAppUpdateClick.setOnClickListener(null);
    tvAppUpdateClick = null;
    privacyClick.setOnClickListener(null);
    privacyClick = null;
    revokeClick.setOnClickListener(null);
    revokeClick = null;
    agreementClick.setOnClickListener(null);
    agreementClick = null;
  }
}
