/*
 * Holds a SharedPreferences editor. CommitTask runs commit() on whichever thread executes it and
 * logs any exception instead of throwing it, so a failed write does not stop that thread.
 */
package prefs;

import android.content.SharedPreferences;

import monitor.AppLog;

public final class AsyncPrefs {

    public final class CommitTask implements Runnable {

        public final SharedPreferences.Editor editor;

        public CommitTask(final SharedPreferences.Editor editor) {

            this.editor = editor;
        }

        @Override
        public final void run() {

            try {
                editor.
                        commit();
            } catch (final Exception e) {
                AppLog.
                        logger.
                        error("RMonitor_common_AsyncSPEditor", e);
            }
        }
    }

    public final SharedPreferences.Editor editor;

    public AsyncPrefs(final SharedPreferences.Editor editor) {

        this.editor = editor;
    }
}
