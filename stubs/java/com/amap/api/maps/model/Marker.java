/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): a marker added to the map, which can grow in by an animation. */
package com.amap.api.maps.model;

import android.os.SystemClock;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private Animation animation;
    private long animationStart = -1;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        animationStart = -1;
    }

    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animationStart = SystemClock.uptimeMillis();
        return true;
    }

    public boolean isAnimating() {
        return animationStart >= 0 && SystemClock.uptimeMillis() - animationStart < animation.getDuration();
    }

    /** The scale {x, y} the marker is drawn at now. */
    public float[] getScale() {
        if (animationStart < 0) {
            return new float[]{1f, 1f};
        }
        long duration = animation.getDuration();
        float elapsed = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - animationStart) / (float) duration);
        return animation.getScale(animation.getInterpolation(elapsed));
    }
}
