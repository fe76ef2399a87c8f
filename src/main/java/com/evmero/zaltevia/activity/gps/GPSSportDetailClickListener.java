/*
 * Sends a click on the sport detail screen to the activity's share or title handler, as set by the
 * type given at construction, and passes the clicked view along.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

public final class GPSSportDetailClickListener implements View.OnClickListener {
    public final int type;
    public final GPSSportDetailActivity activity;

    public GPSSportDetailClickListener(GPSSportDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type 0 is the share button. Any other value is the title.
        if (type == 0) {
            GPSSportDetailActivity.dispatchShareClick(activity, v);
        } else {
            GPSSportDetailActivity.dispatchTitleClick(activity, v);
        }
    }
}
