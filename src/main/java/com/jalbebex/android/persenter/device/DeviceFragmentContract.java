/*
 * Contract between the device screen and its presenter: device actions, battery level and
 * dial-center lookups by device name. Results come back through the View's power and dial
 * callbacks.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.bean.DicalDataBean;

public interface DeviceFragmentContract {


    interface Presenter {
        void findDevice();

        void reSetDevice();

        void cleanDeviceInfo();

        void cleanLocalData();

        void getPower();

        void getDialCenter(String deviceName);

        void getDialCenterA(String deviceName);

    }


    interface View extends IBaseView {

        void returnPower(int power);

        /**
         * Two detail callbacks exist, one taking DicalDataBean and one DialCenterB;
         * getDialCenterFail is the only failure callback declared for the dial lookups.
         */
        void getDialCenterDetail(DicalDataBean dialData);
        void getDialCenterDetailA(DialCenterB dialData);

        void getDialCenterFail();


    }
}
