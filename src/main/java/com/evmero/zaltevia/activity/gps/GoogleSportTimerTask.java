/*
 * Bridges a timer thread to the UI thread: on each tick it posts a new UiActionRunnable, built
 * with code 8 and this task, onto GPSSportGoogleActivity's main thread.
 */
package com.evmero.zaltevia.activity.gps;

import java.util.TimerTask;

import app.scan.UiActionRunnable;

/**
 * GoogleSportTimerTask
 */
public final class GoogleSportTimerTask extends TimerTask {

    public final GPSSportGoogleActivity activity;

    public GoogleSportTimerTask(GPSSportGoogleActivity activity) {
        this.activity = activity;
    }

    /**
     * A fresh runnable is built on every tick, so no runnable instance is shared between ticks.
     */
    @Override
    public final void run(){
        UiActionRunnable runnable = new UiActionRunnable(8, this);
        this.activity.runOnUiThread(runnable);
    }

}
