/*
 * Declares a view callback for watch-face center details and a presenter call that requests them
 * by model code.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.DicalDataBean;

public interface DialCenterContract {
    interface View extends IBaseView {
        void getDialCenterDetail(DicalDataBean dicalDataBean);
    }

    interface Presenter {
        void getDialCebter(String modelCode);
    }
}
