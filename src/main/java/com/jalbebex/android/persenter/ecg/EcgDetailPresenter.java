/*
 * Reads the ECG items stored for one date from the local greenDAO database and passes them
 * straight to the view.
 */
package com.jalbebex.android.persenter.ecg;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.gen.ECGItemInfoDao;

import java.util.List;

public class EcgDetailPresenter extends BasePersenter<EcgDetailContract.View> implements EcgDetailContract.Presenter {


    @Override
    public void getEcgDetail(String date) {

        // The query runs synchronously on the calling thread and matches the date string exactly;
        // when no rows match, it returns an empty list.
        List<ECGItemInfo> dataList  = AppApplication.getInstance().getDaoSession().getECGItemInfoDao()
                .queryBuilder()
                .where(ECGItemInfoDao.Properties.Date.eq(date))
                .orderDesc(ECGItemInfoDao.Properties.Date)
                .build().list();

        mView.getSuccess(dataList);

    }
}
