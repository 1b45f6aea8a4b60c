/*
 * Shows a list of SymptomBean rows, each with its name and a mark icon that is visible while the
 * bean is selected. Each holder inflates its own row layout. Each bind fills the row from the bean
 * and sets a click handler that flips the icon and passes the row view and its position to the
 * item click listener.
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
import com.jalbebex.android.ui.device.bean.SymptomBean;

import java.util.List;

public class SymptomAdapter extends BaseAdapter<SymptomBean, SymptomAdapter.ViewHolder> {

    public SymptomAdapter(Context context, List<SymptomBean> mData) {
        super(context, mData);
    }


    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, SymptomBean bean, int position) {
        holder.weekDayName.setText(bean.getSympName());
        holder.isSelect.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        // The click flips only the icon. A later bind sets the icon again from bean.isSelect(), so
        // after scrolling or a refresh the bean's flag decides what shows.
        holder.itemView.setOnClickListener(view -> {
            holder.isSelect.setVisibility(holder.isSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mOnItemClickListener.onItemClick(holder.itemView, position);
        });
    }


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_select_weekday, parent, false);
        return new ViewHolder(view);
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
