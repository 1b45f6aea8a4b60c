/*
 * Shows the drink water goal reminders, one row per goal, with a label chosen by the row's
 * position and the goal's time in hours and minutes. Label text comes from eight fixed string
 * resources, so each label follows the list order rather than any field of DrinkWaterGoal. Tapping
 * a row sends that row's position to the item click listener held by BaseAdapter.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.device.bean.DrinkWaterGoal;
import com.jalbebex.android.util.StringUtils;

import java.util.List;

/**
 * 喝水目标Adapter
 */

public class DrinkWaterGoalAdapter extends BaseAdapter<DrinkWaterGoal, DrinkWaterGoalAdapter.ViewHolder> {

    public DrinkWaterGoalAdapter(Context mContext, List<DrinkWaterGoal> list) {
        super(mContext,list);
    }


    /**
     * 给item布局绑定数据
     */
    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, DrinkWaterGoal data, int position) {
        // Positions 0 to 7 map to goal names 1 to 8. A row at position 8 or beyond matches no case
        // and keeps whatever text tvName already holds.
        switch (position) {
            case 0:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_1));
                break;
            case 1:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_2));
                break;
            case 2:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_3));
                break;
            case 3:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_4));
                break;
            case 4:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_5));
                break;
            case 5:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_6));
                break;
            case 6:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_7));
                break;
            case 7:
                holder.tvName.setText(mContext.getResources().getString(R.string.drink_water_goal_name_8));
                break;
        }
        // Each part is padded to two digits by the %02d pattern, so hour 7 and minute 5 show as
        // 07:05.
        holder.tvTime.setText(StringUtils.format("%02d", data.getHour()) + ":" + StringUtils.format("%02d", data.getMinuter()));
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView,position));
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_drink_water_goal, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvTime)
            TextView tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
