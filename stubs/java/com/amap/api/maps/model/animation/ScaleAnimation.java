/* Stand-in for the AMap SDK (its renderer cannot run in the JVM): grows or shrinks a marker. */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    @Override
    public float[] getScale(float progress) {
        return new float[]{fromX + (toX - fromX) * progress, fromY + (toY - fromY) * progress};
    }
}
