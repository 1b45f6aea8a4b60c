/*
 * Declares the contract for the blood-pressure history screen with the same four range requests as
 * the blood-oxygen one. Its summary callback passes max, min and avg plus an additional avgPressS
 * value alongside the date bounds.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;

import java.util.Date;
import java.util.List;

public interface BloodPressHistoryContract {
    interface View extends IBaseView {

        void reBackDayData(List<HealthBloodItem> list, HealthBlood healthBlood);

        void reBackMonthData(List<HealthBlood> healthBloods, int max, int min, int avg, int avgPressS, Date startDate, Date endDate);
    }

    interface Presenter {
        void getHistoryData(int year, int month, int day);

        void getMonthData();

        void getSixMonthData();

        void getOneYearData();
    }
}
