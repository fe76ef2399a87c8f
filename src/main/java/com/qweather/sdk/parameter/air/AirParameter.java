/*
 * Collects the query options for an air-quality request and flattens them into a string map in
 * toMap; the location is fixed at construction, while the display language is optional and set
 * through the chained lang method.
 */
package com.qweather.sdk.parameter.air;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class AirParameter implements ApiParameter {

  private final String location;

  private Lang lang;

  /**
   * @param location 查询地点
   */
  public AirParameter(final String location) {
    this.location = location;
  }

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = new HashMap<>();
    params.put("location", location);
    // An unset language leaves the key out entirely rather than sending an empty value.
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    return params;
  }

  /**
   * @param lang 显示语言
   */
  public AirParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }
}
