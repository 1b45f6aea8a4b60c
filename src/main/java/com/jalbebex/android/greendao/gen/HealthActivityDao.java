/*
 * Maps HealthActivity objects to the 26-column HEALTH_ACTIVITY table and back through greenDAO's
 * AbstractDao. createTable defines the column order, which the Properties ordinals, both
 * bindValues overloads and both readEntity overloads all follow: the field at column position N is
 * bound as parameter N+1 and read from cursor offset+N. Six String fields map to nullable TEXT
 * columns, and every other field is a primitive in a NOT NULL INTEGER column, with isUploaded kept
 * as 0 or 1. The table has no primary key, so the key methods report none.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthActivity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_ACTIVITY".
 */
public class HealthActivityDao extends AbstractDao<HealthActivity, Void> {

    public static final String TABLENAME = "HEALTH_ACTIVITY";

    /**
     * Properties of entity HealthActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry lists column position, Java type, field name, a primary-key flag that is
         * false throughout, and column name. Positions 0 to 25 must stay equal to the order in
         * createTable, since QueryBuilder conditions such as Properties.Type.eq(2) select the
         * column through this entry.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(5, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(6, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(7, int.class, "second", false, "SECOND");
        public final static Property Hr_data_interval_minute = new Property(8, int.class, "hr_data_interval_minute", false, "HR_DATA_INTERVAL_MINUTE");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property Step = new Property(10, int.class, "step", false, "STEP");
        public final static Property Durations = new Property(11, int.class, "durations", false, "DURATIONS");
        public final static Property Calories = new Property(12, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(13, int.class, "distance", false, "DISTANCE");
        /**
         * avgSpeed and speeds are Strings mapped to TEXT, so they are stored and compared as text
         * rather than numbers; an ascending order on AVG_SPEED places "10" before "9".
         */
        public final static Property AvgSpeed = new Property(14, String.class, "avgSpeed", false, "AVG_SPEED");
        public final static Property Speeds = new Property(15, String.class, "speeds", false, "SPEEDS");
        public final static Property Avg_hr_value = new Property(16, int.class, "avg_hr_value", false, "AVG_HR_VALUE");
        public final static Property Max_hr_value = new Property(17, int.class, "max_hr_value", false, "MAX_HR_VALUE");
        public final static Property Burn_fat_mins = new Property(18, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(19, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins = new Property(20, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property UserId = new Property(21, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(22, String.class, "remark", false, "REMARK");
        public final static Property DataFrom = new Property(23, int.class, "dataFrom", false, "DATA_FROM");
        public final static Property Hr_data_vlaue_json = new Property(24, String.class, "hr_data_vlaue_json", false, "HR_DATA_VLAUE_JSON");
        public final static Property Date = new Property(25, long.class, "date", false, "DATE");
    }


    public HealthActivityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao along with the config; the one-argument constructor
     * supplies none.
     */
    public HealthActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so a repeated call on a database
        // that already has the table leaves it untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order is the contract for all binding and reading below. Inserting a column
        // in the middle shifts every later parameter index and cursor offset, so both bindValues
        // overloads, both readEntity overloads and the Properties ordinals must move with it.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_ACTIVITY\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"HOUR\" INTEGER NOT NULL ," + // 5: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 6: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 7: second
                "\"HR_DATA_INTERVAL_MINUTE\" INTEGER NOT NULL ," + // 8: hr_data_interval_minute
                "\"TYPE\" INTEGER NOT NULL ," + // 9: type
                "\"STEP\" INTEGER NOT NULL ," + // 10: step
                "\"DURATIONS\" INTEGER NOT NULL ," + // 11: durations
                "\"CALORIES\" INTEGER NOT NULL ," + // 12: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 13: distance
                "\"AVG_SPEED\" TEXT," + // 14: avgSpeed
                "\"SPEEDS\" TEXT," + // 15: speeds
                "\"AVG_HR_VALUE\" INTEGER NOT NULL ," + // 16: avg_hr_value
                "\"MAX_HR_VALUE\" INTEGER NOT NULL ," + // 17: max_hr_value
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 18: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 19: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 20: limit_mins
                "\"USER_ID\" TEXT," + // 21: userId
                "\"REMARK\" TEXT," + // 22: remark
                "\"DATA_FROM\" INTEGER NOT NULL ," + // 23: dataFrom
                "\"HR_DATA_VLAUE_JSON\" TEXT," + // 24: hr_data_vlaue_json
                "\"DATE\" INTEGER NOT NULL );"); // 25: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns the drop into a no-op when the table is missing; false lets SQLite
        // report the missing table as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_ACTIVITY\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because a statement can be reused for several entities. A null
     * String field is then left unbound and stored as NULL, rather than keeping the previous
     * entity's text in that slot.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthActivity entity) {
        stmt.clearBindings();
        // true becomes 1 and false 0 in the INTEGER column; readEntity treats any nonzero value as
        // true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        // Parameter 2 is column position 1. Skipping the bind for null is what stores NULL, which
        // MAC_ADDRESS allows because it is TEXT without NOT NULL.
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
 
        // The same null-skip pattern covers avgSpeed, speeds, userId, remark and
        // hr_data_vlaue_json, the other nullable TEXT columns.
        String avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindString(15, avgSpeed);
        }
 
        String speeds = entity.getSpeeds();
        if (speeds != null) {
            stmt.bindString(16, speeds);
        }
        stmt.bindLong(17, entity.getAvg_hr_value());
        stmt.bindLong(18, entity.getMax_hr_value());
        stmt.bindLong(19, entity.getBurn_fat_mins());
        stmt.bindLong(20, entity.getAerobic_mins());
        stmt.bindLong(21, entity.getLimit_mins());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
        // dataFrom sits between remark and hr_data_vlaue_json as parameter 24, matching column
        // position 23.
        stmt.bindLong(24, entity.getDataFrom());
 
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(25, hr_data_vlaue_json);
        }
        // date is the last column, position 25, so it is parameter 26; the long is bound without
        // narrowing.
        stmt.bindLong(26, entity.getDate());
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; any change to one
     * binding must be repeated here with the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthActivity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getHour());
        stmt.bindLong(7, entity.getMinute());
        stmt.bindLong(8, entity.getSecond());
        stmt.bindLong(9, entity.getHr_data_interval_minute());
        stmt.bindLong(10, entity.getType());
        stmt.bindLong(11, entity.getStep());
        stmt.bindLong(12, entity.getDurations());
        stmt.bindLong(13, entity.getCalories());
        stmt.bindLong(14, entity.getDistance());
 
        String avgSpeed = entity.getAvgSpeed();
        if (avgSpeed != null) {
            stmt.bindString(15, avgSpeed);
        }
 
        String speeds = entity.getSpeeds();
        if (speeds != null) {
            stmt.bindString(16, speeds);
        }
        stmt.bindLong(17, entity.getAvg_hr_value());
        stmt.bindLong(18, entity.getMax_hr_value());
        stmt.bindLong(19, entity.getBurn_fat_mins());
        stmt.bindLong(20, entity.getAerobic_mins());
        stmt.bindLong(21, entity.getLimit_mins());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(22, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(23, remark);
        }
        stmt.bindLong(24, entity.getDataFrom());
 
        String hr_data_vlaue_json = entity.getHr_data_vlaue_json();
        if (hr_data_vlaue_json != null) {
            stmt.bindString(25, hr_data_vlaue_json);
        }
        stmt.bindLong(26, entity.getDate());
    }

    /**
     * With no key column there is nothing to read, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor column where this entity's 26 columns begin, 0 for a plain query on
     * this table; with offset 4, isUploaded comes from column 4 and date from column 29. Nullable
     * TEXT columns are checked with isNull first so a stored NULL comes back as null, while the
     * NOT NULL primitive columns are read directly.
     */
    @Override
    public HealthActivity readEntity(Cursor cursor, int offset) {
        HealthActivity entity = new HealthActivity(
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // hour
            cursor.getInt(offset + 6), // minute
            cursor.getInt(offset + 7), // second
            cursor.getInt(offset + 8), // hr_data_interval_minute
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // step
            cursor.getInt(offset + 11), // durations
            cursor.getInt(offset + 12), // calories
            cursor.getInt(offset + 13), // distance
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // avgSpeed
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // speeds
            cursor.getInt(offset + 16), // avg_hr_value
            cursor.getInt(offset + 17), // max_hr_value
            cursor.getInt(offset + 18), // burn_fat_mins
            cursor.getInt(offset + 19), // aerobic_mins
            cursor.getInt(offset + 20), // limit_mins
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // remark
            cursor.getInt(offset + 23), // dataFrom
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // hr_data_vlaue_json
            cursor.getLong(offset + 25) // date
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place using the same offsets as the constructing readEntity,
     * so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, HealthActivity entity, int offset) {
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean; any other nonzero value
        // also reads as true.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setHour(cursor.getInt(offset + 5));
        entity.setMinute(cursor.getInt(offset + 6));
        entity.setSecond(cursor.getInt(offset + 7));
        entity.setHr_data_interval_minute(cursor.getInt(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setStep(cursor.getInt(offset + 10));
        entity.setDurations(cursor.getInt(offset + 11));
        entity.setCalories(cursor.getInt(offset + 12));
        entity.setDistance(cursor.getInt(offset + 13));
        entity.setAvgSpeed(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpeeds(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAvg_hr_value(cursor.getInt(offset + 16));
        entity.setMax_hr_value(cursor.getInt(offset + 17));
        entity.setBurn_fat_mins(cursor.getInt(offset + 18));
        entity.setAerobic_mins(cursor.getInt(offset + 19));
        entity.setLimit_mins(cursor.getInt(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRemark(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDataFrom(cursor.getInt(offset + 23));
        entity.setHr_data_vlaue_json(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // date is read with getLong to match how it was bound; an int read would not hold values
        // above 2147483647.
        entity.setDate(cursor.getLong(offset + 25));
     }
    
    /**
     * The rowId SQLite assigns on insert is ignored and the entity is returned unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthActivity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returning null here and false from hasKey tells AbstractDao that no entity carries a key
     * value.
     */
    @Override
    public Void getKey(HealthActivity entity) {
        return null;
    }

    @Override
    public boolean hasKey(HealthActivity entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
