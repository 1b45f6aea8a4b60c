/* Stand-in for MPAndroidChart (not served): a bar data set as the bar chart reads it. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    boolean isRoundRect();

    int getHighLightAlpha();
}
