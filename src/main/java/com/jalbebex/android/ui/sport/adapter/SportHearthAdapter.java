/*
 * Binds a list of HealthActivity records to list rows. Each row shows the type icon and name,
 * start time and date, distance in kilometres or miles, average heart rate, a speed string and a
 * duration. Rows are grouped by each record's remark string: a row shows its year/month header
 * only when its remark is non-null and differs from the previous record's remark.
 * onCreateViewHolder inflates a row holder and onNormalBindViewHolder fills it for one position,
 * using the list, context, inflater and click listener inherited from BaseAdapter.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.util.TimeUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.List;

public class SportHearthAdapter extends BaseAdapter<HealthActivity, SportHearthAdapter.ViewHolder> {
    /**
     * AM/PM labels are read from resources once per adapter and handed to the time formatter on
     * each bind.
     */
    private String[] amOrPm;

    public SportHearthAdapter(Context context, List<HealthActivity> list) {
        super(context, list);
        amOrPm = context.getResources().getStringArray(R.array.amOrpm);
    }

    @Override
    protected void onNormalBindViewHolder(SportHearthAdapter.ViewHolder holder, final HealthActivity healthActivity, final int position) {
        holder.ivSportType.setImageResource(SportDataHelper.getResByType(healthActivity.getType()));
        holder.tvSportType.setText(SportDataHelper.getStringBytyp(healthActivity.getType()));
        String time = TimeUtil.timeStamp2Date(healthActivity.getDate(), "HH:mm", TimeUtil.is24Hour(null), amOrPm);
        holder.tvTime.setText(time);
        holder.tvDate.setText(DateUtil.simpleDateFormat2.format(healthActivity.getDate()));

        // The stored distance is divided by 1000 and labelled kilometres, or converted to miles
        // when the app is not set to km. For example, 5230 becomes 5.23 before formatting.
        if (!AppApplication.getInstance().isDistUnitKm()) {
            holder.tvDistance.setText(NumUtil.format2Point(UnitUtil.getKm2mile(healthActivity.getDistance() / 1000f)));
            holder.tvDistanceUnit.setText(mContext.getResources().getString(R.string.unit_mi));
        } else {
            holder.tvDistance.setText(NumUtil.format2Point(healthActivity.getDistance() / 1000f));
            holder.tvDistanceUnit.setText(mContext.getResources().getString(R.string.unit_kilometer));
        }
        holder.tvAvHeartRate.setText(String.valueOf(healthActivity.getAvg_hr_value()));
        holder.tvCal.setText(healthActivity.getAvgSpeed());

        String timeStr = "tvDuration:" + healthActivity.getDurations();
        LogUtil.d(timeStr);
        // The duration in seconds is split into hours, minutes and seconds, each padded to two
        // digits. For example, 3725 gives "01:02:05"; hours above 99 simply print wider.
        String strTime = String.format("%02d", healthActivity.getDurations() / 3600) + ":" + String.format("%02d", healthActivity.getDurations() % 3600 / 60) + ":" + String.format("%02d", healthActivity.getDurations() % 60);
        holder.tvDuration.setText(strTime);

        // Show the year/month header only when this item's group differs from the previous one
        if (position > 0) {
            HealthActivity healthActivity1 = mList.get(position - 1);
            String dateStr = healthActivity.getRemark();
            if (dateStr == null) {
                holder.yearMonthLayout.setVisibility(View.GONE);
            } else if (dateStr.equals(healthActivity1.getRemark())) {
                holder.yearMonthLayout.setVisibility(View.GONE);
            } else {
                holder.yearMonthLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The first row has no predecessor to match, so it shows the header whenever its
            // remark is non-null.
            holder.yearMonthLayout.setVisibility(healthActivity.getRemark() == null ? View.GONE : View.VISIBLE);
        }

        // The click reports the position captured at bind time. The adapter's listener is called
        // without a null check, so it must be set before any row is clicked.
        holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(holder.itemView, position));
    }


    @Override
    protected SportHearthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View itemView = inflater.inflate(R.layout.item_sport_health, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.ivSportType)
        ImageView ivSportType;
        @BindView(R.id.tvSportType)
        TextView tvSportType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDistance)
        TextView tvDistance;
        @BindView(R.id.tvDistanceUnit)
        TextView tvDistanceUnit;
        @BindView(R.id.tvDuration)
        TextView tvDuration;
        @BindView(R.id.tvAvHeartRate)
        TextView tvAvHeartRate;
        @BindView(R.id.tvCal)
        TextView tvCal;

        @BindView(R.id.year_month_layout)
        RelativeLayout yearMonthLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
