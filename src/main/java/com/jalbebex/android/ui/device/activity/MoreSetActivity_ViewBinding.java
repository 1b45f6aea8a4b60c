/*
 * Wires the views of MoreSetActivity's layout into its fields and routes clicks on eight rows to
 * its handler methods, using Butter Knife helpers. The constructor looks up every view under one
 * root and assigns the activity's fields. It also keeps each clickable row in a private field so
 * unbind can later detach its listener. The binding must be built after the activity's content
 * view exists, and unbind may run only once; after it runs, the activity holds none of the bound
 * views.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.CustomToggleButton;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;

//更多设置页面
public class MoreSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private MoreSetActivity target;

  /**
   * This and the seven view fields below hold each clickable row, because two of them (the goal
   * and unit rows) have no activity field at all and unbind needs every one to remove its
   * listener.
   */
  private View wristScreenBView;

  private View cameraView;

  private View disturbView;

  private View sportModeView;

  private View timeSystemView;

  private View deviceLanguageView;

  private View goalSetView;

  private View unitSetView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity window can be
   * found; calling this before the content view is set makes the required lookups throw.
   */
  public MoreSetActivity_ViewBinding(MoreSetActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id, or a view of the wrong class, throws
   * IllegalStateException naming the field or method from the description string, so a layout
   * change that drops or retypes one of these views fails at binding time rather than later.
   */
  public MoreSetActivity_ViewBinding(final MoreSetActivity target, View source) {
    this.target = target;

    target.ilWristScreen = Utils.findRequiredViewAsType(source, R.id.ilWristScreen, "field 'ilWristScreen'", ItemToggleLayout.class);
    View view;
    // The shared local receives the raw lookup so the same instance can be cast into the field,
    // remembered for unbind and given a listener, all from one search.
    target.ilWristScreenB = Utils.castView(view = Utils.findRequiredView(source, R.id.ilWristScreenB, "field 'ilWristScreenB' and method 'goalWristScreenB'"), R.id.ilWristScreenB, "field 'ilWristScreenB'", ItemLableValue.class);
    wristScreenBView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // on any bound row before that flag is reset on the main thread is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goalWristScreenB();
      }
    });
    // The music row, its toggle and the divider lines are bound as plain fields with no click
    // handler here.
    target.rlMusicControl = Utils.findRequiredViewAsType(source, R.id.rlMusicControl, "field 'rlMusicControl'", RelativeLayout.class);
    target.ilMusicControl = Utils.findRequiredViewAsType(source, R.id.ilMusicControl, "field 'ilMusicControl'", CustomToggleButton.class);
    target.viewLineMusic = Utils.findRequiredView(source, R.id.viewLineMusic, "field 'viewLineMusic'");
    target.ilCamera = Utils.castView(view = Utils.findRequiredView(source, R.id.ilCamera, "field 'ilCamera' and method 'cameraControl'"), R.id.ilCamera, "field 'ilCamera'", ItemLableValue.class);
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cameraControl();
      }
    });
    target.viewLineCamera = Utils.findRequiredView(source, R.id.viewLineCamera, "field 'viewLineCamera'");
    target.ilDisturb = Utils.castView(view = Utils.findRequiredView(source, R.id.ilDisturb, "field 'ilDisturb' and method 'disturb'"), R.id.ilDisturb, "field 'ilDisturb'", ItemLableValue.class);
    disturbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.disturb();
      }
    });
    target.viewSportMode = Utils.findRequiredView(source, R.id.viewSportMode, "field 'viewSportMode'");
    target.ilSportMode = Utils.castView(view = Utils.findRequiredView(source, R.id.ilSportMode, "field 'ilSportMode' and method 'sportMode'"), R.id.ilSportMode, "field 'ilSportMode'", ItemLableValue.class);
    sportModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sportMode();
      }
    });
    target.viewTimeSystem = Utils.findRequiredView(source, R.id.viewTimeSystem, "field 'viewTimeSystem'");
    target.ilTimeSystem = Utils.castView(view = Utils.findRequiredView(source, R.id.ilTimeSystem, "field 'ilTimeSystem' and method 'timeSystemSet'"), R.id.ilTimeSystem, "field 'ilTimeSystem'", ItemLableValue.class);
    timeSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeSystemSet();
      }
    });
    target.viewDeviceLanguage = Utils.findRequiredView(source, R.id.viewDeviceLanguage, "field 'viewDeviceLanguage'");
    target.ilDeviceLanguage = Utils.castView(view = Utils.findRequiredView(source, R.id.ilDeviceLanguage, "field 'ilDeviceLanguage' and method 'deviceLanguageSet'"), R.id.ilDeviceLanguage, "field 'ilDeviceLanguage'", ItemLableValue.class);
    deviceLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deviceLanguageSet();
      }
    });
    // The goal and unit rows only trigger handlers, so the view is fetched without a cast and
    // stored solely in this binding.
    view = Utils.findRequiredView(source, R.id.ilGoalSet, "method 'goalSet'");
    goalSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goalSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.ilUnitSet, "method 'unitSet'");
    unitSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unitSet();
      }
    });
  }

  @Override
  public void unbind() {
    MoreSetActivity target = this.target;
    // A second unbind fails fast here instead of nulling fields of an activity that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from referencing the window's views even if the
    // activity object lives on.
    target.ilWristScreen = null;
    target.ilWristScreenB = null;
    target.rlMusicControl = null;
    target.ilMusicControl = null;
    target.viewLineMusic = null;
    target.ilCamera = null;
    target.viewLineCamera = null;
    target.ilDisturb = null;
    target.viewSportMode = null;
    target.ilSportMode = null;
    target.viewTimeSystem = null;
    target.ilTimeSystem = null;
    target.viewDeviceLanguage = null;
    target.ilDeviceLanguage = null;

    // Removing the listeners detaches the anonymous classes, each of which captures the activity,
    // from the views before the stored references are cleared.
    wristScreenBView.setOnClickListener(null);
    wristScreenBView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    disturbView.setOnClickListener(null);
    disturbView = null;
    sportModeView.setOnClickListener(null);
    sportModeView = null;
    timeSystemView.setOnClickListener(null);
    timeSystemView = null;
    deviceLanguageView.setOnClickListener(null);
    deviceLanguageView = null;
    goalSetView.setOnClickListener(null);
    goalSetView = null;
    unitSetView.setOnClickListener(null);
    unitSetView = null;
  }
}
