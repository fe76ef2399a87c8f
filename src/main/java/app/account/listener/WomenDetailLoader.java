/*
 * Loads the account and the women record for WomenDetailActivity and then updates its screen. The
 * activity's account, women and womenStatus fields hold the shared state. Action 0 hands off to
 * WomenLoadedTask once loading is done. Action 1 posts a new loader with action 2, which derives
 * the status, fills in the views and refreshes.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.WomenDetailActivity;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class WomenDetailLoader implements Runnable {

    public final int action;
    public final WomenDetailActivity activity;

    public WomenDetailLoader(WomenDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // 0 and 1 load the account and women data, 1 then applies it on the UI thread via action 2
    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // Both database reads run on whichever thread calls run; only the follow-up task
                // is posted to the UI thread.
                activity.account = SqlHelperUtil.getUserbean(activity.self).getAccount();
                activity.women = SqlHelperUtil.getInstance().getWomen();
                activity.runOnUiThread(new WomenDetailActivity.WomenLoadedTask(activity));
                break;
            }
            case 1: {
                activity.account = SqlHelperUtil.getUserbean(activity.self).getAccount();
                activity.women = SqlHelperUtil.getInstance().getWomen();
                activity.runOnUiThread(new WomenDetailLoader(activity, 2));
                break;
            }
            default: {
                // Any action other than 0 or 1 lands here, and activity.women must already be
                // loaded, or getWomenstatus fails on null.
                activity.womenStatus = WomenStatus.getStatusByValue(activity.women.getWomenstatus());
                activity.setWomenInfo(activity.women);
                activity.refreshView();
                break;
            }
        }
    }
}
