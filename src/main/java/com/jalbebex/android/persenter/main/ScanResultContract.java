/*
 * Contract for the scan-result screen: the presenter sends a family join request or a guardian
 * invitation, and the view receives a single result code.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;

public interface ScanResultContract {
    interface View extends IBaseView {
        /**
         * 操作结果，0表示成功，否则为错误码
         */
        void returnCode(int code);
    }

    interface Presenter {
        /**
         * 申请加入成为亲友
         */
        void applyAdd(int familyId);

        /**
         * 邀请亲友成为监护人
         */
        void inviteGuardian(int userId);


    }
}
