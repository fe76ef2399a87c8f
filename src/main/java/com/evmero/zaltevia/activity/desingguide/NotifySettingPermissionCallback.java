/*
 * Decides what NotifySettingActivity does after its permission request finishes: open the
 * notification item for the activity's stored phone string, show a contacts-permission tip, or
 * hand off to SettingUtil's settings screen. The callback keeps a reference to the activity and
 * updates the activity's contactsPermissionRequestCount, so the count persists across repeated
 * requests and decides the later outcomes.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

public final class NotifySettingPermissionCallback implements OnAllPermissionsGranted {
    public final NotifySettingActivity activity;

    public NotifySettingPermissionCallback(NotifySettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onIgnore() {
        Logger.t("NotifySettingActivity").i("\u518d\u6b21\u7533\u8bf7\uff0c\u70b9\u5ffd\u7565");
        NotifySettingActivity activity = this.activity;
        activity.openNotifyItem(activity.mStrPhone);
    }


    @Override
    public final void onEverDenied() {
        Logger.t("NotifySettingActivity").i("onlyRequestCall onEverDenied");
        // Once a permission has been permanently denied, the app can no longer ask for it, so
        // SettingUtil is built from the activity's context and the settings screen is shown
        // instead.
        new SettingUtil(this.activity.mContext).toSettingUI();
    }


    @Override
    public final void areAllPermissionsGranted() {
        Logger.t("NotifySettingActivity").i("onlyRequestCall areAllPermissionsGranted---1");
        NotifySettingActivity activity = this.activity;
        // While READ_CONTACTS is not granted, every such check raises the
        // request count.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            activity.contactsPermissionRequestCount++;
            // Android returns true when the user has denied READ_CONTACTS before but has not
            // chosen never to be asked again, so a tip explaining the need can still lead to a new
            // request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")) {
                Logger.t("NotifySettingActivity")
                        .e("shouldShowRequestPermissionRationale: true : \u7528\u6237\u672a\u9009\u62e9\u201c\u6c38\u4e0d\u8be2\u95ee\u201d\uff0c\u53ef\u4ee5\u89e3\u91ca\u4e3a\u4ec0\u4e48\u9700\u8981\u8be5\u6743\u9650");
                NotifySettingActivity.showContactsPermissionTip(activity);
            } else {
                Logger.t("NotifySettingActivity").e("shouldShowRequestPermissionRationale: false");
                // The count is already incremented above, so it is at least 1 here: on the first
                // denial (count 1) the item opens anyway, and from the second onward (count 2 or
                // more) the tip is shown.
                int requestCount = activity.contactsPermissionRequestCount;
                if (requestCount == 1) {
                    activity.openNotifyItem(activity.mStrPhone);
                } else if (requestCount >= 2) {
                    NotifySettingActivity.showContactsPermissionTip(activity);
                }
            }
        } else {
            Logger.t("NotifySettingActivity").e("onlyRequestCall: \u6743\u9650\u5df2\u83b7\u5f97");
            // With contacts access already granted, the item opens directly.
            activity.openNotifyItem(activity.mStrPhone);
        }
    }
}
