/*
 * Reads all stored ECG records newest first and groups them, in a single pass, into one
 * ECGRecordShowList per year and month, labelled "year-month". A record joins a group only while
 * it matches the year and month of the record before it, so the grouping relies on the date
 * ordering to keep each month's records adjacent. The grouped list, or null when nothing is
 * stored, goes to the view in one getSuccess call.
 */
package com.jalbebex.android.persenter.ecg;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.gen.EcgRecordInfoDao;
import com.jalbebex.android.model.bean.ECGRecordShowList;

import java.util.ArrayList;
import java.util.List;

public class EcgPresenter extends BasePersenter<EcgContract.View> implements EcgContract.Presenter {

    @Override
    public void getRecordInfos() {
        List<EcgRecordInfo> result = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao()
                .queryBuilder()
                .orderDesc(EcgRecordInfoDao.Properties.Date)
                .build().list();
        if (result.isEmpty()) {
            // The view receives null here, not an empty list.
            mView.getSuccess(null);
        } else {


            List<ECGRecordShowList> reportData = new ArrayList<>();
            List<EcgRecordInfo> recordInfos = new ArrayList<>();
            ECGRecordShowList ecgRecordShowter = null;

            /**
             *  1.获取当前最新月份的数据
             *  2.获取其他几个月数据，
             *  本地就只遍历一次数据
             */
            int lastYear = 0; //上一个数据的年份
            // lastYear and lastMonth hold the key of the open group. Each record is compared
            // against them to decide whether to extend that group or start a new one.
            int lastMonth = 0; //上一个数据月份


            // A single record needs its own branch because the loop below handles index 0 before
            // the last-index case, so a lone record would open a group that is never added.
            if (result.size() == 1) {
                int yea = result.get(0).getYear();
                int mon = result.get(0).getMonth();
                recordInfos.clear();
                ecgRecordShowter = new ECGRecordShowList();
                // The month has no zero padding, so month 5 gives a label ending in "-5".
                ecgRecordShowter.setDateMonth(yea + "-" + mon);
                recordInfos.add(result.get(0));
                ecgRecordShowter.setRecordInfos(recordInfos);
                reportData.add(ecgRecordShowter);

            } else {

                for (int i = 0; i < result.size(); i++) {

                    if (i == 0) {
                        recordInfos.clear();
                        lastYear = result.get(i).getYear();
                        lastMonth = result.get(i).getMonth();

                        ecgRecordShowter = new ECGRecordShowList();
                        ecgRecordShowter.setDateMonth(lastYear + "-" + lastMonth);
                        recordInfos.add(result.get(i));


                    } else if (i == result.size() - 1) {

                        // The last record either joins the open group, which is then added, or
                        // closes that group and is added as a one-record group. For example,
                        // months A, A, B yield two groups: A with two records and B with one.
                        if (result.get(i).getYear() == lastYear && result.get(i).getMonth() == lastMonth) {
                            recordInfos.add(result.get(i));
                            ecgRecordShowter.setRecordInfos(recordInfos);
                            reportData.add(ecgRecordShowter);
                        } else {
                            ecgRecordShowter.setRecordInfos(recordInfos);
                            reportData.add(ecgRecordShowter);

                            // A new list is needed here instead of clear(), because the closed
                            // group still holds the old list.
                            recordInfos = new ArrayList<>();
                            lastYear = result.get(i).getYear();
                            lastMonth = result.get(i).getMonth();

                            ecgRecordShowter = new ECGRecordShowList();
                            ecgRecordShowter.setDateMonth(lastYear + "-" + lastMonth);
                            recordInfos.add(result.get(i));

                            ecgRecordShowter.setRecordInfos(recordInfos);
                            reportData.add(ecgRecordShowter);
                        }

                    } else {
                        if (result.get(i).getYear() == lastYear && result.get(i).getMonth() == lastMonth) {
                            recordInfos.add(result.get(i));

                        } else {
                            ecgRecordShowter.setRecordInfos(recordInfos);
                            reportData.add(ecgRecordShowter);
                            recordInfos = new ArrayList<>();
                            lastYear = result.get(i).getYear();
                            lastMonth = result.get(i).getMonth();

                            ecgRecordShowter = new ECGRecordShowList();
                            ecgRecordShowter.setDateMonth(lastYear + "-" + lastMonth);

                            recordInfos.add(result.get(i));

                        }
                    }

                }

            }
            mView.getSuccess(reportData);

        }
    }
}
