/*
 * Callbacks for a run screen: run data delivery; BLE connect, disconnect and timeout events; and
 * start, pause, continue and stop state changes.
 */
package com.jalbebex.android.persenter.sport;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.SportRunningBean;

public interface ISportRunView extends IBaseView {
    void getRunData(SportRunningBean sportRunningBean);
    void bleConnect();
    void bleDisconnect();
    void connecetTimeOut();

    void startRun(int sportState);
    void pauseRun(boolean isPause);
    void continueRun(boolean isContinue);
    void stopRun(boolean isStop);

}
