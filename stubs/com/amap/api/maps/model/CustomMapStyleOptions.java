// Stand-in for AMap's custom style options; the stand-in map draws no tiles, so styles are not applied.
package com.amap.api.maps.model;

public final class CustomMapStyleOptions {
    public CustomMapStyleOptions setEnable(boolean enable) {
        return this;
    }

    public CustomMapStyleOptions setStyleDataPath(String path) {
        return this;
    }

    public CustomMapStyleOptions setStyleExtraPath(String path) {
        return this;
    }
}
