/*
 * Handles the positive click of the blood pressure confirmation dialog. It hands the measured
 * systolic and diastolic values to a background save on the shared thread pool and fills the
 * activity's circle view. The activity's manual-measurement flag decides which save path runs.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

import app.callbacks.BloodPressureSaveTask;

import com.evmero.zaltevia.util.thread.HBThreadPools;

public final class BpConfirmDialogListener implements DialogInterface.OnClickListener {
    public final BPDetectActivity activity;
    public final int systolic;
    public final int diastolic;

    public BpConfirmDialogListener(BPDetectActivity activity, int systolic, int diastolic) {
        this.activity = activity;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With manual measurement supported, BloodPressureSaveTask gets only the two readings.
        // Otherwise BpSaveRunnable also gets the activity so it can read stored settings and
        // update the state label.
        if (activity.isSupportManualMeasurement) {
            HBThreadPools.getInstance().execute(new BloodPressureSaveTask(systolic, diastolic));
        } else {
            HBThreadPools.getInstance().execute(new BpSaveRunnable(activity, systolic, diastolic));
        }
        // Runs on the click thread right away, before the background save finishes.
        activity.mCircleView.setInnerProgress(100);
    }
}
