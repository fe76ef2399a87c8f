/*
 * Maps a weather-indices request type to the one-day or three-day relative URL, chosen from the
 * value PathResolver returns for pathType, and exposes the stored parameter through getParameter.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.indices.IndicesParameter;

public final class IndicesPath implements RequestPath {
    public final int pathType;
    public final IndicesParameter parameter;

    public IndicesPath(int pathType, IndicesParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/indices/1d";
            case 1:
                return "v7/sdk5/indices/3d";
            default:
                // The message names pathType 1 and 2 and falls back to null for any other value.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "INDICES_1D" : pathType == 2 ? "INDICES_3D" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
