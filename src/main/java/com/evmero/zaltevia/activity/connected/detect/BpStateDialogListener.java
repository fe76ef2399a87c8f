/*
 * Dialog click handler that only shows the classified pressure level for the given readings and
 * fills the circle view, without saving anything.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

import com.evmero.zaltevia.util.BaseUtil;

public final class BpStateDialogListener implements DialogInterface.OnClickListener {
    public final BPDetectActivity activity;
    public final int systolic;
    public final int diastolic;

    public BpStateDialogListener(BPDetectActivity activity, int systolic, int diastolic) {
        this.activity = activity;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int index = BaseUtil.getBloodLevel(systolic, diastolic);
        // Maps level -1 to low, 1 to high, 0 to normal and every other value to the invalid text.
        // This is the same mapping BpSaveRunnable uses.
        activity.mBpState.setText(index == -1 ? activity.mStrbplow : (index == 1 ? activity.mStrbphigh : (index == 0 ? activity.mStrbpnormal : activity.mStrinvalit)));
        activity.mCircleView.setInnerProgress(100);
    }
}
