/*
 * Handles the share button on SportDetailActivity by only showing a message with the share label;
 * no sharing happens here.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

/**
 * SportDetailShareClickListener
 */
public final  class SportDetailShareClickListener implements View.OnClickListener {
    private final SportDetailActivity activity;

    public SportDetailShareClickListener(SportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showMsg("分享");
    }
}
