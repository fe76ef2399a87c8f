/*
 * Dialog button handler that saves a personal watch setting. It shows the activity's loading
 * dialog and sends the second-packet command built from the name and flag captured at
 * construction.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class PersonWatchSaveClickListener implements DialogInterface.OnClickListener {
    public final PersonWatchSettingActivity activity;
    public final String name;
    public final boolean flag;

    public PersonWatchSaveClickListener(PersonWatchSettingActivity personWatchSettingActivity, String name, boolean flag) {
        this.activity = personWatchSettingActivity;
        this.name = name;
        this.flag = flag;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultFlag = PersonWatchSettingActivity.DEFAULT_FLAG;
        PersonWatchSettingActivity personWatchSettingActivity = this.activity;
        // The loading dialog is shown before sendCmd2, so it is already visible when the send
        // begins.
        personWatchSettingActivity.showLoadingDialog2();
        // getSecondPacketCmd receives the captured values rather than reading current UI state.
        personWatchSettingActivity.sendCmd2(personWatchSettingActivity.getSecondPacketCmd(this.name, this.flag));
    }
}
