/*
 * Shows the outdoor-sport start screen: a Google map with the user's position, a tab picker for
 * run, walk or cycle, and the stored total distance for the chosen type. initView seeds a
 * HealthActivity record with the current time, sums past distances from the HEALTH_ACTIVITY table,
 * starts fused location updates and walks the user through location services, foreground
 * permission and background permission. Location fixes, from the callback or from the
 * application's cached position in onMapReady, fill aMapLocation and clear isLocation. The start
 * and target buttons need both before passing the record and position on. onActivityResult and the
 * permission callbacks chain the request codes 1000, 1001, 1002 and 1111 back into that same flow.
 */
package com.jalbebex.android.ui.sport.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.GPS;
import com.jalbebex.android.util.GPSConverterUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NetUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.UnitUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 户外运动
 */

public class SportOutActivity extends BaseActivity implements OnMapReadyCallback {

    public static SportOutActivity instance;
    @BindView(R.id.ivBack)
    RelativeLayout ivBack;
    @BindView(R.id.barBg)
    RelativeLayout barBg;
    @BindView(R.id.imgSport)
    ImageView imgSport;
    @BindView(R.id.txtDis)
    TextView txtDis;
    @BindView(R.id.txtTip)
    TextView txtTip;
    @BindView(R.id.txtUnit)
    TextView txtUnit;

    /**
     * Latest known position, after passing through GPSConverterUtils.gps84_To_Gcj02. It is null
     * until a fix or a cached position arrives, and startSport and setTarget check it before
     * reading coordinates.
     */
    private LocationBean aMapLocation;
    /**
     * Stays true until the first position is taken, from the location callback or from a cached
     * position in onMapReady; while true, the start and target buttons only show a toast.
     */
    private boolean isLocation = true;

    /**
     * Set true in initView so the first live fix moves the camera. onMapReady clears it when it
     * centres on a cached position, so later fixes only move the marker.
     */
    private boolean fristLocation;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Record for the session about to start. Its type tracks the selected tab (1 run, 0 walk, 3
     * cycle) and it is passed on under the key "saveHearth".
     */
    private HealthActivity saveHealth;
    private float totalRun = 0;
    private float totalWalk = 0;
    private float totalCycle = 0;

    /**
     * Filled only from the SportTargetActivity result (request 1111) and forwarded unchanged to
     * SportActivity; it stays 0 when no target was set.
     */
    private int goldType;
    private double goldVaule = 0;
    private Dialog mDialog;

    private String[] permissionsLocation = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds the background-location permission on API 29 and above and is null below, since that
     * permission exists only from Android 10; each use checks for null first.
     */
    private String[] permissionsLocationBack;



    private GoogleMap mGoogleMap;
    @BindView(R.id.mMapView)
    MapView mMapView;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;

