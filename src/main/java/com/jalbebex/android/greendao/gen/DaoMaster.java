/*
 * Defines a greenDAO schema at version 21 over one fixed list of 23 DAO classes, repeated in the
 * same order in each place that needs it: creating tables, dropping tables and registering
 * configs. A caller opens a Database, usually through an OpenHelper that creates every table on
 * first open. It wraps that Database in a DaoMaster, whose constructor builds one DaoConfig per
 * DAO class, and then calls newSession to get a DaoSession that uses those configs. DevOpenHelper
 * handles any version increase by dropping and recreating every table, so stored rows do not
 * survive an upgrade.
 */
package com.jalbebex.android.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {




    /**
     * 数据库的版本号
     */
    public static final int SCHEMA_VERSION = 21;

    /**
     * 通过 {@link DevOpenHelper} 打开可写数据库并创建会话
     */
    public static DaoSession newDevSession(Context context, String dbName) {
        // getWritableDb is what triggers onCreate or onUpgrade, so the tables exist before the
        // DaoMaster is built. Each call creates a new helper and a new master.
        Database db = new DevOpenHelper(context, dbName).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * 创建所有表
     */
    public static void createAllTables(Database db, boolean ifNotExists) {

        // With ifNotExists false, each call issues a plain CREATE TABLE and fails if that table
        // already exists. A new entity needs a line here, in dropAllTables and in the constructor,
        // or its table, its drop or its config will be missing.
        ECGItemInfoDao.createTable(db, ifNotExists);
        EcgRecordInfoDao.createTable(db, ifNotExists);
        HealthActivityDao.createTable(db, ifNotExists);
        HealthBloodDao.createTable(db, ifNotExists);
        HealthBloodItemDao.createTable(db, ifNotExists);
        HealthGpsItemDao.createTable(db, ifNotExists);
        HealthHeartRateDao.createTable(db, ifNotExists);
        HealthHeartRateItemDao.createTable(db, ifNotExists);
        HealthSleepDao.createTable(db, ifNotExists);
        HealthSleepItemDao.createTable(db, ifNotExists);
        HealthSportDao.createTable(db, ifNotExists);
        HealthSportItemDao.createTable(db, ifNotExists);
        TempDayInfoDao.createTable(db, ifNotExists);
        TempInfoDao.createTable(db, ifNotExists);

        DialDetailBDao.createTable(db, ifNotExists);
        DrinkWaterDayBeanDao.createTable(db, ifNotExists);
        DrinkWaterDayItemDao.createTable(db, ifNotExists);
        DrinkWaterGoalDao.createTable(db, ifNotExists);
        MainMenuSetDao.createTable(db, ifNotExists);
        WeightDataDao.createTable(db, ifNotExists);
        MedalDataDao.createTable(db, ifNotExists);
        PreMenstrualDao.createTable(db, ifNotExists);

        WomenHealthBeanDao.createTable(db, ifNotExists);

    }

    /**
     * 删除所有表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table absent from the old schema, for example one added in a later
        // version, does not make the DROP fail.
        ECGItemInfoDao.dropTable(db, ifExists);
        EcgRecordInfoDao.dropTable(db, ifExists);
        HealthActivityDao.dropTable(db, ifExists);
        HealthBloodDao.dropTable(db, ifExists);
        HealthBloodItemDao.dropTable(db, ifExists);
        HealthGpsItemDao.dropTable(db, ifExists);
        HealthHeartRateDao.dropTable(db, ifExists);
        HealthHeartRateItemDao.dropTable(db, ifExists);
        HealthSleepDao.dropTable(db, ifExists);
        HealthSleepItemDao.dropTable(db, ifExists);
        HealthSportDao.dropTable(db, ifExists);
        HealthSportItemDao.dropTable(db, ifExists);
        TempDayInfoDao.dropTable(db, ifExists);
        TempInfoDao.dropTable(db, ifExists);

        DialDetailBDao.dropTable(db, ifExists);
        DrinkWaterDayBeanDao.dropTable(db, ifExists);
        DrinkWaterDayItemDao.dropTable(db, ifExists);
        DrinkWaterGoalDao.dropTable(db, ifExists);
        MainMenuSetDao.dropTable(db, ifExists);
        WeightDataDao.dropTable(db, ifExists);
        MedalDataDao.dropTable(db, ifExists);
        PreMenstrualDao.dropTable(db, ifExists);

        WomenHealthBeanDao.dropTable(db, ifExists);

    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database so the rest of greenDAO works through the Database
        // interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // registerDaoClass builds a DaoConfig for each DAO class and stores it in daoConfigMap,
        // keyed by that class. DaoSession later looks up each of these 23 keys, so a class left
        // out here makes session creation fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(ECGItemInfoDao.class);
        registerDaoClass(EcgRecordInfoDao.class);
        registerDaoClass(HealthActivityDao.class);
        registerDaoClass(HealthBloodDao.class);
        registerDaoClass(HealthBloodItemDao.class);
        registerDaoClass(HealthGpsItemDao.class);
        registerDaoClass(HealthHeartRateDao.class);
        registerDaoClass(HealthHeartRateItemDao.class);
        registerDaoClass(HealthSleepDao.class);
        registerDaoClass(HealthSleepItemDao.class);
        registerDaoClass(HealthSportDao.class);
        registerDaoClass(HealthSportItemDao.class);
        registerDaoClass(TempDayInfoDao.class);
        registerDaoClass(TempInfoDao.class);

        registerDaoClass(DialDetailBDao.class);
        registerDaoClass(DrinkWaterDayBeanDao.class);
        registerDaoClass(DrinkWaterDayItemDao.class);
        registerDaoClass(DrinkWaterGoalDao.class);
        registerDaoClass(MainMenuSetDao.class);
        registerDaoClass(WeightDataDao.class);
        registerDaoClass(MedalDataDao.class);
        registerDaoClass(PreMenstrualDao.class);

        registerDaoClass(WomenHealthBeanDao.class);


    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session. Loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The given type is applied to every DAO config of the new session; IdentityScopeType.None
        // turns the entity cache off.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     *
     * 默认的数据库开启帮助类，使用版本号 {@link #SCHEMA_VERSION}，创建时建立所有表
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only when the database has no schema version yet, so none of the tables exist
            // and ifNotExists can be false.
            createAllTables(db, false);
        }
    }

    /**
     * 升级时删除所有表并重新创建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every stored row is lost here: after upgrading from any older version, all tables
            // are empty and match the current entity layout.
            dropAllTables(db, true);
            // Without this call the database would be marked version 21 but contain none of the
            // tables.
            onCreate(db);
        }
    }

}
