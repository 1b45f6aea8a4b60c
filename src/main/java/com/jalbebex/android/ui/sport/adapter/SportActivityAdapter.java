/*
 * Drives an expandable list where each group is one HealthMonthActivity, shown as a month header,
 * and its children are that month's HealthActivity records. Group and child views are inflated
 * once and their view holders cached in the view tag, so recycled views skip the findViewById
 * calls. A child row shows the activity type, its start time in the device's 12- or 24-hour style,
 * and a badge that depends on the data source. It also shows either a distance block or a
 * heart-rate block, chosen by type, source and zero values, plus calories and a duration. The
 * distance is given in kilometres or miles according to the app-wide unit setting.
 */
package com.jalbebex.android.ui.sport.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.model.bean.HealthMonthActivity;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.util.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SportActivityAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<HealthMonthActivity> showList;

    public SportActivityAdapter(Context context, List<HealthMonthActivity> showList) {
        this.context = context;
        this.showList = showList;
    }

    /**
     * The list replaces the old one by reference and must not be null, because getGroupCount calls
     * size on it directly.
     */
    public void setDate(List<HealthMonthActivity> showList){
        this.showList = showList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return showList.size();
    }

    /**
     * A month whose activity list is null counts as having no children, so getChildView is never
     * asked for one of its rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (showList.get(groupPosition).getHealthActivities() == null)
            return 0;
        return showList.get(groupPosition).getHealthActivities().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return showList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (showList.get(groupPosition).getHealthActivities() == null)
            return null;
        return showList.get(groupPosition).getHealthActivities().get(childPosition);
    }

    /**
     * Ids are plain positions, so a child id is unique only within its own group.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder parentViewHolder;
        // A recycled convertView is assumed to come from this method's own layout, since its tag
        // is cast straight to ParentViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_title, parent, false);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.monthName = convertView.findViewById(R.id.monthName);
            parentViewHolder.expanIcon = convertView.findViewById(R.id.expanIcon);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }

        // The down arrow marks an open group and the up arrow a closed one.
        if (isExpanded)
            parentViewHolder.expanIcon.setImageResource(R.mipmap.arrow_down_gray);
        else
            parentViewHolder.expanIcon.setImageResource(R.mipmap.arrow_up_gray);

        parentViewHolder.monthName.setText(showList.get(groupPosition).getStMonth());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_health, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.ivSportType = convertView.findViewById(R.id.ivSportType);
            childViewHolder.tvSportType = convertView.findViewById(R.id.tvSportType);
            childViewHolder.tvDate = convertView.findViewById(R.id.tvDate);
            childViewHolder.tvDistance = convertView.findViewById(R.id.tvDistance);
            childViewHolder.tvDistanceUnit = convertView.findViewById(R.id.tvDistanceUnit);
            childViewHolder.tvDuration = convertView.findViewById(R.id.tvDuration);
            childViewHolder.tvAvHeartRate = convertView.findViewById(R.id.tvAvHeartRate);
            childViewHolder.ivHeart = convertView.findViewById(R.id.ivHeart);
            childViewHolder.tvCal = convertView.findViewById(R.id.tvCal);
            childViewHolder.imBluthTag = convertView.findViewById(R.id.imBluthTag);
            childViewHolder.layoutHeart = convertView.findViewById(R.id.layoutHeart);
            childViewHolder.layoutDis = convertView.findViewById(R.id.layoutDis);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // No null check is needed here: getChildrenCount reports 0 for a null list, so the list
        // cannot be null when this runs.
        HealthActivity healthActivity = showList.get(groupPosition).getHealthActivities().get(childPosition);
        Typeface typeface;

        childViewHolder.ivSportType.setImageResource(SportDataHelper.getResByType(healthActivity.getType()));
        childViewHolder.tvSportType.setText(SportDataHelper.getStringBytyp(healthActivity.getType()));

        // The time uses the default locale and time zone. In 12-hour mode the AM/PM marker is
        // worked out with Calendar and appended after two spaces. For example, 14:05 on 3 March
        // shows as "03-03 02:05  PM".
        if(DateFormat.is24HourFormat(context)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            childViewHolder.tvDate.setText(simpleDateFormat.format(healthActivity.getDate()));
        }else {
            SimpleDateFormat simpleDurationFormat = new SimpleDateFormat("MM-dd hh:mm");
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(healthActivity.getDate());
            if(mCalendar.get(Calendar.AM_PM) == Calendar.AM)
                childViewHolder.tvDate.setText(simpleDurationFormat.format(healthActivity.getDate()) + "  AM");
            else
                childViewHolder.tvDate.setText(simpleDurationFormat.format(healthActivity.getDate()) + "  PM");
        }

        // The badge is shown only when getDataFrom() is 2 and is hidden for every other source.
        if (healthActivity.getDataFrom() == 2)
            childViewHolder.imBluthTag.setVisibility(View.VISIBLE);
        else
            childViewHolder.imBluthTag.setVisibility(View.GONE);

        // Which block shows first depends on type. Types 0, 1 and 4 get the distance block. Type 3
        // gets the heart-rate block only when the source is 2 and the distance block otherwise.
        // Every other type gets the heart-rate block.
        if(healthActivity.getType() == 0 || healthActivity.getType() == 1 || healthActivity.getType() == 4){
            childViewHolder.layoutHeart.setVisibility(View.GONE);
            childViewHolder.layoutDis.setVisibility(View.VISIBLE);
        }else if(healthActivity.getType() == 3){
            if (healthActivity.getDataFrom() == 2) {
                childViewHolder.layoutHeart.setVisibility(View.VISIBLE);
                childViewHolder.layoutDis.setVisibility(View.GONE);
            }else {
                childViewHolder.layoutHeart.setVisibility(View.GONE);
                childViewHolder.layoutDis.setVisibility(View.VISIBLE);
            }
        }else {
            childViewHolder.layoutHeart.setVisibility(View.VISIBLE);
            childViewHolder.layoutDis.setVisibility(View.GONE);
        }
        // These zero checks run after the type choice and override it. A zero distance hides the
        // distance block and brings in the heart-rate block if an average rate exists. For
        // example, type 0 with distance 0 and rate 120 ends with only the heart-rate block
        // visible.
        if (healthActivity.getDistance() == 0){
            childViewHolder.layoutDis.setVisibility(View.GONE);
            if (healthActivity.getAvg_hr_value() != 0)
                childViewHolder.layoutHeart.setVisibility(View.VISIBLE);
        }


        // This runs last, so a zero rate always hides the heart-rate block. When both distance and
        // rate are zero, neither block is shown.
        if (healthActivity.getAvg_hr_value() == 0)
            childViewHolder.layoutHeart.setVisibility(View.GONE);

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");
        childViewHolder.tvDistance.setTypeface(typeface);
        // getDistance() divided by 1000 is treated as kilometres and converted to miles when the
        // km setting is off. For example, 5230 becomes 5.23 before NumUtil formats it, and the
        // unit label follows the same setting.
        if (!AppApplication.getInstance().isDistUnitKm()){
            childViewHolder.tvDistance.setText(NumUtil.format2Point(UnitUtil.getKm2mile(healthActivity.getDistance() / 1000f)));
            childViewHolder.tvDistanceUnit.setText(context.getResources().getString(R.string.unit_mi));
        }else {
            childViewHolder.tvDistance.setText(NumUtil.format2Point(healthActivity.getDistance() / 1000f));
            childViewHolder.tvDistanceUnit.setText(context.getResources().getString(R.string.unit_kilometer));
        }
        // The calorie unit string is joined straight onto the number, with no space in between.
        childViewHolder.tvCal.setText(healthActivity.getCalories() + context.getResources().getString(R.string.unit_calorie));
        // A zero average heart rate shows as "--" rather than 0.
        childViewHolder.tvAvHeartRate.setText(healthActivity.getAvg_hr_value() == 0 ? "--" : healthActivity.getAvg_hr_value() + "");
        // getDurations() is split into hours, minutes and seconds, each padded to two digits. For
        // example, 3725 gives 3725/3600 = 1, (3725%3600)/60 = 2 and 3725%60 = 5, which shows as
        // "01:02:05". Hours are not capped, so 100 hours shows as "100".
        childViewHolder.tvDuration.setText(
                String.format(Locale.ENGLISH,"%02d", healthActivity.getDurations() / 3600) + ":" +
                        String.format(Locale.ENGLISH,"%02d", (healthActivity.getDurations() % 3600) / 60) + ":" +
                        String.format(Locale.ENGLISH,"%02d", healthActivity.getDurations() % 60)
        );
        return convertView;
    }

    /**
     * Cached in a group view's tag so a recycled header reuses its two views.
     */
    private class ParentViewHolder {
        TextView monthName;
        ImageView expanIcon;
    }

    /**
     * Cached in a child view's tag; getChildView fills all of these except ivHeart.
     */
    private class ChildViewHolder {
        ImageView ivSportType;
        TextView tvSportType;
        TextView tvDate;
        TextView tvDistance;
        TextView tvDistanceUnit;
        TextView tvDuration;
        TextView tvAvHeartRate;
        ImageView ivHeart;
        TextView tvCal;
        ImageView imBluthTag;
        LinearLayout layoutHeart, layoutDis;
    }

    /**
     * Returning true lets the list deliver child click events for every row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
