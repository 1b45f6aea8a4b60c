/*
 * Maps ECGItemInfo objects to rows of the ECGITEM_INFO table and back through greenDAO's
 * AbstractDao. createTable sets the column order. The Properties ordinals, both bindValues
 * overloads and both readEntity overloads follow that same order: the field at column position N
 * is bound as parameter N+1 and read from cursor offset+N. The table has no primary key, so the
 * key methods report none, and rows are written and read purely by column values.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.ECGItemInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ECGItemInfoDao extends AbstractDao<ECGItemInfo, Void> {

    public static final String TABLENAME = "ECGITEM_INFO";

    public ECGItemInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ECGItemInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on a
        // database that already has the table leaves it alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ECGITEM_INFO\" (" +
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"DATE\" INTEGER NOT NULL ," + // 3: date
                "\"USER_ID\" TEXT," + // 4: userId
                "\"ZENG_YI\" INTEGER NOT NULL ," + // 5: zengYi
                "\"SPEED\" INTEGER NOT NULL ," + // 6: speed
                "\"HR\" REAL NOT NULL ," + // 7: hr
                "\"STATE\" INTEGER NOT NULL );"); // 8: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes the drop a no-op when the table is missing; false lets SQLite report
        // the missing table as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ECGITEM_INFO\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first because a statement can be reused for several entities. Without it,
     * a null userId would keep the previous entity's string in parameter 5 instead of becoming
     * NULL. USER_ID sits at column position 4, hence parameter 5.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ECGItemInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getZengYi());
        stmt.bindLong(7, entity.getSpeed());
        // hr is a float widened to double for the REAL column, and readEntity narrows it back with
        // getFloat. Every float is exactly representable as a double, so a value like 72.5f
        // round-trips unchanged.
        stmt.bindDouble(8, entity.getHr());
        stmt.bindLong(9, entity.getState());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement directly;
     * both must change together whenever a column is added or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ECGItemInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
        stmt.bindLong(6, entity.getZengYi());
        stmt.bindLong(7, entity.getSpeed());
        stmt.bindDouble(8, entity.getHr());
        stmt.bindLong(9, entity.getState());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is where this entity's columns start in the cursor row, 0 for a plain query on this
     * table; with offset 3, year comes from column 3 and state from column 11.
     */
    @Override
    public ECGItemInfo readEntity(Cursor cursor, int offset) {
        ECGItemInfo entity = new ECGItemInfo(
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getLong(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.getInt(offset + 5), // zengYi
            cursor.getInt(offset + 6), // speed
            cursor.getFloat(offset + 7), // hr
            cursor.getInt(offset + 8) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ECGItemInfo entity, int offset) {
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setZengYi(cursor.getInt(offset + 5));
        entity.setSpeed(cursor.getInt(offset + 6));
        entity.setHr(cursor.getFloat(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
     }
    
    /**
     * The rowId SQLite assigns on insert is ignored and the entity is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(ECGItemInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Returning null here and false from hasKey tells AbstractDao that no entity carries a key
     * value.
     */
    @Override
    public Void getKey(ECGItemInfo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ECGItemInfo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity ECGItemInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each entry gives column position, Java type, field name, a primary-key flag that is
         * false throughout, and column name; QueryBuilder conditions such as
         * Properties.State.eq(1) reach STATE through this entry.
         */
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property ZengYi = new Property(5, int.class, "zengYi", false, "ZENG_YI");
        public final static Property Speed = new Property(6, int.class, "speed", false, "SPEED");
        public final static Property Hr = new Property(7, float.class, "hr", false, "HR");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
    }

}
