/*
 * Groups the detail view type with a presenter contract whose one call sends an edited user
 * profile.
 */
package com.jalbebex.android.persenter.sport;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.UserBean;

public class ISportDetailContract {

    public interface View extends IBaseView {
    }

    interface Presenter{
        void updateUser(UserBean bean);
    }
}
