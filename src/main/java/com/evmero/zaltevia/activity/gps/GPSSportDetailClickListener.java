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
        // Type 0 goes to onDetailViewClick. Any other value goes to onDetailMenuClick.
        if (type == 0) {
            GPSSportDetailActivity.onDetailViewClick(activity, v);
        } else {
            GPSSportDetailActivity.onDetailMenuClick(activity, v);
        }
    }
}
