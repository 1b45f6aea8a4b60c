/*
 * Maps WomenHealthBean calendar entries to the WOMEN_HEALTH_BEAN table, keyed by a Long id that
 * SQLite assigns. Each row holds year, month and day, a long solarDate, a run of int fields
 * including the is-prefixed ones, and a nullable symptom string. Properties ordinals are the
 * column positions shared by createTable, both bindValues overloads (as ordinal plus one) and both
 * readEntity overloads (as offset plus ordinal), so a column change must be repeated in all of
 * them in the same order. Once an insert returns, updateKeyAfterInsert writes the row id back, and
 * getKey and hasKey then see the entity as stored.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.views.calendarview.bean.WomenHealthBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WOMEN_HEALTH_BEAN".
*/
public class WomenHealthBeanDao extends AbstractDao<WomenHealthBean, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable, which write it as a literal.
     */
    public static final String TABLENAME = "WOMEN_HEALTH_BEAN";

    /**
     * Properties of entity WomenHealthBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; a boxed Long where null means not yet inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        /**
         * A long kept in an INTEGER column and read with getLong, so its full 64-bit value is
         * preserved.
         */
        public final static Property SolarDate = new Property(4, long.class, "solarDate", false, "SOLAR_DATE");
        /**
         * The is-prefixed properties are int, not boolean, so they are stored and returned as the
         * exact number written; 2 stays 2 rather than being folded to 1.
         */
        public final static Property IsMenstrual = new Property(5, int.class, "isMenstrual", false, "IS_MENSTRUAL");
        public final static Property IsStartData = new Property(6, int.class, "isStartData", false, "IS_START_DATA");
        public final static Property IsSystem = new Property(7, int.class, "isSystem", false, "IS_SYSTEM");
        public final static Property IsPregnancy = new Property(8, int.class, "isPregnancy", false, "IS_PREGNANCY");
        public final static Property Dysmenorrhea = new Property(9, int.class, "dysmenorrhea", false, "DYSMENORRHEA");
        public final static Property Flow = new Property(10, int.class, "flow", false, "FLOW");
        public final static Property MakeLove = new Property(11, int.class, "makeLove", false, "MAKE_LOVE");
        public final static Property Mood = new Property(12, int.class, "mood", false, "MOOD");
        /**
         * The only nullable column apart from the id; every int and long property maps to a NOT
         * NULL column.
         */
        public final static Property Symptom = new Property(13, String.class, "symptom", false, "SYMPTOM");
    }


    public WomenHealthBeanDao(DaoConfig config) {
        super(config);
    }

    public WomenHealthBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL reads CREATE TABLE IF NOT EXISTS "WOMEN_HEALTH_BEAN", so repeating it
        // on an existing database does nothing; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WOMEN_HEALTH_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"SOLAR_DATE\" INTEGER NOT NULL ," + // 4: solarDate
                "\"IS_MENSTRUAL\" INTEGER NOT NULL ," + // 5: isMenstrual
                "\"IS_START_DATA\" INTEGER NOT NULL ," + // 6: isStartData
                "\"IS_SYSTEM\" INTEGER NOT NULL ," + // 7: isSystem
                "\"IS_PREGNANCY\" INTEGER NOT NULL ," + // 8: isPregnancy
                "\"DYSMENORRHEA\" INTEGER NOT NULL ," + // 9: dysmenorrhea
                "\"FLOW\" INTEGER NOT NULL ," + // 10: flow
                "\"MAKE_LOVE\" INTEGER NOT NULL ," + // 11: makeLove
                "\"MOOD\" INTEGER NOT NULL ," + // 12: mood
                "\"SYMPTOM\" TEXT);"); // 13: symptom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WOMEN_HEALTH_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds column n-1: year binds at 2, solarDate (ordinal 4) at 5, mood (12) at 13
     * and symptom (13) at 14.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WomenHealthBean entity) {
        // id and symptom are skipped when null. Clearing first leaves them NULL rather than
        // holding the previous entity's values on the reused statement, and a NULL id lets SQLite
        // assign the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getSolarDate());
        stmt.bindLong(6, entity.getIsMenstrual());
        stmt.bindLong(7, entity.getIsStartData());
        stmt.bindLong(8, entity.getIsSystem());
        stmt.bindLong(9, entity.getIsPregnancy());
        stmt.bindLong(10, entity.getDysmenorrhea());
        stmt.bindLong(11, entity.getFlow());
        stmt.bindLong(12, entity.getMakeLove());
        stmt.bindLong(13, entity.getMood());
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(14, symptom);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; it has to match the DatabaseStatement
     * overload index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WomenHealthBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getSolarDate());
        stmt.bindLong(6, entity.getIsMenstrual());
        stmt.bindLong(7, entity.getIsStartData());
        stmt.bindLong(8, entity.getIsSystem());
        stmt.bindLong(9, entity.getIsPregnancy());
        stmt.bindLong(10, entity.getDysmenorrhea());
        stmt.bindLong(11, entity.getFlow());
        stmt.bindLong(12, entity.getMakeLove());
        stmt.bindLong(13, entity.getMood());
 
        String symptom = entity.getSymptom();
        if (symptom != null) {
            stmt.bindString(14, symptom);
        }
    }

    /**
     * Reads only the id at the given offset, returning null when the column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is where this entity's columns start in the row: with offset 0, id is column 0 and
     * symptom column 13; with offset 2 they are columns 2 and 15. Only id and symptom are
     * null-checked, as all other columns are NOT NULL.
     */
    @Override
    public WomenHealthBean readEntity(Cursor cursor, int offset) {
        WomenHealthBean entity = new WomenHealthBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getLong(offset + 4), // solarDate
            cursor.getInt(offset + 5), // isMenstrual
            cursor.getInt(offset + 6), // isStartData
            cursor.getInt(offset + 7), // isSystem
            cursor.getInt(offset + 8), // isPregnancy
            cursor.getInt(offset + 9), // dysmenorrhea
            cursor.getInt(offset + 10), // flow
            cursor.getInt(offset + 11), // makeLove
            cursor.getInt(offset + 12), // mood
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // symptom
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place, using the same offsets and order as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, WomenHealthBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setSolarDate(cursor.getLong(offset + 4));
        entity.setIsMenstrual(cursor.getInt(offset + 5));
        entity.setIsStartData(cursor.getInt(offset + 6));
        entity.setIsSystem(cursor.getInt(offset + 7));
        entity.setIsPregnancy(cursor.getInt(offset + 8));
        entity.setDysmenorrhea(cursor.getInt(offset + 9));
        entity.setFlow(cursor.getInt(offset + 10));
        entity.setMakeLove(cursor.getInt(offset + 11));
        entity.setMood(cursor.getInt(offset + 12));
        entity.setSymptom(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /**
     * Stores the row id SQLite returned, so an entity inserted with a null id afterwards carries,
     * for example, id 7 when the insert produced row 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(WomenHealthBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(WomenHealthBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity. It turns true once an id is set, and then greenDAO's save() updates
     * that row rather than inserting another.
     */
    @Override
    public boolean hasKey(WomenHealthBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
