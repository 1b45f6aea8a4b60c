/*
 * Renders one calendar day cell: the day number, a today highlight, a selection style and an
 * optional marker. refreshContent applies the three renderers from the cell's current date and
 * state before the superclass refresh, and copy makes new cells from the same layout.
 */
package com.jalbebex.android.views.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;
import com.jalbebex.android.R;

public class CustomDayView extends DayView {

    private TextView dateTv;
    private ImageView marker;

    private View selectedBackground;
    private View todayBackground;
    /**
     * Reference date for the today highlight and for hiding the marker; it is built once, with the
     * default CalendarDate constructor, when the cell is created.
     */
    private final CalendarDate today = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = findViewById(R.id.date);
        marker = findViewById(R.id.maker);

        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);


    }


    @Override
    public void refreshContent() {
        //刷新todayView
        renderToday(day.getDate());
        //刷新选中的效果
        renderSelect(day.getState());
        //刷新marker
        renderMarker(day.getDate(), day.getState());

        super.refreshContent();
    }

    private void renderMarker(CalendarDate calendarDate, State state) {
        // Marks are looked up by the date's string form. A marked day shows the marker unless it
        // is selected or matches today's string; the value "0" enables the marker, and any other
        // value disables it.
        if (Utils.loadMarkData().containsKey(calendarDate.toString())) {
            //选中了，则不显示markerview
            if (state == State.SELECT || calendarDate.toString().equals(today.toString())) {
                marker.setVisibility(GONE);
            } else {
                marker.setVisibility(VISIBLE);
                if (Utils.loadMarkData().get(calendarDate.toString()).equals("0")) {
                    marker.setEnabled(true);
                } else {
                    marker.setEnabled(false);
                }
            }
        } else {
            marker.setVisibility(GONE);
        }
    }

    private void renderSelect(State state) {
        //选中
        if (state == State.SELECT) {
            selectedBackground.setVisibility(VISIBLE);
            dateTv.setTextColor(Color.WHITE);
            dateTv.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        } else if (state == State.NEXT_MONTH || state == State.PAST_MONTH) {
            selectedBackground.setVisibility(GONE);
            dateTv.setTextColor(Color.parseColor("#d5d5d5"));
            dateTv.setBackgroundColor(Color.WHITE);
        } else {
            selectedBackground.setVisibility(GONE);
            dateTv.setTextColor(Color.parseColor("#111111"));
            dateTv.setBackgroundColor(Color.WHITE);
        }

    }

    /**
     * The parameter shadows the field: it is the cell's date, compared with this.today; a null
     * date leaves the cell's text and highlight unchanged.
     */
    private void renderToday(CalendarDate today) {
        if (null != today) {
            if (today.equals(this.today)) {
                todayBackground.setVisibility(VISIBLE);
            } else {
                todayBackground.setVisibility(GONE);
            }
            dateTv.setText("" + today.day);
        }
    }

    @Override
    public IDayRenderer copy() {
        // Builds a fresh cell from the context and layout resource held by DayView, so each copy
        // looks up its own child views.
        return new CustomDayView(context, layoutResource);
    }

}
