/*
 * Binds a BGA RecyclerView list of invitations. Each InvitedBean row shows an avatar, the
 * inviter's nickname followed by a localized request text, and accept and decline buttons whose
 * clicks go to the adapter's item-child listener. The divider under the last row is hidden.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.jalbebex.android.R;
import com.jalbebex.android.model.bean.InvitedBean;
import com.jalbebex.android.ui.mine.activity.FamilyActivity;

public class InvitedAdapter extends BGARecyclerViewAdapter<InvitedBean> {
    public InvitedAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_inviter);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, InvitedBean model) {
        // mContext is cast to FamilyActivity to reach its image loader, so this adapter throws
        // ClassCastException when hosted by any other context.
        ImageView inviterAvatar = helper.getImageView(R.id.inviterAvatar);
        ((FamilyActivity) mContext).getImageLoader().setPlaceholder(R.mipmap.default_header)
                .setError(R.mipmap.default_header)
                .loadRectImage(mContext, inviterAvatar, model.getAvatarUrl());
        helper.setText(R.id.inviterName, model.getNickName() + " " + mContext.getResources().getString(R.string.ask_follow_you));
        // Registering both buttons sends their clicks to whatever item-child click listener the
        // host sets on this adapter.
        helper.setItemChildClickListener(R.id.inviterYes);
        helper.setItemChildClickListener(R.id.inviterNo);
        // Recycled rows keep their old visibility, so both branches must set it; with 3 items,
        // only position 2 loses its divider.
        if (position == mData.size() - 1) {
            helper.setVisibility(R.id.viewLine, View.GONE);
        } else {
            helper.setVisibility(R.id.viewLine, View.VISIBLE);
        }
    }
}
