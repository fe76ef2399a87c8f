/*
 * Applies one view-state change to GPSSportActivity, chosen by mode. Mode 0 switches to the paused
 * controls and shows the stop hint, then posts mode 4 on uiHandler to hide that hint after 2
 * seconds; mode 3 returns to the running controls. Modes 1 and 4 hide the stop hint, mode 2 hides
 * the other hint, and any other mode resets the pace and speed readouts.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

public final class ViewStateUpdater implements Runnable {
    public final int mode;
    public final GPSSportActivity activity;

    public ViewStateUpdater(GPSSportActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.btnPause.setVisibility(View.GONE);
                this.activity.btnResume.setVisibility(View.VISIBLE);

                this.activity.lockViewStop.setVisibility(View.VISIBLE);
                this.activity.vTriangleStop.setVisibility(View.VISIBLE);
                this.activity.tvLongClickTipsStop.setVisibility(View.VISIBLE);
                // A new instance is posted, so this one keeps mode 0.
                ViewStateUpdater updater = new ViewStateUpdater(this.activity, 4);
                this.activity.uiHandler.postDelayed(updater, 2000L);
                break;
            case 1:
                this.activity.vTriangleStop.setVisibility(View.INVISIBLE);
                this.activity.tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.activity.vTriangle.setVisibility(View.INVISIBLE);
                this.activity.tvLongClickTips.setVisibility(View.INVISIBLE);
                break;
            case 3:
                this.activity.btnResume.setVisibility(View.INVISIBLE);
                this.activity.lockViewStop.setVisibility(View.INVISIBLE);
                this.activity.vTriangleStop.setVisibility(View.INVISIBLE);
                this.activity.tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                this.activity.btnPause.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.activity.vTriangleStop.setVisibility(View.INVISIBLE);
                this.activity.tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                break;
            default:
                this.activity.tvRealtimePaceValue.setText("--’--”");
                this.activity.tvRealtimeSpeedValue.setText("0.0");
        }

    }
}
