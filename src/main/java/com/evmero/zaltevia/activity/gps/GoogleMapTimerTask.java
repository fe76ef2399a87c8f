/*
 * On each timer tick, moves to the UI thread to increase and display the map screen's
 * elapsed-seconds counter. On even counts it also starts a distance refresh, with
 * DistanceCalcRunnable on the pool and DistanceUpdateCall in the foreground sharing one array.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.TimerTask;

import app.util.TimeUtils;

public final class GoogleMapTimerTask extends TimerTask {
    public final GoogleMapActivity activity;

    public GoogleMapTimerTask(GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // update TextView here!

                activity.elapsedSeconds++;
                String useTime = TimeUtils.formatSeconds(activity.elapsedSeconds);
                activity.mTVUseTime.setText(useTime);
                // Only even counts trigger a refresh, so counts 2, 4 and 6 recompute the distance
                // and 3 and 5 do not.
                if (activity.elapsedSeconds % 2 == 0) {
                    //每2次重新计算一次距离
                    final double[] distanceHolder = new double[1];
                    HBThreadPools.getInstance().executeWithCall(new DistanceCalcRunnable(activity, distanceHolder), new DistanceUpdateCall(activity, distanceHolder));
                }
            }
        };

        activity.runOnUiThread(runnable);
    }
}
