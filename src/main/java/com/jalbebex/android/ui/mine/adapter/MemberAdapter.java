/*
 * Lists family members for FamilyActivity. Each UserBean row shows the name, the avatar, the
 * connected device with its last sync time, a settings icon shown or hidden by family user type,
 * and a check mark on the current user's row. Taps on the settings icon and on the whole row both
 * go to one OnStatusClickListener with the tapped view, position and model, so setmClickListener
 * must be called before any tap. mContext must be a FamilyActivity because the avatar is loaded
 * through its image loader.
 */
package com.jalbebex.android.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.ui.mine.activity.FamilyActivity;
import com.jalbebex.android.util.ButtonUtils;

import java.util.List;

public class MemberAdapter extends BaseAdapter<UserBean, MemberAdapter.ViewHolder> {
    /**
     * The single receiver for both settings and row taps; it stays null until setmClickListener is
     * called.
     */
    private OnStatusClickListener mClickListener;

    /**
     * The view argument is either ivSet or layoutItem, which lets one callback tell a settings tap
     * from a row tap.
     */
    public interface OnStatusClickListener {
        void onStatusClick(View view, int position, UserBean data);
    }

    public MemberAdapter(Context context, List<UserBean> list) {
        super(context, list);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, UserBean model, int position) {
        holder.memberName.setText(model.getUserName());
        BLEDevice device = model.getDevice();
        // A member counts as connected only when a device exists and both its name and address are
        // non-empty; a device with an address but an empty name still shows the unconnected text
        // and hides the sync time.
        if (device == null) {
            holder.deviceName.setTextColor(mContext.getResources().getColor(R.color.hr_range_color));
            holder.deviceName.setText(mContext.getResources().getString(R.string.unconnected_device));
            holder.uploadTime.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(device.mDeviceName) || TextUtils.isEmpty(device.mDeviceAddress)) {
                holder.deviceName.setTextColor(mContext.getResources().getColor(R.color.hr_range_color));
                holder.deviceName.setText(mContext.getResources().getString(R.string.unconnected_device));
                holder.uploadTime.setVisibility(View.GONE);
            } else {
                holder.deviceName.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                // Connected rows show the localized connect label, a colon and the device name,
                // and reveal uploadTime, which the other branches hide, so a recycled row is
                // always reset.
                holder.deviceName.setText(mContext.getResources().getString(R.string.connect_device) + ":" + device.mDeviceName);
                holder.uploadTime.setText(mContext.getResources().getString(R.string.last_sync_time) + ":" + model.getLastUploadTime());
                holder.uploadTime.setVisibility(View.VISIBLE);
            }
        }

        ((FamilyActivity) mContext).getImageLoader().setPlaceholder(R.mipmap.default_header)
                .setError(R.mipmap.default_header)
                .loadPortrait(mContext, holder.memberAvatar, model.getHeaderUrl());
        // The URL is stored as the avatar's tag whenever it differs from the current tag; a null
        // URL leaves the old tag in place.
        if (model.getHeaderUrl() != null && !model.getHeaderUrl().equals(holder.memberAvatar.getTag())) {
            holder.memberAvatar.setTag(model.getHeaderUrl());
        }

        // No settings entry for user types 0 and 1, nor for a type 3 member that is the current user
        if (model.getFamilyUserType() == 1 || model.getFamilyUserType() == 0) {
            holder.ivSet.setVisibility(View.GONE);
        } else if (model.getFamilyUserType() == 3) {
            // Compares the logged-in user's id with the member's id; both the app's UserBean and
            // its id must be non-null, or this throws NullPointerException.
            if (AppApplication.getInstance().getUserBean().getUserId().equals(model.getUserId())) {
                holder.ivSet.setVisibility(View.GONE);
            } else {
                holder.ivSet.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ivSet.setVisibility(View.VISIBLE);
        }
        // Settings taps are dropped when ButtonUtils.isFastDoubleClick flags a repeat for the
        // ivSet id; the listener is attached even while ivSet is GONE, when it cannot be tapped.
        holder.ivSet.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 2000L)) {
                mClickListener.onStatusClick(holder.ivSet, position, model);
            }
        });
        // Only rows whose user id matches the logged-in user show ivSelect; every other row hides
        // it, which resets recycled rows.
        if (AppApplication.getInstance().getUserBean().getUserId().equals(model.getUserId())) {
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelect.setVisibility(View.GONE);
        }
        // Unlike the settings icon, row taps have no repeat-click guard.
        holder.layoutItem.setOnClickListener(v -> mClickListener.onStatusClick(holder.layoutItem, position, model));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_member, parent, false);
        return new ViewHolder(view);
    }

    public OnStatusClickListener getmClickListener() {
        return mClickListener;
    }

    public void setmClickListener(OnStatusClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.layoutItem)
        RelativeLayout layoutItem;
        @BindView(R.id.memberAvatar)
        ImageView memberAvatar;
        @BindView(R.id.memberName)
        TextView memberName;
        @BindView(R.id.deviceName)
        TextView deviceName;
        @BindView(R.id.uploadTime)
        TextView uploadTime;
        @BindView(R.id.ivSet)
        ImageView ivSet;
        @BindView(R.id.ivSelect)
        ImageView ivSelect;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
