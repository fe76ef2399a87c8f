// Stand-in for the QWeather SDK's current-weather response, parsed with Gson.
package com.qweather.sdk.response.weather;

public class WeatherNowResponse {
    private String updateTime;
    private WeatherNow now;

    public String getUpdateTime() {
        return updateTime;
    }

    public WeatherNow getNow() {
        return now;
    }
}
