/*
 * Picks the newest last-known fix across all enabled providers, then reverse-geocodes it to an
 * admin area and a country code. No new fix is requested, so the result is only as fresh as what
 * the system already holds. The singleton keeps the application context.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.jalbebex.android.app.AppApplication;

import java.util.List;
import java.util.Locale;

/**
 * Where the phone is, from the last fix the location providers hold. getProvince blocks on the
 * geocoder, so it is called off the main thread.
 */
public class GPSUtils {

    private static volatile GPSUtils instance;
    private final Context context;

    private GPSUtils(Context context) {
        this.context = context;
    }

    public static GPSUtils getInstance() {
        if (instance == null) {
            synchronized (GPSUtils.class) {
                if (instance == null) {
                    instance = new GPSUtils(AppApplication.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * "province---CC" (CC = the ISO country code) for the last known position, or "" when there
     * is no position, no permission or no address for it.
     */
    public String getProvince() {
        Location location = getLastKnownLocation();
        // No fix, or no geocoder backend on the device, gives "" before any lookup.
        if (location == null || !Geocoder.isPresent()) {
            return "";
        }
        try {
            // Asks for at most one address. The call may use the network and throws IOException on
            // failure, which the catch below turns into "".
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getCountryCode() == null) {
                return "";
            }
            Address address = addresses.get(0);
            // A missing admin area still returns the country, as in "---DE"; with one present the
            // result looks like "Bavaria---DE".
            String province = address.getAdminArea() == null ? "" : address.getAdminArea();
            return province + "---" + address.getCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private Location getLastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            // getProviders(true) lists only enabled providers. The fix with the latest getTime
            // wins, not the most accurate one.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission, getLastKnownLocation throws SecurityException, which is
            // treated as no position.
            return null;
        }
        return best;
    }
}
