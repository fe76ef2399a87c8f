/*
 * Dialog button handler that sends no command and only asks PersonWatchSettingActivity to refresh
 * its toggle states, so the toggles return to the activity's state.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class PersonWatchCloseClickListener implements DialogInterface.OnClickListener {
    public final PersonWatchSettingActivity activity;

    public PersonWatchCloseClickListener(PersonWatchSettingActivity personWatchSettingActivity) {
        this.activity = personWatchSettingActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.refreshToggleStates();
    }
}
