/*
 * Fills the ten view fields of a sport list row holder from the row's view and nulls them again on
 * unbind. Every lookup is required, so a missing id or a view of another type makes the
 * constructor throw. The row layout therefore has to contain all ten views with matching types.
 * The holder reference is held until unbind, which can run only once; a second call throws
 * IllegalStateException.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalbebex.android.R;

public class SportHearthAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SportHearthAdapter.ViewHolder target;

  public SportHearthAdapter$ViewHolder_ViewBinding(SportHearthAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivSportType = Utils.findRequiredViewAsType(source, R.id.ivSportType, "field 'ivSportType'", ImageView.class);
    target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tvSportType, "field 'tvSportType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvAvHeartRate = Utils.findRequiredViewAsType(source, R.id.tvAvHeartRate, "field 'tvAvHeartRate'", TextView.class);
    target.tvCal = Utils.findRequiredViewAsType(source, R.id.tvCal, "field 'tvCal'", TextView.class);
    // The year/month header view. The adapter sets its visibility on every bind, so it has to be
    // bound here along with the row's data views.
    target.yearMonthLayout = Utils.findRequiredViewAsType(source, R.id.year_month_layout, "field 'yearMonthLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SportHearthAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at this check instead of
    // touching fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSportType = null;
    target.tvSportType = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvDistance = null;
    target.tvDistanceUnit = null;
    target.tvDuration = null;
    target.tvAvHeartRate = null;
    target.tvCal = null;
    target.yearMonthLayout = null;
  }
}
