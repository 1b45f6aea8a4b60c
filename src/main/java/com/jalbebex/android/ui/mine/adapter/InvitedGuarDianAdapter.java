/*
 * Binds invitation rows through the project's BaseAdapter. onCreateViewHolder inflates
 * item_inviter, and onNormalBindViewHolder fills the Butter Knife ViewHolder from an InvitedBean
 * with the avatar, the nickname and a localized invite text. Accept and decline taps pass a
 * repeat-click check and then go to the base class's customClickListener with the row position.
 * The divider under the last row and the tip text are hidden.
 */
package com.jalbebex.android.ui.mine.adapter;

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
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.ui.mine.activity.FamilyActivity;
import com.jalbebex.android.util.ButtonUtils;

import java.util.List;

public class InvitedGuarDianAdapter extends BaseAdapter<InvitedBean, InvitedGuarDianAdapter.ViewHolder> {
    public InvitedGuarDianAdapter(Context context, List<InvitedBean> list) {
        super(context, list);
    }

    /**
     * Requires mContext to be a FamilyActivity, whose image loader fetches the avatar and uses the
     * default header image as both placeholder and error image.
     */
    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, InvitedBean model, final int position) {
        ((FamilyActivity) mContext).getImageLoader().setPlaceholder(R.mipmap.default_header)
                .setError(R.mipmap.default_header)
                .loadPortrait(mContext, holder.inviterAvatar, model.getAvatarUrl());
        holder.inviterName.setText(model.getNickName() + " " + mContext.getResources().getString(R.string.invite_you));
        // The callback receives the tapped view itself, so the receiver tells accept from decline
        // by comparing it with inviterYes or inviterNo. A tap is dropped when
        // ButtonUtils.isFastDoubleClick flags it for this view id with the 2000L argument.
        // customClickListener must be assigned before the first tap, or the call throws
        // NullPointerException.
        holder.inviterYes.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 2000L)) {
                customClickListener.onCustomClick(holder.inviterYes, position);
            }
        });

        // Same guard as the accept button. Because the check is keyed on v.getId(), the layout id,
        // it is shared by the decline buttons of every row rather than kept per row.
        holder.inviterNo.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 2000L)) {
                customClickListener.onCustomClick(holder.inviterNo, position);
            }
        });
        // Both branches set visibility because recycled rows keep their last state; in a 4-item
        // list, only position 3 hides viewLine.
        if (position == mList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // This adapter never shows the tip line in item_inviter.
        holder.inviterTip.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_inviter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The fields are package-private so that InvitedGuarDianAdapter$ViewHolder_ViewBinding, in the
     * same package, can assign them.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.inviterAvatar)
        ImageView inviterAvatar;
        @BindView(R.id.inviterName)
        TextView inviterName;
        @BindView(R.id.inviterTip)
        TextView inviterTip;
        @BindView(R.id.inviterYes)
        ImageView inviterYes;
        @BindView(R.id.inviterNo)
        ImageView inviterNo;
        @BindView(R.id.viewLine)
        View viewLine;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
