/*
 * Maps a warning request type to the current-warning or warning-list relative URL using the value
 * PathResolver returns for pathType, and returns the stored parameter from getParameter.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;

public final class WarningPath implements RequestPath {
    public final int pathType;
    public final ApiParameter parameter;

    public WarningPath(int pathType, ApiParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/warning/now";
            case 1:
                return "v7/sdk5/warning/list";
            default:
                // Only resolved 0 and 1 are valid; the message names pathType 1 or 2, else null.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "WARNING_NOW" : pathType == 2 ? "WARNING_LIST" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
