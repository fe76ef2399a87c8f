/*
 * Extends the sun query options with an optional display language: toMap takes the parent's map
 * and adds a lang entry when one is set.
 */
package com.qweather.sdk.parameter.astronomy;

import com.qweather.sdk.basic.Lang;

import java.util.Map;

public class AstronomyMoonParameter extends AstronomySunParameter {
  private Lang lang;

  public AstronomyMoonParameter(final String location, final String date) {
    super(location, date);
  }

  @Override
  public Map<String, String> toMap() {
    final Map<String, String> params = super.toMap();
    if (lang != null) {
      params.put("lang", lang.getCode());
    }
    return params;
  }

  /** @param lang 显示语言 */
  public AstronomyMoonParameter lang(final Lang lang) {
    this.lang = lang;
    return this;
  }
}
