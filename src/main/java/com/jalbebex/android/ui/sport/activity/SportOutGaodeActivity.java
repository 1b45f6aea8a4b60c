/*
 * Start screen for an outdoor workout on the AMap map. It shows the lifetime distance for running,
 * walking or cycling read from the HEALTH_ACTIVITY table, and lets the user switch sport with tabs
 * and set a goal. It follows the device position through the map's location callback. initView
 * prepares a HealthActivity record stamped with the current time, sets up the map, and leads the
 * user through enabling location services and the foreground and background location permissions;
 * that chain continues in onActivityResult and the permission callbacks under request codes 1000,
 * 1001 and 1002. Once a position has arrived, startSport passes the record, position and goal to
 * SportGaodeActivity.
 */
package com.jalbebex.android.ui.sport.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.material.tabs.TabLayout;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NetUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.UnitUtil;

import java.util.Calendar;
import java.util.Locale;

public class SportOutGaodeActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {
    /**
     * Static reference assigned in initView; this class never resets it.
     */
    public static SportOutGaodeActivity instance;
    /**
     * Outline and fill colours of the accuracy circle drawn around the my-location marker
     * configured in initView.
     */
    private final static int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private final static int FILL_COLOR = Color.argb(10, 0, 0, 180);
    @BindView(R.id.mMapView)
    MapView mMapView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.barBg)
    RelativeLayout barBg;
    @BindView(R.id.txtTip)
    TextView txtTip;
    @BindView(R.id.txtDis)
    TextView txtDis;
    @BindView(R.id.imgSport)
    ImageView imgSport;
    @BindView(R.id.txtUnit)
    TextView txtUnit;
    @BindView(R.id.ivBack)
    RelativeLayout ivBack;
    private AMap aMap;
    private UiSettings mUiSettings;
    private LocationBean aMapLocation;
    /**
     * Lifetime distance sums per sport, already converted with km2mile when the app unit is not
     * km; the UI divides them by 1000 before display.
     */
    private float totalRun = 0f;
    private float totalWalk = 0f;
    private float totalCycle = 0f;
    private String[] permissionsLocationBack;
    /**
     * Record handed to the tracking screen; its type follows the selected tab (1 run, 0 walk, 3
     * cycle) and its date fields are stamped once in initView.
     */
    private HealthActivity saveHealth;
    /**
     * Stays true until the first non-null location fix arrives; startSport and setTarget refuse to
     * continue while it is true.
     */
    private boolean isLocation = true;
    private Dialog mDialog;

    /**
     * Goal returned by SportTargetActivity under request 1111; both stay 0 until a goal is set and
     * are forwarded unchanged by startSport.
     */
    private int goldType;
    private double goldVaule = 0d;

    /**
     * Foreground permissions, requested under code 1001; background location is requested
     * separately under 1002, and only after these are granted.
     */
    private String[] permissionsLocation = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwards the saved state to the map view; the map needs this together with the onResume,
        // onPause, onSaveInstanceState and onDestroy forwards further down.
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_out_daode;
    }

    @Override
    protected void initView() {
        super.initView();
        ivBack.setVisibility(View.VISIBLE);
        titleName.setText(getResources().getString(R.string.outdoor_sport));
        saveHealth = new HealthActivity();
        saveHealth.setDataFrom(1);
        saveHealth.setType(1);
        instance = this;

        // The shared title bar is hidden, and barBg is stretched to full width and given exactly
        // the status-bar height.
        layoutTitle.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getStatusHeight(this);
        barBg.setLayoutParams(layoutParams);

        if (AppApplication.getInstance().isDistUnitKm()) {
            txtUnit.setText(getResources().getString(R.string.unit_kilometer));
        } else {
            txtUnit.setText(getResources().getString(R.string.unit_mi));
        }

        //跑步里程
        Cursor cursor1 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
        // An aggregate SUM yields one row even when no records match, so moveToFirst succeeds; the
        // value is read with getInt, which drops any fraction, and in miles mode km2mile is
        // applied before the later division by 1000.
        if (cursor1.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalRun = cursor1.getInt(0);
            } else {
                totalRun = UnitUtil.km2mile(cursor1.getInt(0));
            }

        }
        cursor1.close();

        //步行
        Cursor cursor0 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
        // Same pattern for walking (type 0) and, below, cycling (type 3); loading all three totals
        // up front means a tab switch needs no query.
        if (cursor0.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalWalk = cursor0.getInt(0);
            } else {
                totalWalk = UnitUtil.km2mile(cursor0.getInt(0));
            }

        }
        cursor0.close();

        //骑行
        Cursor cursor3 = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 3", null);
        if (cursor3.moveToFirst()) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                totalCycle = cursor3.getInt(0);
            } else {
                totalCycle = UnitUtil.km2mile(cursor3.getInt(0));
            }

        }
        cursor3.close();

        // Running is the tab selected at start, so its total is shown first; for example a stored
        // sum of 2500 displays as 2.50, and Locale.ENGLISH keeps the decimal point whatever the
        // device language.
        txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalRun / 1000));


        // The first tab is added already selected before the listener is attached, so its initial
        // state comes from the lines above rather than from onTabSelected; tab order fixes the
        // index mapping used there.
        tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.sport_type0_run), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_walk));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.sport_type0_by_bike));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.unit_select_color));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab index to record type: index 0 gives type 1, index 1 gives type 0, index
                // 2 gives type 3; these must match the Type values in the HEALTH_ACTIVITY queries,
                // so reordering tabs means changing this mapping.
                int position = tabLayout.getSelectedTabPosition();
                if (position == 0) {
                    saveHealth.setType(1);
                    txtTip.setText(getResources().getString(R.string.sport_run_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_run);
                    txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalRun / 1000));
                } else if (position == 1) {
                    saveHealth.setType(0);
                    txtTip.setText(getResources().getString(R.string.sport_walk_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_walk);
                    txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalWalk / 1000));
                } else if (position == 2) {
                    saveHealth.setType(3);
                    txtTip.setText(getResources().getString(R.string.sport_cycle_dis));
                    imgSport.setImageResource(R.mipmap.img_sport_cycl);
                    txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalCycle / 1000));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // ACCESS_BACKGROUND_LOCATION exists from Android 10 (API 29); below that the array stays
        // null and every background check in this class is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsLocationBack = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissionsLocationBack = null;
        }

        //初始化HealthActivity
        Calendar calendar = Calendar.getInstance();
        saveHealth.setDate(calendar.getTimeInMillis());
        saveHealth.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1, so January is stored as 1.
        saveHealth.setMonth(calendar.get(Calendar.MONTH) + 1);
        saveHealth.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        saveHealth.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        saveHealth.setMinute(calendar.get(Calendar.MINUTE));
        saveHealth.setSecond(calendar.get(Calendar.SECOND));


        // mUiSettings is only assigned inside this block, so the two settings calls below rely on
        // it having run at least once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);

        // Zooms to level 18 over one second; if an app-wide cached location exists, the camera
        // then moves there at zoom 18 with a tilt and bearing of 30.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18), 1000L, null);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.mipmap.run_go));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色

        myLocationStyle.myLocationType(4);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。

        // Seeds aMapLocation from the app-wide last location so the camera can start there;
        // isLocation still stays true until this screen gets its own fix.
        if (AppApplication.getInstance().getaMapLocation() != null) {
            aMapLocation = AppApplication.getInstance().getaMapLocation();
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 30)));
        }
        // Location display and the listener are enabled before the network check, so position
        // updates reach onMyLocationChange even when the checks below return early.
        aMap.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setOnMyLocationChangeListener(this);

        // Without a network only the toast is shown, and the location-service and permission
        // prompts are skipped.
        if (!NetUtils.isConnected(this)) {
            showToast(getResources().getString(R.string.httpConnError));
            return;
        }
        // With location services off, the user either opens the system settings, whose return is
        // handled under 1000 in onActivityResult, or closes this screen.
        if (!CommonUtil.isOPen(this)) {
            DialogHelperNew.showRemindDialog(this,
                    getResources().getString(R.string.permisson_location_title),
                    getResources().getString(R.string.permisson_location_tips),
                    getResources().getString(R.string.permisson_location_open),
                    v -> {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1000);
                    }, v -> {
                        finish();
                    });

        } else {
            // Foreground permission comes first; the background prompt appears only once it is
            // granted, here directly or later through requestPermissionsSuccess.
            if (!this.checkSelfPermission(permissionsLocation)) {
                this.requestPermissions(1001, permissionsLocation);
            } else {
                if (permissionsLocationBack != null && !this.checkSelfPermission(permissionsLocationBack)) {
                    // Explains the need before requesting background location under 1002; the
                    // cancel button only dismisses the dialog and the screen stays usable.
                    mDialog = DialogHelperNew.showRemindDialog(this,
                            getResources().getString(R.string.location_back_title),
                            getResources().getString(R.string.location_back_tips4),
                            getResources().getString(R.string.dialog_sure), vi -> {
                                this.requestPermissions(1002, permissionsLocationBack);
                            }, v -> {
                                mDialog.dismiss();
                            });
                }
            }
        }

    }

    @OnClick(R.id.ivBack)
    void back() {
        super.onBackPressed();
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        int type = msg.getType();
        // 1003 reloads and shows the total for the currently selected sport, 1004 only shows a
        // network-error toast, and any other type is left to the superclass.
        if (type == 1003) {
            if (saveHealth == null) return;
            // The type comes from saveHealth, so only the sport on screen is refreshed; the other
            // two totals keep their values from initView or an earlier refresh.
            String sql2 = "select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = " + saveHealth.getType();
            Cursor cursorSports = AppApplication.getInstance().getDaoSession().getDatabase().rawQuery(sql2, null);
            if (cursorSports.moveToFirst()) {
                // Types other than 0, 1 and 3 match no case and leave the display unchanged.
                switch (saveHealth.getType()) {
                    case 0: {
                        if (AppApplication.getInstance().isDistUnitKm()) {
                            totalWalk = cursorSports.getInt(0);
                        } else {
                            totalWalk = UnitUtil.km2mile(cursorSports.getInt(0));
                        }

                        txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalWalk / 1000));

                        break;
                    }
                    case 1: {
                        if (AppApplication.getInstance().isDistUnitKm()) {
                            totalRun = cursorSports.getInt(0);
                        } else {
                            totalRun = UnitUtil.km2mile(cursorSports.getInt(0));
                        }
                        txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalRun / 1000));

                        break;
                    }
                    case 3: {
                        if (AppApplication.getInstance().isDistUnitKm()) {
                            totalCycle = cursorSports.getInt(0);
                        } else {
                            totalCycle = UnitUtil.km2mile(cursorSports.getInt(0));
                        }
                        txtDis.setText(String.format(Locale.ENGLISH,"%.2f", totalCycle / 1000));
                        break;
                    }


                }
            }
            cursorSports.close();
        } else if (type == 1004) {
            showToast(getResources().getString(R.string.state_network_error));
        }
    }

    @OnClick(R.id.imgStart)
    void startSport() {
        // isLocation turns false only in onMyLocationChange, which also fills aMapLocation, so the
        // coordinates read below come from a real fix.
        if (isLocation) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }

        Bundle bundle = new Bundle();
        // Key spellings such as saveHearth and goldVaule must match exactly wherever the receiving
        // activity reads them.
        bundle.putSerializable("saveHearth", saveHealth);
        bundle.putDouble("pointLat", aMapLocation.getLatitude());
        bundle.putDouble("pointLon", aMapLocation.getLongitude());


        bundle.putInt("goldType", goldType);
        bundle.putDouble("goldVaule", goldVaule);
        IntentUtil.goToActivityAndFinish(this, SportGaodeActivity.class, bundle);
    }


    @OnClick(R.id.imgTarget)
    void setTarget() {
        // The goal screen gets the same record and position; its answer returns under request 1111
        // and is stored in onActivityResult.
        if (isLocation) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }
        if (aMapLocation == null) {
            showToast(getResources().getString(R.string.location_tips));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("saveHearth", saveHealth);
        bundle.putDouble("pointLat", aMapLocation.getLatitude());
        bundle.putDouble("pointLon", aMapLocation.getLongitude());


        IntentUtil.goToActivityForResult(this, SportTargetActivity.class, bundle, 1111);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Null fixes are ignored, so isLocation stays true until a real position arrives; later
        // fixes update the existing bean in place rather than creating a new one.
        if (null != location) {
            isLocation = false;
            if (aMapLocation == null) {
                aMapLocation = new LocationBean();
            }
            aMapLocation.setLongitude(location.getLongitude());
            aMapLocation.setLatitude(location.getLatitude());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the return from the location-services settings: the screen finishes if services
        // are still off, otherwise it moves on to the foreground permission request.
        if (requestCode == 1000) {
            if (!CommonUtil.isOPen(this)) {
                finish();
            } else {
                if (!this.checkSelfPermission(permissionsLocation)) {
                    this.requestPermissions(1001, permissionsLocation);
                }

            }
        } else if (requestCode == 1001) {
            // 1001 also covers the return from the app-details settings opened in
            // requestPermissionsFail; the foreground check is repeated and, once it passes, the
            // background prompt follows.
            if (!this.checkSelfPermission(permissionsLocation)) {
                this.requestPermissions(1001, permissionsLocation);
            } else {
                //后台定位
                if (permissionsLocationBack != null && !this.checkSelfPermission(permissionsLocationBack)) {
                    mDialog = DialogHelperNew.showRemindDialog(this,
                            getResources().getString(R.string.location_back_title),
                            getResources().getString(R.string.location_back_tips4),
                            getResources().getString(R.string.dialog_sure), vi -> {
                                this.requestPermissions(1002, permissionsLocationBack);
                            }, v -> {
                                mDialog.dismiss();
                            });
                }
            }
        } else if (requestCode == 1002) {
            // Shows the background prompt again on every return under 1002 for as long as the
            // permission is missing.
            if (!this.checkSelfPermission(permissionsLocationBack)) {
                //后台定位
                mDialog = DialogHelperNew.showRemindDialog(this,
                        getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips4),
                        getResources().getString(R.string.dialog_sure), vi -> {
                            this.requestPermissions(1002, permissionsLocationBack);
                        }, v -> {
                            mDialog.dismiss();
                        });
            }
        } else if (requestCode == 1111) {
            // A cancelled or empty goal result leaves goldType and goldVaule unchanged; keys
            // missing from a present Bundle read as 0.
            if (data == null) return;
            if (data.getExtras() == null) return;
            goldType = data.getExtras().getInt("goldType");
            goldVaule = data.getExtras().getDouble("goldVaule");
        }
    }


    @Override
    public void requestPermissionsSuccess(int requestCode) {
        // Only a foreground grant leads anywhere: on Android 10 and later it triggers the same
        // background-location prompt as initView.
        if (1001 == requestCode) {
            if (permissionsLocationBack != null && !this.checkSelfPermission(permissionsLocationBack)) {
                mDialog = DialogHelperNew.showRemindDialog(this,
                        getResources().getString(R.string.location_back_title),
                        getResources().getString(R.string.location_back_tips4),
                        getResources().getString(R.string.dialog_sure), vi -> {
                            this.requestPermissions(1002, permissionsLocationBack);
                        }, v -> {
                            mDialog.dismiss();
                        });
            }
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        if (requestCode == 1001) {
            // When the system would not show a rationale, as after the user chose not to be asked
            // again, the user is sent to the app's settings page and the return arrives under
            // 1001; otherwise the screen closes.
            for (String permission : permissionsLocation) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        permission)) { //点击不再提示按钮跳转到权限设置
                    mDialog = DialogHelperNew.showRemindDialog(this,
                            getResources().getString(R.string.permisson_location_title),
                            getResources().getString(R.string.permisson_location_tips),
                            getResources().getString(R.string.permisson_location_open),
                            v -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package",
                                        getApplicationContext().getPackageName(), null));
                                startActivityForResult(intent, 1001);
                            }, v -> {
                                mDialog.dismiss();
                                finish();
                            });
                    return;
                } else { //没有点击不再提示按钮权限申请
                    finish();
                }
            }
        } else if (requestCode == 1002) {
            // A background denial does not close the screen; the dialog offers the app settings
            // and reuses code 1001, so the return goes through the foreground branch of
            // onActivityResult.
            mDialog = DialogHelperNew.showRemindDialog(this,
                    "后台定位权限未开启",
                    "应用退出后台将不能记录运动轨迹",
                    getResources().getString(R.string.permisson_location_open),
                    v -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package",
                                getApplicationContext().getPackageName(), null));
                        startActivityForResult(intent, 1001);
                    }, v -> {
                        mDialog.dismiss();
                    });

        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each of these overrides runs the activity's own handling first and then forwards the
        // same lifecycle step to the map view.
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off my-location tracking before the map view is torn down.
        aMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }
}
