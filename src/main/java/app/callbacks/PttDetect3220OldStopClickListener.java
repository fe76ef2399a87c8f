/*
 * Saves PTT data with false and then stops the recording UI. Unlike the New variant, it stores no
 * routine readings and resets no point count first.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515OldActivity;

/** PTTDetect3220_5515OldActivity：对话框确定回调，{@code savePttData(false)} 后结束 */
public final class PttDetect3220OldStopClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetect3220_5515OldActivity activity;

    public PttDetect3220OldStopClickListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.savePttData(false);
        PTTDetect3220_5515OldActivity.stopRecordUi(activity);
    }
}
