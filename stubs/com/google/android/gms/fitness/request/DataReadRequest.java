// Stand-in for Google Fit's history read request; the stand-in clients never send it, so the builder keeps nothing.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    public static final class Builder {
        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            return this;
        }

        public Builder aggregate(DataType input, DataType output) {
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            return this;
        }

        public DataReadRequest build() {
            return new DataReadRequest();
        }
    }
}
