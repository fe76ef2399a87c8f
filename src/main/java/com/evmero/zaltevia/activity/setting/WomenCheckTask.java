/*
 * Reads the stored WomenBean on the calling thread, then decides on the UI thread which
 * women's-status dialog to show. With no record it sets the per-user women key to 1, saves a new
 * record with status 0 and shows womenDialog. With a record and "fuction_have_women" set, it shows
 * womenSetupDialog while the key is unset (-1), otherwise womenDialog. selectedSex becomes
 * mStrsexF only when a dialog is shown.
 */
package com.evmero.zaltevia.activity.setting;

import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class WomenCheckTask implements Runnable {
    public final ProfileActivity activity;

    public WomenCheckTask(ProfileActivity act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        // A one-element array lets the UI-thread runnable replace the bean, since a captured local
        // must be effectively final.
        final WomenBean[] womenHolder = new WomenBean[]{SqlHelperUtil.getInstance().getWomen()};
        final Runnable womanCheckRunnable = new Runnable() {
            @Override
            public final void run() {
                if (womenHolder[0] == null) {
                    SpUtil.saveInt(activity.context, ProfileActivity.getWomenKey(activity), 1);
                    final String currentAccount = SpUtil.getString(activity.context, "info_account_name", "");
                    final WomenBean woman = new WomenBean();
                    womenHolder[0] = woman;
                    woman.setAccount(currentAccount);
                    womenHolder[0].setWomenstatus(0);
                    womenHolder[0].save();
                    activity.womenDialog.show();
                } else if (SpUtil.getBoolean(activity.context, "fuction_have_women", false)) {
                    if (SpUtil.getInt(activity.context, ProfileActivity.getWomenKey(activity), -1) == -1) {
                        activity.womenSetupDialog.show();
                    } else {
                        activity.womenDialog.show();
                    }
                } else {
                    // A record exists but the feature flag is off, so it returns before
                    // selectedSex is changed.
                    return;
                }
                activity.selectedSex = activity.mStrsexF;
            }
        };
        activity.runOnUiThread(womanCheckRunnable);
    }
}
