/*
 * Declares the SOS screen: the presenter saves a UserBean, and the view hears success or failure
 * with no detail.
 */
package com.jalbebex.android.persenter.mine;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.UserBean;

public interface SosContract {
    interface View extends IBaseView {
        void updateSuccess();

        void updateFaild();
    }

    interface Presenter {
        void updateUser(UserBean userBean);
    }
}
