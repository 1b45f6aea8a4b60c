/*
 * Pairs a view and a presenter for history records: the presenter's fetch methods load data for a
 * period or a single day, and results come back through the view's two callbacks with summary
 * values.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;

import java.util.Date;
import java.util.List;

public interface TempHistoryContract {

    /**
     * The two callbacks take the summary values in different orders: max, min, average for a date
     * range, but average, min, max for a single day.
     */
    interface View extends IBaseView {
        //返回最近一个月的历史记录
        void reBackMonthData(List<TempDayInfo> dayInfoList, java.util.Date startTime, java.util.Date endTime,  double maxSleep, double minSleep, double averageSleep);
        //返回指定时间
        void reBackDayData(List<TempInfo> hours, double averageSleep, double minSleep, double maxSleep);
    }

    interface Presenter {
        //获取最近一个月的数据
        void getMonthData();
        //获取最近六个月
        void getSixMonthData();
        //最近一年的数据
        void getOneYearData();
        /**
         * 获取指定日期的详细数据
         * @param year
         * @param month
         * @param day
         */
        void getHistoryData(int year,int month,int day);

    }
}
