/* Stand-in for MPAndroidChart (not served): a candle data set as the candle chart reads it. */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IDataSet<CandleEntry> {

    /** Gap on each side of a body, in x units (a candle slot is 1 wide). */
    float getBarSpace();

    float getShadowWidth();

    int getShadowColor(int bodyColor);

    int getBodyColor(CandleEntry e, int index);

    Paint.Style getBodyStyle(CandleEntry e);

    boolean isHorizontalHighlightIndicatorEnabled();
}
