/*
 * Adds a calendar dialog to a presenter screen and turns a picked-date event into both a Date and
 * a year, month, day CalendarDate for the subclass.
 */
package com.jalbebex.android.base;

import com.jalbebex.android.app.Constants;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.views.calendar.CalendarDialog;
import com.ldf.calendar.model.CalendarDate;

import java.util.Calendar;
import java.util.Date;

/**
 * History screen with the day-picking calendar dialog. A day picked there comes back as message
 * 103 and is handed to updateBySelected.
 */
public abstract class BaseCalendarActivity<P extends BasePersenter> extends BaseMvpActivity<P> {
    protected CalendarDialog clendarDialog;

    @Override
    protected void onViewCreate() {
        super.onViewCreate();
        // Made in onViewCreate after super so the presenter already exists, and before initView
        // runs.
        clendarDialog = new CalendarDialog(this);
    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // Any other message type, or a payload that is not a Date, is ignored.
        if (message.getType() == Constants.MESSAGE_TYPE.EVENT_TYPE_ACTION_SELECTED_DATE && message.getData() instanceof Date) {
            Date date = (Date) message.getData();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            CalendarDate calendarDate = new CalendarDate();
            calendarDate.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so March gives 2 and is stored as 3.
            calendarDate.month = calendar.get(Calendar.MONTH) + 1;
            calendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            updateBySelected(date, calendarDate);
        }
    }

    /**
     * Does nothing unless overridden.
     */
    protected void updateBySelected(Date date, CalendarDate calendarDate) {
    }
}
