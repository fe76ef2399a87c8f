/*
 * Holds public request fields (key, parameters, headers, body) and calls OkHttp's MediaType.get
 * for JSON once at class load.
 */
package com.qweather.sdk.retry;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public final class HttpConstants {

  public String apiKey;
  public Map params;
  public HashMap headers;
  public String body;

  static {
    MediaType.get("application/json; charset=utf-8");
  }
}
