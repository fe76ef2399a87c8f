/*
 * Receives AMap location updates and forwards each one. Selector 0 passes it, with an l_2
 * callback, to LocationProvider. Any other selector passes it to the WeatherUtilSDK target's own
 * onLocationChanged.
 */
package com.evmero.zaltevia.util;

import cc.l_2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

public final class ForwardLocationListener implements AMapLocationListener {
    // selects which receiver gets the location
    public final int type;
    public final Object target;

    public ForwardLocationListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // com.amap.api.location.AMapLocationListener
    public final void onLocationChanged(AMapLocation aMapLocation) {
        int i = this.type;
        Object obj = this.target;
        // Each branch casts the target without checking, so the target's type must match the
        // selector.
        switch (i) {
            case 0:
                LocationProvider.forwardAMapLocation((l_2) obj, aMapLocation);
                return;
            default:
                ((WeatherUtilSDK) obj).onLocationChanged(aMapLocation);
                return;
        }
    }
}
