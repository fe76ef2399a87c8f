// Stand-in for the QWeather SDK's current-weather bean, parsed with Gson.
package com.qweather.sdk.response.weather;

public class WeatherNow {
    private String temp;
    private String icon;
    private String windScale;
    private String vis;

    public String getTemp() {
        return temp;
    }

    public String getIcon() {
        return icon;
    }

    public String getWindScale() {
        return windScale;
    }

    public String getVis() {
        return vis;
    }
}
