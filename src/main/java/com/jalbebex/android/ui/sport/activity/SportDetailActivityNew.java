/*
 * Shows one stored workout record, passed in the launching intent, as a detail screen with a
 * title, a start time, a three-column grid of stat tiles, a GPS route map, a heart-rate chart and
 * per-kilometre pace bars. initView does all of the layout work in one pass: it reads the record,
 * chooses the tiles by workout type and data source, and loads the GPS points into mTrajectories.
 * The route is then drawn on AMap through showMapViewGaode, or on Google Maps once onMapReady
 * runs, and both paths read mTrajectories. When the screen is opened with ACTIVITY_FROM_SPORT and
 * a token is stored, checkMedal marks newly earned medals, shows them in a full-screen dialog and
 * passes the updated user to the presenter. The back and delete actions either return to the
 * caller or open a workout screen, chosen by the same language and Play Services rule that picks
 * the map.
 */
package com.jalbebex.android.ui.sport.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthGpsItem;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthGpsItemDao;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.model.bean.ActivityItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.MedalResult;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.sport.ISportDetailContract;
import com.jalbebex.android.persenter.sport.SportDetailPresenter;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.ui.sport.adapter.ActivityItemAdapter;
import com.jalbebex.android.ui.sport.bean.SpeedItem;
import com.jalbebex.android.ui.sport.bean.SportActivityItem;
import com.jalbebex.android.util.AnimationsContainer;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.HeartRateChart;
import com.jalbebex.android.views.HorizontalBarView;
import com.jalbebex.android.views.MapViewGroud;
import com.jalbebex.android.views.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so the Google route can be drawn in onMapReady after getMapAsync
 * delivers the map; in the code shown, the presenter is used only to send the updated user after
 * medals are earned.
 */
