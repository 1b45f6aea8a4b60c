/* Stand-in for the phone's geocoder (a host service; Robolectric's answers no position): each position asked gets an address at those coordinates, with no names. */
package com.jalbebex.android.standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Given to every run in robolectric.properties. The place names a real geocoder looks up cannot
 * be known here, so they stay empty.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    /**
     * maxResults is ignored and coordinates are not checked, unlike Android's Geocoder, which
     * throws for an out-of-range latitude or longitude.
     */
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return Collections.singletonList(address);
    }
}
