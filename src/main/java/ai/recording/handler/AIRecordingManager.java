/*
 * Keeps the shared recording state for AI Q&A: the current AudioRecorder and two output file paths
 * that are fixed under the app's AIQA directory when Holder loads. stopRecording ends the recorder
 * by clearing its recording flag. If a listener is given, it also posts a DeferredTask carrying
 * this manager and the listener to the main thread, to run 300 ms later.
 */
package ai.recording.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.fragment.AIRecordFragment;
import com.evmero.zaltevia.util.FileUtilQ;

import app.logging.StringFormatter;
import recorder.AudioRecorder;
import tasks.DeferredTask;

/**
 * 录音管理器，提供停止录音的功能，并保存录音文件路径。
 */
public final class AIRecordingManager {

    public String opsPath = "";
    public String pcmPath = "";
    public AudioRecorder recorder = null;

    /**
     * 停止录音并触发录音回调。
     *
     * @param cb 录音回调接口，用于接收录音完成的事件。
     */
    public void stopRecording(final AIRecordFragment.RecordListener cb) {
        // Dropping the reference makes a repeated call skip this block. A listener passed again is
        // still scheduled.
        if (recorder != null) {
            recorder.recording = false;
            this.recorder = null;
        }

        // A null listener still stops the recorder; only the delayed callback is skipped.
        if (cb == null) return;

        // 延迟300毫秒执行回调任务
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredTask(
                22, this, cb
        ), 300L);
    }

    /**
     * 内部单例持有类，实现线程安全的懒加载单例。
     */
    public static final class Holder {
        public static final AIRecordingManager instance;

        static {
            // Paths are fixed once at class load, under the AIQA directory;
            // ZalteViaApplication.instance must be ready by then.
            AIRecordingManager manager = new AIRecordingManager();
            Context applicationContext = ZalteViaApplication.instance.getApplicationContext();
            String aiqaPath = new FileUtilQ(applicationContext).getAIQAPath();
            manager.opsPath = StringFormatter.joinPath(aiqaPath, "recorder.ops");
            manager.pcmPath = StringFormatter.joinPath(aiqaPath, "recorder.pcm");
            instance = manager;
        }
    }

    /**
     * 录音回调的标记接口。
     */
    public interface RecordCallback {
    }
}
