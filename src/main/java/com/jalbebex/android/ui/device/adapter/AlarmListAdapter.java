/*
 * Shows alarms as swipeable list rows. For each alarm, binding formats the time in 12- or 24-hour
 * style according to the device setting. It then builds a cycle line from the alarm type name plus
 * the repeat days, picks an icon by type, and wires the switch, delete and row clicks to listeners
 * inherited from the delete-capable base adapter. The weekday names are loaded once in the
 * constructor and reused for every row.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.base.refresh.BaseDeleteAdapter;
import com.jalbebex.android.model.bean.Alarm;
import com.jalbebex.android.util.TimeUtil;
import com.jalbebex.android.views.CustomToggleButton;
import com.jalbebex.android.views.RvSlideLayout;

import java.util.List;

public class AlarmListAdapter extends BaseDeleteAdapter<Alarm, AlarmListAdapter.ViewHolder> {
    /**
     * AM/PM labels handed to the time formatter together with the 24-hour flag.
     */
    final String[] amOrPm = new String[]{"AM", "PM"};
    /**
     * Empty until the constructor replaces it with the weekDay resource array; the binding code
     * indexes entries 0 to 6, so that array needs at least seven items.
     */
    String[] weekArray = new String[]{};

    public AlarmListAdapter(Context context, List<Alarm> list) {
        super(context, list);
        weekArray = context.getResources().getStringArray(R.array.weekDay);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_alarm_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, Alarm bean, int position) {
        holder.alarmTime.setText(TimeUtil.timeFormatter(bean.getAlarmHour(), bean.getAlarmMinute(), TimeUtil.is24Hour(mContext), amOrPm));
        // Cleared on every bind so a recycled holder never shows text left over from another
        // alarm.
        holder.alarmText.setText("");
        holder.alarmSwitch.setSwitchState(bean.getOn_off());
        // Repeat flags 0 to 5 map to weekday names 1 to 6, and flag 6 maps to name 0. Example:
        // flags true,false,true,false,false,false,true append weekArray[1], weekArray[3] and
        // weekArray[0], each followed by a space, and num ends at 3.
        StringBuffer sb = new StringBuffer();
        int num = 0;
        if (bean.getWeekRepeat()[0]) {
            num++;
            sb.append(weekArray[1] + " ");
        }
        if (bean.getWeekRepeat()[1]) {
            num++;
            sb.append(weekArray[2] + " ");
        }
        if (bean.getWeekRepeat()[2]) {
            num++;
            sb.append(weekArray[3] + " ");
        }
        if (bean.getWeekRepeat()[3]) {
            num++;
            sb.append(weekArray[4] + " ");
        }
        if (bean.getWeekRepeat()[4]) {
            num++;
            sb.append(weekArray[5] + " ");
        }
        if (bean.getWeekRepeat()[5]) {
            num++;
            sb.append(weekArray[6] + " ");
        }
        if (bean.getWeekRepeat()[6]) {
            num++;
            sb.append(weekArray[0] + " ");
        }

        // There are three cases, each prefixed by the type name and a comma. All seven flags set
        // gives the every-day string; no flags set gives the once string. Otherwise the collected
        // names are used, with the trailing space cut off by substring.
        if (sb.length() > 0) {
            if(num==7){
                holder.alarmCycle.setText(setAlarmText(
                        bean.getAlarmType()) + "," +
                        mContext.getResources().getString(R.string.alarm_every_day));
            }else {
                holder.alarmCycle.setText(setAlarmText(
                        bean.getAlarmType()) + "," +
                        sb.toString().substring(0, sb.toString().length() - 1));
            }
        } else {
            holder.alarmCycle.setText(setAlarmText(
                    bean.getAlarmType()) + "," +
                    mContext.getResources().getString(R.string.alarm_once));
        }
        // Types outside 0 to 9 leave the icon untouched, so a recycled holder keeps the icon it
        // showed before.
        switch (bean.getAlarmType()){
            case 0:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_0);
                break;
            case 1:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_1);
                break;
            case 2:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_2);
                break;
            case 3:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_3);
                break;
            case 4:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_4);
                break;
            case 5:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_5);
                break;
            case 6:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_6);
                break;
            case 7:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_7);
                break;
            case 8:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_8);
                break;
            case 9:
                holder.alarmIcon.setImageResource(R.mipmap.remind_type_9);
                break;
        }
        // Both custom events pass the source view, so a single custom listener can tell the toggle
        // from the delete; position is the value captured at bind time.
        holder.alarmSwitch.setOnSwitchListener(on -> customClickListener.onCustomClick(holder.alarmSwitch, position));

        holder.layoutDelete.setOnClickListener(v -> {
            // Any open swipe menu is closed before the delete is reported.
            closeOpenMenu();
            customClickListener.onCustomClick(holder.layoutDelete,position);
        });
        holder.slidlayout.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView, position));
    }

    /**
     * Reads the alarmType array on each call; values above 9 fall back to the first entry.
     */
    private String setAlarmText(int s) {
        String[] alarmTypeArray = mContext.getResources().getStringArray(R.array.alarmType);
        if (s <= 9) {
            return alarmTypeArray[s];
        }
        return alarmTypeArray[0];
    }

    /**
     * Field names must match the binding class, which assigns them directly, so they stay
     * package-visible rather than private.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.alarm_time)
        TextView alarmTime;
        @BindView(R.id.alarm_cycle)
        TextView alarmCycle;
        @BindView(R.id.alarm_text)
        TextView alarmText;
        @BindView(R.id.alarm_switch)
        CustomToggleButton alarmSwitch;
        @BindView(R.id.layout_delete)
        LinearLayout layoutDelete;
        @BindView(R.id.layoutItme)
        RelativeLayout layoutItme;
        @BindView(R.id.alarm_icon)
        ImageView alarmIcon;
        @BindView(R.id.slidlayout)
        RvSlideLayout slidlayout;
        @BindView(R.id.layoutContent)
        RelativeLayout layoutContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
