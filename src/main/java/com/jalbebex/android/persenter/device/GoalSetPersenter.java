/*
 * Writes a Goal to a BLE characteristic through the shared BluetoothLe instance and reports the
 * outcome of the write to the view.
 */
package com.jalbebex.android.persenter.device;

import android.bluetooth.BluetoothGattCharacteristic;

import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.model.bean.Goal;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

public class GoalSetPersenter extends BasePersenter<GoalSetContract.View> implements GoalSetContract.Presenter {
    @Override
    public void saveGold(final int syncType, Goal goal) {
        // CmdHelper.setTarget turns the goal's four flag and value pairs, in the order sleep,
        // step, cal and distance, into the command that is written. The goal must be non-null
        // because its fields are read here.
        BluetoothLe.getDefault().writeDataToCharacteristic(
                CmdHelper.setTarget(goal.sleepstate, goal.goalSleep, goal.stepstate, goal.goalStep,
                        goal.calstate, goal.goalCal, goal.distancestate, goal.goalDistanceKm),
                new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // syncType is passed back untouched, so the view can tell which save this
                        // result belongs to.
                        mView.saveSuccess(syncType);
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        mView.saveFaild(syncType);

                    }
                });



    }
}
