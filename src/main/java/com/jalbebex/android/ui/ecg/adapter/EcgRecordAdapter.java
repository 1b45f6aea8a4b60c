/*
 * Backs a two-level expandable list where each group is one entry of `showList`, and its children
 * are that entry's ECG record infos. A group row shows the month label and an arrow that reflects
 * whether the group is expanded. A child row shows the record's state text, its measurement time
 * and its average heart rate. Row views are inflated once, and a holder stored in the view's tag
 * lets recycled rows skip the `findViewById` lookups. `setDate` swaps in a new list and asks the
 * list view to redraw.
 */
package com.jalbebex.android.ui.ecg.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.model.bean.ECGRecordShowList;
import com.jalbebex.android.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EcgRecordAdapter extends BaseExpandableListAdapter {
    private Context context;
    private String[] amOrPm;

    /**
     * Group positions index straight into this list. The constructor and `setDate` replace it with
     * the caller's list, so later changes to that list show up here.
     */
    private List<ECGRecordShowList> showList = new ArrayList<>();


    public EcgRecordAdapter(Context context, List<ECGRecordShowList> showList) {
        this.context = context;
        this.showList = showList;
        amOrPm = context.getResources().getStringArray(R.array.amOrpm);
    }

    public void setDate(List<ECGRecordShowList> mshowList) {
        this.showList = mshowList;
        // Without this notification the list view would keep drawing rows from the old list.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return showList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose record list is null reports zero children, so its month header still
        // renders.
        if (showList.get(groupPosition).getRecordInfos() == null) {
            return 0;
        }
        return showList.get(groupPosition).getRecordInfos().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return showList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Same null rule as `getChildrenCount`. The list view only asks for children it was told
        // exist, so this branch returns null rather than throwing.
        if (showList.get(groupPosition).getRecordInfos() == null) {
            return null;
        }
        return showList.get(groupPosition).getRecordInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are simply positions, so a child id repeats across groups, for example child 0 of
        // every month.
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
        // A null `convertView` means there is no recycled row, so the layout is inflated and its
        // holder is attached. Otherwise the cached holder is reused.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.expand_title, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.monthName = convertView.findViewById(R.id.monthName);
            parentViewHolder.expanIcon = convertView.findViewById(R.id.expanIcon);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        // The icon is set on every bind because a recycled row still carries the arrow from
        // whichever group it last showed.
        if (isExpanded) {
            parentViewHolder.expanIcon.setImageResource(R.mipmap.arrow_down_gray);
        } else {
            parentViewHolder.expanIcon.setImageResource(R.mipmap.arrow_up_gray);
        }
        parentViewHolder.monthName.setText(showList.get(groupPosition).getDateMonth());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_ecg_record, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvState =  convertView.findViewById(R.id.tvState);
            childViewHolder.tvMesaureTime =  convertView.findViewById(R.id.tvMesaureTime);
            childViewHolder.tvAvgHr =  convertView.findViewById(R.id.tvAvgHr);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Called only for positions below `getChildrenCount`, so the record list is non-null here.
        EcgRecordInfo ecgRecordInfo = (EcgRecordInfo) showList.get(groupPosition).getRecordInfos().get(childPosition);
        // State 0 means a normal result. Any other state takes its label from the first code in
        // the record's description.
        if (ecgRecordInfo.getState() == 0) {
            //正常
            childViewHolder.tvState.setText(context.getResources().getString(R.string.ecg_state_1));
            childViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.normal_font_color));
        }else {
            childViewHolder.tvState.setText(getDesc(ecgRecordInfo.getDesc()));
            childViewHolder.tvState.setTextColor(context.getResources().getColor(R.color.ecg_anomaly_text_color));
        }
        // Follows the device's 24-hour setting. In 12-hour mode the suffix comes from
        // `Calendar.AM_PM` in the default time zone, which is 0 before noon and 1 after. For
        // example, a record taken at 14:30 gives 1, and "  PM" is appended.
        if (DateFormat.is24HourFormat(context)) {
            childViewHolder.tvMesaureTime.setText(DateUtil.formatYMDHM.format(ecgRecordInfo.getDate() ));
        } else {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(ecgRecordInfo.getDate() );
            int temp;
            temp = mCalendar.get(Calendar.AM_PM);
            if (temp == 0) {
                childViewHolder.tvMesaureTime.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo.getDate() ) + "  AM" );
            } else {
                childViewHolder.tvMesaureTime.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo.getDate() ) + "  PM");
            }
        }
        // Produces text such as "<label>:72bpm" for an average heart rate of 72.
        childViewHolder.tvAvgHr.setText(context.getResources().getString(R.string.avg_heart_rate) +":" +ecgRecordInfo.getAvgHeart()+"bpm");

        return convertView;
    }



    /**
     * Caches the views of one inflated row. Each instance lives in that row's tag.
     */
    private class ParentViewHolder {
        TextView monthName;
        ImageView expanIcon;
    }

    private class ChildViewHolder {
        TextView tvState;
        TextView tvMesaureTime;
        TextView tvAvgHr;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Splits the comma-separated codes and maps only the first code to a localized string. A first
     * code outside the listed cases leaves the text empty. Any further codes are only signalled by
     * "...". For example, "9,3" yields the text for 9 followed by "...", and "3" yields just the
     * text for 3. `desc` must not be null, or `split` throws.
     */
    private String getDesc(String desc) {
        List<String> strings = Arrays.asList(desc.split(","));
        StringBuilder sb = new StringBuilder();
        switch (strings.get(0)) {
            case "8":
                sb.append(context.getResources().getString(R.string.ecg_result_8_n));
                break;
            case "9":
                sb.append(context.getResources().getString(R.string.ecg_result_9_n));
                break;
            case "10":
                sb.append(context.getResources().getString(R.string.ecg_result_10_n));
                break;
            case "11":
                sb.append(context.getResources().getString(R.string.ecg_result_11_n));
                break;
            case "16":
                sb.append(context.getResources().getString(R.string.ecg_result_16_n));
                break;
            case "7":
                sb.append(context.getResources().getString(R.string.ecg_result_7_n));
                break;
            case "6":
                sb.append(context.getResources().getString(R.string.ecg_result_6_n));
                break;
            case "3":
                sb.append(context.getResources().getString(R.string.ecg_result_3_n));
                break;
        }
        if (strings.size() > 1) {
            sb.append("...");
        }
        return sb.toString();
    }

}
