/*
 * Click handler that only dismisses the activity's gpsDialog, which is read from the activity when
 * the click arrives and so must be set by then.
 */
package app.scan;

import android.view.View;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final GuideScanListActivity activity;

    public DismissDialogClickListener(GuideScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gpsDialog.dismiss();
    }
}
