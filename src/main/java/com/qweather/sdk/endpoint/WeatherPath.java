/*
 * Maps a weather request type to one of nine relative URLs: current conditions, daily forecasts of
 * 3, 7, 10, 15 or 30 days, and hourly forecasts of 24, 72 or 168 hours. getPath chooses the path
 * from the value PathResolver returns for pathType and never reads the parameter, which
 * getParameter returns unchanged.
 */
package com.qweather.sdk.endpoint;

import com.qweather.sdk.net.PathResolver;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;

public final class WeatherPath implements RequestPath {
    public final int pathType;
    public final WeatherParameter parameter;

    public WeatherPath(int pathType, WeatherParameter parameter) {
        this.pathType = pathType;
        this.parameter = parameter;
    }

    @Override
    public String getPath() {
        // Resolved values 0 to 8 map in order to now, 3d, 7d, 10d, 15d, 30d, 24h, 72h and 168h;
        // for example a resolved 6 gives v7/sdk5/weather/24h.
        switch (PathResolver.resolve(pathType)) {
            case 0:
                return "v7/sdk5/weather/now";
            case 1:
                return "v7/sdk5/weather/3d";
            case 2:
                return "v7/sdk5/weather/7d";
            case 3:
                return "v7/sdk5/weather/10d";
            case 4:
                return "v7/sdk5/weather/15d";
            case 5:
                return "v7/sdk5/weather/30d";
            case 6:
                return "v7/sdk5/weather/24h";
            case 7:
                return "v7/sdk5/weather/72h";
            case 8:
                return "v7/sdk5/weather/168h";
            default: {
                String name;
                // The error label is taken from the raw pathType, not the resolved value: pathType
                // 1 to 9 get the names below, and any other value, such as 0 or 10, gets null.
                switch (pathType) {
                    case 1:
                        name = "WEATHER_NOW";
                        break;
                    case 2:
                        name = "WEATHER_3D";
                        break;
                    case 3:
                        name = "WEATHER_7D";
                        break;
                    case 4:
                        name = "WEATHER_10D";
                        break;
                    case 5:
                        name = "WEATHER_15D";
                        break;
                    case 6:
                        name = "WEATHER_30D";
                        break;
                    case 7:
                        name = "WEATHER_24H";
                        break;
                    case 8:
                        name = "WEATHER_72H";
                        break;
                    case 9:
                        name = "WEATHER_168H";
                        break;
                    default:
                        name = "null";
                        break;
                }
                // Thrown as an unchecked RuntimeException, so callers are not forced by the
                // compiler to handle it.
                throw new RuntimeException("unknown path '" +
                        name + "' found");
            }
        }
    }

    @Override
    public ApiParameter getParameter() {
        return parameter;
    }
}
