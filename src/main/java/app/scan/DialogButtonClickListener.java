/*
 * Handles clicks on the location dialog's buttons, using the index passed at construction to
 * choose the action. Index 0 opens the app's system settings page and then dismisses the dialog.
 * Any other index only dismisses it. Both branches expect the activity to have created
 * locationDialog already.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.util.SettingUtil;

public final class DialogButtonClickListener implements View.OnClickListener {

    public final int which;
    public final ScanPermissionActivity activity;

    public DialogButtonClickListener(ScanPermissionActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (which) {
            default:
                activity.locationDialog.dismiss();
                break;
            case 0:
                // Open the app's system settings page, then close the dialog
                new SettingUtil(activity.activity).toSettingUI();
                activity.locationDialog.dismiss();
                break;
        }
    }
}
