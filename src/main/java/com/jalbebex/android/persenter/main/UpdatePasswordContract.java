/*
 * Pairs the password reset screen with its presenter: the presenter sends an email code and
 * submits the new password, and the view receives success or failure callbacks with the status
 * code.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.UserBean;

public interface UpdatePasswordContract {
    interface View extends IBaseView {
        void sendCodeSuccess();

        void sendCodeFaild(int err);

        void updateFaild(int err);

        void updateSuccess(UserBean bean);

    }

    interface Presenter {
        void sendCode(String email);

        void updatePassword(String email, String passWord, String code);
    }
}
