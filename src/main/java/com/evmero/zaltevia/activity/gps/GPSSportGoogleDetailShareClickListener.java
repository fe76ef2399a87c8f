package com.evmero.zaltevia.activity.gps;

import android.view.View;

/**
 * Share button handler. It only shows a message and starts no sharing.
 */
public final class GPSSportGoogleDetailShareClickListener implements View.OnClickListener {
    public final GPSSportGoogleDetailActivity activity;
    public GPSSportGoogleDetailShareClickListener(GPSSportGoogleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showMsg("分享");
    }
}
