/* Stand-in for Google Fit (not served): data points of one source. */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet create(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataSource);
    }

    public void add(DataPoint dataPoint) {
        // Only data types are compared here, by identity; Google Fit's DataSet.add compares the
        // data sources' stream identifiers instead.
        if (dataPoint.getDataType() != getDataType()) {
            throw new IllegalArgumentException(dataPoint + " does not belong to " + getDataType());
        }
        if (!dataPoint.isComplete()) {
            throw new IllegalArgumentException(dataPoint + " lacks values or a time interval");
        }
        dataPoints.add(dataPoint);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public List<DataPoint> getDataPoints() {
        return new ArrayList<>(dataPoints);
    }

    @Override
    public String toString() {
        return "DataSet{" + dataPoints + "}";
    }
}
