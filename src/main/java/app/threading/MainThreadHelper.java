/*
 * Lazily created singleton that posts Runnables to a Handler bound to the main Looper and reports
 * whether the caller runs on the main thread; a one-worker ThreadExecutor is also created when the
 * class loads.
 */
package app.threading;

import android.os.Looper;

import prinovio.BaseLibraryType;

public final class MainThreadHelper extends BaseLibraryType {

    public static final ThreadExecutor dispatcher;

    public static volatile MainThreadHelper instance;

    public final HandlerHolder handlerHolder;


    public MainThreadHelper() {
        handlerHolder = new HandlerHolder();
    }

    static {
        dispatcher = new ThreadExecutor(1);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized read see a fully built
     * instance, and the lock makes concurrent first calls create only one.
     */
    public static MainThreadHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadHelper.class) {
            if (instance == null) {
                instance = new MainThreadHelper();
            }

        }
        return instance;
    }

    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public final void post(Runnable runnable) {
        HandlerHolder holder = handlerHolder;
        // the main-thread handler is created lazily on first use
        if (holder.handler == null) {
            // Rechecked under the lock so two first callers never create two handlers.
            synchronized (holder.lock) {
                if (holder.handler == null) {
                    holder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        holder.handler.post(runnable);
    }

}
