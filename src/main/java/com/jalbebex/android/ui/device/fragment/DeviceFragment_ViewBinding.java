/*
 * Attaches a DeviceFragment to its layout. The constructor finds each required view in source by
 * resource id, assigns forty-five fragment fields, and sets debounced click listeners on four
 * views. Those listeners forward to bindClick, bindDevice, updateDevice and toWebView. Fields are
 * typed as ItemLableValue, ItemToggleLayout, LinearLayout, RelativeLayout, TextView or ImageView,
 * while two are left as plain View. unbind runs once, nulling every field and then removing the
 * four listeners through the view references this binding keeps.
 */
package com.jalbebex.android.ui.device.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind tests it to reject a repeated call.
   */
  private DeviceFragment target;

  /**
   * These four fields hold the views that carry listeners; rlQuesView is the only one with no
   * matching fragment field.
   */
  private View tvUnbindClickView;

  private View ivDeviceClickView;

  private View ilVersionClickView;

  private View rlQuesView;

  /**
   * Each lookup throws IllegalStateException naming the quoted field or method when its id is
   * absent or the view has another class, so the layout must contain every id listed. Fields bound
   * before a failure remain assigned.
   */
  public DeviceFragment_ViewBinding(DeviceFragment target, View source) {
    this.target = target;

    View view;
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tvPower, "field 'tvPower'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", TextView.class);
    target.il_remind_phone = Utils.findRequiredViewAsType(source, R.id.il_remind_phone, "field 'il_remind_phone'", ItemLableValue.class);
    // findRequiredView is used without a cast here, so any view class under vie_remind_phone is
    // accepted.
    target.vie_remind_phone = Utils.findRequiredView(source, R.id.vie_remind_phone, "field 'vie_remind_phone'");
    target.il_setting = Utils.findRequiredViewAsType(source, R.id.il_setting, "field 'il_setting'", ItemLableValue.class);
    target.ilGoalSet = Utils.findRequiredViewAsType(source, R.id.ilGoalSet, "field 'ilGoalSet'", ItemLableValue.class);
    // The field name and resource id differ here, and the quoted description uses the field name,
    // so a missing-view error names ilSportMode rather than il_sport_mode.
    target.ilSportMode = Utils.findRequiredViewAsType(source, R.id.il_sport_mode, "field 'ilSportMode'", ItemLableValue.class);
    target.ilNotDisturb = Utils.findRequiredViewAsType(source, R.id.il_not_disturb, "field 'ilNotDisturb'", ItemLableValue.class);
    target.ilWatchFace = Utils.findRequiredViewAsType(source, R.id.il_watch_face, "field 'ilWatchFace'", ItemLableValue.class);
    // ItemToggleLayout and ItemLableValue are separate classes, so the ids bound as toggles must
    // hold an ItemToggleLayout in the layout.
    target.ilTimeTest = Utils.findRequiredViewAsType(source, R.id.ilTimeTest, "field 'ilTimeTest'", ItemToggleLayout.class);
    target.ilTempControl = Utils.findRequiredViewAsType(source, R.id.ilTempControl, "field 'ilTempControl'", ItemToggleLayout.class);
    target.ilUpHand = Utils.findRequiredViewAsType(source, R.id.ilUpHand, "field 'ilUpHand'", ItemToggleLayout.class);
    target.ilPhoto = Utils.findRequiredViewAsType(source, R.id.ilPhoto, "field 'ilPhoto'", ItemLableValue.class);
    target.ilFindDevice = Utils.findRequiredViewAsType(source, R.id.ilFindDevice, "field 'ilFindDevice'", ItemLableValue.class);
    target.ilReset = Utils.findRequiredViewAsType(source, R.id.ilReset, "field 'ilReset'", ItemLableValue.class);
    // One lookup serves two purposes: the view is cast to TextView for the field, and the same
    // instance receives the click listener.
    view = Utils.findRequiredView(source, R.id.tvUnbind, "field 'tvUnbind' and method 'bindClick'");
    target.tvUnbind = Utils.castView(view, R.id.tvUnbind, "field 'tvUnbind'", TextView.class);
    tvUnbindClickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap triggers bindClick once. It captures the constructor parameter target, keeping the
    // fragment reachable from the view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindClick();
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivDevice, "field 'ivDevice' and method 'bindDevice'");
    target.ivDevice = Utils.castView(view, R.id.ivDevice, "field 'ivDevice'", ImageView.class);
    ivDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindDevice();
      }
    });
    target.barBg = Utils.findRequiredViewAsType(source, R.id.bar_bg, "field 'barBg'", RelativeLayout.class);
    // The view under il_device_version is cast to RelativeLayout for the ilVersion field, so the
    // class check is on RelativeLayout rather than on a project view type.
    view = Utils.findRequiredView(source, R.id.il_device_version, "field 'ilVersion' and method 'updateDevice'");
    target.ilVersion = Utils.castView(view, R.id.il_device_version, "field 'ilVersion'", RelativeLayout.class);
    ilVersionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateDevice();
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.ivRoad = Utils.findRequiredViewAsType(source, R.id.ivRoad, "field 'ivRoad'", ImageView.class);
    target.llTempControl = Utils.findRequiredViewAsType(source, R.id.llTempControl, "field 'llTempControl'", LinearLayout.class);
    // Like vie_remind_phone, views is stored as a plain View, so its layout class is not checked.
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    target.tvBindStatus = Utils.findRequiredViewAsType(source, R.id.tvBindStatus, "field 'tvBindStatus'", TextView.class);
    target.ivPower = Utils.findRequiredViewAsType(source, R.id.ivPower, "field 'ivPower'", ImageView.class);
    target.llTimeTest = Utils.findRequiredViewAsType(source, R.id.llTimeTest, "field 'llTimeTest'", LinearLayout.class);
    target.llUpHand = Utils.findRequiredViewAsType(source, R.id.llUpHand, "field 'llUpHand'", LinearLayout.class);
    target.ilUpHandNew = Utils.findRequiredViewAsType(source, R.id.ilUpHandNew, "field 'ilUpHandNew'", ItemLableValue.class);
    target.llFindDevice = Utils.findRequiredViewAsType(source, R.id.llFindDevice, "field 'llFindDevice'", LinearLayout.class);
    target.llPhoto = Utils.findRequiredViewAsType(source, R.id.llPhoto, "field 'llPhoto'", LinearLayout.class);
    target.llReset = Utils.findRequiredViewAsType(source, R.id.llReset, "field 'llReset'", LinearLayout.class);
    target.ll_setting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'll_setting'", LinearLayout.class);
    target.ll_sport_mode = Utils.findRequiredViewAsType(source, R.id.ll_sport_mode, "field 'll_sport_mode'", LinearLayout.class);
    target.ll_not_disturb = Utils.findRequiredViewAsType(source, R.id.ll_not_disturb, "field 'll_not_disturb'", LinearLayout.class);
    target.ll_watch_face = Utils.findRequiredViewAsType(source, R.id.ll_watch_face, "field 'll_watch_face'", LinearLayout.class);
    target.ilWomenHealth = Utils.findRequiredViewAsType(source, R.id.il_women_health, "field 'ilWomenHealth'", ItemLableValue.class);
    target.llWomenHealth = Utils.findRequiredViewAsType(source, R.id.ll_women_health, "field 'llWomenHealth'", LinearLayout.class);
    target.ll_drink_water = Utils.findRequiredViewAsType(source, R.id.ll_drink_water, "field 'll_drink_water'", LinearLayout.class);
    target.ilDrinkWater = Utils.findRequiredViewAsType(source, R.id.il_drink_water, "field 'ilDrinkWater'", ItemLableValue.class);
    target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    target.itVideo = Utils.findRequiredViewAsType(source, R.id.il_video, "field 'itVideo'", ItemLableValue.class);
    target.ilMusicControl = Utils.findRequiredViewAsType(source, R.id.ilMusicControl, "field 'ilMusicControl'", ItemLableValue.class);
    target.llMusicControl = Utils.findRequiredViewAsType(source, R.id.llMusicControl, "field 'llMusicControl'", LinearLayout.class);
    // Only a click handler is wired for rlQues; unbind relies on rlQuesView to detach it.
    view = Utils.findRequiredView(source, R.id.rlQues, "method 'toWebView'");
    rlQuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWebView();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field resets below proceed after this.target is cleared.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every view field means the fragment no longer holds its old views after unbind.
    target.tvMac = null;
    target.tvPower = null;
    target.tvDeviceName = null;
    target.il_remind_phone = null;
    target.vie_remind_phone = null;
    target.il_setting = null;
    target.ilGoalSet = null;
    target.ilSportMode = null;
    target.ilNotDisturb = null;
    target.ilWatchFace = null;
    target.ilTimeTest = null;
    target.ilTempControl = null;
    target.ilUpHand = null;
    target.ilPhoto = null;
    target.ilFindDevice = null;
    target.ilReset = null;
    target.tvUnbind = null;
    target.rlContent = null;
    target.ivDevice = null;
    target.barBg = null;
    target.ilVersion = null;
    target.tvVersion = null;
    target.ivRoad = null;
    target.llTempControl = null;
    target.views = null;
    target.tvBindStatus = null;
    target.ivPower = null;
    target.llTimeTest = null;
    target.llUpHand = null;
    target.ilUpHandNew = null;
    target.llFindDevice = null;
    target.llPhoto = null;
    target.llReset = null;
    target.ll_setting = null;
    target.ll_sport_mode = null;
    target.ll_not_disturb = null;
    target.ll_watch_face = null;
    target.ilWomenHealth = null;
    target.llWomenHealth = null;
    target.ll_drink_water = null;
    target.ilDrinkWater = null;
    target.ll_video = null;
    target.itVideo = null;
    target.ilMusicControl = null;
    target.llMusicControl = null;

    // Listeners are removed after the fields are cleared. Each removal drops the captured fragment
    // reference from that view, and nulling the click-view fields leaves the binding holding no
    // views.
    tvUnbindClickView.setOnClickListener(null);
    tvUnbindClickView = null;
    ivDeviceClickView.setOnClickListener(null);
    ivDeviceClickView = null;
    ilVersionClickView.setOnClickListener(null);
    ilVersionClickView = null;
    rlQuesView.setOnClickListener(null);
    rlQuesView = null;
  }
}
