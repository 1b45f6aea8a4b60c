/*
 * Connects VerificationEmailActivity's input and button fields to views under a root view, and
 * routes button clicks to target.btnNext() through a debouncing listener. unbind reverses each
 * step and can run only once per binding.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class VerificationEmailActivity_ViewBinding implements Unbinder {
  private VerificationEmailActivity target;

  private View btnNextView;

  public VerificationEmailActivity_ViewBinding(VerificationEmailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public VerificationEmailActivity_ViewBinding(final VerificationEmailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'btnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    // The button is kept here so unbind can detach its listener.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnNext();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationEmailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.btnNext = null;

    // Removing the listener stops the view from holding a reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
