package com.evmero.zaltevia.activity.setting;

import android.view.View;

import com.evmero.zaltevia.activity.BaseActivity;

/**
 * Taps on the app logo (0) or the Strava logo (1) of the Strava page; in debug builds they open the
 * Strava API test page.
 */
public final class LogoClickListener implements View.OnClickListener {
    public final StravaAuthorizationActivity activity;
    public LogoClickListener(StravaAuthorizationActivity activity, int logo) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (BaseActivity.IS_DEBUG()) {
            activity.toOpt();
        }
    }
}
