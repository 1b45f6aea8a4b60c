/*
 * Only the LatLng type differs from PathSmoothTool. The jitter threshold and filter constants live
 * in that class, so changing them changes both tools. Intensity is kept per instance and defaults
 * to 3.
 */
package com.jalbebex.android.util.baidumap;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * PathSmoothTool for AMap LatLng tracks: the same jitter removal and filtering.
 */
public class PathSmoothToolGaode {

    private int mIntensity = 3;

    /**
     * Number of filter passes, 1 to 5: the higher, the smoother (and the more the end lags).
     */
    public void setIntensity(int intensity) {
        mIntensity = Math.max(1, Math.min(5, intensity));
    }

    public List<LatLng> pathOptimize(List<LatLng> originList) {
        List<LatLng> result = new ArrayList<>();
        if (originList == null || originList.isEmpty()) {
            return result;
        }
        double[] lat = new double[originList.size()];
        double[] lng = new double[originList.size()];
        for (int i = 0; i < lat.length; i++) {
            lat[i] = originList.get(i).latitude;
            lng[i] = originList.get(i).longitude;
        }
        // A null or empty input has already returned an empty list. Fixes dropped as jitter make
        // the result shorter than the input.
        double[][] smooth = PathSmoothTool.optimize(lat, lng, mIntensity);
        for (int i = 0; i < smooth[0].length; i++) {
            result.add(new LatLng(smooth[0][i], smooth[1][i]));
        }
        return result;
    }
}