public class SportDetailActivityNew extends BaseMvpActivity<SportDetailPresenter> implements OnMapReadyCallback, ISportDetailContract.View {
    @BindView(R.id.layoutBase)
    RelativeLayout layoutBase;
    @BindView(R.id.title)
    TextView txtTitle;
    @BindView(R.id.mMapView)
    MapView mMapView;//谷歌地图
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.horizontalbar)
    HorizontalBarView horizontalbar;
    @BindView(R.id.heartRateChart)
    HeartRateChart heartRateChart;
    @BindView(R.id.mapviewGroud)
    MapViewGroud mapviewGroud;
    @BindView(R.id.layoutHr)
    RelativeLayout layoutHr;
    @BindView(R.id.layoutSpeed)
    RelativeLayout layoutSpeed;
    @BindView(R.id.bar_bg)
    RelativeLayout barBg;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.mMapViewGaode)
    com.amap.api.maps.MapView mMapViewGaode;//高德地图
    /**
     * These are the accepted values of the ACTIVITY_FROM intent extra; they decide whether medals
     * are checked and where back and delete navigate.
     */
    public static final int ACTIVITY_FROM_RECORD = 1;  //从运动记录进入
    public static final int ACTIVITY_FROM_SPORT = 2;  //从运动界面进入
    /**
     * Intent extra key under which the serialized HealthActivity record to display arrives.
     */
    private static final String DATA_KEY = "SPORT_DATA";
    private HealthGpsItemDao healthGpsItemDao;//运动gps数据
    List<ActivityItem> itemList;//数据集合
    List<SpeedItem> speedItems;//速度集合
    private GoogleMap mGoogleMap;//谷歌地图实列
    /**
     * Filled by coordinateConvert when the Google map becomes ready; the polyline and the start
     * and finish markers in onMapReady read from it.
     */
    private List<LatLng> latLngs = new ArrayList<>();//谷歌地图经纬度，用于连线
    /**
     * Heart-rate points built in initView from the per-sample JSON, holding only samples whose
     * rate is non-zero; it is the source for the down-sampled chart data.
     */
    private List<HealthHeartRateItem> items = new ArrayList();//心率曲线数据采集
    /**
     * Set by the workout-type switch in initView and cleared again when a non-GPS record covers
     * less than 1000 metres; for non-GPS records it gates the per-kilometre pace bars.
     */
    private boolean haseSpeedView = false;//是否包含速度曲线
    /**
     * Obtained once from the AMap view in showMapViewGaode and reused if that method runs again.
     */
    private AMap aMap;//高德地图实例
    private UiSettings mUiSettings;//高德地图UI空间
    /**
     * Filled by coordinateConvertGaode; showMapViewGaode draws the route through it and places
     * markers on its first and last entries.
     */
    private List<com.amap.api.maps.model.LatLng> latLngsGaode = new ArrayList<>();//高德地图经纬度，用于连线
    private MedalData medalData;//勋章实体
    private Dialog medalDialog;//勋章弹框
    private int ACTIVITY_FROM;//开始界面来源，1从运动记录进入，2从运动界面进入
    private String startTime;//记录开始日期
    private String endTime;//记录结束日期
    private String[] amOrPm;
    private HealthHeartRate interval;
    /**
     * Position in the earned-medal list currently shown by the dialog; it starts at 0 and the
     * confirm button advances it by one until the last medal.
     */
    private int currentMedalIndex = 0;//当前勋章索引
    private AnimationsContainer.FramesSequenceAnimation animation = null;//勋章动画

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_detail_new;
    }

    /**
     * Record being displayed, read from the launching intent in initView; every tile, chart, route
     * lookup and delete works from its fields, and its date value is the key that links it to GPS
     * rows and to the rows removed on delete.
     */
    private com.jalbebex.android.greendao.bean.HealthActivity mSportData;//运动记录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这里的onCreate主要要调用一下下面的onCreate方法
        mMapViewGaode.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        try {
            // MapsInitializer prepares the Google Maps classes, such as the
            // BitmapDescriptorFactory used for the route markers; a failure is only logged, so the
            // screen still opens.
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void initView() {
        super.initView();
        // The base title bar is hidden because this layout supplies its own title text and back
        // button.
        layoutTitle.setVisibility(View.GONE);
        healthGpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
        // Both extras are required: getExtras() and the record are used without null checks, so
        // the launching intent must carry a HealthActivity under DATA_KEY.
        mSportData = (HealthActivity) getIntent().getExtras().getSerializable(DATA_KEY);
        // A missing value reads as 0, which matches neither constant, so neither the medal check
        // nor either back-navigation branch runs.
        ACTIVITY_FROM = getIntent().getExtras().getInt("ACTIVITY_FROM");

        // Medals are checked only when ACTIVITY_FROM is ACTIVITY_FROM_SPORT and a non-empty
        // USER_TOKEN is stored in preferences.
        if (ACTIVITY_FROM == ACTIVITY_FROM_SPORT) {
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                checkMedal();
            }
        }
        ViewGroup.LayoutParams p = barBg.getLayoutParams();
        // The cast requires barBg to sit inside a LinearLayout; its height becomes the status-bar
        // height so the content starts below the bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) p;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusHeight(this);
        barBg.setLayoutParams(params);

        txtTitle.setText(SportDataHelper.getStringBytyp(mSportData.getType()));

        // In 12-hour mode the suffix comes from Calendar.AM_PM of the record time in the default
        // time zone; for example, a 14:05 start gets "  PM".
        if (DateFormat.is24HourFormat(this)) {
            tvDate.setText(DateUtil.formatYMDHM.format(mSportData.getDate()));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mSportData.getDate());
            if (calendar.get(Calendar.AM_PM) == Calendar.AM)
                tvDate.setText(DateUtil.formatYMDHM12.format(mSportData.getDate()) + "  AM");
            else
                tvDate.setText(DateUtil.formatYMDHM12.format(mSportData.getDate()) + "  PM");
        }
        // 初始化地图gps数据
        if (mSportData.getDataFrom() == 1) {
            // Data source 1 carries a GPS route, and its points are linked to the record by an
            // exact match on the date value. At least two points are required before any map is
            // shown, and the map code relies on this when it reads the first and last points and
            // divides by the count.
            mTrajectories = healthGpsItemDao.queryBuilder().where(HealthGpsItemDao.Properties.Date.eq(mSportData.getDate()))
                    .orderDesc(HealthGpsItemDao.Properties.Date)
                    .build()
                    .list();
            if (mTrajectories != null && mTrajectories.size() >= 2) {
                mapviewGroud.setVisibility(View.VISIBLE);
                Locale locale;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = getResources().getConfiguration().locale;
                }
                String language = locale.getLanguage();
                // A Chinese UI language always uses AMap; any other language uses Google Maps only
                // if Play Services reports SUCCESS, with AMap as the fallback. backTo and the
                // delete handler repeat this rule to pick the workout screen.
                if (language.contains("zh")) {
                    mMapView.setVisibility(View.GONE);
                    mMapViewGaode.setVisibility(View.VISIBLE);
                    showMapViewGaode();
                } else {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                        mMapView.setVisibility(View.VISIBLE);
                        mMapViewGaode.setVisibility(View.GONE);
                        showMapView();
                    } else {
                        mMapView.setVisibility(View.GONE);
                        mMapViewGaode.setVisibility(View.VISIBLE);
                        showMapViewGaode();
                    }
                }
            } else {
                mapviewGroud.setVisibility(View.GONE);
            }
        } else if (mSportData.getDataFrom() == 2) {
            // Source 2 never has a route; any other source value leaves the map group as the
            // layout defines it.
            mapviewGroud.setVisibility(View.GONE);
        }

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<SportActivityItem> list = new ArrayList<>();
        // Durations are in seconds and are split into zero-padded HH:MM:SS, so 3725 gives
        // 01:02:05; hours are not capped, so 100 hours prints as 100.
        SportActivityItem item0 = new SportActivityItem(R.mipmap.sport_time, String.format(Locale.ENGLISH, "%02d", mSportData.getDurations() / 60 / 60) + ":" + String.format(Locale.ENGLISH, "%02d", (mSportData.getDurations() % 3600) / 60) + ":" + String.format(Locale.ENGLISH, "%02d", mSportData.getDurations() % 60), getResources().getString(R.string.record_time_sport));
        SportActivityItem item1;
        // Distance is stored in metres and divided by 1000 into kilometres. When the unit setting
        // is not km, UnitUtil.getKm2mile converts it before NumUtil.format2Point formats it; for
        // example, 5230 m becomes 5.23 km before formatting.
        if (!AppApplication.getInstance().isDistUnitKm()) {
            item1 = new SportActivityItem(R.mipmap.sport_distance, NumUtil.format2Point(UnitUtil.getKm2mile((float) (mSportData.getDistance() / 1000.0f))), getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_mi) + ")");

        } else {
            item1 = new SportActivityItem(R.mipmap.sport_distance, NumUtil.format2Point(mSportData.getDistance() / 1000.0f), getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
        }
        SportActivityItem item2 = new SportActivityItem(R.mipmap.sport_cal, mSportData.getCalories() + "", getResources().getString(R.string.calories_unit));
        SportActivityItem item3 = new SportActivityItem(R.mipmap.sport_step, mSportData.getStep() + "", getResources().getString(R.string.detail_steps));
        SportActivityItem item4 = new SportActivityItem(R.mipmap.sport_speed, mSportData.getAvgSpeed(), getResources().getString(R.string.avg_pace));
        // An average heart rate of 0 means none was recorded, and the tile shows "--".
        SportActivityItem item5 = new SportActivityItem(R.mipmap.sport_heartrate, mSportData.getAvg_hr_value() == 0 ? "--" : mSportData.getAvg_hr_value() + "", getResources().getString(R.string.avg_heart_rate));
        // Tiles appear in the order they are added. Types 2 and 5 to 23 get time, calories if
        // non-zero and, for non-GPS records, heart rate if non-zero; these types never show pace
        // bars.
        switch (mSportData.getType()) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                list.add(item0);
                if (mSportData.getCalories() != 0)
                    list.add(item2);
                if (mSportData.getDataFrom() != 1 && mSportData.getAvg_hr_value() != 0) {
                    list.add(item5);
                }
                haseSpeedView = false;
                break;
            // Type 3 depends on the source. GPS records get time, distance and pace when distance
            // is non-zero, calories, and pace bars. Other records get time, calories and heart
            // rate, and haseSpeedView keeps its false initial value.
            case 3:
                if (mSportData.getDataFrom() == 1) {
                    list.add(item0);
                    if (mSportData.getDistance() != 0) {
                        list.add(item1);
                        list.add(item4);
                    }
                    if (mSportData.getCalories() != 0)
                        list.add(item2);
                    haseSpeedView = true;
                } else {
                    list.add(item0);
                    if (mSportData.getCalories() != 0)
                        list.add(item2);
                    if (mSportData.getAvg_hr_value() != 0) {
                        list.add(item5);
                    }
                }
                break;
            // Every other type, including 0, 1 and 4, gets time, distance and pace when distance
            // is non-zero, calories and steps when non-zero, heart rate for non-GPS records, and
            // pace bars.
            default:
                list.add(item0);
                if (mSportData.getDistance() != 0) {
                    list.add(item1);
                    list.add(item4);
                }
                if (mSportData.getCalories() != 0)
                    list.add(item2);
                if (mSportData.getStep() != 0)
                    list.add(item3);
                haseSpeedView = true;
                if (mSportData.getDataFrom() != 1 && mSportData.getAvg_hr_value() != 0) {
                    list.add(item5);
                }
                break;
        }
        ActivityItemAdapter adapter = new ActivityItemAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
        // 1.首先获取数据
        Gson gson = new Gson();
        // Malformed JSON falls back to an empty list; a null or empty string makes Gson return
        // null, which the size check below also treats as no data.
        try {
            itemList = gson.fromJson(mSportData.getHr_data_vlaue_json(), new TypeToken<List<ActivityItem>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            itemList = new ArrayList<>();
        }

        // Non-GPS records derive both the heart-rate chart and the per-kilometre pace bars from
        // the same 5-second samples. GPS records hide the chart and read pre-computed kilometre
        // paces instead.
        if (mSportData.getDataFrom() != 1) {
            if (itemList != null && itemList.size() > 0) {//有心率数据
                //2.展示HR
                layoutHr.setVisibility(View.VISIBLE);
                List<String> textList = new ArrayList<>();
                //初始化心率点
                for (int i = 1; i <= itemList.size(); i++) {
                    // Samples are 5 seconds apart, so sample i (counting from 1) is labelled with
                    // the record time plus (i-1)*5 seconds; the third sample, for example, is
                    // start + 10 s. Zero-rate samples are skipped but still advance i, which keeps
                    // later labels aligned with real time.
                    ActivityItem activityItem = itemList.get(i - 1);
                    if (activityItem.hr != 0) {
                        HealthHeartRateItem heartRateItem = new HealthHeartRateItem();
                        heartRateItem.setHeartRaveValue(activityItem.hr);
                        heartRateItem.setRemark(DateUtil.formatHMS.format(new Date(mSportData.getDate() + (i - 1) * 5 * 1000)));
                        items.add(heartRateItem);
                    }
                }
                //处理最多展示144个点
                List<HealthHeartRateItem> dispalyItems = new ArrayList<>();
                // Up to 200 points are kept as they are. Above that, every mod-th point is taken
                // with mod = count/144 + 1: 1000 points give mod 7 and keep 143 points, and 201
                // points give mod 2 and keep 101 points.
                int count = items.size();
                int mod = 1;
                if (count > 200) {
                    mod = (count / 144) + 1;
                }
                for (int i = 0; i < items.size(); i = i + mod) {
                    dispalyItems.add(items.get(i));
                }
                //3.计算精度和x坐标值
                for (int i = 0; i < dispalyItems.size(); i++) {
                    // Only the first and last points supply axis labels. The first point gets
                    // offset 15 and every other point 1440/(n-1), which spreads n points across a
                    // 1440-unit day axis, so 101 points step 14 apart. A single point takes the
                    // first branch, so n-1 = 0 is never divided by.
                    if (i == 0) {
                        textList.add(dispalyItems.get(i).getRemark());
                        dispalyItems.get(i).setOffsetMinute(15);
                    } else if (i == dispalyItems.size() - 1) {
                        textList.add(dispalyItems.get(i).getRemark());
                        dispalyItems.get(i).setOffsetMinute((1440 / (dispalyItems.size() - 1)));
                    } else {
                        dispalyItems.get(i).setOffsetMinute(1440 / (dispalyItems.size() - 1));
                    }
                }
                heartRateChart.setType(DetailTimeType.DAY);
                heartRateChart.setDatas(dispalyItems, 200, textList);
                // Under 1000 metres no full kilometre was covered, so the pace bars are dropped
                // whatever the type.
                if (mSportData.getDistance() < 1000) {
                    haseSpeedView = false;
                }
                if (!haseSpeedView) {
                    layoutSpeed.setVisibility(View.GONE);
                } else {
                    layoutSpeed.setVisibility(View.VISIBLE);
                    // Bars come from a running sum of the user's step length times the steps in
                    // each sample. The threshold k*1000*100 and the later stepCount/100 treat this
                    // sum as hundredths of the distance passed to completeAvgPace. At most one bar
                    // is added per sample.
                    int index = 1;
                    int stepCount = 0;
                    ArrayList<HorizontalBarView.HoBarEntity> mDatas = new ArrayList();
                    for (int position = 0; position < itemList.size(); position++) {
                        stepCount += (AppApplication.getInstance().getUserBean().getStepDistance() * itemList.get(position).step);
                        if (stepCount >= index * 1000 * 100) {
                            HorizontalBarView.HoBarEntity item = new HorizontalBarView.HoBarEntity();
                            item.content = index + "km";
                            item.count = position * 5;
                            // Elapsed time is position*5 seconds, so each bar shows the average
                            // pace over everything so far, not over the last kilometre alone. For
                            // example, a step length of 70 and 20 steps per sample add 1400 per
                            // sample; the sum first reaches 100000 at position 71, giving 355 s
                            // over 1008 m, which completeAvgPace turns into 5'52".
                            item.rightContent = completeAvgPace(stepCount / 100, item.count);
                            mDatas.add(item);
                            index++;
                        }
                    }
                    //1.填充数据，展示速度相关数据
                    horizontalbar.setHoBarData(mDatas);
                }
            } else {
                layoutHr.setVisibility(View.GONE);
                layoutSpeed.setVisibility(View.GONE);
            }
        } else {
            layoutHr.setVisibility(View.GONE);
            try {
                // GPS records store one pace string per kilometre in the speeds JSON; if parsing
                // fails, the list falls back to empty and the bars are hidden.
                speedItems = gson.fromJson(mSportData.getSpeeds(), new TypeToken<List<SpeedItem>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                speedItems = new ArrayList<>();
            }

            if (speedItems != null && speedItems.size() != 0) {
                layoutSpeed.setVisibility(View.VISIBLE);
                ArrayList<HorizontalBarView.HoBarEntity> mDatas = new ArrayList();
                for (int i = 0; i < speedItems.size(); i++) {
                    HorizontalBarView.HoBarEntity item = new HorizontalBarView.HoBarEntity();
                    item.content = (i + 1) + "km";
                    // Each pace string must contain both an apostrophe and a double quote. The
                    // minutes before the apostrophe times 60, plus the seconds between the two
                    // marks, give the bar length, so 5'30" becomes 330 seconds; the string itself
                    // is shown as the right-hand label.
                    item.count = Integer.parseInt(speedItems.get(i).getSpeeds().substring(0, speedItems.get(i).getSpeeds().indexOf("'"))) * 60 + +Integer.parseInt(speedItems.get(i).getSpeeds().substring(speedItems.get(i).getSpeeds().indexOf("'") + 1, speedItems.get(i).getSpeeds().indexOf("\"")));
                    item.rightContent = speedItems.get(i).getSpeeds();
                    mDatas.add(item);
                }
                //1.填充数据，展示速度相关数据
                horizontalbar.setHoBarData(mDatas);
            } else {
                layoutSpeed.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Set in initView only for GPS-source records; both map paths read it, and they run only when
     * it holds at least two points.
     */
    private List<HealthGpsItem> mTrajectories;//gps数据

    /**
     * 配速计算
     *
     * @param time     时间，单位秒
     */
    private String completeAvgPace(double distance, long time) {
        // Returns seconds per 1000 distance units in the form m'ss", computed as
        // time*1000/distance and truncated to int; for example, 1000 m in 300 s gives 5'0".
        // Seconds are not zero-padded, so 302 prints as 5'2". A zero distance, including one
        // truncated to 0 after the mile conversion, yields 0'0" instead of dividing by zero.
        int pace = 0;
        if (!AppApplication.getInstance().isDistUnitKm()) {
            distance = (int) UnitUtil.km2mile((float) distance);
        }
        if (distance != 0) {
            pace = (int) (time * 1000 / distance);
        }
        StringBuffer paceStr = new StringBuffer();
        paceStr.append(pace / 60);
        paceStr.append("'");
        paceStr.append(pace % 60);
        paceStr.append("\"");
        return paceStr.toString();
    }

    /**
     * 加载谷歌地图
     */
    private void showMapView() {
        mMapView.setVisibility(View.VISIBLE);
        // The Google route is drawn later, in onMapReady, once getMapAsync hands this activity the
        // map.
        mMapView.getMapAsync(this);
    }

    /**
     * 加载高德地图
     */
    private void showMapViewGaode() {
        if (aMap == null) {
            // The map and its UiSettings are fetched once and reused if this method runs again.
            aMap = mMapViewGaode.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        // This must run before the polyline and markers are added, because it fills latLngsGaode.
        // It also moves the camera to the route's centroid, and the zoom animation below then
        // eases to level 18 over one second.
        coordinateConvertGaode();//转换到地图的坐标点
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18), 1000, null);//移动到点
        // The route is one polyline through every point in query order, 8 pixels wide, in ARGB
        // semi-transparent red.
        aMap.addPolyline((new PolylineOptions()).addAll(latLngsGaode).width(8).color(0xaaff0000));
        // The start and finish markers sit on the first and last GPS points, and one linear scale
        // animation grows both from nothing to full size in 1000 ms.
        MarkerOptions markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_startpoint)).position(latLngsGaode.get(0));
        MarkerOptions markerOption1 = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_finishpoint)).position(latLngsGaode.get(latLngsGaode.size() - 1));
        Marker startMarker = aMap.addMarker(markerOption);
        Marker endMarker = aMap.addMarker(markerOption1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(1000);
        startMarker.setAnimation(scaleAnimation);
        startMarker.startAnimation();
        endMarker.setAnimation(scaleAnimation);
        endMarker.startAnimation();
    }

    /**
     * 坐标转换
     */
    private void coordinateConvertGaode() {
        double lat = 0;
        double lon = 0;
        // The camera target is the arithmetic mean of all points; for example, (30.0, 120.0) and
        // (30.2, 120.4) centre on (30.1, 120.2). Points are appended to latLngsGaode, not
        // replaced.
        for (int index = 0; index < mTrajectories.size(); index++) {
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(mTrajectories.get(index).getLatitude(), mTrajectories.get(index).getLongitude());
            lat += latLng.latitude;
            lon += latLng.longitude;
            latLngsGaode.add(latLng);
        }
        com.amap.api.maps.model.LatLng mapCenterPointGaode = new com.amap.api.maps.model.LatLng(lat / mTrajectories.size(), lon / mTrajectories.size());
        // The CameraPosition arguments are the target, zoom 18, tilt 30 and bearing 30 degrees.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mapCenterPointGaode, 18f, 30, 30)));
    }

    /**
     * 谷歌地图坐标转换，并移动到轨迹中心点
     */
    private void coordinateConvert() {
        // Uses the same centroid calculation as coordinateConvertGaode but with Google LatLng
        // objects, and fills latLngs. The camera uses zoom 18 with no tilt or bearing; because the
        // method needs mGoogleMap, it runs only from onMapReady.
        double lat = 0;
        double lon = 0;
        for (int index = 0; index < mTrajectories.size(); index++) {
            LatLng latLng = new LatLng(mTrajectories.get(index).getLatitude(), mTrajectories.get(index).getLongitude());
            lat += latLng.latitude;
            lon += latLng.longitude;
            latLngs.add(latLng);
        }
        LogUtil.d("mTrajectories:" + mTrajectories.size());
        LatLng mapCenterPoint = new LatLng(lat / mTrajectories.size(), lon / mTrajectories.size());
        mGoogleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition(mapCenterPoint, 18f, 0, 0)));
    }

    /**
     * Back from the record list simply finishes. Back from the sport screen opens the workout
     * screen picked by the map rule in initView and finishes this one; any other source value does
     * nothing.
     */
    @OnClick(R.id.ibBack)
    void backTo() {
        if (ACTIVITY_FROM == ACTIVITY_FROM_RECORD) {
            finish();
        } else if (ACTIVITY_FROM == ACTIVITY_FROM_SPORT) {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = getResources().getConfiguration().locale;
            }
            String language = locale.getLanguage();
            if (language.contains("zh")) {
                IntentUtil.goToActivityAndFinish(this, SportOutGaodeActivity.class);
            } else {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                    IntentUtil.goToActivityAndFinish(this, SportOutActivity.class);
                } else {
                    IntentUtil.goToActivityAndFinish(this, SportOutGaodeActivity.class);
                }
            }
        }
    }

    @OnClick(R.id.ivDelete)
    void showDialog() {
        String re = getString(R.string.delete_sport_activity);
        // After confirmation, every HealthActivity row whose Date equals this record's date is
        // deleted directly in the database; executeDeleteWithoutDetachingEntities leaves any
        // cached entity objects in the session.
        CommonDialog commonDialog = new CommonDialog.Builder(this)
                .setLeftButton(R.string.cancel)
                .setMessage(re, (dialog, which) -> {
                    //  点击删除
                    HealthActivityDao runMiHealthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
                    runMiHealthActivityDao.queryBuilder()
                            .where(HealthActivityDao.Properties.Date.eq(mSportData.getDate()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    //通知上级界面删除成功
                    if (ACTIVITY_FROM == ACTIVITY_FROM_RECORD) {
                        // Result code 200 signals the launching screen that the entry was deleted.
                        setResult(200);
                        finish();
                    } else if (ACTIVITY_FROM == ACTIVITY_FROM_SPORT) {
                        Locale locale;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            locale = getResources().getConfiguration().getLocales().get(0);
                        } else {
                            locale = getResources().getConfiguration().locale;
                        }
                        String language = locale.getLanguage();
                        if (language.contains("zh")) {
                            IntentUtil.goToActivityAndFinish(this, SportOutGaodeActivity.class);
                        } else {
                            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                                IntentUtil.goToActivityAndFinish(this, SportOutActivity.class);
                            } else {
                                IntentUtil.goToActivityAndFinish(this, SportOutGaodeActivity.class);
                            }
                        }
                    }
                })
                .setType(-1)
                .isVertical(true)
                .setMessageTextColor(R.color.red)
                .setRightTextColor(R.color.red)
                .create();
        commonDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The AMap view needs the pause forwarded; the Google view gets no onPause here.
        mMapViewGaode.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the AMap view save its own state into the bundle that onCreate later passes back to
        // it.
        mMapViewGaode.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The medal dialog goes with the screen; its frame animation stops once it leaves the window.
        if (medalDialog != null && medalDialog.isShowing()) {
            medalDialog.dismiss();
        }
        // Both map views are torn down before super.onDestroy runs.
        mMapView.onDestroy();
        mMapViewGaode.onDestroy();
        super.onDestroy();
    }

    // 谷歌地图加载完成
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called once getMapAsync has a map. coordinateConvert must run first because it needs
        // mGoogleMap and fills latLngs; the polyline and both markers then read that list, whose
        // size of at least two was checked in initView.
        this.mGoogleMap = googleMap;
        coordinateConvert();
        mGoogleMap.addPolyline((new com.google.android.gms.maps.model.PolylineOptions()).addAll(latLngs).width(8).color(0xaaff0000));
        com.google.android.gms.maps.model.MarkerOptions markerOption = new com.google.android.gms.maps.model.MarkerOptions().icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_startpoint)).position(latLngs.get(0));
        com.google.android.gms.maps.model.MarkerOptions markerOption1 = new com.google.android.gms.maps.model.MarkerOptions().icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.mipmap.ic_me_history_finishpoint)).position(latLngs.get(latLngs.size() - 1));
        mGoogleMap.addMarker(markerOption);
        mGoogleMap.addMarker(markerOption1);
    }

    /**
     * Checks every unearned medal, in id order, against the stored activities. Each id range has
     * one rule and a table of targets in kilometres, which are compared with Distance in metres;
     * ids outside the ranges are skipped. Cumulative rules stamp the current time, and
     * single-activity rules stamp the date of the earliest qualifying activity. Earned medals are
     * shown first, then saved in one transaction.
     */
    private void checkMedal() {
        MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        List<MedalData> list = medalDataDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).orderAsc(MedalDataDao.Properties.Id).list();
        if (list != null && list.size() > 0) {
            Calendar calendar = Calendar.getInstance();
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            daoSession.getHealthSportDao();
            HealthActivityDao healthActivityDao = daoSession.getHealthActivityDao();
            List<MedalData> achieveList = new ArrayList<>();
            for (MedalData medalData : list) {
                switch ((int) medalData.getId()) {
                    //Type为1的累计距离
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35: {
                        int target;
                        if (medalData.getId() == 26) {
                            target = 20;
                        } else if (medalData.getId() == 27) {
                            target = 50;
                        } else if (medalData.getId() == 28) {
                            target = 100;
                        } else if (medalData.getId() == 29) {
                            target = 300;
                        } else if (medalData.getId() == 30) {
                            target = 500;
                        } else if (medalData.getId() == 31) {
                            target = 1000;
                        } else if (medalData.getId() == 32) {
                            target = 2000;
                        } else if (medalData.getId() == 33) {
                            target = 3000;
                        } else if (medalData.getId() == 34) {
                            target = 4000;
                        } else if (medalData.getId() == 35) {
                            target = 5000;
                        } else {
                            target = 0;
                        }
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        // Cumulative rule: the sum of Distance over all type 1 activities must
                        // reach target*1000, so id 28 needs 100 km, a sum of at least 100000. The
                        // same query runs for each medal in the range, and the cursor is closed
                        // after every check.
                        if (cursor.moveToFirst() && cursor.getInt(0) >= target * 1000) {
                            medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                            medalData.setAchieve(true);
                            achieveList.add(medalData);
                        }
                        cursor.close();
                        break;
                    }
                    //Type为1的单次距离
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41: {
                        int target;
                        if (medalData.getId() == 36) {
                            target = 3;
                        } else if (medalData.getId() == 37) {
                            target = 5;
                        } else if (medalData.getId() == 38) {
                            target = 10;
                        } else if (medalData.getId() == 39) {
                            target = 21;
                        } else if (medalData.getId() == 40) {
                            target = 42;
                        } else if (medalData.getId() == 41) {
                            target = 100;
                        } else {
                            target = 0;
                        }
                        List<HealthActivity> runMiActivityList;
                        // Single-activity rule: the earliest type 1 activity with Distance of at
                        // least target*1000 earns the medal and gives it that activity's date; id
                        // 39, for example, needs one activity of 21000 metres or more.
                        runMiActivityList = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(target * 1000), HealthActivityDao.Properties.Type.eq(1)).orderAsc(HealthActivityDao.Properties.Date).list();
                        if (runMiActivityList != null && runMiActivityList.size() > 0) {
                            medalData.setMedalAchieveTime(runMiActivityList.get(0).getDate());
                            medalData.setAchieve(true);
                            achieveList.add(medalData);
                        }
                        break;
                    }
                    //Type为3的单次距离
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46: {
                        int target;
                        if (medalData.getId() == 42) {
                            target = 5;
                        } else if (medalData.getId() == 43) {
                            target = 10;
                        } else if (medalData.getId() == 44) {
                            target = 50;
                        } else if (medalData.getId() == 45) {
                            target = 80;
                        } else if (medalData.getId() == 46) {
                            target = 100;
                        } else {
                            target = 0;
                        }
                        List<HealthActivity> runMiActivityList;
                        // Same single-activity rule for type 3, with targets from 5 to 100 km.
                        runMiActivityList = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(target * 1000), HealthActivityDao.Properties.Type.eq(3)).orderAsc(HealthActivityDao.Properties.Date).list();
                        if (runMiActivityList != null && runMiActivityList.size() > 0) {
                            medalData.setMedalAchieveTime(runMiActivityList.get(0).getDate());
                            medalData.setAchieve(true);
                            achieveList.add(medalData);
                        }
                        break;
                    }
                    //Type为0的累计距离
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20: {
                        int target = 0;
                        if (medalData.getId() == 15) {
                            target = 20;
                        } else if (medalData.getId() == 16) {
                            target = 50;
                        } else if (medalData.getId() == 17) {
                            target = 100;
                        } else if (medalData.getId() == 18) {
                            target = 200;
                        } else if (medalData.getId() == 19) {
                            target = 500;
                        } else if (medalData.getId() == 20) {
                            target = 1000;
                        }
                        // Same cumulative rule over type 0 activities, with targets from 20 to
                        // 1000 km and the achieve time set to now.
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst() && cursor.getInt(0) >= target * 1000) {
                            medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                            medalData.setAchieve(true);
                            achieveList.add(medalData);
                        }
                        cursor.close();
                        break;
                    }
                    //Type为0的单次距离
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25: {
                        int target = 0;
                        if (medalData.getId() == 21) {
                            target = 1;
                        } else if (medalData.getId() == 22) {
                            target = 3;
                        } else if (medalData.getId() == 23) {
                            target = 5;
                        } else if (medalData.getId() == 24) {
                            target = 10;
                        } else if (medalData.getId() == 25) {
                            target = 20;
                        }
                        List<HealthActivity> runMiActivityList;
                        // Same single-activity rule for type 0, with targets from 1 to 20 km.
                        runMiActivityList = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(target * 1000), HealthActivityDao.Properties.Type.eq(0)).orderAsc(HealthActivityDao.Properties.Date).list();
                        if (runMiActivityList != null && runMiActivityList.size() > 0) {
                            medalData.setMedalAchieveTime(runMiActivityList.get(0).getDate());
                            medalData.setAchieve(true);
                            achieveList.add(medalData);
                        }
                        break;
                    }
                }
            }
            // The dialog is built and shown before updateInTx writes the achieved flag and time of
            // all earned medals in a single transaction.
            if (achieveList.size() > 0) {
                showMedalDialog(achieveList);//点亮了
                medalDataDao.updateInTx(achieveList);
            }
        }
    }

    /**
     * 展示勋章
     */
    private void showMedalDialog(List<MedalData> achieveList) {
        // Each earned medal is appended to the user's medal list as its id plus the achieve time
        // formatted with DateUtil.simpleDateFormat, and the whole user is passed to the presenter;
        // a null list starts as empty.
        UserBean user = AppApplication.getInstance().getUserBean();
        List<MedalResult> mMedals = user.getMedals();
        if (mMedals == null) {
            mMedals = new ArrayList<>();
        }
        for (MedalData modle : achieveList) {
            MedalResult medalResult = new MedalResult((int) modle.getId(), DateUtil.format(DateUtil.simpleDateFormat, new Date(modle.getMedalAchieveTime())));
            mMedals.add(medalResult);
        }
        user.setMedals(mMedals);
        mPresenter.updateUser(user);
        //0开始
        medalData = achieveList.get(currentMedalIndex);
        // The dialog shows medals from achieveList one at a time, starting at currentMedalIndex.
        medalDialog = new Dialog(this, R.style.MyDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_medal, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.imgClose);
        ImageView medalImgView = (ImageView) view.findViewById(R.id.imgMedalRes);
        ImageView animationView = (ImageView) view.findViewById(R.id.imgAnimation);
        TextView medalNameView = (TextView) view.findViewById(R.id.txtMedalName);
        TextView medalTipsView = (TextView) view.findViewById(R.id.txtMedalTips);
        Button sureBtn = (Button) view.findViewById(R.id.btnSure);
        ViewUtil.addDefaultScreenArea(closeView, 20, 20, 20, 20);
        closeView.setOnClickListener(v -> medalDialog.dismiss());
        // Confirm advances to the next earned medal and refreshes its image, name and tips; on the
        // last medal it dismisses the dialog instead. The close icon dismisses at any point,
        // leaving later medals unseen.
        sureBtn.setOnClickListener(v -> {
            if (currentMedalIndex == achieveList.size() - 1) {
                medalDialog.dismiss();
            } else {
                medalData = achieveList.get(++currentMedalIndex);
                medalImgView.setImageResource(medalData.getMedleAchieveRes());
                medalNameView.setText(medalData.getMedalTitle());
                medalTipsView.setText(medalData.getMedalTips());
            }
        });
        medalImgView.setImageResource(medalData.getMedleAchieveRes());
        medalNameView.setText(medalData.getMedalTitle());
        medalTipsView.setText(medalData.getMedalTips());
        // The frame animation from R.array.medal_anim starts on the animation view as soon as the
        // dialog is built.
        animation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createProgressDialogAnim(animationView);
        animation.start();
        medalDialog.setContentView(view);
        // Back presses and outside touches are ignored, so besides onDestroy only the close icon,
        // or confirm on the last medal, dismisses the dialog.
        medalDialog.setCancelable(false);
        Window win = medalDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The window is sized to the full display width and height.
        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;
        win.setAttributes(lp);
        medalDialog.show();
    }

}
