/*
 * Maps HealthSportItem objects to and from the HEALTH_SPORT_ITEM SQLite table, which holds
 * nineteen columns of step, active-time, calorie and distance figures tied to a date, hour and
 * minute, plus three strings for a MAC address, user id and remark. Several lists must stay in
 * step: the Properties ordinals, the createTable column order, the bind positions in both
 * bindValues overloads and the cursor offsets in both readEntity methods. Column n is bound at
 * position n + 1 and read at offset + n. The table has no key column, so every key hook returns
 * null or false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthSportItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_SPORT_ITEM".
 */
public class HealthSportItemDao extends AbstractDao<HealthSportItem, Void> {

    /**
     * createTable and dropTable spell the table name out literally instead of using this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "HEALTH_SPORT_ITEM";

    /**
     * Properties of entity HealthSportItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the same index readEntity adds to the offset, so IsUploaded at 0 is
         * read from offset + 0. None of these is marked as a primary key.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StepCount = new Property(5, int.class, "stepCount", false, "STEP_COUNT");
        public final static Property ActiveTime = new Property(6, int.class, "activeTime", false, "ACTIVE_TIME");
        public final static Property Calory = new Property(7, float.class, "calory", false, "CALORY");
        public final static Property Distance = new Property(8, float.class, "distance", false, "DISTANCE");
        public final static Property AvgStep = new Property(9, int.class, "avgStep", false, "AVG_STEP");
        public final static Property AvgActiveTime = new Property(10, int.class, "avgActiveTime", false, "AVG_ACTIVE_TIME");
        public final static Property AvgCalory = new Property(11, float.class, "avgCalory", false, "AVG_CALORY");
        public final static Property AvgDistance = new Property(12, float.class, "avgDistance", false, "AVG_DISTANCE");
        public final static Property Date = new Property(13, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(14, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(15, String.class, "remark", false, "REMARK");
        public final static Property ItemCount = new Property(16, int.class, "itemCount", false, "ITEM_COUNT");
        public final static Property Hour = new Property(17, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(18, int.class, "minute", false, "MINUTE");
    }


    public HealthSportItemDao(DaoConfig config) {
        super(config);
    }

    public HealthSportItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "HEALTH_SPORT_ITEM" (...), so running it on a database that already has the table does
        // nothing. With false, SQLite reports an error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only MAC_ADDRESS, USER_ID and REMARK omit NOT NULL, matching the three fields that
        // bindValues leaves unbound when null; every numeric and boolean column requires a value.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT_ITEM\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"STEP_COUNT\" INTEGER NOT NULL ," + // 5: stepCount
                "\"ACTIVE_TIME\" INTEGER NOT NULL ," + // 6: activeTime
                "\"CALORY\" REAL NOT NULL ," + // 7: calory
                "\"DISTANCE\" REAL NOT NULL ," + // 8: distance
                "\"AVG_STEP\" INTEGER NOT NULL ," + // 9: avgStep
                "\"AVG_ACTIVE_TIME\" INTEGER NOT NULL ," + // 10: avgActiveTime
                "\"AVG_CALORY\" REAL NOT NULL ," + // 11: avgCalory
                "\"AVG_DISTANCE\" REAL NOT NULL ," + // 12: avgDistance
                "\"DATE\" INTEGER NOT NULL ," + // 13: date
                "\"USER_ID\" TEXT," + // 14: userId
                "\"REMARK\" TEXT," + // 15: remark
                "\"ITEM_COUNT\" INTEGER NOT NULL ," + // 16: itemCount
                "\"HOUR\" INTEGER NOT NULL ," + // 17: hour
                "\"MINUTE\" INTEGER NOT NULL );"); // 18: minute
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is silent instead of an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. The SQLiteStatement overload below
     * binds the same positions, and both must change together when a column is added.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthSportItem entity) {
        // The reset matters because the statement may be reused. A null macAddress, userId or
        // remark is skipped rather than bound, so without it the previous entity's string would be
        // written in its place; after the reset the skipped parameter is NULL.
        stmt.clearBindings();

        // The boolean becomes 1 or 0 in the INTEGER column, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getActiveTime());
        // The float is widened to double for the REAL column and narrowed again by getFloat when
        // the row is read back.
        stmt.bindDouble(8, entity.getCalory());
        stmt.bindDouble(9, entity.getDistance());
        stmt.bindLong(10, entity.getAvgStep());
        stmt.bindLong(11, entity.getAvgActiveTime());
        stmt.bindDouble(12, entity.getAvgCalory());
        stmt.bindDouble(13, entity.getAvgDistance());
        stmt.bindLong(14, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
        stmt.bindLong(17, entity.getItemCount());
        stmt.bindLong(18, entity.getHour());
        stmt.bindLong(19, entity.getMinute());
    }

    /**
     * Same positions as the DatabaseStatement overload, for callers that hand over a plain Android
     * SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthSportItem entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStepCount());
        stmt.bindLong(7, entity.getActiveTime());
        stmt.bindDouble(8, entity.getCalory());
        stmt.bindDouble(9, entity.getDistance());
        stmt.bindLong(10, entity.getAvgStep());
        stmt.bindLong(11, entity.getAvgActiveTime());
        stmt.bindDouble(12, entity.getAvgCalory());
        stmt.bindDouble(13, entity.getAvgDistance());
        stmt.bindLong(14, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(15, userId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(16, remark);
        }
        stmt.bindLong(17, entity.getItemCount());
        stmt.bindLong(18, entity.getHour());
        stmt.bindLong(19, entity.getMinute());
    }

    /**
     * The table has no key column, so there is no key to read; offset + 0 holds isUploaded, not an
     * identifier.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Builds a new entity from the row at the cursor's current position. offset is the index of
     * this entity's first column, 0 for a plain query, so with offset 3 stepCount comes from
     * column 8.
     */
    @Override
    public HealthSportItem readEntity(Cursor cursor, int offset) {
        HealthSportItem entity = new HealthSportItem(
                cursor.getShort(offset + 0) != 0, // isUploaded
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // stepCount
                cursor.getInt(offset + 6), // activeTime
                cursor.getFloat(offset + 7), // calory
                cursor.getFloat(offset + 8), // distance
                cursor.getInt(offset + 9), // avgStep
                cursor.getInt(offset + 10), // avgActiveTime
                cursor.getFloat(offset + 11), // avgCalory
                cursor.getFloat(offset + 12), // avgDistance
                cursor.getLong(offset + 13), // date
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remark
                cursor.getInt(offset + 16), // itemCount
                cursor.getInt(offset + 17), // hour
                cursor.getInt(offset + 18) // minute
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructor-based readEntity. Text columns that are NULL become null, while numeric columns
     * go straight through the cursor getters.
     */
    @Override
    public void readEntity(Cursor cursor, HealthSportItem entity, int offset) {
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStepCount(cursor.getInt(offset + 5));
        entity.setActiveTime(cursor.getInt(offset + 6));
        entity.setCalory(cursor.getFloat(offset + 7));
        entity.setDistance(cursor.getFloat(offset + 8));
        entity.setAvgStep(cursor.getInt(offset + 9));
        entity.setAvgActiveTime(cursor.getInt(offset + 10));
        entity.setAvgCalory(cursor.getFloat(offset + 11));
        entity.setAvgDistance(cursor.getFloat(offset + 12));
        entity.setDate(cursor.getLong(offset + 13));
        entity.setUserId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setItemCount(cursor.getInt(offset + 16));
        entity.setHour(cursor.getInt(offset + 17));
        entity.setMinute(cursor.getInt(offset + 18));
    }

    /**
     * With no key field, nothing from the SQLite row id is written back into the entity, and null
     * is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthSportItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HealthSportItem entity) {
        return null;
    }

    /**
     * Always false, so every instance is reported as having no key.
     */
    @Override
    public boolean hasKey(HealthSportItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
