/*
 * The presenter loads ECG records grouped by month, and the view receives that list, or null when
 * none are stored.
 */
package com.jalbebex.android.persenter.ecg;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.ECGRecordShowList;

import java.util.List;

public interface EcgContract {
    interface View extends IBaseView {

        void getSuccess(List<ECGRecordShowList> reportData);

    }

    interface Presenter {
        void getRecordInfos();
    }

}
