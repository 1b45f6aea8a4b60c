/*
 * Lists TimeSystemBean rows and marks each one whose type equals the chosen type. The owner sets
 * the chosen type with setType. Each bind compares it with the bean's type to show or hide the
 * check icon, and sends a tap to the item click listener with that row's position.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.device.bean.TimeSystemBean;

import java.util.List;

public class TimeSystemAdapter extends BaseAdapter<TimeSystemBean, TimeSystemAdapter.ViewHolder> {

    /**
     * Starts at 0, so before setType is called every bean of type 0 shows as selected.
     */
    private int selectType;

    public TimeSystemAdapter(Context context, List<TimeSystemBean> mData) {
        super(context, mData);
    }

    /**
     * Only stores the value, so rows already on screen keep their icon until they are bound again.
     */
    public void setType(int type) {
        selectType = type;
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, TimeSystemBean bean, int position) {
        holder.tvName.setText(bean.getName());
        if (bean.getType() == selectType) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_time_system, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
