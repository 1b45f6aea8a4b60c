/*
 * Connects FamilyHealthActivity's annotated fields to views in its layout and routes clicks on
 * btnScan and tvMore to toScan and toShowMore. The constructor does all the lookups and wiring;
 * unbind reverses them and may run only once.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.jalbebex.android.R;

public class FamilyHealthActivity_ViewBinding implements Unbinder {
  private FamilyHealthActivity target;

  private View btnScanView;
  private View tvMoreView;

  public FamilyHealthActivity_ViewBinding(FamilyHealthActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FamilyHealthActivity_ViewBinding(final FamilyHealthActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.layoutNotData = Utils.findRequiredViewAsType(source, R.id.layoutNotData, "field 'layoutNotData'", RelativeLayout.class);
    target.layoutInvited = Utils.findRequiredViewAsType(source, R.id.layoutInvited, "field 'layoutInvited'", LinearLayout.class);
    target.layoutFamily = Utils.findRequiredViewAsType(source, R.id.layoutFamily, "field 'layoutFamily'", LinearLayout.class);
    target.invitedRecyclerView = Utils.findRequiredViewAsType(source, R.id.invitedRecyclerView, "field 'invitedRecyclerView'", RecyclerView.class);
    target.familyRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyRecyclerView, "field 'familyRecyclerView'", RecyclerView.class);
    target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", BGARefreshLayout.class);
    btnScanView = Utils.findRequiredView(source, R.id.btnScan, "method 'toScan'");
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    btnScanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toScan();
      }
    });
    tvMoreView = Utils.findRequiredView(source, R.id.tvMore, "method 'toShowMore'");
    tvMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShowMore();
      }
    });
  }

  @Override
  public void unbind() {
    FamilyHealthActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutNotData = null;
    target.layoutInvited = null;
    target.layoutFamily = null;
    target.invitedRecyclerView = null;
    target.familyRecyclerView = null;
    target.layoutData = null;

    // Clearing the listeners drops their references to the activity.
    btnScanView.setOnClickListener(null);
    btnScanView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
