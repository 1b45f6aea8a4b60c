/*
 * Records a GPS-tracked workout on an AMap map. After a 3-2-1-GO countdown it starts the location
 * client and a one-second ticker. Each successful fix is rounded, smoothed and drawn as a
 * polyline, and then drives the distance, average pace and calorie readouts. The fields
 * distanceTotal, longTime and calorie are written by fixes, the ticker and lifecycle callbacks,
 * and are read by goal progress and by saveData. Holding the end button for one second either
 * persists the record and its smoothed GPS points through greenDAO or, at 10 m or less, offers to
 * resume or quit.
 */
package com.jalbebex.android.ui.sport.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthGpsItem;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthGpsItemDao;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.ui.sport.bean.SpeedItem;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.util.SpringScaleInterpolator;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.baidumap.PathSmoothToolGaode;
import com.jalbebex.android.util.baidumap.StepService;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.CountDownProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 运动轨迹
 *
 */

public class SportGaodeActivity extends BaseActivity implements AMapLocationListener, OfflineMapManager.OfflineMapDownloadListener {

    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.pausedBtn)
    RelativeLayout pausedBtn;
    @BindView(R.id.rlMapView)
    RelativeLayout rlMapView;
    @BindView(R.id.rlDataView)
    RelativeLayout rlDataView;
    @BindView(R.id.playBtn)
    RelativeLayout playLayoutBtn;
    @BindView(R.id.endBtn)
    RelativeLayout endLayoutBtn;
    @BindView(R.id.playLayout)
    RelativeLayout playLayout;
    @BindView(R.id.txtStause)
    TextView txtStause;
    @BindView(R.id.txtSportType)
    TextView txtSportType;
    @BindView(R.id.txtGold)
    TextView txtGold;
    @BindView(R.id.sport_gold_progress)
    ProgressBar sport_gold_progress;
    @BindView(R.id.speed)
    TextView speed;
    @BindView(R.id.useTime)
    TextView useTime;
    @BindView(R.id.tvCal)
    TextView tvCal;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.distance2)
    TextView distance2;
    @BindView(R.id.distanceText)
    TextView distanceText;
    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;
    /**
     * Countdown bar behind the long-press end gesture; its completion callback is set in
     * startCutDown and cancelled by reset on finger-up.
     */
    @BindView(R.id.ivEnd)
    CountDownProgressBar endBtn;
    @BindView(R.id.rlAnimationView)
    RelativeLayout rlAnimationView;
    @BindView(R.id.animationTextView)
    TextView animationTextView;
    @BindView(R.id.rlScreenTitle)
    RelativeLayout rlScreenTitle;
    @BindView(R.id.rlScreenTitle2)
    RelativeLayout rlScreenTitle2;
    /**
     * Static, so it is shared by every instance of this activity. It is created in initView;
     * locationSource.deactivate destroys it and sets it to null.
     */
    static AMapLocationClient locationClient;//定位发起端
    private static AMapLocationClientOption locationOption;
    private PolylineOptions polylineOptions;
    /**
     * Raw rounded fixes for the whole session. The list is never cleared, and all of it is
     * re-smoothed on every fix.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Stays true until the countdown's final step, so onResume adds no screen-off time before the
     * session has started.
     */
    private boolean isFrist = true;//第一次进入
    /**
     * Set in pauseLocation and cleared only when btnEndAnimation finishes, so onResume skips time
     * catch-up while the buttons still show the paused state.
     */
    private boolean isPause = false;//暂停，继续  true 暂停
    /**
     * Metres, summed from AMapUtils segment lengths; the display divides it by 1000 and the end
     * check compares it with 10.
     */
    private double distanceTotal;//距离
    /**
     * Elapsed seconds. The ticker adds one per tick, onResume adds screen-off time, and a type-203
     * message can replace it outright.
     */
    private long longTime;//持续运动时间
    private int calorie;//卡路里
    /**
     * Goal amount read from the intent; 0 hides the goal bar and label, and every other value
     * shows them.
     */
    private double goldVaule;
    /**
     * Selects how goldVaule is read, both in the label and in the progress formula of timeRun: 0
     * distance, 1 calories, 2 minutes.
     */
    private int goldType;
    /**
     * Output of the smoother for the full raw list, rebuilt on each fix; saveData persists this
     * list, not the raw points.
     */
    private List<LatLng> mSportLatLngs = new ArrayList<>();//增加路径平滑点集合
    /**
     * Set on finger-down and cleared when the countdown completes; finger-up resets the bar only
     * while it is still set.
     */
    private boolean isDownCut = false;//点击屏幕

    /**
     * Record passed in by the caller and filled over the session. initView stamps its start time,
     * the step callback sets steps, and saveData writes the totals.
     */
    private HealthActivity saveHealth;//保存的地图信息的对象
    /**
     * Holds the background-location permission on Android 10 and later, and null below that, which
     * skips the permission prompt.
     */
    private String[] permissionsLocationBack;
    private double pointLat, pointLon;
    /**
     * Callback the map hands to activate. updateLocation forwards each fix to it so the
     * my-location marker follows the user.
     */
    private LocationSource.OnLocationChangedListener mListener = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Custom location source: the map gets fixes only through updateLocation, rather than from its
     * own positioning.
     */
    private LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mListener = onLocationChangedListener;
            locationClient.startLocation();
        }

        @Override
        public void deactivate() {
            mListener = null;
            if (locationClient != null) {
                locationClient.stopLocation();
                locationClient.onDestroy();
            }
            locationClient = null;
        }
    };
    private PathSmoothToolGaode mpathSmoothTool = null;
    private String avgSpeed; // 平均配速
    /**
     * One entry per whole kilometre passed, appended by completeAvgPace and saved as JSON.
     */
    private List<SpeedItem> speedItems = new ArrayList<>();

    private Dialog mDialog;

    /**
     * Created with the activity on the main thread; it runs the ticker, the countdown steps and
     * the delayed start.
     */
    Handler handler = new Handler();


    /**
     * Only fixes with error code 0 reach updateLocation; null or failed fixes are just logged.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LogUtil.d("定位成功");
                updateLocation(aMapLocation);
            } else {
                LogUtil.d("定位失败");

            }
        } else {
            LogUtil.d("定位失败");

        }
    }

    /**
     * 更新定位点
     *
     */
    private void updateLocation(AMapLocation aMapLocation) {
        // Coordinates are rounded to 6 decimals before they join the raw list.
        points.add(new LatLng(NumUtil.formatPoint(aMapLocation.getLatitude(), 6), NumUtil.formatPoint(aMapLocation.getLongitude(), 6)));
        mSportLatLngs.clear();
        // Re-smooths the whole raw history each time, so the work grows with the length of the
        // track.
        mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(points));
        // Removes the previous polyline, so re-adding polylineOptions below leaves only one copy
        // on the map.
        aMap.clear();
        if (!mSportLatLngs.isEmpty()) {
            // Only the newest smoothed point is appended. The drawn line is therefore the chain of
            // latest points, not the full re-smoothed path in mSportLatLngs.
            polylineOptions.add(mSportLatLngs.get(mSportLatLngs.size() - 1)); //添加新的点
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
        }
        // Distance is recomputed from every polyline point each time, so earlier points keep
        // counting; for example, points 100 m and then 150 m apart give 250.
        distanceTotal = getDistance(polylineOptions.getPoints());
        aMap.addPolyline(polylineOptions);// 添加路线，地图上就会显示绘制出来的轨迹

        //距离
        if (AppApplication.getInstance().isDistUnitKm()) {
            // Metres to kilometres with two decimals; for example, 1534 m shows as "1.53".
            tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", distanceTotal / 1000));
            distance2.setText(String.format(Locale.ENGLISH, "%.2f", distanceTotal / 1000));
        } else {
            // Passes the metre total through UnitUtil.km2mile and then divides by 1000 for the
            // miles display.
            tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", UnitUtil.km2mile((float) distanceTotal) / 1000.0));
            distance2.setText(String.format(Locale.ENGLISH, "%.2f", UnitUtil.km2mile((float) distanceTotal) / 1000.0));
        }
        speed.setText(completeAvgPace(distanceTotal, longTime));//平均配速
        completeCalorie();
    }

    //计算距离: 沿路径各点累加的距离
    private float getDistance(List<LatLng> poiResult) {
        float distance = 0;
        if (poiResult == null || poiResult.size() == 0) {
            return distance;
        }
        for (int i = 0; i < poiResult.size() - 1; i++) {
            LatLng start = poiResult.get(i);
            LatLng end = poiResult.get(i + 1);
            distance += AMapUtils.calculateLineDistance(start, end);
        }
        return distance;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_sport_gaode;
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // The manager is built with this activity as its download listener, whose callbacks
            // are empty. It isn't kept, and any exception is ignored.
            new OfflineMapManager(this, this);
        } catch (Exception e) {

        }
        //设置String字体
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        distance2.setTypeface(mTypeFace);
        speed.setTypeface(mTypeFace);
        useTime.setTypeface(mTypeFace);
        tvCal.setTypeface(mTypeFace);
        tvTime.setTypeface(mTypeFace);
        tvDistance.setTypeface(mTypeFace);
        // layoutTitle comes from the base class; hiding it leaves this screen's own status-height
        // spacers below as the top margin.
        layoutTitle.setVisibility(View.GONE);
        //设置上边距
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlScreenTitle.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = ScreenUtil.getStatusHeight(this);
        rlScreenTitle.setLayoutParams(lp);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) rlScreenTitle2.getLayoutParams();
        lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp2.height = ScreenUtil.getStatusHeight(this);
        rlScreenTitle2.setLayoutParams(lp2);
        //结束按钮宽高
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) endLayoutBtn.getLayoutParams();
        // The end button takes half the screen width.
        lp3.width = (ScreenUtil.getScreenWidth(this) / 2);
        endLayoutBtn.setLayoutParams(lp3);
        //地图数据填充
        pointLat = getIntent().getExtras().getDouble("pointLat", 0.0d);
        pointLon = getIntent().getExtras().getDouble("pointLon", 0.0d);
        saveHealth = (HealthActivity) getIntent().getExtras().getSerializable("saveHearth");
        // The start time is stamped into the record. saveData also copies this date onto every GPS
        // point, which ties them to the record.
        Calendar calendar = Calendar.getInstance();
        saveHealth.setDate(calendar.getTimeInMillis());
        saveHealth.setYear(calendar.get(Calendar.YEAR));
        saveHealth.setMonth((calendar.get(Calendar.MONTH) + 1));
        saveHealth.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        saveHealth.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        saveHealth.setMinute(calendar.get(Calendar.MINUTE));
        saveHealth.setSecond(calendar.get(Calendar.SECOND));

        goldType = getIntent().getExtras().getInt("goldType");
        goldVaule = getIntent().getExtras().getDouble("goldVaule");

        if (AppApplication.getInstance().isDistUnitKm()) {
            distanceText.setText(getResources().getString(R.string.unit_kilometer));
            tvDistanceUnit.setText(getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
        } else {
            distanceText.setText(getResources().getString(R.string.unit_mi));
            tvDistanceUnit.setText(getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_mi) + ")");
        }

        if (goldVaule == 0) {
            sport_gold_progress.setVisibility(View.GONE);
            txtGold.setVisibility(View.GONE);
        } else {
            sport_gold_progress.setVisibility(View.VISIBLE);
            txtGold.setVisibility(View.VISIBLE);
            // Distance goals keep two decimals, while calorie and minute goals are truncated to
            // whole numbers. Any other type leaves the label unchanged.
            switch (goldType) {
                case 0://距离
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        txtGold.setText(getResources().getString(R.string.sport_gold_title) + "" + (String.format(Locale.ENGLISH, "%.2f", goldVaule)) + getResources().getString(R.string.unit_kilometer));
                    } else {
                        txtGold.setText(getResources().getString(R.string.sport_gold_title) + "" + (String.format(Locale.ENGLISH, "%.2f", goldVaule)) + getResources().getString(R.string.unit_mi));
                    }
                    break;
                case 1: //卡路里
                    txtGold.setText(getResources().getString(R.string.sport_gold_title) + "" + (int) goldVaule + getResources().getString(R.string.unit_calorie));
                    break;
                case 2: //分钟
                    txtGold.setText(getResources().getString(R.string.sport_gold_title) + "" + (int) goldVaule + getResources().getString(R.string.longsit_unit_min));
                    break;
            }
        }

        txtStause.setText(getResources().getString(R.string.sport_ing));

        // Only types 0, 1 and 3 set a label; any other type keeps the layout's text.
        switch (saveHealth.getType()) {
            case 0://走路

                txtSportType.setText("jalbebex" + "·" + getResources().getString(R.string.sport_type0_walk));

                break;
            case 1://跑步
                txtSportType.setText("jalbebex" + "·" + getResources().getString(R.string.sport_type0_run));

                break;
            case 3://骑行
                txtSportType.setText("jalbebex" + "·" + getResources().getString(R.string.sport_type0_by_bike));

                break;
        }
        //开始高德地图
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();   //获取交互设置控件实例
        }
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        // CameraPosition takes target, zoom, tilt and bearing, so the camera goes to the start
        // point at zoom 18 with a 30° tilt and 30° bearing.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(pointLat, pointLon), 18, 30, 30)));  //移动镜头到起始点
        //初始化定位
        try {
            locationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Options come from getDefaultOption, which asks for a fix every 2 s, GPS first.
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);//设置定位监听
        // Runs before the location source is set and my-location is enabled, so polylineOptions
        // and the smoother already exist when updateLocation first runs.
        initPolyline();
        aMap.setLocationSource(locationSource);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A zero stroke colour and a zero-alpha fill make the accuracy circle invisible.
        myLocationStyle.strokeColor(0);
        // 设置圆形的边框粗细
        myLocationStyle.strokeWidth(1);
        // 自定义精度圈填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);//地图 显示 定位小蓝点


        endBtn.setColorArray(new int[]{Color.parseColor("#FF330B"), Color.parseColor("#FF330B")});
        //长按退出
        endBtn.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDownCut = true;
                    //开始倒计时
                    startCutDown();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDownCut) {
                        endBtn.reset();//取消倒计时
                    }

                    break;
            }
            return true;
        });

        //默认显示，地图GONE
        rlAnimationView.setVisibility(View.VISIBLE);
        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsLocationBack = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissionsLocationBack = null;
        }

        // If the label starts at "3" the chain runs 3, 2, 1, GO; any other starting text goes
        // straight to the session-start branch.
        postHandler(() -> animationScale(animationTextView), 500);
    }

    /**
     * 初始化Polyline
     **/
    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(8f);
        polylineOptions.useGradient(true);

        // 路径优化
        mpathSmoothTool = new PathSmoothToolGaode();
        mpathSmoothTool.setIntensity(4);
    }

    /**
     * 默认的定位参数
     */
    private static AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        mOption.setGpsFirst(true);//设置gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(false);//不返回逆地理地址信息
        // False keeps continuous updates, rather than waiting for one most-recent fix.
        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//设置逆地理信息的语言
        return mOption;
    }


    /**
     * 倒计时计时：1秒
     */
    private void startCutDown() {
        endBtn.setDuration(1 * 1000, () -> {
            isDownCut = false;
            handler.removeCallbacks(timeRun);
            LogUtil.d("distanceTotal :" + distanceTotal);
            // At 10 m or less the session isn't saved. The left button resumes the location
            // client, the ticker and the running state, and the right button quits with nothing
            // saved.
            if (distanceTotal <= 10) {
                //距离过短，弹窗提示
                DialogHelperNew.showSportLowTipDialog(SportGaodeActivity.this, new DialogHelperNew.IOnclickListener() {
                    @Override
                    public void leftButton() {
                        locationClient.startLocation();
                        postHandler(timeRun, 1000);
                        //更新状态
                        txtStause.setText(getResources().getString(R.string.sport_ing));
                        btnEndAnimation();
                    }

                    @Override
                    public void rightButton() {
                        finish();
                    }
                });
            } else {
                saveData();
            }
        });
    }

    /**
     * Parses trainTime with the shared DateUtil format and returns its epoch milliseconds, or 0 if
     * the text doesn't parse.
     */
    public static long getTime(String trainTime) {
        long timeStamp = 0;
        try {
            Date mDate = DateUtil.simpleDateFormat.parse(trainTime);
            timeStamp = mDate.getTime();
        } catch (ParseException e) {
            return 0;
        }
        return timeStamp;
    }

    /**
     * 计算卡路里
     */
    private void completeCalorie() {
        // Weight is truncated to whole units, so 72.8 becomes 72, and the distance is passed in
        // kilometres.
        int wight = (int) AppApplication.getInstance().getUserBean().getWeight();
        calorie = SportDataHelper.getSportGpsCarloy(saveHealth.getType(), wight, distanceTotal / 1000);
        tvCal.setText(calorie + "");
    }


    /**
     * Set in onPause and read in onResume to add the seconds the screen was off.
     */
    private long screenOffTime;
    private long screenOnTime;
    private long lastTime; //定位时间
    //保存速度
    private int tagCount = 1;


    /**
     * 计算配速
     */
    private String completeAvgPace(double distanceTotal, long time) {
        double disKm;
        if (AppApplication.getInstance().isDistUnitKm()) {
            disKm = distanceTotal;
        } else {
            // For miles, the metre total goes through UnitUtil.km2mile and is truncated to an int
            // before it is used as the divisor.
            disKm = (int) UnitUtil.km2mile((float) distanceTotal);
        }
        int pace = 0;
        // Zero distance leaves pace at 0, giving 0'0".
        if (disKm != 0)
            pace = (int) (time * 1000 / disKm);

        // Caps pace at 3599 s, so a slow start shows 59'59" rather than a larger value.
        if (pace > 3599) { // 大于59'59"
            pace = 3599;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(pace / 60).append("'").append(pace % 60).append("\"");

        avgSpeed = buffer.toString();
        // 保存每公里速度&配速
        if (distanceTotal >= tagCount * 1000) {
            SpeedItem item = new SpeedItem();
            // Metres × 1000 / seconds in kilometre mode; for example, 1000 m in 300 s gives 3333.
            // A result of 0 is stored as 1.
            int onePace = (int) (disKm * 1000 / time);
            item.setCount(onePace == 0 ? 1 : onePace);
            item.setSpeeds(avgSpeed);
            speedItems.add(item);
            tagCount++;
        }
        return buffer.toString();
    }

    /**
     * 点击全屏，隐藏地图
     */
    @OnClick(R.id.rlDataView)
    void hideMapView() {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 点击半屏，显示地图
     */
    @OnClick(R.id.playLayout)
    void showMapView() {
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        rlMapView.setVisibility(View.VISIBLE);
        rlDataView.setVisibility(View.GONE);
    }

    /**
     * Pulses the label 1 → 0.8 → 1.5 → 1 over one second. Each end steps the text 3 → 2 → 1 → GO
     * after 200 ms and recurses, and the step after GO starts the session.
     */
    private void animationScale(final TextView textView) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(textView, "ScaleX", 1f, 0.8f, 1.5f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(textView, "ScaleY", 1f, 0.8f, 1.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (textView.getText().equals("3")) {
                    postHandler(() -> {
                        textView.setText("2");
                        animationScale(textView);
                    }, 200);
                } else if (textView.getText().equals("2")) {
                    postHandler(() -> {
                        textView.setText("1");
                        animationScale(textView);
                    }, 200);
                } else if (textView.getText().equals("1")) {
                    postHandler(() -> {
                        textView.setText("GO");
                        animationScale(textView);
                    }, 200);
                } else {
                    // Session start: hides the overlay, resets the label for next time, shows the
                    // data panel, binds the step service, starts location and the ticker, then
                    // prompts for background location if it is missing.
                    rlAnimationView.setVisibility(View.GONE);
                    textView.setText("3");
                    //只显示定位的 数据
                    if (Build.VERSION.SDK_INT >= 23) {
                        View decorView = getWindow().getDecorView();
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    rlDataView.setVisibility(View.VISIBLE);
                    isFrist = false;
                    setupService();
                    locationClient.startLocation();
                    lastTime = System.currentTimeMillis();
                    postHandler(timeRun, 1000);
                    //android 10 及以上需要后台定位权限
                    if (permissionsLocationBack != null && !checkSelfPermission(permissionsLocationBack)) {
                        mDialog = DialogHelperNew.showRemindDialog(SportGaodeActivity.this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure), view -> {
                            mDialog.dismiss();
                            //设置定位始终允许
                            requestPermissions(1002, permissionsLocationBack);
                        }, view -> {
                            mDialog.dismiss();
                        });
                    }
                }
            }
        });
        animatorSet.start();
    }


    private Intent intentService;
    private StepService stepService;
    private boolean isBind = false;

    /**
     * Once connected, steps from the service are written straight into saveHealth, so the saved
     * record holds the latest count.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            StepService.StepBinder stepBinder = (StepService.StepBinder) service;
            stepService = stepBinder.getService();
            //设置初始化数据
            stepService.registerCallback(step -> saveHealth.setStep(step));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Binds to read steps and also starts the service; isBind records the bind result so onDestroy
     * unbinds only when binding worked.
     */
    private void setupService() {
        intentService = new Intent(this, StepService.class);
        isBind = bindService(intentService, conn, BIND_AUTO_CREATE);
        startService(intentService);

    }

    final void postHandler(Runnable runnable, long time) {
        handler.postDelayed(runnable, time);
    }

    /**
     * One-second ticker: it adds a second, refreshes both time labels and the goal bar, then
     * reposts itself. removeCallbacks is the only thing that stops it.
     */
    Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            longTime++;
            isFrist = false;
            // h:m:s from seconds; for example, 3725 gives 01:02:05.
            tvTime.setText(String.format(Locale.ENGLISH, "%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 3600 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 60));
            useTime.setText(String.format(Locale.ENGLISH, "%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 3600 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 60));
            switch (goldType) {
                case 0:
                    //距离
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        // Works out to metres / (goal × 10); for example, a 5 km goal at 2500 m
                        // gives 50.
                        sport_gold_progress.setProgress((int) (distanceTotal * 100 * 100 / (goldVaule * 100 * 1000)));
                    } else {
                        sport_gold_progress.setProgress((int) (UnitUtil.km2mile((float) distanceTotal) * 100 * 100 / (goldVaule * 100 * 1000)));
                    }
                    break;
                case 1:
                    //卡路里
                    sport_gold_progress.setProgress((int) (calorie * 100 / goldVaule));
                    break;
                case 2:
                    //分钟
                    sport_gold_progress.setProgress((int) (longTime * 100 / (goldVaule * 60)));
                    break;
            }

            postHandler(this, 1000);
        }
    };

    /**
     * 暂停运动
     */
    @OnClick(R.id.pausedBtn)
    void pauseLocation() {
        txtStause.setText(getResources().getString(R.string.sport_pause));
        playLayout.setVisibility(View.VISIBLE);
        pausedBtn.setVisibility(View.GONE);
        handler.removeCallbacks(timeRun);
        locationClient.stopLocation();
        aMap.setOnMyLocationChangeListener(null);
        btnStartAnimation();
        isPause = true;
    }

    /**
     * 继续运动
     */
    @OnClick(R.id.playBtn)
    void contiueLocation() {
        txtStause.setText(getResources().getString(R.string.sport_ing));
        mMapView.onResume();
        locationClient.startLocation();
        postHandler(timeRun, 1000);
        btnEndAnimation();
    }

    /**
     * Slides play 200 px left and end 200 px right over 200 ms with a springy interpolator,
     * revealing both buttons.
     */
    private void btnStartAnimation() {

        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofFloat(playLayoutBtn, "translationX", 0, -200);
        ObjectAnimator animator3 = new ObjectAnimator();
        animator3 = ObjectAnimator.ofFloat(endLayoutBtn, "translationX", 0, 200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator2, animator3);
        set.setDuration(200);
        set.setInterpolator(new SpringScaleInterpolator(0.1f));
        set.start();
    }

    /**
     * Reverses btnStartAnimation. The listener is added after start(), but it still fires at the
     * end because the animation runs on later frames.
     */
    final void btnEndAnimation() {

        ObjectAnimator animator2 = new ObjectAnimator();
        animator2 = ObjectAnimator.ofFloat(playLayoutBtn, "translationX", -200, 0);
        ObjectAnimator animator3 = new ObjectAnimator();
        animator3 = ObjectAnimator.ofFloat(endLayoutBtn, "translationX", 200, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator2, animator3);
        set.setDuration(200);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only when the slide finishes do the pause button return and the session count as
                // running again.
                playLayout.setVisibility(View.GONE);
                pausedBtn.setVisibility(View.VISIBLE);
                isPause = false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        //解决，息屏导致时间计算不准确问题
        screenOffTime = System.currentTimeMillis();

        handler.removeCallbacks(timeRun);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Catch-up runs only for a started, unpaused session. Before the countdown ends, or while
        // paused, nothing is added and the ticker isn't restarted.
        if (!isFrist && !isPause) {
            handler.removeCallbacks(timeRun);
            //是息屏走的这里
            LogUtil.d("ACTION_SCREEN_ON");
            screenOnTime = System.currentTimeMillis();
            // Adds whole elapsed seconds, dropping any fraction; for example, a gap of 42.9 s adds
            // 42.
            longTime = longTime + ((screenOnTime - screenOffTime) / 1000);
            //解决息屏问题。计时不准确
            tvTime.setText(String.format(Locale.ENGLISH, "%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 3600 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 60));
            useTime.setText(String.format(Locale.ENGLISH, "%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 3600 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 60));
            //配速
            speed.setText(completeAvgPace(distanceTotal, longTime));
            postHandler(timeRun, 1000);
        }
    }

    /**
     * 运动保存
     */
    private void saveData() {
        saveHealth.setDistance((int) distanceTotal);
        saveHealth.setAvgSpeed(avgSpeed);
        saveHealth.setCalories(calorie);
        saveHealth.setDurations(((int) longTime));
        saveHealth.setSpeeds(GsonUtil.toJson(speedItems));
        //保存gps点
        List<HealthGpsItem> gpsItems = new ArrayList<>();
        // Persists the smoothed path, each point rounded to 6 decimals and stamped with the
        // record's start date.
        for (LatLng latLng : mSportLatLngs) {
            HealthGpsItem healthGpsItem = new HealthGpsItem();
            healthGpsItem.setLatitude(NumUtil.formatPoint(latLng.latitude, 6));
            healthGpsItem.setLongitude(NumUtil.formatPoint(latLng.longitude, 6));
            healthGpsItem.setDate(saveHealth.getDate());
            gpsItems.add(healthGpsItem);
        }
        HealthGpsItemDao healthGpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
        HealthActivityDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        healthGpsItemDao.saveInTx(gpsItems);
        healthActivityDao.save(saveHealth);
        EventBusHelper.post(new BaseMessage(1003, saveHealth));
        finish();
    }

    @Override
    protected void handleMessage(BaseMessage baseMessage) {
        super.handleMessage(baseMessage);
        switch (baseMessage.getType()) {
            case 1004:
                showToast(getResources().getString(R.string.state_network_error));
                break;
            case 203:
                longTime = (long) baseMessage.getData();
                tvTime.setText(String.format(Locale.ENGLISH, "%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 3600 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 60));
                useTime.setText(String.format(Locale.ENGLISH, "%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 3600 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", longTime % 60));
                //配速
                speed.setText(completeAvgPace(distanceTotal, longTime));
                break;
            case 1005:
                EventBusHelper.post(200);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Tears down the map, then unbinds if the bind succeeded, stops the started service and calls
     * the service's onDestroy directly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.getMap().clear();
        mMapView.onDestroy();
        mMapView = null;
        if (isBind) {
            unbindService(conn);
        }
        if (intentService != null) {
            stopService(intentService);
        }
        if (stepService != null) {
            stepService.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDownload(int i, int i1, String s) {

    }

    @Override
    public void onCheckUpdate(boolean b, String s) {

    }

    @Override
    public void onRemove(boolean b, String s, String s1) {

    }
}
