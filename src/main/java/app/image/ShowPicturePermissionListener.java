/*
 * Handles the outcomes of a permission request for ShowPictureActivity, logging each outcome under
 * that tag. When all permissions are granted it loads the photos, on onEverDenied it opens the
 * settings screen through SettingUtil, and when the request is ignored it only logs.
 */
package app.image;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.camera.ShowPictureActivity;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

public final class ShowPicturePermissionListener implements OnAllPermissionsGranted {
    public final ShowPictureActivity activity;

    public ShowPicturePermissionListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIgnore() {
        Logger.t("ShowPictureActivity").i("\u518d\u6b21\u7533\u8bf7\uff0c\u70b9\u5ffd\u7565");
    }

    @Override
    public final void areAllPermissionsGranted() {
        Logger.t("ShowPictureActivity").i("\u83b7\u53d6\u6743\u9650");
        activity.loadPhotos();
    }

    @Override
    public final void onEverDenied() {
        Logger.t("ShowPictureActivity").i("\u6c38\u4e45\u62d2\u7edd\u6743\u9650");
        new SettingUtil(activity).toSettingUI();
    }
}
