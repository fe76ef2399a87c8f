/*
 * Saves PTT data with false and then resets. The save runs first, so it sees the activity's state
 * before resetDetect.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetectActivity;

/** PTTDetectActivity：对话框确定回调，{@code savePttData(false)} 后重置检测 */
public final class PttDetectStopClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetectActivity activity;

    public PttDetectStopClickListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.savePttData(false);
        PTTDetectActivity.resetDetect(activity);
    }
}
