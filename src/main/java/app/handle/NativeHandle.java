/*
 * Base for objects that hold an int nativeHandle and share one AtomicInteger counter; its
 * finalizer only calls Object's.
 */
package app.handle;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class NativeHandle {

    public static final AtomicInteger liveCount = new AtomicInteger(0);

    public int nativeHandle;

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }
}
