/*
 * Pulls a signed-in user's health history from the server into the local greenDAO tables, and
 * handles logout and server-side data clearing for the account screen. Each download method reads
 * its own SharedPreferences cursor, falling back to the user's register time. It sends that cursor
 * to UserHttp, replaces or merges the matching day or record rows on success, and moves the cursor
 * forward. All eight download callbacks report to downSuccess, directly or through downFailed,
 * which counts to eight before hiding the loading view. Blood starts the oxygen download, and both
 * write the same daily and detail blood tables, so each merges rather than overwrites the other's
 * fields.
 */
package com.jalbebex.android.persenter.mine;

import android.text.TextUtils;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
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
import com.jalbebex.android.greendao.gen.ECGItemInfoDao;
import com.jalbebex.android.greendao.gen.EcgRecordInfoDao;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthBloodDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthGpsItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSleepDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.greendao.gen.TempDayInfoDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.ActivityItem;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.LoginHttp;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.ui.mine.bean.ResultEcg;
import com.jalbebex.android.ui.mine.bean.ResultHeart;
import com.jalbebex.android.ui.mine.bean.ResultSleep;
import com.jalbebex.android.ui.mine.bean.ResultSport;
import com.jalbebex.android.ui.mine.bean.ResultSteps;
import com.jalbebex.android.ui.mine.bean.ResultTemp;
import com.jalbebex.android.ui.sport.bean.SpeedItem;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SharePreferenceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Presenter behind AccountContract.View. mView and addDisposable come from BasePersenter, and
 * every request hands its Disposable to addDisposable in onSubscribe. The two counter fields are
 * the only state kept between calls and are shared by all download callbacks, so a second sync
 * round started before the first has reported eight times would mix its reports into the same
 * count.
 */
