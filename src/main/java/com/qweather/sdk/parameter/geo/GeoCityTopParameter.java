/*
 * Collects the optional filters for a top-cities query; nothing is required, so a freshly built
 * instance yields an empty map. range, number and lang are set by chained setters and copied into
 * toMap only when non-null, with range and lang sent as their codes.
 */
package com.qweather.sdk.parameter.geo;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Range;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

public class GeoCityTopParameter implements ApiParameter {

  private Range range;

  private Integer number;

  private Lang lang;

  public GeoCityTopParameter() {}

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = new HashMap<>();
    if (range != null) {
      params.put("range", range.getCode());
    }
    if (number != null) {
      // Integer.toString gives the plain decimal, for example 10 becomes "10".
      params.put("number", number.toString());
    }
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    return params;
  }

  /**
   * @param range 查询的区域范围
   */
  public GeoCityTopParameter range(final Range range) {
    this.range = range;
    return this;
  }

  /** @param number 返回结果数量 */
  public GeoCityTopParameter number(final Integer number) {
    this.number = number;
    return this;
  }

  /** @param lang 显示语言 */
  public GeoCityTopParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }
}
