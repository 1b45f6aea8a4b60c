/*
 * pathOptimize unpacks the LatLng list into latitude and longitude arrays and passes them to
 * optimize. It then packs the result into new LatLng objects, without writing to the input list.
 * optimize keeps a fix only when its haversine distance from the previously kept fix is at least
 * NOISE_METRES. It then runs kalman over each coordinate array, in place, as many times as the
 * intensity. The first fix always survives at its exact position, so a non-empty input never gives
 * an empty output. optimize and distance are package-private statics that PathSmoothToolGaode also
 * uses.
 */
package com.jalbebex.android.util.baidumap;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a GPS track (Google LatLng): fixes that stand within a few metres of the last kept fix
 * are dropped as jitter, then each coordinate goes through a Kalman filter, as many passes as the
 * intensity.
 */
public class PathSmoothTool {

    /**
     * A fix closer than this to the last kept one is taken as jitter.
     */
    private static final double NOISE_METRES = 2.0;
    /**
     * Ratio of process to measurement noise; it gives a steady filter gain of about one half.
     */
    private static final double PROCESS_NOISE = 0.5;
    /**
     * Mean Earth radius, the scale factor of the haversine distance.
     */
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    /**
     * Three passes until setIntensity is called.
     */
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
        double[][] smooth = optimize(lat, lng, mIntensity);
        // The result can be shorter than the input, since jitter fixes are gone.
        for (int i = 0; i < smooth[0].length; i++) {
            result.add(new LatLng(smooth[0][i], smooth[1][i]));
        }
        return result;
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    public double getGoogleDistance(LatLng start, LatLng end) {
        return distance(start.latitude, start.longitude, end.latitude, end.longitude);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The atan2 form gives the same angle as 2·asin(sqrt(a)) and stays accurate at very small
        // and very large separations.
        return 2 * EARTH_RADIUS_METRES * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Jitter removal and filtering on coordinate arrays; returns {latitudes, longitudes}.
     */
    static double[][] optimize(double[] lat, double[] lng, int intensity) {
        List<double[]> kept = new ArrayList<>();
        kept.add(new double[]{lat[0], lng[0]});
        // Each fix is compared with the last kept fix, not the previous raw one. A slow drift
        // under 2 m per fix is therefore kept once its total reaches 2 m.
        for (int i = 1; i < lat.length; i++) {
            double[] last = kept.get(kept.size() - 1);
            if (distance(last[0], last[1], lat[i], lng[i]) >= NOISE_METRES) {
                kept.add(new double[]{lat[i], lng[i]});
            }
        }
        double[] outLat = new double[kept.size()];
        double[] outLng = new double[kept.size()];
        for (int i = 0; i < kept.size(); i++) {
            outLat[i] = kept.get(i)[0];
            outLng[i] = kept.get(i)[1];
        }
        // Latitude and longitude are filtered separately with the same gain sequence, so the pass
        // count alone sets the smoothing.
        for (int pass = 0; pass < intensity; pass++) {
            kalman(outLat);
            kalman(outLng);
        }
        return new double[][]{outLat, outLng};
    }

    /**
     * One pass of a scalar Kalman filter over the series, in place; the first value is kept.
     */
    private static void kalman(double[] values) {
        // Trace for values 0, 10: error becomes 1.5, the gain 1.5 / 2.5 = 0.6, the estimate 0 +
        // 0.6 * 10 = 6, and the error 1.5 * 0.4 = 0.6.
        double estimate = values[0];
        double error = 1.0;
        for (int i = 1; i < values.length; i++) {
            error += PROCESS_NOISE;
            double gain = error / (error + 1.0);
            estimate += gain * (values[i] - estimate);
            error *= 1 - gain;
            // The written value is the input of the next pass, so each extra pass adds both
            // smoothing and lag.
            values[i] = estimate;
        }
    }
}
