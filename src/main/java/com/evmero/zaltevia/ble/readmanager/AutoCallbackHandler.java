/*
 * Acts on 20-byte frames the device sends unprompted: media control requests and PTT state
 * changes. handler stores the given Context and dispatches on byte 1. Type 1 fetches the
 * AudioManager and sends a media key down/up pair for play/pause, next or previous. It then pauses
 * each active media session except the first in the system's list. Type 2 relays the PTT state as
 * a local broadcast. lastOnclickTime persists across calls, dropping media commands that arrive
 * within a second of the last accepted one.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.phone.MessageNotifyCollectService;
import com.evmero.zaltevia.util.ConvertHelper;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AutoCallbackHandler {
    private static final String TAG = AutoCallbackHandler.class.getSimpleName();
    /**
     * Wall-clock milliseconds of the last accepted media command. Starting at 0 lets the first
     * command through.
     */
    long lastOnclickTime = 0;
    AudioManager mAudioManager;
    /**
     * Set on each handler call; cancleOtherMeia and sendPttState read it.
     */
    Context mContext;


    private void cancleOtherMeia() {
        // Android throws SecurityException here unless the MessageNotifyCollectService component
        // is an enabled notification listener or the app holds MEDIA_CONTENT_CONTROL.
        // sendMusicKeyEvent catches that exception.
        MediaSessionManager msm = (MediaSessionManager) mContext.getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = msm.getActiveSessions(new ComponentName(mContext, MessageNotifyCollectService.class));
        // The first controller in the list keeps playing. With fewer than two sessions, nothing is
        // paused.
        if (controllers != null && controllers.size() >= 2) {
            for (int i = 1; i < controllers.size(); i++) {
                MediaController controller = controllers.get(i);
                pausenEvent(controller);
            }
        }
    }

    private void musicControl(int[] intarr) {
        // Byte 2 picks the category, and only 1 leads to media actions. Byte 3 picks the action.
        int typeCmd = intarr[2];
        int operateCmd = intarr[3];
        switch (typeCmd) {
            case 1:
                musicOprate(operateCmd);
                break;
        }
    }

    private void musicOprate(int operateCmd) {
        // Debounce: after a command accepted at t=0, one at t=600 ms is dropped and one at t=1200
        // ms passes. Dropped commands do not move lastOnclickTime.
        if (System.currentTimeMillis() - lastOnclickTime < 1000) {
            return;
        }
        switch (operateCmd) {
            case 2:
                Logger.t(TAG).i("播放或暂停");
                sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case 1:
                Logger.t(TAG).i("下一曲");
                sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case 4:
                Logger.t(TAG).i("上一曲");
                sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
        }
        // This is updated even for an unrecognised code, so that code also blocks the next second.
        lastOnclickTime = System.currentTimeMillis();
    }


    private void pausenEvent(MediaController mediaController) {
        // A down event followed by its matching up event makes one complete key press.
        // changeAction copies the event with ACTION_UP.
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime,
                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE, 0);
        mediaController.dispatchMediaButtonEvent(downEvent);
        mediaController.dispatchMediaButtonEvent(KeyEvent.changeAction(downEvent, KeyEvent.ACTION_UP));
    }


    private void sendPttState(byte optionCmd) {
        Intent pttActionIntent = new Intent("ptt_model_state");
//        0x01:开启 0x02:关闭 其他:未知
        if (optionCmd == 1) {
            pttActionIntent.putExtra("state", "open");
        } else if (optionCmd == 2) {
            pttActionIntent.putExtra("state", "close");
        } else {
            pttActionIntent.putExtra("state", "unknow");
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(pttActionIntent);
    }

     public void dispatchAudio(KeyEvent keyEvent){
         // This is a no-op until a type-1 frame has set mAudioManager.
         if (mAudioManager != null)
             mAudioManager.dispatchMediaKeyEvent(keyEvent);
     }
    public void handler(Context context, byte[] autoData) {
        // Short frames are ignored before mContext is replaced.
        if (autoData.length < 20) return;
        mContext = context;
        int[] autoDataInt = ConvertHelper.byte2HexToIntArr(autoData);
        int type = autoDataInt[1];
        switch (type) {
            case 1:
                mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                // Exceptions from media handling are printed and swallowed, so they never leave
                // handler.
                try {
                    musicControl(autoDataInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                // The PTT state comes from raw byte 3, so only exact values 1 and 2 are
                // recognised.
                sendPttState(autoData[3]);
                break;
        }
    }
    public boolean sendMusicKeyEvent(int keyCode) {
        boolean result = false;
        Long eventTime = SystemClock.uptimeMillis();
        KeyEvent keyEvent = new KeyEvent(eventTime,
                eventTime,
                KeyEvent.ACTION_DOWN,
                keyCode,
                0);
        // Down then up is sent through AudioManager, which delivers it as one media button press.
        dispatchAudio(keyEvent);
        dispatchAudio(KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP));
        try {
            // 暂停其余活动的媒体会话
            cancleOtherMeia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
