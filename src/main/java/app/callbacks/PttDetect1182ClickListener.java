/*
 * Calls the activity's static resetDetect on confirm and saves nothing. The dialog and which
 * arguments are ignored, so any button wired to it resets.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetect1182_5515Activity;

/** PTTDetect1182_5515Activity：对话框确定回调，重置检测 */
public final class PttDetect1182ClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182ClickListener(PTTDetect1182_5515Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        PTTDetect1182_5515Activity.resetDetect(activity);
    }
}
