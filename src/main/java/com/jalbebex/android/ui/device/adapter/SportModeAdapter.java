/*
 * Binds each SportModeBean to a row with its icon, its name and a status icon that reflects
 * whether the sport is on. Taps on the status icon go to OnStatusClickListener with the row
 * position and the state before the tap, and the listener decides what changes.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.ui.device.bean.SportModeBean;

import java.util.List;

/**
 * Sport modes shown on the watch or hidden from it. The status icon reports a tap with the row's
 * current state.
 */
public class SportModeAdapter extends BaseAdapter<SportModeBean, SportModeAdapter.ViewHolder> {

    private OnStatusClickListener mClickListener;

    public SportModeAdapter(Context context, List<SportModeBean> list) {
        super(context, list);
    }

    public void setmClickListener(OnStatusClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void addItem(int position, SportModeBean bean) {
        // Inserts at the given index, from 0 up to the size inclusive, and redraws every row
        // because the positions after it shift.
        mList.add(position, bean);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_sport_mode, parent, false));
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, SportModeBean bean, int position) {
        holder.ivSport.setImageResource(bean.getSportRes());
        holder.tvSportName.setText(bean.getSportName());
        // An enabled sport shows the delete icon, and a disabled one shows the add icon.
        holder.ivStatus.setImageResource(bean.isSportStaus() ? R.mipmap.main_menu_delete : R.mipmap.icon_main_menu_add);
        holder.ivStatus.setOnClickListener(v -> {
            if (mClickListener != null) {
                // The state passed is the bean's at tap time, so true means the delete icon was
                // tapped.
                mClickListener.onStatusClick(v, position, bean.isSportStaus());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivSport;
        final TextView tvSportName;
        final ImageView ivStatus;

        ViewHolder(View itemView) {
            super(itemView);
            ivSport = itemView.findViewById(R.id.ivSport);
            tvSportName = itemView.findViewById(R.id.tvSportName);
            ivStatus = itemView.findViewById(R.id.ivStatus);
        }
    }

    public interface OnStatusClickListener {
        /**
         * status is the row's state before the tap: true for a shown sport and false for a hidden
         * one.
         */
        void onStatusClick(View view, int position, boolean status);
    }
}
