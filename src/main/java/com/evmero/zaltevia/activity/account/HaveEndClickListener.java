/*
 * Dialog click handler that sets the detail activity's mToggleHaveEnd toggle to checked for any
 * button it is attached to, ignoring both the dialog and the which index.
 */
package com.evmero.zaltevia.activity.account;

import android.content.DialogInterface;

public final class HaveEndClickListener implements DialogInterface.OnClickListener {
    public final WomenDetailActivity activity;

    public HaveEndClickListener(final WomenDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.mToggleHaveEnd.setChecked(true);
    }
}
