/*
 * Builds and stores one blood pressure record on a worker thread. It reads the signed-in account
 * and last connected device from local storage and stamps the reading with the current time to the
 * minute. It then posts a UI update showing the classified pressure level, and finally persists
 * the time and the record.
 */
package com.evmero.zaltevia.activity.connected.detect;

import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class BpSaveRunnable implements Runnable {
    public final BPDetectActivity activity;
    public final int systolic;
    public final int diastolic;

    public BpSaveRunnable(BPDetectActivity activity, int systolic, int diastolic) {
        this.activity = activity;
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    @Override
    public void run() {
        String account = SqlHelperUtil.getUserbean(activity.activityContext).getAccount();
        // When no connection address was ever saved, an empty string is stored as the device. The
        // binding flag likewise defaults to false.
        String device = SpUtil.getString(activity.activityContext, "ble_last_connect_address", "");
        boolean isBinder = SpUtil.getBoolean(activity.activityContext, "ble_is_binder", false);
        TimeBean timeBean = new TimeBean();
        timeBean.setYear(TimeBean.getSysYear());
        timeBean.setMonth(TimeBean.getSysMonth());
        timeBean.setDay(TimeBean.getSysDay());
        timeBean.setHour(TimeBean.getSysHour());
        timeBean.setMinute(TimeBean.getSysMiute());
        BPBean bpBean = new BPBean(
                account,
                timeBean,
                systolic,
                diastolic,
                true,
                device,
                isBinder
        );
        // The label update is posted before the saves, so the UI can show the result while the
        // database writes are still running on this thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index = BaseUtil.getBloodLevel(systolic, diastolic);
                // Level -1 shows the low text, 1 the high text and 0 the normal text; any other
                // value shows the invalid text. For example, a level of 1 selects mStrbphigh.
                activity.mBpState.setText(index == -1 ? activity.mStrbplow : (index == 1 ? activity.mStrbphigh : (index == 0 ? activity.mStrbpnormal : activity.mStrinvalit)));
                activity.mCircleView.setInnerProgress(100);
            }
        });
        timeBean.save();
        bpBean.save();
    }
}
