/*
 * Maps DialDetailB objects to and from a SQLite table through greenDAO's AbstractDao. Properties
 * lists the six columns with ordinals 0 to 5. bindValues writes an entity into statement slots
 * ordinal + 1, and readEntity reads cursor columns at offset + ordinal, so the column order in
 * createTable, Properties and these methods must match. The key type is Void: readKey, getKey and
 * updateKeyAfterInsert return null and hasKey is false, so rows carry no key the DAO can look up
 * or fill in.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.model.bean.DialDetailB;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DIAL_DETAIL_B".
 * No primary key: the "id" column is the server's dial id, and save() always inserts, which
 * deleteAll() + save() (the only write) needs.
*/
public class DialDetailBDao extends AbstractDao<DialDetailB, Void> {

    public static final String TABLENAME = "DIAL_DETAIL_B";

    /**
     * Properties of entity DialDetailB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is an ordinary NOT NULL column, since the fourth Property argument is false. The same
         * id can therefore appear in many rows.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property CustomId = new Property(1, int.class, "customId", false, "CUSTOM_ID");
        public final static Property FileUrl = new Property(2, String.class, "fileUrl", false, "FILE_URL");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property BgUrl = new Property(4, String.class, "bgUrl", false, "BG_URL");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
    }


    public DialDetailBDao(DaoConfig config) {
        super(config);
    }

    public DialDetailBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS. Calling it on a
        // database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIAL_DETAIL_B\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"CUSTOM_ID\" INTEGER NOT NULL ," + // 1: customId
                "\"FILE_URL\" TEXT," + // 2: fileUrl
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"BG_URL\" TEXT," + // 4: bgUrl
                "\"TYPE\" INTEGER NOT NULL );"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIAL_DETAIL_B\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DialDetailB entity) {
        // Clearing first matters because a statement is reused. A null fileUrl, picUrl or bgUrl
        // below is simply not bound, and without the clear that slot would keep the previous row's
        // string instead of becoming NULL.
        stmt.clearBindings();
        // The int id and customId widen to long for bindLong.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCustomId());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String bgUrl = entity.getBgUrl();
        if (bgUrl != null) {
            stmt.bindString(5, bgUrl);
        }
        stmt.bindLong(6, entity.getType());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement. The
     * two overloads must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DialDetailB entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getCustomId());
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(3, fileUrl);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String bgUrl = entity.getBgUrl();
        if (bgUrl != null) {
            stmt.bindString(5, bgUrl);
        }
        stmt.bindLong(6, entity.getType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public DialDetailB readEntity(Cursor cursor, int offset) {
        // Int columns are read without an isNull check because the table declares them NOT NULL;
        // only the TEXT columns can come back null. With offset 3, as when these columns follow
        // three others in a query, fileUrl is read from column 5 and type from column 8.
        DialDetailB entity = new DialDetailB( //
            cursor.getInt(offset + 0), // id
            cursor.getInt(offset + 1), // customId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bgUrl
            cursor.getInt(offset + 5) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DialDetailB entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructor
        // path above.
        entity.setId(cursor.getInt(offset + 0));
        entity.setCustomId(cursor.getInt(offset + 1));
        entity.setFileUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DialDetailB entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DialDetailB entity) {
        return null;
    }

    /**
     * Always false, so no DialDetailB is ever treated as already holding a key.
     */
    @Override
    public boolean hasKey(DialDetailB entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
