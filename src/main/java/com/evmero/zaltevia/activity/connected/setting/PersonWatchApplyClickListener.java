/*
 * Dialog button handler that confirms a personal watch setting. It shows the activity's loading
 * dialog and sends the second-packet command built from the stored name and flag.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class PersonWatchApplyClickListener implements DialogInterface.OnClickListener {
    public final PersonWatchSettingActivity activity;
    public final String name;
    public final boolean flag;

    public PersonWatchApplyClickListener(PersonWatchSettingActivity personWatchSettingActivity, String name, boolean flag) {
        this.activity = personWatchSettingActivity;
        this.name = name;
        this.flag = flag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultFlag = PersonWatchSettingActivity.DEFAULT_FLAG;
        PersonWatchSettingActivity personWatchSettingActivity = this.activity;
        // The loading dialog is shown first, so it is already on screen before the command send
        // starts.
        personWatchSettingActivity.showLoadingDialog2();
        // The name and flag are fixed when the listener is created, so the command reflects the
        // choice that was made when the dialog was built.
        personWatchSettingActivity.sendCmd2(personWatchSettingActivity.getSecondPacketCmd(this.name, this.flag));
    }
}
