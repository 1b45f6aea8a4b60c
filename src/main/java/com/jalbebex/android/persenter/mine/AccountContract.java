/*
 * Declares the account screen. The view hears whether logging out or clearing user data worked,
 * with an int code on failure. The presenter also offers one download call per kind of health
 * record.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.IBaseView;

public interface AccountContract {
    interface View extends IBaseView {
        void loginOutSuccess();

        void loginOutFaild(int code);

        void clearSuccess();

        void clearFaild(int code);
    }

    interface Presenter {
        void loginOut();

        void clearUserData();

        void downloadSteps();

        void downloadHeart();

        void downloadBlood();

        void downloadOxygen();

        void downloadSleep();

        void downloadTemp();

        void downloadSport();

        void downloadEcg();
    }
}
