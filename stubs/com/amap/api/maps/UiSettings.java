// Stand-in for AMap's UI settings; the stand-in map has no controls or gestures, so they are only kept.
package com.amap.api.maps;

public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
