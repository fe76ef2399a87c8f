/*
 * Builds the query options for a current weather alert lookup at a coordinate pair. The
 * constructor fixes latitude, longitude and the localTime flag, and chained setters add topLevel,
 * color and language. toMap turns both flags into strings and adds the optional values, while the
 * coordinates are read only through their getters.
 */
package com.qweather.sdk.parameter.alert;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class WeatherAlertCurrentParameter implements ApiParameter {

    private final double latitude;

    private final double longitude;

    private final boolean localTime;

    private boolean topLevel;

    private String color;

    private Lang lang;

    public WeatherAlertCurrentParameter(final double latitude, final double longitude, final boolean localTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.localTime = localTime;
        // These explicit defaults match what Java would assign anyway: no color, no language,
        // topLevel off.
        this.color = null;
        this.lang = null;
        this.topLevel = false;
    }

    @Override
    public Map<String, String> toMap() {
        final Map<String, String> params = new HashMap<>();
        // Both flags are always sent, as the literal strings true or false, so a default instance
        // still yields two entries.
        params.put("localTime", localTime ? "true" : "false");
        params.put("topLevel", topLevel ? "true" : "false");
        if (lang != null) {
            params.put("lang", lang.getCode());
        }
        if (color != null) {
            params.put("color", color);
        }
        return params;
    }

    /**
     * 纬度
     */
    public double getLatitude() {
        return latitude;
    }
    /**
     * 经度
     */
    public double getLongitude() {
        return longitude;
    }

    public WeatherAlertCurrentParameter setTopLevel(final boolean topLevel) {
        this.topLevel = topLevel;
        return this;
    }

    public WeatherAlertCurrentParameter setColor(final String color) {
        this.color = color;
        return this;
    }

    /**
     * 显示语言
     */
    public WeatherAlertCurrentParameter setLang(final Lang lang) {
        this.lang = lang;
        return this;
    }
}
