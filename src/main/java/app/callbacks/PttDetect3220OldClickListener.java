/*
 * Calls the activity's static stopRecordUi on confirm without saving data.
 * PttDetect3220OldStopClickListener saves PTT data before making the same call.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515OldActivity;

/** PTTDetect3220_5515OldActivity：对话框确定回调 */
public final class PttDetect3220OldClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetect3220_5515OldActivity activity;

    public PttDetect3220OldClickListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        PTTDetect3220_5515OldActivity.stopRecordUi(activity);
    }
}
