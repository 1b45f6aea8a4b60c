/*
 * Wires MineInfoActivity's profile screen: it binds thirteen view fields and attaches click
 * listeners to eight views, and each listener calls the same target.onClick with the clicked view.
 * The activity tells the rows apart by the view passed in. The eight clickable views are also kept
 * in fields of this binding so unbind can remove their listeners after nulling the activity's
 * fields. A missing id or wrong view class makes the required lookups fail, and their messages use
 * the description strings.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class MineInfoActivity_ViewBinding implements Unbinder {
  private MineInfoActivity target;

  /**
   * Kept only so unbind can detach each listener; two of these views, layoutHeard and rlUserName,
   * have no matching field on the activity.
   */
  private View rlSexClick;
  private View rlBirthDayClick;
  private View rlHeightClick;
  private View rlWeightClick;
  private View ivHeaderClick;
  private View rlCountryClick;
  private View layoutHeardClick;
  private View rlUserNameClick;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a lookup error points at whichever
    // binding needs the id.
    view = Utils.findRequiredView(source, R.id.rlSex, "field 'rlSex' and method 'onClick'");
    target.rlSex = Utils.castView(view, R.id.rlSex, "field 'rlSex'", RelativeLayout.class);
    rlSexClick = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while another click it
    // handled is still being processed. This stops a quick double tap from opening two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBirthDay, "field 'rlBirthDay' and method 'onClick'");
    target.rlBirthDay = Utils.castView(view, R.id.rlBirthDay, "field 'rlBirthDay'", RelativeLayout.class);
    rlBirthDayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlHeight, "field 'rlHeight' and method 'onClick'");
    target.rlHeight = Utils.castView(view, R.id.rlHeight, "field 'rlHeight'", RelativeLayout.class);
    rlHeightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWeight, "field 'rlWeight' and method 'onClick'");
    target.rlWeight = Utils.castView(view, R.id.rlWeight, "field 'rlWeight'", RelativeLayout.class);
    rlWeightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tvUserName2, "field 'tvUserName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    ivHeaderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    // The field name differs from its id: v_right_s holds the view with id img_right_country.
    target.v_right_s = Utils.findRequiredViewAsType(source, R.id.img_right_country, "field 'v_right_s'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlCountry, "field 'rlCountry' and method 'onClick'");
    target.rlCountry = Utils.castView(view, R.id.rlCountry, "field 'rlCountry'", RelativeLayout.class);
    rlCountryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a click is bound here, so this view gets no activity field and needs no nulling in
    // unbind.
    view = Utils.findRequiredView(source, R.id.layoutHeard, "method 'onClick'");
    layoutHeardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUserName, "method 'onClick'");
    rlUserNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.tvCountry = null;
    target.v_right_s = null;
    target.rlCountry = null;

    // Removing the listeners breaks the reference from each view to the activity held by the
    // anonymous listener. The views remain usable, but clicks no longer reach onClick.
    rlSexClick.setOnClickListener(null);
    rlSexClick = null;
    rlBirthDayClick.setOnClickListener(null);
    rlBirthDayClick = null;
    rlHeightClick.setOnClickListener(null);
    rlHeightClick = null;
    rlWeightClick.setOnClickListener(null);
    rlWeightClick = null;
    ivHeaderClick.setOnClickListener(null);
    ivHeaderClick = null;
    rlCountryClick.setOnClickListener(null);
    rlCountryClick = null;
    layoutHeardClick.setOnClickListener(null);
    layoutHeardClick = null;
    rlUserNameClick.setOnClickListener(null);
    rlUserNameClick = null;
  }
}
