/*
 * Pushes locally stored sport and heart-rate records into Google Fit for the signed-in Google
 * account. It keeps one shared instance that holds an Activity. connectGoogle runs only when the
 * "googlefit" preference is 1 and the network is up. It then either starts sign-in, whose result
 * comes back through handleSignInResult, or goes to sunbscrerib. sunbscrerib asks for Fit
 * permissions or subscribes the recording client to the data types. saveData reads today's unsent
 * greenDAO records, turns them into step, distance, calorie and heart-rate data sets through
 * createDataForRequest, and inserts them on background tasks.
 */
package com.jalbebex.android.util.thirddataplatform;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.zzi;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.util.AsyncTaskUtil;
import com.jalbebex.android.util.NetUtils;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFitPresenter extends GoogleFitDataHelper implements Constants {
    /**
     * Shared instance created lazily by getInstance(Activity); it stays null until that overload
     * has run once.
     */
    public static GoogleFitPresenter modle;
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 10;
    public static final int GOOGLE_SIGN_IN = 3;
    public static final String TAG = GoogleFitPresenter.class.getSimpleName();
    private Activity activity;
    private FitnessOptions fitnessOptions;
    //是否订阅了
    private boolean isSubscrib = false;
    /**
     * Last signed-in account. connectGoogle, handleSignInResult and sunbscrerib refresh it; the
     * upload code fetches the account again instead of reading this field.
     */
    GoogleSignInAccount account;
    private boolean authInProgress;
    DataSet calorieDataSet;
    DataSet distanceDataSet;
    DataSet rateDataSet;
    DataSet stepDataSet;
    DataSet weightDataSet;
    /**
     * Length of one step upload window: 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes.
     */
    private final long timeDis = 30 * 60 * 1000;
    /**
     * Number of sport records summed into each 30-minute window, taken by list position rather
     * than by timestamp.
     */
    private final int oneLoadCount = 3;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Private, so instances come only from getInstance(Activity).
     */
    private GoogleFitPresenter( Activity activity){
        this.activity=activity;
        // Write access is requested for five data types. sunbscrerib compares the account's
        // granted permissions against this set.
        fitnessOptions= FitnessOptions.builder()
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .build();
    }

    /**
     * The Activity passed here is stored only when the instance is first created; later calls
     * ignore it, so use setActivity to replace it.
     */
    public static GoogleFitPresenter getInstance(Activity activity){
        if (modle==null) {
            modle=new GoogleFitPresenter(activity);
        }
        return modle;
    }

    /**
     * Returns null if getInstance(Activity) has never been called.
     */
    public static GoogleFitPresenter getInstance(){
        return modle;
    }

    /**
     * activity登录返回
     * @param requestCode
     * @param data
     */
    public void handleSignInResult(int requestCode, Intent data){
        // Only request code GOOGLE_SIGN_IN (3) is handled, matching the code signIn passes to
        // startActivityForResult. Any other code, including the permission request code 10, falls
        // through and does nothing.
        switch (requestCode){
            case GOOGLE_SIGN_IN:
                try {
                    GoogleSignInResult googleSignInResult = zzi.getSignInResultFromIntent(data);
                    if (googleSignInResult.isSuccess()) {
                        // 已成功登录。
                        // Signed in successfully, show authenticated UI.
                        Task<GoogleSignInAccount> googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
                        // getResult rethrows a sign-in failure as ApiException. The catch below
                        // drops it silently, so no subscription happens in that case.
                        account = googleSignInAccountTask.getResult(ApiException.class);
                        //订阅数据记录
                        sunbscrerib();
                    } else {
                        LogUtil.d("登录失败："+googleSignInResult.getStatus());
                    }
                } catch (ApiException e) {
                }
                break;

        }
    }

    /**
     * google登录
     */
    public void connectGoogle() {
        // The user switch lives in shared preferences under "googlefit"; any value other than 1,
        // including the default 0, stops here.
        if (SharePreferenceUtils.getInt(AppApplication.getInstance(),"googlefit",0)!=1) {
            LogUtil.d("googleFit.....开关未开");
            return;
        }
        if (!NetUtils.isConnected(AppApplication.getInstance())) {
            return;
        }
        try {
            // A cached account skips the sign-in screen and goes straight to permission checking
            // and subscription.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                LogUtil.d("account is null,go to signIn");
                signIn();
            } else {
                LogUtil.d("account is exist,go to sunbscrerib");
                //订阅数据记录
                sunbscrerib();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the cached account is treated like having no account, and
            // sign-in is started.
            signIn();
        }

    }

    /**
     * 用户登录
     */
    private void signIn() {
        // Default sign-in that also asks for the email address; Fit scopes are requested
        // separately in sunbscrerib.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient signInClient = GoogleSignIn.getClient(activity, googleSignInOptions);
        Intent signInIntent = signInClient.getSignInIntent();
        // The result arrives in the Activity's onActivityResult with code 3, and that code must be
        // forwarded to handleSignInResult.
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * 订阅数据记录
     */
    private void sunbscrerib() {
        try {
            // Re-reads the account so that this method works whether it is called after sign-in,
            // from connectGoogle or from saveData.
            account = GoogleSignIn.getLastSignedInAccount(activity);
            if (account == null) {
                LogUtil.d("account  is null");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        //如果用户没有通过这些fitness选项进行身份验证进行身份验证，在这请求权限
        if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
            // Opens the permission screen with code 10. Nothing is subscribed on this path, so
            // subscription happens only on a later call, once hasPermissions returns true.
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    account,
                    fitnessOptions);
        } else {
            LogUtil.d("是否订阅了.....isSubscrib:" + isSubscrib);
            // isSubscrib becomes true once any single subscription succeeds. After that, later
            // calls skip subscribing all six types again.
            if (!isSubscrib) {
                subscriptionData();
            }
        }
    }

    /**
     * 订阅data
     */
    private void subscriptionData() {
        // Subscribes each type separately; the six requests run in parallel, and their results
        // arrive out of order through the listeners in subscribe.
        subscribe(DataType.TYPE_STEP_COUNT_DELTA);
        subscribe(DataType.TYPE_DISTANCE_DELTA);
        subscribe(DataType.TYPE_HEIGHT);
        subscribe(DataType.TYPE_WEIGHT);
        subscribe(DataType.TYPE_HEART_RATE_BPM);
        subscribe(DataType.TYPE_CALORIES_EXPENDED);
    }

    /**
     * 订阅
     * @param dataType
     */
    private void subscribe(DataType dataType) {
        try {
            // Checks for an account before subscribing, so a null account never reaches
            // getRecordingClient.
            if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
                LogUtil.d("account  is null");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        Fitness.getRecordingClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .subscribe(dataType)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LogUtil.d("Successfully subscribed! " + dataType);
                                // Runs when the subscription task completes. It marks the whole
                                // set as subscribed even if the other types fail.
                                isSubscrib = true;
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                LogUtil.d("Successfully onFailure! " + dataType + "," + e.toString());
                            }
                        });
    }
    /**
     * 保存数据
     */
    public void saveData() {
        // Reads the same "googlefit" switch as connectGoogle, but through the generic get method,
        // whose result is cast to Integer.
        if (((Integer) SharePreferenceUtils.get(AppApplication.getInstance(), "googlefit", 0)) != 1) {
            LogUtil.d("googleFit.....开关未开");
            return;
        }

        if (!NetUtils.isConnected(AppApplication.getInstance())) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Uploading needs an existing account; this method never starts sign-in itself.
        if (GoogleSignIn.getLastSignedInAccount(activity) == null) {
            return;
        }
        // May only open the permission screen. The inserts below still go ahead whether or not
        // permissions are granted yet.
        sunbscrerib();
        //步数数据上传
        Calendar currentCalender = Calendar.getInstance();
        Date data = new Date();
        currentCalender.setTime(data);
        // Stores the upload end time in the inherited currentUploadTime field; every query and
        // window below ends at this instant.
        currentUploadTime = currentCalender.getTimeInMillis();
        currentCalender.set(Calendar.HOUR_OF_DAY, 0);
        currentCalender.set(Calendar.MINUTE, 0);
        currentCalender.set(Calendar.SECOND, 0);
        currentCalender.set(Calendar.MILLISECOND, 0);
        long calTimeStart = currentCalender.getTimeInMillis();
        // The last sync time is clamped up to local midnight, so only today's records are read.
        // With no stored value (0) the start is midnight.
        lastUploadTime = SharePreferenceUtils.getLong(AppApplication.getInstance(), "LAST_SYS_TIME", 0L);
        if (lastUploadTime < calTimeStart) {
            lastUploadTime = calTimeStart;
        }
        // Window count is floor(elapsed / 30 min) + 1. Example: last sync 08:00 and now 09:10 give
        // 70 / 30 = 2, plus 1, so 3 windows: 08:00–08:30, 08:30–09:00 and 09:00–09:10.
        int upTimes = ((int) ((currentUploadTime - lastUploadTime) / timeDis)) + 1;
        LogUtil.d("上传次数" + upTimes);

        // Both queries select records dated from lastUploadTime to currentUploadTime, sorted
        // oldest first, so list position follows time.
        List<HealthSportItem> sportItemList = AppApplication.getInstance().getDaoSession().getHealthSportItemDao().queryBuilder().where(HealthSportItemDao.Properties.Date.between(lastUploadTime, currentUploadTime)).orderAsc(HealthSportItemDao.Properties.Date).build().list();
        List<HealthHeartRateItem> heartRateItems = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder().where(HealthHeartRateItemDao.Properties.Date.between(lastUploadTime, currentUploadTime)).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();
        LogUtil.d("Calendar:" + currentUploadTime);

        LogUtil.d("Calendar:" + lastUploadTime);
        long startTime;
        long endTime;
        if (sportItemList != null && sportItemList.size() > 0) {
            int stepAllCount = 0;
            int allDistance = 0;
            int allCalory = 0;
            // Each window sends the sum of its own records. The windows' times come from the
            // clock, but the records are assigned by index.
            for (int i = 0; i < upTimes; i++) {
                startTime = lastUploadTime + (long) (timeDis * i);
                if (i == upTimes - 1) {   //最后一次计算数据计算
                    endTime = currentUploadTime;
                    stepAllCount = 0;
                    allDistance = 0;
                    allCalory = 0;
                    // The last window takes every remaining record from index i × 3 onward.
                    // Example: with 8 records and 3 windows, it sums records 6 and 7; with a
                    // single window, it sums all of them.
                    for (int l = i * oneLoadCount; l < sportItemList.size(); l++) {
                        stepAllCount = stepAllCount + sportItemList.get(l).getStepCount();
                        // The running distance and calorie totals are cast to int after each
                        // addition, so any fraction is dropped at every step.
                        allDistance = (int) (allDistance + sportItemList.get(l).getDistance());
                        allCalory = (int) (allCalory + sportItemList.get(l).getCalory());
                    }
                    uploadStep(stepAllCount, allDistance, allCalory, startTime, endTime);
                } else {
                    endTime = lastUploadTime + timeDis * (i + 1);
                    stepAllCount = 0;
                    allDistance = 0;
                    allCalory = 0;
                    // A middle window takes at most three records, indexes i×3 to i×3+2. If the
                    // list is shorter, the sums stay 0 and uploadStep sends nothing.
                    for (int l = i * oneLoadCount; l < (i + 1) * oneLoadCount && l < sportItemList.size(); l++) { //每一段时间的步数累加
                        stepAllCount = stepAllCount + sportItemList.get(l).getStepCount();
                        allDistance = (int) (allDistance + sportItemList.get(l).getDistance());
                        allCalory = (int) (allCalory + sportItemList.get(l).getCalory());
                    }
                    uploadStep(stepAllCount, allDistance, allCalory, startTime, endTime);
                }
            }
        } else {
            LogUtil.d("无数据不上传");
        }

        //心率数据上传

        final long timeDRate = 15 * 60 * 1000;
        // Heart-rate records are not grouped; each one becomes its own data point and its own
        // background insert.
        if (heartRateItems != null && heartRateItems.size() > 0) {
            for (int i = 0; i < heartRateItems.size(); i++) {
                // Each data point below spans its own item's measuring interval.
                final long startRateTime = heartRateItems.get(i).getDate();

                // The point ends after the record's offsetMinute span, capped at the upload time.
                // Example: 10:00 with offset 5 gives 10:05, but if the upload time is 10:03 it
                // ends at 10:03.
                final long endRateTime = Math.min(startRateTime + heartRateItems.get(i).getOffsetMinute() * 60 * 1000L, currentUploadTime);
                // Zero readings are skipped and produce no data point.
                if (heartRateItems.get(i).getHeartRaveValue() == 0) {
                    continue;
                }
                // The value is cast to float before boxing, so createDataForRequest takes the
                // float-field branch used for heart rate.
                DataSet rateDataSet = createDataForRequest(
                        DataType.TYPE_HEART_RATE_BPM,
                        Field.FIELD_BPM,
                        (float) heartRateItems.get(i).getHeartRaveValue(),  // the value for the data point
                        startRateTime,            // the start time for the data point
                        endRateTime);            // the end time for the data point
                LogUtil.d("上传心率数据：" + heartRateItems.get(i).getHeartRaveValue() + simpleDateFormat.format(new Date(startRateTime)) + "," + simpleDateFormat.format(new Date(endRateTime)) + simpleDateFormat.format(new Date(heartRateItems.get(i).getDate())));
                // One task per reading. uploadSuccess runs once for every insert that succeeds.
                AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
                    @Override
                    public Object doInBackground(String... strings) {

                        Task<Void> heartRateTask = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                                .insertData(rateDataSet);
                        // Blocks this background thread, checking once per second, until the
                        // insert Task finishes; its outcome is read only after it is complete.
                        while (!heartRateTask.isComplete()) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (heartRateTask.isSuccessful()) {
                            LogUtil.d("上传心率数据成功,");
                            uploadSuccess();
                        } else {
                            LogUtil.d("上传数据失败 step:");
                        }
                        return null;
                    }

                    @Override
                    public void onPostExecute(Object o) {

                    }
                });
                asyncTaskUtil.execute("");
            }
        } else {
            LogUtil.d("无心率数据不上传");
        }

    }

    private void uploadStep(int stepAllCount, float allDistance, float allCalory, long startTime, long endTime) {
        // A window with zero steps is skipped entirely, even if its distance or calories are
        // non-zero.
        if (stepAllCount != 0) {
            LogUtil.d("上传数据：" + "stepAllCount:" + stepAllCount + "，allDistance:" + allDistance + ",allCalory:" + allCalory + ",time:" + simpleDateFormat.format(new Date(startTime)) + "," + simpleDateFormat.format(new Date(endTime)));
            //步数
            DataSet stepDataSet = createDataForRequest(
                    DataType.TYPE_STEP_COUNT_DELTA,
                    Field.FIELD_STEPS,
                    stepAllCount,       // the value for the data point
                    startTime,      // start time of the interval
                    endTime);       // end time of the interval
            //距离
            DataSet distanceDataSet = createDataForRequest(
                    DataType.TYPE_DISTANCE_DELTA,
                    Field.FIELD_DISTANCE,
                    allDistance,       // 距离,float类型
                    startTime,      // start time of the interval
                    endTime);
            DataSet calorieDataSet = createDataForRequest(
                    DataType.TYPE_CALORIES_EXPENDED,
                    Field.FIELD_CALORIES,
                    allCalory,       // 卡路里,float类型
                    startTime,      // start time of the interval
                    endTime);       // end time of the interval
            // The three inserts run on one background task, so success is judged for the window as
            // a whole.
            AsyncTaskUtil asyncTaskUtil = new AsyncTaskUtil(new AsyncTaskUtil.IAsyncTaskCallBack() {
                @Override
                public Object doInBackground(String... strings) {
                    Task<Void> stepTask = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                            .insertData(stepDataSet);
                    Task<Void> disTask = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                            .insertData(distanceDataSet);
                    Task<Void> rateTask = Fitness.getHistoryClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                            .insertData(calorieDataSet);
                    // Waits, checking once per second, until all three insert Tasks have finished,
                    // whether they succeeded or failed.
                    while (!stepTask.isComplete() || !disTask.isComplete() || !rateTask.isComplete()) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // uploadSuccess runs only if all three types were stored; if any one fails,
                    // only the failure is logged.
                    if (stepTask.isSuccessful() && disTask.isSuccessful() && rateTask.isSuccessful()) {
                        LogUtil.d("上传数据成功,");
                        uploadSuccess();
                    } else {
                        LogUtil.d("上传数据失败 step:");
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Object o) {

                }
            });
            asyncTaskUtil.execute("");
        } else {
            LogUtil.d("无数据不上传");
        }
    }

    private DataSet createDataForRequest(DataType dataType, Field field,
                                         Object values, long startTime, long endTime) {
        // Every data type uses the same raw data source, tied to this app's package and to one
        // fixed stream name.
        DataSource dataSource =
                new DataSource.Builder()
                        .setAppPackageName(activity)
                        .setDataType(dataType)
                        .setStreamName("VeryFitPro - step count")
                        .setType(DataSource.TYPE_RAW)
                        .build();

        DataSet dataSet = DataSet.create(dataSource);
        try {
            //创建一个数据点。数据点包含特定数据源的单个值。
            DataPoint dataPoint = dataSet.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            // Calories and heart rate write the named field through unboxing. The caller must pass
            // a Float; an Integer here would fail the cast.
            if (dataType == DataType.TYPE_CALORIES_EXPENDED || dataType == DataType.TYPE_HEART_RATE_BPM) {
                dataPoint.getValue(field).setFloat((float) values);
            } else {
                // Other types are chosen by the boxed value's class: uploadStep's int step count
                // arrives as Integer, and its float distance as Float.
                if (values instanceof Integer) {
                    dataPoint.setIntValues((int) values);
                } else {
                    dataPoint.setFloatValues((Float) values);
                }
            }
            //设置报告数据。
            dataSet.add(dataPoint);
        } catch (IllegalArgumentException e) {
            //数据点无效时忽略，返回不含该点的数据集
        }
        // If the point was rejected with IllegalArgumentException, the data set is returned
        // without any points.
        return dataSet;
    }
    /**
     * Clears the Activity so that saveData returns early until setActivity supplies a new one.
     */
    public void close() {
        this.activity = null;
    }

}
