/*
 * Dialog button handler that only calls refreshToggleStates on its activity, so the toggles are
 * restored without sending anything to the watch.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class PersonWatchDismissClickListener implements DialogInterface.OnClickListener {
    public final PersonWatchSettingActivity activity;

    public PersonWatchDismissClickListener(PersonWatchSettingActivity personWatchSettingActivity) {
        this.activity = personWatchSettingActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.refreshToggleStates();
    }
}
