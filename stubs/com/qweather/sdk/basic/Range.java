// Stand-in for the QWeather SDK's search-range codes (the app names none).
package com.qweather.sdk.basic;

import java.util.Locale;

public enum Range {
    ;

    public String getCode() {
        return name().toLowerCase(Locale.ROOT);
    }
}
