/*
 * Gathers the search text and optional filters for a city lookup and flattens them into a query
 * map. Only location is required; adm, range, number and lang are set through chained setters.
 * Each optional value is written only when non-null, so a later call overwrites an earlier one and
 * passing null drops that filter.
 */
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

/** 城市查询 */
public class GeoCityLookupParameter implements ApiParameter {

  private final String location;

  private String adm;

  private Range range;

  private Integer number;

  private Lang lang;

  /**
   * @param location 需要查询的地区
   */
  public GeoCityLookupParameter(final String location) {
    this.location = location;
  }

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = new HashMap<>();
    params.put("location", location);
    if (adm != null) {
      params.put("adm", adm);
    }
    if (range != null) {
      params.put("range", range.getCode());
    }
    if (number != null) {
      // number is sent in decimal form, for example 5 becomes "5", with no bounds check here.
      params.put("number", number.toString());
    }
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    return params;
  }

  /** @param adm 上级行政区域 */
  public GeoCityLookupParameter adm(final String adm) {
    this.adm = adm;
    return this;
  }

  /**
   * @param range 查询的区域范围
   */
  public GeoCityLookupParameter range(final Range range) {
    this.range = range;
    return this;
  }

  /** @param number 返回结果数量 */
  public GeoCityLookupParameter number(final Integer number) {
    this.number = number;
    return this;
  }

  /** @param lang 显示语言 */
  public GeoCityLookupParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }
}
