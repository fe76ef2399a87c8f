/*
 * Turns the cumulative hardware step counter into a count since a stored baseline, held in one
 * process-wide instance built from the application context. start registers for TYPE_STEP_COUNTER
 * events and keeps a single listener. Each event may move the baseline, updates currentChangeSteps
 * and posts that value to the listener on the main thread. The baseline is kept in
 * SharedPreferences so it survives process restarts, and resetSteps moves it forward.
 * getStepsSinceLastCall reports deltas against lastRecordedSteps, a mark that it shares with
 * resetSteps.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.evmero.zaltevia.ZalteViaApplication;

/**
 *步数计数器:计算从某个点开始到现在走的步数
 */
public class StepCounterUtil implements SensorEventListener {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile StepCounterUtil instance;
    private SensorManager sensorManager;
    /**
     * Stays null when there is no SensorManager or no step counter sensor; start then registers
     * nothing.
     */
    private Sensor stepCounterSensor;
    private Context context;

    private long currentChangeSteps = 0; // 当前步数变化值
    private long lastBootSteps = 0; // 上次重启时的步数
    /**
     * Mark used by getStepsSinceLastCall to compute how many steps were taken since its previous
     * call.
     */
    private long lastRecordedSteps = 0;
    private StepChangeListener stepChangeListener; // 步数变化监听器
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread whatever thread
     * delivers sensor events.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private StepCounterUtil(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        // Loaded at construction, so a baseline saved in an earlier run applies to the very first
        // event.
        loadLastBootSteps(); // 加载上次重启时的步数
    }

    public static StepCounterUtil getInstance() {
        if (instance == null) {
            synchronized (StepCounterUtil.class) {
                if (instance == null) {
                    instance = new StepCounterUtil(ZalteViaApplication.instance.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public interface StepChangeListener {
        void onStepChanged(long currentChangeSteps);
    }

    /**
     * Replaces any earlier listener. Without a sensor the listener is stored but is called only
     * from resetSteps.
     */
    public void start(StepChangeListener listener) {
        this.stepChangeListener = listener;
        if (stepCounterSensor != null) {
            sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Clearing the listener also silences callbacks already posted, because the posted runnable
     * checks the field when it runs.
     */
    public void stop() {
        sensorManager.unregisterListener(this);
        stepChangeListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // values[0] is the float total since boot; the cast drops any fraction.
            long totalSteps = (long) event.values[0];
            // Zero means no saved baseline, so the first reading becomes it: a first event of 5200
            // stores 5200 and reports 0. A reading below the baseline means the device rebooted,
            // so that reading becomes the new baseline too.
            if (lastBootSteps == 0 || totalSteps < lastBootSteps) {
                lastBootSteps = totalSteps;
                saveLastBootSteps(lastBootSteps); // 保存初始步数
            }
            if(lastRecordedSteps == -1){
                lastRecordedSteps = currentChangeSteps;
            }
            // With a baseline of 5200 and a reading of 5350, this gives 150.
            currentChangeSteps = totalSteps - lastBootSteps;
            notifyStepChange();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Posting reads currentChangeSteps when the runnable runs, which can be a later value than the
     * one that triggered it.
     */
    private void notifyStepChange() {
        mainHandler.post(() -> {
            if (stepChangeListener != null) {
                stepChangeListener.onStepChanged(currentChangeSteps);
            }
        });
    }

    /**
     * Returns steps since the previous call and advances the mark. With current 150 and mark 100
     * it returns 50 and the mark becomes 150. If a reboot rebase drops current to 0 while the mark
     * is 150, -150 is clamped to 0.
     */
    public int getStepsSinceLastCall() {
        long stepsSinceLastCall = currentChangeSteps - lastRecordedSteps;
        lastRecordedSteps = currentChangeSteps;
        return (int) Math.max(0, stepsSinceLastCall);
    }

    /**
     * Folds the current count into the baseline: baseline 5200 and current 150 become baseline
     * 5350 and current 0. The new baseline is persisted, and the listener receives 0.
     */
    public void resetSteps() {
        lastBootSteps += currentChangeSteps;
        currentChangeSteps = 0;
        lastRecordedSteps = 0;
        saveLastBootSteps(lastBootSteps);
        notifyStepChange();
    }

    /**
     * 获取当前步数变化值
     * @return 当前步数变化值
     */
    public long getCurrentChangeSteps() {
        return currentChangeSteps;
    }

    // 保存上次重启时的步数
    private void saveLastBootSteps(long lastBootSteps) {
        // Same preferences file and key as loadLastBootSteps. apply writes to disk asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("StepCounter", Context.MODE_PRIVATE);
        preferences.edit().putLong("LastBootSteps", lastBootSteps).apply();
    }

    // 加载上次重启时的步数
    private void loadLastBootSteps() {
        SharedPreferences preferences = context.getSharedPreferences("StepCounter", Context.MODE_PRIVATE);
        // The default 0 means no saved baseline, which onSensorChanged treats as "take the first
        // reading".
        lastBootSteps = preferences.getLong("LastBootSteps", 0);
    }

}
