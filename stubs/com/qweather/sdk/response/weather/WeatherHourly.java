// Stand-in for the QWeather SDK's hourly-forecast bean, parsed with Gson.
package com.qweather.sdk.response.weather;

/**
 * Maps ten fields; Gson drops the rest QWeather sends, such as text, windDir and pop.
 */
public class WeatherHourly {
    private String fxTime;
    private String temp;
    private String icon;
    private String wind360;
    private String windScale;
    private String humidity;
    private String precip;
    private String pressure;
    private String cloud;
    private String dew;

    public String getFxTime() {
        return fxTime;
    }

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }

    public String getWind360() {
        return wind360;
    }

    public String getWindScale() {
        return windScale;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPrecip() {
        return precip;
    }

    public String getPressure() {
        return pressure;
    }

    public String getCloud() {
        return cloud;
    }

    public String getDew() {
        return dew;
    }
}
