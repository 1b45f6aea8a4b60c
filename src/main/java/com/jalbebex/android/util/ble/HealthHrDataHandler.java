/*
 * Reassembles a multi-packet heart-rate, blood-pressure and oxygen history from the band, decodes
 * each per-interval record, and replaces that day's rows in the local greenDAO tables. The header
 * packet goes to init, which clears the buffer and works out how many 20-byte packets the transfer
 * spans. Each later packet goes to receiverHistory, which parses and stores everything once that
 * count is reached. The two fields hold one transfer's state, so an instance must handle one
 * transfer at a time. Short single-packet replies are handled separately: a live reading is merged
 * into today's summary, and threshold and monitoring switches are written into the saved device
 * config.
 */
package com.jalbebex.android.util.ble;

import android.util.Log;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.gen.HealthBloodDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.HeartRateInterval;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 处理心率数据
 */
 public class HealthHrDataHandler {
    /**
     * Packets of the current transfer in arrival order; index 0 is the header packet that carries
     * the length, date and interval.
     */
    List<byte[]> datas = new ArrayList<>();
    /**
     * Number of packets the whole transfer should span, set by init from the header's length
     * field.
     */
    int dataIndex = 0;


    public void init(byte[] data) {
        // Clearing here drops any half-received earlier transfer, so init must get the header
        // packet before any receiverHistory call.
        datas.clear();
        byte[] dataLength = Arrays.copyOfRange(data, 1, 3);
        // Bytes 1 and 2 hold the payload length; four is added before dividing into 20-byte
        // packets, rounding up. A length of 100 gives 104 bytes, 104 / 20 = 5 remainder 4, so 6
        // packets; a length of 16 gives exactly 1.
        int ll = ByteDataConvertUtil.bytesToInt(dataLength);
        ll += 4;
        if (ll % 20 == 0) {
            dataIndex = ll / 20;
        } else {
            dataIndex = ll / 20 + 1;
        }
        datas.add(data);
        LogUtil.d("数据长度:" + ll + ",dataIndex:" + dataIndex);
    }

    //处理历史心率、血压数据
    public HandlerBleDataResult receiverHistory(byte[] data) {
        datas.add(data);
        LogUtil.d("receiverHistory:" + datas.size());
        // Parsing runs only on the packet that makes the count equal dataIndex; packets arriving
        // after that push the size past it and are not parsed.
        if (datas.size() == dataIndex) {
            handler(datas);
        }
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = datas.size() == dataIndex;
        // hasNext is always true; isComplete is what tells the caller the transfer has been parsed
        // and stored.
        result.hasNext = true;
        return result;
    }

    /**
     * Runs the history parse on the given packet list and returns the item list it produces.
     */
    public Object handler(List<byte[]> datas) {
        return handlerHistory(datas);
    }

    public HealthHeartRate handlerCurrent(byte[] data) {
        LogUtil.d("获取当前心率数据");
        // Bytes 4 to 7 are heart rate, two blood-pressure values and blood oxygen, each read as
        // unsigned 0 to 255.
        int heartValue = data[4] & 0xFF;
        int fz = data[5] & 0xFF;
        int sh = data[6] & 0xFF;
        int xy = data[7] & 0xFF;
        LogUtil.d("heartValue:" + heartValue + ",fz:" + fz + ",sh:" + sh + ",xy:" + xy);
        int[] curDate = DateUtil.todayYearMonthDay();
        // Takes today's summary row with the latest Date so the live reading updates it instead of
        // adding a second row; if none exists, a new one is built for the current user.
        List<HealthHeartRate> healthHeartRates = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder()
                .where(HealthHeartRateDao.Properties.Year.eq(curDate[0]), HealthHeartRateDao.Properties.Month.eq(curDate[1]), HealthHeartRateDao.Properties.Day.eq(curDate[2]))
                .orderDesc(HealthHeartRateDao.Properties.Date)
                .build()
                .list();
        HealthHeartRate healthHeartRate = null;
        if (healthHeartRates == null || healthHeartRates.isEmpty()) {
            healthHeartRate = new HealthHeartRate();
            healthHeartRate.setDate(ProDbUtils.getDate(curDate[0], curDate[1], curDate[2]).getTime());
            healthHeartRate.setYear(curDate[0]);
            healthHeartRate.setMonth(curDate[1]);
            healthHeartRate.setDay(curDate[2]);
            healthHeartRate.setUserId(AppApplication.getInstance().getUserBean().getUserId());
        } else {
            healthHeartRate = healthHeartRates.get(0);
        }
        healthHeartRate.setSilentHeart(heartValue);
        // The larger pressure byte is stored as Ss and the smaller as Fz, whatever order the
        // device sent them in; fz 80 and sh 120 give Ss 120, Fz 80.
        if (fz > sh) {
            healthHeartRate.setSs(fz);
            healthHeartRate.setFz(sh);
        } else {
            healthHeartRate.setSs(sh);
            healthHeartRate.setFz(fz);
        }
        healthHeartRate.setOxygen(xy);
        // The row is only filled in, not written to the database here; saving it is up to the
        // caller.
        return healthHeartRate;
    }

    private List<HealthHeartRateItem> handlerHistory(List<byte[]> datas) {
        List<HealthHeartRateItem> result = new ArrayList<>();

        byte[] tempData = datas.get(0);
        // Fewer than 9 bytes means the header cannot hold the date and interval, so nothing is
        // parsed or stored.
        if (tempData == null || tempData.length < 9) {
            return result;
        }
        // Each packet is copied into its own 20-byte slot, truncating longer packets and leaving
        // zeros after shorter ones, so offsets into data_all match offsets in the joined stream.
        byte[] data_all = new byte[datas.size() * 20];
        int pos = 0;
        for (int i = 0; i < datas.size(); i++) {
            byte[] temp = datas.get(i);
            for (int j = 0; j < temp.length && j < 20; j++) {
                data_all[i * 20 + j] = temp[j];
            }
        }
        byte[] dataLength = Arrays.copyOfRange(tempData, 1, 3);
        int ll = ByteDataConvertUtil.bytesToInt(dataLength);

        byte count = tempData[3];
        // Header layout: bytes 4-5 year, byte 6 month (1-12), byte 7 day, byte 8 sampling interval
        // in minutes; records start at byte 9.
        byte[] dataYear = Arrays.copyOfRange(tempData, 4, 6);
        int year = ByteDataConvertUtil.bytesToInt(dataYear);
        byte tempMonth = tempData[6];
        byte tempDay = tempData[7];
        int month = tempMonth;
        int day = tempDay;
        pos = 9;
        byte interval = (byte) tempData[8];
        // An interval outside 1..60 would divide by zero or give no slot per hour below, so the
        // whole transfer is dropped without writing anything.
        if (interval <= 0 || interval > 60) {
            return result;
        }
        HealthHeartRateDao healthHeartRateDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
        HealthHeartRate healthHeartRate = new HealthHeartRate();
        HealthBlood healthBlood = new HealthBlood();
        healthHeartRate.setDate(ProDbUtils.getDate(year, month, day).getTime());
        healthHeartRate.setYear(year);
        healthHeartRate.setMonth(month);
        healthHeartRate.setDay(day);

        healthBlood.setData(ProDbUtils.getDate(year, month, day).getTime());
        healthBlood.setYear(year);
        healthBlood.setMonth(month);
        healthBlood.setDay(day);
        List<HealthHeartRateItem> healthHeartRateItemList = new ArrayList<>();
        List<HealthBloodItem> healthBloodItems = new ArrayList<>();
        int avgCount = 0;
        int sum = 0;
        int tempMaxBloodCount = 0;
        int tempMinBloodCount = 0;
        int tempMaxBloodValue = 0;
        int tempMinBloodValue = 0;
        int tempMaxOxygen = 0;
        int tempMinOxygen = 0;
        int sumGao = 0;
        int sumDi = 0;
        int avgCountSs = 0;
        int avgCountFz = 0;
        int avgCountOxygen = 0;
        int sumOxygen = 0;
        // Parsing stops at the declared length plus four or at the bytes received, whichever is
        // smaller, so a short transfer cannot run past data_all.
        int data_size = Math.min(ll + 4, datas.size() * 20);
        // A day has 1440 minutes, so this caps the records at one per slot; an interval of 5
        // allows 288.
        int length = 1440 / interval;

        int count_index = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        Log.d("FF3232", "data_size:" + data_size);
        // Each record is four bytes: heart rate, two blood-pressure values, oxygen. The strict pos
        // + 4 < data_size test reads a record only when at least one more byte follows it.
        while (pos + 4 < data_size && count_index < length) {
            int currentValue = data_all[pos] & 0xFF;
            int gao = data_all[pos + 1] & 0xFF;
            int di = data_all[pos + 2] & 0xFF;
            int oxygen = data_all[pos + 3] & 0xFF;
            pos += 4;
            count_index++;
            HealthHeartRateItem healthHeartRateItem = new HealthHeartRateItem();
            HealthBloodItem healthBloodItem = new HealthBloodItem();
            //心率 记录
            healthHeartRateItem.setOffsetMinute(interval);
            healthHeartRateItem.setHeartRaveValue(currentValue);
            // The slot index becomes a time of day: with an interval of 5 there are 12 slots per
            // hour, so the 14th record (index 13) is hour 13 / 12 = 1 and minute (13 % 12) * 5 =
            // 5, that is 01:05.
            int hour = (count_index - 1) / (60 / interval);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            int min = ((count_index - 1) % (60 / interval)) * interval;
            calendar.set(Calendar.MINUTE, min);
            healthHeartRateItem.setDate(calendar.getTime().getTime());
            if (gao > di) {
                healthHeartRateItem.setSs(gao);
                healthHeartRateItem.setFz(di);
            } else {
                healthHeartRateItem.setSs(di);
                healthHeartRateItem.setFz(gao);
            }
            healthHeartRateItem.setOxygen(oxygen);

            healthHeartRateItem.setYear(year);
            healthHeartRateItem.setMonth(month);
            healthHeartRateItem.setHour(hour);
            healthHeartRateItem.setMinuter(min);
            healthHeartRateItem.setDay(day);

            // Zero readings count as no measurement and are left out of the average, maximum and
            // minimum; the first non-zero reading seeds both extremes.
            if (currentValue > 0) {
                avgCount = avgCount + 1;
                sum = sum + currentValue;
                if (avgCount == 1) {
                    healthHeartRate.setMaxHr(currentValue);
                    healthHeartRate.setMinHr(currentValue);
                } else {
                    healthHeartRate.setMaxHr(Math.max(currentValue, healthHeartRate.getMaxHr()));
                    healthHeartRate.setMinHr(Math.min(currentValue, healthHeartRate.getMinHr()));
                }
            }

            //血压 记录
            healthBloodItem.setDate(calendar.getTime().getTime());
            healthBloodItem.setFzValue(gao);
            healthBloodItem.setSsValue(di);
            healthBloodItem.setOxygenValue(oxygen);
            healthBloodItem.setYear(year);
            healthBloodItem.setMonth(month);
            healthBloodItem.setHour(hour);
            healthBloodItem.setMinute(min);
            healthBloodItem.setDay(day);
            healthBloodItems.add(healthBloodItem);
            // Pressure statistics use only records where both values are non-zero, and 0 in the
            // temp trackers means not yet set.
            if (gao != 0 && di != 0) {
                avgCountSs = avgCountSs + 1;
                sumGao = sumGao + gao;
                avgCountFz = avgCountFz + 1;
                sumDi = sumDi + di;
                // The max string is rewritten when di reaches a new high and the min string when
                // gao drops to a new low, each as "di/gao" from that record. For readings (gao 80,
                // di 120) then (gao 70, di 130), both strings end up "130/70".
                if (tempMaxBloodValue == 0 || tempMaxBloodValue < di) {
                    healthBlood.setMaxBlood(di + "" + "/" + gao);
                    tempMaxBloodValue = di;
                }
                if (tempMinBloodValue == 0 || tempMinBloodValue > di) {
                    tempMinBloodValue = di;
                }

                if (tempMinBloodCount == 0 || tempMinBloodCount > gao) {
                    healthBlood.setMinBlood(di + "" + "/" + gao);
                    tempMinBloodCount = gao;
                }
                if (tempMaxBloodCount == 0 || tempMaxBloodCount < gao) {
                    tempMaxBloodCount = gao;
                }

            }

            // Oxygen extremes also use 0 as unset, so the first non-zero value seeds both and
            // zeros are skipped.
            if (oxygen != 0) {
                avgCountOxygen = avgCountOxygen + 1;
                sumOxygen = sumOxygen + oxygen;
                if (tempMaxOxygen == 0) {
                    tempMaxOxygen = oxygen;
                }
                if (tempMinOxygen == 0) {
                    tempMinOxygen = oxygen;
                }
                if (tempMaxOxygen < oxygen) {
                    tempMaxOxygen = oxygen;
                }
                if (tempMinOxygen > oxygen) {
                    tempMinOxygen = oxygen;
                }

            }
            // Overwritten on every record, so after the loop it holds the last record's heart
            // value, zero included.
            healthHeartRate.setSilentHeart(currentValue);
            healthHeartRateItemList.add(healthHeartRateItem);

        }
        if (avgCount > 0) {
            // Integer division truncates: a sum of 215 over 3 readings gives 71.
            healthHeartRate.setAvgHr((int) (sum / avgCount));
        }

        healthBlood.setMaxBloodFz(tempMaxBloodCount);
        healthBlood.setMinBloodFz(tempMinBloodCount);
        healthBlood.setMaxBloodSs(tempMaxBloodValue);
        healthBlood.setMinBloodSs(tempMinBloodValue);

        healthBlood.setMaxOxygen(tempMaxOxygen);
        healthBlood.setMinOxygen(tempMinOxygen);

        if (avgCountSs > 0 && avgCountFz > 0) {
            // The average string is built as "di average/gao average", the same order as the max
            // and min strings.
            int ss = (int) (sumDi / avgCountSs);
            int fz = (int) (sumGao / avgCountFz);
            healthBlood.setAvgBlood(ss + "" + "/" + fz);
            healthBlood.setAvgBloodSs(ss);
            healthBlood.setAvgBloodFz(fz);
        }
        if (avgCountOxygen > 0) {
            healthBlood.setAvgOxygen((int) (sumOxygen / avgCountOxygen));
        }
        HealthHeartRateItemDao healthHeartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();

        // Each table is cleared for this year, month and day before inserting, so receiving the
        // same day again replaces its rows instead of duplicating them. The heart-rate summary and
        // items are written whenever the interval check passed, even if no record was read.
        healthHeartRateDao.queryBuilder()
                .where(HealthHeartRateDao.Properties.Year.eq(year), HealthHeartRateDao.Properties.Month.eq(month), HealthHeartRateDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        healthHeartRateDao.insert(healthHeartRate);
        healthHeartRateItemDao.queryBuilder()
                .where(HealthHeartRateItemDao.Properties.Year.eq(year), HealthHeartRateItemDao.Properties.Month.eq(month), HealthHeartRateItemDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        healthHeartRateItemDao.insertInTx(healthHeartRateItemList);

        // The blood summary is replaced only when both averages are non-zero, so a day without
        // valid pressure readings keeps any earlier blood summary.
        if (healthBlood.getAvgBloodFz() != 0 && healthBlood.getAvgBloodSs() != 0) {
            HealthBloodDao healthBloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
            healthBloodDao.queryBuilder()
                    .where(HealthBloodDao.Properties.Year.eq(year), HealthBloodDao.Properties.Month.eq(month), HealthBloodDao.Properties.Day.eq(day))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            healthBloodDao.insert(healthBlood);
        }
        // Blood items are replaced whenever at least one record was read, including records whose
        // values are all zero.
        if (healthBloodItems.size() > 0) {
            HealthBloodItemDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
            healthBloodItemDao.queryBuilder()
                    .where(HealthBloodItemDao.Properties.Year.eq(year), HealthBloodItemDao.Properties.Month.eq(month), HealthBloodItemDao.Properties.Day.eq(day))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            Log.d("FF3232", "插入1：" + healthBloodItems.size());
            healthBloodItemDao.insertInTx(healthBloodItems);
        }

        return result;
    }

    //处理读取心率阈值
    public void setHeartRong(byte[] data) {
        // Read-modify-write of the saved config: only the heart-rate interval is replaced, and the
        // other fields are saved back as they were loaded.
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        HeartRateInterval heartRateInterval = new HeartRateInterval();
        // Byte 4 equal to 1 marks a custom heart-rate range and any other value clears it; bytes 5
        // and 6 are the upper and lower limits.
        if (data[4] == (byte) 0x01) {
            heartRateInterval.isCustomHr = true;
        } else {
            heartRateInterval.isCustomHr = false;
        }
        heartRateInterval.maxHr = ByteDataConvertUtil.Byte2Int(data[5]);
        heartRateInterval.minHr = ByteDataConvertUtil.Byte2Int(data[6]);
        deviceConfig.interval = heartRateInterval;
        SPHelper.saveDeviceConfig(deviceConfig);
    }

    //处理心率监测的开启状态
    public void handlerHartOpen(byte[] data) {
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        // Byte 4 equal to 1 turns automatic monitoring on; any other value turns it off.
        if (data[4] == (byte) 0x01) {
            deviceConfig.isTestTime = true;
        }else {
            deviceConfig.isTestTime = false;
        }
        SPHelper.saveDeviceConfig(deviceConfig);
    }
}
