/*
 * Maps PreMenstrual objects to rows of the PRE_MENSTRUAL SQLite table through the greenDAO
 * framework, which calls these overrides when it inserts, updates and loads rows. The ten int
 * fields keep one shared order across four places: Properties ordinals, createTable columns,
 * bindValues positions and readEntity cursor offsets. The entity has no primary key, so every key
 * hook returns null or false. createTable must run before any insert or query, and dropTable
 * removes the table together with its rows.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.views.calendarview.bean.PreMenstrual;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PreMenstrualDao extends AbstractDao<PreMenstrual, Void> {

    public static final String TABLENAME = "PRE_MENSTRUAL";

    /**
     * Properties of entity PreMenstrual.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name. The flag is false for all ten here. The ordinal equals the column's
         * position in createTable and its cursor offset in readEntity.
         */
        public final static Property StartMenstrualYear = new Property(0, int.class, "startMenstrualYear", false, "START_MENSTRUAL_YEAR");
        public final static Property StartMenstrualMonth = new Property(1, int.class, "startMenstrualMonth", false, "START_MENSTRUAL_MONTH");
        public final static Property StartMenstrualDay = new Property(2, int.class, "startMenstrualDay", false, "START_MENSTRUAL_DAY");
        public final static Property MenstrualCycle = new Property(3, int.class, "menstrualCycle", false, "MENSTRUAL_CYCLE");
        public final static Property MenstrualDuration = new Property(4, int.class, "menstrualDuration", false, "MENSTRUAL_DURATION");
        public final static Property DefultDuration = new Property(5, int.class, "defultDuration", false, "DEFULT_DURATION");
        public final static Property CalendarStartYear = new Property(6, int.class, "calendarStartYear", false, "CALENDAR_START_YEAR");
        public final static Property CalendarStartMonthr = new Property(7, int.class, "calendarStartMonthr", false, "CALENDAR_START_MONTHR");
        public final static Property CalendarEndYear = new Property(8, int.class, "calendarEndYear", false, "CALENDAR_END_YEAR");
        public final static Property CalendarEndMonth = new Property(9, int.class, "calendarEndMonth", false, "CALENDAR_END_MONTH");
    }

    public PreMenstrualDao(DaoConfig config) {
        super(config);
    }

    public PreMenstrualDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name. Without the
        // clause, running createTable on an existing table makes SQLite report an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is INTEGER NOT NULL. The int fields always satisfy this, since bindValues
        // binds all ten.
        db.execSQL("CREATE TABLE " + constraint + "\"PRE_MENSTRUAL\" (" +
                "\"START_MENSTRUAL_YEAR\" INTEGER NOT NULL ," + // 0: startMenstrualYear
                "\"START_MENSTRUAL_MONTH\" INTEGER NOT NULL ," + // 1: startMenstrualMonth
                "\"START_MENSTRUAL_DAY\" INTEGER NOT NULL ," + // 2: startMenstrualDay
                "\"MENSTRUAL_CYCLE\" INTEGER NOT NULL ," + // 3: menstrualCycle
                "\"MENSTRUAL_DURATION\" INTEGER NOT NULL ," + // 4: menstrualDuration
                "\"DEFULT_DURATION\" INTEGER NOT NULL ," + // 5: defultDuration
                "\"CALENDAR_START_YEAR\" INTEGER NOT NULL ," + // 6: calendarStartYear
                "\"CALENDAR_START_MONTHR\" INTEGER NOT NULL ," + // 7: calendarStartMonthr
                "\"CALENDAR_END_YEAR\" INTEGER NOT NULL ," + // 8: calendarEndYear
                "\"CALENDAR_END_MONTH\" INTEGER NOT NULL );"); // 9: calendarEndMonth
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that isn't there fails in SQLite; with true, the
        // statement does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRE_MENSTRUAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PreMenstrual entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartMenstrualYear());
        stmt.bindLong(2, entity.getStartMenstrualMonth());
        stmt.bindLong(3, entity.getStartMenstrualDay());
        stmt.bindLong(4, entity.getMenstrualCycle());
        stmt.bindLong(5, entity.getMenstrualDuration());
        stmt.bindLong(6, entity.getDefultDuration());
        stmt.bindLong(7, entity.getCalendarStartYear());
        stmt.bindLong(8, entity.getCalendarStartMonthr());
        stmt.bindLong(9, entity.getCalendarEndYear());
        stmt.bindLong(10, entity.getCalendarEndMonth());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PreMenstrual entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStartMenstrualYear());
        stmt.bindLong(2, entity.getStartMenstrualMonth());
        stmt.bindLong(3, entity.getStartMenstrualDay());
        stmt.bindLong(4, entity.getMenstrualCycle());
        stmt.bindLong(5, entity.getMenstrualDuration());
        stmt.bindLong(6, entity.getDefultDuration());
        stmt.bindLong(7, entity.getCalendarStartYear());
        stmt.bindLong(8, entity.getCalendarStartMonthr());
        stmt.bindLong(9, entity.getCalendarEndYear());
        stmt.bindLong(10, entity.getCalendarEndMonth());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public PreMenstrual readEntity(Cursor cursor, int offset) {
        PreMenstrual entity = new PreMenstrual(
                cursor.getInt(offset + 0), // startMenstrualYear
                cursor.getInt(offset + 1), // startMenstrualMonth
                cursor.getInt(offset + 2), // startMenstrualDay
                cursor.getInt(offset + 3), // menstrualCycle
                cursor.getInt(offset + 4), // menstrualDuration
                cursor.getInt(offset + 5), // defultDuration
                cursor.getInt(offset + 6), // calendarStartYear
                cursor.getInt(offset + 7), // calendarStartMonthr
                cursor.getInt(offset + 8), // calendarEndYear
                cursor.getInt(offset + 9) // calendarEndMonth
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PreMenstrual entity, int offset) {
        entity.setStartMenstrualYear(cursor.getInt(offset + 0));
        entity.setStartMenstrualMonth(cursor.getInt(offset + 1));
        entity.setStartMenstrualDay(cursor.getInt(offset + 2));
        entity.setMenstrualCycle(cursor.getInt(offset + 3));
        entity.setMenstrualDuration(cursor.getInt(offset + 4));
        entity.setDefultDuration(cursor.getInt(offset + 5));
        entity.setCalendarStartYear(cursor.getInt(offset + 6));
        entity.setCalendarStartMonthr(cursor.getInt(offset + 7));
        entity.setCalendarEndYear(cursor.getInt(offset + 8));
        entity.setCalendarEndMonth(cursor.getInt(offset + 9));
    }

    @Override
    protected final Void updateKeyAfterInsert(PreMenstrual entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(PreMenstrual entity) {
        return null;
    }

    @Override
    public boolean hasKey(PreMenstrual entity) {
        // Always false, so no instance is ever treated as already stored by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
