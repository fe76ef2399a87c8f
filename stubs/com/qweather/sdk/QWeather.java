// Stand-in for the QWeather SDK (v5) client.
// The QWeather service cannot be had: requests go over HTTP to the host named by the system
// property "qweather.host" (for example a server on this machine); without it every call ends in
// Callback.onException. Paths, parameters and the response handling are the SDK's own classes in
// src/main/java/com/qweather/sdk.
package com.qweather.sdk;

import com.google.gson.Gson;
import com.qweather.sdk.endpoint.PoiPath;
import com.qweather.sdk.endpoint.RequestPath;
import com.qweather.sdk.endpoint.WeatherPath;
import com.qweather.sdk.net.ResponseCallback;
import com.qweather.sdk.parameter.ApiParameter;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.qweather.sdk.retry.ErrorBackoff;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class QWeather {
    public static final String HOST_PROPERTY = "qweather.host";
    public static final QWeather instance = new QWeather();

    public boolean debugEnabled;
    public final ErrorBackoff errorBackoff = new ErrorBackoff();
    public final Gson gson = new Gson();
    private final OkHttpClient client = new OkHttpClient();

    public void weatherNow(WeatherParameter parameter, Callback<WeatherNowResponse> callback) {
        request(new WeatherPath(1, parameter), WeatherNowResponse.class, callback);
    }

    public void weather3d(WeatherParameter parameter, Callback<WeatherDailyResponse> callback) {
        request(new WeatherPath(2, parameter), WeatherDailyResponse.class, callback);
    }

    public void weather24h(WeatherParameter parameter, Callback<WeatherHourlyResponse> callback) {
        request(new WeatherPath(7, parameter), WeatherHourlyResponse.class, callback);
    }

    public void weather72h(WeatherParameter parameter, Callback<WeatherHourlyResponse> callback) {
        request(new WeatherPath(8, parameter), WeatherHourlyResponse.class, callback);
    }

    public void geoCityLookup(ApiParameter parameter, Callback<GeoCityLookupResponse> callback) {
        request(new PoiPath(1, parameter), GeoCityLookupResponse.class, callback);
    }

    private void request(RequestPath path, Class<?> responseType, Callback<?> callback) {
        String host = System.getProperty(HOST_PROPERTY);
        HttpUrl base = host == null ? null : HttpUrl.parse(host);
        if (base == null) {
            callback.onException(new IOException("QWeather service not available: system property " + HOST_PROPERTY + " is not a URL"));
            return;
        }
        // No key or signature goes into the query, unlike the QWeather service, which rejects
        // requests without valid credentials.
        HttpUrl.Builder url = base.newBuilder().addPathSegments(path.getPath().replaceFirst("^/", ""));
        for (Map.Entry<String, String> e : path.getParameter().toMap().entrySet()) {
            if (e.getValue() != null) url.addQueryParameter(e.getKey(), e.getValue());
        }
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new ResponseCallback(this, callback, responseType));
    }
}
