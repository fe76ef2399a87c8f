// Stand-in for the QWeather SDK's HistoricalAirParameter (only named by the SDK's own endpoint class; the app builds none).
package com.qweather.sdk.parameter.historical;

import com.qweather.sdk.parameter.ApiParameter;

public abstract class HistoricalAirParameter implements ApiParameter {
}
