// Stand-in for Google Fit's aggregation bucket (only read from a response, which the stand-in never produces).
package com.google.android.gms.fitness.data;

public interface Bucket {
    DataSet getDataSet(DataType dataType);
}
