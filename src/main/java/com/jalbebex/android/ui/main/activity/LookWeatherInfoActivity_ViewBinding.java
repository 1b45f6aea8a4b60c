/*
 * Connects LookWeatherInfoActivity to its layout: it finds the title text and the Next button in
 * the given root view and routes Next taps to onOneClick and Skip taps to onClick through
 * ButterKnife's DebouncingOnClickListener. unbind clears the activity fields and both listeners,
 * and it may run only once.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class LookWeatherInfoActivity_ViewBinding implements Unbinder {
  private LookWeatherInfoActivity target;

  private View btnNextView;

  private View btnSkipView;

  public LookWeatherInfoActivity_ViewBinding(LookWeatherInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LookWeatherInfoActivity_ViewBinding(final LookWeatherInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onOneClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    // The Next and Skip views are kept here so unbind can remove their listeners; Skip has no
    // activity field, only a click method.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSkip, "method 'onClick'");
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LookWeatherInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so that a second unbind call hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.tv_content_1 = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
