/*
 * Looks up the add-member screen's rows, labels, header image and add button under a root view,
 * stores them in the activity's fields, and sends their clicks to the activity through debouncing
 * listeners. Every clickable view except the add button calls onClick(View), so the activity must
 * tell them apart by the view's id. The add button calls btnAddMember() instead. The constructor
 * has to run after the layout exists and before the activity uses its fields. unbind() undoes all
 * of it once and throws if called a second time.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(), which sets it to null; a null value is how a second
   * unbind() is detected.
   */
  private AddMemberActivity target;

  /**
   * Each of these keeps a clicked view so unbind() can remove its listener. For layoutHeard and
   * rlUserName this is the only reference, because the activity has no field for them.
   */
  private View rlSexView;
  private View rlBirthDayView;
  private View rlHeightView;
  private View rlWeightView;
  private View ivHeaderView;
  private View btnAddMemberView;
  private View layoutHeardView;
  private View rlUserNameView;

  public AddMemberActivity_ViewBinding(AddMemberActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if rlSex is missing under source. The description string is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.rlSex, "field 'rlSex' and method 'onClick'");
    // castView fails with the same kind of message if the found view is not a RelativeLayout.
    target.rlSex = Utils.castView(view, R.id.rlSex, "field 'rlSex'", RelativeLayout.class);
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The sex, birthday, height and weight rows, the header image, layoutHeard and rlUserName
        // all land here with their own view as v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBirthDay, "field 'rlBirthDay' and method 'onClick'");
    target.rlBirthDay = Utils.castView(view, R.id.rlBirthDay, "field 'rlBirthDay'", RelativeLayout.class);
    rlBirthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onClick'");
    target.rlHeight = Utils.castView(view, R.id.rlHeight, "field 'rlHeight'", RelativeLayout.class);
    rlHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = Utils.castView(view, R.id.rlWeight, "field 'rlWeight'", RelativeLayout.class);
    rlWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These five TextViews are only displayed and get no listener, so they need no private view
    // field.
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tvUserName2, "field 'tvUserName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the only binding that calls a method without passing the view.
    view = Utils.findRequiredView(source, R.id.btnAddMember, "field 'btnAddMember' and method 'btnAddMember'");
    target.btnAddMember = Utils.castView(view, R.id.btnAddMember, "field 'btnAddMember'", Button.class);
    btnAddMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAddMember();
      }
    });
    // layoutHeard is bound for its click only and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.layoutHeard, "method 'onClick'");
    layoutHeardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserName, "method 'onClick'");
    rlUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddMemberActivity target = this.target;
    // Reading target into a local first lets the field be cleared right away while the clean-up
    // below still reaches the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbind.
    target.rlSex = null;
    target.rlBirthDay = null;
    target.rlHeight = null;
    target.rlWeight = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.tvBirthday = null;
    target.tvSex = null;
    target.tvUserName2 = null;
    target.ivHeader = null;
    target.btnAddMember = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable.
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlBirthDayView.setOnClickListener(null);
    rlBirthDayView = null;
    rlHeightView.setOnClickListener(null);
    rlHeightView = null;
    rlWeightView.setOnClickListener(null);
    rlWeightView = null;
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    btnAddMemberView.setOnClickListener(null);
    btnAddMemberView = null;
    layoutHeardView.setOnClickListener(null);
    layoutHeardView = null;
    rlUserNameView.setOnClickListener(null);
    rlUserNameView = null;
  }
}
