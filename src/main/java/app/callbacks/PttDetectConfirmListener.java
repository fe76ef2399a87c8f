/*
 * A dialog button listener for the PTT screen that only calls the static
 * PTTDetectNewActivity.stopRecord for its activity, without saving; PttDetectStopListener saves
 * first.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.connected.detect.PTTDetectNewActivity;

/**
 * PTT 测量对话框按钮的 OnClickListener，仅停止记录。
 */
public final class PttDetectConfirmListener implements DialogInterface.OnClickListener {
    private final PTTDetectNewActivity activity;

    public PttDetectConfirmListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PTTDetectNewActivity.stopRecord(activity);
    }
}
