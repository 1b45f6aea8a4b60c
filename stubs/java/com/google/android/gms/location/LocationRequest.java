/* Stand-in for Google Play services location (not served): how often fixes are wanted. */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 60L * 60L * 1000L;
    private long fastestInterval = -1;
    private int priority = 102; // balanced power, the service's default

    public LocationRequest setInterval(long millis) {
        // A negative interval is kept here, while Play services throws IllegalArgumentException.
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public long getFastestInterval() {
        return fastestInterval < 0 ? interval : fastestInterval;
    }

    public int getPriority() {
        return priority;
    }
}
