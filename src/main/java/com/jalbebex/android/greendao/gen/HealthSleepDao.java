/*
 * Maps HealthSleep records to the HEALTH_SLEEP table. Each row holds an upload flag, a MAC
 * address, a date split into year, month and day, sleep start and end times split into hour and
 * minute, several sleep counts and minute totals, a long date, a user id and a remark. The table
 * has no primary key column and the key type is Void, so every key method reports no key and the
 * row id from an insert is dropped. Properties ordinals 0 to 20 are the positions used by
 * createTable, by both bindValues overloads (as parameter ordinal plus one) and by both readEntity
 * overloads (as cursor offset plus ordinal), and all of them must change together.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthSleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_SLEEP".
*/
public class HealthSleepDao extends AbstractDao<HealthSleep, Void> {

    /**
     * Must match the quoted name that createTable and dropTable write directly into their SQL.
     */
    public static final String TABLENAME = "HEALTH_SLEEP";

    /**
     * Properties of entity HealthSleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Java boolean kept in an INTEGER column as 1 or 0, since SQLite has no boolean column
         * type.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        /**
         * One of three String properties, with UserId and Remark, whose columns allow NULL; every
         * int and long property maps to a NOT NULL column.
         */
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property SleepEndedTimeH = new Property(5, int.class, "sleepEndedTimeH", false, "SLEEP_ENDED_TIME_H");
        public final static Property SleepEndedTimeM = new Property(6, int.class, "sleepEndedTimeM", false, "SLEEP_ENDED_TIME_M");
        public final static Property SleepstartedTimeH = new Property(7, int.class, "sleepstartedTimeH", false, "SLEEPSTARTED_TIME_H");
        public final static Property SleepstartedTimeM = new Property(8, int.class, "sleepstartedTimeM", false, "SLEEPSTARTED_TIME_M");
        public final static Property TotalSleepMinutes = new Property(9, int.class, "totalSleepMinutes", false, "TOTAL_SLEEP_MINUTES");
        public final static Property LightSleepCount = new Property(10, int.class, "lightSleepCount", false, "LIGHT_SLEEP_COUNT");
        public final static Property DeepSleepCount = new Property(11, int.class, "deepSleepCount", false, "DEEP_SLEEP_COUNT");
        public final static Property AwakeCount = new Property(12, int.class, "awakeCount", false, "AWAKE_COUNT");
        public final static Property LightSleepMinutes = new Property(13, int.class, "lightSleepMinutes", false, "LIGHT_SLEEP_MINUTES");
        public final static Property DeepSleepMinutes = new Property(14, int.class, "deepSleepMinutes", false, "DEEP_SLEEP_MINUTES");
        public final static Property WakeMunutes = new Property(15, int.class, "wakeMunutes", false, "WAKE_MUNUTES");
        public final static Property SleepMinutes = new Property(16, int.class, "sleepMinutes", false, "SLEEP_MINUTES");
        public final static Property EyeMinutes = new Property(17, int.class, "eyeMinutes", false, "EYE_MINUTES");
        /**
         * Kept in an INTEGER column and read with getLong rather than getInt, so values outside
         * the int range survive the round trip.
         */
        public final static Property Date = new Property(18, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
    }


    public HealthSleepDao(DaoConfig config) {
        super(config);
    }

