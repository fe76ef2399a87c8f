/*
 * Calls the activity's static resetDetect on confirm and saves nothing. The dialog and which
 * arguments are ignored.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetectActivity;

/** PTTDetectActivity：对话框确定回调，重置检测 */
public final class PttDetectClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetectActivity activity;

    public PttDetectClickListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        PTTDetectActivity.resetDetect(activity);
    }
}
