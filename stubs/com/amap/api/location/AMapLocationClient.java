// Stand-in for AMap's location client.
// The AMap location service is not available: each start reports one fix with
// ERROR_CODE_NOT_AVAILABLE to the listener, on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final int ERROR_CODE_NOT_AVAILABLE = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    /**
     * The option is ignored, so its interval and once-only flag change nothing. AMap uses them to
     * decide how often to report fixes.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void startLocation() {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            if (listener == null) return;
            AMapLocation location = new AMapLocation("lbs");
            location.setErrorCode(ERROR_CODE_NOT_AVAILABLE);
            location.setErrorInfo("AMap location service not available");
            listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