    /**
     * Handles each fused fix on the looper passed in startLocationUpdates. It stores the converted
     * coordinates, recentres the camera only for the first fix, and redraws a single marker.
     */
    private LocationCallback locationListener = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // getLastLocation gives the newest fix of the batch, so a batch of several fixes draws
            // just one marker.
            Location location = locationResult.getLastLocation();
            // Clearing this here enables the start and target buttons once any live fix has
            // arrived.
            isLocation = false;
            if (aMapLocation == null) {
                aMapLocation = new LocationBean();
            }
            aMapLocation.setLatitude(location.getLatitude());
            aMapLocation.setLongitude(location.getLongitude());
            // The raw fix is written first, then replaced with the converted coordinates; if the
            // converter returns null, the raw values stay in place.
            GPS gps =  GPSConverterUtils.gps84_To_Gcj02(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (gps != null) {
                aMapLocation.setLongitude(gps.getLon());
                aMapLocation.setLatitude(gps.getLat());
            }
            if (aMapLocation != null){
                LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                if (mGoogleMap != null) {
                    // Zoom 15 is used only for the first live fix; onMapReady uses 17 when a
                    // cached position is there first.
                    if (fristLocation) {
                        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, 15, 0, 0)));
                        fristLocation = false;
                    }
                    // Clearing the map before adding the marker keeps exactly one position marker,
                    // as each fix would otherwise add another.
                    mGoogleMap.clear();
                    mGoogleMap.addMarker(new MarkerOptions().
                            position(latlng).
                            icon(BitmapDescriptorFactory.fromResource(R.mipmap.run_go)));
                }
            }
        }
    };
    @Override
    protected int getContentView() {
        return R.layout.activity_sport_out;
    }

    /**
     * Sets up the MapView lifecycle by hand, since a bare MapView needs its host activity to
     * forward onCreate, onResume, onPause and onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is dereferenced here, so the view binding has to be done by the time
        // super.onCreate returns.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Builds the UI state, loads stored totals and starts location updates. It then checks Play
     * Services, network, location services and permissions in that order; each failed check stops
     * at its own prompt.
     */
    @Override
    protected void initView() {
        super.initView();
        instance = this;
        fristLocation = true;
        ivBack.setVisibility(View.VISIBLE);
        titleName.setText(getResources().getString(R.string.outdoor_sport));
        saveHealth = new HealthActivity();
        // Type 1 matches the run tab, which is added as selected below, so the record and the tab
        // agree before any tab event fires.
        saveHealth.setDataFrom(1);
        saveHealth.setType(1);

        // The shared title bar is hidden and barBg is sized to the status bar height, so the page
        // content starts below the status bar.
        layoutTitle.setVisibility(View.GONE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        param.height = ScreenUtil.getStatusHeight(this);
        barBg.setLayoutParams(param);

        //单位
        if (AppApplication.getInstance().isDistUnitKm()) {
            txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        } else {
            txtUnit.setText(getResources().getString(R.string.unit_mi));
        }
        // SQL SUM over no matching rows still returns one row, so moveToFirst succeeds even on an
        // empty table. The same pattern repeats for walk (Type 0) and cycle (Type 3).
        Cursor c = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
        if (c.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalRun = c.getInt(0);
            } else {
                totalRun = UnitUtil.km2mile(c.getInt(0));
            }
        }
        c.close();
        Cursor c1 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
        if (c1.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalWalk = c1.getInt(0);
            } else {
                totalWalk = UnitUtil.km2mile(c1.getInt(0));
            }
        }
        c1.close();
        Cursor c2 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 3", null);
        if (c2.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalCycle = c2.getInt(0);
            } else {
                totalCycle = UnitUtil.km2mile(c2.getInt(0));
            }
        }
        c2.close();

        // Distances are shown divided by 1000 with two decimals; a stored sum of 5234 for run
        // shows "5.23". Locale.ENGLISH keeps the decimal point a dot in every locale.
        txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalRun / 1000));
        // Tab order maps to record types: position 0 is run (type 1), position 1 is walk (type 0),
        // position 2 is cycle (type 3). The listener below and handleMessage depend on this
        // mapping.
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.sport_type0_run), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_walk));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_by_bike));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.unit_select_color));
        // The listener is added after the run tab is selected, so no event fires for that first
        // selection; the run text is set directly above instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position is read from tabLayout instead of from the tab argument; switching
                // to walk sets type 0, the walk icon and totalWalk/1000.
                int pos = tabLayout.getSelectedTabPosition();
                if (pos == 0) {
                    saveHealth.setType(1);
                    txtTip.setText(getResources().getString(R.string.sport_run_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_run);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalRun / 1000));
                } else if (pos == 1) {
                    saveHealth.setType(0);
                    txtTip.setText(getResources().getString(R.string.sport_walk_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_walk);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalWalk / 1000));
                } else if (pos == 2) {
                    saveHealth.setType(3);
                    txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_cycl);
                    txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalCycle / 1000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (Build.VERSION.SDK_INT >= 29) {
            permissionsLocationBack = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissionsLocationBack = null;
        }

        Calendar c0 = Calendar.getInstance();
        saveHealth.setDate(c0.getTimeInMillis());// 存储毫秒值
        saveHealth.setYear(c0.get(Calendar.YEAR));
        // Calendar.MONTH starts at zero, so March gives 2 and is stored as 3.
        saveHealth.setMonth(c0.get(Calendar.MONTH) + 1);
        saveHealth.setDay(c0.get(Calendar.DATE));
        saveHealth.setHour(c0.get(Calendar.HOUR_OF_DAY));
        saveHealth.setMinute(c0.get(Calendar.MINUTE));
        saveHealth.setSecond(c0.get(Calendar.SECOND));

        // Updates ask for a fix every 10 s, accept them as often as every 5 s, at high accuracy.
        // They start here but only take effect if a location permission is already granted.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        startLocationUpdates();

        // The map is requested only when Play Services are available. Otherwise mGoogleMap stays
        // null, and the location callback then updates aMapLocation without drawing.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);//先判断谷歌服务是否可用
        if (status != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, 0);
            if (dialog != null) {
                dialog.show();
            }
        } else {
            mMapView.getMapAsync(this);
        }

        // With no network, the method returns before the location-services and permission prompts,
        // although location updates have already been requested above.
        if (!NetUtils.isConnected(this)) {
            //无网络
            showToast(getResources().getString(R.string.httpConnError));
            return;
        }
        // When CommonUtil.isOPen reports false, the dialog either opens the system location-source
        // settings, which returns as request 1000, or closes the screen.
        if (!CommonUtil.isOPen(this)) {
            DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                    v -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1000);
                    }, v -> finish());

        } else {
            // Missing foreground permission is requested as 1001; the base class reports back
            // through requestPermissionsSuccess or requestPermissionsFail.
            if (!checkSelfPermission(permissionsLocation)) {
                //没有定位权限
                requestPermissions(1001, permissionsLocation);
            } else {
                // The background prompt comes only after foreground permission is held. Its cancel
                // button only dismisses the dialog, so the screen stays usable without background
                // access.
                if ((permissionsLocationBack != null) && (!checkSelfPermission(permissionsLocationBack))) {
                    //需要后台定位权限
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                            v -> requestPermissions(1002, permissionsLocationBack), v -> mDialog.dismiss());
                }
            }
        }
    }




    /**
     * Registering is skipped unless fine or coarse location is granted. Every path that obtains
     * permission calls this again, so updates start once access exists.
     */
    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationListener, Looper.myLooper());
        }
    }

    @OnClick(R.id.ivBack)
    void back() {
        super.onBackPressed();
    }

    /**
     * Message 1003 reloads the total for the currently selected type and refreshes the displayed
     * distance; 1004 shows a network error toast.
     */
    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            case 1003:
                if (saveHealth == null) {
                    return;
                }
                // The query uses the record's current type, so only the total for the visible tab
                // is refreshed; the other cached totals keep their old values.
                String sql = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = " + saveHealth.getType();
                Cursor c = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
                if (c.moveToFirst()) {
                    switch (saveHealth.getType()) {
                        case 0:
                            if (AppApplication.getInstance().isDistUnitKm()) {
                                totalWalk = c.getInt(0);
                            } else {
                                totalWalk = UnitUtil.km2mile(c.getInt(0));
                            }
                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalWalk / 1000));
                            break;
                        case 1:
                            if (AppApplication.getInstance().isDistUnitKm()) {
                                totalRun = c.getInt(0);
                            } else {
                                totalRun = UnitUtil.km2mile(c.getInt(0));
                            }
                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalRun / 1000));
                            break;
                        case 3:
                            if (AppApplication.getInstance().isDistUnitKm()) {
                                totalCycle = c.getInt(0);
                            } else {
                                totalCycle = UnitUtil.km2mile(c.getInt(0));
                            }
                            txtDis.setText(String.format(Locale.ENGLISH, "%.2f", totalCycle / 1000));
                            break;
                    }
                }
                c.close();
                break;
            case 1004:
                showToast(getResources().getString(R.string.state_network_error));
                break;
        }
    }


    /**
     * Opens SportActivity with the record, the current coordinates and any target from
     * SportTargetActivity, and closes this screen.
     */
    @OnClick(R.id.txtStart)
    void startSport() {
        //开始运动
        if (isLocation) {
            //正在定位中
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        // isLocation can be false while aMapLocation is null, because onMapReady resets the
        // position when the application has no cached one; this check covers that case.
        if (aMapLocation == null) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        // The keys here ("saveHearth", "pointLat", "pointLon", "goldType", "goldVaule") must match
        // what the receiving screen reads.
        Bundle b = new Bundle();
        b.putSerializable("saveHearth", saveHealth);
        b.putDouble("pointLat", aMapLocation.getLatitude());
        b.putDouble("pointLon", aMapLocation.getLongitude());
        b.putInt("goldType", goldType);
        b.putDouble("goldVaule", goldVaule);
        IntentUtil.goToActivityAndFinish(SportOutActivity.this, SportActivity.class, b);
    }

    /**
     * Picks up the flow again after returning from settings screens or the target screen, chosen
     * by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Back from the location-source settings: the screen closes if CommonUtil.isOPen is
            // still false, or else asks for foreground permission if needed.
            case 1000:
                if (!CommonUtil.isOPen(this)) {
                    finish();
                } else {
                    if (!checkSelfPermission(permissionsLocation)) {
                        //没有定位权限
                        requestPermissions(1001, permissionsLocation);
                    }
                }
                break;
            // Back from the app details settings, which requestPermissionsFail opens with this
            // code. It asks again if still denied, or starts updates and moves on to the
            // background prompt.
            case 1001:
                if (!checkSelfPermission(permissionsLocation)) {
                    //没有定位权限
                    requestPermissions(1001, permissionsLocation);
                } else {
                    startLocationUpdates();
                    if ((permissionsLocationBack != null) && (!checkSelfPermission(permissionsLocationBack))) {
                        //需要后台定位权限
                        mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title),getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                                v -> requestPermissions(1002, permissionsLocationBack), v -> mDialog.dismiss());
                    }
                }
                break;
            // Background permission still missing after request 1002 brings the same prompt back,
            // so the user can retry or dismiss it.
            case 1002:
                if (!checkSelfPermission(permissionsLocationBack)) {
                    //需要后台定位权限
                    mDialog =
                            DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4),getResources().getString(R.string.dialog_sure),
                                    v -> requestPermissions(1002, permissionsLocationBack), v -> mDialog.dismiss());
                }
                break;
            // Result of SportTargetActivity; without a result intent or extras the previous target
            // values are kept.
            case 1111:
                if (data == null) return;
                if (data.getExtras() == null) return;
                goldType = data.getExtras().getInt("goldType");
                goldVaule = data.getExtras().getDouble("goldVaule");
                break;
            default:
                break;
        }
    }

    /**
     * Only the foreground grant (1001) needs action: start updates now that permission exists,
     * then prompt for background access where the platform has it.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        switch (requestCode) {
            case 1001:
                startLocationUpdates();
                if ((permissionsLocationBack != null) && (!checkSelfPermission(permissionsLocationBack))) {
                    //需要后台定位权限
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                            v -> requestPermissions(1002, permissionsLocationBack), v -> mDialog.dismiss());
                }
                break;
            default:
                break;
        }
    }



    /**
     * Foreground denial either sends the user to the app's settings page or closes the screen; a
     * background denial only warns that tracking stops once the app leaves the foreground.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        switch (requestCode) {
            case 1001:
                // When the platform would show no rationale for a permission, a dialog offers the
                // app settings page, which returns as 1001, and the method returns. Otherwise the
                // screen is closed.
                for (String each : permissionsLocation) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, each)) {
                        mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),getResources().getString(R.string.permisson_location_open),
                                v -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivityForResult(intent, 1001);
                                }, v -> {
                                    mDialog.dismiss();
                                    finish();
                                });
                        return;
                    } else {
                        finish();
                    }
                }
                break;
            // The settings page opened here also returns as request 1001, which rechecks
            // foreground permission and prompts for background access again if it is still
            // missing.
            case 1002:
                mDialog = DialogHelperNew.showRemindDialog(this, "后台定位权限未开启", "应用退出后台将不能记录运动轨迹", getResources().getString(R.string.permisson_location_open),
                        v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 1001);
                        }, v -> mDialog.dismiss());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The MapView is paused before the activity itself, the reverse of the order in onResume.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Removing the callback stops fixes from arriving after the screen is gone, so the listener no
     * longer touches the map or fields of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
        fusedLocationClient.removeLocationUpdates(locationListener);
    }


    /**
     * Called once the map is ready. If the application has a cached position, it shows that
     * position at zoom 17 straight away, before any live fix.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        LocationBean cached = AppApplication.getInstance().getaMapLocation();
        // Any position already received is dropped here. The cached coordinates are copied into a
        // new LocationBean, so converting them below leaves the application's stored object
        // unchanged.
        aMapLocation = null;
        if (cached != null) {
            aMapLocation = new LocationBean();
            aMapLocation.setLatitude(cached.getLatitude());
            aMapLocation.setLongitude(cached.getLongitude());
        }
        if (aMapLocation != null) {
            isLocation = false;
            GPS gps =  GPSConverterUtils.gps84_To_Gcj02(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (gps != null) {
                aMapLocation.setLongitude(gps.getLon());
                aMapLocation.setLatitude(gps.getLat());
            }
            LatLng lan = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Centring here clears fristLocation, so the next live fix moves the marker without
            // jumping the camera back to zoom 15.
            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(lan, 17, 0, 0)));
            fristLocation = false;

            mGoogleMap.clear();
            LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            mGoogleMap.addMarker(new MarkerOptions().
                    position(latlng).
                    icon(BitmapDescriptorFactory.fromResource(R.mipmap.run_go)));
        }
    }

    /**
     * Opens SportTargetActivity with the record and current position, using the same readiness
     * checks as startSport.
     */
    @OnClick(R.id.txtTarget)
    void setTarget() {
        //目标设置
        if (isLocation) {
            //正在定位中
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        if (aMapLocation == null) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        Bundle b = new Bundle();
        b.putSerializable("saveHearth", saveHealth);
        b.putDouble("pointLat", aMapLocation.getLatitude());
        b.putDouble("pointLon", aMapLocation.getLongitude());
        // Request code 1111 brings the chosen target back through onActivityResult into goldType
        // and goldVaule.
        IntentUtil.goToActivityForResult(SportOutActivity.this, SportTargetActivity.class, b, 1111);
    }

}
