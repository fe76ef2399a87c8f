/*
 * One click listener shared by several main-screen dialogs. The case index fixed at construction
 * decides the action, and the pressed button (which) is never read, so any button given this
 * listener runs that case. The cases open settings, pick an OTA screen by chip platform, dismiss
 * dialogs, open the about page, or switch the women status on or off, storing the value under the
 * key from getNotifyKey.
 */
package com.evmero.zaltevia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity;
import com.evmero.zaltevia.activity.connected.oad.BluetrumOTAActivity;
import com.evmero.zaltevia.activity.connected.oad.OadNoricActivity;
import com.evmero.zaltevia.activity.setting.AboutUsActivity;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.util.FragmentWomanStatusUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 8 select a case; any other value, negative ones included, runs the default
     * branch.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 0:
                new SettingUtil(activity).toSettingUI();
                break;
            case 1:
                new SettingUtil(activity).toSettingUI();
                // Case 1 requires storageDialog to be non-null. Case 0 opens settings without
                // dismissing anything.
                activity.storageDialog.dismiss();
                Logger.t("MainActivity").i("mSettngStorageAlertDialog.dismiss");
                break;
            case 2:
                // The device type is read only for the error toast. The OTA screen is chosen by
                // BleChipPlatform, checked in this order so the first matching platform wins.
                int deviceType = SpUtil.getInt(activity.activity, "function_cpu_type", 0);
                if (BleChipPlatform.isNordicOrRalmetro()) {
                    activity.startActivity(new Intent(activity.activity, OadNoricActivity.class));
                } else if (BleChipPlatform.isBluetrum()) {
                    activity.startActivity(new Intent(activity.activity, BluetrumOTAActivity.class));
                } else if (BleChipPlatform.isJieLi()) {
                    activity.startOtaUpdate();
                } else {
                    Toast.makeText(activity.activity, "Error:unknown bluetooth cpu-type : " + deviceType, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                activity.oadConfirmDialog.dismiss();
                break;
            case 4:
                // Cases 4, 8 and default store 1 under the notify key, and case 5 stores 0. For
                // example, index 5 saves 0 and closes the women status.
                SpUtil.saveInt(activity.activity, activity.getNotifyKey(), 1);
                new FragmentWomanStatusUtil(activity.activity).openWomenStatus();
                break;
            case 5:
                SpUtil.saveInt(activity.activity, activity.getNotifyKey(), 0);
                new FragmentWomanStatusUtil(activity.activity).closeWomenStatus();
                break;
            case 6:
                activity.startActivity(new Intent(activity.activity, AboutUsActivity.class));
                break;
            case 7:
                activity.startOtaUpdate();
                break;
            case 8:
                SpUtil.saveInt(activity.activity, activity.getNotifyKey(), 1);
                // Case 8 stores 1 but calls closeWomenStatus after starting the settings screen.
                activity.startActivity(new Intent(activity.activity, SettingPerWomenActivity.class));
                new FragmentWomanStatusUtil(activity.activity).closeWomenStatus();
                break;
            default:
                // This works like case 8 without opening a screen, and also dismisses womanDialog,
                // which must be non-null here.
                SpUtil.saveInt(activity.activity, activity.getNotifyKey(), 1);
                new FragmentWomanStatusUtil(activity.activity).closeWomenStatus();
                activity.womanDialog.dismiss();
                break;
        }
    }
}
