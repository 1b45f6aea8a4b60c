/*
 * Wires GoalSetActivity's three goal rows from its view tree and sends their clicks through
 * debouncing listeners to the activity's onClick. The views are kept so that unbind can detach the
 * listeners and clear the activity's fields.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;

public class GoalSetActivity_ViewBinding implements Unbinder {
  private GoalSetActivity target;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View view2131296682;

  private View view2131296653;

  private View view2131296646;

  public GoalSetActivity_ViewBinding(GoalSetActivity target) {
    // With no root given, the window's decor view is searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public GoalSetActivity_ViewBinding(final GoalSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ilStep, "field 'ilStep' and method 'onClick'");
    target.ilStep = Utils.castView(view, R.id.ilStep, "field 'ilStep'", ItemLableValue.class);
    view2131296682 = view;
    // DebouncingOnClickListener drops further clicks that arrive before an earlier one has been
    // handled, so one tap cannot open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilDistance, "field 'ilDistance' and method 'onClick'");
    target.ilDistance = Utils.castView(view, R.id.ilDistance, "field 'ilDistance'", ItemLableValue.class);
    view2131296653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ilCal, "field 'ilCal' and method 'onClick'");
    target.ilCal = Utils.castView(view, R.id.ilCal, "field 'ilCal'", ItemLableValue.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoalSetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilStep = null;
    target.ilDistance = null;
    target.ilCal = null;

    // The listeners are cleared so the rows no longer call into a destroyed activity.
    view2131296682.setOnClickListener(null);
    view2131296682 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
  }
}
