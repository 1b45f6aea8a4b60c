/*
 * Declares the view callbacks for a device-language list request, and presenter calls that fetch
 * languages for a number string and save the user's chosen language.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.LanguageBean;
import com.jalbebex.android.model.bean.UserBean;

import java.util.List;

public interface DeviceLanguageContract {
    interface View extends IBaseView{
        void getSuccess(List<LanguageBean> data);
        void getFail();
    }
    interface Presenter{
        void getDeviceLanguage(String numberDial);
        void saveUser(UserBean userBean);
    }
}
