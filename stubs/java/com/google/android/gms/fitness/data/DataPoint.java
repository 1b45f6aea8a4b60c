/* Stand-in for Google Fit (not served): one reading over a time interval. */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final List<Value> values = new ArrayList<>();
    private long startNanos;
    private long endNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        for (Field field : dataSource.getDataType().getFields()) {
            values.add(new Value(field.getFormat()));
        }
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataPoint setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
        startNanos = timeUnit.toNanos(startTime);
        endNanos = timeUnit.toNanos(endTime);
        return this;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public Value getValue(Field field) {
        int index = getDataType().getFields().indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        }
        return values.get(index);
    }

    public DataPoint setIntValues(int... intValues) {
        if (intValues.length != values.size()) {
            throw new IllegalArgumentException("Expected " + values.size() + " values for " + getDataType());
        }
        for (int i = 0; i < intValues.length; i++) {
            if (values.get(i).getFormat() != Field.FORMAT_INT32) {
                throw new IllegalArgumentException(getDataType() + " has no int field at " + i);
            }
            values.get(i).setInt(intValues[i]);
        }
        return this;
    }

    public DataPoint setFloatValues(float... floatValues) {
        if (floatValues.length != values.size()) {
            throw new IllegalArgumentException("Expected " + values.size() + " values for " + getDataType());
        }
        for (int i = 0; i < floatValues.length; i++) {
            if (values.get(i).getFormat() != Field.FORMAT_FLOAT) {
                throw new IllegalArgumentException(getDataType() + " has no float field at " + i);
            }
            values.get(i).setFloat(floatValues[i]);
        }
        return this;
    }

    boolean isComplete() {
        for (Value value : values) {
            if (!value.isSet()) {
                return false;
            }
        }
        return endNanos > 0 && startNanos <= endNanos;
    }

    @Override
    public String toString() {
        return "DataPoint{" + getDataType().getName() + values + " " + getStartTime(TimeUnit.MILLISECONDS)
                + "-" + getEndTime(TimeUnit.MILLISECONDS) + "}";
    }
}
