/*
 * Shows one row per logged drink for a day. The base delete adapter creates rows through
 * onCreateViewHolder and fills them in onNormalBindViewHolder, which writes the amount, the unit
 * and a clock time taken from the item's timestamp. Delete taps go to the shared item listener
 * along with the row's position. The time format follows the device's 24-hour setting. setTextLink
 * is a separate helper that styles the first occurrence of a keyword in a string.
 */
package com.jalbebex.android.ui.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseViewHolder;
import com.jalbebex.android.base.refresh.BaseDeleteAdapter;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.util.ScreenUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class DrinkWaterDayAdapter extends BaseDeleteAdapter<DrinkWaterDayItem, DrinkWaterDayAdapter.ViewHolder> {

    public DrinkWaterDayAdapter(Context context, List<DrinkWaterDayItem> list) {
        super(context, list);

    }


    @Override
    protected void onNormalBindViewHolder(final ViewHolder holder, final DrinkWaterDayItem bean, int position) {
        // Example: a water value of 250 gives "250 ml", length 6, so the large span covers indices
        // 0 to 4 ("250 ") and the small span covers 4 to 6 ("ml").
        String total = bean.getWater() + " ml";
        SpannableStringBuilder stepValue = new SpannableStringBuilder(total);
        stepValue.setSpan(new AbsoluteSizeSpan(60), 0, total.length() - 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        stepValue.setSpan(new AbsoluteSizeSpan(30), total.length() - 2, total.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Typeface.createFromAsset(mContext.getAssets(), "fonts/DINCondensedBold.ttf");
        holder.waterTotal.setText(bean.getWater() + "");
        holder.waterTotal_unit.setText("ml");

        if (DateFormat.is24HourFormat(mContext)) {
            SimpleDateFormat format_receive = new SimpleDateFormat("HH:mm");
            // bean.getData() is formatted as epoch milliseconds, so an entry logged at 14:05 shows
            // "14:05".
            holder.tvWaterTime.setText(format_receive.format(bean.getData()));
        } else {
            // 12-hour clock: append the AM/PM marker manually
            SimpleDateFormat format_receive = new SimpleDateFormat("hh:mm");
            Calendar check_month = Calendar.getInstance();
            check_month.setTimeInMillis(bean.getData());
            // Calendar only reads the AM/PM half of the same timestamp, because the hh pattern
            // already gives 12-hour values; 14:05 becomes "02:05  PM".
            int am_pm = check_month.get(Calendar.AM_PM);
            if (am_pm == Calendar.AM) {
                holder.tvWaterTime.setText(format_receive.format(bean.getData()) + "  AM");
            } else {
                holder.tvWaterTime.setText(format_receive.format(bean.getData()) + "  PM");

            }

        }

        // The lambda captures the position passed at bind time, so it reports the index the row
        // had when it was last bound.
        holder.layout_delete.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView, position));


        holder.waterTotal_unit.getPaint().setFakeBoldText(true);
        holder.waterTotal.getPaint().setFakeBoldText(true);
    }


    /**
     * Spans only the first occurrence of keyWords. The text stays unstyled when there is no match
     * (-1) or the match is at index 0, because start must be above 0. Example: source "Drink
     * water" with key "water" gives start 6 and end 11.
     */
    public SpannableStringBuilder setTextLink(String source, String keyWords) {
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        String[] keyWord = new String[]{keyWords};
        for (int index = 0; index < keyWord.length; index++) {
            String key = keyWord[index];
            //获取关键字首次出现的位置
            String sr = source;
            int start = sr.indexOf(key);
            if (start > 0) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The styling lives in updateDrawState, so the matched text draws at 14dp
                        // in the normal font color without the default link underline.
                        ds.setTextSize(ScreenUtil.dp2px(14.0F));
                        ds.setColor(mContext.getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }
                };

                int end = start + key.length();
                builder.setSpan(clickableSpan, start, end, 0);

            }
        }
        return new SpannableStringBuilder(builder);
    }

    @Override
    protected DrinkWaterDayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_drink_water_day, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {


        @BindView(R.id.waterTotal)
        TextView waterTotal;

        @BindView(R.id.tvWaterTime)
        TextView tvWaterTime;

        @BindView(R.id.layout_delete)
        LinearLayout layout_delete;

        @BindView(R.id.waterTotal_unit)
        TextView waterTotal_unit;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }


}
