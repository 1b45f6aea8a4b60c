/*
 * Lists menu entries in the sport-mode item layout with its sport icon hidden, showing each
 * entry's name and a delete or add icon chosen by the entry's shown flag. A tap on that icon goes
 * to the single listener set through setmClickListener, with the row position and the current
 * flag. The adapter never changes an entry itself, so the listener must update the data and
 * refresh the list for the icon to change.
 */
package com.jalbebex.android.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.ui.main.bean.MainMenuSet;

import java.util.List;

/**
 * Home menu entries, shown or hidden. The status icon reports a tap with whether the entry is
 * shown.
 */
public class MainMenuSetAdapter extends BaseAdapter<MainMenuSet, MainMenuSetAdapter.ViewHolder> {

    /**
     * Null until setmClickListener is called; taps made before then are ignored.
     */
    private OnStatusClickListener mClickListener;

    public MainMenuSetAdapter(Context context, List<MainMenuSet> list) {
        super(context, list);
    }

    public void setmClickListener(OnStatusClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_sport_mode, parent, false));
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, MainMenuSet bean, int position) {
        holder.ivSport.setVisibility(View.GONE);
        holder.tvSportName.setText(bean.getMenuName());
        // A shown entry gets the delete icon and a hidden one the add icon.
        holder.ivStatus.setImageResource(bean.getIsShow() ? R.mipmap.main_menu_delete : R.mipmap.icon_main_menu_add);
        // A new listener is attached on every bind, capturing that bind's position and bean, so a
        // row moved without a rebind reports its old position.
        holder.ivStatus.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onStatusClick(v, position, bean.getIsShow());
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
         * isOpen is the entry's flag as it was at bind time, before anything the listener changes.
         */
        void onStatusClick(View view, int position, boolean isOpen);
    }
}
