/*
 * Public-field container for sleep detail data: HealthSleep lists, HealthSleepItem entries, date
 * labels and a list of WeekSleep groups, where each WeekSleep holds its DaySleep entries. All
 * lists start empty, so callers can add to them at once, while date and mainVO start null.
 */
package com.jalbebex.android.model.bean;

import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.views.MainVO;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailVO {
    public static class WeekSleep {
        public String label;
        public String avgTime;
        public boolean isShow;
        /**
         * Each WeekSleep starts this list empty, and WeekSleep's toString prints it by calling
         * each DaySleep's toString.
         */
        public List<DaySleep> daySleeps = new ArrayList<>();

        @Override
        public String toString() {
            return "WeekSleep{" +
                    "label='" + label + '\'' +
                    ", avgTime='" + avgTime + '\'' +
                    ", isShow=" + isShow +
                    ", daySleeps=" + daySleeps +
                    '}';
        }
    }

    public static class DaySleep {
        public String day;
        public String time;
        public String totalTime;
        /**
         * date is a long and is the only DaySleep field left out of toString.
         */
        public long date;

        @Override
        public String toString() {
            return "DaySleep{" +
                    "day='" + day + '\'' +
                    ", time='" + time + '\'' +
                    ", totalTime='" + totalTime + '\'' +
                    '}';
        }
    }

    public String date;
    public MainVO mainVO;
    public List<HealthSleep> sleepList = new ArrayList<>();
    public List<HealthSleep> allList = new ArrayList<>();
    public List<HealthSleepItem> sleepItemList = new ArrayList<>();
    public List<String> dates = new ArrayList<>();

    public List<WeekSleep> weekSleeps = new ArrayList<>();
}
