/* Stand-in for MPAndroidChart (not served): maps chart values to pixels for one y axis. */
package com.github.mikephil.charting.utils;

public class Transformer {
    private final ViewPortHandler handler;
    private final Runnable refresh;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    /** refresh brings the chart's ranges and content area up to date before a value is read. */
    public Transformer(ViewPortHandler handler, Runnable refresh) {
        this.handler = handler;
        this.refresh = refresh;
    }

    public void setRanges(float xMin, float xRange, float yMin, float yRange) {
        this.xMin = xMin;
        this.xRange = xRange > 0f ? xRange : 1f;
        this.yMin = yMin;
        this.yRange = yRange > 0f ? yRange : 1f;
    }

    public MPPointD getPixelForValues(float x, float y) {
        // Runs the refresh hook first, which MPAndroidChart's Transformer lacks; it maps with the
        // matrices it last prepared.
        refresh.run();
        return new MPPointD(pixelX(x), pixelY(y));
    }

    public float pixelX(float x) {
        return handler.contentLeft() + (x - xMin) / xRange * handler.contentWidth() * handler.getScaleX() + handler.getTransX();
    }

    public float pixelY(float y) {
        return handler.contentBottom() - (y - yMin) / yRange * handler.contentHeight() * handler.getScaleY() + handler.getTransY();
    }

    public float valueX(float px) {
        float width = handler.contentWidth() * handler.getScaleX();
        return width <= 0f ? xMin : xMin + (px - handler.contentLeft() - handler.getTransX()) / width * xRange;
    }

    public float valueY(float py) {
        float height = handler.contentHeight() * handler.getScaleY();
        return height <= 0f ? yMin : yMin + (handler.contentBottom() + handler.getTransY() - py) / height * yRange;
    }
}
