/*
 * Runs work on a cached thread pool and hands follow-up work to the main thread through a Handler
 * bound to the main looper. executeWitSmartCall runs doBackground on a pool thread and then posts
 * onDo with its result. executeWithCall runs a runnable on the pool and then posts
 * runOnForeground. In both cases the main-thread half is posted only after the background half
 * returns, so it is skipped if that half throws.
 */
package com.evmero.zaltevia.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Background pool plus main-thread delivery.
public class ThreadPoolsUtil {
    // Work done on the pool, result handed to onDo on the main thread.
    public interface SmartCall<T> {
        T doBackground();

        void onDo(T result);
    }

    // Main-thread half of executeWithCall.
    public interface Call {
        void runOnForeground();
    }

    /**
     * A cached pool creates threads on demand and reuses idle ones, so a submitted task never
     * waits behind another long-running task.
     */
    protected final ExecutorService executor = Executors.newCachedThreadPool();
    protected final Handler uiHandler = new Handler(Looper.getMainLooper());

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public <T> void executeWitSmartCall(final SmartCall<T> call) {
        executor.execute(() -> executeCall(this, call));
    }

    public void executeWithCall(final Runnable runnable, final Call call) {
        executor.execute(() -> executeWithCall(this, runnable, call));
    }

    public void postOnUIThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void executeCall(ThreadPoolsUtil util, SmartCall call) {
        // The result is captured in a final local so the posted lambda can carry it to onDo; a
        // null result is passed through unchanged.
        final Object result = call.doBackground();
        util.uiHandler.post(() -> deliverResult(call, result));
    }

    public static void deliverResult(SmartCall call, Object result) {
        call.onDo(result);
    }

    public static void executeWithCall(ThreadPoolsUtil util, Runnable runnable, Call call) {
        runnable.run();
        util.uiHandler.post(() -> perform(call));
    }

    public static void perform(Call call) {
        call.runOnForeground();
    }
}
