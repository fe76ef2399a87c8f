/*
 * When the clear dialog is confirmed, deletes the current record's stored location points, clears
 * the record id and hides the button row while keeping its layout space.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.DialogInterface;
import android.view.View;

public final class GoogleMapClearDialogListener implements DialogInterface.OnClickListener {
    public final GoogleMapActivity activity;

    public GoogleMapClearDialogListener(GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.travelDao.deleteLocationPoints(activity.sportRecordId);
        activity.sportRecordId = "";
        activity.mRlButtons.setVisibility(View.INVISIBLE);
    }
}
