/*
 * Binds GoogleFitActivity's two @BindView fields to views looked up by id in a source view, which
 * defaults to the activity's decor view, and nulls them on unbind. findRequiredViewAsType fails if
 * an id is missing or has the wrong type.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

public class GoogleFitActivity_ViewBinding implements Unbinder {
  private GoogleFitActivity target;

  @UiThread
  public GoogleFitActivity_ViewBinding(GoogleFitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitActivity_ViewBinding(GoogleFitActivity target, View source) {
    this.target = target;

    target.ilGoogleFit = Utils.findRequiredViewAsType(source, R.id.ilGoogleFit, "field 'ilGoogleFit'", ItemToggleLayout.class);
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tvPageName, "field 'tvPageName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilGoogleFit = null;
    target.tvPageName = null;
  }
}
