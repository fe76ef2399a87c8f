/*
 * On the dialog's cancel button, inverts the activity's current toggle so the switch goes back to
 * its other checked state.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class CountdownCancelClickListener implements DialogInterface.OnClickListener {

    public final CountdownActivity activity;

    public CountdownCancelClickListener(CountdownActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mCurrentToggle.setChecked(!activity.mCurrentToggle.isChecked());
    }
}
