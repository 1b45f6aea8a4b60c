/* Stand-in for Google Maps SDK (its renderer cannot run in the JVM): feeds positions to the my-location layer. */
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
