/*
 * Builds the relative URL for an air-quality station request by appending the parameter's location
 * id to a fixed prefix; there is no path type, so every call yields the same shape of path.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.air.AirV1StationParameter;

public final class AirV1StationPath implements RequestPath {
    public final AirV1StationParameter parameter;

    public AirV1StationPath(AirV1StationParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        if (parameter instanceof AirV1StationParameter) {
            AirV1StationParameter realParameter = parameter;
            // A location id of P58 gives airquality/v1/sdk5/station/P58.
            return "airquality/v1/sdk5/station/"
                    + realParameter.getLocationId();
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
