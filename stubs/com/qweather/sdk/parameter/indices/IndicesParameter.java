// Stand-in for the QWeather SDK's IndicesParameter (only named by the SDK's own endpoint class; the app builds none).
package com.qweather.sdk.parameter.indices;

import com.qweather.sdk.parameter.ApiParameter;

public abstract class IndicesParameter implements ApiParameter {
}
