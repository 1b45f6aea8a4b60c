/* Stand-in for SuperCalendar (com.ldf.calendar, not served): how a cell relates to its page's month and the selection. */
package com.ldf.calendar.component;

public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
