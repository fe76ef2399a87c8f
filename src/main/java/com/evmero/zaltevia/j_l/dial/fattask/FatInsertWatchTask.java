/*
 * Wraps one WatchManager.createWatchFile call as a chainable step. Set the progress listener and
 * the next task before startTest, because the anonymous listener reads these fields as each
 * library callback arrives. A hook that is still null is skipped.
 */
package com.evmero.zaltevia.j_l.dial.fattask;

import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;

import jldial.JLDialTransferHelper.JLDialProgressListener;

/** Installs a dial file on the JieLi watch; progress goes to the progress listener, the result (code 0 = done) to the next task. */
public class FatInsertWatchTask {
    public static final class TaskError {
        public final int code;
        public final String msg;

        TaskError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    public interface INextTask {
        void next(TaskError error);
    }

    private final WatchManager manager;
    private final String path;
    private JLDialProgressListener progressListener;
    private INextTask nextTask;

    public FatInsertWatchTask(WatchManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    public void setProgressListener(JLDialProgressListener listener) {
        progressListener = listener;
    }

    public void setINextTask(INextTask task) {
        nextTask = task;
    }

    public void startTest() {
        // The false flag is passed straight to the library. Progress and the final result arrive
        // later through this listener, not from startTest itself.
        manager.createWatchFile(path, false, new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
                if (progressListener != null) progressListener.onJLDialTransferProgress(0);
            }

            @Override
            public void onProgress(float progress) {
                // The library's float progress is truncated toward zero, so 99.9 is reported as
                // 99.
                if (progressListener != null) progressListener.onJLDialTransferProgress((int) progress);
            }

            @Override
            public void onStop(int result) {
                // A non-zero library result becomes the error code, with a message naming the file
                // path. The next task is also called on success, with code 0 and "ok".
                if (nextTask != null) nextTask.next(new TaskError(result, result == 0 ? "ok" : "insert " + path + " failed: " + result));
            }
        });
    }
}
