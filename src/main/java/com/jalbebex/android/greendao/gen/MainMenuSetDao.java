/*
 * Maps MainMenuSet objects to the MAIN_MENU_SET table, keyed by an auto-increment _id; each holds
 * a visibility flag, a millisecond timestamp, an int menu name and an int order. The nullable Long
 * id lets new rows get their keys from SQLite: an entity with a null id leaves _id unbound, and
 * updateKeyAfterInsert copies the assigned row id back. Bind positions are the property ordinal +
 * 1, and cursor offsets are offset + ordinal.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.ui.main.bean.MainMenuSet;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MAIN_MENU_SET".
*/
public class MainMenuSetDao extends AbstractDao<MainMenuSet, Long> {

    public static final String TABLENAME = "MAIN_MENU_SET";

    /**
     * Properties of entity MainMenuSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key Property and maps to the _id column; its Long type allows
         * null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property IsShow = new Property(1, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property TimtMillis = new Property(2, long.class, "timtMillis", false, "TIMT_MILLIS");
        public final static Property MenuName = new Property(3, int.class, "menuName", false, "MENU_NAME");
        public final static Property Order = new Property(4, int.class, "order", false, "ORDER");
    }


    public MainMenuSetDao(DaoConfig config) {
        super(config);
    }
    
    public MainMenuSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column name is double-quoted, which lets the ORDER column use an SQL keyword as
        // its name.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_MENU_SET\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 1: isShow
                "\"TIMT_MILLIS\" INTEGER NOT NULL ," + // 2: timtMillis
                "\"MENU_NAME\" INTEGER NOT NULL ," + // 3: menuName
                "\"ORDER\" INTEGER NOT NULL );"); // 4: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_MENU_SET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainMenuSet entity) {
        // The reset comes first because a null id is skipped rather than bound. The reused
        // statement then holds NULL for _id instead of the previous entity's id, and SQLite
        // assigns the next key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(3, entity.getTimtMillis());
        stmt.bindLong(4, entity.getMenuName());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainMenuSet entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);
        stmt.bindLong(3, entity.getTimtMillis());
        stmt.bindLong(4, entity.getMenuName());
        stmt.bindLong(5, entity.getOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key; otherwise the stored long is boxed.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MainMenuSet readEntity(Cursor cursor, int offset) {
        MainMenuSet entity = new MainMenuSet(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // isShow
            cursor.getLong(offset + 2), // timtMillis
            cursor.getInt(offset + 3), // menuName
            cursor.getInt(offset + 4) // order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MainMenuSet entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsShow(cursor.getShort(offset + 1) != 0);
        entity.setTimtMillis(cursor.getLong(offset + 2));
        entity.setMenuName(cursor.getInt(offset + 3));
        entity.setOrder(cursor.getInt(offset + 4));
     }
    
    /**
     * After an insert the row id becomes the entity's id. An entity inserted with a null id reads
     * back 7 from getId() once SQLite has assigned row 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(MainMenuSet entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MainMenuSet entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An id of null counts as no key, which is the state of a new entity before insert.
     */
    @Override
    public boolean hasKey(MainMenuSet entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
