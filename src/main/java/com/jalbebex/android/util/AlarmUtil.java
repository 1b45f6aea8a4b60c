/*
 * Maps alarm types, numbered 0 to 7, to their display texts and icon resources.
 * getAlarmSupportTypes builds the list of type numbers to show, and getAlarmText uses those
 * numbers as indexes into the alarmType string array. The icon lookup and the id lookup both
 * assume that the array order matches the 0 to 7 numbering. Every method is static and no state is
 * kept between calls.
 */
package com.jalbebex.android.util;

import android.app.Activity;

import com.jalbebex.android.R;
import com.jalbebex.android.model.bean.SupportFunctionInfo;
import com.jalbebex.android.util.log.DebugLog;

public class AlarmUtil {

    /*根据不同设备情况动态显示不同的闹钟类型文本*/
    public static String[] getAlarmText(Activity activity) {
        //全部的闹钟类型
        String[] alarmTexts = getAlarmTexts(activity);
        //当前设备能支持的类型
        int[] alarmSupportTypes = getAlarmSupportTypes();

        DebugLog.d("alarmSupportTypes长度：" + alarmSupportTypes.length);
        String[] AlarmText = new String[alarmSupportTypes.length];
        for (int i = 0; i < alarmSupportTypes.length; i++) {
            // Each supported type id is used directly as an index into the full text array. With
            // ids {0..7} and an eight-entry array, the result is the whole array in its original
            // order.
            AlarmText[i] = alarmTexts[alarmSupportTypes[i]];
        }
        return AlarmText;
    }

    /* 获取闹钟的文本 闹钟文本和闹钟类型是一一对应的*/
    public static String[] getAlarmTexts(Activity activity) {
        // Position i in this resource array is the text for type i, and the other methods rely on
        // that order.
        return activity.getResources().getStringArray(R.array.alarmType);
    }

    public static int setAlaryTypeIdByAlarmText(Activity activity,String[] alarmTexts,String alarmType) {
        int typeId =-1;
        // The loop has no break, so if a text appears twice the later index wins. If nothing
        // matches, the method returns -1.
        for(int i=0;i<alarmTexts.length;i++){
            if(alarmType.equals(alarmTexts[i])){
                typeId = i;
            }
        }
        return typeId;
    }


    /**
     * 效果图 0醒 1睡 2运 3药 4约 5友 6议 7自定义
     * 0起床、1睡觉 、2、运动、3、服药 、4、约会、5、聚餐、 6、会议、 7自定义
     */
    public static int setAlarmIcon(int id) {
        // Any id outside 0 to 7 gets the generic alarm icon, including -1 from a failed text
        // lookup.
        switch (id) {
            case 0:
                return R.mipmap.device_alarm_wakeup;
            case 1:
                return R.mipmap.device_alarm_sleep;
            case 2:
                return R.mipmap.device_alarm_sport;
            case 3:
                return R.mipmap.device_alarm_pill;
            case 4:
                return R.mipmap.device_alarm_dating;
            case 5:
                return R.mipmap.device_alarm_together;
            case 6:
                return R.mipmap.device_alarm_meeting;
            case 7:
                return R.mipmap.device_alarm_customize;
            default:
                return R.mipmap.alarm_icon;
        }
    }
    public static int setAlarmIcon(Activity activity,String alarmType) {
        String[] alarmTexts = getAlarmTexts(activity);

        // The checks run from index 0 to 7 in order. alarmType must not be null, and the array
        // needs eight entries unless an earlier entry matches.
        if (alarmType.equals(alarmTexts[0])) {
            return R.mipmap.device_alarm_wakeup;
        } else if (alarmType.equals(alarmTexts[1])) {
            return R.mipmap.device_alarm_sleep;
        } else if (alarmType.equals(alarmTexts[2])) {
            return R.mipmap.device_alarm_sport;
        } else if (alarmType.equals(alarmTexts[3])) {
            return R.mipmap.device_alarm_pill;
        } else if (alarmType.equals(alarmTexts[4])) {
            return R.mipmap.device_alarm_dating;
        } else if (alarmType.equals(alarmTexts[5])) {
            return R.mipmap.device_alarm_together;
        } else if (alarmType.equals(alarmTexts[6])) {
            return R.mipmap.device_alarm_meeting;
        } else if (alarmType.equals(alarmTexts[7])) {
            return R.mipmap.device_alarm_customize;
        }else {
            return R.mipmap.alarm_icon;
        }
    }

    public static int[] getAlarmSupportTypes() {
        //对该设备的功能做获取  动态显示适配界面

        SupportFunctionInfo mSettings = new SupportFunctionInfo();
        boolean alarmType0 = mSettings.alarmWakeUp;
        boolean alarmType1 = mSettings.alarmSleep;
        boolean alarmType2 = mSettings.alarmSport;
        boolean alarmType3 = mSettings.alarmMedicine;
        boolean alarmType4 = mSettings.alarmDating;
        boolean alarmType5 = mSettings.alarmParty;
        boolean alarmType6 = mSettings.alarmMetting;
        boolean alarmType7 = mSettings.alarmCustom;
        //先全部赋值为true
        Boolean[] typeLists = new Boolean[]{true, true, true, true, true, true, true, true};
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < typeLists.length; i++) {
            //循环获取设备支持的闹钟类型
            DebugLog.d("闹钟类型，是否支持：" + typeLists[i]);
            if (typeLists[i]) {
                builder.append(i + ",");
            }
        }
        // This drops the trailing comma. With all eight slots true, the builder holds
        // "0,1,2,3,4,5,6,7," and this step leaves "0,1,2,3,4,5,6,7", which splits into eight
        // strings.
        String typeString = builder.toString().substring(0, builder.toString().length() - 1);
        DebugLog.d("支持的类型=" + typeString);
        String[] split = typeString.split(",");

        int[] AlarmTypeInt = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            // NumUtil turns each split piece back into an int, so the list above becomes
            // {0,1,2,3,4,5,6,7}.
            AlarmTypeInt[i] = NumUtil.isEmptyInt(split[i]);
        }
        return AlarmTypeInt;
    }
}
