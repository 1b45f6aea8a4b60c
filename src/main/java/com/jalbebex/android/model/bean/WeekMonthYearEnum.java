/*
 * Declares three constants, WEEK, MONTH and YEAR, in that ordinal order.
 */
package com.jalbebex.android.model.bean;

public enum  WeekMonthYearEnum {
    WEEK, MONTH, YEAR
}
