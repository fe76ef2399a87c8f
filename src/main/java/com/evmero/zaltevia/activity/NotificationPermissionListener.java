/*
 * Dexter callback for the launch screen's POST_NOTIFICATIONS request. Each outcome logs and shows
 * a debug toast. A grant calls startAppFlow directly, and a denial calls postStartAppFlow. When a
 * rationale is due, the request is cancelled rather than explained to the user.
 */
package com.evmero.zaltevia.activity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.ToastUtils;

public final class NotificationPermissionListener implements PermissionListener {
    public final LaunchActivity activity;

    public NotificationPermissionListener(LaunchActivity activity) {
        this.activity = activity;
    }

    public void onPermissionDenied(PermissionDeniedResponse response) {
        Logger.t(this.activity.tag).e("onPermissionDenied:Denied::::" + response.getRequestedPermission().toString());
        ToastUtils.showDebug("POST_NOTIFICATIONS 权限已拒绝");
        // A denial does not stop the launch; startup still goes on through postStartAppFlow.
        this.activity.postStartAppFlow();
    }

    public void onPermissionGranted(PermissionGrantedResponse response) {
        Logger.t(this.activity.tag).e("onPermissionGranted:Granted::::" + response.getRequestedPermission().toString());
        ToastUtils.showDebug("POST_NOTIFICATIONS 权限已授予");
        Logger.t(this.activity.tag).e("======================> requestPostNotifications#start2Next");
        // A grant continues with startAppFlow, unlike the denied path, which calls
        // postStartAppFlow.
        this.activity.startAppFlow();
    }

    public void onPermissionRationaleShouldBeShown(PermissionRequest response, PermissionToken token) {
        // When a rationale is due, the request is cancelled; the cancel is reported to
        // onPermissionDenied, which delays startup.
        Logger.t(this.activity.tag).e("onPermissionRationaleShouldBeShown:Granted::::" + response.getName());
        ToastUtils.showDebug("POST_NOTIFICATIONS 权限多次拒绝");
        token.cancelPermissionRequest();
    }
}
