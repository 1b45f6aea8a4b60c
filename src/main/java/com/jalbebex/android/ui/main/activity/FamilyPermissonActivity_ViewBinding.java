/*
 * Connects FamilyPermissonActivity's bound fields and click handlers to views in its layout. The
 * constructor looks up eight required views and assigns them. It also attaches click listeners
 * that call removeFamily and editName. unbind clears the fields and listeners and may run only
 * once per binding.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.CustomToggleButton;

public class FamilyPermissonActivity_ViewBinding implements Unbinder {
  private FamilyPermissonActivity target;

  private View btnRemoveView;
  private View layoutEditNameView;

  public FamilyPermissonActivity_ViewBinding(FamilyPermissonActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyPermissonActivity_ViewBinding(final FamilyPermissonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has a different type.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ctSport = Utils.findRequiredViewAsType(source, R.id.ctSport, "field 'ctSport'", CustomToggleButton.class);
    target.ctSleep = Utils.findRequiredViewAsType(source, R.id.ctSleep, "field 'ctSleep'", CustomToggleButton.class);
    target.ctHeart = Utils.findRequiredViewAsType(source, R.id.ctHeart, "field 'ctHeart'", CustomToggleButton.class);
    target.ctBlood = Utils.findRequiredViewAsType(source, R.id.ctBlood, "field 'ctBlood'", CustomToggleButton.class);
    target.ctOxygen = Utils.findRequiredViewAsType(source, R.id.ctOxygen, "field 'ctOxygen'", CustomToggleButton.class);
    target.ctTemp = Utils.findRequiredViewAsType(source, R.id.ctTemp, "field 'ctTemp'", CustomToggleButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnRemove, "method 'removeFamily'");
    // The view is kept only so unbind can detach its listener; the activity has no field for the
    // remove button.
    btnRemoveView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap sends one removal
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEditName, "method 'editName'");
    layoutEditNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editName();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyPermissonActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.ctSport = null;
    target.ctSleep = null;
    target.ctHeart = null;
    target.ctBlood = null;
    target.ctOxygen = null;
    target.ctTemp = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    btnRemoveView.setOnClickListener(null);
    btnRemoveView = null;
    layoutEditNameView.setOnClickListener(null);
    layoutEditNameView = null;
  }
}
