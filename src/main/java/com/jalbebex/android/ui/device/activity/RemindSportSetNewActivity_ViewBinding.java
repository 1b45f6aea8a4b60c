/*
 * Connects a RemindSportSetNewActivity to its inflated layout. The constructor looks up every
 * required view by id, stores it in the activity's fields, and attaches debounced click listeners
 * that forward to the activity's selection methods. unbind undoes both steps. The six View fields
 * below exist only so unbind can reach the views that got listeners. A binding is built once,
 * after the layout is set, and unbound once; a second unbind throws.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemToggleLayout;

public class RemindSportSetNewActivity_ViewBinding implements Unbinder {
  private RemindSportSetNewActivity target;

  /**
   * Each of the six View fields keeps one clicked view so unbind can detach its listener; this one
   * holds the rlRemindDelay row.
   */
  private View view7f0903fe;

  private View view7f090403;

  private View view7f090401;

  private View view7f0903ff;

  private View view7f090402;

  private View view7f090400;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups throw.
   */
  public RemindSportSetNewActivity_ViewBinding(RemindSportSetNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. target is final because the anonymous listeners
   * capture it and call back into it.
   */
  public RemindSportSetNewActivity_ViewBinding(final RemindSportSetNewActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, so a layout without remind_sport_switch fails here rather than with a later
    // NullPointerException.
    target.remindSportSwitch = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch, "field 'remindSportSwitch'", ItemToggleLayout.class);
    target.remindSportSwitchInvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_switch_invalid, "field 'remindSportSwitchInvalid'", ItemToggleLayout.class);
    target.remindSportSetLl = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll, "field 'remindSportSetLl'", LinearLayout.class);
    target.remindSportSetLLinvalid = Utils.findRequiredViewAsType(source, R.id.remind_sport_set_ll_invalid, "field 'remindSportSetLLinvalid'", LinearLayout.class);
    target.layoutInvalid = Utils.findRequiredViewAsType(source, R.id.layoutInvalid, "field 'layoutInvalid'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // rlRemindDelay is both a field and a click target, so it is found once, cast to
    // RelativeLayout for the field, and the same View is kept for the listener.
    view = Utils.findRequiredView(source, R.id.rlRemindDelay, "field 'rlRemindDelay' and method 'SelectRemindDelay'");
    target.rlRemindDelay = Utils.castView(view, R.id.rlRemindDelay, "field 'rlRemindDelay'", RelativeLayout.class);
    view7f0903fe = view;
    // The debouncing listener ignores a click that arrives before the main thread re-enables it,
    // so a fast double tap calls SelectRemindDelay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectRemindDelay();
      }
    });
    target.tvRemindDelay = Utils.findRequiredViewAsType(source, R.id.tvRemindDelay, "field 'tvRemindDelay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRemindTime, "field 'rlRemindTime' and method 'SelectRemindTime'");
    target.rlRemindTime = Utils.castView(view, R.id.rlRemindTime, "field 'rlRemindTime'", RelativeLayout.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SelectRemindTime();
      }
    });
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tvRemindTime, "field 'tvRemindTime'", TextView.class);
    target.tvRemindStartTime = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTime, "field 'tvRemindStartTime'", TextView.class);
    target.tvRemindEndTime = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTime, "field 'tvRemindEndTime'", TextView.class);
    target.tvRemindStartTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindStartTimeInvalid, "field 'tvRemindStartTimeInvalid'", TextView.class);
    target.tvRemindEndTimeInvalid = Utils.findRequiredViewAsType(source, R.id.tvRemindEndTimeInvalid, "field 'tvRemindEndTimeInvalid'", TextView.class);
    // The start and end rows and their Invalid twins have no field on the activity. Only the
    // listener fields hold them, which is all unbind needs.
    view = Utils.findRequiredView(source, R.id.rlRemindStartTime, "method 'selecStatrTime'");
    view7f090401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecStatrTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTime, "method 'selecEndTime'");
    view7f0903ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecEndTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindStartTimeInvalid, "method 'selecStatrTimeInvalid'");
    view7f090402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecStatrTimeInvalid();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRemindEndTimeInvalid, "method 'selecEndTimeInvalid'");
    view7f090400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selecEndTimeInvalid();
      }
    });
  }

  @Override
  public void unbind() {
    RemindSportSetNewActivity target = this.target;
    // target is read and then cleared before anything else, so a repeated unbind throws
    // IllegalStateException instead of writing to an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to this layout's views.
    target.remindSportSwitch = null;
    target.remindSportSwitchInvalid = null;
    target.remindSportSetLl = null;
    target.remindSportSetLLinvalid = null;
    target.layoutInvalid = null;
    target.layout = null;
    target.rlRemindDelay = null;
    target.tvRemindDelay = null;
    target.rlRemindTime = null;
    target.tvRemindTime = null;
    target.tvRemindStartTime = null;
    target.tvRemindEndTime = null;
    target.tvRemindStartTimeInvalid = null;
    target.tvRemindEndTimeInvalid = null;

    // Every listener captured target. Removing them stops a late click from calling an activity
    // method after unbind.
    view7f0903fe.setOnClickListener(null);
    view7f0903fe = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f090401.setOnClickListener(null);
    view7f090401 = null;
    view7f0903ff.setOnClickListener(null);
    view7f0903ff = null;
    view7f090402.setOnClickListener(null);
    view7f090402 = null;
    view7f090400.setOnClickListener(null);
    view7f090400 = null;
  }
}
