/*
 * Serves as the shared PCM recorder. open prepares an empty output file with a buffered append
 * stream and stores the decode callback. start submits an IndexedRunnable carrying this instance
 * to the thread pool, and the runnable's first argument depends on whether the chip is JieLi. All
 * state lives in public fields of the single Holder instance.
 */
package ai.recording.handler;

import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.dispatch.IndexedRunnable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * PCM音频录制与解码器
 * 通过 Holder 提供共享实例，保存PCM音频数据到文件，并通过回调通知解码结果。
 */
public final class PcmRecorder {

    public DecodeCallback listener;
    public BufferedOutputStream outputStream;
    public String tag;
    public String filePath;
    public boolean done;

    /**
     * 开始录音
     * 在线程池中执行音频采集任务
     */
    public void start() {
        HBThreadPools.getInstance().execute(new IndexedRunnable(
                BleChipPlatform.isJieLi() ? 40 : 80,
                5,
                this
        ));
    }

    /**
     * 打开录音输出文件
     *
     * @param pcmFilePath    PCM文件输出路径
     * @param listener       录音解码结果回调接口
     */
    public void open(String tag, String pcmFilePath, DecodeCallback listener) {
        this.listener = listener;
        this.tag = tag;
        this.filePath = pcmFilePath;
        // 创建输出目录
        File recordingFile = new File(this.filePath);
        // The path must name a parent directory. getParent() returns null for a bare file name,
        // and new File(null) throws NullPointerException.
        File parentDir = new File(recordingFile.getParent());
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // 删除已存在的文件
        if (recordingFile.exists()) {
            recordingFile.delete();
        }
        // 初始化输出流
        done = false;
        try {
            recordingFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(recordingFile, true);
            outputStream = new BufferedOutputStream(fos);
        } catch (IOException e) {
            // An IO failure is rethrown unchecked. By then the listener, tag and path have already
            // been replaced.
            throw new RuntimeException(e);
        }
    }

    public static final class Holder {
        public static final PcmRecorder instance = new PcmRecorder();
    }

    public interface DecodeCallback {
        void onDecodeSuccess(String outputFile);

        void onDecodeFailed(String des);
    }
}
