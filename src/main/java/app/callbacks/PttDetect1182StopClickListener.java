/*
 * Saves PTT data with false and then resets. The save runs first, so it sees the activity's state
 * as it was before resetDetect.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetect1182_5515Activity;

/** PTTDetect1182_5515Activity：对话框确定回调，{@code savePttData(false)} 后重置检测 */
public final class PttDetect1182StopClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182StopClickListener(PTTDetect1182_5515Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        activity.savePttData(false);
        PTTDetect1182_5515Activity.resetDetect(activity);
    }
}
