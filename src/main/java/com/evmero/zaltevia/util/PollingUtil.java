package com.evmero.zaltevia.util;

import android.os.Handler;
import android.os.Looper;

// Runs a task again and again at a fixed delay on the main thread.
public class PollingUtil {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void runPolling(PollingUtil util, Runnable task, long delayMillis) {
        task.run();
        util.handler.postDelayed(() -> runPolling(util, task, delayMillis), delayMillis);
    }
}
