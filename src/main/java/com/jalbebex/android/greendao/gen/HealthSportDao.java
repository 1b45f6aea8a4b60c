/*
 * Maps HealthSport objects to rows of the HEALTH_SPORT table and back through greenDAO's
 * AbstractDao. Nineteen fields share one order across five places: the Properties ordinals, the
 * createTable columns, the 1-based bind positions in both bindValues overloads and the cursor
 * offsets in both readEntity overloads. Any column change has to be made in all five. The boolean
 * upload flag is kept as an integer 0 or 1, the four calorie and distance totals as REAL, and only
 * the string columns may be NULL. The key type is Void, and the key methods return null or false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthSport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_SPORT".
*/
public class HealthSportDao extends AbstractDao<HealthSport, Void> {

    /**
     * Duplicated literally in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "HEALTH_SPORT";

    /**
     * Properties of entity HealthSport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 here is both the cursor offset and, plus one, the bind position; a boolean
         * field maps to an INTEGER column holding 0 or 1.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property TotalStepCount = new Property(5, int.class, "totalStepCount", false, "TOTAL_STEP_COUNT");
        /**
         * Float fields map to REAL columns: they are bound as double and read back with getFloat.
         * A float widens to double without loss, so a finite value reads back unchanged.
         */
        public final static Property TotalCalory = new Property(6, float.class, "totalCalory", false, "TOTAL_CALORY");
        public final static Property TotalDistance = new Property(7, float.class, "totalDistance", false, "TOTAL_DISTANCE");
        public final static Property TotalActiveTime = new Property(8, int.class, "totalActiveTime", false, "TOTAL_ACTIVE_TIME");
        public final static Property TotalDayStepCount = new Property(9, int.class, "totalDayStepCount", false, "TOTAL_DAY_STEP_COUNT");
        public final static Property TotalDayCalory = new Property(10, float.class, "totalDayCalory", false, "TOTAL_DAY_CALORY");
        public final static Property TotalDayDistance = new Property(11, float.class, "totalDayDistance", false, "TOTAL_DAY_DISTANCE");
        public final static Property TotalDayActiveTime = new Property(12, int.class, "totalDayActiveTime", false, "TOTAL_DAY_ACTIVE_TIME");
        public final static Property StartTime = new Property(13, int.class, "startTime", false, "START_TIME");
        public final static Property TimeSpace = new Property(14, int.class, "timeSpace", false, "TIME_SPACE");
        /**
         * Date is the only 64-bit field and the only one read with getLong.
         */
        public final static Property Date = new Property(15, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(16, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(17, String.class, "remark", false, "REMARK");
        /**
         * ItemCount is last, at ordinal 18, so it binds at position 19 and is read at offset + 18.
         */
        public final static Property ItemCount = new Property(18, int.class, "itemCount", false, "ITEM_COUNT");
    }


    public HealthSportDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class, unlike the one-argument form.
     */
    public HealthSportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the table name; without the flag the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Quoting each identifier lets a keyword such as DATE serve as a column name. IS_UPLOADED
        // is INTEGER because SQLite has no separate boolean type, and the three TEXT columns are
        // the only ones left nullable.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SPORT\" (" + //
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"TOTAL_STEP_COUNT\" INTEGER NOT NULL ," + // 5: totalStepCount
                "\"TOTAL_CALORY\" REAL NOT NULL ," + // 6: totalCalory
                "\"TOTAL_DISTANCE\" REAL NOT NULL ," + // 7: totalDistance
                "\"TOTAL_ACTIVE_TIME\" INTEGER NOT NULL ," + // 8: totalActiveTime
                "\"TOTAL_DAY_STEP_COUNT\" INTEGER NOT NULL ," + // 9: totalDayStepCount
                "\"TOTAL_DAY_CALORY\" REAL NOT NULL ," + // 10: totalDayCalory
                "\"TOTAL_DAY_DISTANCE\" REAL NOT NULL ," + // 11: totalDayDistance
                "\"TOTAL_DAY_ACTIVE_TIME\" INTEGER NOT NULL ," + // 12: totalDayActiveTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 13: startTime
                "\"TIME_SPACE\" INTEGER NOT NULL ," + // 14: timeSpace
                "\"DATE\" INTEGER NOT NULL ," + // 15: date
                "\"USER_ID\" TEXT," + // 16: userId
                "\"REMARK\" TEXT," + // 17: remark
                "\"ITEM_COUNT\" INTEGER NOT NULL );"); // 18: itemCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there fails instead of being skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthSport entity) {
        // Clearing resets every parameter of the reused statement to NULL. That is how a null
        // macAddress, userId or remark ends up stored as NULL: its bind is skipped.
        stmt.clearBindings();
        // true binds 1 and false binds 0; readEntity treats any nonzero value as true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getTotalStepCount());
        // Each float is widened to double for binding into its REAL column.
        stmt.bindDouble(7, entity.getTotalCalory());
        stmt.bindDouble(8, entity.getTotalDistance());
        // Positions 9 to 16 run in Properties order with one added to each ordinal, e.g. timeSpace
        // at ordinal 14 binds at position 15.
        stmt.bindLong(9, entity.getTotalActiveTime());
        stmt.bindLong(10, entity.getTotalDayStepCount());
        stmt.bindDouble(11, entity.getTotalDayCalory());
        stmt.bindDouble(12, entity.getTotalDayDistance());
        stmt.bindLong(13, entity.getTotalDayActiveTime());
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getTimeSpace());
        stmt.bindLong(16, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
        stmt.bindLong(19, entity.getItemCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthSport entity) {
        // Mirrors the DatabaseStatement overload against the platform SQLiteStatement; a change to
        // one must be copied to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getTotalStepCount());
        stmt.bindDouble(7, entity.getTotalCalory());
        stmt.bindDouble(8, entity.getTotalDistance());
        stmt.bindLong(9, entity.getTotalActiveTime());
        stmt.bindLong(10, entity.getTotalDayStepCount());
        stmt.bindDouble(11, entity.getTotalDayCalory());
        stmt.bindDouble(12, entity.getTotalDayDistance());
        stmt.bindLong(13, entity.getTotalDayActiveTime());
        stmt.bindLong(14, entity.getStartTime());
        stmt.bindLong(15, entity.getTimeSpace());
        stmt.bindLong(16, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(17, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(18, remark);
        }
        stmt.bindLong(19, entity.getItemCount());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the key read from any row is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthSport readEntity(Cursor cursor, int offset) {
        // Column k of this entity sits at offset + k within the row, so with offset 0 the
        // macAddress is column 1 and itemCount column 18. getShort(...) != 0 rebuilds the flag, so
        // any nonzero integer becomes true.
        HealthSport entity = new HealthSport( //
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // totalStepCount
            cursor.getFloat(offset + 6), // totalCalory
            cursor.getFloat(offset + 7), // totalDistance
            cursor.getInt(offset + 8), // totalActiveTime
            cursor.getInt(offset + 9), // totalDayStepCount
            cursor.getFloat(offset + 10), // totalDayCalory
            cursor.getFloat(offset + 11), // totalDayDistance
            cursor.getInt(offset + 12), // totalDayActiveTime
            cursor.getInt(offset + 13), // startTime
            cursor.getInt(offset + 14), // timeSpace
            cursor.getLong(offset + 15), // date
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remark
            cursor.getInt(offset + 18) // itemCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthSport entity, int offset) {
        // Refreshes an existing instance with the same offsets, types and null checks as the
        // constructor path above, so the two must change together.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        // Only the TEXT columns are tested with isNull; the numeric ones are NOT NULL in the
        // table.
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setTotalStepCount(cursor.getInt(offset + 5));
        entity.setTotalCalory(cursor.getFloat(offset + 6));
        entity.setTotalDistance(cursor.getFloat(offset + 7));
        entity.setTotalActiveTime(cursor.getInt(offset + 8));
        entity.setTotalDayStepCount(cursor.getInt(offset + 9));
        entity.setTotalDayCalory(cursor.getFloat(offset + 10));
        entity.setTotalDayDistance(cursor.getFloat(offset + 11));
        entity.setTotalDayActiveTime(cursor.getInt(offset + 12));
        entity.setStartTime(cursor.getInt(offset + 13));
        entity.setTimeSpace(cursor.getInt(offset + 14));
        entity.setDate(cursor.getLong(offset + 15));
        entity.setUserId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setItemCount(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HealthSport entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthSport entity) {
        // The entity has no key field, so null comes back for every instance.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HealthSport entity) {
        // Every instance counts as keyless, matching getKey.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Answers true for every instance of this type.
        return true;
    }
    
}
