/*
 * Binds PreMenstrualSetActivity's views and its send action. The constructor finds the date label,
 * the two length labels, the title, the start-date row and the tip in the given root view, or in
 * the window's decor view when none is passed. Each required lookup fails if the id is missing or
 * has the wrong type. It then sends send-button clicks through a debouncing listener to save.
 * unbind clears those fields and the listener, and a second call throws.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class PreMenstrualSetActivity_ViewBinding implements Unbinder {
  private PreMenstrualSetActivity target;

  private View view7f09009d;

  public PreMenstrualSetActivity_ViewBinding(PreMenstrualSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreMenstrualSetActivity_ViewBinding(final PreMenstrualSetActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtSelectDate = Utils.findRequiredViewAsType(source, R.id.txtSelectDate, "field 'txtSelectDate'", TextView.class);
    target.tvSelectCycle = Utils.findRequiredViewAsType(source, R.id.tvSelectCycle, "field 'tvSelectCycle'", TextView.class);
    target.tvSelectPerimeter = Utils.findRequiredViewAsType(source, R.id.tvSelectPerimeter, "field 'tvSelectPerimeter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.llStartData = Utils.findRequiredViewAsType(source, R.id.llStartData, "field 'llStartData'", LinearLayout.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", TextView.class);
    // The send button is bound only for its click handler, so the activity has no field for it. It
    // is kept here so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'save'");
    view7f09009d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.save();
      }
    });
  }

  @Override public void unbind() {
    PreMenstrualSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSelectDate = null;
    target.tvSelectCycle = null;
    target.tvSelectPerimeter = null;
    target.tvTitle = null;
    target.llStartData = null;
    target.tvTips1 = null;

    view7f09009d.setOnClickListener(null);
    view7f09009d = null;
  }
}
