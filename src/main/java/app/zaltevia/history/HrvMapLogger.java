/*
 * Logs one key and value pair per call at error level; arguments that are not a String key and a
 * Float value fail the casts with ClassCastException.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;

import java.util.function.BiConsumer;

public final class HrvMapLogger implements BiConsumer {
    private static final String TAG = "HRVHistoryActivity";

    @Override
    public final void accept(Object o, Object o2) {
        final String key = (String) o;
        final Float value = (Float) o2;
        Logger.t(TAG).e("################# key = " + key + " , value = " + value);
    }
}
