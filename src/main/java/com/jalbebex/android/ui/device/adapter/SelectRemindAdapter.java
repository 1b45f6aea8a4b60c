/*
 * Lists strings in item_select_weekday rows with a check mark shown only on the row whose index
 * equals the position given at construction. A tap flips that row's mark directly on the view and
 * reports the row to the base adapter's mOnItemClickListener. mPosition never changes, so
 * rebinding restores the mark to the constructor's position only.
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

import java.util.List;

/**
 * Description: 选择提醒
 */
public class SelectRemindAdapter extends BaseAdapter<String, SelectRemindAdapter.ViewHolder> {

    /**
     * Index of the preselected row; a value outside the list, such as -1, leaves every mark
     * hidden.
     */
    private int mPosition;

    public SelectRemindAdapter(Context context, List<String> data, int position) {
        super(context, data);
        this.mPosition = position;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.item_select_weekday, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onNormalBindViewHolder(final ViewHolder holder, String model, final int postion) {
        holder.weekDayName.setText(model);
        if (mPosition == postion) {
            holder.isSelect.setVisibility(View.VISIBLE);
        } else {
            holder.isSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            // The toggle changes only the view, so several rows can show a mark until they are
            // rebound; mOnItemClickListener must be set before any row is tapped.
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
