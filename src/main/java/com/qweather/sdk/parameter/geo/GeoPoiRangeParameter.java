/*
 * Holds the options for a nearby-POI search: the center location and POI type are fixed at
 * construction, while radius, result count and language are optional and chained. toMap always
 * includes location and type and appends each optional value only when it has been set.
 */
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Poi;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

/** 周边POI */
public class GeoPoiRangeParameter implements ApiParameter {

  private final String location;

  private final Poi poi;

  private Integer radius;

  private Integer number;

  private Lang lang;

  /**
   * @param location 查询地点
   * @param poi 搜索类型
   */
  public GeoPoiRangeParameter(final String location, final Poi poi) {
    this.location = location;
    this.poi = poi;
  }

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = new HashMap<>();
    params.put("location", location);
    params.put("type", poi.getCode());
    if (radius != null) {
      // radius is passed through as given, for example 10 becomes "10", with no range check here.
      params.put("radius", radius.toString());
    }
    if (number != null) {
      params.put("number", number.toString());
    }
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    return params;
  }

  /** @param radius 搜索半径 */
  public GeoPoiRangeParameter radius(final Integer radius) {
    this.radius = radius;
    return this;
  }

  /** @param number 返回结果数量 */
  public GeoPoiRangeParameter number(final Integer number) {
    this.number = number;
    return this;
  }

  /** @param lang 显示语言 */
  public GeoPoiRangeParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }
}
