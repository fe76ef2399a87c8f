/*
 * Builds the query map for grid weather at a coordinate pair, with optional language and unit
 * added through chained setters and sent as their codes.
 */
package com.qweather.sdk.parameter.grid;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.ApiParameter;

import java.util.HashMap;
import java.util.Map;

/** 经纬度网格天气 */
public class GridWeatherParameter implements ApiParameter {

  private final String location;

  private Lang lang;

  private Unit unit;

  /**
   * 两个坐标以英文逗号拼接为 location 参数。
   *
   * @param latitude 需要查询地区的纬度
   * @param longitude 需要查询地区的经度
   */
  public GridWeatherParameter(final double latitude, final double longitude) {
    // Latitude comes first and Java's double formatting applies, so (39.9, 116.4) gives
    // "39.9,116.4" and a whole 40 becomes "40.0".
    this.location = latitude + "," + longitude;
  }

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = new HashMap<>();
    params.put("location", location);
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    if (unit != null) {
      params.put("unit", unit.getCode());
    }
    return params;
  }

  /** @param lang 显示语言 */
  public GridWeatherParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }

  /**
   * @param unit 单位
   */
  public GridWeatherParameter unit(final Unit unit) {
    this.unit = unit;
    return this;
  }
}
