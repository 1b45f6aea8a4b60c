/*
 * Binds PairSuccessActivity's views and its click handler. The constructor looks up the content
 * text and the next button in the given root view, which is the window's decor view when none is
 * passed. It sends the button's clicks through a debouncing listener to onClick. unbind clears the
 * fields and that listener once; a second call throws.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class PairSuccessActivity_ViewBinding implements Unbinder {
  private PairSuccessActivity target;

  private View view7f090096;

  public PairSuccessActivity_ViewBinding(PairSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PairSuccessActivity_ViewBinding(final PairSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    // The button view is kept here so unbind can detach its click listener later.
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind() {
    PairSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content_1 = null;
    target.btnNext = null;

    view7f090096.setOnClickListener(null);
    view7f090096 = null;
  }
}
