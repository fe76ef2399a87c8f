// Stand-in for the QWeather SDK's POI type codes (the app names none).
package com.qweather.sdk.basic;

import java.util.Locale;

public enum Poi {
    ;

    public String getCode() {
        return name().toLowerCase(Locale.ROOT);
    }
}
