/*
 * Stores one ActiveAndroid row per cached weather answer in the WeatherBeans table. It keeps the
 * location key and the weather data as one raw JSON string that callers parse themselves.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

// Weather rows kept per location (queried and cleared by locationGpss).
@Table(name = "WeatherBeans")
public class WeatherBean extends Model {
    @Column(name = "locationGpss")
    public String locationGps;
    @Column(name = "weatherJsons")
    public String weatherJson;

    public WeatherBean() {
    }

    @Override
    public String toString() {
        return "WeatherBean{locationGps=" + locationGps + ", weatherJson=" + weatherJson + "}";
    }
}
