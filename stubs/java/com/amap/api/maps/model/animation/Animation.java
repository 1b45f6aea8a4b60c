/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): a timed change of a marker. */
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public abstract class Animation {
    private long duration = 250;
    private Interpolator interpolator = new LinearInterpolator();

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public float getInterpolation(float elapsed) {
        return interpolator.getInterpolation(elapsed);
    }

    /** The marker scale {x, y} at the given progress (0 to 1). */
    public abstract float[] getScale(float progress);
}
