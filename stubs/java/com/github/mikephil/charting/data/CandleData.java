/* Stand-in for MPAndroidChart (not served): candle data sets. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;

import java.util.ArrayList;
import java.util.Arrays;

public class CandleData extends ChartData<ICandleDataSet> {

    public CandleData(ICandleDataSet... dataSets) {
        super(new ArrayList<>(Arrays.asList(dataSets)));
    }
}
