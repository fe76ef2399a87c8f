// Stand-in for the QWeather SDK's hourly-forecast response, parsed with Gson.
package com.qweather.sdk.response.weather;

import java.util.List;

public class WeatherHourlyResponse {
    private String updateTime;
    private List<WeatherHourly> hourly;

    public String getUpdateTime() {
        return updateTime;
    }

    public List<WeatherHourly> getHourly() {
        return hourly;
    }
}
