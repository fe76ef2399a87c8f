/*
 * Builds the relative URL for a v1 air-quality request by choosing a current, hourly or daily
 * prefix from the resolved pathType and appending the parameter's latitude and longitude as two
 * path segments. getParameter returns the same parameter object that getPath reads the coordinates
 * from.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.air.AirV1Parameter;

public final class AirV1Path implements RequestPath {
    public final int pathType;
    public final AirV1Parameter parameter;

    public AirV1Path(int pathType, AirV1Parameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Because the field is declared as AirV1Parameter, this test is false only when parameter
        // is null, which sends control to the else branch.
        if (parameter instanceof AirV1Parameter) {
            AirV1Parameter realParameter = parameter;
            switch (PathResolver.resolve(pathType)) {
                case 0:
                    // Coordinates are concatenated as returned, so if getLatitude gives 39.9 and
                    // getLongitude gives 116.4 the result is
                    // airquality/v1/sdk5/current/39.9/116.4, with no leading slash.
                    return "airquality/v1/sdk5/current/"
                            + realParameter.getLatitude() + "/"
                            + realParameter.getLongitude();
                case 1:
                    return "airquality/v1/sdk5/hourly/"
                            + realParameter.getLatitude() + "/"
                            + realParameter.getLongitude();
                case 2:
                    return "airquality/v1/sdk5/daily/"
                            + realParameter.getLatitude() + "/"
                            + realParameter.getLongitude();
                default:
                    // Thrown for any resolved value other than 0, 1 or 2; the message labels
                    // pathType 1 to 3 and uses null for others.
                    throw new RuntimeException("unknown path '"
                            + (pathType == 1 ? "AIR_V1_CURRENT"
                            : pathType == 2 ? "AIR_V1_HOURLY"
                            : pathType == 3 ? "AIR_V1_DAILY" : "null") + "' found");
            }
        } else {
            throw new RuntimeException("wrong parameter '"
                    + parameter.getClass() + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
