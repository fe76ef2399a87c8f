// Stand-in for the QWeather SDK's endpoint interface (path and parameters of a request).
package com.qweather.sdk.endpoint;

import com.qweather.sdk.parameter.ApiParameter;

public interface RequestPath {
    String getPath();

    ApiParameter getParameter();
}
