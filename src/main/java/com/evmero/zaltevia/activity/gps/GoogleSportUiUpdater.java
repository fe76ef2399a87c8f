/*
 * Applies one UI change to GPSSportGoogleActivity, chosen by the action code given at
 * construction. It touches views directly, so it is posted to the main thread. Code 0 shows the
 * running state, code 1 the paused state, codes 2 to 4 hide long-press hints, and any other code
 * resets the pace and speed readouts.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

/**
 * GPSSportGoogleActivity 的界面更新任务【按钮显隐，文字变化，tips提示隐藏等】
 */
public final class GoogleSportUiUpdater implements Runnable{

    private final int action;
    private final GPSSportGoogleActivity activity;

    public GoogleSportUiUpdater(GPSSportGoogleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        GPSSportGoogleActivity activity = this.activity;
        int action = this.action;
        switch (action) {
            case 0:
                // In the running state only the pause button stays visible; INVISIBLE keeps the
                // hidden controls' layout space.
                activity.btnResume.setVisibility(View.INVISIBLE);
                activity.lockViewStop.setVisibility(View.INVISIBLE);
                activity.vTriangleStop.setVisibility(View.INVISIBLE);
                activity.tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                activity.btnPause.setVisibility(View.VISIBLE);
                return;
            case 1:
                // GONE frees the pause button's space, unlike the INVISIBLE used for the controls
                // hidden in case 0.
                activity.btnPause.setVisibility(View.GONE);
                activity.btnResume.setVisibility(View.VISIBLE);
                activity.lockViewStop.setVisibility(View.VISIBLE);
                activity.vTriangleStop.setVisibility(View.VISIBLE);
                activity.tvLongClickTipsStop.setVisibility(View.VISIBLE);
                // A second updater with code 4 is posted for two seconds later to hide the stop
                // hint again, so the hint shows only briefly after pausing.
                activity.uiHandler.postDelayed(new GoogleSportUiUpdater(activity, 4), 2000);
                return;
            case 2:
                // Codes 2 and 4 hide the same two views.
                activity.vTriangleStop.setVisibility(View.INVISIBLE);
                activity.tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                return;
            case 3:
                activity.vTriangle.setVisibility(View.INVISIBLE);
                activity.tvLongClickTips.setVisibility(View.INVISIBLE);
                return;
            case 4:
                activity.vTriangleStop.setVisibility(View.INVISIBLE);
                activity.tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                return;
            // Every code above 4, and any negative code, falls through to this reset.
            default:
                activity.tvRealtimePaceValue.setText("--’--”");
                activity.tvRealtimeSpeedValue.setText("0.0");
                return;
        }
    }
}
