/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): feeds positions to the my-location layer. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
