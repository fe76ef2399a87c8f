// Stand-in for the QWeather SDK's request parameter interface (query parameters of a request).
package com.qweather.sdk.parameter;

import java.util.Map;

public interface ApiParameter {
    Map<String, String> toMap();
}
