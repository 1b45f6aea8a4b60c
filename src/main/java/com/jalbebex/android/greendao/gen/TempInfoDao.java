/*
 * Maps TempInfo objects to the TEMP_INFO table for greenDAO, turning each entity's date, time of
 * day, two double readings, an int and an optional remark into a row and back. The order is
 * shared: Properties ordinal n is column n in createTable, bind position n+1 in bindValues and
 * cursor offset+n in readEntity. With no primary key, the key hooks return null or false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.TempInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TempInfoDao extends AbstractDao<TempInfo, Void> {

    public static final String TABLENAME = "TEMP_INFO";

    /**
     * Properties of entity TempInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        /**
         * DATE is a long stored in an INTEGER column, while year, month, day, hour and minute are
         * kept as separate ints; nothing in this class derives one from the other.
         */
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(5, int.class, "minute", false, "MINUTE");
        public final static Property TmpHandler = new Property(6, double.class, "tmpHandler", false, "TMP_HANDLER");
        public final static Property TmpForehead = new Property(7, double.class, "tmpForehead", false, "TMP_FOREHEAD");
        public final static Property OffTime = new Property(8, int.class, "offTime", false, "OFF_TIME");
        /**
         * Remark is the only nullable field. Its TEXT column has no NOT NULL, and the code binds
         * and reads it behind a null check.
         */
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
    }

    public TempInfoDao(DaoConfig config) {
        super(config);
    }

    public TempInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it apart from the quoted table name. When
        // ifNotExists is false, calling createTable on an existing table raises an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMP_INFO\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 5: minute
                "\"TMP_HANDLER\" REAL NOT NULL ," + // 6: tmpHandler
                "\"TMP_FOREHEAD\" REAL NOT NULL ," + // 7: tmpForehead
                "\"OFF_TIME\" INTEGER NOT NULL ," + // 8: offTime
                "\"REMARK\" TEXT);"); // 9: remark
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping an absent table is ignored or fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEMP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TempInfo entity) {
        // clearBindings runs first so that a null remark leaves position 10 unbound, which SQLite
        // reads as NULL, rather than keeping a value from the statement's previous use.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindDouble(7, entity.getTmpHandler());
        stmt.bindDouble(8, entity.getTmpForehead());
        // For example, offTime (ordinal 8) binds at position 9, one past its ordinal, like every
        // other field here.
        stmt.bindLong(9, entity.getOffTime());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TempInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinute());
        stmt.bindDouble(7, entity.getTmpHandler());
        stmt.bindDouble(8, entity.getTmpForehead());
        stmt.bindLong(9, entity.getOffTime());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public TempInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, the constructor gets columns 0 to 9. A NULL REMARK stays null via isNull
        // rather than passing through getString.
        TempInfo entity = new TempInfo(
                cursor.getInt(offset + 0), // year
                cursor.getInt(offset + 1), // month
                cursor.getInt(offset + 2), // day
                cursor.getLong(offset + 3), // date
                cursor.getInt(offset + 4), // hour
                cursor.getInt(offset + 5), // minute
                cursor.getDouble(offset + 6), // tmpHandler
                cursor.getDouble(offset + 7), // tmpForehead
                cursor.getInt(offset + 8), // offTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TempInfo entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinute(cursor.getInt(offset + 5));
        entity.setTmpHandler(cursor.getDouble(offset + 6));
        entity.setTmpForehead(cursor.getDouble(offset + 7));
        entity.setOffTime(cursor.getInt(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Void updateKeyAfterInsert(TempInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(TempInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(TempInfo entity) {
        // Always false, so no instance counts as already stored by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
