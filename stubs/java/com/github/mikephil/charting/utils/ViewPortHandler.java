/* Stand-in for MPAndroidChart (not served): content area of a chart plus its zoom and scroll. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content = new RectF();
    private float scaleX = 1f;
    private float scaleY = 1f;
    // pixel shift of the scaled content: transX in [-(w * scaleX - w), 0], transY in [0, h * scaleY - h]
    private float transX;
    private float transY;

    public void setContent(float left, float top, float right, float bottom) {
        content.set(left, top, Math.max(left, right), Math.max(top, bottom));
        clamp();
    }

    public RectF getContentRect() {
        return content;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentBottom() {
        return content.bottom;
    }

    public float contentWidth() {
        return content.width();
    }

    public float contentHeight() {
        return content.height();
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    /** Multiplies the scale (never below 1), keeping the content under pixel (px, py) in place. */
    public void zoom(float sx, float sy, float px, float py) {
        // The zoom applies to this handler at once; MPAndroidChart's zoom leaves the handler as it
        // is and returns a Matrix for the chart to pass to refresh.
        float newScaleX = Math.max(1f, scaleX * sx);
        float ax = px - content.left;
        transX = ax - (ax - transX) * (newScaleX / scaleX);
        scaleX = newScaleX;
        float newScaleY = Math.max(1f, scaleY * sy);
        float ay = content.bottom - py;
        transY = (ay + transY) * (newScaleY / scaleY) - ay;
        scaleY = newScaleY;
        clamp();
    }

    public void translate(float dx, float dy) {
        transX += dx;
        transY += dy;
        clamp();
    }

    public boolean canPanX() {
        return scaleX > 1f;
    }

    public void clamp() {
        float maxX = content.width() * (scaleX - 1f);
        transX = Math.min(0f, Math.max(-maxX, transX));
        float maxY = content.height() * (scaleY - 1f);
        transY = Math.max(0f, Math.min(maxY, transY));
    }
}
