/*
 * Declares the contract between the blood-oxygen history screen and its presenter: four range
 * requests go in, and either one day's readings or a summarized series comes back.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;

import java.util.Date;
import java.util.List;

public interface BloodOxygenHistoryContract {
    interface View extends IBaseView {

        void reBackDayData(List<HealthBloodItem> list, HealthBlood healthBlood);

        /**
         * In the presenter, startDate is the later bound of the range and endDate the earlier one.
         */
        void reBackMonthData(List<HealthBlood> healthBloods, int maxOxygen, int minOxygen, int avgOxygen, Date startDate, Date endDate);
    }

    interface Presenter {
        void getHistoryData(int year, int month, int day);

        void getMonthData();

        void getSixMonthData();

        void getOneYearData();
    }
}
