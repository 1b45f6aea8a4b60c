/* Stand-in for SuperCalendar (com.ldf.calendar, not served): a day cell a month page fills with a Day. */
package com.ldf.calendar.interf;

import com.ldf.calendar.model.Day;

public interface IDayRenderer {
    void setDay(Day day);

    void refreshContent();

    IDayRenderer copy();
}
