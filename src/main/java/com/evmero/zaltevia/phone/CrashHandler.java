/*
 * Installs itself as the process-wide handler for uncaught exceptions and remembers the handler
 * that was there before. On a crash it logs first and then passes the same thread and exception to
 * that earlier handler.
 */
package com.evmero.zaltevia.phone;

import android.content.Context;

import com.orhanobut.logger.Logger;

/**
 * Logs an uncaught exception with its stack before the default handler ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger.t("CrashHandler").e(ex, "uncaught in " + thread.getName());
        // With no earlier handler, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
