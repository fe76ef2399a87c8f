/*
 * Maps an ocean request type to the tide or currents relative URL, chosen from the value
 * PathResolver returns for pathType, and returns the stored parameter from getParameter without
 * reading it.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.ocean.OceanParameter;

public final class OceanPath implements RequestPath {
    public final int pathType;
    public final OceanParameter parameter;

    public OceanPath(int pathType, OceanParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/ocean/tide";
            case 1:
                return "v7/sdk5/ocean/currents";
            default:
                // Any resolved value other than 0 or 1 ends here; pathType 1 and 2 get named
                // labels, others read null.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "OCEAN_TIDE" : pathType == 2 ? "OCEAN_CURRENTS" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
