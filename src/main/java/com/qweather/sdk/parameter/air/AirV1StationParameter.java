/*
 * Holds a station ID and an optional display language; toMap emits only the lang entry, and the ID
 * is read only through getLocationId.
 */
package com.qweather.sdk.parameter.air;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class AirV1StationParameter implements ApiParameter {

    //站点ID
    private final String locationId;

    private Lang lang;

    /**
     * @param locationId  站点ID
     */
    public AirV1StationParameter(final String locationId) {
        this.locationId = locationId;
    }

    @Override
    public Map<String, String> toMap() {
        final Map<String, String> params = new HashMap<>();
        // No language gives an empty map, and setLang(null) clears an earlier choice.
        if (lang != null) {
            params.put("lang", lang.getCode());
        }
        return params;
    }

    /**
     * @param lang 显示语言
     */
    public AirV1StationParameter setLang(final Lang lang) {
        this.lang = lang;
        return this;
    }

    public String getLocationId() {
        return locationId;
    }
}
