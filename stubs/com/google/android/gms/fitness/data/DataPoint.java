// Stand-in for Google Fit's data point: a time interval and one value per field of its type.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final Value[] values;
    private long startNanos;
    private long endNanos;

    private DataPoint(DataSource source) {
        dataType = source.dataType;
        values = new Value[dataType.fields.size()];
        for (int i = 0; i < values.length; i++) values[i] = new Value(dataType.fields.get(i).format);
    }

    public static DataPoint create(DataSource source) {
        return new DataPoint(source);
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startNanos = unit.toNanos(start);
        endNanos = unit.toNanos(end);
        return this;
    }

    /**
     * On a float field this stub stores the int, where Google Fit throws.
     */
    public DataPoint setIntValues(int... v) {
        checkCount(v.length);
        for (int i = 0; i < v.length; i++) values[i].setInt(v[i]);
        return this;
    }

    public DataPoint setFloatValues(float... v) {
        checkCount(v.length);
        for (int i = 0; i < v.length; i++) values[i].setFloat(v[i]);
        return this;
    }

    public Value getValue(Field field) {
        int i = dataType.fields.indexOf(field);
        if (i < 0) throw new IllegalArgumentException(field + " not a field of " + dataType);
        return values[i];
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    private void checkCount(int n) {
        if (n != values.length) throw new IllegalArgumentException(dataType + " takes " + values.length + " values, got " + n);
    }
}
