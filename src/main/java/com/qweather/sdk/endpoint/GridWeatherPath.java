/*
 * Maps a grid weather request type to a relative URL for current conditions, a 3 or 7 day
 * forecast, or a 24 or 72 hour forecast. getPath depends only on the value PathResolver returns
 * for pathType; the parameter is carried unchanged for getParameter.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.grid.GridWeatherParameter;

public final class GridWeatherPath implements RequestPath {
    public final int pathType;
    public final GridWeatherParameter parameter;

    public GridWeatherPath(int pathType, GridWeatherParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Resolved values 0 to 4 pick the five endpoints in the order now, 3d, 7d, 24h, 72h; these
        // strings start without a slash, unlike the ones in AirPath.
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/grid-weather/now";
            case 1:
                return "v7/sdk5/grid-weather/3d";
            case 2:
                return "v7/sdk5/grid-weather/7d";
            case 3:
                return "v7/sdk5/grid-weather/24h";
            case 4:
                return "v7/sdk5/grid-weather/72h";
            default:
                // The message labels pathType 1 to 5 and writes null for any other value.
                throw new RuntimeException("unknown path '"
                        + (pathType == 1 ? "GRID_WEATHER_NOW"
                        : pathType == 2 ? "GRID_WEATHER_3D"
                        : pathType == 3 ? "GRID_WEATHER_7D"
                        : pathType == 4 ? "GRID_WEATHER_24H"
                        : pathType == 5 ? "GRID_WEATHER_72H" : "null") + "' found");
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
