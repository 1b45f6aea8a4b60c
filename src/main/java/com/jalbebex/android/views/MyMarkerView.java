/*
 * A chart marker bubble is refreshed for the tapped entry, with text, icon and shadow color chosen
 * from the entry type, the number of data sets and the payload object. Candle entries show either
 * a systolic/diastolic range with two rows or just the high value. Other entries show a single
 * blood reading, an oxygen value or a water amount with a time or remark. The bubble is drawn
 * centered above the tapped point.
 */
package com.jalbebex.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.jalbebex.android.R;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.ThreadUtil;

/**
 * 点击图表数据项所弹出的窗口
 */


public class MyMarkerView extends MarkerView {
    private TextView tvContent;
    private TextView tvContent2;
    private TextView tvTime;
    private BubbleLayout bubbleLayout;
    private LinearLayout layoutContent2;
    private ImageView img1;
    private ImageView img2;
    /**
     * Kept so the string resources for the labels can be read.
     */
    private Context mContext;

    public MyMarkerView(Context context, int layoutResource) {
        // The layoutResource must contain every id looked up below, otherwise these fields stay
        // null.
        super(context, layoutResource);
        mContext = context;
        // 引用标签布局中的控件
        tvContent = findViewById(R.id.tvContent);
        tvContent2 = findViewById(R.id.tvContent2);
        tvTime = findViewById(R.id.tvDate);
        bubbleLayout = findViewById(R.id.bubbleLayout);
        layoutContent2 = findViewById(R.id.layoutContent2);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);

    }

    // 标签内容的刷新
    @SuppressLint("DefaultLocale")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {

            // With more than one data set and a HealthBlood payload, both rows are shown, each
            // built as a "min-max mmHg" range from the payload's min/max getters. These view
            // updates are handed to ThreadUtil.runOnMainThread.
            if (getChartView().getData().getDataSetCount() > 1) {
                Object data = e.getData();
                if (data instanceof HealthBlood) {
                    layoutContent2.setVisibility(VISIBLE);
                    HealthBlood healthBlood = (HealthBlood) data;
                    ThreadUtil.runOnMainThread(() -> {
                        tvTime.setText(healthBlood.getReMark());
                        tvContent.setText(mContext.getResources().getString(R.string.blood_ss) + ":" + healthBlood.getMinBloodSs() + "-" + healthBlood.getMaxBloodSs() + " mmHg");
                        tvContent2.setText(mContext.getResources().getString(R.string.blood_fz) + ":" + healthBlood.getMinBloodFz() + "-" + healthBlood.getMaxBloodFz() + " mmHg");
                        bubbleLayout.setShadowColor(Color.parseColor("#FFBE35"));
                        img1.setImageResource(R.drawable.blood_press_point);
                        img2.setImageResource(R.drawable.blood_point);
                        bubbleLayout.invalidate();
                    });
                }
            } else {
                // With a single candle data set, only the entry's high value is shown, formatted
                // with no decimal places.
                layoutContent2.setVisibility(GONE);
                CandleEntry candlestickEntry = (CandleEntry) e;
                tvContent.setText(Utils.formatNumber(candlestickEntry.getHigh(), 0, true));
            }


        } else {
            // Every non-candle entry shows only the first row.
            layoutContent2.setVisibility(GONE);
            if (getChartView().getData().getDataSetCount() > 1) {
                Object data = e.getData();
                if (data instanceof HealthBloodItem) {
                    HealthBloodItem healthBloodItem = (HealthBloodItem) data;
                    ThreadUtil.runOnMainThread(() -> {
                        // The hour and minute are zero-padded. For example, hour 8 and minute 5
                        // give "08:05", shown next to a "systolic/diastolic mmHg" line.
                        tvTime.setText(StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));
                        tvContent.setText(mContext.getResources().getString(R.string.blood_title) + ":" + healthBloodItem.getSsValue() + "/" + healthBloodItem.getFzValue() + " mmHg");
                        bubbleLayout.setShadowColor(Color.parseColor("#FFBE35"));
                        img1.setImageResource(R.drawable.blood_point);
                        bubbleLayout.invalidate();
                    });

                }
            } else {
                // With a single data set, the payload type picks the content. An oxygen item or a
                // day summary shows the y value as a whole percent, and a water item or a day
                // summary shows milliliters. A payload of any other type leaves the previous text
                // in place.
                Object data = e.getData();
                if (data instanceof HealthBloodItem) {
                    HealthBloodItem healthBloodItem = (HealthBloodItem) data;
                    tvTime.setText(StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));
                    tvContent.setText(mContext.getResources().getString(R.string.oxygen_title) + ":" + Utils.formatNumber(e.getY(), 0, true) + "% Sp02");
                    bubbleLayout.setShadowColor(Color.parseColor("#FF6384"));
                    img1.setImageResource(R.drawable.blood_oxygen_point);
                } else if (data instanceof HealthBlood) {
                    HealthBlood healthBlood = (HealthBlood) data;
                    tvTime.setText(healthBlood.getReMark());
                    tvContent.setText(mContext.getResources().getString(R.string.oxygen_title) + ":" + Utils.formatNumber(e.getY(), 0, true) + "% Sp02");
                    bubbleLayout.setShadowColor(Color.parseColor("#FF6384"));
                    img1.setImageResource(R.drawable.blood_oxygen_point);
                } else if (data instanceof DrinkWaterDayItem) {
                    DrinkWaterDayItem healthDrinkWaterItem = (DrinkWaterDayItem) data;

                    tvTime.setText(StringUtils.format("%02d", healthDrinkWaterItem.getHour()) + ":" + StringUtils.format("%02d", healthDrinkWaterItem.getMinuter()));
                    tvContent.setText(mContext.getResources().getString(R.string.title_drink_water) + ":" + healthDrinkWaterItem.getWater() + " ml");
                    bubbleLayout.setShadowColor(Color.parseColor("#6BBDFF"));
                    img1.setImageResource(R.drawable.drink_water_point);
                } else if (data instanceof DrinkWaterDayBean) {
                    DrinkWaterDayBean healthDrinkWaterItem = (DrinkWaterDayBean) data;
                    tvTime.setText(healthDrinkWaterItem.getReMark());
                    tvContent.setText(mContext.getResources().getString(R.string.title_drink_water) + ":" + healthDrinkWaterItem.getWater() + " ml");
                    bubbleLayout.setShadowColor(Color.parseColor("#6BBDFF"));
                    img1.setImageResource(R.drawable.drink_water_point);
                }
                // Redraws the bubble after any single-data-set update so the new shadow color is
                // painted.
                bubbleLayout.invalidate();


            }
        }
        // The superclass then measures and lays out the marker around the new content.
        super.refreshContent(e, highlight);
    }

    /**
     * Centers the bubble horizontally on the point with its bottom edge at the point. For example,
     * a 200×80 marker gives the offset (-100, -80).
     */
    @Override
    public MPPointF getOffset() {
        // 这个是弹出的位置相对于点的位置，我让它显示在点的上方
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
