/*
 * Connects AlarmAddActivity to its layout. The constructor looks up each bound view by id, checks
 * its type and stores it in the activity's fields. It also routes taps on the reminder and repeat
 * rows to selectRemind and selectRepeat through debouncing click listeners. unbind nulls every
 * binding and removes those listeners, and it may run only once, because a second call throws
 * IllegalStateException.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemNewAlarmSet;
import com.jalbebex.android.views.wheel.WheelView;

public class AlarmAddActivity_ViewBinding implements Unbinder {
  private AlarmAddActivity target;

  /**
   * The reminder and repeat rows, held so unbind can detach their click listeners.
   */
  private View view2131297241;

  private View view2131297242;

  public AlarmAddActivity_ViewBinding(AlarmAddActivity target) {
    // Uses the window's decor view as the search root for all views.
    this(target, target.getWindow().getDecorView());
  }

  public AlarmAddActivity_ViewBinding(final AlarmAddActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an error naming the field or method when the id is absent from the layout
    // or the view has the wrong type.
    target.timeAlarmSet = Utils.findRequiredViewAsType(source, R.id.time_alarm_set, "field 'timeAlarmSet'", ItemNewAlarmSet.class);
    target.alarmSetAmPm = Utils.findRequiredViewAsType(source, R.id.alarm_set_am_pm, "field 'alarmSetAmPm'", WheelView.class);
    target.alarmSetHour = Utils.findRequiredViewAsType(source, R.id.alarm_set_hour, "field 'alarmSetHour'", WheelView.class);
    target.alarmSetMin = Utils.findRequiredViewAsType(source, R.id.alarm_set_min, "field 'alarmSetMin'", WheelView.class);
    target.pointWheelView = Utils.findRequiredViewAsType(source, R.id.point, "field 'pointWheelView'", WheelView.class);
    target.timeAlarmSetContentLl = Utils.findRequiredViewAsType(source, R.id.time_alarm_set_content_ll, "field 'timeAlarmSetContentLl'", LinearLayout.class);
    target.tvAlarmRepeat = Utils.findRequiredViewAsType(source, R.id.tvAlarmRepeat, "field 'tvAlarmRepeat'", TextView.class);
    target.tvAlarmRemind = Utils.findRequiredViewAsType(source, R.id.tvAlarmRemind, "field 'tvAlarmRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAlarmRemind, "method 'selectRemind'");
    view2131297241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRemind();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAlarmRepeat, "method 'selectRepeat'");
    view2131297242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRepeat();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmAddActivity target = this.target;
    // Clearing target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeAlarmSet = null;
    target.alarmSetAmPm = null;
    target.alarmSetHour = null;
    target.alarmSetMin = null;
    target.pointWheelView = null;
    target.timeAlarmSetContentLl = null;
    target.tvAlarmRepeat = null;
    target.tvAlarmRemind = null;

    view2131297241.setOnClickListener(null);
    view2131297241 = null;
    view2131297242.setOnClickListener(null);
    view2131297242 = null;
  }
}
