/*
 * Maps WeightData readings to the WEIGHT_DATA table, keyed by a Long id that SQLite assigns. Each
 * row holds a date and time split into int parts, a long data value, two string fields, weight and
 * weightLb as floats, and bmi as text. Properties fixes each column's position. That position
 * drives the column order in createTable, the parameter index (position plus one) in both
 * bindValues overloads and the cursor index (offset plus position) in both readEntity overloads.
 * After an insert, updateKeyAfterInsert stores the new row id on the entity, and from then on
 * hasKey and getKey treat it as persisted.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.ui.main.bean.WeightData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WEIGHT_DATA".
*/
public class WeightDataDao extends AbstractDao<WeightData, Long> {

    public static final String TABLENAME = "WEIGHT_DATA";

    /**
     * Properties of entity WeightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; a boxed Long so that null marks an entity that has not
         * been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(5, int.class, "minuter", false, "MINUTER");
        /**
         * A long in an INTEGER column, bound with bindLong and read with getLong, so it keeps its
         * full 64-bit range.
         */
        public final static Property Data = new Property(6, long.class, "data", false, "DATA");
        public final static Property MongthDay = new Property(7, String.class, "mongthDay", false, "MONGTH_DAY");
        public final static Property HoutMinter = new Property(8, String.class, "houtMinter", false, "HOUT_MINTER");
        /**
         * The float properties sit in REAL columns. They are bound with bindDouble, where widening
         * a float to double is exact, and read with getFloat, so a stored 72.3f reads back as the
         * same float.
         */
        public final static Property Weight = new Property(9, float.class, "weight", false, "WEIGHT");
        public final static Property WeightLb = new Property(10, float.class, "weightLb", false, "WEIGHT_LB");
        /**
         * Stored as TEXT rather than REAL, so it holds whatever string the entity carries,
         * including null.
         */
        public final static Property Bmi = new Property(11, String.class, "bmi", false, "BMI");
    }


    public WeightDataDao(DaoConfig config) {
        super(config);
    }

    public WeightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL reads CREATE TABLE IF NOT EXISTS "WEIGHT_DATA", so calling it on a
        // database that already has the table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTER\" INTEGER NOT NULL ," + // 5: minuter
                "\"DATA\" INTEGER NOT NULL ," + // 6: data
                "\"MONGTH_DAY\" TEXT," + // 7: mongthDay
                "\"HOUT_MINTER\" TEXT," + // 8: houtMinter
                "\"WEIGHT\" REAL NOT NULL ," + // 9: weight
                "\"WEIGHT_LB\" REAL NOT NULL ," + // 10: weightLb
                "\"BMI\" TEXT);"); // 11: bmi
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds column n-1: year binds at 2, mongthDay (ordinal 7) at 8, weight (9) at 10
     * and bmi (11) at 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightData entity) {
        // id, mongthDay, houtMinter and bmi are skipped when null. Clearing first makes those NULL
        // instead of leaving the previous entity's values on the reused statement, and a NULL id
        // lets SQLite pick the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinuter());
        stmt.bindLong(7, entity.getData());
 
        String mongthDay = entity.getMongthDay();
        if (mongthDay != null) {
            stmt.bindString(8, mongthDay);
        }
 
        String houtMinter = entity.getHoutMinter();
        if (houtMinter != null) {
            stmt.bindString(9, houtMinter);
        }
        // Floats go through bindDouble because the statement has no float binder; the REAL column
        // stores the widened value.
        stmt.bindDouble(10, entity.getWeight());
        stmt.bindDouble(11, entity.getWeightLb());
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(12, bmi);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; both overloads must keep the same indices
     * and null checks.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getHour());
        stmt.bindLong(6, entity.getMinuter());
        stmt.bindLong(7, entity.getData());
 
        String mongthDay = entity.getMongthDay();
        if (mongthDay != null) {
            stmt.bindString(8, mongthDay);
        }
 
        String houtMinter = entity.getHoutMinter();
        if (houtMinter != null) {
            stmt.bindString(9, houtMinter);
        }
        stmt.bindDouble(10, entity.getWeight());
        stmt.bindDouble(11, entity.getWeightLb());
 
        String bmi = entity.getBmi();
        if (bmi != null) {
            stmt.bindString(12, bmi);
        }
    }

    /**
     * Reads only the id at the given offset, giving null for a NULL id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * With offset 0, id is column 0, weight column 9 and bmi column 11; with offset 4 the same
     * fields come from columns 4, 13 and 15. Only id and the three TEXT columns are null-checked,
     * because the rest are NOT NULL.
     */
    @Override
    public WeightData readEntity(Cursor cursor, int offset) {
        WeightData entity = new WeightData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minuter
            cursor.getLong(offset + 6), // data
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mongthDay
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // houtMinter
            cursor.getFloat(offset + 9), // weight
            cursor.getFloat(offset + 10), // weightLb
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // bmi
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place, in the same column order as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, WeightData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinuter(cursor.getInt(offset + 5));
        entity.setData(cursor.getLong(offset + 6));
        entity.setMongthDay(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHoutMinter(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWeight(cursor.getFloat(offset + 9));
        entity.setWeightLb(cursor.getFloat(offset + 10));
        entity.setBmi(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Receives the row id from the insert and stores it, so an entity inserted with a null id now
     * carries, for example, id 12 when SQLite returned row 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(WeightData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity rather than throwing.
     */
    @Override
    public Long getKey(WeightData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity. It is true once an id is set, which makes greenDAO's save() update
     * the row instead of inserting a new one.
     */
    @Override
    public boolean hasKey(WeightData entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
