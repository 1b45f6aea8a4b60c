/*
 * Lists family members. onCreateViewHolder inflates the row layout, and onNormalBindViewHolder
 * loads the avatar through the hosting activity's image loader, shows the nickname, forwards row
 * taps to the base item listener with the position, and hides the divider on the last row. The
 * context must be a BaseActivity, or the cast during binding fails.
 */
package com.jalbebex.android.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.FamilyBean;

import java.util.List;

public class FamilyAdapter extends BaseAdapter<FamilyBean, FamilyAdapter.ViewHolder> {

    public FamilyAdapter(Context context, List<FamilyBean> list) {
        super(context, list);
    }


    @Override
    protected void onNormalBindViewHolder(final FamilyAdapter.ViewHolder holder, FamilyBean bean, int position) {
        ((BaseActivity) mContext).getImageLoader().setPlaceholder(R.mipmap.default_header)
                .setError(R.mipmap.default_header)
                .loadRectImage(mContext, holder.familyAvatar, bean.getAvatarUrl());
        holder.familyName.setText(bean.getNickName());


        // The reported position is the one passed at bind time, not a value looked up when the tap
        // happens.
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onItemClick(holder.itemView, position);

        });

        // Both branches set the visibility because a recycled row may have had its divider hidden;
        // with three members, only index 2 loses its line.
        if (position == mList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);

        }


    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_frmily, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {


        @BindView(R.id.familyAvatar)
        ImageView familyAvatar;

        @BindView(R.id.familyName)
        TextView familyName;

        @BindView(R.id.viewLine)
        View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
