/*
 * A dialog button listener for the PTT screen that calls savePttData(false) on the activity and
 * then stops recording, so the data is saved before the recording stops. The dialog and the button
 * index are ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.evmero.zaltevia.activity.connected.detect.PTTDetectNewActivity;

/**
 * PTT 测量对话框按钮的 OnClickListener，保存数据后停止记录。
 */
public final class PttDetectStopListener implements DialogInterface.OnClickListener {
    private final PTTDetectNewActivity activity;

    public PttDetectStopListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.savePttData(false);
        PTTDetectNewActivity.stopRecord(activity);
    }
}
