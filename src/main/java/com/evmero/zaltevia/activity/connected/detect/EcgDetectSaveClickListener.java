/*
 * Handles the save button of a dialog on the ECG detect page. It logs the current result, shows a
 * short toast and queues the activity's save task on the shared thread pool. Only when that
 * completes without throwing does it swap the end-state texts and mark the record saved. On
 * failure it shows the error in a long toast and leaves isSaved and the texts as they were.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.Arrays;


public final class EcgDetectSaveClickListener implements DialogInterface.OnClickListener {
    public final EcgDetectActivity activity;

    public EcgDetectSaveClickListener(EcgDetectActivity ecgDetectActivity) {
        this.activity = ecgDetectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The log reads ecgResult.getResult8(), so ecgResult must be non-null here. Otherwise the
        // click throws before any saving starts.
        Logger.t("EcgDetectActivity").i("onClick: ecgAppBean=" + Arrays.toString(this.activity.ecgResult.getResult8()));
        this.activity.appDetectList.size();
        final EcgDetectActivity ecgDetectActivity = this.activity;
        final EcgResult ecgResult = ecgDetectActivity.ecgResult;
        try {
            // The short toast shows before the save task is queued. The error toast below is long.
            Toast.makeText(ecgDetectActivity.context, ecgDetectActivity.mStringSaveData, Toast.LENGTH_SHORT).show();
            // The toast and the queuing sit in the same try block. A failure in either one skips
            // both the text change and the isSaved update below.
            HBThreadPools.getInstance().execute(ecgDetectActivity.saveTask());
        } catch (Exception e) {
            // The toast text is a fixed prefix followed by the exception message. When the message
            // is null, string concatenation prints it as "null".
            String str = "\u9519\u8bef\uff1a" + e.getMessage();
            Toast.makeText(ecgDetectActivity.context, str, Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        // These texts and saved=true are set only once the save task has been queued.
        this.activity.mEcgStateEndTv.setText(this.activity.mSave);
        this.activity.mEcgStateEndDelete.setText(this.activity.mStrDelete);
        this.activity.isSaved = true;
    }
}
