// Stand-in for the QWeather SDK (v4) account configuration.
// The QWeather service cannot be had, so there is nothing to configure; the QWeather stand-in takes
// its host from a system property.
package com.qweather.sdk.view;

public final class HeConfig {
    public static void init(String publicId, String key) {
    }

    public static void switchToDevService() {
    }
}
