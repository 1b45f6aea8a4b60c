/*
 * Maps TempDayInfo objects to the TEMP_DAY_INFO table for greenDAO, converting ints, a long, a
 * double, a nullable String and a boolean between fields and SQLite columns. Each Properties
 * ordinal must equal its column position in createTable, its bind position minus one, and its
 * cursor offset in readEntity. The entity has no primary key, so every key hook returns null or
 * false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.TempDayInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TempDayInfoDao extends AbstractDao<TempDayInfo, Void> {

    public static final String TABLENAME = "TEMP_DAY_INFO";

    /**
     * Properties of entity TempDayInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property AvgTemp = new Property(4, double.class, "avgTemp", false, "AVG_TEMP");
        public final static Property OffSet = new Property(5, int.class, "offSet", false, "OFF_SET");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        /**
         * SQLite has no boolean column type, so isUploaded is kept in an INTEGER column as 1 for
         * true and 0 for false.
         */
        public final static Property IsUploaded = new Property(7, boolean.class, "isUploaded", false, "IS_UPLOADED");
    }

    public TempDayInfoDao(DaoConfig config) {
        super(config);
    }

    public TempDayInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // REMARK is the only column without NOT NULL, so a row may hold a null remark while every
        // other column must have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_DAY_INFO\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"AVG_TEMP\" REAL NOT NULL ," + // 4: avgTemp
                "\"OFF_SET\" INTEGER NOT NULL ," + // 5: offSet
                "\"REMARK\" TEXT," + // 6: remark
                "\"IS_UPLOADED\" INTEGER NOT NULL );"); // 7: isUploaded
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_DAY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempDayInfo entity) {
        // Clearing first matters for remark. When remark is null, position 7 is left unbound, and
        // an unbound parameter counts as NULL after clearBindings, so a remark from the
        // statement's previous use can't carry into this row.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getAvgTemp());
        stmt.bindLong(6, entity.getOffSet());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getIsUploaded() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempDayInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindDouble(5, entity.getAvgTemp());
        stmt.bindLong(6, entity.getOffSet());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getIsUploaded() ? 1L : 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TempDayInfo readEntity(Cursor cursor, int offset) {
        // The isNull check keeps a NULL REMARK as null. isUploaded reads as true for any non-zero
        // value, so a stored 1 gives true and a stored 0 gives false.
        TempDayInfo entity = new TempDayInfo(
                cursor.getInt(offset + 0), // year
                cursor.getInt(offset + 1), // month
                cursor.getInt(offset + 2), // day
                cursor.getLong(offset + 3), // date
                cursor.getDouble(offset + 4), // avgTemp
                cursor.getInt(offset + 5), // offSet
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
                cursor.getShort(offset + 7) != 0 // isUploaded
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TempDayInfo entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setAvgTemp(cursor.getDouble(offset + 4));
        entity.setOffSet(cursor.getInt(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUploaded(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(TempDayInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TempDayInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(TempDayInfo entity) {
        // Always false, so AbstractDao never treats an instance as already stored by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
