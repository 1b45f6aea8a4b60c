/*
 * Builds history replies byte by byte, cuts them into 20-byte notifications and passes them
 * through the handlers the home sync uses, then reads back what they stored in the DaoSession.
 * day() lays out a day payload, put() writes one slot's bytes at its 10-minute position, and
 * reply() wraps a payload in a code and a length and splits it up. The three day handlers take the
 * first notification through init and the rest through receiverHistory; the workout handler takes
 * every notification through handlerActivity. setUp loads the current user before it opens the
 * database.
 */
package com.jalbebex.android.util.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.util.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One history reply of each kind the home sync reads (steps with sleep, heart rate with blood
 * pressure and oxygen, temperature, a workout), cut into 20-byte notifications as the watch sends
 * them, into the rows the cards and uploads read. Day: 2024-03-14, 10-minute slots.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryReplyParsingTest {
    private DaoSession db;

    @Before
    public void setUp() {
        AppApplication.getInstance().setUserBean(SPHelper.getCurrentUserBean());
        AppApplication.getInstance().setDatabase();
        db = AppApplication.getInstance().getDaoSession();
    }

    /** code, payload length (LE 2), payload, check byte; then cut into notifications. */
    private static List<byte[]> reply(int code, byte[] payload) {
        // Four bytes more than the payload: the code, two length bytes, and a last byte that is
        // left zero.
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) code;
        f[1] = (byte) payload.length;
        f[2] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, f, 3, payload.length);
        List<byte[]> frames = new ArrayList<>();
        // A 6 + 144 × 6 = 870-byte step payload gives an 874-byte frame: 44 notifications, the
        // last one 14 bytes long.
        for (int i = 0; i < f.length; i += 20) {
            frames.add(Arrays.copyOfRange(f, i, Math.min(f.length, i + 20)));
        }
        return frames;
    }

    /** A day's payload: status 1, year, month, day, interval 10, then 144 slots of width bytes. */
    private static byte[] day(int width) {
        byte[] p = new byte[6 + 144 * width];
        p[0] = 1;
        p[1] = (byte) (2024 & 0xFF);
        p[2] = (byte) (2024 >> 8);
        p[3] = 3;
        p[4] = 14;
        p[5] = 10;
        return p;
    }

    private static void put(byte[] day, int width, int hour, int minute, int... bytes) {
        // The slot index is hour × 6 + minute / 10; for 09:00 with 6-byte slots that is 6 + 54 × 6
        // = 330.
        int pos = 6 + (hour * 6 + minute / 10) * width;
        for (int b : bytes) {
            day[pos++] = (byte) b;
        }
    }

    @Test
    public void stepDayGivesSlotsTotalsSleepAndTheNight() {
        byte[] p = day(6);
        // Four slots from 01:00 to 01:30 with only the last byte set give the night's four sleep
        // rows.
        put(p, 6, 1, 0, 0, 0, 0, 0, 0, 3);
        put(p, 6, 1, 10, 0, 0, 0, 0, 0, 3);
        put(p, 6, 1, 20, 0, 0, 0, 0, 0, 1);
        put(p, 6, 1, 30, 0, 0, 0, 0, 0, 4);
        // Steps and distance are little-endian pairs, then calories: 0x04B0 = 1200, 0x0384 = 900
        // and 50; at 23:50 they are 300, 200 and 12, for totals of 1500, 1100 and 62.
        put(p, 6, 9, 0, 0xB0, 0x04, 0x84, 0x03, 50, 0);
        put(p, 6, 23, 50, 0x2C, 0x01, 0xC8, 0x00, 12, 0);
        List<byte[]> frames = reply(0xA0, p);
        HealthDataHandler handler = new HealthDataHandler();
        handler.init(frames.get(0));
        HandlerBleDataResult result = null;
        for (byte[] frame : frames.subList(1, frames.size())) {
            // isComplete must stay false until the last notification has been handled.
            assertFalse(result != null && result.isComplete);
            result = handler.receiverHistory(frame);
        }
        assertTrue(result.isComplete);

        HealthSport sport = db.getHealthSportDao().loadAll().get(0);
        assertEquals(1200 + 300, sport.getTotalStepCount());
        assertEquals(900 + 200, sport.getTotalDistance(), 0.01);
        assertEquals(62, sport.getTotalCalory(), 0.01);
        assertEquals(20, sport.getTotalActiveTime());
        // All 144 slots get a row, the empty ones too.
        assertEquals(144, db.getHealthSportItemDao().count());
        HealthSportItem nine = db.getHealthSportItemDao().queryBuilder()
                .where(HealthSportItemDao.Properties.Hour.eq(9), HealthSportItemDao.Properties.Minute.eq(0)).unique();
        assertEquals(1200, nine.getStepCount());

        List<HealthSleepItem> sleep = db.getHealthSleepItemDao().loadAll();
        assertEquals(4, sleep.size());
        // The fourth sleep row is the 01:30 slot.
        assertEquals("01:30", sleep.get(3).getSleeptime());
        HealthSleep night = db.getHealthSleepDao().loadAll().get(0);
        assertEquals(14, night.getDay());
        // The four slots add up to 20 deep, 10 wake and 10 more, 40 minutes in all, ending at
        // 01:40, ten minutes after the last slot starts.
        assertEquals(20, night.getDeepSleepMinutes());
        assertEquals(0, night.getLightSleepMinutes());
        assertEquals(10, night.getWakeMunutes());
        assertEquals(10, night.getSleepMinutes());
        assertEquals(40, night.getTotalSleepMinutes());
        assertEquals(1, night.getSleepEndedTimeH());
        assertEquals(40, night.getSleepEndedTimeM());
    }

    @Test
    public void heartDayGivesHeartBloodPressureAndOxygenRows() {
        byte[] p = day(4);
        // A heart slot holds the heart rate, then the values read back as fz and ss, then oxygen;
        // the 08:20 slot has only a heart rate.
        put(p, 4, 8, 0, 72, 78, 121, 97);
        put(p, 4, 8, 10, 90, 82, 131, 95);
        put(p, 4, 8, 20, 60, 0, 0, 0);
        List<byte[]> frames = reply(0xA1, p);
        HealthHrDataHandler handler = new HealthHrDataHandler();
        handler.init(frames.get(0));
        HandlerBleDataResult result = null;
        for (byte[] frame : frames.subList(1, frames.size())) {
            result = handler.receiverHistory(frame);
        }
        assertTrue(result.isComplete);

        HealthHeartRate dayRow = db.getHealthHeartRateDao().loadAll().get(0);
        assertEquals(90, dayRow.getMaxHr());
        assertEquals(60, dayRow.getMinHr());
        // The heart rate uses all three slots: max 90, min 60, average (72 + 90 + 60) / 3 = 74.
        assertEquals(74, dayRow.getAvgHr());
        HealthHeartRateItem at0810 = db.getHealthHeartRateItemDao().queryBuilder()
                .where(HealthHeartRateItemDao.Properties.Hour.eq(8), HealthHeartRateItemDao.Properties.Minuter.eq(10)).unique();
        assertEquals(90, at0810.getHeartRaveValue());
        assertEquals(131, at0810.getSs());
        assertEquals(82, at0810.getFz());

        HealthBloodItem blood = db.getHealthBloodItemDao().queryBuilder()
                .where(HealthBloodItemDao.Properties.Hour.eq(8), HealthBloodItemDao.Properties.Minute.eq(0)).unique();
        assertEquals(121, blood.getSsValue());
        assertEquals(78, blood.getFzValue());
        assertEquals(97, blood.getOxygenValue());
        HealthBlood summary = db.getHealthBloodDao().loadAll().get(0);
        // The summary uses only the two slots with blood values: (121 + 131) / 2 = 126 over (78 +
        // 82) / 2 = 80, and oxygen (97 + 95) / 2 = 96.
        assertEquals("126/80", summary.getAvgBlood());
        assertEquals(96, summary.getAvgOxygen());
        assertEquals(97, summary.getMaxOxygen());
        assertEquals(95, summary.getMinOxygen());
    }

    @Test
    public void temperatureDayGivesReadingsAndTheAverageOfBodyValues() {
        byte[] p = day(2);
        // A temperature is two little-endian bytes in hundredths of a degree: 3640 gives 36.4.
        put(p, 2, 8, 20, 3640 & 0xFF, 3640 >> 8);
        put(p, 2, 9, 0, 3680 & 0xFF, 3680 >> 8);
        put(p, 2, 9, 10, 2500 & 0xFF, 2500 >> 8);
        List<byte[]> frames = reply(0xAC, p);
        TempDataHandler handler = new TempDataHandler();
        handler.init(frames.get(0));
        HandlerBleDataResult result = null;
        for (byte[] frame : frames.subList(1, frames.size())) {
            result = handler.receiverHistory(frame);
        }
        assertTrue(result.isComplete);

        // Only rows with a value above zero are read, and ordering by Date puts 08:20 first.
        List<TempInfo> readings = db.getTempInfoDao().queryBuilder().where(TempInfoDao.Properties.TmpHandler.gt(0))
                .orderAsc(TempInfoDao.Properties.Date).list();
        assertEquals(3, readings.size());
        assertEquals(36.4, readings.get(0).getTmpHandler(), 0.001);
        assertEquals(8, readings.get(0).getHour());
        assertEquals(20, readings.get(0).getMinute());
        // The two body readings 36.4 and 36.8 average to 36.6.
        TempDayInfo dayRow = db.getTempDayInfoDao().loadAll().get(0);
        // 25.0 is no body temperature and stays out of the average.
        assertEquals(36.6, dayRow.getAvgTemp(), 0.001);
    }

    @Test
    public void workoutRecordGivesOneActivityWithItsMinutes() {
        // The first record starts with 0; among its fields are duration 0x0708 = 1800, steps
        // 0x0FA0 = 4000 and heart rate 142, and it ends with 25, read back as aerobic minutes.
        byte[] head = {0, 1, (byte) 0xE8, 0x07, 3, 14, 18, 5, 0x08, 0x07, (byte) 0xA0, 0x0F, 0, 0, (byte) 142,
                0x4A, 0x01, (byte) 0xF4, 0x01, 0, 0, (byte) 0x88, 0x13, 0, 0, 25};
        // Each record is its own reply, passed whole through handlerActivity with no init, and the
        // first payload byte numbers the records 0, 1 and 2.
        List<byte[]> frames = new ArrayList<>(reply(0xA3, head));
        // Record 1 holds heart-rate and step pairs, 130/90 and 150/160, which become the JSON list
        // checked below.
        frames.addAll(reply(0xA3, new byte[]{1, (byte) 130, 90, (byte) 150, (byte) 160}));
        frames.addAll(reply(0xA3, new byte[]{2, 0}));
        ActivityDataHandler handler = new ActivityDataHandler();
        HandlerBleDataResult result = null;
        for (byte[] frame : frames) {
            result = handler.handlerActivity(frame);
        }
        assertTrue(result.isComplete);
        // After record 2 the activity is complete with more to come; record 3 ends the transfer
        // with hasNext false.
        assertTrue(result.hasNext);
        result = handler.handlerActivity(reply(0xA3, new byte[]{3, 0}).get(0));
        assertTrue(result.isComplete);
        assertFalse(result.hasNext);

        HealthActivity run = db.getHealthActivityDao().loadAll().get(0);
        assertEquals(1, run.getType());
        assertEquals(18, run.getHour());
        assertEquals(5, run.getMinute());
        assertEquals(1800, run.getDurations());
        assertEquals(4000, run.getStep());
        assertEquals(142, run.getAvg_hr_value());
        assertEquals("5'30\"", run.getAvgSpeed());
        assertEquals(500, run.getCalories());
        assertEquals(5000, run.getDistance());
        assertEquals(25, run.getAerobic_mins());
        assertEquals("[{\"hr\":130,\"step\":90},{\"hr\":150,\"step\":160}]", run.getHr_data_vlaue_json());
    }
}
