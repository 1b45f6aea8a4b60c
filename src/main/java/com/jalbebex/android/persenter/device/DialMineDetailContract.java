/*
 * Declares view callbacks for a user's watch-face detail list and its download info, and presenter
 * calls that request them by adapter and label ids.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.DialDetailB;

import java.util.List;

public interface DialMineDetailContract {
    interface View extends IBaseView {
        void  getMineSuccess(List<DialDetailB> babes);
        void  getMineFail();
        void  getSuccessDownLoad(List<DialDetailB> babes);
    }
    interface Presenter{
        void getRecommendDialDetail(int adapterId,int dialALableId);
        void getDownLoadInfo(int dialALableId);
    }
}
