/*
 * Records microphone audio into an Opus file and, on stop, decodes it into a PCM file for the
 * caller. The single instance fixes its file paths under the AIQA directory when first built.
 * startRecording checks the record permission and runs one OpusRecorderTask on a new thread.
 * stopRecoding stops that task, then hands the Opus file to Opus2PcmManager and relays its success
 * or failure to the given listener.
 */
package com.evmero.zaltevia.activity.ai.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.FileUtilQ;

import vip.inode.demo.opusaudiodemo.utils.OpusRecorderTask;

/**
 * 按住mic录音转pcm 管理器
 */
public class PcmRecordingManager {

    private final static String TAG = "-PCM录音管理器-";
    private String recorderFilePath = "";
    private String recorderPcmFilePath = "";
    private String recorderDecodedPcmFilePath = "";
    private AudioManager audioManager;
    private Context context;
    //录音器
    private OpusRecorderTask opusRecorderTask = null;

    public static PcmRecordingManager getInstance() {
        return InnerHolder.INSTANCE;
    }

    private PcmRecordingManager() {
        // ZalteViaApplication.instance must be set before the first getInstance().
        this.context = ZalteViaApplication.instance.getApplicationContext();
        // File names are appended directly to the returned directory path, with no separator
        // added.
        String aiqaPath = new FileUtilQ(context).getAIQAPath();
        this.recorderFilePath = aiqaPath + "recorder.ops";
        this.recorderPcmFilePath = aiqaPath + "recorder.pcm";
        this.recorderDecodedPcmFilePath = aiqaPath + "recorderDecoded.pcm";

    }


    private static class InnerHolder {
        private final static PcmRecordingManager INSTANCE = new PcmRecordingManager();
    }


    /**
     * 开始录音
     */
    public void startRecording(Activity activity) {
        // On Android 6.0 and later, a denied RECORD_AUDIO permission triggers a request for three
        // permissions with code 2321, and the call returns without recording. The caller must call
        // again after the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                String[] permissions = {Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                activity.requestPermissions(permissions, 2321);
                return;
            }
        }
        // Only one recorder runs at a time; a second start is logged and ignored until
        // stopRecoding clears the task.
        if (opusRecorderTask != null) {
            Logger.t(TAG).e("-startRecording-: | 播放异常");
            return;
        }
        opusRecorderTask = new OpusRecorderTask(recorderFilePath, recorderPcmFilePath);
        // The task runs on its own plain thread, not on a pool.
        new Thread(opusRecorderTask).start();
    }


    /**
     * 停止录音
     */
    public void stopRecoding(OnPcmRecodingListener listener) {
        // Clearing the reference is what allows the next startRecording to create a new task.
        if (opusRecorderTask != null) {
            opusRecorderTask.stop();
            opusRecorderTask = null;
        }
        // Without a listener the recording is stopped but never decoded.
        if (listener == null) return;
        // Decoding begins 300 ms after the stop, posted on the main looper, so init and decodeOpus
        // run on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // init deletes and recreates recorder.pcm, the same path given to OpusRecorderTask, so
            // anything the task wrote there is replaced by the decoded output.
            Opus2PcmManager.getInstance().init(recorderFilePath, recorderPcmFilePath, new Opus2PcmManager.OnOpusDecode2PcmListener() {
                @Override
                public void onDecodeComplete(String filePcmPath) {
                    Logger.t(TAG).e("-TAG-: | 解码成功：" + filePcmPath);
                    listener.onRecordingComplete(filePcmPath);
                }

                @Override
                public void onDecodeFailed(String filePcmPath) {
                    Logger.t(TAG).e("-TAG-: | 解码失败：" + filePcmPath);
                    listener.onRecordingFailed(filePcmPath);
                }
            });
            // Must follow init, which set the paths and listener this decode uses.
            Opus2PcmManager.getInstance().decodeOpus();
        }, 300);
    }


    public interface OnPcmRecodingListener {
        void onRecordingComplete(String filePcmPath);

        void onRecordingFailed(String filePcmPath);
    }


}
