/*
 * Immutable GPS point holding a latitude, a longitude, a state and a flag.
 */
package app.gps2;

import com.evmero.zaltevia.sql.SqlHelperFunctions;

public final class GpsPointBean {
    public final double longitude;
    public final double latitude;
    public final int state;
    public final int flag;

    /**
     * Latitude comes first in the constructor, although the fields list longitude first.
     */
    public GpsPointBean(double latitude, double longitude, int state, int flag) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final String toString() {
        // The state and the closing '}' are passed to SqlHelperFunctions.appendIntAndChar to
        // finish the string; flag is not part of the text.
        return SqlHelperFunctions.appendIntAndChar(new StringBuilder("GPSPointBean{lat=").append(latitude).append(", lng=").append(longitude).append(", state="),
            state, '}');
    }
}
