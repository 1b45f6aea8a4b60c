/*
 * Collects the watch's step-history frames and rebuilds one day of per-slot step and sleep records
 * from them. It also turns the live totals reply into today's summary row. init must receive the
 * header frame first; receiverHistory then takes each following frame. When the expected frame
 * count is reached, handlerHistory parses the joined bytes, replaces that day's rows and
 * recomputes the nights touching that day through saveNight. datas and dataIndex are the only
 * state kept between calls, so only one transfer is collected at a time.
 */
package com.jalbebex.android.util.ble;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.BleContant;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.gen.HealthSleepDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 处理步数数据 (with the sleep state the watch keeps for each step slot)
 */
public class HealthDataHandler {
    /**
     * Frames of the history transfer being collected, the header frame first.
     */
    List<byte[]> datas = new ArrayList<>();
    /**
     * Number of frames in the transfer, header included; set by init.
     */
    int dataIndex = 0;

    /**
     * Starts a history transfer from its header frame: bytes 1-2 give the payload length, the
     * frame count is (length + 4) rounded up to 20-byte frames.
     */
    public void init(byte[] data) {
        // Clearing drops any unfinished transfer, so a new header always restarts collection.
        datas.clear();
        // Example: a length of 100 gives ll = 104, which needs 6 frames (5 full and one holding 4
        // bytes); a length of 96 gives 100, exactly 5 frames.
        int ll = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 1, 3)) + 4;
        if (ll % 20 == 0) {
            dataIndex = ll / 20;
        } else {
            dataIndex = ll / 20 + 1;
        }
        datas.add(data);
        LogUtil.d("数据长度:" + ll + ",dataIndex:" + dataIndex);
    }

    //处理历史步数数据
    public HandlerBleDataResult receiverHistory(byte[] data) {
        // Frames are kept in arrival order, and the parse relies on that order to place each
        // frame's 20 bytes.
        datas.add(data);
        // Parsing runs only on the frame that makes the count equal dataIndex; any frame after
        // that makes the size larger and leaves isComplete false until init starts again.
        if (datas.size() == dataIndex) {
            handlerHistory(datas);
        }
        HandlerBleDataResult result = new HandlerBleDataResult();
        result.isComplete = datas.size() == dataIndex;
        result.hasNext = true;
        return result;
    }

    /**
     * Reads today's totals from the live reply: bytes 4-7 steps, 8-11 distance in metres, 12-15
     * kcal, 16-17 active minutes. Today's stored row is reused, or a new one is built for today.
     * The returned object is not saved here.
     */
    public HealthSport handlerCurrent(byte[] data) {
        // Each field is an unsigned little-endian read of its byte range.
        int step = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 4, 8));
        int distance = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 8, 12));
        int calory = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 12, 16));
        int activeTime = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(data, 16, 18));
        LogUtil.d("step:" + step + ",distance:" + distance + ",calory:" + calory);
        int[] curDate = DateUtil.todayYearMonthDay();
        // The row is matched on today's year, month and day only; the first match is the one
        // updated.
        List<HealthSport> healthSports = AppApplication.getInstance().getDaoSession().getHealthSportDao().queryBuilder()
                .where(HealthSportDao.Properties.Year.eq(curDate[0]), HealthSportDao.Properties.Month.eq(curDate[1]), HealthSportDao.Properties.Day.eq(curDate[2]))
                .build()
                .list();
        HealthSport healthSport;
        if (healthSports == null || healthSports.isEmpty()) {
            healthSport = new HealthSport();
            healthSport.setDate(ProDbUtils.getDate(curDate[0], curDate[1], curDate[2]).getTime());
            healthSport.setYear(curDate[0]);
            healthSport.setMonth(curDate[1]);
            healthSport.setDay(curDate[2]);
            healthSport.setUserId(AppApplication.getInstance().getUserBean().getUserId());
        } else {
            healthSport = healthSports.get(0);
        }
        // The plain and the Day totals get the same live values, as handlerHistory also does.
        healthSport.setTotalStepCount(step);
        healthSport.setTotalDistance(distance);
        healthSport.setTotalCalory(calory);
        healthSport.setTotalActiveTime(activeTime);
        healthSport.setTotalDayStepCount(step);
        healthSport.setTotalDayDistance(distance);
        healthSport.setTotalDayCalory(calory);
        healthSport.setTotalDayActiveTime(activeTime);
        return healthSport;
    }

    /**
     * Parses one day of history. Header as for heart rate: bytes 1-2 length, 3 type, 4-5 year, 6
     * month, 7 day, 8 interval in minutes. From byte 9 each slot of the day takes 6 bytes: steps
     * (2), distance in metres (2), kcal (1) and sleep state (BleContant: 1 falling asleep, 2 light, 3 deep, 4 awake, 5 REM, 0
     * none). The day's step and sleep rows are replaced, and the nights ending on this day and the
     * next are summed again.
     */
    private void handlerHistory(List<byte[]> datas) {
        byte[] header = datas.get(0);
        // A header shorter than 9 bytes cannot hold the interval, so nothing is stored.
        if (header == null || header.length < 9) {
            return;
        }
        // Each frame fills its own 20-byte slot, so slot offsets run straight across frames.
        byte[] dataAll = new byte[datas.size() * 20];
        for (int i = 0; i < datas.size(); i++) {
            byte[] temp = datas.get(i);
            // A frame longer than 20 bytes is cut to 20; a shorter one leaves zeros in the rest of
            // its slot.
            for (int j = 0; j < temp.length && j < 20; j++) {
                dataAll[i * 20 + j] = temp[j];
            }
        }
        // end counts the payload from byte 3 and is clamped to the joined bytes. Example: length
        // 30 gives end 33, so slots start at 9, 15, 21 and 27 and four are read.
        int end = Math.min(ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(header, 1, 3)) + 3, dataAll.length);
        int year = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(header, 4, 6));
        int month = header[6];
        int day = header[7];
        int interval = header[8];
        // An interval outside 1 to 60 minutes stores nothing. Keeping it above 0 also keeps 1440 /
        // interval from dividing by zero.
        if (interval <= 0 || interval > 60) {
            return;
        }
        String userId = AppApplication.getInstance().getUserBean().getUserId();
        String mac = SPHelper.getBindMac();

        HealthSport healthSport = new HealthSport();
        healthSport.setYear(year);
        healthSport.setMonth(month);
        healthSport.setDay(day);
        healthSport.setDate(ProDbUtils.getDate(year, month, day).getTime());
        healthSport.setTimeSpace(interval);
        healthSport.setUserId(userId);
        healthSport.setMacAddress(mac);
        List<HealthSportItem> sportItems = new ArrayList<>();
        List<HealthSleepItem> sleepItems = new ArrayList<>();
        int totalStep = 0;
        int totalDistance = 0;
        int totalCalory = 0;
        int activeTime = 0;
        int startTime = -1;
        // Cleared so every slot time has zero seconds and milliseconds; set() then fills in the
        // rest in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        int index = 0;
        // At most one day of slots: a 5-minute interval allows 1440 / 5 = 288, and a 7-minute one
        // allows 205 by integer division.
        for (int pos = 9; pos + 6 <= end && index < 1440 / interval; pos += 6, index++) {
            int step = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(dataAll, pos, pos + 2));
            int distance = ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(dataAll, pos + 2, pos + 4));
            int calory = dataAll[pos + 4] & 0xFF;
            int sleepStatus = dataAll[pos + 5] & 0xFF;
            // Slot index times interval gives the minute of the day: index 13 at 5 minutes is 65,
            // so 01:05.
            int hour = index * interval / 60;
            int minute = index * interval % 60;
            calendar.set(year, month - 1, day, hour, minute, 0);

            HealthSportItem item = new HealthSportItem();
            item.setYear(year);
            item.setMonth(month);
            item.setDay(day);
            item.setHour(hour);
            item.setMinute(minute);
            item.setDate(calendar.getTimeInMillis());
            item.setStepCount(step);
            item.setDistance(distance);
            item.setCalory(calory);
            // A slot with any steps counts as active for its whole interval.
            item.setActiveTime(step > 0 ? interval : 0);
            item.setUserId(userId);
            item.setMacAddress(mac);
            sportItems.add(item);
            totalStep += step;
            totalDistance += distance;
            totalCalory += calory;
            if (step > 0) {
                activeTime += interval;
                // startTime keeps the minute of day of the first slot with steps. It stays -1,
                // stored as 0, when the day has none.
                if (startTime < 0) {
                    startTime = hour * 60 + minute;
                }
            }

            // Only slots with a sleep state get a sleep row, so the sleep list can be shorter than
            // the step list, or empty.
            if (sleepStatus != 0) {
                HealthSleepItem sleepItem = new HealthSleepItem();
                sleepItem.setYear(year);
                sleepItem.setMonth(month);
                sleepItem.setDay(day);
                sleepItem.setHour(hour);
                sleepItem.setMinuter(minute);
                sleepItem.setIndex(index);
                sleepItem.setOffsetMinute(interval);
                sleepItem.setSleepStatus(sleepStatus);
                // Zero-padded HH:mm, such as 01:05.
                sleepItem.setSleeptime(String.format("%1$02d:%2$02d", hour, minute));
                sleepItem.setDate(calendar.getTimeInMillis());
                sleepItem.setUserId(userId);
                sleepItems.add(sleepItem);
            }
        }
        // itemCount is the number of slots actually read, which is below 1440 / interval when the
        // payload ends early.
        healthSport.setItemCount(sportItems.size());
        healthSport.setStartTime(Math.max(startTime, 0));
        healthSport.setTotalStepCount(totalStep);
        healthSport.setTotalDistance(totalDistance);
        healthSport.setTotalCalory(totalCalory);
        healthSport.setTotalActiveTime(activeTime);
        healthSport.setTotalDayStepCount(totalStep);
        healthSport.setTotalDayDistance(totalDistance);
        healthSport.setTotalDayCalory(totalCalory);
        healthSport.setTotalDayActiveTime(activeTime);

        // Delete then insert makes each sync replace the day.
        HealthSportDao healthSportDao = AppApplication.getInstance().getDaoSession().getHealthSportDao();
        healthSportDao.queryBuilder()
                .where(HealthSportDao.Properties.Year.eq(year), HealthSportDao.Properties.Month.eq(month), HealthSportDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        healthSportDao.insert(healthSport);
        HealthSportItemDao healthSportItemDao = AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
        healthSportItemDao.queryBuilder()
                .where(HealthSportItemDao.Properties.Year.eq(year), HealthSportItemDao.Properties.Month.eq(month), HealthSportItemDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // insertInTx writes all the slots in one transaction.
        healthSportItemDao.insertInTx(sportItems);
        HealthSleepItemDao healthSleepItemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        healthSleepItemDao.queryBuilder()
                .where(HealthSleepItemDao.Properties.Year.eq(year), HealthSleepItemDao.Properties.Month.eq(month), HealthSleepItemDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The day's old sleep rows are deleted even when the new list is empty, so a day without
        // sleep slots ends up with none.
        healthSleepItemDao.insertInTx(sleepItems);

        // This day's morning slots belong to the night ending today, and its slots from 21:00 on
        // belong to the night ending tomorrow, so both nights are summed again.
        Calendar night = Calendar.getInstance();
        night.clear();
        // After clear() the time stays at midnight; only the date matters to saveNight.
        night.set(year, month - 1, day);
        saveNight(night, userId, mac);
        night.add(Calendar.DATE, 1);
        saveNight(night, userId, mac);
    }

    /**
     * Sums the night ending on the given day (the day before from 21:00, this day before 11:00)
     * into that day's HealthSleep row. Nothing is written when the day has no sleep before 11:00.
     */
    private void saveNight(Calendar day, String userId, String mac) {
        // Calendar months run from 0 and the stored ones from 1, hence the + 1.
        int year = day.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) + 1;
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        // Cloned so that stepping back a day leaves the caller's calendar unchanged;
        // handlerHistory then adds a day to that same calendar.
        Calendar before = (Calendar) day.clone();
        before.add(Calendar.DATE, -1);
        HealthSleepItemDao dao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        List<HealthSleepItem> morning = dao.queryBuilder()
                .where(HealthSleepItemDao.Properties.Year.eq(year), HealthSleepItemDao.Properties.Month.eq(month),
                        HealthSleepItemDao.Properties.Day.eq(dayOfMonth), HealthSleepItemDao.Properties.Hour.lt(11),
                        HealthSleepItemDao.Properties.SleepStatus.gt(0))
                .orderAsc(HealthSleepItemDao.Properties.Date).build().list();
        if (morning.isEmpty()) {
            return;
        }
        // Evening slots of the day before come first, so with both lists ordered by date the
        // joined list runs through the night in time order.
        List<HealthSleepItem> items = dao.queryBuilder()
                .where(HealthSleepItemDao.Properties.Year.eq(before.get(Calendar.YEAR)), HealthSleepItemDao.Properties.Month.eq(before.get(Calendar.MONTH) + 1),
                        HealthSleepItemDao.Properties.Day.eq(before.get(Calendar.DAY_OF_MONTH)), HealthSleepItemDao.Properties.Hour.ge(21),
                        HealthSleepItemDao.Properties.SleepStatus.gt(0))
                .orderAsc(HealthSleepItemDao.Properties.Date).build().list();
        items.addAll(morning);
        int start = 0, light = 0, rem = 0, deep = 0, awake = 0;
        // Every slot adds its own length to its state's total. A state matching none of the cases
        // adds nothing, but still counts for the start and end times.
        for (HealthSleepItem item : items) {
            switch (item.getSleepStatus()) {
                case BleContant.SLEEP_START: start += item.getOffsetMinute(); break;
                case BleContant.SLEEP_LIGHT: light += item.getOffsetMinute(); break;
                case BleContant.SLEEP_EYE: rem += item.getOffsetMinute(); break;
                case BleContant.SLEEP_DEEP: deep += item.getOffsetMinute(); break;
                case BleContant.SLEEP_AWAKE: awake += item.getOffsetMinute(); break;
                default: break;
            }
        }
        // The night starts at its first slot, which is an evening one whenever the day before has
        // any.
        HealthSleepItem first = items.get(0);
        HealthSleepItem last = items.get(items.size() - 1);
        HealthSleep healthSleep = new HealthSleep();
        healthSleep.setYear(year);
        healthSleep.setMonth(month);
        healthSleep.setDay(dayOfMonth);
        healthSleep.setDate(ProDbUtils.getDate(year, month, dayOfMonth).getTime());
        healthSleep.setSleepstartedTimeH(first.getHour());
        healthSleep.setSleepstartedTimeM(first.getMinuter());
        // The last slot is always a morning one, since the non-empty morning list is added last.
        // The end is its start plus its length, so 06:50 with 10-minute slots ends at 07:00.
        int ended = last.getHour() * 60 + last.getMinuter() + last.getOffsetMinute();
        healthSleep.setSleepEndedTimeH(ended / 60 % 24);
        healthSleep.setSleepEndedTimeM(ended % 60);
        healthSleep.setLightSleepMinutes(light);
        healthSleep.setEyeMinutes(rem);
        healthSleep.setDeepSleepMinutes(deep);
        healthSleep.setWakeMunutes(awake);
        // setSleepMinutes takes only the falling-asleep minutes, while the total adds up all five
        // states.
        healthSleep.setSleepMinutes(start);
        healthSleep.setTotalSleepMinutes(start + light + rem + deep + awake);
        healthSleep.setUserId(userId);
        healthSleep.setMacAddress(mac);
        HealthSleepDao healthSleepDao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
        // The day's night row is replaced, just as the step rows are.
        healthSleepDao.queryBuilder()
                .where(HealthSleepDao.Properties.Year.eq(year), HealthSleepDao.Properties.Month.eq(month), HealthSleepDao.Properties.Day.eq(dayOfMonth))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        healthSleepDao.insert(healthSleep);
    }
}
