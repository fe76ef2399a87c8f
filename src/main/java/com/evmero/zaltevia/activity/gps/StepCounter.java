/*
 * Turns the step counter sensor's cumulative reading into steps counted from a stored baseline. A
 * lazily created singleton keeps that baseline in the "StepCounter" preferences under
 * "LastBootSteps", so it survives process restarts. Each sensor event recomputes totalSteps and
 * posts follow-up work to the main thread. Callers pull increments with consumeStepDelta, which
 * advances lastReportedSteps.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.evmero.zaltevia.ZalteViaApplication;

import app.scan.UiActionRunnable;

public final class StepCounter implements SensorEventListener {
    /**
     * Volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    public static volatile StepCounter instance = null;
    public final Context context;

    public StepCountListener listener;
    public final Handler mainHandler;
    public final SensorManager sensorManager;
    public Sensor stepSensor;

    /**
     * Sensor reading taken as the zero point; a value of 0 means no baseline has been set yet.
     */
    public long bootSteps = 0;
    /**
     * totalSteps as of the last consumeStepDelta call; onSensorChanged treats -1 as a request to
     * resync to the current total.
     */
    public long lastReportedSteps = 0;
    public long totalSteps = 0;

    public interface StepCountListener {
        void onStepsChanged(long stepsFromStart);
    }

    public StepCounter(Context context) {
        this.totalSteps = 0L;
        this.bootSteps = 0L;
        this.lastReportedSteps = 0L;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        // stepSensor stays null if there is no sensor service or the device has no sensor of type
        // 19.
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        this.sensorManager = sensorManager;
        if (sensorManager != null) {
            this.stepSensor = sensorManager.getDefaultSensor(19);
        }
        // Restoring the saved baseline lets the total carry on across restarts instead of starting
        // again from the next reading.
        this.bootSteps = this.context.getSharedPreferences("StepCounter", Context.MODE_PRIVATE).getLong("LastBootSteps", 0L);
    }

    /**
     * Built with the application context, so the singleton never holds on to an activity.
     */
    public static StepCounter getInstance() {
        if (instance == null) {
            synchronized (StepCounter.class) {
                if (instance == null) {
                    instance = new StepCounter(ZalteViaApplication.instance.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the steps since the previous call and moves the mark forward. For example, with a
     * total of 120 and a mark of 100 it returns 20 and sets the mark to 120. A negative
     * difference, as after a reset, is clamped to 0.
     */
    public final int consumeStepDelta() {
        long delta = this.totalSteps - this.lastReportedSteps;
        this.lastReportedSteps = this.totalSteps;
        return (int) Math.max(0L, delta);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == 19) {
            long j = (long) event.values[0];
            // The first reading becomes the baseline and is saved. A reading of 0 leaves the
            // baseline at 0, so the next reading is taken instead.
            // A reading below the baseline means the sensor total was reset, so a new baseline is taken.
            if (j < this.bootSteps) {
                this.bootSteps = 0;
                this.lastReportedSteps = 0;
            }
            if (this.bootSteps == 0) {
                this.bootSteps = j;
                this.context.getSharedPreferences("StepCounter", Context.MODE_PRIVATE).edit().putLong("LastBootSteps", j).apply();
            }
            // A -1 mark is set to the previous total, so the next delta counts only steps taken
            // after this event.
            if (this.lastReportedSteps == -1) {
                this.lastReportedSteps = this.totalSteps;
            }
            // For example, a baseline of 5000 and a reading of 5230 give a totalSteps of 230.
            this.totalSteps = j - this.bootSteps;
            // Posted to the main looper, so the follow-up runs on the UI thread whichever thread
            // delivered the sensor event.
            mainHandler.post(new UiActionRunnable(10, this));
        }
    }
}
