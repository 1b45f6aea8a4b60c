/*
 * The presenter saves a UserBean, and the view declares nothing beyond what IBaseView provides.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.UserBean;

public interface TimeSystemContract {
    interface View extends IBaseView {

    }

    interface Presenter {
        void saveUser(UserBean userBean);
    }


}
