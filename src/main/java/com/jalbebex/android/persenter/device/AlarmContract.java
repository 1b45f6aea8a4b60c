/*
 * Contract pairing the alarm presenter, which pushes a list of alarms to the device, with the view
 * callbacks for the result.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.model.bean.Alarm;

import java.util.List;

public interface AlarmContract {


    interface Presenter {
        void saveAlarmToDevice(List<Alarm> alarm);



    }


    interface View extends IBaseView {

        void saveSuccess();

        void saveFaild();

    }
}
