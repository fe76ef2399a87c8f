// Stand-in for Google Fit's session; the stand-in clients never send it, so the builder keeps nothing.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class Session {
    public static final class Builder {
        public Builder setName(String name) {
            return this;
        }

        public Builder setIdentifier(String identifier) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setStartTime(long time, TimeUnit unit) {
            return this;
        }

        public Builder setEndTime(long time, TimeUnit unit) {
            return this;
        }

        public Builder setActivity(String activity) {
            return this;
        }

        /**
         * Never throws here, while Google Fit's build rejects a missing start time.
         */
        public Session build() {
            return new Session();
        }
    }
}
