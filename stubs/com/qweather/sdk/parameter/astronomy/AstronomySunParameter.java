// Stand-in for the QWeather SDK's sunrise/sunset parameters (location and date), base of the SDK's moon parameters.
package com.qweather.sdk.parameter.astronomy;

import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class AstronomySunParameter implements ApiParameter {
    private final String location;
    private final String date;

    public AstronomySunParameter(String location, String date) {
        this.location = location;
        this.date = date;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();
        params.put("location", location);
        params.put("date", date);
        return params;
    }
}
