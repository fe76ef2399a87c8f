/*
 * Decides whether to open the package picker by scanning every installed app on the calling
 * thread. It reads the saved notify_other_app string and adds one to the activity's scanIndex for
 * each user-installed app that is missing from appList and whose package name occurs in that
 * string. The activity supplies the package manager, the context, appList, the counter and the
 * startActivity call.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.evmero.zaltevia.activity.PackageListActivity;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Iterator;
import java.util.List;

public final class AppListLoader implements Runnable {
    public final MessageSettingActivity settingActivity;

    public AppListLoader(MessageSettingActivity messageSettingActivity) {
        this.settingActivity = messageSettingActivity;
    }

    /**
     * Counts installed non-system apps missing from appList whose names appear in the saved
     * string. If the count is zero, the package list opens.
     */
    public final void run() {
        List installedApplications = this.settingActivity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // When nothing is stored, the default is an empty string, so no package name can match and
        // the count does not grow.
        String string = SpUtil.getString(this.settingActivity.activityContext, "notify_other_app", "");
        Iterator it = installedApplications.iterator();
        while (it.hasNext()) {
            ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
            String str = applicationInfo.packageName;
            // Apps already in appList are skipped whatever their flags are.
            if (!this.settingActivity.appList.contains(str)) {
                this.settingActivity.getPackageManager().getApplicationLabel(applicationInfo).toString();
                // count user-installed apps that were already selected for notifications
                if ((applicationInfo.flags & 1) == 0) {
                    // This is a plain substring test on the whole saved string, not a match
                    // against a parsed list.
                    if (string.contains(str)) {
                        // The counter is a field on the activity and is only added to here, so the
                        // check below sees its earlier value plus this run's matches.
                        this.settingActivity.scanIndex = this.settingActivity.scanIndex + 1;
                    }
                }
            }
        }
        // For example, with no earlier count and two matching apps, scanIndex ends at 2 and
        // nothing opens.
        if (this.settingActivity.scanIndex == 0) {
            this.settingActivity.startActivity(new Intent(this.settingActivity, PackageListActivity.class));
        }
    }
}
