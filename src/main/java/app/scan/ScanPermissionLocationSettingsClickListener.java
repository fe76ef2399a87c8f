/*
 * Click handler for the GPS dialog that opens the system location source settings for a result
 * with request code 1 and then dismisses the dialog. The activity can recognise the return by that
 * code.
 */
package app.scan;

import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;

public final class ScanPermissionLocationSettingsClickListener implements View.OnClickListener {
    public final ScanPermissionActivity activity;

    public ScanPermissionLocationSettingsClickListener(ScanPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivityForResult(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 1);
        activity.gpsDialog.dismiss();
    }
}
