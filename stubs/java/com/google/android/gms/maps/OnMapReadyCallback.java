/* Stand-in for Google Maps SDK (its renderer cannot run in the JVM): told when the map can be used. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
