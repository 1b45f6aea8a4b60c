/*
 * Maps BleCallback.complete's status to hooks. A status of 1 calls setSuccess. Any other status
 * shows a toast for -4 or -3 and then calls setFaild, which does nothing unless overridden.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.R;
import com.jalbebex.android.util.ToastUtil;

public abstract class BleCallbackWrapper implements BleCallback {
    @Override
    public void complete(int status, Object obj) {
        if (status == 1) {
            setSuccess();
        } else {
            if (-4 == status) {
                ToastUtil.showToast(R.string.disConnected);
            } else if (-3 == status) {
                ToastUtil.showToast(R.string.server_sync_data);
            }
            setFaild();
        }
    }
    public abstract void setSuccess();
    public void setFaild() {
    }
}
