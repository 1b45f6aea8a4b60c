/* Stand-in for SuperCalendar (com.ldf.calendar, not served): reports a picked day, or a tap on a day of the month before (-1) or after (1). */
package com.ldf.calendar.interf;

import com.ldf.calendar.model.CalendarDate;

public interface OnSelectDateListener {
    void onSelectDate(CalendarDate date);

    void onSelectOtherMonth(int offset);
}
