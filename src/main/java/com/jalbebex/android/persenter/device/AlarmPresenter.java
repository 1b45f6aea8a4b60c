/*
 * Converts the user's alarms into device commands and writes them over Bluetooth LE, then stores
 * the same list locally and reports success. Nothing is sent or saved while no device is
 * connected.
 */
package com.jalbebex.android.persenter.device;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.bean.Alarm;
import com.jalbebex.android.model.bean.AlarmBean;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;

import java.util.ArrayList;
import java.util.List;

public class AlarmPresenter extends BasePersenter<AlarmContract.View> implements AlarmContract.Presenter {


    @Override
    public void saveAlarmToDevice(List<Alarm> alarms) {
        // When disconnected, the view gets a message instead of saveSuccess or saveFaild, and the
        // local alarm list stays untouched.
        if (BluetoothLe.getDefault().getConnected()) {
            List<AlarmBean> alarmBeans = new ArrayList<>();
            for (Alarm one : alarms) {
                AlarmBean alarmBean = new AlarmBean();
                alarmBean.hour = one.getAlarmHour();
                alarmBean.min = one.getAlarmMinute();
                alarmBean.type = one.getAlarmType();
                // Byte 0 holds the on/off switch, the following bytes the repeat days
                byte[] bWeeks = new byte[8];
                bWeeks[0] = (byte) (one.getOn_off() ? 1 : 0);
                // Repeat flag i goes to byte i+1, so a seven-day array fills bytes 1 to 7, and
                // bytes left untouched stay 0.
                for (int index = 0; index < one.getWeekRepeat().length; index++) {

                    bWeeks[index + 1] = (byte) (one.getWeekRepeat()[index] ? 1 : 0);
                }
                alarmBean.weeks = bWeeks;
                alarmBeans.add(alarmBean);
            }

            // setAlarm2 may split the alarms into several packets, and they are written in list
            // order.
            List<byte[]> datas = CmdHelper.setAlarm2(alarmBeans);
            for (int index=0;index<datas.size();index++){
                BluetoothLe.getDefault().writeDataToCharacteristic(datas.get(index));
            }

            // The local save and saveSuccess follow right after the writes are issued in this
            // method, with no device reply awaited here.
            SPHelper.saveAlarms(alarms);
            mView.saveSuccess();
        }else {
            mView.showMsg(AppApplication.getInstance().getResources().getString(R.string.disConnected));
        }

    }


}
