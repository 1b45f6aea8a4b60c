/*
 * Declares the first-run profile screen: the presenter uploads a UserBean, and the view hears
 * success or failure with no detail.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.UserBean;

public interface PersonContract {
    interface View extends IBaseView {
        void requestSuccess();

        void requestFaild();
    }

    interface Presenter {
        void setUserInfo(UserBean userBean);
    }
}
