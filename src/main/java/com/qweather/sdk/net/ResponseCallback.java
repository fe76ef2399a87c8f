/*
 * Bridges OkHttp's asynchronous results to the library's Callback: transport failures go to
 * onException, a 200 response is parsed with the weather object's Gson into responseType for
 * onSuccess, and any other status is parsed as an ErrorResponse for onFailure. It also clears the
 * shared ErrorBackoff on success and records an error for codes above 400.
 */
package com.qweather.sdk.net;

import android.util.Log;

import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.retry.ErrorBackoff;
import com.qweather.sdk.response.error.ErrorResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class ResponseCallback implements okhttp3.Callback {
    public final QWeather weather;
    public final Callback callback;
    public final Class responseType;

    public ResponseCallback(QWeather weather, Callback callback, Class responseType) {
        this.weather = weather;
        this.callback = callback;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Reads the debug flag from the static instance, not from the weather field that
        // onResponse uses.
        if (QWeather.instance.debugEnabled) {
            Log.e("QWeather", "Request on failure with Exception:" + e.getLocalizedMessage());
        }
        // Any Throwable from the user's onException is swallowed so it does not propagate back
        // into OkHttp.
        try {
            callback.onException(e);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The whole body is read as a string before the status is checked; a read error or a
            // Gson parse error below lands in the catch and goes to onException.
            String responseData = response.body().string();
            if (weather.debugEnabled) {
                Log.i("QWeather", "Request response code is " + response.code() + " with data:\n" + responseData);
            }
            // Only 200 counts as success and clears the backoff. nextRetryTime is static, so this
            // reset is shared by every instance.
            if (response.code() == 200) {
                ErrorBackoff errorBackoff = weather.errorBackoff;
                errorBackoff.log("Reset");
                ErrorBackoff.nextRetryTime = Long.MIN_VALUE;
                errorBackoff.errorCount = 0;
                callback.onSuccess(weather.gson.fromJson(responseData, responseType));
            } else {
                // Only codes above 400 are recorded, so 400 itself and non-200 codes such as 204
                // or 304 reach onFailure without counting toward the backoff.
                if (response.code() > 400) weather.errorBackoff.recordError();
                ErrorResponse errorResponse = weather.gson.fromJson(responseData, ErrorResponse.class);
                callback.onFailure(errorResponse);
            }
        } catch (Exception e) {
            if (weather.debugEnabled) {
                Log.e("QWeather", "Failed exception: " + e.getLocalizedMessage());
            }
            callback.onException(e);
        }
    }
}
