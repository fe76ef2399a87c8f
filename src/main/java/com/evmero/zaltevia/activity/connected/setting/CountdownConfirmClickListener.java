/*
 * On the dialog's confirm button, passes the activity's default countdown seconds to its
 * sendCountDown method with the flag set to true.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class CountdownConfirmClickListener implements DialogInterface.OnClickListener {

    public final CountdownActivity activity;

    public CountdownConfirmClickListener(CountdownActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CountdownActivity a = activity;
        a.sendCountDown(a.defaultCountSeconds, true);
    }
}
