/*
 * Dialog handler for the female choice: it copies mStrsexF into selectedSex and shows it in the
 * sex field, without saving the user record.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.DialogInterface;

public final class SexFemaleClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public SexFemaleClickListener(ProfileActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.selectedSex = activity.mStrsexF;
        activity.contentSex.setText(activity.selectedSex);
    }
}
