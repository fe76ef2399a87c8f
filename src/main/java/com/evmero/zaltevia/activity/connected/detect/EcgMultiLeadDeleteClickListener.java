/*
 * Handles both buttons of the delete dialog on the multi-lead ECG page, chosen by the type given
 * at construction. Type 0 deletes the static current record if there is one, then clears the
 * result texts and every lead chart. It then always closes the dialog, moves the page to STOP,
 * hides delete and detail, and empties the progress text. Any other type only closes the dialog.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import com.activeandroid.Model;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.EcgViewUpdateUIManager;

import java.util.ArrayList;

public final class EcgMultiLeadDeleteClickListener implements View.OnClickListener {
    // 0 deletes the current record, any other value only closes the dialog
    public final int type;
    public final EcgMultiLeadDetectActivity activity;

    public EcgMultiLeadDeleteClickListener(EcgMultiLeadDetectActivity ecgMultiLeadDetectActivity, int i) {
        this.type = i;
        this.activity = ecgMultiLeadDetectActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        EcgMultiLeadDetectActivity activity = this.activity;
        switch (i) {
            case 0: {
                Model bean = EcgMultiLeadDetectActivity.ecgMultiLeadBean;
                // With no current record, the delete, the success message and the chart clearing
                // are skipped. The dialog, state and view resets below still run.
                if (bean != null) {
                    bean.delete();
                    // Type 1 clears the QT, HRV and heart rate texts. Click handlers run on the UI
                    // thread, so runOnUiThread runs it immediately rather than later.
                    activity.runOnUiThread(new EcgMultiLeadResultRunnable(activity, 1));
                    activity.showMsg(R.string.multialarm_delete_success);
                    // ecgViewManagers is cast to ArrayList, so it must hold an ArrayList or this
                    // throws ClassCastException.
                    for (EcgViewUpdateUIManager manager : (ArrayList<EcgViewUpdateUIManager>) activity.ecgViewManagers) {
                        manager.clearData();
                    }
                }
                activity.deleteDialog.disMissDialog();
                activity.setDetectState(EcgMultiLeadDetectActivity.DetectState.STOP);
                activity.tvDelete.setVisibility(View.INVISIBLE);
                activity.tvDetail.setVisibility(View.INVISIBLE);
                activity.tvProgress.setText("");
                // The static reference is cleared last, so a repeated delete tap finds null and
                // skips the database delete.
                EcgMultiLeadDetectActivity.ecgMultiLeadBean = null;
                return;
            }
            default:
                activity.deleteDialog.disMissDialog();
                return;
        }
    }
}
