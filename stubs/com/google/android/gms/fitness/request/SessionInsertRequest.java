// Stand-in for Google Fit's session insert request; the stand-in clients never send it, so the builder keeps nothing.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

public final class SessionInsertRequest {
    public static final class Builder {
        public Builder setSession(Session session) {
            return this;
        }

        public Builder addDataSet(DataSet dataSet) {
            return this;
        }

        public SessionInsertRequest build() {
            return new SessionInsertRequest();
        }
    }
}
