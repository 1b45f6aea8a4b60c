/*
 * Maps DrinkWaterDayItem objects to rows of the DRINK_WATER_DAY_ITEM SQLite table for greenDAO's
 * AbstractDao. Rows are keyed by a Long id that SQLite assigns on insert. Properties fixes each
 * field's column position. createTable lays the columns out in that order, bindValues writes them
 * as statement parameters at position plus one, and both readEntity overloads read them at cursor
 * offset plus position. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity, and from then on getKey and hasKey report it as stored. A change to any column has to be
 * made in every one of these places, in the same order.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_WATER_DAY_ITEM".
*/
public class DrinkWaterDayItemDao extends AbstractDao<DrinkWaterDayItem, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, because those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "DRINK_WATER_DAY_ITEM";

    /**
     * Properties of entity DrinkWaterDayItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; it is a boxed Long so that null can mean the
         * entity has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Year = new Property(1, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(2, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(3, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(4, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(5, int.class, "minuter", false, "MINUTER");
        public final static Property Water = new Property(6, int.class, "water", false, "WATER");
        public final static Property Data = new Property(7, long.class, "data", false, "DATA");
    }


    public DrinkWaterDayItemDao(DaoConfig config) {
        super(config);
    }

    public DrinkWaterDayItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the concatenated SQL valid: with true the statement begins
        // CREATE TABLE IF NOT EXISTS "DRINK_WATER_DAY_ITEM", so calling it when the table already
        // exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_DAY_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YEAR\" INTEGER NOT NULL ," + // 1: year
                "\"MONTH\" INTEGER NOT NULL ," + // 2: month
                "\"DAY\" INTEGER NOT NULL ," + // 3: day
                "\"HOUR\" INTEGER NOT NULL ," + // 4: hour
                "\"MINUTER\" INTEGER NOT NULL ," + // 5: minuter
                "\"WATER\" INTEGER NOT NULL ," + // 6: water
                "\"DATA\" INTEGER NOT NULL );"); // 7: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_DAY_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds column n-1 of the table, so year binds at 2 and data at 8.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkWaterDayItem entity) {
        // The statement is reused, so clearing comes first: when id is null it is skipped, and
        // clearBindings leaves it NULL rather than the previous entity's id, which lets the
        // AUTOINCREMENT key choose a new row id.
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
        stmt.bindLong(7, entity.getWater());
        stmt.bindLong(8, entity.getData());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkWaterDayItem entity) {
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
        stmt.bindLong(7, entity.getWater());
        stmt.bindLong(8, entity.getData());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor column where this entity's columns begin, so with offset 3, id is read
     * from column 3 and data from column 10. Only id is null-checked, because every other column
     * is NOT NULL.
     */
    @Override
    public DrinkWaterDayItem readEntity(Cursor cursor, int offset) {
        DrinkWaterDayItem entity = new DrinkWaterDayItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // year
            cursor.getInt(offset + 2), // month
            cursor.getInt(offset + 3), // day
            cursor.getInt(offset + 4), // hour
            cursor.getInt(offset + 5), // minuter
            cursor.getInt(offset + 6), // water
            cursor.getLong(offset + 7) // data
        );
        return entity;
    }
     
    /**
     * Overwrites an existing instance in place, reading the columns in the same order as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, DrinkWaterDayItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYear(cursor.getInt(offset + 1));
        entity.setMonth(cursor.getInt(offset + 2));
        entity.setDay(cursor.getInt(offset + 3));
        entity.setHour(cursor.getInt(offset + 4));
        entity.setMinuter(cursor.getInt(offset + 5));
        entity.setWater(cursor.getInt(offset + 6));
        entity.setData(cursor.getLong(offset + 7));
     }
    
    /**
     * Receives the row id SQLite returned for the insert, so an entity that went in with a null id
     * comes out with one that hasKey accepts.
     */
    @Override
    protected final Long updateKeyAfterInsert(DrinkWaterDayItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe, unlike hasKey, which dereferences its argument and so needs a non-null entity.
     */
    @Override
    public Long getKey(DrinkWaterDayItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkWaterDayItem entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
