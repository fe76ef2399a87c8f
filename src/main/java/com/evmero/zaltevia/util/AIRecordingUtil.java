/*
 * Records microphone audio into one fixed file per mode, question-answer or dial, with static
 * helpers that build those paths, check or delete the files and broadcast start and stop requests
 * inside the app. One shared instance owns the MediaRecorder. startRecording checks the
 * permission, deletes the old file, releases any running recorder through stopRecording, then
 * configures a new recorder and starts it. stopRecording releases the recorder and returns the
 * path only when stopping worked and the file exists. From API level Q the recorder and mode paths
 * use OGG with Opus and an .opus name; below it they use 3GP with AMR-NB and .3gp.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;

import java.io.File;
import java.io.IOException;

import app.logging.StringFormatter;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * AI功能录音工具类
 */
public class AIRecordingUtil {

    private static final String TAG = "-AI功能- =录音管理=";

    /**
     * Extra key carried by both broadcast intents. True selects the question-answer file and false
     * the dial file.
     */
    public static final String KEY_IS_QA = "IS_QA";
    public static final String ACTION_START_RECORDING = "ACTION_START_RECORDING";
    public static final String ACTION_STOP_RECORDING = "ACTION_STOP_RECORDING";

    public static final String AI_QA_FILE_NAME = "ai_question_answer.3gp";
    public static final String AI_QA_FILE_NAME_OPUS = "ai_question_answer.opus";
    public static final String AI_DIAL_FILE_NAME = "ai_dial.3gp";
    public static final String AI_DIAL_FILE_NAME_OPUS = "ai_dial.opus";

    /**
     * Shared recorder, null when idle. initMediaRecorder sets it and stopRecording clears it after
     * release, so a non-null value means a recorder may still be active.
     */
    MediaRecorder mediaRecorder;

    private AIRecordingUtil() {}

    /**
     * Returns the one instance held by ClassHolder, created when ClassHolder is first initialized.
     */
    public static AIRecordingUtil getInstance() {
        return AIRecordingUtil.ClassHolder.getInstance16();
    }

