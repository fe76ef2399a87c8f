/*
 * Maps an astronomy request type to one of three relative URLs for sun, moon or solar elevation
 * data. The parameter is kept as the general ApiParameter type and is only returned by
 * getParameter; getPath reads pathType alone.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;

public final class AstronomyPath implements RequestPath {
    public final int pathType;
    public final ApiParameter parameter;

    public AstronomyPath(int pathType, ApiParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "/v7/sdk5/astronomy/sun";
            case 1:
                return "/v7/sdk5/astronomy/moon";
            case 2:
                return "/v7/sdk5/astronomy/solar-elevation-angle";
            default:
                // Any resolved value outside 0 to 2 throws; the message labels pathType 1 to 3 and
                // uses null for other values.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "ASTRONOMY_SUN"
                        : pathType == 2 ? "ASTRONOMY_MOON"
                        : pathType == 3 ? "ASTRONOMY_SOLAR_ELEVATION_ANGEL" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
