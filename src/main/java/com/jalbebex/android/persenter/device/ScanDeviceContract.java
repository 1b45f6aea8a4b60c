/*
 * Declares scan and connect: the presenter starts and stops BLE scanning and connects a chosen
 * BLEDevice, and the view gets requestSuccess with a syncType and device, or requestFaild.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.BLEDevice;

public interface ScanDeviceContract {
    interface View extends IBaseView {
        void requestFaild();

        void requestSuccess(int syncType, BLEDevice data);
    }

    interface Presenter {
        void connecting(int syncType, BLEDevice bean);

        void startScanBle(int syncType);

        void stopScanBle();
    }


}
