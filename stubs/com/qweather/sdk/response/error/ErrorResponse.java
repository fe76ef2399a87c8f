// Stand-in for the QWeather SDK's error body ({"error": {...}}), parsed with Gson.
package com.qweather.sdk.response.error;

import com.google.gson.JsonObject;

public class ErrorResponse {
    private JsonObject error;

    public JsonObject getError() {
        return error != null ? error : new JsonObject();
    }
}
