/*
 * Click handler that only dismisses the scan permission activity's GPS dialog, so the activity
 * must have created gpsDialog before the click.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final ScanPermissionActivity activity;

    public DismissClickListener(ScanPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.gpsDialog.dismiss();
    }
}
