/*
 * Reads the step, calorie and distance goals from the band's goal reply and saves them as a new
 * Goal in the stored device config.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.Goal;
import com.jalbebex.android.util.SPHelper;

public class TargeDataHandler {
    public void handlerTargeData(byte[] data) {
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        Goal goal = new Goal();
        //目标步数
        byte[] goal_step = new byte[3];
        // Each goal is three bytes copied in reverse, so the group's last packet byte lands at
        // index 0 before BinToInt combines them. Steps are bytes 6-8, calories 10-12, distance
        // 14-16.
        goal_step[2] = data[6];
        goal_step[1] = data[7];
        goal_step[0] = data[8];
        goal.goalStep = ByteDataConvertUtil.BinToInt(goal_step, 0, 3);

        //目标距离
        byte[] goal_distance = new byte[3];
        goal_distance[2] = data[14];
        goal_distance[1] = data[15];
        goal_distance[0] = data[16];
        goal.goalDistanceKm = ByteDataConvertUtil.BinToInt(goal_distance, 0, 3);

        //目标热量
        byte[] goal_cal = new byte[3];
        goal_cal[2] = data[10];
        goal_cal[1] = data[11];
        goal_cal[0] = data[12];
        goal.goalCal = ByteDataConvertUtil.BinToInt(goal_cal, 0, 3);
        deviceConfig.goal=goal;
        SPHelper.saveDeviceConfig(deviceConfig);
    }
}
