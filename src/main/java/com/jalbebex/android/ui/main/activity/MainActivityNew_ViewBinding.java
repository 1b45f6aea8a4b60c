/*
 * Connects MainActivityNew to its five bottom tabs and its content frame. Each tab is found by id,
 * cast to NotifyRadioButton, stored in the activity's field and routed through a
 * DebouncingOnClickListener to the same onClick method, which has to tell the tabs apart by the
 * view it receives. Each tab view is also kept in a private field here, so unbind can remove the
 * listeners after it has cleared the activity's fields.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.NotifyRadioButton;

public class MainActivityNew_ViewBinding implements Unbinder {
  private MainActivityNew target;

  private View rbTabMainpageView;

  private View rbTabSportView;

  private View rbTabEcgView;

  private View rbTabDeviceView;

  private View rbTabUserView;

  public MainActivityNew_ViewBinding(MainActivityNew target) {
    // Uses the window's decor view as the root, so setContentView must already have run before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivityNew_ViewBinding(final MainActivityNew target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the error message if the id is missing from the layout or
    // has the wrong view type.
    view = Utils.findRequiredView(source, R.id.rb_tab_mainpage, "field 'rbTabMainpage' and method 'onClick'");
    target.rbTabMainpage = Utils.castView(view, R.id.rb_tab_mainpage, "field 'rbTabMainpage'", NotifyRadioButton.class);
    rbTabMainpageView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one, so two
    // quick taps on different tabs do not both reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_sport, "field 'rbTabSport' and method 'onClick'");
    target.rbTabSport = Utils.castView(view, R.id.rb_tab_sport, "field 'rbTabSport'", NotifyRadioButton.class);
    rbTabSportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_ecg, "field 'rbTabEcg' and method 'onClick'");
    target.rbTabEcg = Utils.castView(view, R.id.rb_tab_ecg, "field 'rbTabEcg'", NotifyRadioButton.class);
    rbTabEcgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_device, "field 'rbTabDevice' and method 'onClick'");
    target.rbTabDevice = Utils.castView(view, R.id.rb_tab_device, "field 'rbTabDevice'", NotifyRadioButton.class);
    rbTabDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_user, "field 'rbTabUser' and method 'onClick'");
    target.rbTabUser = Utils.castView(view, R.id.rb_tab_user, "field 'rbTabUser'", NotifyRadioButton.class);
    rbTabUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The frame gets no click handler, so it has no private view field and needs no listener
    // removal in unbind.
    target.mActivityFrame = Utils.findRequiredViewAsType(source, R.id.activity_frame, "field 'mActivityFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivityNew target = this.target;
    // Clearing target before anything else means a second unbind call throws IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTabMainpage = null;
    target.rbTabSport = null;
    target.rbTabEcg = null;
    target.rbTabDevice = null;
    target.rbTabUser = null;
    target.mActivityFrame = null;

    // Listeners are removed through the private view copies because the activity's fields were
    // just set to null.
    rbTabMainpageView.setOnClickListener(null);
    rbTabMainpageView = null;
    rbTabSportView.setOnClickListener(null);
    rbTabSportView = null;
    rbTabEcgView.setOnClickListener(null);
    rbTabEcgView = null;
    rbTabDeviceView.setOnClickListener(null);
    rbTabDeviceView = null;
    rbTabUserView.setOnClickListener(null);
    rbTabUserView = null;
  }
}