    public HealthSleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL becomes CREATE TABLE IF NOT EXISTS "HEALTH_SLEEP", so running it
        // against an existing table is harmless; with false it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"SLEEP_ENDED_TIME_H\" INTEGER NOT NULL ," + // 5: sleepEndedTimeH
                "\"SLEEP_ENDED_TIME_M\" INTEGER NOT NULL ," + // 6: sleepEndedTimeM
                "\"SLEEPSTARTED_TIME_H\" INTEGER NOT NULL ," + // 7: sleepstartedTimeH
                "\"SLEEPSTARTED_TIME_M\" INTEGER NOT NULL ," + // 8: sleepstartedTimeM
                "\"TOTAL_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 9: totalSleepMinutes
                "\"LIGHT_SLEEP_COUNT\" INTEGER NOT NULL ," + // 10: lightSleepCount
                "\"DEEP_SLEEP_COUNT\" INTEGER NOT NULL ," + // 11: deepSleepCount
                "\"AWAKE_COUNT\" INTEGER NOT NULL ," + // 12: awakeCount
                "\"LIGHT_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 13: lightSleepMinutes
                "\"DEEP_SLEEP_MINUTES\" INTEGER NOT NULL ," + // 14: deepSleepMinutes
                "\"WAKE_MUNUTES\" INTEGER NOT NULL ," + // 15: wakeMunutes
                "\"SLEEP_MINUTES\" INTEGER NOT NULL ," + // 16: sleepMinutes
                "\"EYE_MINUTES\" INTEGER NOT NULL ," + // 17: eyeMinutes
                "\"DATE\" INTEGER NOT NULL ," + // 18: date
                "\"USER_ID\" TEXT," + // 19: userId
                "\"REMARK\" TEXT);"); // 20: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, SQLite raises an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP\"";
        db.execSQL(sql);
    }

    /**
     * Writes all 21 columns as parameters 1 to 21, where a column's parameter is its Properties
     * ordinal plus one. For example, year (ordinal 2) binds at 3, date (18) at 19 and remark (20)
     * at 21.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthSleep entity) {
        // Null strings are skipped rather than bound, so only this clear turns them into NULL.
        // Without it, a reused statement would carry the previous entity's MAC address, user id or
        // remark into this row.
        stmt.clearBindings();
        // true becomes 1 and false becomes 0, matching the NOT NULL INTEGER column.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getSleepstartedTimeH());
        stmt.bindLong(9, entity.getSleepstartedTimeM());
        stmt.bindLong(10, entity.getTotalSleepMinutes());
        stmt.bindLong(11, entity.getLightSleepCount());
        stmt.bindLong(12, entity.getDeepSleepCount());
        stmt.bindLong(13, entity.getAwakeCount());
        stmt.bindLong(14, entity.getLightSleepMinutes());
        stmt.bindLong(15, entity.getDeepSleepMinutes());
        stmt.bindLong(16, entity.getWakeMunutes());
        stmt.bindLong(17, entity.getSleepMinutes());
        stmt.bindLong(18, entity.getEyeMinutes());
        stmt.bindLong(19, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; every index and null check must match the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthSleep entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getSleepEndedTimeH());
        stmt.bindLong(7, entity.getSleepEndedTimeM());
        stmt.bindLong(8, entity.getSleepstartedTimeH());
        stmt.bindLong(9, entity.getSleepstartedTimeM());
        stmt.bindLong(10, entity.getTotalSleepMinutes());
        stmt.bindLong(11, entity.getLightSleepCount());
        stmt.bindLong(12, entity.getDeepSleepCount());
        stmt.bindLong(13, entity.getAwakeCount());
        stmt.bindLong(14, entity.getLightSleepMinutes());
        stmt.bindLong(15, entity.getDeepSleepMinutes());
        stmt.bindLong(16, entity.getWakeMunutes());
        stmt.bindLong(17, entity.getSleepMinutes());
        stmt.bindLong(18, entity.getEyeMinutes());
        stmt.bindLong(19, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
    }

    /**
     * There is no key column, so nothing is read and null is always returned.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads the row starting at offset: with offset 0, isUploaded is column 0 and remark is column
     * 20; with offset 5 they are columns 5 and 25. The constructor takes all 21 values by
     * position, mostly ints, so a reordering here would compile yet put values in the wrong
     * fields.
     */
    @Override
    public HealthSleep readEntity(Cursor cursor, int offset) {
        HealthSleep entity = new HealthSleep( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // sleepEndedTimeH
            cursor.getInt(offset + 6), // sleepEndedTimeM
            cursor.getInt(offset + 7), // sleepstartedTimeH
            cursor.getInt(offset + 8), // sleepstartedTimeM
            cursor.getInt(offset + 9), // totalSleepMinutes
            cursor.getInt(offset + 10), // lightSleepCount
            cursor.getInt(offset + 11), // deepSleepCount
            cursor.getInt(offset + 12), // awakeCount
            cursor.getInt(offset + 13), // lightSleepMinutes
            cursor.getInt(offset + 14), // deepSleepMinutes
            cursor.getInt(offset + 15), // wakeMunutes
            cursor.getInt(offset + 16), // sleepMinutes
            cursor.getInt(offset + 17), // eyeMinutes
            cursor.getLong(offset + 18), // date
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // remark
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, using the same offsets and
     * order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, HealthSleep entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setSleepEndedTimeH(cursor.getInt(offset + 5));
        entity.setSleepEndedTimeM(cursor.getInt(offset + 6));
        entity.setSleepstartedTimeH(cursor.getInt(offset + 7));
        entity.setSleepstartedTimeM(cursor.getInt(offset + 8));
        entity.setTotalSleepMinutes(cursor.getInt(offset + 9));
        entity.setLightSleepCount(cursor.getInt(offset + 10));
        entity.setDeepSleepCount(cursor.getInt(offset + 11));
        entity.setAwakeCount(cursor.getInt(offset + 12));
        entity.setLightSleepMinutes(cursor.getInt(offset + 13));
        entity.setDeepSleepMinutes(cursor.getInt(offset + 14));
        entity.setWakeMunutes(cursor.getInt(offset + 15));
        entity.setSleepMinutes(cursor.getInt(offset + 16));
        entity.setEyeMinutes(cursor.getInt(offset + 17));
        entity.setDate(cursor.getLong(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * There is no key field to receive the row id, so it is ignored.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthSleep entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always null, whatever the entity, since the key type is Void.
     */
    @Override
    public Void getKey(HealthSleep entity) {
        return null;
    }

    /**
     * Always false, so greenDAO's save() always inserts; saving the same instance twice leaves two
     * rows.
     */
    @Override
    public boolean hasKey(HealthSleep entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
