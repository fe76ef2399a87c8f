/*
 * When run, this clears the current account's local database data; the unregister flow starts it
 * on its own thread.
 */
package settings.listeners;

import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class ClearAccountDataTask implements Runnable {
    @Override public void run() { SqlHelperUtil.getInstance(); SqlHelperUtil.clearAllDataCurrentAccount(); }
}
