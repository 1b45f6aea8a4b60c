/* Stand-in for SuperCalendar (com.ldf.calendar, not served): the first day of the week and the calendar mode. */
package com.ldf.calendar.component;

public class CalendarAttr {
    public enum WeekArrayType {
        Sunday, Monday
    }

    public enum CalendarType {
        MONTH
    }
}