public class AccountPresenter extends BasePersenter<AccountContract.View> implements AccountContract.Presenter {
    /**
     * Number of download callbacks that have reported since the last reset; see downSuccess.
     */
    private int downSuccessCount;
    /**
     * Set by downFailed when any download in the current round fails. downSuccess reads it on the
     * eighth report to decide whether to show the finish message, then clears it together with the
     * counter.
     */
    private boolean downHadFailure;
    /**
     * Asks the server to end the session. The loading view is shown first and hidden in both
     * onSuccess and onFailure. The view decides what happens next and receives the failure code
     * but not the message.
     */
    @Override
    public void loginOut() {
        mView.showLoadingFalse();
        LoginHttp.loginOut(new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> response) {
                mView.hideLoading();
                mView.loginOutSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.loginOutFaild(code);
            }

            // Nothing to do here because both outcome callbacks already hide the loading view.
            @Override
            public void onFinish() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Asks the server to erase the account's stored data; this method touches no local table. The
     * view receives clearSuccess, or clearFaild with the failure code.
     */
    @Override
    public void clearUserData() {
        mView.showLoadingFalse();
        LoginHttp.clearUserData(new ApiCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> response) {
                mView.hideLoading();
                mView.clearSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mView.hideLoading();
                mView.clearFaild(code);
            }

            // Unlike loginOut, onFinish also hides the loading view, so hideLoading can run twice
            // for one request: once from the outcome callback and once here.
            @Override
            public void onFinish() {
                mView.hideLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }
        });
    }

    /**
     * Downloads daily step totals and per-time step details changed since the stored cursor under
     * update_time_step. When the cursor is empty the register time is sent, and when that is null
     * too the literal "0" is sent, so the request always carries a value.
     */
    @Override
    public void downloadSteps() {
        // The cursor is read with "" as its default, so a first sync falls through to the register
        // time.
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_step","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        // Copied into an effectively final local so the anonymous callback can compare each
        // record's update time against the starting cursor.
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadSteps(lastUpdateTime, new ApiCallback<BaseBean<List<ResultSteps>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultSteps>> response) {
                // The report to downSuccess happens before any rows are written, so the round's
                // count does not depend on what the response contains.
                downSuccess();
                List<ResultSteps> data=response.getData();
                // A null or empty data list writes nothing and leaves the cursor where it was.
                if (null != data && data.size() > 0) {
                    HealthSportDao healthSportDao=AppApplication.getInstance().getDaoSession().getHealthSportDao();
                    HealthSportItemDao healthSportItemDao=AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
                    // Both DAOs are fetched once per response and reused for every record in it.
                    for (ResultSteps resultSteps : data) {
                        /**  记录最最新的同步时间  */
                        if (finalLastUpdateTime.compareTo(resultSteps.getUpdateTime()) < 0) {
                            // The comparison is lexicographic String.compareTo against the
                            // starting cursor, not against the value just stored. Among records
                            // newer than the start, the last one in response order is the value
                            // that stays saved. Lexicographic order only follows time order when
                            // both strings share one fixed-width format.
                            SharePreferenceUtils.putString("update_time_step", resultSteps.getUpdateTime());
                        }
                        // Save steps
                        int mYear=0;
                        int mMonth=0;
                        int mDay=0;
                        // The day stays at year, month and day 0 when dateTime is empty. Otherwise
                        // dateTime is split on "-" into year, month and day, so it must hold at
                        // least three dash-separated integers or the parse or the array index
                        // throws.
                        HealthSport healthSport=new HealthSport();
                        healthSport.setTotalStepCount(resultSteps.getStep());
                        healthSport.setTotalDistance(resultSteps.getDistance());
                        healthSport.setTotalCalory(resultSteps.getCalories());
                        if (!TextUtils.isEmpty(resultSteps.getDateTime())){
                            mYear= Integer.parseInt(resultSteps.getDateTime().split("-")[0]);//年
                            mMonth=Integer.parseInt(resultSteps.getDateTime().split("-")[1]);//月
                            mDay= Integer.parseInt(resultSteps.getDateTime().split("-")[2]);//日
                        }
                        healthSport.setYear(mYear);
                        healthSport.setMonth(mMonth);
                        healthSport.setDay(mDay);
                        // ProDbUtils.getDate receives the month exactly as parsed, while the
                        // Calendar code for details below subtracts one because Calendar.MONTH
                        // starts at 0.
                        healthSport.setDate(ProDbUtils.getDate(mYear,mMonth,mDay).getTime());
                        // Marked as uploaded because these values came from the server.
                        healthSport.setIsUploaded(true);
                        // Deleting every row with the same year, month and day before the insert
                        // keeps one summary per day. Re-downloading a day replaces that day's row
                        // instead of adding a second one.
                        healthSportDao.queryBuilder().where(
                                HealthSportDao.Properties.Year.eq(healthSport.getYear()),
                                HealthSportDao.Properties.Month.eq(healthSport.getMonth()),
                                HealthSportDao.Properties.Day.eq(healthSport.getDay())
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthSportDao.insert(healthSport);
                        //步数明细数据 List<HealthSportItem>

                        List<HealthSportItem>healthSportItemList=new ArrayList<>();
                        // Step details are a comma-separated list of pipe-separated fields. Field
                        // 0 is "HH:mm", 2 the step count, 3 the distance and 4 the calories; field
                        // 1 is not read. For example, "08:15|0|120|85.5|3.2" becomes 8:15 with 120
                        // steps, 85.5 distance and 3.2 calories. The detail delete and insert sit
                        // inside this check, so a record with empty details leaves that day's
                        // stored detail rows untouched.
                        if (!TextUtils.isEmpty(resultSteps.getDetails())){
                            String[]steplist=resultSteps.getDetails().split(",");
                            for (String firstStep:steplist) {
                                String[]stepArr = firstStep.split("\\|");
                                HealthSportItem healthSportItem=new HealthSportItem();

                                healthSportItem.setStepCount(Integer.parseInt(stepArr[2]));
                                // Distance and calories are parsed as double and narrowed to float
                                // for the entity fields.
                                healthSportItem.setDistance(((float) Double.parseDouble(stepArr[3])));                                healthSportItem.setCalory( ((float) Double.parseDouble(stepArr[4])));
                                healthSportItem.setYear(mYear);
                                healthSportItem.setMonth(mMonth);
                                healthSportItem.setDay(mDay);
                                // Each item gets a fresh Calendar whose year, month, day, hour,
                                // minute and second are overwritten from the record. For example,
                                // month 3 with "08:15" sets MONTH 2, HOUR_OF_DAY 8 and MINUTE 15.
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, mYear);
                                calendar.set(Calendar.MONTH, mMonth - 1);
                                calendar.set(Calendar.DATE, mDay);
                                calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(stepArr[0].split(":")[0]));
                                calendar.set(Calendar.MINUTE,Integer.parseInt(stepArr[0].split(":")[1]));
                                calendar.set(Calendar.SECOND, 0);
                                healthSportItem.setHour(Integer.parseInt((stepArr[0]).split(":")[0]));
                                healthSportItem.setMinute(Integer.parseInt((stepArr[0]).split(":")[1]));
                                healthSportItem.setDate(calendar.getTimeInMillis());
                                healthSportItemList.add(healthSportItem);
                            }
                            // The day's detail rows are removed and the parsed list is inserted in
                            // one transaction. After a download with details, the stored rows for
                            // that day are exactly the downloaded list.
                            healthSportItemDao.queryBuilder().where(HealthSportItemDao.Properties.Year.eq(mYear),
                                    HealthSportItemDao.Properties.Month.eq(mMonth),
                                    HealthSportItemDao.Properties.Day.eq(mDay)
                            ).buildDelete().executeDeleteWithoutDetachingEntities();
                            healthSportItemDao.insertInTx(healthSportItemList);

                        }
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Downloads daily heart-rate max, min and average plus detail points since update_time_heart.
     * It uses the same cursor fallback and date parsing as downloadSteps.
     */
    @Override
    public void downloadHeart() {
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_heart","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadHeart(lastUpdateTime, new ApiCallback<BaseBean<List<ResultHeart>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultHeart>> response) {
                downSuccess();
                List<ResultHeart> data = response.getData();
                if (null != data && data.size() > 0) {
                    HealthHeartRateDao healthHeartRateDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
                    HealthHeartRateItemDao heartRateItemDao = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao();
                    for (ResultHeart one : data) {
                        // 记录最新的同步时间
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_heart", one.getUpdateTime());
                        }
                        int mYear = 0;
                        int mMonth = 0; // Month of year
                        int mDay = 0;   // Day of month
                        HealthHeartRate healthHeartRate = new HealthHeartRate();
                        healthHeartRate.setMaxHr(one.getMax());
                        healthHeartRate.setMinHr(one.getMin());
                        healthHeartRate.setAvgHr(one.getAvg());
                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            mYear = Integer.parseInt(one.getDateTime().split("-")[0]);//年
                            mMonth = Integer.parseInt(one.getDateTime().split("-")[1]);//月
                            mDay = Integer.parseInt(one.getDateTime().split("-")[2]);//日
                        }

                        healthHeartRate.setYear(mYear);
                        healthHeartRate.setMonth(mMonth);
                        healthHeartRate.setDay(mDay);
                        healthHeartRate.setDate(ProDbUtils.getDate(mYear, mMonth, mDay).getTime());
                        healthHeartRate.setIsUploaded(true);
                        healthHeartRateDao.queryBuilder().where(
                                HealthHeartRateDao.Properties.Year.eq(healthHeartRate.getYear()),
                                HealthHeartRateDao.Properties.Month.eq(healthHeartRate.getMonth()),
                                HealthHeartRateDao.Properties.Day.eq(healthHeartRate.getDay())
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthHeartRateDao.insert(healthHeartRate);
                        // 每十五分钟间隔记录的心率明细数据 List<HealthHeartRateItem>
                        List<HealthHeartRateItem> heartRates = new ArrayList<>();
                        // Heart details are "HH:mm|value" entries, with field 1 as the rate. For
                        // example, "14:30|72" stores 72 at hour 14, minute 30.
                        if (!TextUtils.isEmpty(one.getDetails())) {
                            String[] heartRateList = one.getDetails().split(",");
                            for (String str : heartRateList) {
                                HealthHeartRateItem heartRate = new HealthHeartRateItem();
                                String[] heartRateArr = str.split("\\|");
                                heartRate.setHeartRaveValue(Integer.parseInt(heartRateArr[1]));
                                heartRate.setYear(mYear);
                                heartRate.setMonth(mMonth);
                                heartRate.setDay(mDay);
                                // The 15-minute offset is a fixed value for every item and is not
                                // read from the entry.
                                heartRate.setOffsetMinute(15);
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, mYear);
                                calendar.set(Calendar.MONTH, mMonth - 1);
                                calendar.set(Calendar.DATE, mDay);
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(heartRateArr[0].split(":")[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(heartRateArr[0].split(":")[1]));
                                calendar.set(Calendar.SECOND, 0);
                                heartRate.setHour(Integer.parseInt((heartRateArr[0]).split(":")[0]));
                                heartRate.setMinuter(Integer.parseInt((heartRateArr[0]).split(":")[1]));
                                heartRate.setDate(calendar.getTimeInMillis());
                                heartRates.add(heartRate);
                            }
                        }
                        // This delete and insert run even when details are empty. An empty detail
                        // string therefore clears that day's stored points, unlike downloadSteps,
                        // which keeps them.
                        heartRateItemDao.queryBuilder().where(HealthHeartRateItemDao.Properties.Year.eq(mYear),
                                HealthHeartRateItemDao.Properties.Month.eq(mMonth),
                                HealthHeartRateItemDao.Properties.Day.eq(mDay)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        heartRateItemDao.insertInTx(heartRates);

                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Downloads daily blood-pressure figures and detail readings since update_time_press. The
     * response reuses the ResultHeart bean, read through its DBP and SBP getters. Once the
     * response is handled, whether it succeeded or failed, downloadOxygen is started.
     */
    @Override
    public void downloadBlood() {
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_press","");
        if (TextUtils.isEmpty(lastUpdateTime)||lastUpdateTime==null){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }

        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadBlood(lastUpdateTime, new ApiCallback<BaseBean<List<ResultHeart>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultHeart>> response) {
                downSuccess();
                List<ResultHeart> data = response.getData();
                if (null != data && data.size() > 0) {
                    HealthBloodDao healthBloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
                    HealthBloodItemDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
                    for (ResultHeart one : data) {
                        /**记录最新的同步时间*/
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_press", one.getUpdateTime());
                        }

                        int mYear = 0;
                        int mMonth = 0; // Month of year
                        int mDay = 0;   // Day of month

                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            mYear = Integer.parseInt(one.getDateTime().split("-")[0]);//年
                            mMonth = Integer.parseInt(one.getDateTime().split("-")[1]);//月
                            mDay = Integer.parseInt(one.getDateTime().split("-")[2]);//日
                        }
                        // The day's existing summary is loaded first so that fields this method
                        // does not set, such as the oxygen values from downloadOxygen, carry over
                        // into the row re-inserted below. greenDAO's unique() returns null when no
                        // row matches and throws when several do. The delete-then-insert below
                        // keeps one row per day so this lookup stays valid.
                        HealthBlood healthBlood = healthBloodDao.queryBuilder().where(
                                HealthBloodDao.Properties.Year.eq(mYear),
                                HealthBloodDao.Properties.Month.eq(mMonth),
                                HealthBloodDao.Properties.Day.eq(mDay)
                        ).build().unique();
                        if (null == healthBlood) {
                            healthBlood = new HealthBlood();
                        }
                        healthBlood.setYear(mYear);
                        healthBlood.setMonth(mMonth);
                        healthBlood.setDay(mDay);
                        healthBlood.setData(ProDbUtils.getDate(mYear, mMonth, mDay).getTime());
                        healthBlood.setIsUploaded(true);
                        // DBP values go to the Fz fields and SBP values to the Ss fields.
                        healthBlood.setMaxBloodFz(one.getMaxDBP());
                        healthBlood.setMinBloodFz(one.getMinDBP());
                        healthBlood.setAvgBloodFz(one.getAvgDBP() );
                        healthBlood.setMaxBloodSs(one.getMaxSBP() );
                        healthBlood.setMinBloodSs(one.getMinSBP() );
                        healthBlood.setAvgBloodSs(one.getAvgSBP() );
                        // The day's row is deleted, then the merged object is inserted, so the
                        // table keeps a single summary per day.
                        healthBloodDao.queryBuilder().where(HealthBloodDao.Properties.Year.eq(mYear),
                                HealthBloodDao.Properties.Month.eq(mMonth),
                                HealthBloodDao.Properties.Day.eq(mDay)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthBloodDao.insert(healthBlood);
                        // 当天已有的血压明细数据
                        List<HealthBloodItem> bloodPressDbsTemp = healthBloodItemDao.queryBuilder()
                                .where(
                                        HealthBloodItemDao.Properties.Year.eq(mYear),
                                        HealthBloodItemDao.Properties.Month.eq(mMonth),
                                        HealthBloodItemDao.Properties.Day.eq(mDay)
                                ).orderAsc(HealthBloodItemDao.Properties.Date).build().list();
                        // New detail points collect here, while points already stored are edited
                        // in place. Readings stored for the day therefore keep their oxygen
                        // values.
                        List<HealthBloodItem> bloodPressAddDbs = new ArrayList<>();
                        if (null == bloodPressDbsTemp || bloodPressDbsTemp.size() == 0) {
                            //如果已有的数据为空，则直接保存列表
                            bloodPressDbsTemp = new ArrayList<>();
                        }
                        // Blood details are "HH:mm|a|b" entries; field 1 fills the Fz value and
                        // field 2 the Ss value. An entry matches a stored item only on hour and
                        // minute. For example, "09:30|80|120" updates a stored 09:30 item instead
                        // of adding a second one.
                        if (!TextUtils.isEmpty(one.getDetails())) {
                            String[] bloodPressList = one.getDetails().split(",");
                            for (String str : bloodPressList) {
                                String[] bloodPressArr = str.split("\\|");
                                // This Calendar only supplies the Date of newly created items;
                                // matched items keep the Date they were stored with.
                                Calendar instance = Calendar.getInstance();
                                int hour = Integer.parseInt(bloodPressArr[0].split(":")[0]);
                                int minute = Integer.parseInt(bloodPressArr[0].split(":")[1]);
                                instance.set(Calendar.YEAR, mYear);
                                instance.set(Calendar.MONTH, mMonth - 1);
                                instance.set(Calendar.DAY_OF_MONTH, mDay);
                                instance.set(Calendar.HOUR_OF_DAY, hour);
                                instance.set(Calendar.MINUTE, minute);
                                instance.set(Calendar.SECOND, 0);
                                //查询是否该条数据是否存在
                                boolean hasBloodPres = false;
                                // Each entry scans the day's stored items linearly in Date order.
                                // break stops at the first match, so if two stored items shared a
                                // time, only the earlier one by Date is changed.
                                for (HealthBloodItem one1 : bloodPressDbsTemp) {
                                    if (one1.getHour() == hour &&
                                            one1.getMinute() == minute) {
                                        one1.setFzValue(Integer.parseInt(bloodPressArr[1]));
                                        one1.setSsValue( Integer.parseInt(bloodPressArr[2]));
                                        hasBloodPres = true;
                                        break;
                                    }
                                }

                                if (!hasBloodPres) {
                                    HealthBloodItem bloodPressDb = new HealthBloodItem();
                                    bloodPressDb.setIsUploaded(true);
                                    bloodPressDb.setYear(mYear);
                                    bloodPressDb.setMonth(mMonth);
                                    bloodPressDb.setDay(mDay);
                                    bloodPressDb.setHour(hour);
                                    bloodPressDb.setMinute(minute);
                                    bloodPressDb.setFzValue(Integer.parseInt(bloodPressArr[1]));
                                    bloodPressDb.setSsValue( Integer.parseInt(bloodPressArr[2]));
                                    bloodPressDb.setDate(instance.getTimeInMillis());
                                    bloodPressAddDbs.add(bloodPressDb);

                                }

                            }


                        }
                        // Stored items (with any updates) and new ones are combined into one list.
                        // The day's rows are deleted and the whole list is re-inserted in one
                        // transaction, which is how the in-place edits reach the database.
                        bloodPressDbsTemp.addAll(bloodPressAddDbs);

                        healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(mYear),
                                HealthBloodItemDao.Properties.Month.eq(mMonth),
                                HealthBloodItemDao.Properties.Day.eq(mDay)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthBloodItemDao.insertInTx(bloodPressDbsTemp);
                    }
                    // Oxygen is fetched only after this call has written its rows, in both
                    // branches, so the oxygen merge builds on them. A failed blood request starts
                    // the oxygen download from onFailure.
                    downloadOxygen();
                } else {

                    // An empty or null list still starts the oxygen download, so the round can
                    // still reach its eighth report.
                    downloadOxygen();
                }
            }


            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            // The failure is recorded and counted first, then oxygen still runs so its own report
            // is not lost from the count.
            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
                downloadOxygen();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Downloads daily oxygen max, min and average and oxygen detail points since
     * update_time_oxygen. It merges them into the same HealthBlood and HealthBloodItem rows that
     * downloadBlood fills. Started from downloadBlood's callbacks, it runs after blood has written
     * its rows for the day.
     */
    @Override
    public void downloadOxygen() {
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_oxygen","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadOxygen(lastUpdateTime, new ApiCallback<BaseBean<List<ResultHeart>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultHeart>> response) {
                // When started from downloadBlood, this is the eighth of the round's reports.
                downSuccess();
                List<ResultHeart> data = response.getData();
                if (null != data && data.size() > 0) {
                    HealthBloodDao healthBloodDao = AppApplication.getInstance().getDaoSession().getHealthBloodDao();
                    HealthBloodItemDao healthBloodItemDao = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao();
                    for (ResultHeart one : data) {
                        /**记录最新的同步时间*/
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_oxygen", one.getUpdateTime());
                        }
                        int mYear = 0;
                        int mMonth = 0; // Month of year
                        int mDay = 0;   // Day of month

                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            mYear = Integer.parseInt(one.getDateTime().split("-")[0]);//年
                            mMonth = Integer.parseInt(one.getDateTime().split("-")[1]);//月
                            mDay = Integer.parseInt(one.getDateTime().split("-")[2]);//日
                        }
                        // As in downloadBlood, the day's row is loaded so the pressure fields it
                        // already holds survive; only the three oxygen fields are replaced below.
                        HealthBlood healthBlood = healthBloodDao.queryBuilder().where(
                                HealthBloodDao.Properties.Year.eq(mYear),
                                HealthBloodDao.Properties.Month.eq(mMonth),
                                HealthBloodDao.Properties.Day.eq(mDay)
                        ).build().unique();
                        if (null == healthBlood) {
                            healthBlood = new HealthBlood();
                        }
                        healthBlood.setYear(mYear);
                        healthBlood.setMonth(mMonth);
                        healthBlood.setDay(mDay);
                        healthBlood.setData(ProDbUtils.getDate(mYear, mMonth, mDay).getTime());
                        healthBlood.setIsUploaded(true);
                        // Here the ResultHeart max, min and average carry oxygen values and are
                        // written to the oxygen fields.
                        healthBlood.setMaxOxygen(one.getMax());
                        healthBlood.setMinOxygen(one.getMin());
                        healthBlood.setAvgOxygen(one.getAvg() );

                        healthBloodDao.queryBuilder().where(HealthBloodDao.Properties.Year.eq(mYear),
                                HealthBloodDao.Properties.Month.eq(mMonth),
                                HealthBloodDao.Properties.Day.eq(mDay)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthBloodDao.insert(healthBlood);
                        // 当天已有的血压/血氧明细数据
                        List<HealthBloodItem> bloodPressDbsTemp = healthBloodItemDao.queryBuilder()
                                .where(
                                        HealthBloodItemDao.Properties.Year.eq(mYear),
                                        HealthBloodItemDao.Properties.Month.eq(mMonth),
                                        HealthBloodItemDao.Properties.Day.eq(mDay)
                                ).orderAsc(HealthBloodItemDao.Properties.Date).build().list();
                        List<HealthBloodItem> bloodPressAddDbs = new ArrayList<>();
                        if (null == bloodPressDbsTemp || bloodPressDbsTemp.size() == 0) {
                            //如果已有的数据为空，则直接保存列表
                            bloodPressDbsTemp = new ArrayList<>();
                        }
                        // Oxygen details are "HH:mm|value" entries. A stored item at the same hour
                        // and minute gets only its oxygen value replaced and keeps its Fz and Ss
                        // values.
                        if (!TextUtils.isEmpty(one.getDetails())) {
                            String[] bloodPressList = one.getDetails().split(",");
                            for (String str : bloodPressList) {
                                String[] bloodPressArr = str.split("\\|");
                                Calendar instance = Calendar.getInstance();
                                int hour = Integer.parseInt(bloodPressArr[0].split(":")[0]);
                                int minute = Integer.parseInt(bloodPressArr[0].split(":")[1]);
                                instance.set(Calendar.YEAR, mYear);
                                instance.set(Calendar.MONTH, mMonth - 1);
                                instance.set(Calendar.DAY_OF_MONTH, mDay);
                                instance.set(Calendar.HOUR_OF_DAY, hour);
                                instance.set(Calendar.MINUTE, minute);
                                instance.set(Calendar.SECOND, 0);
                                //查询是否该条数据是否存在
                                boolean hasBloodPres = false;
                                for (HealthBloodItem one1 : bloodPressDbsTemp) {
                                    if (one1.getHour() == hour &&
                                            one1.getMinute() == minute) {
                                        one1.setOxygenValue( Integer.parseInt(bloodPressArr[1]));
                                        hasBloodPres = true;
                                        break;
                                    }
                                }

                                // Items created here receive no Fz or Ss values, only oxygen,
                                // hour, minute and date fields.
                                if (!hasBloodPres) {
                                    HealthBloodItem bloodPressDb = new HealthBloodItem();
                                    bloodPressDb.setIsUploaded(true);
                                    bloodPressDb.setYear(mYear);
                                    bloodPressDb.setMonth(mMonth);
                                    bloodPressDb.setDay(mDay);
                                    bloodPressDb.setHour(hour);
                                    bloodPressDb.setMinute(minute);
                                    bloodPressDb.setOxygenValue( Integer.parseInt(bloodPressArr[1]) );
                                    bloodPressDb.setDate(instance.getTimeInMillis());
                                    bloodPressAddDbs.add(bloodPressDb);
                                }
                            }


                        }
                        // As in downloadBlood, stored and new items replace the day's detail rows
                        // in one transaction.
                        bloodPressDbsTemp.addAll(bloodPressAddDbs);

                        healthBloodItemDao.queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(mYear),
                                HealthBloodItemDao.Properties.Month.eq(mMonth),
                                HealthBloodItemDao.Properties.Day.eq(mDay)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthBloodItemDao.insertInTx(bloodPressDbsTemp);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }
    /**
     * Downloads daily sleep totals and sleep-stage details since update_time_sleep. Detail points
     * from the evening are stored under the previous day, so one record can rewrite detail rows of
     * two days.
     */
    @Override
    public void downloadSleep() {
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_sleep","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadSleep(lastUpdateTime, new ApiCallback<BaseBean<List<ResultSleep>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultSleep>> response) {
                downSuccess();
                List<ResultSleep> data = response.getData();
                if (null != data && data.size() > 0) {
                    HealthSleepDao healthSleepDao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
                    HealthSleepItemDao healthSleepItemDao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
                    for (ResultSleep one : data) {
                        /**记录最新的同步时间*/
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_sleep", one.getUpdateTime());
                        }
                        // Save sleep
                        int mYear = 0;
                        int mMonth = 0; // Month of year
                        int mDay = 0;   // Day of month

                        HealthSleep healthSleep=new HealthSleep();

                        // beginDuration goes to SleepMinutes, awake to WakeMunutes, light and deep
                        // to their fields, and rem to EyeMinutes.
                        healthSleep.setSleepMinutes(one.getBeginDuration());
                        healthSleep.setWakeMunutes(one.getAwakeDuration());
                        healthSleep.setLightSleepMinutes(one.getLightDuration());
                        healthSleep.setDeepSleepMinutes(one.getDeepDuration());
                        healthSleep.setEyeMinutes(one.getRemDuration());
                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            mYear = Integer.parseInt(one.getDateTime().split("-")[0]);//年
                            mMonth = Integer.parseInt(one.getDateTime().split("-")[1]);//月
                            mDay = Integer.parseInt(one.getDateTime().split("-")[2]);//日
                        }
                        healthSleep.setYear(mYear);
                        healthSleep.setMonth(mMonth);
                        healthSleep.setDay(mDay);
                        healthSleep.setDate(ProDbUtils.getDate(mYear,mMonth,mDay).getTime());
                        healthSleep.setIsUploaded(true);
                        // One summary row per day, replaced by deleting the day's rows before the
                        // insert.
                        healthSleepDao.queryBuilder().where(
                                HealthSleepDao.Properties.Year.eq(healthSleep.getYear()),
                                HealthSleepDao.Properties.Month.eq(healthSleep.getMonth()),
                                HealthSleepDao.Properties.Day.eq(healthSleep.getDay())
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        healthSleepDao.insert(healthSleep);
                        //睡眠明细分两天保存：21点及以后归入前一日，其余归入当天
                        List<HealthSleepItem>healthSleepItemList=new ArrayList<>();
                        List<HealthSleepItem>preHealthSleepItemList=new ArrayList<>();
                        if (!TextUtils.isEmpty(one.getDetails())){
                            String[]details=one.getDetails().split(",");
                            // A single Calendar is reused for every entry; it starts on the
                            // record's day, and each entry sets its own hour and minute.
                            Calendar calendar=Calendar.getInstance();
                            calendar.set(Calendar.YEAR,mYear);
                            calendar.set(Calendar.MONTH,mMonth-1);
                            calendar.set(Calendar.DATE,mDay);
                            for (int i = 0; i <details.length ; i++) {
                                String str = details[i];
                                HealthSleepItem sleepItem =new HealthSleepItem();
                                // Sleep details are "HH:mm|status" entries with field 1 as the
                                // status and a fixed 10-minute offset. For example, "23:10|2"
                                // becomes status 2 at 23:10.
                                String[]strArr = str.split("\\|");
                                int hour =Integer.parseInt((strArr[0]).split(":")[0]);
                                int minute = Integer.parseInt((strArr[0]).split(":")[1]);
                                sleepItem.setSleepStatus(Integer.parseInt(strArr[1]));
                                sleepItem.setOffsetMinute(10);
                                calendar.set(Calendar.HOUR_OF_DAY,hour);
                                calendar.set(Calendar.MINUTE,minute);
                                calendar.set(Calendar.SECOND, 0);
                                sleepItem.setHour(hour);
                                sleepItem.setMinuter(minute);
                                if (hour>=21){
                                    //21点后的数据记到前一天
                                    calendar.set(mYear, mMonth - 1, mDay - 1);
                                    sleepItem.setDate(calendar.getTimeInMillis());
                                    sleepItem.setYear(calendar.get(Calendar.YEAR));
                                    sleepItem.setMonth(calendar.get(Calendar.MONTH)+1);
                                    sleepItem.setDay(calendar.get(Calendar.DATE));
                                    preHealthSleepItemList.add(sleepItem);
                                }else {
                                    // Resetting the date is needed because the shared Calendar may
                                    // still be on the previous day from an earlier entry at 21:00
                                    // or later.
                                    calendar.set(mYear, mMonth - 1, mDay);
                                    sleepItem.setDate(calendar.getTimeInMillis());
                                    sleepItem.setYear(mYear);
                                    sleepItem.setMonth(mMonth);
                                    sleepItem.setDay(mDay);
                                    healthSleepItemList.add(sleepItem);
                                }


                            }
                            //插入前一天的21点后的睡眠数据
                            Calendar yesterdayCalendar = Calendar.getInstance();
                            // Only this Calendar's year, month and day feed the delete below.
                            // Setting DATE to mDay - 1 relies on the same lenient rollover, and
                            // the hour and minute are not read.
                            yesterdayCalendar.set(Calendar.YEAR, mYear);
                            yesterdayCalendar.set(Calendar.MONTH, mMonth - 1);
                            yesterdayCalendar.set(Calendar.DATE, mDay);
                            yesterdayCalendar.set(Calendar.DATE, mDay - 1);
                            yesterdayCalendar.set(Calendar.HOUR_OF_DAY, 21);
                            yesterdayCalendar.set(Calendar.MINUTE, 0);
                            yesterdayCalendar.set(Calendar.SECOND, 0);
                            // Before the evening list is inserted, the previous day's rows from
                            // 21:00 on are removed, so a re-download replaces them. That day's
                            // rows before 21:00 are left alone.
                            healthSleepItemDao.queryBuilder().where(
                                    HealthSleepItemDao.Properties.Year.eq(yesterdayCalendar.get(Calendar.YEAR)),
                                    HealthSleepItemDao.Properties.Month.eq((yesterdayCalendar.get(Calendar.MONTH) + 1)),
                                    HealthSleepItemDao.Properties.Day.eq(yesterdayCalendar.get(Calendar.DATE)),
                                    HealthSleepItemDao.Properties.Hour.ge(21)
                            ).buildDelete().executeDeleteWithoutDetachingEntities();
                            healthSleepItemDao.insertInTx(preHealthSleepItemList);
                            //插入这一天0到10点的睡眠数据
                            Calendar elevenCalendar = Calendar.getInstance();
                            // This Calendar resolves to the record's own day. Its hour is not
                            // used, because the query filters on the Hour column below 11
                            // directly.
                            elevenCalendar.set(Calendar.YEAR, mYear);
                            elevenCalendar.set(Calendar.MONTH, mMonth - 1);
                            elevenCalendar.set(Calendar.DATE, mDay);
                            elevenCalendar.set(Calendar.HOUR_OF_DAY, 11);
                            elevenCalendar.set(Calendar.MINUTE, 0);
                            elevenCalendar.set(Calendar.SECOND, 0);
                            // Deletes the record day's rows with hour below 11, then inserts the
                            // day's list, which holds every entry before 21:00. Both this pair and
                            // the evening pair run only when details are non-empty.
                            healthSleepItemDao.queryBuilder().where(
                                    HealthSleepItemDao.Properties.Year.eq(elevenCalendar.get(Calendar.YEAR)),
                                    HealthSleepItemDao.Properties.Month.eq((elevenCalendar.get(Calendar.MONTH) + 1)),
                                    HealthSleepItemDao.Properties.Day.eq(elevenCalendar.get(Calendar.DATE)),
                                    HealthSleepItemDao.Properties.Hour.lt(11)
                            ).buildDelete().executeDeleteWithoutDetachingEntities();
                            healthSleepItemDao.insertInTx(healthSleepItemList);



                        }


                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Downloads daily average temperature and detail readings since update_time_temp, using the
     * same cursor fallback and day replacement as the other daily types.
     */
    @Override
    public void downloadTemp() {
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_temp","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadTemp(lastUpdateTime, new ApiCallback<BaseBean<List<ResultTemp>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultTemp>> response) {
                downSuccess();
                List<ResultTemp> data = response.getData();
                if (null != data && data.size() > 0) {
                    TempDayInfoDao tempDayInfoDao = AppApplication.getInstance().getDaoSession().getTempDayInfoDao();

                    TempInfoDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();
                    for (ResultTemp one : data) {
                        /**记录最新的同步时间*/
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_temp", one.getUpdateTime());
                        }
                        int mYear = 0;
                        int mMonth = 0; // Month of year
                        int mDay = 0;   // Day of month
                        TempDayInfo tempInfo = new TempDayInfo();
                        // The server average is divided by 100.0 before NumUtil.formatPoint with
                        // 1; for example, 3650 becomes 36.5 before formatting.
                        tempInfo.setAvgTemp(NumUtil.formatPoint((one.getAvg() / 100.0), 1));
                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            mYear = Integer.parseInt(one.getDateTime().split("-")[0]);//年
                            mMonth = Integer.parseInt(one.getDateTime().split("-")[1]);//月
                            mDay = Integer.parseInt(one.getDateTime().split("-")[2]);//日
                        }
                        tempInfo.setYear(mYear);
                        tempInfo.setMonth(mMonth);
                        tempInfo.setDay(mDay);
                        tempInfo.setDate(ProDbUtils.getDate(mYear, mMonth, mDay).getTime());
                        tempInfo.setIsUploaded(true);
                        tempDayInfoDao.queryBuilder().where(
                                TempDayInfoDao.Properties.Year.eq(tempInfo.getYear()),
                                TempDayInfoDao.Properties.Month.eq(tempInfo.getMonth()),
                                TempDayInfoDao.Properties.Day.eq(tempInfo.getDay())
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        tempDayInfoDao.insert(tempInfo);
                        // 每十五分钟间隔记录的体温明细数据 List<TempInfo>
                        List<TempInfo> tempInfoList = new ArrayList<>();

                        // Temperature details are "HH:mm|value" entries. Field 1 is divided by
                        // 100.0, so "10:15|3662" gives 36.62 before formatPoint, and each item
                        // gets an offset of 15.
                        if (!TextUtils.isEmpty(one.getDetails())) {
                            String[] tempList = one.getDetails().split(",");
                            for (String str : tempList) {
                                TempInfo tempInfo1 = new TempInfo();
                                String[] temArr = str.split("\\|");
                                tempInfo1.setTmpHandler(NumUtil.formatPoint((Integer.parseInt(temArr[1]) / 100.0d), 1));
                                tempInfo1.setYear(mYear);
                                tempInfo1.setMonth(mMonth);
                                tempInfo1.setDay(mDay);
                                tempInfo1.setOffTime(15);
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, mYear);
                                calendar.set(Calendar.MONTH, mMonth - 1);
                                calendar.set(Calendar.DATE, mDay);
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(temArr[0].split(":")[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(temArr[0].split(":")[1]));
                                calendar.set(Calendar.SECOND, 0);
                                tempInfo1.setHour(Integer.parseInt((temArr[0]).split(":")[0]));
                                tempInfo1.setMinute(Integer.parseInt((temArr[0]).split(":")[1]));
                                tempInfo1.setDate(calendar.getTimeInMillis());
                                tempInfoList.add(tempInfo1);
                            }
                        }
                        // As with heart rate, the delete and insert run even for empty details,
                        // which clears the day's stored readings.
                        tempInfoDao.queryBuilder().where(TempInfoDao.Properties.Year.eq(mYear),
                                TempInfoDao.Properties.Month.eq(mMonth),
                                TempInfoDao.Properties.Day.eq(mDay)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        tempInfoDao.insertInTx(tempInfoList);




                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Downloads workout records since update_time_sport. A record's start time to the second is
     * its identity: a record whose Date already exists locally is skipped, so this method never
     * changes an activity already stored.
     */
    @Override
    public void downloadSport() {
        String lastUpdateTime=SharePreferenceUtils.getString(AppApplication.getContext(),"update_time_sport","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadSport(lastUpdateTime, new ApiCallback<BaseBean<List<ResultSport>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultSport>> response) {
                downSuccess();
                List<ResultSport> data = response.getData();

                if (null != data && data.size() > 0) {
                    HealthActivityDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
                    for (ResultSport one : data) {
                        /**记录最新的同步时间*/
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_sport", one.getUpdateTime());
                        }
                        int year = 0;
                        int month = 0; // Month of year
                        int day = 0;   // Day of month
                        int hour = 0;
                        int minute = 0;
                        int second = 0;
                        // Sport dateTime holds date and time separated by one space,
                        // "year-month-day hour:minute:second". All six parts must be present or
                        // parsing throws; when it is empty, every part stays 0.
                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            String[] dateTimes = one.getDateTime().split(" ");
                            String[] dates = dateTimes[0].split("-");
                            year = Integer.parseInt(dates[0]);//年
                            month = Integer.parseInt(dates[1]);//月
                            day = Integer.parseInt(dates[2]);//日
                            String[] times = dateTimes[1].split(":");
                            hour = Integer.parseInt(times[0]);
                            minute = Integer.parseInt(times[1]);
                            second = Integer.parseInt(times[2]);
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DATE, day);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                        // Milliseconds are cleared so the same start time always yields the same
                        // Date. The lookup below and the GPS rows depend on that exact value.
                        calendar.set(Calendar.MILLISECOND, 0);
                        // unique() returns null when nothing has this Date, which is the only case
                        // in which anything is written.
                        HealthActivity sportDb = healthActivityDao.queryBuilder()
                                .where(
                                        HealthActivityDao.Properties.Date.eq(calendar.getTimeInMillis())
                                )
                                .unique();
                        if (null == sportDb) {
                            //该条目不存在,插入该条数据
                            HealthActivity activityDb = new HealthActivity();
                            activityDb.setCalories(one.getCalories());
                            activityDb.setDistance(one.getDistance() );
                            activityDb.setStep(one.getStep() );
                            activityDb.setType(one.getSportType() );
                            activityDb.setAvg_hr_value(one.getHeartRate());
                            activityDb.setDurations(one.getDuration() );
                            // A deviceType of 0 maps to dataFrom 2, and any other value maps to 1.
                            activityDb.setDataFrom(one.getDeviceType() == 0 ? 2 : 1);
                            // The pace is written as the result of dividing by 60, an apostrophe,
                            // the remainder by 60 and a double quote.
                            activityDb.setAvgSpeed(new StringBuffer().append(one.getPace() / 60).append("'").append(one.getPace() % 60).append("\"").toString());
                            activityDb.setYear(year);
                            activityDb.setMonth(month);
                            activityDb.setDay(day);
                            activityDb.setHour(hour);
                            activityDb.setMinute(minute);
                            activityDb.setSecond(second);
                            activityDb.setDate(calendar.getTimeInMillis());
                            //速度数据 json ---List<SpeedItem>
                            if (!TextUtils.isEmpty(one.getPaceArr()) ){
                                // paceArr is a comma-separated list of integer paces. Each becomes
                                // a SpeedItem numbered from 0 and formatted like the average:
                                // "330" gives 5'30" and "305" gives 5'5", because seconds are not
                                // zero-padded. The list is stored on the activity as JSON.
                                List<SpeedItem>speeds = new ArrayList<>();
                                String[] paces = one.getPaceArr().split(",");
                                for (int i=0;i<paces.length;i++){
                                    SpeedItem speedItem = new SpeedItem();
                                    speedItem.setCount(i);
                                    speedItem.setSpeeds(Integer.parseInt(paces[i]) / 60 + "'" +Integer.parseInt(paces[i]) % 60 + "\"");
                                    speeds.add(speedItem);
                                }
                                activityDb.setSpeeds(GsonUtil.toJson(speeds));
                            }

                            // 步数数据json--List<ActivityItem>
                            if (!TextUtils.isEmpty(one.getStepArr())) {
                                // stepArr and heartRateArr are paired by index into ActivityItem
                                // entries. When the heart list is shorter, the missing rates
                                // become 0; for example, three steps with two rates give a last hr
                                // of 0. Heart values beyond the length of the step list are
                                // ignored.
                                List<ActivityItem> temp = new ArrayList<>();
                                String[] step = one.getStepArr().split(",");
                                String[] heartRateStr = one.getHeartRateArr().split(",");
                                for (int i = 0; i < step.length; i++) {
                                    ActivityItem activityItem = new ActivityItem();
                                    activityItem.step = Integer.parseInt(step[i]);
                                    if (heartRateStr.length <= i) {
                                        activityItem.hr = 0;
                                    } else {
                                        activityItem.hr = Integer.parseInt(heartRateStr[i]);
                                    }
                                    temp.add(activityItem);
                                }
                                activityDb.setHr_data_vlaue_json(GsonUtil.toJson(temp));
                            }
                            if (!TextUtils.isEmpty(one.getCoordinateArr())){
                                // Coordinates are "latitude|longitude" entries. Every point gets
                                // the activity's Date, which is what ties the points to it.
                                HealthGpsItemDao gpsItemDao=AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
                                List<HealthGpsItem> gpsDbsTemp = new ArrayList<>();
                                String[]strCooArt=one.getCoordinateArr().split(",");
                                for (String str :strCooArt){
                                    String[]strArr = str.split("\\|");
                                    HealthGpsItem gpsDb=new HealthGpsItem();
                                    gpsDb.setLatitude(Double.parseDouble(strArr[0]));
                                    gpsDb.setLongitude(Double.parseDouble(strArr[1]));
                                    gpsDb.setDate(activityDb.getDate());
                                    gpsDbsTemp.add(gpsDb);

                                }
                                // GPS rows with that Date are cleared before the insert, so only
                                // this list remains for that Date.
                                gpsItemDao.queryBuilder().where(HealthGpsItemDao.Properties.Date.eq(activityDb.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                                gpsItemDao.insertInTx(gpsDbsTemp);

                            }
                            //  标记为已上传
                            activityDb.setIsUploaded(true);
                            // The activity row is inserted last, after its JSON fields are filled
                            // and its GPS rows are written.
                            healthActivityDao.insert(activityDb);

                        }

                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Downloads ECG records since update_time_ecg. Unlike sport, a record whose Date already
     * exists is replaced: its record row and, when values are present, its sample rows for that
     * Date are deleted and written again.
     */
    @Override
    public void downloadEcg() {
        String lastUpdateTime=SharePreferenceUtils.getString( AppApplication.getContext(),"update_time_ecg","");
        if (TextUtils.isEmpty(lastUpdateTime)){
            lastUpdateTime= AppApplication.getInstance().getUserBean().getRegisterTime();
        }
        if (lastUpdateTime==null){
            lastUpdateTime="0";
        }
        String finalLastUpdateTime = lastUpdateTime;
        UserHttp.downloadEcg(lastUpdateTime, new ApiCallback<BaseBean<List<ResultEcg>>>() {
            @Override
            public void onSuccess(BaseBean<List<ResultEcg>> response) {
                downSuccess();
                List<ResultEcg> data = response.getData();
                if (null != data && data.size() > 0) {
                    //心电数据
                    EcgRecordInfoDao ecgRecordInfoDao=AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao();
                    for (ResultEcg one : data) {
                        /**记录最新的同步时间*/
                        if (finalLastUpdateTime.compareTo(one.getUpdateTime()) < 0) {
                            SharePreferenceUtils.putString("update_time_ecg", one.getUpdateTime());
                        }

                        // Save ecg
                        EcgRecordInfo ecgBean=new EcgRecordInfo();
                        ecgBean.setAvgHeart(one.getHr());
                        // An empty results string is stored as "22" with state 0. A results value
                        // equal to "22" also gives state 0, and anything else gives state 1, so
                        // state is 0 exactly when the stored desc is "22".
                        if (TextUtils.isEmpty(one.getResults())){
                            ecgBean.setDesc("22");
                            ecgBean.setState(0);
                        }else {
                            ecgBean.setDesc(one.getResults());
                            if (one.getResults().equals("22")){
                                ecgBean.setState(0);
                            }else {
                                ecgBean.setState(1);
                            }
                        }
                        int mYear = 0;
                        int mMonth = 0; // Month of year
                        int mDay = 0;   // Day of month
                        int hour = 0;
                        int minute = 0;
                        int second = 0;
                        // dateTime must be "year-month-day hour:minute:second"; when it is empty,
                        // every part stays 0.
                        if (!TextUtils.isEmpty(one.getDateTime())) {
                            String[] dateArr = one.getDateTime().split(" ");
                            mYear = Integer.parseInt(dateArr[0].split("-")[0]);//年
                            mMonth = Integer.parseInt(dateArr[0].split("-")[1]);//月
                            mDay = Integer.parseInt(dateArr[0].split("-")[2]);//日
                            hour =Integer.parseInt(dateArr[1].split(":")[0]);//时
                            minute =Integer.parseInt(dateArr[1].split(":")[1]);//分
                            second =Integer.parseInt(dateArr[1].split(":")[2]);//秒
                        }
                        ecgBean.setYear(mYear);
                        ecgBean.setMonth(mMonth);
                        ecgBean.setDay(mDay);
                        Calendar instance = Calendar.getInstance();
                        instance.set(Calendar.YEAR, mYear);
                        instance.set(Calendar.MONTH, mMonth - 1);
                        instance.set(Calendar.DAY_OF_MONTH, mDay);
                        instance.set(Calendar.HOUR_OF_DAY, hour);
                        instance.set(Calendar.MINUTE, minute);
                        instance.set(Calendar.SECOND, second);
                        // Milliseconds are cleared so the Date is reproducible, since it is the
                        // key for replacing both the record and its samples.
                        instance.set(Calendar.MILLISECOND, 0);
                        ecgBean.setDate(instance.getTimeInMillis());
                        ecgBean.setIsUploaded(true);
                        // Deleting by Date first keeps one record per timestamp.
                        ecgRecordInfoDao.queryBuilder().where(EcgRecordInfoDao.Properties.Date.eq(ecgBean.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();
                        ecgRecordInfoDao.insert(ecgBean);

                        // ecgValues is a comma-separated list of floats. Each value becomes one
                        // ECGItemInfo carrying the record's Date, which is what ties the samples
                        // to their record. If ecgValues is empty, samples already stored for that
                        // Date are left in place.
                        if (!TextUtils.isEmpty(one.getEcgValues())){
                            ECGItemInfoDao ecgItemInfoDao=AppApplication.getInstance().getDaoSession().getECGItemInfoDao();
                            List<ECGItemInfo>ecgItemInfos=new ArrayList<>();
                            String[]steps=one.getEcgValues().split(",");
                            for (String str:steps){
                                ECGItemInfo ecgItemInfo = new ECGItemInfo();
                                ecgItemInfo.setHr(Float.parseFloat(str));
                                ecgItemInfo.setYear(mYear);
                                ecgItemInfo.setMonth(mMonth);
                                ecgItemInfo.setDay(mDay);
                                ecgItemInfo.setDate(instance.getTimeInMillis());
                                ecgItemInfos.add(ecgItemInfo);

                            }
                            // Samples for this Date are removed before the new list is inserted in
                            // one transaction.
                            ecgItemInfoDao.queryBuilder().where(ECGItemInfoDao.Properties.Date.eq(ecgBean.getDate())).buildDelete().executeDeleteWithoutDetachingEntities();

                            ecgItemInfoDao.insertInTx(ecgItemInfos);
                        }

                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                downFailed(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 统计已完成的下载项，8项全部完成后提示同步结束
     */
    private void downSuccess() {
        downSuccessCount++;
        // Eight downloads report here: steps, heart, blood, oxygen, sleep, temp, sport and ECG.
        // Oxygen is started from the blood callback on success or failure. Failures report here
        // through downFailed, so the count reaches 8 once all eight requests have finished.
        if (downSuccessCount == 8) {
            mView.hideLoading();
            // The count and the failure flag are reset once all eight have reported.
            downSuccessCount = 0;
            // The finish message is shown only when no download in the round failed; a failed
            // download has already shown its own message through downFailed if it had one.
            if (!downHadFailure) {
                mView.showMsg(AppApplication.getContext().getResources().getString(R.string.sync_finish));
            }
            // Clearing the flag at round end means a failure in one round does not suppress the
            // finish message of the next.
            downHadFailure = false;
        }
    }

    /**
     * Marks the round as failed and shows the server message if it is not empty. It then counts
     * the download as reported so the loading view is still hidden after eight reports. For
     * example, if the heart download fails with an empty message, nothing is shown for it, and the
     * finish message is suppressed at the eighth report.
     */
    private void downFailed(String msg) {
        downHadFailure = true;
        if (!TextUtils.isEmpty(msg)) {
            mView.showMsg(msg);
        }
        downSuccess();
    }
}
