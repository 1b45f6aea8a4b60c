/*
 * Reassembles one activity record sent by a band over several BLE packets and stores it in the
 * HealthActivity table. handlerActivity classifies each packet. The final marker (four leading
 * bytes) reports complete with nothing next. The record-end marker (five leading bytes) decodes
 * the buffered packets and reports complete with more to come. A start packet empties the buffers
 * before being stored, and any other packet is appended. handlerData joins the buffered packets
 * into 20-byte slots, reads fields at fixed offsets and replaces any stored activity with the same
 * start time.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.model.bean.ActivityItem;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ActivityDataHandler {
    /**
     * Final-packet marker; only its first four bytes are compared.
     */
    private byte[] end = new byte[]{(byte) 0xA3, 0X02, 0X00, 0x03, 0X00, (byte) 0xCA};
    /**
     * Record-end marker; five leading bytes are compared, and a match triggers decoding.
     */
    private byte[] endOne = new byte[]{(byte) 0xA3, 0x02, 0x00, 0x02, 0x00, (byte) 0x74};
    /**
     * Leading bytes of the first packet of a record.
     */
    private byte[] startFlag = new byte[]{(byte) 0xA3, 0x1A, 0X00, 0x00};
    private List<byte[]> bytes = new ArrayList<>();
    private List<List<byte[]>> listArrayList = new ArrayList<>();
    private List<byte[]> activityDatas = new ArrayList<>();
    int dataIndex;
    /**
     * 这次一包活动数据
     */
    private List<byte[]> itemDatas = new ArrayList<>();


    /**
     * 解析手环返回数据
     * @param datas  当前包的数据
     */
    public HandlerBleDataResult handlerActivity(byte[] datas) {
        HandlerBleDataResult handlerBleDataResult = new HandlerBleDataResult();
        // Checked before the record-end marker; the two differ at byte 3 (0x03 versus 0x02).
        if (datas[0] == end[0] && datas[1] == end[1] && datas[2] == end[2] && datas[3] == end[3]) {
            handlerBleDataResult.isComplete = true;
            handlerBleDataResult.hasNext = false;
            return handlerBleDataResult;
        }
        // itemDatas is not cleared after decoding; the next start packet resets it.
        if (datas[0] == endOne[0] && datas[1] == endOne[1] && datas[2] == endOne[2] && datas[3] == endOne[3] && datas[4] == endOne[4]) {
            handlerBleDataResult.isComplete = true;
            handlerBleDataResult.hasNext = true;
            handlerData();
        } else {
            if (datas[0] == startFlag[0] && datas[1] == startFlag[1] && datas[2] == startFlag[2] && datas[3] == startFlag[3]) {
                // Only a start packet empties the buffers, so packets buffered before it are
                // discarded.
                listArrayList.clear();
                bytes.clear();
                itemDatas.clear();
            }
            handlerBleDataResult.isComplete = false;
            handlerBleDataResult.hasNext = true;
            itemDatas.add(datas);
        }
        return handlerBleDataResult;
    }


    public void handlerData() {
        // Each packet gets a 20-byte slot: longer packets are cut to 20 bytes and shorter ones
        // leave zeros. For example, three packets give 60 bytes, with the second at offsets 20-39.
        byte[] finalByte = new byte[itemDatas.size() * 20];
        for (int j = 0; j < itemDatas.size(); j++) {
            byte[] data = itemDatas.get(j);
            System.arraycopy(data, 0, finalByte, j * 20 + 0, Math.min(data.length, 20));

        }
        byte[] data = finalByte;
        // Fields are read up to offset 28, so at least two buffered packets are needed; multi-byte
        // values follow ByteDataConvertUtil.bytesToInt's byte order.
        byte alarmType = data[3];
        byte activityType = data[4];//活动类型
        int year = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 5, 7));
        byte month = data[7];
        byte day = data[8];

        byte hour = data[9];//小时
        byte minute = data[10];//分钟

        int duration = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 11, 13));//活动时长
        int step = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 13, 17));//步数
        int avg_hr_value = ByteDataConvertUtil.Byte2Int(data[17]);//平均心率
        // The pace is split into minutes and seconds below: 213 gives 213 / 60 = 3 and 213 % 60 =
        // 33.
        int avg_speed = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 18, 20));//平均配速
        int calories = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 20, 24));//千卡
        int distance = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 24, 28));
        LogUtil.d("获取运动距离：" + distance);
        LogUtil.d("原始数据：" + data[24] + "," + data[25] + "," + data[26] + "," + data[27]);
        byte aerobic_mins = data[28];//有氧运动时间分钟数


        HealthActivity healthActivity = new HealthActivity();
        healthActivity.setDurations(duration);
        healthActivity.setStep(step);
        healthActivity.setCalories(calories);
        healthActivity.setAvg_hr_value(avg_hr_value);
        healthActivity.setHour(hour);
        healthActivity.setMinute(minute);
        healthActivity.setSecond(0);
        //平均配速由手表返回，格式3'33"
        healthActivity.setAvgSpeed(new StringBuffer().append(avg_speed / 60).append("'")
                .append(avg_speed % 60).append("\"").toString());
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at 0, so the band's month 1 becomes 0. The default time zone
        // applies, so the stored millis depend on the device's zone.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        healthActivity.setDataFrom(2);
        healthActivity.setYear(year);
        healthActivity.setMonth(month);
        healthActivity.setDay(day);
        healthActivity.setDate(calendar.getTimeInMillis());
        healthActivity.setType(activityType);
        healthActivity.setDistance(distance);
        healthActivity.setAerobic_mins(aerobic_mins);
        // Heart-rate/step pairs are present only past 40 bytes, that is with three or more
        // packets. Their byte count sits at offsets 41-42, and the pairs start at 44.
        if (finalByte.length > 40) {
            List<ActivityItem> listHrAndSteps = new ArrayList<>();
            int hrAndStepsDataLen = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 41, 43));
            int i = 44;
            // A pair is read while i+2 stays below 44 plus that count and i+1 is inside the
            // buffer; a count of 6 reads the pairs at 44 and 46.
            while (i + 2 < 44 + hrAndStepsDataLen && i + 1 < data.length) {
                ActivityItem activityItem = new ActivityItem();
                // Both values are read unsigned, 0-255.
                int hr = data[i] & 0xFF;//心率值
                ++i;
                int perMinuteSteps = data[i] & 0xFF;//每分钟步数
                activityItem.hr = hr;
                activityItem.step = perMinuteSteps;
                listHrAndSteps.add(activityItem);
                ++i;
            }


            String json = GsonUtil.toJson(listHrAndSteps);
            healthActivity.setHr_data_vlaue_json(json);
        }


        HealthActivityDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        // Rows with the same start time are deleted first, so a re-synced record replaces the
        // earlier copy instead of adding a second one.
        healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Date.eq(healthActivity.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
        healthActivityDao.insertOrReplace(healthActivity);

    }


}
