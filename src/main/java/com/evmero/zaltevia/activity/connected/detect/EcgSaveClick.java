/*
 * Save confirmation for EcgDetectE_1182_5515Activity. It logs the current EcgResult's result8 and
 * hands the result to EcgE1182SaveTask on the HBThreadPools pool, so the work runs off the UI
 * thread. It then switches the end labels to their saved texts.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.Arrays;

import app.callbacks.EcgE1182SaveTask;

public final class EcgSaveClick implements DialogInterface.OnClickListener {
    public final EcgDetectE_1182_5515Activity activity;

    public EcgSaveClick(EcgDetectE_1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Logger.t("EcgDetectE_1182_5515Activity").i("onClick: ecgAppBean=" + Arrays.toString(activity.ecgResult.getResult8()));

        try {
            // The reference is captured at click time, so the task gets this result even if
            // ecgResult is reassigned before the task runs.
            final EcgResult result = activity.ecgResult;

            // The toast shows before the task runs, so it appears whether or not the save
            // succeeds.
            Toast.makeText(activity.context, activity.mStringSaveData, Toast.LENGTH_SHORT).show();
            final Runnable saveTask = new EcgE1182SaveTask(activity, result);
            HBThreadPools.getInstance().execute(saveTask);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These lines sit after the try, so the labels and isSaved change even if scheduling the
        // task threw.
        activity.mEcgStateEndTv.setText(activity.mSave);
        activity.mEcgStateEndDelete.setText(activity.mStrDelete);
        activity.isSaved = true;
    }
}
