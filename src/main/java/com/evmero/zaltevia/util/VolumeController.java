/*
 * Wraps the system AudioManager to step a stream's volume up or down by one, set media and ring
 * volumes directly, and apply an audio configuration. One instance is created lazily through
 * Holder on the first getInstance call. addVolume and subVolume replace its AudioManager with one
 * from the caller's Context and record the new level in currentVolume; the other setters leave
 * that field untouched. Each step is shown in a debug toast and logged under a label from
 * getVolumeTypeDes.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.AudioStreamConfig;

/**
 * 声音控制类：使用AudioManager
 */

public class VolumeController {
    /**
     * log tag
     */
    private final static String TAG = "-音量控制-";
    /**
     * 声音控制类
     */
    private AudioManager audioManager;
    /**
     * 当前声音大小
     */
    private int currentVolume = -1;

    private VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 保持一个单例,无需要使用的时候去部分变量初始化,耗时且无意义
     */
    public static final class Holder {
        /**
         * This is built on the first getInstance() call with the application context, so
         * ZalteViaApplication.mContext must already be set by then.
         */
        private static final VolumeController INSTANCE = new VolumeController(ZalteViaApplication.mContext);

        private Holder() {
        }
    }

    public static VolumeController getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 增加同声音大小
     */
    public void addVolume(Context context, int stream) {
        // Replaces the field's AudioManager with one from the given context, and later calls on
        // this instance use it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);  // 获取系统最大音量
        currentVolume = audioManager.getStreamVolume(stream);                // 获取当前值
        currentVolume++;
        // Clamps at the stream maximum: at 15 of 15, the increment gives 16, which is set back to
        // 15.
        if (currentVolume >= max) {
            currentVolume = max;
        }
        ToastUtils.showDebug(getVolumeTypeDes(stream) + " 加: " + currentVolume + "/" + max);

        Logger.t(TAG).i(getVolumeTypeDes(stream) + " 加: " + currentVolume + "/" + max);

        // Flags 0 changes the level without showing the system volume panel or playing a sound.
        audioManager.setStreamVolume(stream, currentVolume, 0);   //设置为当前音量

    }

    /**
     * 获取系统最大多媒体音量
     */
    public int getMaxMediaVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取最大音量
     */
    public int getMaxVolume(int audioType) {
        return audioManager.getStreamMaxVolume(audioType);
    }

    /**
     * 减少同声音大小
     */
    public void subVolume(Context context, int stream) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(stream);  // 获取系统最大音量
        currentVolume = audioManager.getStreamVolume(stream);                // 获取当前值
        currentVolume--;
        // Clamps at zero, so a stream already at 0 stays at 0 instead of going to -1.
        if (currentVolume <= 0) {
            currentVolume = 0;
        }
        ToastUtils.showDebug(getVolumeTypeDes(stream) + " 减: " + currentVolume + "/" + max);
        Logger.t(TAG).i(getVolumeTypeDes(stream) + " 减: " + currentVolume + "/" + max);


        //设置为当前音量
        audioManager.setStreamVolume(stream, currentVolume, 0);

    }


    /**
     * 设置视频播放的音量大小
     */
    public void setMediaVolume(int index) {
        //获得最大音量
        int streamMaxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_MUSIC);
        // index is passed straight to STREAM_MUSIC with flags 0, so no system volume panel
        // appears.
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                index,
                0);
    }

    /**
     * 设置振铃的播放的音量大小
     */
    public void setRingerVolume(int index) {
        //获得最大音量
        int streamMaxVolume = audioManager.getStreamMaxVolume(audioManager.STREAM_RING);
        // Same as setMediaVolume, but for STREAM_RING.
        audioManager.setStreamVolume(
                AudioManager.STREAM_RING,
                index,
                0);
    }

    public void setVolumeShaper(Context context, float volumeScale) {
        // Below Android O the method returns without changing anything.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
           return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // 1. 构建音频属性
       AudioAttributes  attributes  = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();


        // 2. 构建并应用配置
        AudioStreamConfig.applyConfig(AudioStreamConfig.buildConfig(AudioStreamConfig.defaultConfig()));
    }



    /**
     * 获取音量类型的描述
     */
    private String getVolumeTypeDes(int stream) {
        // Labels for the toast and log text. A stream value not listed here gets the generic
        // label.
        switch (stream) {
            case AudioManager.STREAM_ALARM: {
                return "警报音量";
            }
            case AudioManager.STREAM_MUSIC: {
                return "音乐音量";
            }
            case AudioManager.STREAM_RING: {
                return "铃声音量";
            }
            case AudioManager.STREAM_SYSTEM: {
                return "系统音量";
            }
            case AudioManager.STREAM_VOICE_CALL: {
                return "通话音量";
            }
            case AudioManager.STREAM_NOTIFICATION: {
                return "通知音量";
            }
            default:
                return "其他音量";
        }
    }
}
