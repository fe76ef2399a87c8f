/*
 * Closes the HRV history dialog on a click and clears the activity's isDialogShowing flag, so the
 * flag matches the dialog's state after dismissal.
 */
package app.zaltevia.history;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evmero.zaltevia.activity.history.HRVHistoryActivity;

public final class HrvDismissClickListener implements View.OnClickListener {
    public final HRVHistoryActivity activity;
    public final AlertDialog dialog;

    public HrvDismissClickListener(HRVHistoryActivity historyActivity, AlertDialog dialog) {
        this.activity = historyActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.activity.isDialogShowing = false;
    }
}
