/*
 * Builds the relative URL for an air-quality request: getPath runs the stored pathType through
 * PathResolver and picks one of two fixed strings, and getParameter returns the stored parameter
 * unchanged.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.air.AirParameter;

public final class AirPath implements RequestPath {
    public final int pathType;
    public final AirParameter parameter;

    public AirPath(int pathType, AirParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "/v7/sdk5/air/now";
            case 1:
                return "/v7/sdk5/air/5d";
            default:
                // Reached when the resolved value is neither 0 nor 1; the message names pathType 1
                // and 2 and says null for any other value.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "AIR_NOW" : pathType == 2 ? "AIR_5D" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
