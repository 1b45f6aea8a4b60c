/*
 * Turns a stream of location fixes into a filtered track with a running distance, and posts each
 * accepted fix on the event bus. init resets the distance and sets a 5000 ms interval,
 * startLocation records whether single-fix mode is on, and the final onLocationChanged filters,
 * sums, timestamps and posts. lastLatlng and totalDistance carry state from one fix to the next,
 * so init should run before a new track starts. In single-fix mode each non-null fix is also
 * written to shared preferences and followed by the stop and destroy hooks.
 */
package com.jalbebex.android.persenter.sport;

import android.Manifest;
import android.content.Context;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.base.IBaseLocation;
import com.jalbebex.android.model.bean.LatLngBean;
import com.jalbebex.android.model.bean.LocationMessage;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.MapHelper;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.util.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseLocationPresenter extends BasePersenter implements IBaseLocation, Constants {
    /**
     * Static initializer copy: it is read once when the class loads, so later changes to
     * AppApplication.isTestLocation are not seen here.
     */
    public static boolean isTest = AppApplication.isTestLocation;
    private static final int LOCATION_MAX_TIME = 3; //定位最大尝试次数
    /**
     * Counts null fixes, and only while onceLocation is true.
     */
    private int locationTime;//当前定位尝试次数
    /**
     * Stays 0 until init calls setPeriod, which sets 5000 ms.
     */
    protected int UPDATE_INTERVAL = 0;
    protected boolean onceLocation = false;
    /**
     * Shared by every instance; it formats the time stamped on each posted fix.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    protected double totalDistance = 0;
    double lat =22.68586;
    double lng = 113.980724;
    /**
     * Null until the first non-null fix. That first fix only seeds it, adds no distance and is
     * posted with the current total.
     */
    protected LatLngBean lastLatlng;//上一个点
    protected LatLngBean currentLatlng = new LatLngBean();//当前定位点

    /**
     * 设置时间间隔(毫秒)
     */
    private void setPeriod() {
        UPDATE_INTERVAL = 5000;//5秒
    }

    @Override
    public void startLocation(boolean onceLocation) {
        LogUtil.d("startLocation  isOnce:" + onceLocation + "," + this.toString());
        // The base class only records the mode; onLocationChanged reads it on every fix.
        this.onceLocation = onceLocation;
    }

    protected boolean checkLocationPremission() {
        // Only coarse location is checked; fine location is not part of this test.
        return PermissionUtil.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void stopLocation() {
        LogUtil.d("stopLocation ," + this.toString());
    }

    @Override
    public void init(Context context) {
        // Resets the interval, the summed distance and the default coordinates. lastLatlng is left
        // as it is, so the next fix is measured against the previous track's last point.
        setPeriod();
        totalDistance = 0;
        lat =22.68586;
        lng = 113.980724;
    }

    @Override
    public void onDestory() {
        LogUtil.d("onDestory ," + this.toString());
    }

    @Override
    public final void onLocationChanged(LocationMessage locationMessage) {
        // A null fix returns before any state changes or any post; it only raises the attempt
        // count in single-fix mode.
        if (locationMessage == null) {
            //单次定位时记录尝试次数
            if (onceLocation) {
                locationTime++;
            }
            return;
        }
        // Runs before the distance filters, so in single-fix mode a fix that is later marked
        // invalid is still saved to preferences.
        handlerOnceLocation(locationMessage);
        LatLngBean latLngBean = locationMessage.getData();

        if (lastLatlng == null) {
            lastLatlng = latLngBean;
        } else {
            double distance = MapHelper.getDistance(latLngBean, lastLatlng);
            // A jump under 1 m or over 1000 m from the last kept point is flagged and not posted.
            // Under 1 m lastLatlng stays put; over 1000 m it moves to the new fix without adding distance.
            if (distance < 1 || distance > 1000) {
                LogUtil.d("轨迹点过滤----distance:" + distance);
                locationMessage.isValid = false;//标记为无效定位点
                if (distance > 1000) {
                    lastLatlng = latLngBean;
                }
                return;
            }
            // Poor accuracy only flags the fix. Unlike the distance filter, this path still moves
            // lastLatlng, adds the distance and posts the message.
            if (locationMessage.accurac > 300f) {
                LogUtil.d("轨迹点过滤----Accuracy:" + locationMessage.accurac);
                locationMessage.isValid = false;//标记为无效定位点
            }
            lastLatlng = latLngBean;
            // The sum keeps its fractions; it is whole metres only where it is posted.
            totalDistance += distance;
        }

        // The stamp is the time of posting in yyyy-MM-dd HH:mm:ss, not the time the fix was taken.
        latLngBean.setCurrentTimeMillis(simpleDateFormat.format(new Date()));

        //更新总距离
        locationMessage.totalDistance = (int) totalDistance;//需要取整
        // Example: segments of 999.6 m and 0.8 m sum to 1000.4, which is posted as 1000.
        EventBusHelper.post(locationMessage);
    }

    /**
     * The stop and destroy hooks are overridable, so any subclass versions run here; the base
     * versions only log. onceLocation is not cleared.
     */
    private void handlerOnceLocation(LocationMessage locationMessage) {
        if (!onceLocation) {
            return;
        }

        saveLocation(locationMessage);
        stopLocation();
        onDestory();
    }

    private void saveLocation(LocationMessage locationMessage) {
        // Longitude comes first, then latitude, joined by a comma.
        String pointKey = locationMessage.getData().getLongitude() + "," + locationMessage.getData().getLatitude();
        LogUtil.d("pointKey:" + pointKey);
        //保存经纬度
        SharePreferenceUtils.put(AppApplication.getInstance(), "POINT_KEY", pointKey);
        SharePreferenceUtils.put(AppApplication.getInstance(), "LOCATION_DETAIL", locationMessage.toString());
        //保存国家城市
        SharePreferenceUtils.put(AppApplication.getInstance(), "COUNTRY_KEY", locationMessage.country);
        SharePreferenceUtils.put(AppApplication.getInstance(), "CITY_KEY", locationMessage.city);
        // The city is written under both CITY_KEY and CURRENT_CITY_KEY.
        SharePreferenceUtils.put(AppApplication.getInstance(), "CURRENT_CITY_KEY", locationMessage.city);

        double lon = locationMessage.getData().getLongitude();
        double lat = locationMessage.getData().getLatitude();
        //国家编码保存为空
        String countryCode = "";
        DebugLog.d("国家编号:" + countryCode);
        SharePreferenceUtils.put(AppApplication.getInstance(), "COUNTRY_CODE_KEY", countryCode);
    }

}
