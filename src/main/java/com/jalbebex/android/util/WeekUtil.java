/*
 * Builds weekday labels and selections for weekly, monthly and yearly views, and reads today's
 * position from the system calendar. A week-start setting decides how the label array is rotated,
 * which days are preselected and which column today falls in. That setting is coded 0, 1 or 2 in
 * the label and selection helpers but 0, 1 or 6 in the offset lookup. getSelectWeeks rotates an
 * existing selection when the setting changes, and getWeekStr turns a selection plus matching
 * labels into display text.
 */
package com.jalbebex.android.util;

import android.content.Context;

import com.jalbebex.android.R;
import com.jalbebex.android.model.bean.WeekMonthYearEnum;

import java.util.Calendar;

public class WeekUtil {

    /**
     * Any value other than 0, 1 or 2 returns an array of nulls with the resource's length.
     */
    public static  String[] getWeeksByWeekStartDay(Context context, int weekStartDay) {
        //根据周几第一天开始，返回一周的星期数组
        String[]weeks = context.getResources().getStringArray(R.array.weekDay);
        String[] weekDays = new String[weeks.length];
        if (weekStartDay == 0) {
            //周天为一周第一天
            for (int i = 0; i <weeks.length; i++) {
                if (i == 0) {
                    // Start 0 rotates right by one, so labels [a,b,c,d,e,f,g] become
                    // [g,a,b,c,d,e,f].
                    weekDays[i] = weeks[weeks.length - 1];
                } else {
                    weekDays[i] = weeks[i - 1];
                }
            }
        } else if (weekStartDay == 1) {
            //周一为一周第一天
            for (int i = 0; i < weeks.length; i++) {
                weekDays[i] = weeks[i];
            }
        } else if (weekStartDay == 2) {
            //周六为一周第一天
            for (int i = 0; i < weeks.length; i++) {
                if (i == weeks.length - 1) {
                    // Start 2 rotates left by one, so [a,b,c,d,e,f,g] becomes [b,c,d,e,f,g,a].
                    weekDays[i] = weeks[0];
                } else {
                    weekDays[i] = weeks[i + 1];
                }
            }
        }
        return weekDays;
    }


