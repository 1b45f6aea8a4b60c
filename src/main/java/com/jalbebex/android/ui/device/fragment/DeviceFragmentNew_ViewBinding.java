/*
 * Connects a DeviceFragmentNew to its layout. The constructor resolves every required view from
 * source by resource id and assigns the typed ones to the fragment's fields. It hooks thirteen
 * views to debounced click listeners that forward to fragment methods such as unBindDevice,
 * bindDevice, dialCenter, moreSet and healthReminder. unbind reverses this once: it nulls the
 * twenty-three view fields and removes each listener through the click-view fields kept by this
 * binding. Four of those views (rlNotice, rlAlarm, rlHealthMonitoring, rlHealthReminder) have no
 * field on the fragment at all.
 */
package com.jalbebex.android.ui.device.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;

public class DeviceFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value marks the binding as
   * already cleared.
   */
  private DeviceFragmentNew target;

  /**
   * Each click-view field holds the view that received a listener, so unbind can detach it; where
   * a matching fragment field exists, it is the same object stored there.
   */
  private View btnUnbindClickView;

  private View rlUnBindDeviceClickView;

  private View llDialCenterClickView;

  private View ilMoreSetClickView;

  private View ilFindDeviceClickView;

  private View ilDeviceVersionClickView;

  private View ilDeviceResetClickView;

  private View ilBackPermissionClickView;

  private View ilAudioBluetoothClickView;

  /**
   * The four fields from here down refer to views that are clickable but not exposed on the
   * fragment, so this binding holds the only reference used for their cleanup.
   */
  private View rlNoticeView;

  private View rlAlarmView;

  private View rlHealthMonitoringView;

  private View rlHealthReminderView;

  /**
   * Binds in source order. If a required id is missing or its view has the wrong class, the
   * ButterKnife lookup throws IllegalStateException with the quoted description. In that case,
   * fields bound earlier stay set and the rest stay unassigned.
   */
  public DeviceFragmentNew_ViewBinding(DeviceFragmentNew target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so the same found instance is
    // cast, stored and wired.
    View view;
    target.barBgTitle = Utils.findRequiredViewAsType(source, R.id.bar_bg_title, "field 'barBgTitle'", RelativeLayout.class);
    // findRequiredView returns an untyped View; castView then checks that it is a Button before
    // assigning, so one lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.btnUnbind, "field 'btnUnbind' and method 'unBindDevice'");
    target.btnUnbind = Utils.castView(view, R.id.btnUnbind, "field 'btnUnbind'", Button.class);
    btnUnbindClickView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, so a double tap
    // delivered before that reaches unBindDevice once. The anonymous class captures the
    // constructor parameter target, not this.target, which keeps the fragment reachable from the
    // view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unBindDevice();
      }
    });
    target.rlBindDevice = Utils.findRequiredViewAsType(source, R.id.rlBindDevice, "field 'rlBindDevice'", RelativeLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.ivDevice, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.ivPower = Utils.findRequiredViewAsType(source, R.id.ivPower, "field 'ivPower'", ImageView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tvPower, "field 'tvPower'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'", TextView.class);
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUnBindDevice, "field 'rlUnBindDevice' and method 'bindDevice'");
    target.rlUnBindDevice = Utils.castView(view, R.id.rlUnBindDevice, "field 'rlUnBindDevice'", RelativeLayout.class);
    rlUnBindDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.llDialCenter, "field 'llDialCenter' and method 'dialCenter'");
    target.llDialCenter = Utils.castView(view, R.id.llDialCenter, "field 'llDialCenter'", LinearLayout.class);
    llDialCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dialCenter();
      }
    });
    target.tvDialCenter = Utils.findRequiredViewAsType(source, R.id.tvDialCenter, "field 'tvDialCenter'", TextView.class);
    target.recyclerDialCenter = Utils.findRequiredViewAsType(source, R.id.recyclerDialCenter, "field 'recyclerDialCenter'", RecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tvAlarm, "field 'tvAlarm'", TextView.class);
    target.tvHealthMonitoring = Utils.findRequiredViewAsType(source, R.id.tvHealthMonitoring, "field 'tvHealthMonitoring'", TextView.class);
    target.tvHealthReminder = Utils.findRequiredViewAsType(source, R.id.tvHealthReminder, "field 'tvHealthReminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ilMoreSet, "field 'ilMoreSet' and method 'moreSet'");
    // The cast fails at bind time if the layout puts a view that is not an ItemLableValue under
    // ilMoreSet.
    target.ilMoreSet = Utils.castView(view, R.id.ilMoreSet, "field 'ilMoreSet'", ItemLableValue.class);
    ilMoreSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilFindDevice, "field 'ilFindDevice' and method 'findDevice'");
    target.ilFindDevice = Utils.castView(view, R.id.ilFindDevice, "field 'ilFindDevice'", ItemLableValue.class);
    ilFindDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilDeviceVersion, "field 'ilDeviceVersion' and method 'updateDevice'");
    target.ilDeviceVersion = Utils.castView(view, R.id.ilDeviceVersion, "field 'ilDeviceVersion'", ItemLableValue.class);
    ilDeviceVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilDeviceReset, "field 'ilDeviceReset' and method 'reSetDevice'");
    target.ilDeviceReset = Utils.castView(view, R.id.ilDeviceReset, "field 'ilDeviceReset'", ItemLableValue.class);
    ilDeviceResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSetDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilBackPermission, "field 'ilBackPermission' and method 'backPermission'");
    target.ilBackPermission = Utils.castView(view, R.id.ilBackPermission, "field 'ilBackPermission'", ItemLableValue.class);
    ilBackPermissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilAudioBluetooth, "field 'ilAudioBluetooth' and method 'audioBluetooth'");
    target.ilAudioBluetooth = Utils.castView(view, R.id.ilAudioBluetooth, "field 'ilAudioBluetooth'", ItemLableValue.class);
    ilAudioBluetoothClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioBluetooth();
      }
    });
    // Only the listener is bound here; the view is found without a cast because the fragment keeps
    // no field for it.
    view = Utils.findRequiredView(source, R.id.rlNotice, "method 'noticeEdit'");
    rlNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAlarm, "method 'alarmEdit'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alarmEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHealthMonitoring, "method 'healthMonitoring'");
    rlHealthMonitoringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthMonitoring();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHealthReminder, "method 'healthReminder'");
    rlHealthReminderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.healthReminder();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field resets below still reach the
    // fragment.
    DeviceFragmentNew target = this.target;
    // Calling unbind a second time lands here, since the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields stops the fragment from holding its old views after unbind.
    target.barBgTitle = null;
    target.btnUnbind = null;
    target.rlBindDevice = null;
    target.ivDevice = null;
    target.tvDeviceName = null;
    target.ivPower = null;
    target.tvPower = null;
    target.tvConnectStatus = null;
    target.tvMac = null;
    target.rlUnBindDevice = null;
    target.llDialCenter = null;
    target.tvDialCenter = null;
    target.recyclerDialCenter = null;
    target.tvNotice = null;
    target.tvAlarm = null;
    target.tvHealthMonitoring = null;
    target.tvHealthReminder = null;
    target.ilMoreSet = null;
    target.ilFindDevice = null;
    target.ilDeviceVersion = null;
    target.ilDeviceReset = null;
    target.ilBackPermission = null;
    target.ilAudioBluetooth = null;

    // Detaching listeners drops the captured fragment reference from each view; the click-view
    // fields are then nulled so the binding itself holds no views.
    btnUnbindClickView.setOnClickListener(null);
    btnUnbindClickView = null;
    rlUnBindDeviceClickView.setOnClickListener(null);
    rlUnBindDeviceClickView = null;
    llDialCenterClickView.setOnClickListener(null);
    llDialCenterClickView = null;
    ilMoreSetClickView.setOnClickListener(null);
    ilMoreSetClickView = null;
    ilFindDeviceClickView.setOnClickListener(null);
    ilFindDeviceClickView = null;
    ilDeviceVersionClickView.setOnClickListener(null);
    ilDeviceVersionClickView = null;
    ilDeviceResetClickView.setOnClickListener(null);
    ilDeviceResetClickView = null;
    ilBackPermissionClickView.setOnClickListener(null);
    ilBackPermissionClickView = null;
    ilAudioBluetoothClickView.setOnClickListener(null);
    ilAudioBluetoothClickView = null;
    rlNoticeView.setOnClickListener(null);
    rlNoticeView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
    rlHealthMonitoringView.setOnClickListener(null);
    rlHealthMonitoringView = null;
    // Once these run, a later click on any of these views no longer reaches the fragment through
    // this binding.
    rlHealthReminderView.setOnClickListener(null);
    rlHealthReminderView = null;
  }
}
