/*
 * Prepares native tracing on whichever thread runs this runnable. It passes the trace's own e, b
 * and c fields, false, and a value that k0_2.a derives from the current thread, so the result
 * depends on the thread that calls run.
 */
package thread.trace;

import com.tencent.bugly.proguard.k0_2;
import com.tencent.rmonitor.base.thread.trace.QuickJavaThreadTrace;

public final class ThreadTraceRunnable implements Runnable {
    public final QuickJavaThreadTrace trace;

    public ThreadTraceRunnable(QuickJavaThreadTrace quickJavaThreadTrace) {
        this.trace = quickJavaThreadTrace;
    }

    @Override
    public final void run() {
        QuickJavaThreadTrace trace = this.trace;
        trace.nativePrepare(trace.e, k0_2.a(Thread.currentThread()), false, trace.b, trace.c);
    }
}
