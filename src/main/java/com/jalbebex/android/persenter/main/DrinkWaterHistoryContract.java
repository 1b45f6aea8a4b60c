/*
 * Declares the drink-water history view and presenter contract: presenter fetches for a type, year
 * and month or for month, six-month and year spans, and IBaseView callbacks taking day items, or
 * day beans with totals and dates.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;

import java.util.Date;
import java.util.List;

public interface DrinkWaterHistoryContract {

    interface View extends IBaseView {

        void reBackDayData(List<DrinkWaterDayItem> itemList, List<DrinkWaterDayItem> dayItems, int frequency);

        void reBackMonthData(List<DrinkWaterDayBean> dayList, int totalWater, int average, Date mStartDate, Date mEndDate);

    }

    interface Presenter {

        void getHistoryData(int type, int year, int month);

        void getMonthData();

        void getOneYearData();

        void getSixMonthData();


    }
}
