/*
 * Maps DrinkWaterGoal objects to the DRINK_WATER_GOAL table, which holds a name and two integer
 * columns and has no primary key. The key type is Void, so every key method reports that there is
 * no key. Rows can only be reached through queries on the Properties columns, never by identity.
 * The column order in Properties, createTable, bindValues and readEntity must stay aligned.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.ui.device.bean.DrinkWaterGoal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRINK_WATER_GOAL".
*/
public class DrinkWaterGoalDao extends AbstractDao<DrinkWaterGoal, Void> {

    public static final String TABLENAME = "DRINK_WATER_GOAL";

    /**
     * Properties of entity DrinkWaterGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        public final static Property Hour = new Property(1, int.class, "hour", false, "HOUR");
        public final static Property Minuter = new Property(2, int.class, "minuter", false, "MINUTER");
    }


    public DrinkWaterGoalDao(DaoConfig config) {
        super(config);
    }

    public DrinkWaterGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // NAME is the only column that allows NULL; hour and minuter are NOT NULL to match their
        // primitive int fields.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINK_WATER_GOAL\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"HOUR\" INTEGER NOT NULL ," + // 1: hour
                "\"MINUTER\" INTEGER NOT NULL );"); // 2: minuter
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINK_WATER_GOAL\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n is column n-1. A null name is skipped, and the preceding clearBindings makes it
     * NULL instead of the previous entity's name.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkWaterGoal entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinuter());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; it must match the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkWaterGoal entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        stmt.bindLong(2, entity.getHour());
        stmt.bindLong(3, entity.getMinuter());
    }

    /**
     * There is no key column, so nothing is read and the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * With offset 0, name comes from column 0, hour from 1 and minuter from 2. Only name is
     * null-checked, because it is the only nullable column.
     */
    @Override
    public DrinkWaterGoal readEntity(Cursor cursor, int offset) {
        DrinkWaterGoal entity = new DrinkWaterGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.getInt(offset + 1), // hour
            cursor.getInt(offset + 2) // minuter
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrinkWaterGoal entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHour(cursor.getInt(offset + 1));
        entity.setMinuter(cursor.getInt(offset + 2));
     }
    
    /**
     * The row id SQLite assigns is discarded, so the entity gains no identity from an insert.
     */
    @Override
    protected final Void updateKeyAfterInsert(DrinkWaterGoal entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DrinkWaterGoal entity) {
        return null;
    }

    /**
     * Always false, so greenDAO's save() always takes the insert path. Saving the same instance
     * twice adds two rows.
     */
    @Override
    public boolean hasKey(DrinkWaterGoal entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
