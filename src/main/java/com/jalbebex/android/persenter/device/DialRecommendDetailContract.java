/*
 * Declares view callbacks for a recommended watch-face detail list, and presenter calls to fetch
 * that list and to request a download.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.DialDetailB;

import java.util.List;

public interface DialRecommendDetailContract {
    interface View extends IBaseView {
        void  getSuccess(List<DialDetailB> babes);
        void  getFail();
    }
    interface Presenter{
        void getRecommendDialDetail(int adapterId,int dialALableId);
        void downLoadDial(int adapterId,int dialAId,int dialALableId);
    }
}
