/*
 * Static geographic helpers over LatLngBean: a map-source selector, a great-circle distance in
 * metres and an in-place coordinate transform.
 */
package com.jalbebex.android.util;

import com.jalbebex.android.model.bean.LatLngBean;

public class MapHelper {

    /**
     * Always returns 0.
     */
    public static int getMapSource(){
        return 0;
    }

    /**
     * 计算地球上任意两点(经纬度)距离，单位m
     */
    public static double getDistance(LatLngBean position1, LatLngBean position2) {
        double longtitude1 = position1.longitude;
        double longtitude2 = position2.longitude;
        double latitude1 = position1.latitude;
        double latitude2 = position2.latitude;
        double radlongitude1 = longtitude1 * Math.PI /180.0;//角度转为弧度
        double radlongitude2 = longtitude2 * Math.PI /180.0;
        double radlatitude1 = latitude1 * Math.PI /180.0;
        double radlatitude2 = latitude2 * Math.PI /180.0;
        double r = 6371;//地球半径，KM
        // Spherical law of cosines on a 6371 km sphere. The cosine is clamped to [-1, 1] so that
        // rounding just past 1 for identical points cannot make acos return NaN. Kilometres are
        // multiplied by 1000 to give metres.
        double distance = Math.acos(Math.min(1.0, Math.max(-1.0, Math.sin(radlatitude1)*Math.sin(radlatitude2)+Math.cos(radlatitude1)*Math.cos(radlatitude2)*Math.cos(radlongitude2-radlongitude1))))*r;
        return distance * 1000;
    }

    /**
     * Overwrites the bean's own longitude and latitude instead of returning new values, so callers
     * that need the input must copy it first.
     */
    public static void gaoDeToBaidu(LatLngBean latLngBean) {
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = latLngBean.getLongitude(), y = latLngBean.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        latLngBean.longitude = bd_lon;
        latLngBean.latitude = bd_lat;
    }
}
