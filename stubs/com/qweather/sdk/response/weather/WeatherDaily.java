// Stand-in for the QWeather SDK's daily-forecast bean, parsed with Gson.
package com.qweather.sdk.response.weather;

/**
 * Maps eight fields; Gson drops the rest QWeather sends, such as sunrise and textDay.
 */
public class WeatherDaily {
    private String fxDate;
    private String tempMax;
    private String tempMin;
    private String iconDay;
    private String iconNight;
    private String windScaleDay;
    private String uvIndex;
    private String vis;

    public String getFxDate() {
        return fxDate;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getIconDay() {
        return iconDay;
    }

    public String getIconNight() {
        return iconNight;
    }

    public String getWindScaleDay() {
        return windScaleDay;
    }

    public String getUvIndex() {
        return uvIndex;
    }

    public String getVis() {
        return vis;
    }
}
