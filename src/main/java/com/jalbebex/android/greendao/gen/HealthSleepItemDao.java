/*
 * Maps HealthSleepItem objects to rows of the HEALTH_SLEEP_ITEM table and back, on top of
 * greenDAO's AbstractDao. One shared column order runs through five places: the Properties
 * ordinals, the column order in createTable, the 1-based bind positions in both bindValues methods
 * and the cursor offsets in both readEntity methods. A column can therefore only be added, removed
 * or moved by changing all five together. The table has no key column, so the key type is Void and
 * the key methods return null or false.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthSleepItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_SLEEP_ITEM".
*/
public class HealthSleepItemDao extends AbstractDao<HealthSleepItem, Void> {

    /**
     * Same name as the quoted table in createTable and dropTable, which spell it out again rather
     * than reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "HEALTH_SLEEP_ITEM";

    /**
     * Properties of entity HealthSleepItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the field's ordinal, Java type, field name, a false primary-key flag
         * and the column name. The ordinal is also the cursor offset used by readEntity, and the
         * bind position is the ordinal plus one, e.g. Sleeptime with ordinal 4 binds at position
         * 5.
         */
        public final static Property Year = new Property(0, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(1, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property OffsetMinute = new Property(3, int.class, "offsetMinute", false, "OFFSET_MINUTE");
        public final static Property Sleeptime = new Property(4, String.class, "sleeptime", false, "SLEEPTIME");
        public final static Property Index = new Property(5, int.class, "index", false, "INDEX");
        public final static Property SleepStatus = new Property(6, int.class, "sleepStatus", false, "SLEEP_STATUS");
        public final static Property Date = new Property(7, long.class, "date", false, "DATE");
        public final static Property UserId = new Property(8, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(9, String.class, "remark", false, "REMARK");
        public final static Property Hour = new Property(10, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(11, int.class, "minuter", false, "MINUTER");
    }


    public HealthSleepItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the DaoSession to the base class, unlike the one-argument form above.
     */
    public HealthSleepItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the table name; without the flag the
        // statement fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Wrapping every identifier in double quotes lets keyword names such as INDEX and DATE
        // serve as columns. Primitive fields get NOT NULL, while the three TEXT columns accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SLEEP_ITEM\" (" + //
                "\"YEAR\" INTEGER NOT NULL ," + // 0: year
                "\"MONTH\" INTEGER NOT NULL ," + // 1: month
                "\"DAY\" INTEGER NOT NULL ," + // 2: day
                "\"OFFSET_MINUTE\" INTEGER NOT NULL ," + // 3: offsetMinute
                "\"SLEEPTIME\" TEXT," + // 4: sleeptime
                "\"INDEX\" INTEGER NOT NULL ," + // 5: index
                "\"SLEEP_STATUS\" INTEGER NOT NULL ," + // 6: sleepStatus
                "\"DATE\" INTEGER NOT NULL ," + // 7: date
                "\"USER_ID\" TEXT," + // 8: userId
                "\"REMARK\" TEXT," + // 9: remark
                "\"HOUR\" INTEGER NOT NULL ," + // 10: hour
                "\"MINUTER\" INTEGER NOT NULL );"); // 11: minuter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SLEEP_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthSleepItem entity) {
        // The statement is reused across rows, so clearing first resets every parameter to NULL. A
        // null string below is then simply left unbound and stored as NULL, not as the previous
        // row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getOffsetMinute());
 
        String sleeptime = entity.getSleeptime();
        if (sleeptime != null) {
            stmt.bindString(5, sleeptime);
        }
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getSleepStatus());
        stmt.bindLong(8, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getHour());
        stmt.bindLong(12, entity.getMinuter());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthSleepItem entity) {
        // Same binding as the DatabaseStatement overload above, against the platform
        // SQLiteStatement; the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getYear());
        stmt.bindLong(2, entity.getMonth());
        stmt.bindLong(3, entity.getDay());
        stmt.bindLong(4, entity.getOffsetMinute());
 
        String sleeptime = entity.getSleeptime();
        if (sleeptime != null) {
            stmt.bindString(5, sleeptime);
        }
        stmt.bindLong(6, entity.getIndex());
        stmt.bindLong(7, entity.getSleepStatus());
        stmt.bindLong(8, entity.getDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(9, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(10, remark);
        }
        stmt.bindLong(11, entity.getHour());
        stmt.bindLong(12, entity.getMinuter());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the key is null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HealthSleepItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so column k sits at offset + k;
        // with offset 0, remark is read at 9. Only the TEXT columns are checked with isNull, since
        // the NOT NULL numeric columns cannot hold NULL.
        HealthSleepItem entity = new HealthSleepItem( //
            cursor.getInt(offset + 0), // year
            cursor.getInt(offset + 1), // month
            cursor.getInt(offset + 2), // day
            cursor.getInt(offset + 3), // offsetMinute
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sleeptime
            cursor.getInt(offset + 5), // index
            cursor.getInt(offset + 6), // sleepStatus
            cursor.getLong(offset + 7), // date
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark
            cursor.getInt(offset + 10), // hour
            cursor.getInt(offset + 11) // minuter
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HealthSleepItem entity, int offset) {
        // Fills an existing instance with the same offsets and null checks as the constructor path
        // above, so both must change together.
        entity.setYear(cursor.getInt(offset + 0));
        entity.setMonth(cursor.getInt(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setOffsetMinute(cursor.getInt(offset + 3));
        entity.setSleeptime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIndex(cursor.getInt(offset + 5));
        entity.setSleepStatus(cursor.getInt(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHour(cursor.getInt(offset + 10));
        entity.setMinuter(cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HealthSleepItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(HealthSleepItem entity) {
        // The entity carries no key field, so null is returned for every instance.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(HealthSleepItem entity) {
        // Reports every instance as keyless, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
