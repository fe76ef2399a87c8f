/*
 * Holds the options for a POI search: a required location and POI type, plus optional city, result
 * count and language added through chained setters. toMap always writes location and type, and
 * adds the others only when non-null.
 */
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Poi;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

/** POI检索 */
public class GeoPoiLookupParameter implements ApiParameter {

  private final String location;

  private final Poi poi;

  private String city;

  private Integer number;

  private Lang lang;

  /**
   * @param location 需要查询的地区
   * @param poi 搜索类型
   */
  public GeoPoiLookupParameter(final String location, final Poi poi) {
    this.location = location;
    this.poi = poi;
  }

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = new HashMap<>();
    params.put("location", location);
    // The POI value is sent under the key type as its code; a null poi throws a
    // NullPointerException here, since getCode is called without a check.
    params.put("type", poi.getCode());
    if (city != null) {
      params.put("city", city);
    }
    if (number != null) {
      params.put("number", number.toString());
    }
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    return params;
  }

  /** @param city 城市 */
  public GeoPoiLookupParameter city(final String city) {
    this.city = city;
    return this;
  }

  /** @param number 返回结果数量 */
  public GeoPoiLookupParameter number(final Integer number) {
    this.number = number;
    return this;
  }

  /** @param lang 显示语言 */
  public GeoPoiLookupParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }
}
