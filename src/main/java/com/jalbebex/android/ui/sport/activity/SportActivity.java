/*
 * Records a GPS workout on a map. After a 3-2-1-GO countdown animation, a one-second timer starts
 * and a step service is bound. Fused location fixes are converted, smoothed and drawn as a growing
 * polyline, and each one updates distance, pace and calories. Each timer tick updates elapsed time
 * and the goal progress bar. Pausing stops both the timer and location updates. Holding the end
 * button for one second either saves the HealthActivity record with its GPS points, or, when no
 * distance was covered, offers to resume or leave. onMapReady must run before any fix is handled,
 * since it creates the polyline, the smoothing tool and the location client that the update, pause
 * and resume paths use.
 */
package com.jalbebex.android.ui.sport.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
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
import com.jalbebex.android.util.GPS;
import com.jalbebex.android.util.GPSConverterUtils;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.util.SpringScaleInterpolator;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.baidumap.PathSmoothTool;
import com.jalbebex.android.util.baidumap.StepService;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.CountDownProgressBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SportActivity extends BaseActivity implements OnMapReadyCallback {

    @BindView(R.id.mMapView)
    MapView mMapView;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvDistance)
    TextView tvDistance;

    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;

    @BindView(R.id.tvCal)
    TextView tvCal;

    @BindView(R.id.txtStause)
    TextView txtStause;

    @BindView(R.id.txtSportType)
    TextView txtSportType;

    @BindView(R.id.txtGold)
    TextView txtGold;

    @BindView(R.id.sport_gold_progress)
    ProgressBar sport_gold_progress;

    @BindView(R.id.distance2)
    TextView distance2;

    @BindView(R.id.speed)
    TextView speed;

    @BindView(R.id.useTime)
    TextView useTime;

    @BindView(R.id.distanceText)
    TextView distanceText;

    @BindView(R.id.endBtn)
    RelativeLayout endLayoutBtn;

    @BindView(R.id.pausedBtn)
    RelativeLayout pausedBtn;

    @BindView(R.id.playBtn)
    RelativeLayout playLayoutBtn;

    @BindView(R.id.playLayout)
    RelativeLayout playLayout;

    /**
     * Start coordinates from the intent extras, defaulting to 0; onMapReady uses them to centre
     * the camera and to seed lattLocation.
     */
    private double pointLat;
    private double pointLon;

    private GoogleMap mGoogleMap;
    private PolylineOptions polylineOptions;
    /**
     * Every accepted fix for the whole session, rounded to 6 decimals; the full list is
     * re-smoothed on each new fix.
     */
    private List<LatLng> points = new ArrayList<>();

    /**
     * Stays true until the countdown finishes, so onResume does not add catch-up time before the
     * workout has begun.
     */
    private boolean isFrist = true;
    private boolean isPause = false;
    /**
     * Rebuilt from the smoothed copy of points on every fix; only its last point is appended to
     * polylineOptions.
     */
    private List<LatLng> mSportLatLngs = new ArrayList<>();

    /**
     * Record passed in under the "saveHearth" extra. initView stamps it with the start time, the
     * step service callback writes step counts into it, and saveData fills in and persists the
     * rest.
     */
    private HealthActivity saveHealth;
    /**
     * Goal kind: 0 distance, 1 calories, 2 minutes. A goal value of 0 means no goal, and initView
     * then hides the progress bar and goal text.
     */
    private int goldType;
    private double goldVaule = 0;
    private String avgSpeed;
    private long lastTime;
    /**
     * Length of the drawn polyline, recomputed on every fix; displays divide it by 1000 to show
     * kilometres.
     */
    private double distanceTotal;

    /**
     * Last fix taken from the location callback. Repeated identical coordinates are dropped
     * against it, and the my-location button and map location source read it.
     */
    private Location lattLocation;
    /**
     * Listener handed over by the map when it activates the custom location source; updateLocation
     * pushes the newest smoothed point through it to move the location marker.
     */
    private LocationSource.OnLocationChangedListener monLocationChangedListener;

    FusedLocationProviderClient fusedLocationClient;
    LocationRequest locationRequest;
    /**
     * True from touch-down on the end button until its hold countdown completes; a release while
     * still true resets the button.
     */
    private boolean isDownCut = false;

    /**
     * Created in initPolyline; besides smoothing paths, it measures segment lengths for
     * getDistance.
     */
    private PathSmoothTool mpathSmoothTool = null;

    /**
     * Set in onPause and onResume so the seconds spent away can be added to longTime.
     */
    private long screenOffTime = 0;
    private long screenOnTime = 0;

    /**
     * Pace entries, one per kilometre mark reached, serialised to JSON when saving; tagCount is
     * the next kilometre mark, starting at 1.
     */
    private List<SpeedItem> speedItems = new ArrayList<>();
    private int tagCount = 1;

    /**
     * Elapsed workout seconds. timeRun adds 1 per tick, onResume adds the time spent away, and
     * message 203 overwrites it.
     */
    private long longTime;

    /**
     * Holds the background-location permission on Android Q and later; null on older versions,
     * where no such request is made.
     */
    private String[] permissionsLocationBack;

    private Dialog mDialog;

    private int calorie;

    /**
     * Result of bindService; onDestroy only unbinds when this is true.
     */
    private boolean isBind = false;

    /**
     * On connection, keeps the service and registers a callback that writes each reported step
     * count into saveHealth.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            stepService = ((StepService.StepBinder) iBinder).getService();
            stepService.registerCallback(healStep -> saveHealth.setStep(healStep));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private StepService stepService;
    private Intent intentService;

    @Override
    protected void initView() {
        super.initView();
        // Applies the bundled condensed font to the six numeric readouts.
        Typeface mtypeface = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        distance2.setTypeface(mtypeface);
        speed.setTypeface(mtypeface);
        useTime.setTypeface(mtypeface);
        tvCal.setTypeface(mtypeface);
        tvTime.setTypeface(mtypeface);
        tvDistance.setTypeface(mtypeface);

        // Hides the base title bar and sizes both placeholder rows to the status bar height, so
        // the content starts below it.
        layoutTitle.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlScreenTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getStatusHeight(this);
        rlScreenTitle.setLayoutParams(layoutParams);


        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlScreenTitle2.getLayoutParams();
        layoutParams2.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ScreenUtil.getStatusHeight(this);
        rlScreenTitle2.setLayoutParams(layoutParams2);

        // The end button takes half the screen width.
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) endLayoutBtn.getLayoutParams();
        layoutParams3.width = ScreenUtil.getScreenWidth(this) / 2;
        endLayoutBtn.setLayoutParams(layoutParams3);


        // The launching intent must carry extras and a HealthActivity under "saveHearth", because
        // both are dereferenced immediately.
        pointLat = getIntent().getExtras().getDouble("pointLat", 0);
        pointLon = getIntent().getExtras().getDouble("pointLon", 0);
        saveHealth = (HealthActivity) getIntent().getExtras().getSerializable("saveHearth");
        // Stamps the session start. Calendar months are zero-based, hence the +1, so March (2) is
        // stored as 3.
        Calendar calendar = Calendar.getInstance();
        saveHealth.setDate(calendar.getTimeInMillis());
        saveHealth.setYear(calendar.get(Calendar.YEAR));
        saveHealth.setMonth(calendar.get(Calendar.MONTH) + 1);
        saveHealth.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        saveHealth.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        saveHealth.setMinute(calendar.get(Calendar.MINUTE));
        saveHealth.setSecond(calendar.get(Calendar.SECOND));

        goldType = getIntent().getExtras().getInt("goldType");
        goldVaule = getIntent().getExtras().getDouble("goldVaule");
        if (goldVaule == 0) {
            sport_gold_progress.setVisibility(View.GONE);
            txtGold.setVisibility(View.GONE);
        } else {
            sport_gold_progress.setVisibility(View.VISIBLE);
            txtGold.setVisibility(View.VISIBLE);
            switch (goldType) {
                // A distance goal is shown with two decimals in km or mi, following the user
                // setting; for example, a goal of 5 becomes "5.00". Only this branch rewrites the
                // distance unit labels.
                case 0:
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        distanceText.setText(getResources().getString(R.string.unit_kilometer));
                        tvDistanceUnit.setText(getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
                        txtGold.setText(getResources().getString(R.string.sport_gold_title) + String.format(Locale.ENGLISH, "%.2f", goldVaule) + getResources().getString(R.string.unit_kilometer));
                    } else {
                        distanceText.setText(getResources().getString(R.string.unit_mi));
                        tvDistanceUnit.setText(getResources().getString(R.string.distance_str) + "(" + getResources().getString(R.string.unit_mi) + ")");
                        txtGold.setText(getResources().getString(R.string.sport_gold_title) + String.format(Locale.ENGLISH, "%.2f", goldVaule) + getResources().getString(R.string.unit_mi));
                    }
                    break;
                // Calorie and minute goals are truncated to int for display, so 150.7 is shown as
                // 150.
                case 1:
                    txtGold.setText(getResources().getString(R.string.sport_gold_title) + (int) goldVaule + getResources().getString(R.string.unit_calorie));
                    break;
                case 2:
                    txtGold.setText(getResources().getString(R.string.sport_gold_title) + (int) goldVaule + getResources().getString(R.string.longsit_unit_min));
                    break;
            }
        }
        txtStause.setText(getResources().getString(R.string.sport_ing));

        // Picks the sport label for types 0, 1 and 3; any other type leaves the label as laid out.
        switch (saveHealth.getType()) {
            case 0:
                txtSportType.setText("Jalbebex·" + getResources().getString(R.string.sport_type0_walk));
                break;
            case 1:
                txtSportType.setText("Jalbebex·" + getResources().getString(R.string.sport_type0_run));
                break;

            case 3:
                txtSportType.setText("Jalbebex·" + getResources().getString(R.string.sport_type0_by_bike));
                break;
        }

        // Map setup continues asynchronously in onMapReady.
        mMapView.getMapAsync(this);
        // Holding the end button starts a one-second countdown through startCutDown, and releasing
        // early resets it. Returning true consumes every touch event, so no click listener on it
        // fires.
        endBtn.setColorArray(new int[]{Color.parseColor("#FF330B"), Color.parseColor("#FF330B")});
        endBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDownCut = true;
                    startCutDown();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isDownCut == true) {
                        endBtn.reset();
                    }
                    break;
            }
            return true;
        });

        // At first only the countdown overlay is visible; the data panel appears when the
        // countdown ends.
        rlAnimationView.setVisibility(View.VISIBLE);
        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsLocationBack = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissionsLocationBack = null;
        }

        // Starts the countdown 500 ms after layout. If the view starts at "3", the sequence is 3,
        // 2, 1, GO; any other starting text ends the countdown after a single pulse.
        postHandler(() -> animationScale(animationTextView), 500);
    }

    @BindView(R.id.ivEnd)
    CountDownProgressBar endBtn;

    /**
     * Builds the accent-coloured, 8 px route line and the smoothing tool at intensity 4.
     * onMapReady calls it before requesting location updates, because updateLocation and
     * getDistance use both objects.
     */
    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(8);


        mpathSmoothTool = new PathSmoothTool();
        mpathSmoothTool.setIntensity(4);

    }


    /**
     * When the hold completes, the timer is stopped. With no distance covered, a dialog appears:
     * the left button restarts location updates and the timer (silently doing nothing without
     * location permission), and the right button closes without saving. Otherwise the session is
     * saved.
     */
    private void startCutDown() {


        endBtn.setDuration(1000, () -> {
            isDownCut = false;
            handler.removeCallbacks(timeRun);
            if (distanceTotal <= 0) {
                DialogHelperNew.showSportLowTipDialog(SportActivity.this, new DialogHelperNew.IOnclickListener() {
                    @Override
                    public void leftButton() {
                        if (ActivityCompat.checkSelfPermission(SportActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SportActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper());
                        postHandler(timeRun, 1000);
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
     * Converts a time string in DateUtil.simpleDateFormat's pattern to epoch milliseconds.
     */
    public static long getTime(String user_time) {
        long l = 0;

        try {

            l = DateUtil.simpleDateFormat.parse(user_time).getTime();
        } catch (ParseException e) {
            // an unparsable time yields 0
        }

        return l;
    }

    /**
     * Weight is read from the user profile and truncated to int, and distance is passed in
     * kilometres. The estimate is kept in calorie because timeRun's calorie goal reads it.
     */
    private void completeCalorie() {
        int weight = (int) AppApplication.getInstance().getUserBean().getWeight();
        calorie = SportDataHelper.getSportGpsCarloy(saveHealth.getType(), weight, (distanceTotal / 1000.0));
        tvCal.setText(String.valueOf(calorie));
    }

    @BindView(R.id.rlAnimationView)
    RelativeLayout rlAnimationView;
    @BindView(R.id.rlMapView)
    RelativeLayout rlMapView;
    @BindView(R.id.rlDataView)
    RelativeLayout rlDataView;
    @BindView(R.id.rlScreenTitle)
    RelativeLayout rlScreenTitle;
    @BindView(R.id.rlScreenTitle2)
    RelativeLayout rlScreenTitle2;
    @BindView(R.id.animationTextView)
    TextView animationTextView;


    /**
     * Pace is seconds per 1000 distance units: (1000 × seconds) / distance, truncated. For
     * example, 2500 after 900 s gives 360, shown as 6'0" (seconds are not zero-padded). Zero
     * distance gives 0'0", and the result is capped at 3599, or 59'59". The result is also stored
     * in avgSpeed for saving.
     */
    private String completeAvgPace(double distanceTotal, long longTime) {

        double distance = distanceTotal;
        if (AppApplication.getInstance().isDistUnitKm()) {
        } else {
            distance = (int) UnitUtil.km2mile((float) distanceTotal);
        }

        int avg_speed = 0;
        if (distance != 0) {
            avg_speed = (int) ((1000 * longTime) / distance);
        } else {
            avg_speed = 0;
        }
        if (avg_speed > 3599)
            avg_speed = 3599;

        StringBuffer speedStrbuffer = new StringBuffer();
        speedStrbuffer.append(avg_speed / 60);
        speedStrbuffer.append("'");
        speedStrbuffer.append(avg_speed % 60);
        speedStrbuffer.append("\"");

        avgSpeed = speedStrbuffer.toString();

        // one pace entry per completed kilometre of raw distance
        if (distanceTotal >= tagCount * 1000) {
            // At most one entry is added per call, and tagCount advances by one. Its count is
            // (distance × 1000) / longTime truncated, so 1000 after 300 s gives 3333, and a result
            // of 0 is stored as 1.
            SpeedItem speedItem = new SpeedItem();
            int minutes = (int) ((distance * 1000) / longTime);
            speedItem.setCount((minutes == 0) ? 1 : minutes);
            speedItem.setSpeeds(avgSpeed);
            speedItems.add(speedItem);
            tagCount++;
        }
        return speedStrbuffer.toString();
    }

    /**
     * Adds the fix, re-smooths the whole path and clears the map. Then it appends the newest
     * smoothed point to polylineOptions and redraws that polyline. Because polylineOptions keeps
     * every appended point, the full route reappears after each clear. Distance, pace and calories
     * are then refreshed from the new length.
     */
    private void updateLocation(Location location) {
        points.add(new LatLng(NumUtil.formatPoint(location.getLatitude(), 6), NumUtil.formatPoint(location.getLongitude(), 6)));
        mSportLatLngs.clear();
        mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(points));
        mGoogleMap.clear();

        if (!mSportLatLngs.isEmpty()) {
            polylineOptions.add(mSportLatLngs.get(mSportLatLngs.size() - 1));
            Location mLocation = new Location("gps");
            mLocation.setLatitude(mSportLatLngs.get(mSportLatLngs.size() - 1).latitude);
            mLocation.setLongitude(mSportLatLngs.get(mSportLatLngs.size() - 1).longitude);
            monLocationChangedListener.onLocationChanged(mLocation);
        }
        distanceTotal = getDistance(polylineOptions.getPoints());
        mGoogleMap.addPolyline(polylineOptions);

        if (AppApplication.getInstance().isDistUnitKm()) {
            tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", distanceTotal / 1000.0));
            distance2.setText(String.format(Locale.ENGLISH, "%.2f", (distanceTotal / 1000.0)));
        } else {
            tvDistance.setText(String.format(Locale.ENGLISH, "%.2f", UnitUtil.km2mile((float) distanceTotal) / 1000.0));
            distance2.setText(String.format(Locale.ENGLISH, "%.2f", (UnitUtil.km2mile((float) distanceTotal) / 1000.0)));
        }
        speed.setText(completeAvgPace(distanceTotal, longTime));
        completeCalorie();
    }

    /**
     * Sums the lengths of consecutive point pairs measured by the smoothing tool. An empty list or
     * a single point yields 0, and three points yield two segments.
     */
    private float getDistance(List<LatLng> polylineOptions) {
        float distance = 0;
        if (polylineOptions == null || polylineOptions.size() == 0) {
            return distance;
        }
        for (int i = 0; i < (polylineOptions.size() - 1); i++) {
            LatLng firstLatLng = polylineOptions.get(i);
            LatLng secondLatLng = polylineOptions.get(i + 1);
            distance = (float) (distance + mpathSmoothTool.getGoogleDistance(firstLatLng, secondLatLng));
        }
        return distance;
    }

    @OnClick(2131296719)
    void hideMapView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        rlMapView.setVisibility(View.GONE);
        rlDataView.setVisibility(View.VISIBLE);
    }


    @OnClick(2131297354)
    void showMapView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        rlMapView.setVisibility(View.VISIBLE);
        rlDataView.setVisibility(View.GONE);
    }

    /**
     * Pulses the view's scale 1 → 0.8 → 1.5 → 1 over one second. On end, "3", "2" and "1" each
     * switch to the next label after 200 ms and pulse again; any other text finishes the
     * countdown.
     */
    private void animationScale(TextView v) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(v, "ScaleX", 1f, 0.8f, 1.5f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "ScaleY", 1f, 0.8f, 1.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (v.getText().equals("3")) {
                    postHandler(() -> {
                        v.setText("2");
                        animationScale(v);
                    }, 200);
                } else if (v.getText().equals("2")) {
                    postHandler(() -> {
                        v.setText("1");
                        animationScale(v);
                    }, 200);
                } else if (v.getText().equals("1")) {
                    postHandler(() -> {
                        v.setText("GO");
                        animationScale(v);
                    }, 200);
                } else {
                    // Countdown finished: reset the label for reuse, show the data panel, start
                    // the step service and the one-second timer, and on Q and later ask for
                    // background location through a dialog when it is not granted.
                    rlAnimationView.setVisibility(View.GONE);
                    v.setText("3");


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                    rlDataView.setVisibility(View.VISIBLE);

                    LogUtil.d("开启定时");
                    // From here on, onResume adds the time spent away.
                    isFrist = false;
                    setupService();
                    lastTime = System.currentTimeMillis();
                    postHandler(timeRun, 1000);

                    if (permissionsLocationBack != null && !checkSelfPermission(permissionsLocationBack)) {
                        mDialog = DialogHelperNew.showRemindDialog(SportActivity.this,
                                getResources().getString(R.string.location_back_title),
                                getResources().getString(R.string.location_back_tips4),
                                getResources().getString(R.string.dialog_sure),
                                view -> {
                                    mDialog.dismiss();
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

    /**
     * 服务启动
     */
    private void setupService() {
        //启动服务

        intentService = new Intent(this, StepService.class);
        isBind = bindService(intentService, conn, Context.BIND_AUTO_CREATE);
        startService(intentService);
    }


    /**
     * All delayed work goes through the single handler, so removeCallbacks(timeRun) cancels any
     * pending tick.
     */
    final void postHandler(Runnable update, long time) {
        handler.postDelayed(update, time);
    }

    @OnClick(R.id.pausedBtn)
    void pauseLocation() {
        //暂停
        txtStause.setText(getResources().getString(R.string.sport_pause));
        playLayout.setVisibility(View.VISIBLE);
        pausedBtn.setVisibility(View.GONE);
        handler.removeCallbacks(timeRun);
        fusedLocationClient.removeLocationUpdates(locationListener);
        btnStartAnimation();
        isPause = true;
    }


    /**
     * Created on the thread that builds the activity, so posted runnables run there and may touch
     * views.
     */
    Handler handler = new Handler();

    @OnClick(R.id.playBtn)
    void contiueLocation() {
        //开启
        txtStause.setText(getResources().getString(R.string.sport_ing));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper());
        postHandler(timeRun, 1000);
        btnEndAnimation();

    }

    /**
     * Each tick adds one second and shows it as HH:MM:SS, so 3725 becomes 01:02:05. It then
     * updates goal progress and reposts itself. Worked examples: a 5 km goal at 2500 m gives
     * 2500×100×100 / (500×1000) = 50; 150 of 300 calories gives 50; and 600 s against 20 minutes
     * gives 60000 / 1200 = 50.
     */
    Runnable timeRun = new Runnable() {
        @Override
        public void run() {
            longTime++;
            isFrist = false;

            tvTime.setText(String.format(Locale.ENGLISH,"%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH,"%02d", (longTime % 3600) / 60) + ":" + String.format(Locale.ENGLISH,"%02d", longTime % 60));
            useTime.setText(String.format(Locale.ENGLISH,"%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH,"%02d", (longTime % 3600) / 60) + ":" + String.format(Locale.ENGLISH,"%02d", longTime % 60));

            switch (goldType) {
                case 0:
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        sport_gold_progress.setProgress((int) (((distanceTotal * 100.0) * 100 / ((goldVaule * 100.0) * 1000))));
                    } else {
                        sport_gold_progress.setProgress((int) (UnitUtil.km2mile((float) distanceTotal) * 100 * 100 / ((goldVaule * 100.0) * 1000)));
                    }
                    break;
                case 1:
                    sport_gold_progress.setProgress((int) (calorie * 100 / goldVaule));
                    break;
                case 2:
                    sport_gold_progress.setProgress((int) ((longTime * 100) / (goldVaule * 60)));
                    break;
            }
            postHandler(this, 1000);
        }
    };


    /**
     * Slides the play button 200 px left and the end button 200 px right over 200 ms with a spring
     * interpolator.
     */
    private void btnStartAnimation() {
        ObjectAnimator animatorLeft = new ObjectAnimator();
        animatorLeft = ObjectAnimator.ofFloat(playLayoutBtn, "translationX", 0, -200);
        ObjectAnimator animatorRight = new ObjectAnimator();
        animatorRight = ObjectAnimator.ofFloat(endLayoutBtn, "translationX", 0, 200);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorLeft, animatorRight);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.1f));
        animatorSet.start();
    }

    /**
     * Reverses btnStartAnimation. When it ends, the play layout is hidden, the pause button is
     * shown and isPause is cleared.
     */
    final void btnEndAnimation() {
        ObjectAnimator animatorLeft = new ObjectAnimator();
        animatorLeft = ObjectAnimator.ofFloat(playLayoutBtn, "translationX", -200, 0);
        ObjectAnimator animatorRight = new ObjectAnimator();
        animatorRight = ObjectAnimator.ofFloat(endLayoutBtn, "translationX", 200, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorLeft, animatorRight);
        animatorSet.setDuration(200);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playLayout.setVisibility(View.GONE);
                pausedBtn.setVisibility(View.VISIBLE);

                isPause = false;
            }
        });
    }

    /**
     * Ignores a fix with exactly the same coordinates as lattLocation; on the first fix, that is
     * the start point seeded in onMapReady. The fix is converted from WGS-84 to GCJ-02, and the
     * map is updated only when the conversion returns a value.
     */
    LocationCallback locationListener = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            if (lattLocation == null) {
                lattLocation = location;
            } else if (lattLocation.getLatitude() == location.getLatitude() && lattLocation.getLongitude() == location.getLongitude()) {
                return;
            } else {
                lattLocation = location;
            }

            if (location != null) {
                boolean status = false;
                GPS gps = null;
                gps = GPSConverterUtils.gps84_To_Gcj02(location.getLatitude(), location.getLongitude());
                if (gps != null) {
                    location.setLatitude(gps.getLat());
                    location.setLongitude(gps.getLon());
                    status = true;
                }
                if (status) {
                    updateLocation(location);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenOffTime = System.currentTimeMillis();
        handler.removeCallbacks(timeRun);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFrist && !isPause) {
            handler.removeCallbacks(timeRun);
            LogUtil.d("ACTION_SCREEN_ON");
            screenOnTime = System.currentTimeMillis();
            longTime += (screenOnTime - screenOffTime) / 1000;
            tvTime.setText(String.format(Locale.ENGLISH,"%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH,"%02d", (longTime % 3600) / 60) + ":" + String.format(Locale.ENGLISH,"%02d", longTime % 60));
            useTime.setText(String.format(Locale.ENGLISH,"%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH,"%02d", (longTime % 3600) / 60) + ":" + String.format(Locale.ENGLISH,"%02d", longTime % 60));
            speed.setText(completeAvgPace(distanceTotal, longTime));
            postHandler(timeRun, 1000);
        }

    }


    /**
     * Distance is truncated to int and duration is stored in seconds. Each polyline point becomes
     * a HealthGpsItem rounded to 6 decimals and tagged with the session start timestamp. Points
     * are saved in one transaction before the record. Message 1003 then carries the record, and
     * the activity closes.
     */
    private void saveData() {

        saveHealth.setDistance((int) distanceTotal);

        saveHealth.setAvgSpeed(avgSpeed);
        saveHealth.setCalories(calorie);
        saveHealth.setDurations((int) longTime);
        saveHealth.setSpeeds(GsonUtil.toJson(speedItems));

        List<HealthGpsItem> healthGpsItems = new ArrayList<>();

        for (LatLng item : polylineOptions.getPoints()) {
            HealthGpsItem healthGpsItem = new HealthGpsItem();
            healthGpsItem.setLatitude(NumUtil.formatPoint(item.latitude, 6));
            healthGpsItem.setLongitude(NumUtil.formatPoint(item.longitude, 6));
            healthGpsItem.setDate(saveHealth.getDate());
            healthGpsItems.add(healthGpsItem);
        }

        HealthGpsItemDao healthGpsItemDao = AppApplication.getInstance().getDaoSession().getHealthGpsItemDao();
        HealthActivityDao healthActivityDao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();

        healthGpsItemDao.saveInTx(healthGpsItems);
        healthActivityDao.save(saveHealth);

        EventBusHelper.post(new BaseMessage(1003, saveHealth));

        finish();
    }

    @Override
    protected void handleMessage(BaseMessage baseMessage) {
        super.handleMessage(baseMessage);
        switch (baseMessage.getType()) {
            case 203:

                longTime = (long) baseMessage.getData();


                tvTime.setText(String.format(Locale.ENGLISH,"%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH,"%02d", (longTime % 3600) / 60) + ":" + String.format(Locale.ENGLISH,"%02d", longTime % 60));
                useTime.setText(String.format(Locale.ENGLISH,"%02d", longTime / 3600) + ":" + String.format(Locale.ENGLISH,"%02d", (longTime % 3600) / 60) + ":" + String.format(Locale.ENGLISH,"%02d", longTime % 60));
                speed.setText(completeAvgPace(distanceTotal, longTime));
                break;

            case 1004:
                showToast(getResources().getString(R.string.state_network_error));
                break;

            case 1005:
                EventBusHelper.post(200);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationListener);
        }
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
    protected int getContentView() {
        return R.layout.activity_sport;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;

        mGoogleMap.clear();
        LatLng startLatLng = new LatLng(pointLat, pointLon);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A custom location source feeds the my-location layer. It first shows the start point;
        // after that, updateLocation pushes each smoothed point through it.
        mGoogleMap.setMyLocationEnabled(true);
        lattLocation = new Location("gps");
        lattLocation.setLongitude(pointLon);
        lattLocation.setLatitude(pointLat);
        mGoogleMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                if (onLocationChangedListener != null) {
                    monLocationChangedListener = onLocationChangedListener;
                    monLocationChangedListener.onLocationChanged(lattLocation);
                }
            }

            @Override
            public void deactivate() {
                //定位销毁
            }
        });
        mGoogleMap.setOnMyLocationButtonClickListener(() -> {
            LatLng mLatLng = new LatLng(lattLocation.getLatitude(), lattLocation.getLongitude());
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(mLatLng, 17, 0, 0)));
            return true;
        });
        // The camera opens on the start point at zoom 17, and the my-location button animates back
        // to lattLocation at the same zoom.
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(startLatLng, 17, 0, 0)));

        initPolyline();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Asks for high-accuracy fixes every 10 s, accepting them as often as every 5 s, delivered
        // on this thread's looper.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper());
    }

}
