/*
 * Maps HealthHeartRate objects to rows of the HEALTH_HEART_RATE SQLite table through greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates and loads rows. Properties fixes
 * each field's ordinal and column name, createTable lays the columns out in that same order,
 * bindValues writes fields to statement parameters at ordinal + 1, and both readEntity methods
 * read them back at cursor column offset + ordinal. These four places must change together:
 * adding, removing or reordering a column in only one of them shifts every later value into the
 * wrong field. The table declares no primary key, so the key type is Void and every key method
 * returns null or false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthHeartRate;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_HEART_RATE".
 */
public class HealthHeartRateDao extends AbstractDao<HealthHeartRate, Void> {

    /**
     * Must match the quoted table name written literally into the SQL of createTable and
     * dropTable.
     */
    public static final String TABLENAME = "HEALTH_HEART_RATE";

    /**
     * Properties of entity HealthHeartRate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its ordinal, 0 to 23, and equals the cursor
         * offset used in readEntity, while the bind index is one higher. For example, Date has
         * ordinal 18, is bound at parameter 19 and is read at offset + 18. The boolean IsUploaded
         * is stored as an INTEGER 0 or 1.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property StartTime = new Property(5, int.class, "startTime", false, "START_TIME");
        public final static Property SilentHeart = new Property(6, int.class, "silentHeart", false, "SILENT_HEART");
        public final static Property Burn_fat_threshold = new Property(7, int.class, "burn_fat_threshold", false, "BURN_FAT_THRESHOLD");
        public final static Property Aerobic_threshold = new Property(8, int.class, "aerobic_threshold", false, "AEROBIC_THRESHOLD");
        public final static Property Limit_threshold = new Property(9, int.class, "limit_threshold", false, "LIMIT_THRESHOLD");
        public final static Property Burn_fat_mins = new Property(10, int.class, "burn_fat_mins", false, "BURN_FAT_MINS");
        public final static Property Aerobic_mins = new Property(11, int.class, "aerobic_mins", false, "AEROBIC_MINS");
        public final static Property Limit_mins = new Property(12, int.class, "limit_mins", false, "LIMIT_MINS");
        public final static Property UserMaxHr = new Property(13, int.class, "UserMaxHr", false, "USER_MAX_HR");
        public final static Property AvgHr = new Property(14, int.class, "avgHr", false, "AVG_HR");
        public final static Property AvgDayHr = new Property(15, int.class, "avgDayHr", false, "AVG_DAY_HR");
        public final static Property MaxHr = new Property(16, int.class, "maxHr", false, "MAX_HR");
        public final static Property MinHr = new Property(17, int.class, "minHr", false, "MIN_HR");
        /**
         * DATE is the only long-typed property, so it is bound with the full long value and read
         * with getLong; every other numeric column goes through getInt.
         */
        public final static Property Date = new Property(18, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(19, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(20, String.class, "remark", false, "REMARK");
        public final static Property Fz = new Property(21, int.class, "fz", false, "FZ");
        public final static Property Ss = new Property(22, int.class, "ss", false, "SS");
        public final static Property Oxygen = new Property(23, int.class, "oxygen", false, "OXYGEN");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public HealthHeartRateDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the one-argument form, but also hands AbstractDao the session that owns this DAO.
     */
    public HealthHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the IF NOT EXISTS clause lets this run against a database that
        // already has the table without raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the three TEXT columns (MAC_ADDRESS, USER_ID, REMARK) accept NULL; every INTEGER
        // column is NOT NULL, which is why the Java side uses primitives for them. No column is
        // declared PRIMARY KEY, so rows have no key that this DAO reads.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"START_TIME\" INTEGER NOT NULL ," + // 5: startTime
                "\"SILENT_HEART\" INTEGER NOT NULL ," + // 6: silentHeart
                "\"BURN_FAT_THRESHOLD\" INTEGER NOT NULL ," + // 7: burn_fat_threshold
                "\"AEROBIC_THRESHOLD\" INTEGER NOT NULL ," + // 8: aerobic_threshold
                "\"LIMIT_THRESHOLD\" INTEGER NOT NULL ," + // 9: limit_threshold
                "\"BURN_FAT_MINS\" INTEGER NOT NULL ," + // 10: burn_fat_mins
                "\"AEROBIC_MINS\" INTEGER NOT NULL ," + // 11: aerobic_mins
                "\"LIMIT_MINS\" INTEGER NOT NULL ," + // 12: limit_mins
                "\"USER_MAX_HR\" INTEGER NOT NULL ," + // 13: UserMaxHr
                "\"AVG_HR\" INTEGER NOT NULL ," + // 14: avgHr
                "\"AVG_DAY_HR\" INTEGER NOT NULL ," + // 15: avgDayHr
                "\"MAX_HR\" INTEGER NOT NULL ," + // 16: maxHr
                "\"MIN_HR\" INTEGER NOT NULL ," + // 17: minHr
                "\"DATE\" INTEGER NOT NULL ," + // 18: date
                "\"USER_ID\" TEXT," + // 19: userId
                "\"REMARK\" TEXT," + // 20: remark
                "\"FZ\" INTEGER NOT NULL ," + // 21: fz
                "\"SS\" INTEGER NOT NULL ," + // 22: ss
                "\"OXYGEN\" INTEGER NOT NULL );"); // 23: oxygen
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set, dropping a table that is absent is not an error; without it, the DROP
        // fails in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthHeartRate entity) {
        // The statement is reused across entities, and null strings below are skipped rather than
        // bound. Clearing first is what turns a skipped parameter into SQL NULL; without it the
        // previous entity's string would be written again.
        stmt.clearBindings();
        // Stores true as 1 and false as 0; readEntity later treats any non-zero value as true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String macAddress = entity.getMacAddress();
        // A null macAddress leaves parameter 2 unbound, so the nullable MAC_ADDRESS column gets
        // NULL.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getBurn_fat_threshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getLimit_threshold());
        stmt.bindLong(11, entity.getBurn_fat_mins());
        stmt.bindLong(12, entity.getAerobic_mins());
        stmt.bindLong(13, entity.getLimit_mins());
        stmt.bindLong(14, entity.getUserMaxHr());
        stmt.bindLong(15, entity.getAvgHr());
        stmt.bindLong(16, entity.getAvgDayHr());
        stmt.bindLong(17, entity.getMaxHr());
        stmt.bindLong(18, entity.getMinHr());
        // date is bound as a long, so values outside the int range are stored whole.
        stmt.bindLong(19, entity.getDate());

        String userId = entity.getUserId();
        // userId and remark follow the same null rule as macAddress, going to parameters 20 and
        // 21.
        if (userId != null) {
            stmt.bindString(20, userId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
        stmt.bindLong(22, entity.getFz());
        stmt.bindLong(23, entity.getSs());
        stmt.bindLong(24, entity.getOxygen());
    }

    /**
     * Overload for the platform SQLiteStatement. Its parameter order must stay identical to the
     * DatabaseStatement version above, because either one may be used to write the same table.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthHeartRate entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getStartTime());
        stmt.bindLong(7, entity.getSilentHeart());
        stmt.bindLong(8, entity.getBurn_fat_threshold());
        stmt.bindLong(9, entity.getAerobic_threshold());
        stmt.bindLong(10, entity.getLimit_threshold());
        stmt.bindLong(11, entity.getBurn_fat_mins());
        stmt.bindLong(12, entity.getAerobic_mins());
        stmt.bindLong(13, entity.getLimit_mins());
        stmt.bindLong(14, entity.getUserMaxHr());
        stmt.bindLong(15, entity.getAvgHr());
        stmt.bindLong(16, entity.getAvgDayHr());
        stmt.bindLong(17, entity.getMaxHr());
        stmt.bindLong(18, entity.getMinHr());
        stmt.bindLong(19, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(20, userId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(21, remark);
        }
        stmt.bindLong(22, entity.getFz());
        stmt.bindLong(23, entity.getSs());
        stmt.bindLong(24, entity.getOxygen());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the cursor.
        return null;
    }

    @Override
    public HealthHeartRate readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing every column, in ordinal order, to the constructor.
        // offset is where this entity's columns start in the cursor row; with offset 0, macAddress
        // comes from column 1 and oxygen from column 23. The nullable TEXT columns are checked
        // with isNull so that SQL NULL becomes a Java null.
        HealthHeartRate entity = new HealthHeartRate(
                cursor.getShort(offset + 0) != 0, // isUploaded
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // startTime
                cursor.getInt(offset + 6), // silentHeart
                cursor.getInt(offset + 7), // burn_fat_threshold
                cursor.getInt(offset + 8), // aerobic_threshold
                cursor.getInt(offset + 9), // limit_threshold
                cursor.getInt(offset + 10), // burn_fat_mins
                cursor.getInt(offset + 11), // aerobic_mins
                cursor.getInt(offset + 12), // limit_mins
                cursor.getInt(offset + 13), // UserMaxHr
                cursor.getInt(offset + 14), // avgHr
                cursor.getInt(offset + 15), // avgDayHr
                cursor.getInt(offset + 16), // maxHr
                cursor.getInt(offset + 17), // minHr
                cursor.getLong(offset + 18), // date
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // userId
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // remark
                cursor.getInt(offset + 21), // fz
                cursor.getInt(offset + 22), // ss
                cursor.getInt(offset + 23) // oxygen
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HealthHeartRate entity, int offset) {
        // Refreshes an existing instance in place, reading the same offsets as the constructor
        // form and overwriting every field through its setter.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setStartTime(cursor.getInt(offset + 5));
        entity.setSilentHeart(cursor.getInt(offset + 6));
        entity.setBurn_fat_threshold(cursor.getInt(offset + 7));
        entity.setAerobic_threshold(cursor.getInt(offset + 8));
        entity.setLimit_threshold(cursor.getInt(offset + 9));
        entity.setBurn_fat_mins(cursor.getInt(offset + 10));
        entity.setAerobic_mins(cursor.getInt(offset + 11));
        entity.setLimit_mins(cursor.getInt(offset + 12));
        entity.setUserMaxHr(cursor.getInt(offset + 13));
        entity.setAvgHr(cursor.getInt(offset + 14));
        entity.setAvgDayHr(cursor.getInt(offset + 15));
        entity.setMaxHr(cursor.getInt(offset + 16));
        entity.setMinHr(cursor.getInt(offset + 17));
        entity.setDate(cursor.getLong(offset + 18));
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRemark(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFz(cursor.getInt(offset + 21));
        entity.setSs(cursor.getInt(offset + 22));
        entity.setOxygen(cursor.getInt(offset + 23));
    }

    /**
     * The rowId SQLite returns after an insert is dropped, because the entity has no key property
     * to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthHeartRate entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HealthHeartRate entity) {
        // Always null, matching readKey, so no entity is ever looked up or cached by key.
        return null;
    }

    @Override
    public boolean hasKey(HealthHeartRate entity) {
        // Always reports the entity as having no key, whatever its field values are.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that an existing entity can be updated in place, which
        // the three-argument readEntity does through the setters.
        return true;
    }

}
