// Stand-in for the QWeather SDK's OceanParameter (only named by the SDK's own endpoint class; the app builds none).
package com.qweather.sdk.parameter.ocean;

import com.qweather.sdk.parameter.ApiParameter;

public abstract class OceanParameter implements ApiParameter {
}
