/*
 * Updates the multi-lead ECG page's result area, with the branch chosen by the type given at
 * construction. Type 0 marks a finished detection: it sets the RETRY state, shows the delete and
 * detail texts, and logs the position info and sample count of each of the six leads I, II, III,
 * AVL, AVR and AVF. It then passes a result task to the shared thread pool. Any other type resets
 * the QT, HRV and heart rate texts to a dash placeholder. Both branches change views, so they must
 * run on the UI thread, as the delete listener arranges through runOnUiThread.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.util.Log;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectResult;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;
import com.evmero.zaltevia.util.thread.HBThreadPools;

public final class EcgMultiLeadResultRunnable implements Runnable {
    // 0 shows the detect result, any other value clears the result texts
    public final int type;
    public final EcgMultiLeadDetectActivity activity;

    public EcgMultiLeadResultRunnable(EcgMultiLeadDetectActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        EcgMultiLeadDetectActivity activity = this.activity;
        switch (i) {
            case 0: {
                Logger.t("EcgMultiLeadDetectActivity").e("-onEcgDetectSuccess- :3s \u540e \u663e\u793a\u6d4b\u91cf\u6210\u529f");
                Log.e("Test", "onEcgDetectSuccess");
                // The state turns RETRY and the delete and detail texts become visible.
                activity.setDetectState(EcgMultiLeadDetectActivity.DetectState.RETRY);
                activity.tvDelete.setVisibility(View.VISIBLE);
                activity.tvDetail.setVisibility(View.VISIBLE);
                // The logging below calls getPositionInfo on this result for each lead, so
                // detectResult must be set before type 0 runs.
                EcgMultiLeadDetectResult result = activity.detectResult;
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("-------------------------------------------------------------------------------");
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u4f4d\u7f6e\u4fe1\u606f - I :" + result.getPositionInfo(ELeadFlag.I));
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u4f4d\u7f6e\u4fe1\u606f - II :" + result.getPositionInfo(ELeadFlag.II));
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u4f4d\u7f6e\u4fe1\u606f - III :" + result.getPositionInfo(ELeadFlag.III));
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u4f4d\u7f6e\u4fe1\u606f - AVL :" + result.getPositionInfo(ELeadFlag.AVL));
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u4f4d\u7f6e\u4fe1\u606f - AVR :" + result.getPositionInfo(ELeadFlag.AVR));
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u4f4d\u7f6e\u4fe1\u606f - AVF :" + result.getPositionInfo(ELeadFlag.AVF));
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("-------------------------------------------------------------------------------");
                // getLeadData must return data for all six leads, each with an ECG list. The value
                // logged per lead is that list's size, i.e. its sample count.
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u6570\u636e\u4e2a\u6570 - I :" + activity.getLeadData(ELeadFlag.I).getEcgData().size());
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u6570\u636e\u4e2a\u6570 - II :" + activity.getLeadData(ELeadFlag.II).getEcgData().size());
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u6570\u636e\u4e2a\u6570 - III :" + activity.getLeadData(ELeadFlag.III).getEcgData().size());
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u6570\u636e\u4e2a\u6570 - AVL :" + activity.getLeadData(ELeadFlag.AVL).getEcgData().size());
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u6570\u636e\u4e2a\u6570 - AVR :" + activity.getLeadData(ELeadFlag.AVR).getEcgData().size());
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("\u6ce2\u5f62\u6570\u636e\u4e2a\u6570 - AVF :" + activity.getLeadData(ELeadFlag.AVF).getEcgData().size());
                Logger.t("\u591a\u5bfc\u6d4b\u91cf\u8be6\u60c5").e("-------------------------------------------------------------------------------");
                // The result task is built from the activity and handed to the pool's
                // executeWitSmartCall only when detectResult is non-null.
                if (activity.detectResult != null) {
                    HBThreadPools.getInstance().executeWitSmartCall(new EcgMultiLeadDetectActivity.DetectResultTask(activity));
                }
                return;
            }
            default:
                // All three fields get the same placeholder, including its trailing space.
                activity.tvEcgResultQT.setText("-- ");
                activity.tvEcgResultHRV.setText("-- ");
                activity.tvEcgResultHeartRate.setText("-- ");
                return;
        }
    }
}
