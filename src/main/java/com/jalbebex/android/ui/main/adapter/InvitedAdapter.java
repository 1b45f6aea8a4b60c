/*
 * Lists pending family invitations. Each row shows the inviter's avatar and a sentence built from
 * their nickname plus a localized request string. Accept and reject taps go to the base class's
 * custom click listener with the tapped view and row position, so the listener tells the two
 * choices apart by which view it receives. The hosting context must be a BaseActivity for the
 * image loader cast.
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
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.util.ButtonUtils;

import java.util.List;

public class InvitedAdapter extends BaseAdapter<InvitedBean, InvitedAdapter.ViewHolder> {

    public InvitedAdapter(Context context, List<InvitedBean> list) {
        super(context, list);
    }


    @Override
    protected void onNormalBindViewHolder(final InvitedAdapter.ViewHolder holder, InvitedBean bean, int position) {
        ((BaseActivity) mContext).getImageLoader().setPlaceholder(R.mipmap.default_header)
                .setError(R.mipmap.default_header)
                .loadRectImage(mContext, holder.inviterAvatar, bean.getAvatarUrl());
        // For example, the nickname "Sam" gives "Sam " followed by the family_request_add string.
        String name = bean.getNickName() + " " + mContext.getResources().getString(R.string.family_request_add);
        holder.inviterName.setText(name);

        holder.inviterYes.setOnClickListener(v -> {
            // A tap reaches the listener only when ButtonUtils.isFastDoubleClick returns false for
            // this view's id with a 2000 ms window.
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 2000L)) {
                customClickListener.onCustomClick(holder.inviterYes, position);
            }
        });
        holder.inviterNo.setOnClickListener(v -> {
            // Reject uses the same 2000 ms check, keyed on its own view id.
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 2000L)) {
                customClickListener.onCustomClick(holder.inviterNo, position);
            }
        });
        // The last row hides its divider, and every other row resets it to visible because rows
        // are recycled.
        if (position == mList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);

        }


    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_inviter, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {


        @BindView(R.id.inviterAvatar)
        ImageView inviterAvatar;

        @BindView(R.id.inviterName)
        TextView inviterName;


        @BindView(R.id.inviterYes)
        ImageView inviterYes;

        @BindView(R.id.inviterNo)
        ImageView inviterNo;

        @BindView(R.id.viewLine)
        View viewLine;


        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

}
