/*
 * Looks up the thirteen views EcgDataDetailActivity uses, assigns them to its fields, and sets all
 * of them back to null on unbind. The activity must not read those fields before the constructor
 * runs or after unbind.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;
import com.jalbebex.android.views.ecg.EcgGrid;
import com.jalbebex.android.views.ecg.MyEcgAllViews;

public class EcgDataDetailActivity_ViewBinding implements Unbinder {
  private EcgDataDetailActivity target;

  /**
   * This form searches from the window's decor view, so any view in the whole window layout can be
   * found.
   */
  public EcgDataDetailActivity_ViewBinding(EcgDataDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing under source or the view
   * has a different type. A layout change therefore fails here at bind time.
   */
  public EcgDataDetailActivity_ViewBinding(EcgDataDetailActivity target, View source) {
    this.target = target;

    target.mAllViews = Utils.findRequiredViewAsType(source, R.id.mAllViews, "field 'mAllViews'", MyEcgAllViews.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tvBrithday, "field 'tvBrithday'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvRecordData = Utils.findRequiredViewAsType(source, R.id.tvRecordData, "field 'tvRecordData'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tvRecordTime, "field 'tvRecordTime'", TextView.class);
    target.tvAvgHr = Utils.findRequiredViewAsType(source, R.id.tvAvgHr, "field 'tvAvgHr'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
    // The layout id ecg_measure_grid differs from the field name ecgGrid, so renaming either one
    // means updating this line.
    target.ecgGrid = Utils.findRequiredViewAsType(source, R.id.ecg_measure_grid, "field 'ecgGrid'", EcgGrid.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    EcgDataDetailActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllViews = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvBrithday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvTips = null;
    target.tvRecordData = null;
    target.tvRecordTime = null;
    target.tvAvgHr = null;
    target.layoutContent = null;
    target.ecgGrid = null;
    target.mNestedScrollView = null;
  }
}