    //返回当前星期几，
    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        //一周第一天为周日
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so callers get a 1-based number.
        return weekDay;
    }

    //返回当前某一月中的哪一天
    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_MONTH is already 1-based (1 to 31), unlike the month field.
        int mouthDay = calendar.get(Calendar.DAY_OF_MONTH);
        return mouthDay;
    }

    //返回一年中的某一月份
    public static int getMonthOfYear() {
        Calendar calendar = Calendar.getInstance();
        //月份从0开始,加1，返回真实日期
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    //返回当前周期一周、一月、一年偏移值
    public static int getOffsetIndex(WeekMonthYearEnum weekMonthYearEnum) {
        // Any week start index other than 0, 1 or 6 leaves this at -1.
        int offsetIndex = -1;
        switch (weekMonthYearEnum) {
            case WEEK:
                // The stored start index selects which mapping turns the 1 to 7 day number into a
                // 0-based column.
                int weekStartIndex = SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1);
                // With start 0, Sunday (1) gives 0 and Saturday (7) gives 6.
                if (weekStartIndex == 0) {
                    offsetIndex = getDayOfWeek() - 1;
                } else if (weekStartIndex == 1) {
                    // Monday (2) gives (2+5)%7 = 0, and Sunday (1) gives (1+5)%7 = 6.
                    offsetIndex = (getDayOfWeek() + 5) % 7;
                } else if (weekStartIndex == 6) {
                    // Saturday (7) gives 0, Sunday (1) gives 1, and Friday (6) gives 6.
                    offsetIndex = getDayOfWeek() % 7;
                }
                break;
            case MONTH:
                // The month case returns the 1-based day itself, while the year case subtracts one
                // to get a 0-based month, so January gives 0.
                offsetIndex = getDayOfMonth();
                break;
            case YEAR:
                offsetIndex = getMonthOfYear() - 1;
                break;
            default:
                break;
        }
        return offsetIndex;
    }

    //根据选中的星期生成对应的文字，全选时返回"每天"
    public static String getWeekStr(boolean[] select2Array, String[]weekDays) {
        String selectStr = "";
        // weekDays must be at least as long as select2Array. Labels are joined in array order, and
        // an empty selection gives an empty string.
        for (int i = 0; i < select2Array.length; i++) {
            if (select2Array[i]) {
                if (selectStr.equals("")) {
                    selectStr = weekDays[i];
                } else {
                    selectStr = selectStr + ","+ weekDays[i];
                }
            }
        }
        // The joined labels must exactly match one of these three seven-day orderings, one per
        // week-start layout, before a full selection collapses into the single word.
        if (selectStr.equals("日,一,二,三,四,五,六") || selectStr.equals("一,二,三,四,五,六,日") || selectStr.equals("六,日,一,二,三,四,五")) {
            selectStr = "每天";
        }
        return selectStr;
    }

    /**
     * Preselects all seven days.
     */
    public static boolean[] getSelectWeeksByWeekStartIndex() {
        boolean[] select2Array = new boolean[7];
        for (int i = 0; i < select2Array.length; i++) {
            select2Array[i] = true;
        }
        return select2Array;
    }

    public static boolean[] getSelectWeeksByWeekStartIndex(int weekStartIndex) {
        boolean[] select2Array = new boolean[7];
        for (int i = 0; i < select2Array.length; i++) {
            // Start 0 clears positions 0 and 1, start 1 clears positions 0 and 6, and start 2
            // clears positions 5 and 6. Any other start leaves all seven false.
            if (weekStartIndex == 0) {
                if (i != 0 && i != 1) {
                    select2Array[i] = true;
                } else {
                    select2Array[i] = false;
                }
            } else if (weekStartIndex == 1) {
                if (i != 0 && i != select2Array.length - 1) {
                    select2Array[i] = true;
                } else {
                    select2Array[i] = false;
                }
            } else if (weekStartIndex == 2) {
                if (i != 5 && i != select2Array.length - 1) {
                    select2Array[i] = true;
                } else {
                    select2Array[i] = false;
                }
            }
        }
        return select2Array;
    }

    //按新旧一周起始索引的差值循环移动已选星期
    public static boolean[] getSelectWeeks(int currentWeekStartIndex, int beforeWeekStartIndex, boolean[] beforeSelectWeeks) {
        if (beforeSelectWeeks != null && beforeSelectWeeks.length > 0) {
            boolean[] currentSelectWeeks = new boolean[beforeSelectWeeks.length];
            // A positive difference rotates left by that many places and a negative one rotates
            // right. Its size must not exceed the array length.
            int number = currentWeekStartIndex - beforeWeekStartIndex;
            if (number > 0) {
                for (int i = 0; i < currentSelectWeeks.length; i++) {
                    if (i < number) {
                        // With a difference of 1, [a,b,c,d,e,f,g] becomes [b,c,d,e,f,g,a], because
                        // the first entries wrap to the end.
                        currentSelectWeeks[beforeSelectWeeks.length - (number - i)] = beforeSelectWeeks[i];
                    } else {
                        currentSelectWeeks[i - number] = beforeSelectWeeks[i];
                    }
                }
            } else if (number < 0) {
                for (int i = 0; i < currentSelectWeeks.length; i++) {
                    if (i < -number) {
                        // With a difference of -1, index 0 takes before[7+0-1], which is g, giving
                        // [g,a,b,c,d,e,f].
                        currentSelectWeeks[i] = beforeSelectWeeks[beforeSelectWeeks.length + i + number];
                    } else {
                        currentSelectWeeks[i] = beforeSelectWeeks[i + number];
                    }
                }
            } else if (number == 0) {
                // Returns the caller's own array rather than a copy, so later edits affect both.
                return beforeSelectWeeks;
            }
            return currentSelectWeeks;
        }
        // Null or empty input yields null.
        return null;
    }
}
