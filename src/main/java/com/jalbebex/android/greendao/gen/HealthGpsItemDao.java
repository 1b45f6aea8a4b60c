/*
 * Persists HealthGpsItem objects in the HEALTH_GPS_ITEM table. Each is a position sample with
 * longitude and latitude plus a MAC address, start date text, numeric DATE, user id and remark.
 * Unlike the two blood tables, only IS_UPLOADED is NOT NULL. The other seven columns are nullable
 * and the entity holds them as String, Double or Long, so writes skip null fields and reads check
 * isNull before each one. Column index, bind index minus one, cursor offset and Properties ordinal
 * all name the same field.
 */
package com.jalbebex.android.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalbebex.android.greendao.bean.HealthGpsItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEALTH_GPS_ITEM".
*/
public class HealthGpsItemDao extends AbstractDao<HealthGpsItem, Void> {

    /**
     * This must match the name quoted in createTable and dropTable, which do not reference the
     * constant.
     */
    public static final String TABLENAME = "HEALTH_GPS_ITEM";

    public HealthGpsItemDao(DaoConfig config) {
        super(config);
    }

    public HealthGpsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LONGITUDE and LATITUDE are REAL, so coordinates round-trip as double. DATE is INTEGER
        // without NOT NULL so it can hold a null Long. IF NOT EXISTS is added only when
        // ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_GPS_ITEM\" (" +
                "\"IS_UPLOADED\" INTEGER NOT NULL ," + // 0: isUploaded
                "\"MAC_ADDRESS\" TEXT," + // 1: macAddress
                "\"START_DATE\" TEXT," + // 2: startDate
                "\"LONGITUDE\" REAL," + // 3: longitude
                "\"LATITUDE\" REAL," + // 4: latitude
                "\"DATE\" INTEGER," + // 5: date
                "\"USER_ID\" TEXT," + // 6: userId
                "\"REMARK\" TEXT);"); // 7: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_GPS_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthGpsItem entity) {
        // Clearing matters here because most fields may be null and are skipped. A skipped
        // parameter must be NULL, not the value from the previous row.
        stmt.clearBindings();
        // true is stored as 1 and false as 0, and the read treats any nonzero value as true.
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        // Unboxing a null Double into bindDouble would throw a NullPointerException, so the check
        // must come first. A null longitude leaves parameter 4 NULL.
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        // The nullable Long date follows the same rule: a value binds as is, and null leaves DATE
        // NULL.
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthGpsItem entity) {
        // This mirrors the DatabaseStatement overload on SQLiteStatement; the null checks and
        // indexes must stay the same in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getIsUploaded() ? 1L: 0L);
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(2, macAddress);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(4, longitude);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(6, date);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so null is returned without reading the cursor.
        return null;
    }    

    @Override
    public HealthGpsItem readEntity(Cursor cursor, int offset) {
        // Every nullable column is tested with isNull before it is read, because getDouble and
        // getLong return primitives and can never yield null. Without the test, a missing
        // coordinate would come back as a number instead of null.
        HealthGpsItem entity = new HealthGpsItem(
            cursor.getShort(offset + 0) != 0, // isUploaded
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // macAddress
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startDate
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // longitude
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // latitude
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // remark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HealthGpsItem entity, int offset) {
        // Refills an existing instance with the same null handling and offsets as the two-argument
        // readEntity.
        entity.setIsUploaded(cursor.getShort(offset + 0) != 0);
        entity.setMacAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLongitude(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * The rowId from the insert is not stored on the entity, and null is returned.
     */
    @Override
    protected final Void updateKeyAfterInsert(HealthGpsItem entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(HealthGpsItem entity) {
        return null;
    }

    /**
     * Returns false for every entity, matching getKey returning null.
     */
    @Override
    public boolean hasKey(HealthGpsItem entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity HealthGpsItem.*/
    public static class Properties {
        /**
         * The nullable numeric columns are typed with the wrapper classes Double.class and
         * Long.class to match the entity's getters, and IsUploaded is the only primitive type. The
         * ordinals equal the createTable column indexes.
         */
        public final static Property IsUploaded = new Property(0, boolean.class, "isUploaded", false, "IS_UPLOADED");
        public final static Property MacAddress = new Property(1, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property StartDate = new Property(2, String.class, "startDate", false, "START_DATE");
        public final static Property Longitude = new Property(3, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Date = new Property(5, Long.class, "date", false, "DATE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
    }

}
