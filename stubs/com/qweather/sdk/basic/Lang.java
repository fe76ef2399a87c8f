// Stand-in for the QWeather SDK's language codes.
package com.qweather.sdk.basic;

public enum Lang {
    EN("en"), ZH_HANS("zh"), ZH_HANT("zh-hant");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
