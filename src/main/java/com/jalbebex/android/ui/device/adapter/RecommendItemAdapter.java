/*
 * Renders each DialDetailB as a grid cell with a preview image, a progress bar that doubles as the
 * install button, and a status label. The constructor fixes the cell size once from the requested
 * dp size, capped so three cells fit across the screen. Each bind reads static state on
 * DialCenterBActivity (installed dial map, current dial id, id being installed, download flag and
 * progress) and AppApplication.isRunningDialCenter to pick label, colour and progress, so cells
 * update only when rebound after that state changes. Taps on the progress bar go to the base
 * adapter's customClickListener.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ToastUtil;

import java.util.List;

public class RecommendItemAdapter extends BaseAdapter<DialDetailB, RecommendItemAdapter.ViewHolder> {

    private int imgWidth;
    private int imgHeight;

    public RecommendItemAdapter(Context context, List<DialDetailB> data, int width, int height) {
        super(context, data);
        //如果实际图片尺寸超出屏幕，则用屏幕空间适当的尺寸显示
        imgWidth = ScreenUtil.dp2px(width, context);
        imgHeight = ScreenUtil.dp2px(height, context);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Example: on a 1080 px wide screen where 60 dp comes to 180 px, base is (1080 - 180) / 3
        // = 300 px, so a requested width above 300 px is capped.
        int base = (screenWidth - ScreenUtil.dp2px(60.0F, context)) / 3;
        if (imgWidth > base) {
            imgWidth = base;
            // The ratio uses the original dp values, so the aspect ratio is kept, e.g. 120x200 dp
            // capped to 300 px wide becomes 300x500 px; the 1.0 forces floating division, since
            // 200 / 120 in ints gives 1.
            imgHeight = (int) (base * (height * 1.0 / width));
        }

    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.recommend_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onNormalBindViewHolder(final ViewHolder holder, DialDetailB model, final int position) {
        // The cast requires center_bg's parent in recommend_item to be a LinearLayout; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.center_bg.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgHeight;
        // Size is reapplied on every bind so all cells stay the same size regardless of which item
        // a recycled view held.
        holder.center_bg.setLayoutParams(layoutParams);
        ((BaseActivity) mContext).getImageLoader()
                .setPlaceholder(R.drawable.placeholder)
                .setError(R.drawable.placeholder)
                .loadRectImage(mContext, holder.center_bg, model.getPicUrl());
        holder.progress.setOnClickListener(v -> {
            // Tapping the dial already on the device does nothing, and while a send runs only a
            // toast appears, so customClickListener is reached only for another dial with no send
            // in progress.
            if (model.getCustomId() == DialCenterBActivity.currentDialId) {
                return;
            }
            if (AppApplication.isRunningDialCenter){
                ToastUtil.showCustomToast(mContext.getResources().getString(R.string.send_ing));
                return;
            }
            customClickListener.onCustomClick(holder.progress, position);
        });
        //判断表盘是否已安装
        holder.tvStatus.setText(mContext.getResources().getString(R.string.dial_status_install));
        holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorHome));
        // The label starts as "install" in the accent colour and is then overridden in order by
        // installed, current, and downloading or installing, so the last matching check wins.
        if (DialCenterBActivity.dialInfo != null && DialCenterBActivity.dialInfo.size() > 0) {
            // dialInfo is a map keyed by custom id; the loop scans its keys and stops at the first
            // match.
            for (int customId : DialCenterBActivity.dialInfo.keySet()) {
                if (customId == model.getCustomId()) {
                    holder.tvStatus.setText(mContext.getResources().getString(R.string.dial_status_installed));
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
                    break;

                }
            }
        }

        // The current dial overrides the installed label even though it is also in dialInfo.
        if (model.getCustomId() == DialCenterBActivity.currentDialId) {
            holder.tvStatus.setText(mContext.getResources().getString(R.string.dial_status_current));
            holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.normal_font_color));
        }
        // For the dial being installed, colour and progress are set even when neither flag is
        // true, in which case the text from the earlier checks stays.
        if (model.getCustomId() == DialCenterBActivity.isInstallingId) {
            if (DialCenterBActivity.isDownloading) {
                holder.tvStatus.setText(mContext.getResources().getString(R.string.dial_status_downloading));
            }else if (AppApplication.isRunningDialCenter) {
                holder.tvStatus.setText(mContext.getResources().getString(R.string.dial_status_installing));
            }
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorHome));
                holder.progress.setProgress(DialCenterBActivity.currentProgress);
        } else {
            // Every other cell resets progress to 0, so a recycled view never shows the bar of the
            // cell it held before.
            holder.progress.setProgress(0);
        }

    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.center_bg)
        ImageView center_bg;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tvStatus)
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
