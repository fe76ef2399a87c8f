/*
 * Builds the relative URL for a current weather alert from the parameter's latitude and longitude.
 * It stores no path type and passes the fixed code 1 to PathResolver, so the result depends only
 * on that lookup and on the coordinates.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.alert.WeatherAlertCurrentParameter;

public final class WeatherAlertPath implements RequestPath {
    public final WeatherAlertCurrentParameter parameter;

    public WeatherAlertPath(WeatherAlertCurrentParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        switch (PathResolver.resolve(1)) {
            case 0:
                // The field's declared type makes this false only for a null parameter.
                if (parameter instanceof WeatherAlertCurrentParameter) {
                    WeatherAlertCurrentParameter currentParameter = parameter;
                    // Latitude 39.9 and longitude 116.4 would give
                    // weatheralert/v1/current/39.9/116.4.
                    return "weatheralert/v1/current/"
                            + currentParameter.getLatitude() + "/"
                            + currentParameter.getLongitude();
                } else {
                    throw new RuntimeException("wrong parameter '" +
                            parameter.getClass() + "' found");
                }
            default:
                // Reached when the fixed code does not resolve to 0.
                throw new RuntimeException("unknown path 'ALERT_CURRENT' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
