/*
 * Maps HealthBlood objects to rows of the HEALTH_BLOOD SQLite table and back, as a greenDAO
 * AbstractDao whose key type is Void. createTable and dropTable manage the schema. The two
 * bindValues overloads write an entity's eighteen fields into statement parameters 1 to 18. The
 * two readEntity overloads read the same fields back from cursor columns offset+0 to offset+17.
 * The column order in createTable, the bind indexes, the cursor offsets and the Properties
 * ordinals all follow one sequence, so changing a field means editing each of them together.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthBlood;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void because the table declares no primary key column, so the key methods below
 * return null or false instead of reading a key.
 */
public class HealthBloodDao extends AbstractDao<HealthBlood, Void> {

    /**
     * This is the same name that is quoted literally in createTable and dropTable. Those SQL
     * strings do not read this constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "HEALTH_BLOOD";

    public HealthBloodDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also hands the owning DaoSession to AbstractDao along with the config.
     */
    public HealthBloodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "HEALTH_BLOOD"
        // (...), so a second call on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns, while the String fields (MAX_BLOOD, MIN_BLOOD,
        // AVG_BLOOD, RE_MARK) stay nullable. No primary key is declared, so SQLite supplies only
        // its implicit rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_BLOOD\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAX_BLOOD\" TEXT," + // 1: maxBlood
                "\"MIN_BLOOD\" TEXT," + // 2: minBlood
                "\"AVG_BLOOD\" TEXT," + // 3: avgBlood
                "\"MAX_OXYGEN\" INTEGER NOT NULL ," + // 4: maxOxygen
                "\"MIN_OXYGEN\" INTEGER NOT NULL ," + // 5: minOxygen
                "\"AVG_OXYGEN\" INTEGER NOT NULL ," + // 6: avgOxygen
                "\"MAX_BLOOD_FZ\" INTEGER NOT NULL ," + // 7: maxBloodFz
                "\"MIN_BLOOD_FZ\" INTEGER NOT NULL ," + // 8: minBloodFz
                "\"MAX_BLOOD_SS\" INTEGER NOT NULL ," + // 9: maxBloodSs
                "\"MIN_BLOOD_SS\" INTEGER NOT NULL ," + // 10: minBloodSs
                "\"AVG_BLOOD_FZ\" INTEGER NOT NULL ," + // 11: avgBloodFz
                "\"AVG_BLOOD_SS\" INTEGER NOT NULL ," + // 12: avgBloodSs
                "\"YEAR\" INTEGER NOT NULL ," + // 13: year
                "\"MONTH\" INTEGER NOT NULL ," + // 14: month
                "\"DAY\" INTEGER NOT NULL ," + // 15: day
                "\"DATA\" INTEGER NOT NULL ," + // 16: data
                "\"RE_MARK\" TEXT);"); // 17: reMark
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL throw; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_BLOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthBlood entity) {
        // Clearing first matters because a statement can be reused across inserts. A null String
        // skipped below must leave its parameter NULL rather than the previous entity's value.
        stmt.clearBindings();
        // SQLite has no boolean type, so true is stored as 1 and false as 0. readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String maxBlood = entity.getMaxBlood();
        // A null String is not bound at all; after clearBindings that parameter is NULL, which the
        // nullable TEXT column accepts.
        if (maxBlood != null) {
            stmt.bindString(2, maxBlood);
        }

        String minBlood = entity.getMinBlood();
        if (minBlood != null) {
            stmt.bindString(3, minBlood);
        }

        String avgBlood = entity.getAvgBlood();
        if (avgBlood != null) {
            stmt.bindString(4, avgBlood);
        }
        // Parameter n holds createTable column n-1. For example, parameter 5 is MAX_OXYGEN, which
        // is column index 4 and Properties ordinal 4. The int values widen to long without loss.
        stmt.bindLong(5, entity.getMaxOxygen());
        stmt.bindLong(6, entity.getMinOxygen());
        stmt.bindLong(7, entity.getAvgOxygen());
        stmt.bindLong(8, entity.getMaxBloodFz());
        stmt.bindLong(9, entity.getMinBloodFz());
        stmt.bindLong(10, entity.getMaxBloodSs());
        stmt.bindLong(11, entity.getMinBloodSs());
        stmt.bindLong(12, entity.getAvgBloodFz());
        stmt.bindLong(13, entity.getAvgBloodSs());
        stmt.bindLong(14, entity.getYear());
        stmt.bindLong(15, entity.getMonth());
        stmt.bindLong(16, entity.getDay());
        // data is the one long field; it is bound as is and read back with getLong, unlike the int
        // fields.
        stmt.bindLong(17, entity.getData());

        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(18, reMark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthBlood entity) {
        // This overload makes the same bindings as the DatabaseStatement one but works on
        // Android's SQLiteStatement directly. The two bodies must stay identical, or rows written
        // through each path would differ.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L : 0L);

        String maxBlood = entity.getMaxBlood();
        if (maxBlood != null) {
            stmt.bindString(2, maxBlood);
        }

        String minBlood = entity.getMinBlood();
        if (minBlood != null) {
            stmt.bindString(3, minBlood);
        }

        String avgBlood = entity.getAvgBlood();
        if (avgBlood != null) {
            stmt.bindString(4, avgBlood);
        }
        stmt.bindLong(5, entity.getMaxOxygen());
        stmt.bindLong(6, entity.getMinOxygen());
        stmt.bindLong(7, entity.getAvgOxygen());
        stmt.bindLong(8, entity.getMaxBloodFz());
        stmt.bindLong(9, entity.getMinBloodFz());
        stmt.bindLong(10, entity.getMaxBloodSs());
        stmt.bindLong(11, entity.getMinBloodSs());
        stmt.bindLong(12, entity.getAvgBloodFz());
        stmt.bindLong(13, entity.getAvgBloodSs());
        stmt.bindLong(14, entity.getYear());
        stmt.bindLong(15, entity.getMonth());
        stmt.bindLong(16, entity.getDay());
        stmt.bindLong(17, entity.getData());

        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(18, reMark);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is nothing to read because the table holds no key column; the cursor is not
        // touched.
        return null;
    }

    @Override
    public HealthBlood readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its createTable index. With offset 3, for instance
        // when three other columns come first in a joined row, isUploaded is read from column 3
        // and reMark from column 20.
        HealthBlood entity = new HealthBlood(
                cursor.getShort(offset + 0) != 0, // isUploaded
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // maxBlood
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // minBlood
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avgBlood
                cursor.getInt(offset + 4), // maxOxygen
                cursor.getInt(offset + 5), // minOxygen
                cursor.getInt(offset + 6), // avgOxygen
                cursor.getInt(offset + 7), // maxBloodFz
                cursor.getInt(offset + 8), // minBloodFz
                cursor.getInt(offset + 9), // maxBloodSs
                cursor.getInt(offset + 10), // minBloodSs
                cursor.getInt(offset + 11), // avgBloodFz
                cursor.getInt(offset + 12), // avgBloodSs
                cursor.getInt(offset + 13), // year
                cursor.getInt(offset + 14), // month
                cursor.getInt(offset + 15), // day
                cursor.getLong(offset + 16), // data
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // reMark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HealthBlood entity, int offset) {
        // Fills an existing instance instead of constructing one, using the same offsets as the
        // two-argument readEntity. The TEXT columns are checked with isNull first so that a stored
        // NULL becomes null explicitly, while the NOT NULL numeric columns are read directly.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMaxBlood(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMinBlood(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvgBlood(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxOxygen(cursor.getInt(offset + 4));
        entity.setMinOxygen(cursor.getInt(offset + 5));
        entity.setAvgOxygen(cursor.getInt(offset + 6));
        entity.setMaxBloodFz(cursor.getInt(offset + 7));
        entity.setMinBloodFz(cursor.getInt(offset + 8));
        entity.setMaxBloodSs(cursor.getInt(offset + 9));
        entity.setMinBloodSs(cursor.getInt(offset + 10));
        entity.setAvgBloodFz(cursor.getInt(offset + 11));
        entity.setAvgBloodSs(cursor.getInt(offset + 12));
        entity.setYear(cursor.getInt(offset + 13));
        entity.setMonth(cursor.getInt(offset + 14));
        entity.setDay(cursor.getInt(offset + 15));
        entity.setData(cursor.getLong(offset + 16));
        entity.setReMark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * The rowId SQLite assigns on insert is not written back to the entity, and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthBlood entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * Always returns null, which matches the Void key type.
     */
    @Override
    public Void getKey(HealthBlood entity) {
        return null;
    }

    /**
     * Returns false for every entity, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(HealthBlood entity) {
        return false;
    }

    /**
     * Returns the constant true; the result depends on no entity state.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity HealthBlood.*/
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag (false
         * throughout) and column name. The ordinals equal the createTable column indexes, and
         * query code such as Properties.IsUploaded.eq(false) uses the column name to build its
         * WHERE clause.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MaxBlood = new Property(1, String.class, "maxBlood", false, "MAX_BLOOD");
        public final static Property MinBlood = new Property(2, String.class, "minBlood", false, "MIN_BLOOD");
        public final static Property AvgBlood = new Property(3, String.class, "avgBlood", false, "AVG_BLOOD");
        public final static Property MaxOxygen = new Property(4, int.class, "maxOxygen", false, "MAX_OXYGEN");
        public final static Property MinOxygen = new Property(5, int.class, "minOxygen", false, "MIN_OXYGEN");
        public final static Property AvgOxygen = new Property(6, int.class, "avgOxygen", false, "AVG_OXYGEN");
        public final static Property MaxBloodFz = new Property(7, int.class, "maxBloodFz", false, "MAX_BLOOD_FZ");
        public final static Property MinBloodFz = new Property(8, int.class, "minBloodFz", false, "MIN_BLOOD_FZ");
        public final static Property MaxBloodSs = new Property(9, int.class, "maxBloodSs", false, "MAX_BLOOD_SS");
        public final static Property MinBloodSs = new Property(10, int.class, "minBloodSs", false, "MIN_BLOOD_SS");
        public final static Property AvgBloodFz = new Property(11, int.class, "avgBloodFz", false, "AVG_BLOOD_FZ");
        public final static Property AvgBloodSs = new Property(12, int.class, "avgBloodSs", false, "AVG_BLOOD_SS");
        public final static Property Year = new Property(13, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(14, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(15, int.class, "day", false, "DAY");
        /**
         * Declared as long.class to match the getLong read and setData. The other numeric
         * properties are int and are read with getInt.
         */
        public final static Property Data = new Property(16, long.class, "data", false, "DATA");
        public final static Property ReMark = new Property(17, String.class, "reMark", false, "RE_MARK");
    }

}
