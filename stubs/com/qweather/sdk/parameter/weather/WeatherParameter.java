// Stand-in for the QWeather SDK's weather request parameters.
package com.qweather.sdk.parameter.weather;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class WeatherParameter implements ApiParameter {
    private final String location;
    private Lang lang;
    private Unit unit;

    public WeatherParameter(String location) {
        this.location = location;
    }

    public WeatherParameter lang(Lang lang) {
        this.lang = lang;
        return this;
    }

    public WeatherParameter unit(Unit unit) {
        this.unit = unit;
        return this;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("location", location);
        if (lang != null) params.put("lang", lang.getCode());
        if (unit != null) params.put("unit", unit.getCode());
        return params;
    }
}
