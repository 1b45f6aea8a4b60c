/*
 * Declares view callbacks for recommended watch faces, and presenter calls that fetch them by a
 * number string and request a download by three ids.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.DialCenterB;

public interface DialRecommendContract {
    interface View extends  IBaseView{
        void getSuccess(DialCenterB dialCenterB);
        void getFail();
    }
    interface Presenter{
        void getRecommendDial(String numberDial);
        /**
         * The argument order here is adapterId, dialAId, dialALableId, as in
         * DialRecommendDetailContract.downLoadDial.
         */
        void downLoadDial(int adapterId,int dialAId,int dialALableId);
    }
}
