/*
 * Connects SystemSetActivity's two rows to its click methods through debouncing listeners, found
 * under the window decor view. A missing row makes construction fail. unbind clears the target,
 * detaches both listeners, and refuses to run twice.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SystemSetActivity_ViewBinding implements Unbinder {
  private SystemSetActivity target;

  private View ilUnitView;
  private View ilGoogleFitView;

  public SystemSetActivity_ViewBinding(SystemSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemSetActivity_ViewBinding(final SystemSetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ilUnit, "method 'onClick'");
    ilUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through because onClick takes it as an argument.
        target.onClick(p0);
      }
    });
    // Reuses the same local variable; ilGoogleFitView keeps this row so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.ilGoogleFit, "method 'toGoogleFit'");
    ilGoogleFitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoogleFit();
      }
    });
  }

  @Override
  public void unbind() {
    SystemSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ilUnitView.setOnClickListener(null);
    ilUnitView = null;
    ilGoogleFitView.setOnClickListener(null);
    ilGoogleFitView = null;
  }
}
