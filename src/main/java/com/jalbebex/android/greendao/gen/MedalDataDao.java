/*
 * Maps MedalData objects to the MEDAL_DATA table, keyed by _id; each holds int title, tips and
 * resource values, an achieved flag, an achieve time and a type. The id is a primitive long rather
 * than a boxed key, so it is bound on every insert, read without a null check and never absent;
 * hasKey refuses to answer at all. Bind positions are the property ordinal + 1, and cursor offsets
 * are offset + ordinal.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.ui.mine.bean.MedalData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDAL_DATA".
*/
public class MedalDataDao extends AbstractDao<MedalData, Long> {

    public static final String TABLENAME = "MEDAL_DATA";

    /**
     * Properties of entity MedalData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is typed long.class rather than Long, matching the unconditional bindLong and getLong
         * calls on it below.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property MedalTitle = new Property(1, int.class, "medalTitle", false, "MEDAL_TITLE");
        public final static Property MedalTips = new Property(2, int.class, "medalTips", false, "MEDAL_TIPS");
        public final static Property MedleAchieveRes = new Property(3, int.class, "medleAchieveRes", false, "MEDLE_ACHIEVE_RES");
        public final static Property MedleUnachieveRes = new Property(4, int.class, "medleUnachieveRes", false, "MEDLE_UNACHIEVE_RES");
        public final static Property Achieve = new Property(5, boolean.class, "achieve", false, "ACHIEVE");
        public final static Property MedalAchieveTime = new Property(6, long.class, "medalAchieveTime", false, "MEDAL_ACHIEVE_TIME");
        public final static Property MedalaType = new Property(7, int.class, "medalaType", false, "MEDALA_TYPE");
    }


    public MedalDataDao(DaoConfig config) {
        super(config);
    }
    
    public MedalDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared NOT NULL as well as AUTOINCREMENT, consistent with the id being bound on
        // every insert.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDAL_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"MEDAL_TITLE\" INTEGER NOT NULL ," + // 1: medalTitle
                "\"MEDAL_TIPS\" INTEGER NOT NULL ," + // 2: medalTips
                "\"MEDLE_ACHIEVE_RES\" INTEGER NOT NULL ," + // 3: medleAchieveRes
                "\"MEDLE_UNACHIEVE_RES\" INTEGER NOT NULL ," + // 4: medleUnachieveRes
                "\"ACHIEVE\" INTEGER NOT NULL ," + // 5: achieve
                "\"MEDAL_ACHIEVE_TIME\" INTEGER NOT NULL ," + // 6: medalAchieveTime
                "\"MEDALA_TYPE\" INTEGER NOT NULL );"); // 7: medalaType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDAL_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MedalData entity) {
        stmt.clearBindings();
        // The id is bound even when it holds the default 0, so SQLite stores the given value
        // instead of choosing the next autoincrement key.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMedalTitle());
        stmt.bindLong(3, entity.getMedalTips());
        stmt.bindLong(4, entity.getMedleAchieveRes());
        stmt.bindLong(5, entity.getMedleUnachieveRes());
        // achieve is stored as 1 or 0, and readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.getAchieve() ? 1L: 0L);
        stmt.bindLong(7, entity.getMedalAchieveTime());
        stmt.bindLong(8, entity.getMedalaType());
    }

    /**
     * Same bindings as the overload above, for a plain Android SQLiteStatement; both must list the
     * same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MedalData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMedalTitle());
        stmt.bindLong(3, entity.getMedalTips());
        stmt.bindLong(4, entity.getMedleAchieveRes());
        stmt.bindLong(5, entity.getMedleUnachieveRes());
        stmt.bindLong(6, entity.getAchieve() ? 1L: 0L);
        stmt.bindLong(7, entity.getMedalAchieveTime());
        stmt.bindLong(8, entity.getMedalaType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made, as the _id column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the current row. offset is the index of this entity's first column,
     * so with offset 0 the achieve flag comes from column 5.
     */
    @Override
    public MedalData readEntity(Cursor cursor, int offset) {
        MedalData entity = new MedalData(
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // medalTitle
            cursor.getInt(offset + 2), // medalTips
            cursor.getInt(offset + 3), // medleAchieveRes
            cursor.getInt(offset + 4), // medleUnachieveRes
            cursor.getShort(offset + 5) != 0, // achieve
            cursor.getLong(offset + 6), // medalAchieveTime
            cursor.getInt(offset + 7) // medalaType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, reading the same columns as the constructor
     * form.
     */
    @Override
    public void readEntity(Cursor cursor, MedalData entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setMedalTitle(cursor.getInt(offset + 1));
        entity.setMedalTips(cursor.getInt(offset + 2));
        entity.setMedleAchieveRes(cursor.getInt(offset + 3));
        entity.setMedleUnachieveRes(cursor.getInt(offset + 4));
        entity.setAchieve(cursor.getShort(offset + 5) != 0);
        entity.setMedalAchieveTime(cursor.getLong(offset + 6));
        entity.setMedalaType(cursor.getInt(offset + 7));
     }
    
    /**
     * Writes the row id back into the entity. Because the id was bound explicitly, an id of 12
     * gives row 12, and the entity keeps 12.
     */
    @Override
    protected final Long updateKeyAfterInsert(MedalData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null only when the entity itself is null; otherwise the primitive id is boxed, 0 included.
     */
    @Override
    public Long getKey(MedalData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Always throws UnsupportedOperationException, so any caller asking whether a medal has a key
     * fails instead of getting true or false.
     */
    @Override
    public boolean hasKey(MedalData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
