/*
 * Holds one set of DAOs that share a database and an identity-scope type, built from the config
 * map a DaoMaster prepares. The constructor clones each of the 23 registered DaoConfig objects and
 * sets up the entity cache on each clone for the requested scope type. It then creates one DAO per
 * config with a reference back to this session, and registers each DAO under its entity class. The
 * getters hand out those fixed DAO instances, and clear empties every cache at once.
 */
package com.jalbebex.android.greendao.gen;

import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.bean.HealthGpsItem;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.ui.device.bean.DrinkWaterGoal;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.calendarview.bean.WomenHealthBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a clone of the master's entry. Each holds this session's identity
     * scope for its entity type, and clear works through these fields.
     */
    private final DaoConfig eCGItemInfoDaoConfig;
    private final DaoConfig ecgRecordInfoDaoConfig;
    private final DaoConfig healthActivityDaoConfig;
    private final DaoConfig healthBloodDaoConfig;
    private final DaoConfig healthBloodItemDaoConfig;
    private final DaoConfig healthGpsItemDaoConfig;
    private final DaoConfig healthHeartRateDaoConfig;
    private final DaoConfig healthHeartRateItemDaoConfig;
    private final DaoConfig healthSleepDaoConfig;
    private final DaoConfig healthSleepItemDaoConfig;
    private final DaoConfig healthSportDaoConfig;
    private final DaoConfig healthSportItemDaoConfig;
    private final DaoConfig tempDayInfoDaoConfig;
    private final DaoConfig tempInfoDaoConfig;
    private final DaoConfig dialDetailBDaoConfig;
    private final DaoConfig drinkWaterDayBeanDaoConfig;
    private final DaoConfig drinkWaterDayItemDaoConfig;
    private final DaoConfig drinkWaterGoalDaoConfig;
    private final DaoConfig mainMenuSetDaoConfig;
    private final DaoConfig weightDataDaoConfig;
    private final DaoConfig medalDataDaoConfig;
    private final DaoConfig preMenstrualDaoConfig;

    private final DaoConfig womenHealthBeanDaoConfig;
    /**
     * Created once in the constructor and never replaced, so each getter returns the same instance
     * for the whole life of the session.
     */
    private final ECGItemInfoDao eCGItemInfoDao;
    private final EcgRecordInfoDao ecgRecordInfoDao;
    private final HealthActivityDao healthActivityDao;
    private final HealthBloodDao healthBloodDao;
    private final HealthBloodItemDao healthBloodItemDao;
    private final HealthGpsItemDao healthGpsItemDao;
    private final HealthHeartRateDao healthHeartRateDao;
    private final HealthHeartRateItemDao healthHeartRateItemDao;
    private final HealthSleepDao healthSleepDao;
    private final HealthSleepItemDao healthSleepItemDao;
    private final HealthSportDao healthSportDao;
    private final HealthSportItemDao healthSportItemDao;
    private final TempDayInfoDao tempDayInfoDao;
    private final TempInfoDao tempInfoDao;
    private final DialDetailBDao dialDetailBDao;
    private final DrinkWaterDayBeanDao drinkWaterDayBeanDao;
    private final DrinkWaterDayItemDao drinkWaterDayItemDao;
    private final DrinkWaterGoalDao drinkWaterGoalDao;
    private final MainMenuSetDao mainMenuSetDao;
    private final WeightDataDao weightDataDao;
    private final MedalDataDao medalDataDao;
    private final PreMenstrualDao preMenstrualDao;

    private final WomenHealthBeanDao womenHealthBeanDao;

    /**
     * daoConfigMap must contain each of the 23 DAO classes used below as a key, which the
     * DaoMaster constructor arranges. A missing key makes get return null, and the following clone
     * then throws a NullPointerException before any DAO exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // The base class keeps the database and the entity-to-DAO map that the registerDao calls
        // at the end of this constructor fill in.
        super(db);

        // The session works on a clone rather than on the master's config object, so
        // initIdentityScope below sets up the cache on this session's copy. Other sessions from
        // the same DaoMaster therefore do not see this session's cached entities.
        eCGItemInfoDaoConfig = daoConfigMap.get(ECGItemInfoDao.class).clone();
        // With IdentityScopeType.Session, loading key 5 twice through this DAO returns one cached
        // object; with None, no cache is created and each load builds a fresh object.
        eCGItemInfoDaoConfig.initIdentityScope(type);

        ecgRecordInfoDaoConfig = daoConfigMap.get(EcgRecordInfoDao.class).clone();
        ecgRecordInfoDaoConfig.initIdentityScope(type);

        healthActivityDaoConfig = daoConfigMap.get(HealthActivityDao.class).clone();
        healthActivityDaoConfig.initIdentityScope(type);

        healthBloodDaoConfig = daoConfigMap.get(HealthBloodDao.class).clone();
        healthBloodDaoConfig.initIdentityScope(type);

        healthBloodItemDaoConfig = daoConfigMap.get(HealthBloodItemDao.class).clone();
        healthBloodItemDaoConfig.initIdentityScope(type);

        healthGpsItemDaoConfig = daoConfigMap.get(HealthGpsItemDao.class).clone();
        healthGpsItemDaoConfig.initIdentityScope(type);

        healthHeartRateDaoConfig = daoConfigMap.get(HealthHeartRateDao.class).clone();
        healthHeartRateDaoConfig.initIdentityScope(type);

        healthHeartRateItemDaoConfig = daoConfigMap.get(HealthHeartRateItemDao.class).clone();
        healthHeartRateItemDaoConfig.initIdentityScope(type);

        healthSleepDaoConfig = daoConfigMap.get(HealthSleepDao.class).clone();
        healthSleepDaoConfig.initIdentityScope(type);

        healthSleepItemDaoConfig = daoConfigMap.get(HealthSleepItemDao.class).clone();
        healthSleepItemDaoConfig.initIdentityScope(type);

        healthSportDaoConfig = daoConfigMap.get(HealthSportDao.class).clone();
        healthSportDaoConfig.initIdentityScope(type);

        healthSportItemDaoConfig = daoConfigMap.get(HealthSportItemDao.class).clone();
        healthSportItemDaoConfig.initIdentityScope(type);

        tempDayInfoDaoConfig = daoConfigMap.get(TempDayInfoDao.class).clone();
        tempDayInfoDaoConfig.initIdentityScope(type);

        tempInfoDaoConfig = daoConfigMap.get(TempInfoDao.class).clone();
        tempInfoDaoConfig.initIdentityScope(type);

        dialDetailBDaoConfig = daoConfigMap.get(DialDetailBDao.class).clone();
        dialDetailBDaoConfig.initIdentityScope(type);

        drinkWaterDayBeanDaoConfig = daoConfigMap.get(DrinkWaterDayBeanDao.class).clone();
        drinkWaterDayBeanDaoConfig.initIdentityScope(type);

        drinkWaterDayItemDaoConfig = daoConfigMap.get(DrinkWaterDayItemDao.class).clone();
        drinkWaterDayItemDaoConfig.initIdentityScope(type);

        drinkWaterGoalDaoConfig = daoConfigMap.get(DrinkWaterGoalDao.class).clone();
        drinkWaterGoalDaoConfig.initIdentityScope(type);

        mainMenuSetDaoConfig = daoConfigMap.get(MainMenuSetDao.class).clone();
        mainMenuSetDaoConfig.initIdentityScope(type);

        weightDataDaoConfig = daoConfigMap.get(WeightDataDao.class).clone();
        weightDataDaoConfig.initIdentityScope(type);

        medalDataDaoConfig = daoConfigMap.get(MedalDataDao.class).clone();
        medalDataDaoConfig.initIdentityScope(type);

        preMenstrualDaoConfig = daoConfigMap.get(PreMenstrualDao.class).clone();
        preMenstrualDaoConfig.initIdentityScope(type);
        // The last config follows the same clone-then-init pattern. Every config must be
        // initialized before its DAO is constructed on the next lines.
        womenHealthBeanDaoConfig = daoConfigMap.get(WomenHealthBeanDao.class).clone();
        womenHealthBeanDaoConfig.initIdentityScope(type);

        // Each DAO receives its config and this session. The DAO constructor reads the config's
        // identity scope at this point, so initializing a config after its DAO was built would
        // leave that DAO without the cache.
        eCGItemInfoDao = new ECGItemInfoDao(eCGItemInfoDaoConfig, this);
        ecgRecordInfoDao = new EcgRecordInfoDao(ecgRecordInfoDaoConfig, this);
        healthActivityDao = new HealthActivityDao(healthActivityDaoConfig, this);
        healthBloodDao = new HealthBloodDao(healthBloodDaoConfig, this);
        healthBloodItemDao = new HealthBloodItemDao(healthBloodItemDaoConfig, this);
        healthGpsItemDao = new HealthGpsItemDao(healthGpsItemDaoConfig, this);
        healthHeartRateDao = new HealthHeartRateDao(healthHeartRateDaoConfig, this);
        healthHeartRateItemDao = new HealthHeartRateItemDao(healthHeartRateItemDaoConfig, this);
        healthSleepDao = new HealthSleepDao(healthSleepDaoConfig, this);
        healthSleepItemDao = new HealthSleepItemDao(healthSleepItemDaoConfig, this);
        healthSportDao = new HealthSportDao(healthSportDaoConfig, this);
        healthSportItemDao = new HealthSportItemDao(healthSportItemDaoConfig, this);
        tempDayInfoDao = new TempDayInfoDao(tempDayInfoDaoConfig, this);
        tempInfoDao = new TempInfoDao(tempInfoDaoConfig, this);
        dialDetailBDao = new DialDetailBDao(dialDetailBDaoConfig, this);
        drinkWaterDayBeanDao = new DrinkWaterDayBeanDao(drinkWaterDayBeanDaoConfig, this);
        drinkWaterDayItemDao = new DrinkWaterDayItemDao(drinkWaterDayItemDaoConfig, this);
        drinkWaterGoalDao = new DrinkWaterGoalDao(drinkWaterGoalDaoConfig, this);
        mainMenuSetDao = new MainMenuSetDao(mainMenuSetDaoConfig, this);
        weightDataDao = new WeightDataDao(weightDataDaoConfig, this);
        medalDataDao = new MedalDataDao(medalDataDaoConfig, this);
        preMenstrualDao = new PreMenstrualDao(preMenstrualDaoConfig, this);

        womenHealthBeanDao = new WomenHealthBeanDao(womenHealthBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO, so the session's generic methods, such as
        // insert(entity) or load(Class, key), can find the right DAO from an object's class. An
        // entity type left out here would work only through its getter.
        registerDao(ECGItemInfo.class, eCGItemInfoDao);
        registerDao(EcgRecordInfo.class, ecgRecordInfoDao);
        registerDao(HealthActivity.class, healthActivityDao);
        registerDao(HealthBlood.class, healthBloodDao);
        registerDao(HealthBloodItem.class, healthBloodItemDao);
        registerDao(HealthGpsItem.class, healthGpsItemDao);
        registerDao(HealthHeartRate.class, healthHeartRateDao);
        registerDao(HealthHeartRateItem.class, healthHeartRateItemDao);
        registerDao(HealthSleep.class, healthSleepDao);
        registerDao(HealthSleepItem.class, healthSleepItemDao);
        registerDao(HealthSport.class, healthSportDao);
        registerDao(HealthSportItem.class, healthSportItemDao);
        registerDao(TempDayInfo.class, tempDayInfoDao);
        registerDao(TempInfo.class, tempInfoDao);
        registerDao(DialDetailB.class, dialDetailBDao);
        registerDao(DrinkWaterDayBean.class, drinkWaterDayBeanDao);
        registerDao(DrinkWaterDayItem.class, drinkWaterDayItemDao);
        registerDao(DrinkWaterGoal.class, drinkWaterGoalDao);
        registerDao(MainMenuSet.class, mainMenuSetDao);
        registerDao(WeightData.class, weightDataDao);
        registerDao(MedalData.class, medalDataDao);
        registerDao(PreMenstrual.class, preMenstrualDao);

        registerDao(WomenHealthBean.class, womenHealthBeanDao);
    }

    /**
     * Empties each config's identity scope. Later loads read rows from the database again and
     * return new objects, while objects already handed out keep their current field values but are
     * no longer the cached copies. Example: load key 5 as object A, call clear, load key 5 again,
     * and the result is a different object B.
     */
    public void clear() {
        eCGItemInfoDaoConfig.clearIdentityScope();
        ecgRecordInfoDaoConfig.clearIdentityScope();
        healthActivityDaoConfig.clearIdentityScope();
        healthBloodDaoConfig.clearIdentityScope();
        healthBloodItemDaoConfig.clearIdentityScope();
        healthGpsItemDaoConfig.clearIdentityScope();
        healthHeartRateDaoConfig.clearIdentityScope();
        healthHeartRateItemDaoConfig.clearIdentityScope();
        healthSleepDaoConfig.clearIdentityScope();
        healthSleepItemDaoConfig.clearIdentityScope();
        healthSportDaoConfig.clearIdentityScope();
        healthSportItemDaoConfig.clearIdentityScope();
        tempDayInfoDaoConfig.clearIdentityScope();
        tempInfoDaoConfig.clearIdentityScope();

        dialDetailBDaoConfig.clearIdentityScope();
        drinkWaterDayBeanDaoConfig.clearIdentityScope();
        drinkWaterDayItemDaoConfig.clearIdentityScope();
        drinkWaterGoalDaoConfig.clearIdentityScope();
        mainMenuSetDaoConfig.clearIdentityScope();
        weightDataDaoConfig.clearIdentityScope();
        medalDataDaoConfig.clearIdentityScope();
        preMenstrualDaoConfig.clearIdentityScope();
        womenHealthBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns a DAO field fixed in the constructor. Calling one twice returns the same
     * object, which shares this session's cache with every other caller of the session.
     */
    public ECGItemInfoDao getECGItemInfoDao() {
        return eCGItemInfoDao;
    }

    public EcgRecordInfoDao getEcgRecordInfoDao() {
        return ecgRecordInfoDao;
    }

    public HealthActivityDao getHealthActivityDao() {
        return healthActivityDao;
    }

    public HealthBloodDao getHealthBloodDao() {
        return healthBloodDao;
    }

    public HealthBloodItemDao getHealthBloodItemDao() {
        return healthBloodItemDao;
    }

    public HealthGpsItemDao getHealthGpsItemDao() {
        return healthGpsItemDao;
    }

    public HealthHeartRateDao getHealthHeartRateDao() {
        return healthHeartRateDao;
    }

    public HealthHeartRateItemDao getHealthHeartRateItemDao() {
        return healthHeartRateItemDao;
    }

    public HealthSleepDao getHealthSleepDao() {
        return healthSleepDao;
    }

    public HealthSleepItemDao getHealthSleepItemDao() {
        return healthSleepItemDao;
    }

    public HealthSportDao getHealthSportDao() {
        return healthSportDao;
    }

    public HealthSportItemDao getHealthSportItemDao() {
        return healthSportItemDao;
    }

    public TempDayInfoDao getTempDayInfoDao() {
        return tempDayInfoDao;
    }

    public TempInfoDao getTempInfoDao() {
        return tempInfoDao;
    }

    public DialDetailBDao getDialDetailBDao() {
        return dialDetailBDao;
    }

    public DrinkWaterDayBeanDao getDrinkWaterDayBeanDao() {
        return drinkWaterDayBeanDao;
    }

    public DrinkWaterDayItemDao getDrinkWaterDayItemDao() {
        return drinkWaterDayItemDao;
    }

    public DrinkWaterGoalDao getDrinkWaterGoalDao() {
        return drinkWaterGoalDao;
    }

    public MainMenuSetDao getMainMenuSetDao() {
        return mainMenuSetDao;
    }

    public WeightDataDao getWeightDataDao() {
        return weightDataDao;
    }

    public MedalDataDao getMedalDataDao() {
        return medalDataDao;
    }

    public PreMenstrualDao getPreMenstrualDao() {
        return preMenstrualDao;
    }

    /**
     * A new entity type needs a config field, a DAO field, a clone-and-init pair, a constructor
     * call, a registerDao line and a getter here. It also needs the matching createTable,
     * dropTable and registerDaoClass lines in DaoMaster.
     */
    public WomenHealthBeanDao getWomenHealthBeanDao() {
        return womenHealthBeanDao;
    }
}
