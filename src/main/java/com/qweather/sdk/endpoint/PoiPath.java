/*
 * Maps a location search request type to one of four geo relative URLs: city lookup, top cities,
 * point-of-interest lookup or point-of-interest range. Only pathType decides the path; the general
 * parameter is returned as given.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;

public final class PoiPath implements RequestPath {
    public final int pathType;
    public final ApiParameter parameter;

    public PoiPath(int pathType, ApiParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Resolved 0 and 1 give the city paths, 2 and 3 the point-of-interest paths; anything else
        // throws.
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "geo/v2/sdk5/city/lookup";
            case 1:
                return "geo/v2/sdk5/city/top";
            case 2:
                return "geo/v2/sdk5/poi/lookup";
            case 3:
                return "geo/v2/sdk5/poi/range";
            default:
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "CITY_LOOKUP"
                        : pathType == 2 ? "CITY_TOP"
                        : pathType == 3 ? "POI_LOOKUP"
                        : pathType == 4 ? "POI_RANGE" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
