/*
 * Maps DrinkWaterDayBean objects to and from a SQLite table through greenDAO, using a Long key
 * held in the _id column. bindValues fills statement slots 1 to 7 in Properties order, and
 * readEntity reads them back at offset + ordinal. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity, so an object saved without an id ends up holding the one the
 * database chose. Column order in createTable, Properties and the bind and read methods must stay
 * the same.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_WATER_DAY_BEAN".
*/
public class DrinkWaterDayBeanDao extends AbstractDao<DrinkWaterDayBean, Long> {

    public static final String TABLENAME = "DRINK_WATER_DAY_BEAN";

    /**
     * Properties of entity DrinkWaterDayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument, true, marks id as the primary key. Its column name is _id rather
         * than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Water = new Property(4, int.class, "water", false, "WATER");
        /**
         * data is a long column read with getLong, while the other numeric columns are ints.
         */
        public final static Property Data = new Property(5, long.class, "data", false, "DATA");
        public final static Property ReMark = new Property(6, String.class, "reMark", false, "RE_MARK");
    }


    public DrinkWaterDayBeanDao(DaoConfig config) {
        super(config);
    }

    public DrinkWaterDayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick a new row id whenever _id is bound as NULL. It never
        // reuses the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_DAY_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"WATER\" INTEGER NOT NULL ," + // 4: water
                "\"DATA\" INTEGER NOT NULL ," + // 5: data
                "\"RE_MARK\" TEXT);"); // 6: reMark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_DAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkWaterDayBean entity) {
        // Clearing first lets a null id or reMark end up as NULL rather than the previous row's
        // value, since neither is bound when null.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so the database supplies the id on insert. A set id is
        // written as is and must not clash with an existing row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getWater());
        stmt.bindLong(6, entity.getData());
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(7, reMark);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement. Keep both overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkWaterDayBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getYear());
        stmt.bindLong(3, entity.getMonth());
        stmt.bindLong(4, entity.getDay());
        stmt.bindLong(5, entity.getWater());
        stmt.bindLong(6, entity.getData());
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(7, reMark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DrinkWaterDayBean readEntity(Cursor cursor, int offset) {
        // With offset 0, water comes from column 4 and data from column 5. With offset 2, as after
        // two other columns in a query, they shift to 6 and 7.
        DrinkWaterDayBean entity = new DrinkWaterDayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // water
            cursor.getLong(offset + 5), // data
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // reMark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrinkWaterDayBean entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor path above,
        // including a null id when _id is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setWater(cursor.getInt(offset + 4));
        entity.setData(cursor.getLong(offset + 5));
        entity.setReMark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DrinkWaterDayBean entity, long rowId) {
        // For example, inserting an entity with a null id that SQLite stores as row 7 sets its id
        // to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DrinkWaterDayBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkWaterDayBean entity) {
        // True only when the entity already holds an id, such as after an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
