/*
 * Records raw microphone audio into a file through one shared instance, by default at 44100 Hz,
 * mono, 16-bit, and converts such files to WAV. startRecording checks state and permission, builds
 * an AudioRecord and gives it, with the target file, to a RecordTask. That task's background loop
 * copies mic buffers into the file, guided by the volatile isRecording and isPaused flags that
 * other threads set. When the loop ends, the task closes the file, stops and releases the
 * AudioRecord and reports the path to the listeners. The static convertPcmToWave is separate: it
 * puts a 44-byte header in front of a finished PCM file.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.util.Log;

import com.evmero.zaltevia.ZalteViaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;

public class PcmRecorder {

    private static final String TAG = "PcmRecorder";
    private static final int DEFAULT_SAMPLE_RATE = 44100;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;


    /**
     * Written on the caller's thread and read in the task loop, hence volatile; neither start nor
     * stop clears isPaused, so a recording started while it is still true writes nothing until
     * resumeRecording.
     */
    private volatile boolean isRecording = false;
    private volatile boolean isPaused = false;

    private AudioRecord audioRecord;
    private File outputFile;
    /**
     * A plain list without locking that is iterated on the task's thread, in notifyStop and error
     * reports, as well as on the caller's thread.
     */
    private final List<RecorderListener> listeners = new ArrayList<>();
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private int channelConfig = DEFAULT_CHANNEL_CONFIG;
    private int audioFormat = DEFAULT_AUDIO_FORMAT;
    /**
     * Application context read once, when the single instance is created, so
     * ZalteViaApplication.instance must be set before the first getInstance call.
     */
    private Context context = ZalteViaApplication.instance.getApplicationContext();
    private RecordTask recordTask;

    public interface RecorderListener {
        void onStart();

        void onStop(String filePath);

        void onError(String message);

        void onPause();

        void onResume();
    }

    /**
     * Private so that getInstance is the only way in; the holder class creates the instance on
     * first use.
     */
    private PcmRecorder() {
        setAudioConfig(sampleRate, channelConfig, audioFormat);
    }

    public static PcmRecorder getInstance() {
        return InnerHolder.getPcmRecorder();
    }

    public void addListener(RecorderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RecorderListener listener) {
        listeners.remove(listener);
    }

    /**
     * Takes effect at the next startRecording; an AudioRecord already running keeps the values it
     * was built with.
     */
    public void setAudioConfig(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public boolean startRecording(File outputFile) {
        if (isRecording) {
            notifyError("Recording is already in progress");
            return false;
        }

        if (!checkPermission()) {
            notifyError("Record audio permission denied");
            return false;
        }

        if (!outputFile.getParentFile().exists()) {
            outputFile.getParentFile().mkdirs();
        }
        this.outputFile = outputFile;

        // This minimum size, which depends on the device, is also the size of each read in
        // RecordTask.
        int bufferSize = AudioRecord.getMinBufferSize(
                sampleRate, channelConfig, audioFormat);

        if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            notifyError("Invalid audio parameters");
            return false;
        }

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    sampleRate,
                    channelConfig,
                    audioFormat,
                    bufferSize
            );
        } catch (IllegalArgumentException e) {
            notifyError("AudioRecord initialization failed: " + e.getMessage());
            return false;
        }

        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            notifyError("AudioRecord initialization failed");
            return false;
        }

        // isRecording is set before execute so that the loop sees true on its first check;
        // execute() uses AsyncTask's shared serial executor, so a task started right after a stop
        // waits until the previous task has finished closing.
        isRecording = true;
        recordTask = new RecordTask(this, bufferSize);
        recordTask.execute();
        // onStart fires once the task is queued, before any audio has been read.
        notifyStart();
        return true;
    }

    /**
     * Clearing the flag ends the loop after the current read returns; cancel(true) also interrupts
     * the task thread, which makes a paused loop's sleep throw, so stopping while paused reports
     * onError before onStop.
     */
    public void stopRecording() {
        isRecording = false;
        if (recordTask != null) {
            recordTask.cancel(true);
        }
    }

    /**
     * Only the flag and the listeners change: the AudioRecord is not stopped, and the loop simply
     * stops reading from it until resumed. Neither method checks whether a recording is running.
     */
    public void pauseRecording() {
        isPaused = true;
        notifyPause();
    }

    public void resumeRecording() {
        isPaused = false;
        notifyResume();
    }


    public static class InnerHolder {
        public static PcmRecorder getPcmRecorder() {
            return InnerHolder.INSTANCE;
        }

        private static final PcmRecorder INSTANCE = new PcmRecorder();

        private InnerHolder() {

        }
    }

    /**
     * One recording session: the constructor takes the recorder's current AudioRecord and output
     * file, doInBackground streams audio into the file, and closeResources runs after the loop
     * whether it ended normally or by a caught error.
     */
    public static class RecordTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<PcmRecorder> recorderRef;
        private final int bufferSize;
        private FileOutputStream fos;
        /**
         * The AudioRecord and file of the start that made this task, so that a later start does
         * not hand its own to this task.
         */
        private final AudioRecord audioRecord;
        private final File outputFile;

        public RecordTask(PcmRecorder recorder, int bufferSize) {
            this.recorderRef = new WeakReference<>(recorder);
            this.bufferSize = bufferSize;
            this.audioRecord = recorder.audioRecord;
            this.outputFile = recorder.outputFile;
        }

        @Override
        public Void doInBackground(Void... voids) {
            PcmRecorder recorder = recorderRef.get();
            if (recorder == null || audioRecord == null) return null;

            try {
                fos = new FileOutputStream(outputFile);
                byte[] buffer = new byte[bufferSize];
                audioRecord.startRecording();

                // While paused, the loop checks the flag every 50 ms without reading.
                while (recorder.isRecording && !isCancelled()) {
                    if (recorder.isPaused) {
                        Thread.sleep(50);
                        continue;
                    }

                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // Only positive counts are written; read() returns negative error codes, which
                    // are skipped, and the loop goes on.
                    if (read > 0) {
                        fos.write(buffer, 0, read);
                    }
                }
            } catch (IOException | InterruptedException e) {
                recorder.notifyError("Recording error: " + e.getMessage());
                Log.e(TAG, "Recording error", e);
            } finally {
                // Runs after a normal end and after caught errors alike, so onStop follows any
                // onError reported here.
                closeResources(recorder);

            }

            return null;
        }

        private void closeResources(PcmRecorder recorder) {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "File close error", e);
            }

            audioRecord.stop();
            audioRecord.release();
            // A start made since then owns the fields; only this task's own are cleared.
            if (recorder.audioRecord == audioRecord) {
                recorder.audioRecord = null;
                recorder.isRecording = false;
            }
            // onStop is sent even when the loop ended by an error, with the path of whatever was
            // written.
            if (outputFile != null) {
                recorder.notifyStop(outputFile.getAbsolutePath());
            }
        }

    }

    /**
     * 将 PCM 转换为 WAV
     *
     * @param pcmFile       原始 PCM 文件
     * @param wavFile       目标 WAV 文件
     * @param sampleRate    采样率（如 44100）
     * @param channelCount  声道数（1=单声道，2=立体声）
     * @param bitsPerSample 采样位深（如 16）
     */
    public static void convertPcmToWave(File pcmFile, File wavFile, int sampleRate, int channelCount, int bitsPerSample) {
        // The header takes its data size from pcmFile.length() before the copy, so the PCM file
        // must be complete and unchanged while this runs; an IOException is only logged and can
        // leave a partial wavFile behind.
        try (FileInputStream fis = new FileInputStream(pcmFile);
             FileOutputStream fos = new FileOutputStream(wavFile)) {

            // 计算 WAV 头信息
            long pcmSize = pcmFile.length();
            byte[] wavHeader = createWavHeader(pcmSize, sampleRate, channelCount, bitsPerSample);

            // 写入 WAV 头
            fos.write(wavHeader);

            // 直接复制 PCM 数据
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }

        } catch (IOException e) {
            Log.e(TAG, "PCM 转 WAV 失败: " + e.getMessage());
        }
    }

    /**
     * 创建 44 字节的 WAV 头
     */
    private static byte[] createWavHeader(long pcmSize, long sampleRate, int channelCount, int bitsPerSample) {
        // With the recorder's defaults this is 44100 * 1 * 16 / 8 = 88200 bytes per second, and
        // the frame size written below is 1 * 16 / 8 = 2 bytes.
        long byteRate = sampleRate * channelCount * bitsPerSample / 8;

        ByteBuffer header = ByteBuffer.allocate(44);
        header.order(ByteOrder.LITTLE_ENDIAN);

        // "RIFF"
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII));
        // 36 is the 44-byte header minus the 8 bytes of the RIFF tag and this size field, so 1000
        // bytes of PCM give 1036.
        header.putInt((int) (36 + pcmSize)); // 文件总长度 - 8 字节

        // "WAVE"
        header.put("WAVE".getBytes(StandardCharsets.US_ASCII));

        // "fmt "
        header.put("fmt ".getBytes(StandardCharsets.US_ASCII));
        header.putInt(16); // 子块长度 (16 字节)

        // 音频格式 (1 = PCM)
        header.putShort((short) 1);

        // 声道数
        header.putShort((short) channelCount);

        // 采样率
        header.putInt((int) sampleRate);

        // 码率 (sampleRate * channelCount * bitsPerSample / 8)
        header.putInt((int) byteRate);

        // 每帧字节数 (channelCount * bitsPerSample / 8)
        header.putShort((short) (channelCount * bitsPerSample / 8));

        // 采样位深
        header.putShort((short) bitsPerSample);

        // "data"
        header.put("data".getBytes(StandardCharsets.US_ASCII));

        // PCM 数据长度
        header.putInt((int) pcmSize);

        return header.array();
    }

    // ----------------- 工具方法 -----------------

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Listeners are called in the order they were added, on whichever thread raised the event.
     */
    private void notifyStart() {
        for (RecorderListener listener : listeners) {
            listener.onStart();
        }
    }

    private void notifyStop(String path) {
        for (RecorderListener listener : listeners) {
            listener.onStop(path);
        }
    }

    private void notifyError(String msg) {
        for (RecorderListener listener : listeners) {
            listener.onError(msg);
        }
    }

    private void notifyPause() {
        for (RecorderListener listener : listeners) {
            listener.onPause();
        }
    }

    private void notifyResume() {
        for (RecorderListener listener : listeners) {
            listener.onResume();
        }
    }


}
