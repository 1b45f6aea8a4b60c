/*
 * Holds bar and y-axis line colours as ints, both white by default.
 */
package com.jalbebex.android.model.bean;

import android.graphics.Color;

public class BarChartProperties {
    public int barColor = Color.WHITE;
    public int yLineColor = Color.WHITE;

}
