/*
 * Lazily creates one shared pool instance and gives static shortcuts to it. runOnUIThread runs a
 * task inline when it is already on the main looper and otherwise posts it through the instance's
 * main-thread handler.
 */
package com.evmero.zaltevia.util.thread;

import android.os.Looper;

// The app-wide pool.
public class HBThreadPools extends ThreadPoolsUtil {
    private static volatile HBThreadPools instance;

    public static HBThreadPools getInstance() {
        // Double-checked locking: the volatile field lets other threads see the fully built
        // instance, and the second null check inside the lock stops two threads from both creating
        // one.
        if (instance == null) {
            synchronized (HBThreadPools.class) {
                if (instance == null) instance = new HBThreadPools();
            }
        }
        return instance;
    }

    public static void sExecute(Runnable runnable) {
        getInstance().execute(runnable);
    }

    public static <T> void sExecuteWitSmartCall(SmartCall<T> call) {
        getInstance().executeWitSmartCall(call);
    }

    public static void runOnUIThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is only queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else getInstance().postOnUIThread(runnable);
    }
}
