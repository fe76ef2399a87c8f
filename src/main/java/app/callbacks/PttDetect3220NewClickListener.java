/*
 * Calls the activity's static stopRecordUi on confirm without saving anything.
 * PttDetect3220NewSaveClickListener saves routine and PTT data before making the same call.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515NewActivity;

/** PTTDetect3220_5515NewActivity：对话框确定回调 */
public final class PttDetect3220NewClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewClickListener(PTTDetect3220_5515NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        PTTDetect3220_5515NewActivity.stopRecordUi(activity);
    }
}
