/*
 * Maps a historical request type to the weather or air relative URL and returns the stored
 * HistoricalAirParameter from getParameter. The chosen path comes only from the resolved pathType,
 * so the parameter's type does not limit which of the two paths is returned.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.historical.HistoricalAirParameter;

public final class HistoricalPath implements RequestPath {
    public final int pathType;
    public final HistoricalAirParameter parameter;

    public HistoricalPath(int pathType, HistoricalAirParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/historical/weather";
            case 1:
                return "v7/sdk5/historical/air";
            default:
                // Thrown for any resolved value other than 0 or 1.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "HISTORICAL_WEATHER" : pathType == 2 ? "HISTORICAL_AIR" : "null")
                        + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
