/* Stand-in for the AMap location SDK (not runnable in the JVM): receives fixes. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
