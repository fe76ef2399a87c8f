/*
 * Handles the camera permission outcome for taking a photo from the main screen. Once all
 * permissions are granted it opens CameraActivity with the extra from=main. Both ignoring and
 * permanent denial leave photo mode through exitTakePhoto.
 */
package com.evmero.zaltevia.activity;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;

public final class CameraPermissionCallback implements OnAllPermissionsGranted {

    public final MainActivity activity;

    public CameraPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIgnore() {
        activity.exitTakePhoto();
    }

    @Override
    public void areAllPermissionsGranted() {
        Logger.t("MainActivity").i("获取权限");
        Intent cameraIntent = new Intent(activity, CameraActivity.class);
        cameraIntent.putExtra("from", "main");
        activity.startActivity(cameraIntent);
    }

    @Override
    public void onEverDenied() {
        Logger.t("MainActivity").i("永久拒绝权限");
        activity.exitTakePhoto();
    }
}