    /**
     * prepare must come after the output file is set in initMediaRecorder. An IOException from
     * prepare is printed and start is skipped, leaving the recorder unstarted.
     */
    private void audioRecorderStart(boolean isQa) {
        // 设置音频源、输出格式、输出文件路径等参数
        initMediaRecorder(isQa);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 初始化录音类
    private void initMediaRecorder(boolean isQa) {
        // 实例化媒体录音器
        if (mediaRecorder == null) {
            // Source, format and encoder are set only when a new recorder is created, in the order
            // MediaRecorder requires: audio source, then output format, then encoder. A recorder
            // kept from before keeps its earlier settings.
            try {
                mediaRecorder = new MediaRecorder();
                // 设置音频源为麦克风
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // On Q and above OGG/Opus is used instead. The file name below uses the same SDK
                // check, so the extension matches the container.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
                } else {
                    // 设置输出格式为 3GP 格式
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    // 设置音频编码格式
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                }
            } catch (Exception e) {
                // A failure here is only printed, and execution goes on to the output path below.
                e.printStackTrace();
            }
        }
        // 设置输出文件路径
        String filePath;
        // The mode picks the directory and base name. The directory is created if missing, and any
        // old file at the target is deleted so the new recording replaces it.
        if (isQa) {
            //qa录音
            String outputPath = new FileUtilQ(ZalteViaApplication.instance).getAIQAPath(); // 获取音频输出路径
            File rootDirectoryFile = new File(outputPath);
            if (!rootDirectoryFile.exists()) {
                rootDirectoryFile.mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filePath = StringFormatter.joinPath(outputPath, AI_QA_FILE_NAME_OPUS);
            } else {
                filePath = StringFormatter.joinPath(outputPath, AI_QA_FILE_NAME);
            }
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                //存在删除
                file.delete();
            }
        } else {
            //表盘录音
            String outputPath = new FileUtilQ(ZalteViaApplication.instance).getAIDrawPath();
            File rootDirectoryFile = new File(outputPath);
            if (!rootDirectoryFile.exists()) {
                rootDirectoryFile.mkdirs();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filePath = StringFormatter.joinPath(outputPath, AI_DIAL_FILE_NAME_OPUS);
            } else {
                filePath = StringFormatter.joinPath(outputPath, AI_DIAL_FILE_NAME);
            }
            File file = new File(filePath);
            if (file.isFile() && file.exists()) {
                //存在删除
                file.delete();
            }
        }
        // 设置输出文件路径
        mediaRecorder.setOutputFile(filePath);
    }

    /**
     * Names for PCM and WAV variants of the question-answer file. This class only builds and
     * checks their paths and never records to them.
     */
    public static final String AI_QA_FILE_NAME_PCM = "ai_question_answer.pcm";
    public static final String AI_QA_FILE_NAME_WAV = "ai_question_answer.wav";
    /**
     * qa录音文件路径
     */
    public static String getAIQAFilePath() {
        // Unlike the instance methods, these static getters take the directory from
        // ZalteViaApplication.hbFilePath. They add the file name by plain concatenation rather
        // than joinPath, with the same SDK rule for the name.
        String outputPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q?
                ZalteViaApplication.hbFilePath.getAIQAPath() + AI_QA_FILE_NAME_OPUS
                : ZalteViaApplication.hbFilePath.getAIQAPath() + AI_QA_FILE_NAME;
        return outputPath;
    }

    public static String getAIQAPCMFilePath() {
        String outputPath = ZalteViaApplication.hbFilePath.getAIQAPath()
                + AI_QA_FILE_NAME_PCM;
        return outputPath;
    }

    public static String getAIQAWAVFilePath() {
        String outputPath = ZalteViaApplication.hbFilePath.getAIQAPath()
                + AI_QA_FILE_NAME_WAV;
        return outputPath;
    }

    /**
     * qa录音file是否存在
     */
    public static boolean isAIQARecordFileExists() {
        File file = new File(getAIQAFilePath());
        // Logs the path at error level on every call. The result needs the path to exist and be a
        // regular file, so a directory there counts as missing.
        Logger.t(TAG).e("录音文件路径: " + getAIQAFilePath());
        return (file.exists() && file.isFile());
    }

    public static boolean isAIQARecordPCMFileExists() {
        File file = new File(getAIQAPCMFilePath());
        Logger.t(TAG).e("录音文件路径: " + file.getAbsolutePath());
        return (file.exists() && file.isFile());
    }

    public static boolean isAIQARecordWAVFileExists() {
        File file = new File(getAIQAWAVFilePath());
        Logger.t(TAG).e("录音文件路径: " + file.getAbsolutePath());
        return (file.exists() && file.isFile());
    }

    /**
     * 表盘录音文件路径
     */
    public static String getAIDrawFilePath() {
        String outputPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                ZalteViaApplication.hbFilePath.getAIDrawPath()
                + AI_DIAL_FILE_NAME_OPUS : ZalteViaApplication.hbFilePath.getAIDrawPath()
                + AI_DIAL_FILE_NAME;
        return outputPath;
    }

    /**
     * 表盘录音file是否存在
     */
    public static boolean isAIDrawRecordFileExists() {
        File file = new File(getAIDrawFilePath());
        return (file.exists() && file.isFile());
    }

    /**
     * Deletes only the question-answer recording and ignores whether the delete worked. A missing
     * file is a no-op.
     */
    public static void deleteAIQAFile() {
        File file = new File(getAIQAFilePath());
        if (file.isFile() && file.exists()) {
            file.delete();
        }
    }

    /**
     * 发送开始录音的action
     */
    public static void sendStartRecordingAction(boolean isQa) {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // see the intent.
        Intent intent = new Intent(ACTION_START_RECORDING);
        intent.putExtra(KEY_IS_QA, isQa);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    /**
     * 发送结束录音的action
     */
    public static void sendStopRecordingAction(boolean isQa) {
        Intent intent = new Intent(ACTION_STOP_RECORDING);
        intent.putExtra(KEY_IS_QA, isQa);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    // 获取录音文件路径
    public String getFilePath(boolean isQa) {
        // Builds the same path as startRecording without touching the recorder. It returns the
        // path when the file exists, otherwise null.
        String localVideoPath;
        if (isQa) {
            localVideoPath = new FileUtilQ(ZalteViaApplication.mContext).getAIQAPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                localVideoPath = StringFormatter.joinPath(localVideoPath, AI_QA_FILE_NAME_OPUS);
            } else {
                localVideoPath = StringFormatter.joinPath(localVideoPath, AI_QA_FILE_NAME);
            }
        } else {
            localVideoPath = new FileUtilQ(ZalteViaApplication.mContext).getAIDrawPath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                localVideoPath = StringFormatter.joinPath(localVideoPath, AI_DIAL_FILE_NAME_OPUS);
            } else {
                localVideoPath = StringFormatter.joinPath(localVideoPath, AI_DIAL_FILE_NAME);
            }
        }
        File file = new File(localVideoPath);
        if (file.exists()) {
            Logger.t(TAG).e("-stopRecording-: 录音完成，文件路径 = " + file.getAbsolutePath());
            return localVideoPath;
        } else {
            // 文件不存在
            Logger.t(TAG).e("-stopRecording-: 录音失败，文件不存在 = " + file.getAbsolutePath());
            return null;
        }
    }

    // 开始录音
    public void startRecording(Context context, boolean isQa) {
        // Without RECORD_AUDIO granted it only logs and returns, leaving any current recording
        // running.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // 没有录音权限
            Logger.t(TAG).e("开始录音: 没有录音权限，请先开启录音权限");
        } else {
            String localVideoPath;
            if (isQa) {
                localVideoPath = new FileUtilQ(context).getAIQAPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_QA_FILE_NAME_OPUS);
                } else {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_QA_FILE_NAME);
                }
            } else {
                localVideoPath = new FileUtilQ(context).getAIDrawPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_DIAL_FILE_NAME_OPUS);
                } else {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_DIAL_FILE_NAME);
                }
            }
            File file = new File(localVideoPath);
            if (file.exists()) {
                // 文件存在则删除
                file.delete();
            }
            // stopRecording always leaves mediaRecorder null, so audioRecorderStart creates and
            // fully configures a fresh recorder. The path stopRecording returns is ignored here.
            stopRecording(context, isQa);
            audioRecorderStart(isQa);
        }
    }

    // 停止录音并获取录音文件路径
    public String stopRecording(Context context, boolean isQa) {
        // With no recorder there is nothing to stop, and the result is null.
        if (mediaRecorder != null) {
            boolean stopped = true;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when stop follows start too closely. That case is recorded in
                // stopped.
                mediaRecorder.stop();
            } catch (Exception e) {
                stopped = false;
                e.printStackTrace();
            }
            // Reset, release and clearing the field run whether or not stop succeeded, so the next
            // start always gets a new recorder.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            String localVideoPath;
            if (isQa) {
                localVideoPath = new FileUtilQ(context).getAIQAPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_QA_FILE_NAME_OPUS);
                } else {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_QA_FILE_NAME);
                }
            } else {
                localVideoPath = new FileUtilQ(context).getAIDrawPath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_DIAL_FILE_NAME_OPUS);
                } else {
                    localVideoPath = StringFormatter.joinPath(localVideoPath, AI_DIAL_FILE_NAME);
                }
            }
            File file = new File(localVideoPath);
            // A failed stop deletes the partial file and returns null. A successful stop returns
            // the path only if the file exists.
            if (!stopped) {
                file.delete();
            } else if (file.exists()) {
                Logger.t(TAG).e("-stopRecording-: 录音完成，文件路径 = " + file.getAbsolutePath());
                return localVideoPath;
            } else {
                // 文件不存在
                Logger.t(TAG).e("-stopRecording-: 录音失败，文件不存在 = " + file.getAbsolutePath());
            }
        }
        return null;
    }

    /**
     * Holder idiom: the JVM initializes ClassHolder, and so INSTANCE, once and thread-safely on
     * first access through getInstance16.
     */
    public static final class ClassHolder {

        @SuppressLint("StaticFieldLeak")
        private static final AIRecordingUtil INSTANCE = new AIRecordingUtil();

        private ClassHolder() {}

        public static AIRecordingUtil getInstance16() {
            return ClassHolder.INSTANCE;
        }

    }
}
