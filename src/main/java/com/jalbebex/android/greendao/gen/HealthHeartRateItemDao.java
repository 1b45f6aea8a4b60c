/*
 * Maps HealthHeartRateItem objects to rows of the HEALTH_HEART_RATE_ITEM SQLite table for
 * greenDAO's AbstractDao. It works like the HealthHeartRate DAO but has 15 columns: Properties
 * ordinals 0 to 14 set the column order in createTable, bind parameters are ordinal + 1 and cursor
 * reads are offset + ordinal. All four must stay in step when a column changes. No primary key is
 * declared, so the key type is Void and the key methods return null or false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthHeartRateItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_HEART_RATE_ITEM".
 */
public class HealthHeartRateItemDao extends AbstractDao<HealthHeartRateItem, Void> {

    /**
     * Must match the quoted table name written literally into createTable and dropTable.
     */
    public static final String TABLENAME = "HEALTH_HEART_RATE_ITEM";

    /**
     * Properties of entity HealthHeartRateItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset used by readEntity and one less than the bind index.
         * For example, HeartRaveValue has ordinal 9, is bound at parameter 10 and is read at
         * offset + 9.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(5, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property Ss = new Property(6, int.class, "ss", false, "SS");
        public final static Property Fz = new Property(7, int.class, "fz", false, "FZ");
        public final static Property Oxygen = new Property(8, int.class, "oxygen", false, "OXYGEN");
        public final static Property HeartRaveValue = new Property(9, int.class, "HeartRaveValue", false, "HEART_RAVE_VALUE");
        /**
         * DATE is the only long property here, bound and read as a long; the other numeric columns
         * are read with getInt.
         */
        public final static Property Date = new Property(10, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(12, String.class, "remark", false, "REMARK");
        public final static Property Hour = new Property(13, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(14, int.class, "minuter", false, "MINUTER");
    }


    public HealthHeartRateItemDao(DaoConfig config) {
        super(config);
    }

    public HealthHeartRateItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix, chosen by ifNotExists, makes repeated creation harmless;
        // without it, creating an existing table fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MAC_ADDRESS, USER_ID and REMARK are the only nullable columns, and no column is a
        // primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_HEART_RATE_ITEM\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 5: offsetMinute
                "\"SS\" INTEGER NOT NULL ," + // 6: ss
                "\"FZ\" INTEGER NOT NULL ," + // 7: fz
                "\"OXYGEN\" INTEGER NOT NULL ," + // 8: oxygen
                "\"HEART_RAVE_VALUE\" INTEGER NOT NULL ," + // 9: HeartRaveValue
                "\"DATE\" INTEGER NOT NULL ," + // 10: date
                "\"USER_ID\" TEXT," + // 11: userId
                "\"REMARK\" TEXT," + // 12: remark
                "\"HOUR\" INTEGER NOT NULL ," + // 13: hour
                "\"MINUTER\" INTEGER NOT NULL );"); // 14: minuter
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_HEART_RATE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthHeartRateItem entity) {
        // Clearing is required before each reuse, because null strings below are not bound and
        // would otherwise keep the previous entity's value.
        stmt.clearBindings();
        // The boolean becomes 1 or 0 in an INTEGER column.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String macAddress = entity.getMacAddress();
        // Skipping a null leaves parameter 2 as SQL NULL after clearBindings; userId and remark at
        // 12 and 13 follow the same rule.
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffsetMinute());
        stmt.bindLong(7, entity.getSs());
        stmt.bindLong(8, entity.getFz());
        stmt.bindLong(9, entity.getOxygen());
        stmt.bindLong(10, entity.getHeartRaveValue());
        // date at parameter 11 keeps its full long value.
        stmt.bindLong(11, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
        stmt.bindLong(14, entity.getHour());
        stmt.bindLong(15, entity.getMinuter());
    }

    /**
     * Platform SQLiteStatement overload; its parameter order must stay identical to the
     * DatabaseStatement version so both write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthHeartRateItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getOffsetMinute());
        stmt.bindLong(7, entity.getSs());
        stmt.bindLong(8, entity.getFz());
        stmt.bindLong(9, entity.getOxygen());
        stmt.bindLong(10, entity.getHeartRaveValue());
        stmt.bindLong(11, entity.getDate());

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(13, remark);
        }
        stmt.bindLong(14, entity.getHour());
        stmt.bindLong(15, entity.getMinuter());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read and the result is always null.
        return null;
    }

    @Override
    public HealthHeartRateItem readEntity(Cursor cursor, int offset) {
        // Constructs the entity from all 15 columns starting at offset; with offset 0, userId
        // comes from column 11 and minuter from column 14. isNull turns SQL NULL in the TEXT
        // columns into Java null.
        HealthHeartRateItem entity = new HealthHeartRateItem(
                cursor.getShort(offset + 0) != 0, // isUploaded
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
                cursor.getInt(offset + 2), // year
                cursor.getInt(offset + 3), // month
                cursor.getInt(offset + 4), // day
                cursor.getInt(offset + 5), // offsetMinute
                cursor.getInt(offset + 6), // ss
                cursor.getInt(offset + 7), // fz
                cursor.getInt(offset + 8), // oxygen
                cursor.getInt(offset + 9), // HeartRaveValue
                cursor.getLong(offset + 10), // date
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remark
                cursor.getInt(offset + 13), // hour
                cursor.getInt(offset + 14) // minuter
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HealthHeartRateItem entity, int offset) {
        // Overwrites every field of an existing instance from the same offsets the constructor
        // form uses.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setOffsetMinute(cursor.getInt(offset + 5));
        entity.setSs(cursor.getInt(offset + 6));
        entity.setFz(cursor.getInt(offset + 7));
        entity.setOxygen(cursor.getInt(offset + 8));
        entity.setHeartRaveValue(cursor.getInt(offset + 9));
        entity.setDate(cursor.getLong(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemark(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHour(cursor.getInt(offset + 13));
        entity.setMinuter(cursor.getInt(offset + 14));
    }

    /**
     * The insert's rowId is discarded, since the entity has no key field.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthHeartRateItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HealthHeartRateItem entity) {
        // Always null, so entities are never identified by key.
        return null;
    }

    @Override
    public boolean hasKey(HealthHeartRateItem entity) {
        // Always false, whatever the entity's field values are.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh existing instances through the setter-based readEntity.
        return true;
    }

}
