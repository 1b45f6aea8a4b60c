/*
 * Shows weight records in an ExpandableListView grouped by month. Each WeightRecordShowList is a
 * group whose header shows its month and an expand arrow. Each ChildEntity in a group is a
 * swipeable row with a time, a formatted weight and a delete button. Swipe state lives in each
 * entity's isOpen flag and in currentGroupPosition/currentChildPosition, which name the one row
 * left open; the SwipeDragLayout callbacks keep these in step. Tapping delete clears that state
 * and passes the row to the OnSwipeChildClickListener set by the caller.
 */
package com.jalbebex.android.ui.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.ui.main.bean.ChildEntity;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.main.bean.WeightRecordShowList;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.views.SwipeDragLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeightRecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Group and child position of the row currently swiped open, or -1 for both when none is;
     * onOpened reads these to close that row before recording a new one.
     */
    private int currentGroupPosition = -1;
    private int currentChildPosition = -1;

    private List<WeightRecordShowList> showList = new ArrayList<>();

    private OnSwipeChildClickListener mOnSwipeChildClickListener;

    public WeightRecordAdapter(Context context, List<WeightRecordShowList> listInfos) {
        this.context = context;
        this.showList = listInfos;
    }

    //dynamic datas if needed
    public void setDate(List<WeightRecordShowList> listInfos) {
        // Replacing the data drops the open-row tracking, because the old positions may no longer
        // point at the same record.
        this.showList = listInfos;
        currentGroupPosition = -1;
        currentChildPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return showList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null record list is treated as having no children.
        if (showList.get(groupPosition).getRecordInfos() == null) {
            return 0;
        } else {
            return showList.get(groupPosition).getRecordInfos().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return showList.get(groupPosition);
    }

    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        // Every element of a group's record list is cast to ChildEntity here.
        return (ChildEntity) showList.get(groupPosition).getRecordInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves. getCombinedChildId later packs the group and child ids
        // into one long for the delete callback.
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
        if (convertView == null) {
            // Inflated without a parent. The holder stored in the tag lets recycled headers skip
            // the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.expand_title, null);
            parentViewHolder = new ParentViewHolder();
            parentViewHolder.monthName = (TextView) convertView.findViewById(R.id.monthName);
            parentViewHolder.expanIcon = (ImageView) convertView.findViewById(R.id.expanIcon);
            convertView.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) convertView.getTag();
        }
        if (isExpanded)//根据组的展开或关闭设置不同的图标
        {
            parentViewHolder.expanIcon.setImageResource(R.mipmap.arrow_down_gray);
        } else {
            parentViewHolder.expanIcon.setImageResource(R.mipmap.arrow_up_gray);
        }
        parentViewHolder.monthName.setText(showList.get(groupPosition).getDateMonth());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weight_record, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvWeightTime = (TextView) convertView.findViewById(R.id.tvWeightTime);
            childViewHolder.weightTotal = (TextView) convertView.findViewById(R.id.weightTotal);
            childViewHolder.swipeLayout = (SwipeDragLayout) convertView.findViewById(R.id.sample);
            childViewHolder.layout_delete = (LinearLayout) convertView.findViewById(R.id.layout_delete);
            childViewHolder.line = convertView.findViewById(R.id.line);
            childViewHolder.line2 = convertView.findViewById(R.id.line2);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // A null child skips render but still gets its divider set below.
        ChildEntity dataEntity = getChild(groupPosition, childPosition);
        if (dataEntity != null) {
            render(childViewHolder, dataEntity, groupPosition, childPosition, convertView, parent);
        }
        // The last child in a group shows line2 instead of line. Both are set every time because a
        // recycled view may have been the last child elsewhere.
        if (isLastChild) {
            childViewHolder.line.setVisibility(View.GONE);
            childViewHolder.line2.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.line.setVisibility(View.VISIBLE);
            childViewHolder.line2.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Binds one record to a holder: links entity and holder both ways, restores swipe state, adds
     * the swipe listener once, then fills the time, the weight text and the delete action.
     */
    private void render(ChildViewHolder holder, final ChildEntity data, final int groupPosition,
                        final int childPosition, final View convertView, final ViewGroup parent) {
        // The entity keeps its holder so onOpened can later reach the previously opened row's
        // SwipeDragLayout through getChild.
        data.setViewHolder(holder);
        holder.data = data;
        // Positions and data are rewritten on each bind because the single listener added below
        // reads them from the holder. This way a recycled view reports the row it now shows.
        holder.groupPosition = groupPosition;
        holder.childPosition = childPosition;
        // A recycled view may still be swiped as its previous row was, so its state is reset from
        // this row's isOpen flag.
        if (!data.isOpen) {
            holder.swipeLayout.smoothClose(false);
        } else {
            holder.swipeLayout.smoothOpen(false);
        }
        // listenerAdded limits addListener to one call per holder; without it, every rebind would
        // stack another listener.
        if (!holder.listenerAdded) {
        holder.listenerAdded = true;
        holder.swipeLayout.addListener(new SwipeDragLayout.SwipeListener() {

            @Override
            public void onUpdate(SwipeDragLayout layout, float offset) {
            }

            @Override
            public void onStartOpen(SwipeDragLayout layout) {
            }

            @Override
            public void onStartClose(SwipeDragLayout layout) {
            }

            @Override
            public void onOpened(SwipeDragLayout layout) {
                // only one row stays swiped open: close the previously opened one
                if (currentGroupPosition != -1) {
                    final ChildEntity dataEntity = getChild(currentGroupPosition, currentChildPosition);
                    dataEntity.getViewHolder().swipeLayout.smoothClose(true);
                    dataEntity.isOpen = false;
                }
                currentGroupPosition = holder.groupPosition;
                currentChildPosition = holder.childPosition;
                holder.data.isOpen = true;
            }

            @Override
            public void onClosed(SwipeDragLayout layout) {
                // Closing the tracked row clears the tracking, so the next opened row has nothing to
                // close.
                if (currentGroupPosition == holder.groupPosition && currentChildPosition == holder.childPosition) {
                    currentGroupPosition = -1;
                    currentChildPosition = -1;
                }
                holder.data.isOpen = false;
            }

            @Override
            public void onClick(SwipeDragLayout layout) {
            }

            @Override
            public void onCancel(SwipeDragLayout layout) {
            }
        });
        }

        WeightData weightData = data.getWeightData();

        // In 24-hour mode the record's own month-day and hour-minute strings are used. Otherwise
        // the timestamp is reformatted with a 12-hour pattern plus an AM or PM suffix; for
        // example, 14:05 on 7 March gives "03-07 02:05  PM".
        if (DateFormat.is24HourFormat(context)) {
            holder.tvWeightTime.setText(weightData.getMongthDay() + "  " + weightData.getHoutMinter());
        } else {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(weightData.getData());

            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm");

            // AM_PM is 0 (Calendar.AM) for morning hours, taken in the default time zone that
            // Calendar.getInstance uses.
            if (calendar.get(Calendar.AM_PM) == 0) {

                holder.tvWeightTime.setText(DateUtil.format(sdf, new Date(weightData.getData())) + "  AM");
            } else {
                holder.tvWeightTime.setText(DateUtil.format(sdf, new Date(weightData.getData())) + "  PM");
            }
        }
        String weightValue = "";
        // A kg value above 301 is divided by 10 before formatting: 655 gives 65.5, while 70 is
        // used as is. Pounds follow the same rule with 440 as the threshold.
        if (AppApplication.getInstance().isDistUnitKm()) {
            if (weightData.getWeight() > 301) {
                weightValue = NumUtil.float2String((float) (weightData.getWeight())/10, 1) + " KG";
            } else
                weightValue = NumUtil.float2String((float) (weightData.getWeight()), 1) + " KG";
        } else {
            if (weightData.getWeightLb() > 440) {
                weightValue = NumUtil.float2String(weightData.getWeightLb()/10f, 1) + " " + context.getResources().getString(R.string.unit_lbs);
            } else
                weightValue = NumUtil.float2String( weightData.getWeightLb(), 1) + " " + context.getResources().getString(R.string.unit_lbs);
        }

        // The text gets a 60 px size except its last two characters, which get 30 px. With " KG"
        // those two are the letters, so "65.5 KG" shows a large "65.5 " and a small "KG".
        SpannableStringBuilder spannable = new SpannableStringBuilder(weightValue);
        spannable.setSpan(new AbsoluteSizeSpan(60), 0,weightValue.length()-2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(30), weightValue.length()-2, weightValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The font is loaded from assets on every bind and applied before the spanned text is set.
        Typeface mTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINCondensedBold.ttf");
        holder.weightTotal.setTypeface(mTypeFace);
        holder.weightTotal.setText(spannable);




        // Set again on each bind so the lambda captures this row's data and positions; it acts
        // only when a listener has been set.
        holder.layout_delete.setOnClickListener(view -> {
            if (mOnSwipeChildClickListener != null) {
                // Tracking and isOpen are cleared before the callback, so a later onOpened does
                // not try to close the deleted row by its old position.
                currentGroupPosition = -1;
                currentChildPosition = -1;
                data.isOpen = false;

                // parent must be the ExpandableListView hosting this adapter for the cast to hold.
                // The listener's boolean result is not used.
                mOnSwipeChildClickListener.onChildClick((ExpandableListView) parent, convertView, groupPosition,
                        childPosition, getCombinedChildId(groupPosition, childPosition));
            }
        });

    }

    /**
     * Receives delete taps with the same arguments as ExpandableListView's child click callback.
     */
    public interface OnSwipeChildClickListener {
        boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);
    }

    public void setOnSwipeChildClickListener(OnSwipeChildClickListener mOnSwipeChildClickListener) {
        this.mOnSwipeChildClickListener = mOnSwipeChildClickListener;
    }

    /**
     * Public so that ChildEntity can hold it. Besides the views, it carries the bound entity and
     * positions that the swipe listener reads.
     */
    public class ChildViewHolder {
        TextView tvWeightTime;
        TextView weightTotal;
        SwipeDragLayout swipeLayout;
        LinearLayout layout_delete;
        View line;
        View line2;
        ChildEntity data;
        int groupPosition;
        int childPosition;
        boolean listenerAdded;
    }

    private class ParentViewHolder {
        TextView monthName;
        ImageView expanIcon;
    }

}
