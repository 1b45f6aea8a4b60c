/*
 * Stores HealthBloodItem objects in HEALTH_BLOOD_ITEM. Each row holds three int values, a long
 * DATE, that moment split into year, month, day, hour and minute columns, and an upload flag. It
 * follows the greenDAO pattern with a Void key: createTable fixes a ten-column order, bindValues
 * writes the fields to parameters 1 to 10, and readEntity reads columns offset+0 to offset+9.
 * Every column is NOT NULL, so no field is skipped on write or null-checked on read.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthBloodItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The table has no key column, so the key methods return null or false.
 */
public class HealthBloodItemDao extends AbstractDao<HealthBloodItem, Void> {

    /**
     * This must match the name quoted in createTable and dropTable, which do not reference the
     * constant.
     */
    public static final String TABLENAME = "HEALTH_BLOOD_ITEM";

    public HealthBloodItemDao(DaoConfig config) {
        super(config);
    }

    public HealthBloodItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is NOT NULL and there is no primary key or unique constraint, so rows with
        // identical values can be inserted more than once. IS_UPLOADED is the last column here,
        // whereas HealthBlood puts it first.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BLOOD_ITEM\" (" +
                "\"FZ_VALUE\" INTEGER NOT NULL ," + // 0: fzValue
                "\"SS_VALUE\" INTEGER NOT NULL ," + // 1: ssValue
                "\"OXYGEN_VALUE\" INTEGER NOT NULL ," + // 2: OxygenValue
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"YEAR\" INTEGER NOT NULL ," + // 4: year
                "\"MONTH\" INTEGER NOT NULL ," + // 5: month
                "\"DAY\" INTEGER NOT NULL ," + // 6: day
                "\"HOUR\" INTEGER NOT NULL ," + // 7: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 8: minute
                "\"IS_UPLOADED\" INTEGER NOT NULL );"); // 9: isUploaded
    }

    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BLOOD_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthBloodItem entity) {
        // Bindings are cleared before rebinding. All ten parameters are then set, so no earlier
        // value survives.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFzValue());
        stmt.bindLong(2, entity.getSsValue());
        stmt.bindLong(3, entity.getOxygenValue());
        // date is bound as a whole long. The separate year, month, day, hour and minute columns
        // are stored as given, and nothing here checks that they agree with it.
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        // The upload flag goes into parameter 10 as 1 or 0 and is read back as getShort(offset +
        // 9) != 0.
        stmt.bindLong(10, entity.getIsUploaded() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthBloodItem entity) {
        // This has the same bindings as the DatabaseStatement overload but on SQLiteStatement;
        // keep the two in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFzValue());
        stmt.bindLong(2, entity.getSsValue());
        stmt.bindLong(3, entity.getOxygenValue());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getYear());
        stmt.bindLong(6, entity.getMonth());
        stmt.bindLong(7, entity.getDay());
        stmt.bindLong(8, entity.getHour());
        stmt.bindLong(9, entity.getMinute());
        stmt.bindLong(10, entity.getIsUploaded() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so null is returned without touching the cursor.
        return null;
    }

    @Override
    public HealthBloodItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the createTable index, with no isNull checks because
        // every column is NOT NULL. date uses getLong since its field is long.
        HealthBloodItem entity = new HealthBloodItem(
                cursor.getInt(offset + 0), // fzValue
                cursor.getInt(offset + 1), // ssValue
                cursor.getInt(offset + 2), // OxygenValue
                cursor.getLong(offset + 3), // date
                cursor.getInt(offset + 4), // year
                cursor.getInt(offset + 5), // month
                cursor.getInt(offset + 6), // day
                cursor.getInt(offset + 7), // hour
                cursor.getInt(offset + 8), // minute
                cursor.getShort(offset + 9) != 0 // isUploaded
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HealthBloodItem entity, int offset) {
        // Refills an existing instance using the same offsets as the two-argument readEntity, so
        // the two methods must change together.
        entity.setFzValue(cursor.getInt(offset + 0));
        entity.setSsValue(cursor.getInt(offset + 1));
        entity.setOxygenValue(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setYear(cursor.getInt(offset + 4));
        entity.setMonth(cursor.getInt(offset + 5));
        entity.setDay(cursor.getInt(offset + 6));
        entity.setHour(cursor.getInt(offset + 7));
        entity.setMinute(cursor.getInt(offset + 8));
        entity.setIsUploaded(cursor.getShort(offset + 9) != 0);
     }
    
    /**
     * The rowId from the insert is not stored on the entity, and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthBloodItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(HealthBloodItem entity) {
        return null;
    }

    /**
     * Returns false for every entity, matching getKey returning null.
     */
    @Override
    public boolean hasKey(HealthBloodItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity HealthBloodItem.*/
    public static class Properties {
        /**
         * The ordinals 0 to 9 equal the createTable column indexes and the bind indexes minus one.
         * The false flag marks each property as not a primary key.
         */
        public final static Property FzValue = new Property(0, int.class, "fzValue", false, "FZ_VALUE");
        public final static Property SsValue = new Property(1, int.class, "ssValue", false, "SS_VALUE");
        public final static Property OxygenValue = new Property(2, int.class, "OxygenValue", false, "OXYGEN_VALUE");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Year = new Property(4, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(5, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(6, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(7, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(8, int.class, "minute", false, "MINUTE");
        public final static Property IsUploaded = new Property(9, boolean.class, "isUploaded", false, "IS_UPLOADED");
    }

}
