/*
 * Times the main thread's frames from consecutive FrameManager callbacks. Each doFrame ends the
 * detection opened by the previous frame with the elapsed time, then opens a new one. Pause and
 * stop unregister and end any open detection. lastFrameTime is the shared state, and zero means no
 * detection is open.
 */
package com.tencent.bugly.proguard;

import android.os.Looper;
import android.os.SystemClock;

import com.tencent.bugly.common.looper.FrameManager;
import com.tencent.bugly.common.looper.IFrame;

public class VsyncLagMonitor extends BaseFrameDetector implements IFrame, DetectorListener {

    public static final String TAG = "RMonitor_lag_vsync";

    public final VsyncDetectorHelper vsyncHelper;
    public long lastFrameTime = 0L;

    public VsyncLagMonitor(DetectorConfig config) {
        super(config);

        this.vsyncHelper = new VsyncDetectorHelper(this);
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void onDetectionEvent(String path) {
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // The vsync timestamp argument is ignored in favour of uptime milliseconds, the same clock
        // pause and stop use. Example: previous frame at 1000 ms and this one at 1016 ms end the
        // detection with cost 16.
        long frameTimeMillis = SystemClock.uptimeMillis();
        finishFrame(frameTimeMillis);

        // Set after finishFrame clears it to zero, so the next frame measures from this one.
        lastFrameTime = frameTimeMillis;
        beginDetection(frameTimeMillis);
    }

    @Override
    public Thread getMonitoredThread() {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            return null;
        }
        return mainLooper.getThread();
    }

    @Override
    public void onBackground() {
        pause();
    }

    @Override
    public void onForeground() {
        resume();
    }

    @Override
    public void pause() {
        super.pause();

        FrameManager.Companion.unRegister(this);
        // Ends the open detection at pause time, and lastFrameTime is then zero, so the first
        // frame after resume only opens a new detection and the paused gap is not counted.
        finishFrame(SystemClock.uptimeMillis());

        AppLog.INSTANCE.d(TAG, "pause");
    }

    @Override
    public void resume() {
        super.resume();

        FrameManager.Companion.register(this);
        AppLog.INSTANCE.d(TAG, "resume");
    }

    @Override
    public void start() {
        super.start();

        vsyncHelper.start();

        FrameManager.Companion.register(this);
        AppLog.INSTANCE.d(TAG, "start");
    }

    @Override
    public void stop() {
        FrameManager.Companion.unRegister(this);
        finishFrame(SystemClock.uptimeMillis());

        vsyncHelper.stop();

        super.stop();
        AppLog.INSTANCE.d(TAG, "stop");
    }

    // Ends the running detection with the time elapsed since the last frame, if any.
    public final void finishFrame(long frameTimeMillis) {
        long lastFrameTime = this.lastFrameTime;
        if (lastFrameTime != 0L) {
            long cost = frameTimeMillis - lastFrameTime;
            endDetection(frameTimeMillis, cost);
        }

        // Clearing it means a second call, such as pause followed by stop, ends nothing instead of
        // ending the same detection twice.
        this.lastFrameTime = 0L;
    }
}
