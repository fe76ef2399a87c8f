/*
 * Holds a coordinate pair and an optional display language for an air-quality request. toMap
 * carries only the language, so the coordinates are read only through getLatitude and
 * getLongitude, not from the map.
 */
package com.qweather.sdk.parameter.air;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class AirV1Parameter implements ApiParameter {

    //纬度
    private final double latitude;
    //经度
    private final double longitude;

    private Lang lang;

    /**
     * @param latitude  纬度
     * @param longtitude  经度
     */
    public AirV1Parameter(final double latitude, final double longtitude) {
        this.latitude = latitude;
        this.longitude = longtitude;
    }

    @Override
    public Map<String, String> toMap() {
        final Map<String, String> params = new HashMap<>();
        // With no language set, toMap returns an empty map.
        if (lang != null) {
            params.put("lang", lang.getCode());
        }
        return params;
    }

    /**
     * @param lang 显示语言
     */
    public AirV1Parameter setLang(final Lang lang) {
        this.lang = lang;
        return this;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
