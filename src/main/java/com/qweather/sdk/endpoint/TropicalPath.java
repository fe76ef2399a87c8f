/*
 * Maps a tropical storm request type to the storm list, storm track or storm forecast relative
 * URL. getPath reads only pathType through PathResolver, and getParameter returns the stored
 * parameter unchanged.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;

public final class TropicalPath implements RequestPath {
    public final int pathType;
    public final ApiParameter parameter;

    public TropicalPath(int pathType, ApiParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/tropical/storm-list";
            case 1:
                return "v7/sdk5/tropical/storm-track";
            case 2:
                return "v7/sdk5/tropical/storm-forecast";
            default:
                // Resolved values outside 0 to 2 throw; the message labels pathType 1 to 3 and
                // writes null for others.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "TROPICAL_LIST"
                        : pathType == 2 ? "TROPICAL_TRACK"
                        : pathType == 3 ? "TROPICAL_FORECAST" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
