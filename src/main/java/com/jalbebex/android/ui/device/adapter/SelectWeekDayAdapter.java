/*
 * Shows each WeekDayBean as a row with its name and a check mark visible when isSelect() is true,
 * so several days can be marked at once. A tap flips the mark on the view and reports the row
 * index to mOnItemClickListener. It does not change the bean, so the next bind restores the mark
 * from isSelect().
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.device.bean.WeekDayBean;

import java.util.List;

/**
 * Description: 选择星期
 */
public class SelectWeekDayAdapter extends BaseAdapter<WeekDayBean, SelectWeekDayAdapter.ViewHolder> {

    public SelectWeekDayAdapter(Context context, List<WeekDayBean> data) {
        super(context, data);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_select_weekday, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onNormalBindViewHolder(final ViewHolder holder, WeekDayBean model, final int postion) {
        holder.weekDayName.setText(model.getWeekDayName());
        // The mark is set from the bean on every bind, so a recycled row never keeps the previous
        // day's mark.
        holder.isSelect.setVisibility(model.isSelect() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The flip happens before the listener is called, so the listener sees the toggled
            // view; mOnItemClickListener must be set before any tap.
            holder.isSelect.setVisibility(holder.isSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mOnItemClickListener.onItemClick(holder.itemView, postion);
        });
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.weekDayName)
        TextView weekDayName;
        @BindView(R.id.isSelect)
        ImageView isSelect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
