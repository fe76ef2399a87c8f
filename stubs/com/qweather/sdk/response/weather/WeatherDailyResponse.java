// Stand-in for the QWeather SDK's daily-forecast response, parsed with Gson.
package com.qweather.sdk.response.weather;

import java.util.List;

public class WeatherDailyResponse {
    private String updateTime;
    private List<WeatherDaily> daily;

    public String getUpdateTime() {
        return updateTime;
    }

    public List<WeatherDaily> getDaily() {
        return daily;
    }
}
