/*
 * Process-wide singleton, created on first use of SingletonHolder, that holds a Context, alongside
 * a static sessionId starting at -1 and a shared callback.
 */
package app.handle;

import android.content.Context;

public final class AppContextHolder {

    public static int sessionId = -1;
    public static final CallbackStub callback = new DefaultCallback() {
    };
    public Context appContext;
    public static final class SingletonHolder {
        public static final AppContextHolder instance = new AppContextHolder();
    }
}
