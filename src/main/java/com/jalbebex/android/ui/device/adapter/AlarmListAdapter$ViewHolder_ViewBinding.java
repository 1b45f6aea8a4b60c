/*
 * Binds each view field of an alarm list row holder to the matching view in the inflated row, and
 * clears those fields again. The constructor looks up nine views by resource id inside the source
 * view and writes each one straight into the holder's package-visible fields. unbind undoes this
 * once and only once.
 */
package com.jalbebex.android.ui.device.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.CustomToggleButton;
import com.jalbebex.android.views.RvSlideLayout;

public class AlarmListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which marks this binding as used up.
   */
  private AlarmListAdapter.ViewHolder target;

  public AlarmListAdapter$ViewHolder_ViewBinding(AlarmListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is absent or the view has another
    // type, so the row layout and the holder fields must stay in step.
    target.alarmTime = Utils.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarmTime'", TextView.class);
    target.alarmCycle = Utils.findRequiredViewAsType(source, R.id.alarm_cycle, "field 'alarmCycle'", TextView.class);
    target.alarmText = Utils.findRequiredViewAsType(source, R.id.alarm_text, "field 'alarmText'", TextView.class);
    target.alarmSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_switch, "field 'alarmSwitch'", CustomToggleButton.class);
    target.layoutDelete = Utils.findRequiredViewAsType(source, R.id.layout_delete, "field 'layoutDelete'", LinearLayout.class);
    target.layoutItme = Utils.findRequiredViewAsType(source, R.id.layoutItme, "field 'layoutItme'", RelativeLayout.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarm_icon, "field 'alarmIcon'", ImageView.class);
    target.slidlayout = Utils.findRequiredViewAsType(source, R.id.slidlayout, "field 'slidlayout'", RvSlideLayout.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AlarmListAdapter.ViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind call fails here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmTime = null;
    target.alarmCycle = null;
    target.alarmText = null;
    target.alarmSwitch = null;
    target.layoutDelete = null;
    target.layoutItme = null;
    target.alarmIcon = null;
    target.slidlayout = null;
    target.layoutContent = null;
  }
}
