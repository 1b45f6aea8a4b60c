/*
 * Shows dial-center choices, each drawn as a background image with an optional theme image on top,
 * at one common size. The constructor converts the dp size to pixels. If that is wider than a
 * third of the screen width minus 92 dp of margins, it caps the width and scales the height to
 * keep the ratio. Binding sizes both layers, then chooses a bundled background resource, a
 * background URL, or both a theme and a background URL, loading URLs through the host activity's
 * image loader.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.ui.device.bean.DeviceDialCenter;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.List;

/**
 * 设备表盘中心分区的适配器
 *
 */

public class DeviceDialCenterAdapter extends BaseAdapter<DeviceDialCenter, DeviceDialCenterAdapter.ViewHolder> {
    private int imgWidth;
    private int imgHeight;
    private int selectPosition;//当前选择的项的位置

    public DeviceDialCenterAdapter(Context context, List<DeviceDialCenter> list, int width, int height) {
        super(context, list);
        imgWidth = ScreenUtil.dp2px(width, context);
        imgHeight = ScreenUtil.dp2px(height, context);
        // Example: on a 1080 px screen at density 3, the margins take 180+96 px and leave 804, so
        // w is 268. A 300x300 dp request (900 px) then becomes 268x268.
        int w = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(60, context) - ScreenUtil.dp2px(32, context)) / 3;
        if (imgWidth > w) {
            imgWidth = w;
            // The height follows the capped width using the requested height/width ratio,
            // truncated to int.
            imgHeight = (int) (w * (height * 1.0 / width));
        }
        LogUtil.d("imgSize:" + imgWidth + "/" + imgHeight);
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_device_dial_center, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, DeviceDialCenter bean, int position) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.center_theme.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        holder.center_theme.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder.center_bg.getLayoutParams();
        layoutParams2.width = imgWidth;
        layoutParams2.height = imgHeight;
        holder.center_bg.setLayoutParams(layoutParams2);
        // With no theme URL, the theme layer is hidden and the background comes from its URL when
        // present, or else from the bean's drawable id.
        if (bean.getImageUrl() == null || TextUtils.isEmpty(bean.getImageUrl())) {
            holder.center_theme.setVisibility(View.GONE);
            if (bean.getBackgroundUrl() == null || TextUtils.isEmpty(bean.getBackgroundUrl())) {
                holder.center_bg.setBackgroundResource(bean.getBackgroundId());
            } else {
                ((BaseActivity) mContext).getImageLoader()
                        .setPlaceholder(R.drawable.placeholder)
                        .setError(R.drawable.placeholder)
                        .loadRectImage(mContext, holder.center_bg, bean.getBackgroundUrl());
            }
        } else {
            // Made visible again because a recycled holder may have been hidden by the branch
            // above.
            holder.center_theme.setVisibility(View.VISIBLE);
            ((BaseActivity) mContext).getImageLoader()
                    .setPlaceholder(R.drawable.placeholder)
                    .setError(R.drawable.placeholder)
                    .loadRectImage(mContext, holder.center_theme, bean.getImageUrl());
            ((BaseActivity) mContext).getImageLoader()
                    .setPlaceholder(R.drawable.placeholder)
                    .setError(R.drawable.placeholder)
                    .loadRectImage(mContext, holder.center_bg, bean.getBackgroundUrl());
        }
        // Reports the position captured at bind time.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
    }

    /**
     * Only a changed value triggers a full refresh of the list.
     */
    public void setSelectPosition(int selectPosition) {
        if (this.selectPosition != selectPosition) {
            this.selectPosition = selectPosition;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.center_bg)
        ImageView center_bg;
        @BindView(R.id.center_theme)
        ImageView center_theme;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
