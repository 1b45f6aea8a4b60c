/*
 * Maps EcgRecordInfo objects to the eight-column ECG_RECORD_INFO table and back through greenDAO's
 * AbstractDao. createTable fixes the column order, and the Properties ordinals, both bindValues
 * overloads and both readEntity overloads follow it: column position N is bound as parameter N+1
 * and read from cursor offset+N. isUploaded is stored as 0 or 1, and DESC is the one nullable
 * column. With no primary key, the key methods report none.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.EcgRecordInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ECG_RECORD_INFO".
 */
public class EcgRecordInfoDao extends AbstractDao<EcgRecordInfo, Void> {

    public static final String TABLENAME = "ECG_RECORD_INFO";

    /**
     * Properties of entity EcgRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each entry gives column position, Java type, field name, a primary-key flag that is
         * false throughout, and column name; positions must match createTable, since QueryBuilder
         * conditions such as Properties.State.eq(1) reach STATE through this entry.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property Date = new Property(1, long.class, "date", false, "DATE");
        public final static Property Year = new Property(2, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(3, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(4, int.class, "day", false, "DAY");
        public final static Property AvgHeart = new Property(5, int.class, "avgHeart", false, "AVG_HEART");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
    }


    public EcgRecordInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EcgRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so repeating the call on a database
        // that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DESC is the only column left nullable; the seven others are NOT NULL and always receive
        // a value because they come from primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ECG_RECORD_INFO\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"DATE\" INTEGER NOT NULL ," + // 1: date
                "\"YEAR\" INTEGER NOT NULL ," + // 2: year
                "\"MONTH\" INTEGER NOT NULL ," + // 3: month
                "\"DAY\" INTEGER NOT NULL ," + // 4: day
                "\"AVG_HEART\" INTEGER NOT NULL ," + // 5: avgHeart
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"DESC\" TEXT);"); // 7: desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns the drop into a no-op when the table is absent; false lets SQLite
        // raise an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECG_RECORD_INFO\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings comes first so a reused statement holds nothing from the previous entity; a
     * null desc then stays unbound in parameter 8 and is stored as NULL. Parameter 8 corresponds
     * to column position 7.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EcgRecordInfo entity) {
        stmt.clearBindings();
        // The INTEGER column holds true as 1 and false as 0.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getAvgHeart());
        stmt.bindLong(7, entity.getState());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on Android's SQLiteStatement; a change to one binding
     * must be repeated here with the same index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EcgRecordInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getYear());
        stmt.bindLong(4, entity.getMonth());
        stmt.bindLong(5, entity.getDay());
        stmt.bindLong(6, entity.getAvgHeart());
        stmt.bindLong(7, entity.getState());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
    }

    /**
     * With no key column there is nothing to read, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the cursor column where this entity's columns begin, 0 for a plain query on this
     * table; with offset 2, date comes from column 3 and desc from column 9. desc is checked with
     * isNull so a stored NULL comes back as null.
     */
    @Override
    public EcgRecordInfo readEntity(Cursor cursor, int offset) {
        EcgRecordInfo entity = new EcgRecordInfo(
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.getLong(offset + 1), // date
            cursor.getInt(offset + 2), // year
            cursor.getInt(offset + 3), // month
            cursor.getInt(offset + 4), // day
            cursor.getInt(offset + 5), // avgHeart
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // desc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EcgRecordInfo entity, int offset) {
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean; any other nonzero value
        // also reads as true.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setDate(cursor.getLong(offset + 1));
        entity.setYear(cursor.getInt(offset + 2));
        entity.setMonth(cursor.getInt(offset + 3));
        entity.setDay(cursor.getInt(offset + 4));
        entity.setAvgHeart(cursor.getInt(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * The rowId SQLite assigns on insert is ignored and the entity is returned unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(EcgRecordInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returning null here and false from hasKey tells AbstractDao that no entity carries a key
     * value.
     */
    @Override
    public Void getKey(EcgRecordInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(EcgRecordInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
