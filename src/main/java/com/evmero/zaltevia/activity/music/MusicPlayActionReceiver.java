/*
 * Logs media button presses for play and pause. For MEDIA_BUTTON broadcasts it reads the KeyEvent
 * extra and logs only on key release, for KEYCODE_MEDIA_PLAY or KEYCODE_MEDIA_PAUSE; every other
 * key, action or intent is ignored.
 */
package com.evmero.zaltevia.activity.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.orhanobut.logger.Logger;

public class MusicPlayActionReceiver
  extends BroadcastReceiver
{
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.intent.action.MEDIA_BUTTON"))
    {
      KeyEvent keyEvent = (KeyEvent)intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
      // Down events are skipped, so each press is logged once.
      if ((keyEvent != null) && (keyEvent.getAction() == KeyEvent.ACTION_UP))
      {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) {
          Logger.t("MusicPlayActionReceiver").e("监控音乐播放器 -----------> 播放开始");
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) {
          Logger.t("MusicPlayActionReceiver").e("监控音乐播放器 -----------> 播放暂停");
        }
      }
    }
  }
}
