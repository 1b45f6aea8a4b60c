/*
 * Binds MainActivity's four tab buttons and frame layout to its fields and routes each button's
 * clicks to its onClick, then undoes all of it on unbind. Views are looked up under the given root
 * and cast to each field's type. The button views are kept so unbind can detach their listeners.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.NotifyRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rbTabMainpageView;
  private View rbTabEcgView;
  private View rbTabDeviceView;
  private View rbTabUserView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and this text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.rb_tab_mainpage, "field 'rbTabMainpage' and method 'onClick'");
    target.rbTabMainpage = Utils.castView(view, R.id.rb_tab_mainpage, "field 'rbTabMainpage'", NotifyRadioButton.class);
    rbTabMainpageView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap switches tabs
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_ecg, "field 'rbTabEcg' and method 'onClick'");
    target.rbTabEcg = Utils.castView(view, R.id.rb_tab_ecg, "field 'rbTabEcg'", NotifyRadioButton.class);
    rbTabEcgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_device, "field 'rbTabDevice' and method 'onClick'");
    target.rbTabDevice = Utils.castView(view, R.id.rb_tab_device, "field 'rbTabDevice'", NotifyRadioButton.class);
    rbTabDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tab_user, "field 'rbTabUser' and method 'onClick'");
    target.rbTabUser = Utils.castView(view, R.id.rb_tab_user, "field 'rbTabUser'", NotifyRadioButton.class);
    rbTabUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mActivityFrame = Utils.findRequiredViewAsType(source, R.id.activity_frame, "field 'mActivityFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbTabMainpage = null;
    target.rbTabEcg = null;
    target.rbTabDevice = null;
    target.rbTabUser = null;
    target.mActivityFrame = null;

    // Removing the listeners drops their references to the activity once unbind has run.
    rbTabMainpageView.setOnClickListener(null);
    rbTabMainpageView = null;
    rbTabEcgView.setOnClickListener(null);
    rbTabEcgView = null;
    rbTabDeviceView.setOnClickListener(null);
    rbTabDeviceView = null;
    rbTabUserView.setOnClickListener(null);
    rbTabUserView = null;
  }
}
