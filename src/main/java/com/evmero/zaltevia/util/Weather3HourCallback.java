/*
 * Carries the coordinates, city and index of one weather request. When WeatherUtilSDK delivers the
 * three-hour forecast list, the list is passed on together with them. Selector 0 sends it to
 * saveWeatherEvery3Hour; any other value sends it to updateWeatherEvery3Hour.
 */
package com.evmero.zaltevia.util;

import com.evmero.zaltevia.modle.CityAddress;

import java.util.List;

public final class Weather3HourCallback implements WeatherUtilSDK.CallBackWeatherEvery3Hour {
    // selects which handler receives the list
    public final int type;
    public final WeatherUtilSDK weatherUtilSDK;
    public final double latitude;
    public final double longitude;
    public final CityAddress cityAddress;
    public final int index;

    /**
     * Every value is captured here and is final, so each request needs its own instance. The list
     * itself is never stored.
     */
    public Weather3HourCallback(WeatherUtilSDK weatherUtilSDK, double latitude, double longitude, CityAddress cityAddress, int index, int type) {
        this.type = type;
        this.weatherUtilSDK = weatherUtilSDK;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cityAddress = cityAddress;
        this.index = index;
    }

    @Override // com.evmero.zaltevia.util.WeatherUtilSDK.CallBackWeatherEvery3Hour
    public final void getWeatherEvery3HourList(List list) {
        switch (type) {
            case 0:
                WeatherUtilSDK.saveWeatherEvery3Hour(weatherUtilSDK, latitude, longitude, cityAddress, list, index);
                return;
            default:
                WeatherUtilSDK.updateWeatherEvery3Hour(weatherUtilSDK, latitude, longitude, cityAddress, list, index);
                return;
        }
    }
}
