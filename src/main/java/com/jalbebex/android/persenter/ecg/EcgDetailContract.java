/*
 * The presenter loads the ECGItemInfo rows for one date string and passes them to the view's
 * getSuccess.
 */
package com.jalbebex.android.persenter.ecg;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.greendao.bean.ECGItemInfo;

import java.util.List;

public interface EcgDetailContract {
    interface View extends IBaseView {

        void getSuccess(List<ECGItemInfo> reportData);

    }

    interface Presenter {
        void getEcgDetail(String date);
    }

}
