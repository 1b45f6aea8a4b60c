/*
 * Shows a month calendar in a full-width, top-aligned dialog and reports a picked date only when
 * it is not later than today. showDialog inflates the layout and builds a fresh
 * CalendarViewAdapter and MonthPager setup on every call, then shows the window and adjusts its
 * layout. Picking a day posts a selected-date message on the event bus, dismisses the dialog and
 * forwards the date to mOnSelectDateListener. Paging or the left and right buttons move between
 * months, and the header text and selecetCalendarDate follow the page on screen.
 */
package com.jalbebex.android.views.calendar;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;

public class CalendarDialog extends Dialog implements View.OnClickListener {
    /**
     * Month last shown; it is updated on each page change, so a later showDialog() with no
     * argument reopens that month instead of today.
     */
    CalendarDate selecetCalendarDate;//选择的日历
    /**
     * Optional outside callback, called after the dialog is dismissed, with the picked date.
     */
    public OnSelectDateListener mOnSelectDateListener;
    TextView tvDate;
    View layout_left;
    View layout_right;

    public CalendarDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public void showDialog() {
        if (selecetCalendarDate == null) {
            // The array order is year, month, day, matching the field assignments below.
            int[] date = DateUtil.todayYearMonthDay();
            selecetCalendarDate = new CalendarDate();
            selecetCalendarDate.year = date[0];
            selecetCalendarDate.month = date[1];
            selecetCalendarDate.day = date[2];
        }
        showDialog(selecetCalendarDate);
    }

    public void showDialog(CalendarDate calendar) {
        // The content view and the adapter are rebuilt on every call, so the view fields are
        // replaced by the newly inflated views each time.
        setContentView(R.layout.activity_calendar);
        calendar_view = (MonthPager) findViewById(R.id.calendar_view);
        layout_left = findViewById(R.id.layout_left);
        layout_left.setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.tvDate);
        layout_right = findViewById(R.id.layout_right);
        layout_right.setOnClickListener(this);
        initCalendarView();
        calendarAdapter.notifyDataChanged(calendar);
        tvDate.setText(calendar.getYear() + "-" + calendar.getMonth());
        show();
        // The window attributes are set after show(): full width, content height, pinned to the
        // top, with a 0.2 dim behind the dialog.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);//设置窗口弹出时候背景透明度
    }

    CalendarViewAdapter calendarAdapter;
    OnSelectDateListener onSelectDateListener;
    MonthPager calendar_view;

    private void initCalendarView() {
        // Must run before the adapter is built, because the adapter receives onSelectDateListener
        // in its constructor.
        initListener();
        CustomDayView customDayView = new CustomDayView(getContext(), R.layout.custom_day);
        // Weeks start on Sunday; customDayView is the day-cell renderer handed to the adapter.
        calendarAdapter = new CalendarViewAdapter(
                getContext(),
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Sunday,
                customDayView);
        calendarAdapter
                .setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
                    @Override
                    public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
                    }
                });
        initMonthPager();
    }

    /**
     * 初始化Listener.
     */
    private void initListener() {

        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                // Both dates are built through ProDbUtils.getDate, so their millisecond values are
                // compared the same way; a date later than today returns early and leaves the
                // dialog open.
                int[] today = DateUtil.todayYearMonthDay();// 今天的  年 月 日
                Date selectDate = ProDbUtils.getDate(date.year, date.month, date.day);
                Date todayDate = ProDbUtils.getDate(today[0], today[1], today[2]);
                if (selectDate.getTime() > todayDate.getTime()) {
                    return;
                }

                // The event bus message goes out first, then the dialog is dismissed, then the
                // direct callback runs; both the bus and mOnSelectDateListener receive the same
                // day.
                BaseMessage<Date> baseMessage = new BaseMessage<>(Constants.MESSAGE_TYPE.EVENT_TYPE_ACTION_SELECTED_DATE);
                baseMessage.setData(selectDate);
                EventBusHelper.post(baseMessage);
                LogUtil.d(date.getYear() + "-" + date.getMonth() + "-" + date.day);
                dismiss();
                if (mOnSelectDateListener != null) {
                    mOnSelectDateListener.onSelectDate(date);
                }

            }

            @Override
            public void onSelectOtherMonth(int offset) {
                //偏移量 -1表示刷新前一个月 ，1表示刷新后一个月
                calendar_view.selectOtherMonth(offset);
            }
        };
    }

    /**
     * 设置初始月，添加自定义Pager滑动监听.
     */
    private void initMonthPager() {
        calendar_view.setAdapter(calendarAdapter);
        calendar_view.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendar_view.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View view, float position) {
                // Fades pages as they move off centre: position 0 gives alpha 1, position 0.75
                // gives sqrt(0.25) = 0.5, and a full page away gives 0.
                view.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        calendar_view.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page position is mapped onto the adapter's pager list by modulo; with 3
                // pagers, position 1001 maps to index 2.
                ArrayList<Calendar> arrayList = calendarAdapter.getPagers();
                if (arrayList.get(position % arrayList.size()) != null) {
                    Calendar calendar =
                            arrayList.get(position % arrayList.size());
                    CalendarDate seedDate = calendar.getSeedDate();
                    LogUtil.d(seedDate.getYear() + "年" + seedDate.getMonth());
                    selecetCalendarDate = seedDate;
                    tvDate.setText(seedDate.getYear() + "-" + seedDate.getMonth());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Left steps one month back and right one month forward, the same offsets that
        // onSelectOtherMonth passes through.
        switch (v.getId()) {
            case R.id.layout_left:
                calendar_view.selectOtherMonth(-1);
                break;
            case R.id.layout_right:
                calendar_view.selectOtherMonth(1);
                break;
        }
    }

}
