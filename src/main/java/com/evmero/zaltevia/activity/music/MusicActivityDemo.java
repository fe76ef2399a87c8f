/*
 * Reads and drives the device's media playback. initData registers a local receiver that forwards
 * "music_operate" command bytes to a MusicHandler. It then pauses every active media session
 * except the first and pushes that session's description, subtitle, title, music volume percentage
 * and play state to the handler. The MusicControl methods act by sending media key events and
 * music stream steps through audioManager. A separate section lets the user pick a stream with a
 * radio group and step its volume with two buttons; selectStream, the button listeners and
 * applyVolume share streamType, currentVolume and maxVolume. initData creates musicController and
 * both AudioManager fields, so it must run before any other method here.
 */
package com.evmero.zaltevia.activity.music;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.phone.MessageNotifyCollectService;
import com.evmero.zaltevia.util.ToastUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import musiccontrol.MusicControl;
import musicsync.KeyRepeatTask;
import musicsync.MusicHandler;
import musicsync.MusicInfo;

import java.util.Collections;
import java.util.List;

public class MusicActivityDemo extends BaseActivity
  implements MusicControl
{
  /**
   * Passed as the flags argument of setStreamVolume, meaning no flags are set.
   */
  public static final int ZERO = 0;
  @BindView(R.id.btnAdd)
  Button btnAdd;
  @BindView(R.id.btnSub)
  Button btnSub;
  /**
   * Used as the context for the layout inflater and for one getSystemService call.
   */
  public final MusicActivityDemo activity = this;
  /**
   * Both AudioManager fields come from the same "audio" service in initData: this one handles the
   * music stream and key events, and volumeAudioManager handles the stream chosen by the radio
   * group.
   */
  public AudioManager audioManager;
  /**
   * Cached values for streamType, refreshed by each selectStream call; the buttons clamp
   * currentVolume to the range 0 to maxVolume. The initial 15 is replaced by the selectStream(1)
   * call at the end of initData.
   */
  public int currentVolume = 0;
  /**
   * Delay in milliseconds before each KeyRepeatTask posted by sendMediaKey runs.
   */
  public final int keyDelay = 1000;
  public int maxVolume = 15;
  @BindView(R.id.music_ablum)
  EditText mEditAblum;
  @BindView(R.id.music_name)
  EditText mEditName;
  @BindView(R.id.music_singlename)
  EditText mEditSingleName;
  @BindView(R.id.music_voice_level)
  EditText mEditVoiceLevel;
  /**
   * Registered through LocalBroadcastManager, so it only receives broadcasts sent inside this
   * process. It passes the "ble_cmd" byte array unchanged to musicController, which initData
   * creates before registering this receiver.
   */
  public final BroadcastReceiver musicReceiver = new BroadcastReceiver()
  {
    @Override
    public final void onReceive(Context context, Intent intent)
    {
      if (intent.getAction().equals("music_operate"))
      {
        byte[] command = intent.getByteArrayExtra("ble_cmd");
        MusicActivityDemo.this.musicController.sendCommand(command);
      }
    }
  };
  public MusicHandler musicController;
  @BindString(R.string.command_setting_fail)
  String mSettingFail;
  @BindString(R.string.command_setting_success)
  String mSettingSuccess;
  @BindView(R.id.rgVolume)
  RadioGroup rgVolume;
  /**
   * 3 is AudioManager's music stream; initData switches this to 1 through selectStream.
   */
  public int streamType = 3;
  @BindView(R.id.textVolume)
  TextView textVolume;
  @BindView(R.id.textVolumeInfo)
  TextView textVolumeInfo;
  public final String title = "音乐推送Demo";
  public final String tag = "MusicActivityDemo";
  public AudioManager volumeAudioManager;
  
  /**
   * Logs the active media sessions and sends a pause key to every session but the first.
   */
  public final void pauseOtherPlayers()
  {
    MediaSessionManager sessionManager = (MediaSessionManager)getSystemService("media_session");
    List<MediaController> controllers;
    try
    {
      // Throws SecurityException when the app lacks session access for the given component; in
      // that case nothing is paused.
      controllers = sessionManager.getActiveSessions(new ComponentName(this, MessageNotifyCollectService.class));
    }
    catch (SecurityException e)
    {
      Log.w(this.tag, "getActiveSessions failed", e);
      return;
    }
    Logger.t(this.tag).i("found " + controllers.size() + " controllers");
    StringBuffer packages = new StringBuffer();
    for (MediaController controller : controllers)
    {
      String packageName = controller.getPackageName();
      Logger.t(this.tag).i("packageName:" + packageName);
      packages.append(packageName).append("\n");
    }
    Logger.t(this.tag).i("当前的播放器有" + controllers.size() + "个" + "\n" + packages.toString());
    // The first session is only logged as the previous player; the loop below leaves it running.
    if (controllers.size() > 0)
    {
      String packageName = controllers.get(0).getPackageName();
      Logger.t(this.tag).i("上一个播放器为:\n" + packageName);
    }
    else
    {
      Logger.t(this.tag).i("上一个播放器null");
    }
    // Skips index 0. Example: with three sessions, only sessions 1 and 2 receive a pause press.
    for (int i = 0; i < controllers.size(); i++)
    {
      if (i == 0) {
        continue;
      }
      MediaController controller = controllers.get(i);
      Long now = Long.valueOf(SystemClock.uptimeMillis());
      // Action 0 is ACTION_DOWN and key 127 is KEYCODE_MEDIA_PAUSE. changeAction with 1 produces
      // the matching ACTION_UP, so each session sees a complete press.
      KeyEvent event = new KeyEvent(now.longValue(), now.longValue(), 0, 127, 0);
      controller.dispatchMediaButtonEvent(event);
      controller.dispatchMediaButtonEvent(KeyEvent.changeAction(event, 1));
    }
  }
  
  /**
   * Re-reads the max and current volume of the chosen stream and shows them. Types 1 to 5 match
   * AudioManager's system, ring, music, alarm and notification streams; any other type shows
   * "NULL". Example: music at 7 of 15 gives "音乐:7/15" and a textVolume of "7". The radio group
   * only reaches types 1 to 4.
   */
  public final void selectStream(int type)
  {
    this.streamType = type;
    this.maxVolume = this.volumeAudioManager.getStreamMaxVolume(this.streamType);
    this.currentVolume = this.volumeAudioManager.getStreamVolume(this.streamType);
    String info;
    switch (this.streamType)
    {
    case 1: 
      info = "系统:" + this.currentVolume + "/" + this.maxVolume;
      break;
    case 2: 
      info = "铃声:" + this.currentVolume + "/" + this.maxVolume;
      break;
    case 3: 
      info = "音乐:" + this.currentVolume + "/" + this.maxVolume;
      break;
    case 4: 
      info = "闹钟:" + this.currentVolume + "/" + this.maxVolume;
      break;
    case 5: 
      info = "通知:" + this.currentVolume + "/" + this.maxVolume;
      break;
    default: 
      info = "NULL";
    }
    this.textVolume.setText(new StringBuilder("").append(this.currentVolume).toString());
    this.textVolumeInfo.setText(info);
  }
  
  /**
   * Reads the current player's metadata, shows it and passes it on to the music handler.
   */
  public final void updateMusicInfo()
  {
    // Integer percentage, multiplied before dividing so small values are not truncated to 0.
    // Example: 7 of 15 gives 700 / 15 = 46.
    int volume = this.audioManager.getStreamVolume(3) * 100 / this.audioManager.getStreamMaxVolume(3);
    int playState;
    // isMusicActive is true when any app is playing music: 1 means playing and 2 means paused.
    if (this.audioManager.isMusicActive())
    {
      Logger.t(this.tag).i("状态:playing");
      playState = 1;
    }
    else
    {
      Logger.t(this.tag).i("状态:pause");
      playState = 2;
    }
    List<MediaController> controllers;
    try
    {
      controllers = ((MediaSessionManager)getSystemService("media_session")).getActiveSessions(new ComponentName(this, MessageNotifyCollectService.class));
    }
    catch (SecurityException e)
    {
      Log.w(this.tag, "getActiveSessions failed", e);
      // Falls back to an empty list, so the fields and the handler still receive empty strings
      // plus the volume and state.
      controllers = Collections.emptyList();
    }
    String albumName = "";
    String singerName = "";
    String musicName = "";
    // Only the first session's metadata is used; missing metadata, a missing description or a null
    // text leaves "" in place.
    if (controllers.size() > 0)
    {
      MediaMetadata metadata = controllers.get(0).getMetadata();
      if (metadata != null)
      {
        metadata.keySet().iterator();
        MediaDescription description = metadata.getDescription();
        if (description != null)
        {
          // The description fills the album, the subtitle fills the singer and the title fills the
          // song name.
          CharSequence text = description.getDescription();
          albumName = text != null ? text.toString() : "";
          Log.i(this.tag, "getMeiaPackage description.getDescription: " + albumName);
          text = description.getSubtitle();
          singerName = text != null ? text.toString() : "";
          Log.i(this.tag, "getMeiaPackage description.getSubtitle: " + singerName);
          text = description.getTitle();
          musicName = text != null ? text.toString() : "";
          Log.i(this.tag, "getMeiaPackage description.getTitle: " + musicName);
        }
      }
      Logger.t(this.tag).i("当前音乐:\nablumName:" + albumName + "\n" + "singerName:" + singerName + "\n" + "musicName:" + musicName);
    }
    else
    {
      Logger.t(this.tag).i("当前音乐null");
    }
    this.mEditAblum.setText(albumName);
    this.mEditName.setText(musicName);
    this.mEditSingleName.setText(singerName);
    this.mEditVoiceLevel.setText(String.valueOf(volume));
    // The constructor takes singer, song and album in that order, followed by the volume
    // percentage and the play state.
    MusicInfo musicInfo = new MusicInfo(singerName, musicName, albumName, volume, playState);
    this.musicController.updateInfo(musicInfo, "");
  }
  
  @Override
  public final View initVew()
  {
    return LayoutInflater.from(this.activity).inflate(R.layout.activity_music_demo, null);
  }
  
  @Override
  public final void initData()
  {
    initHeadView(this.title);
    // The handler is created before the receiver is registered, so a broadcast that arrives right
    // after registration finds it.
    this.musicController = new MusicHandler(this);
    this.musicController.activity = this;
    LocalBroadcastManager.getInstance(this).registerReceiver(this.musicReceiver, new IntentFilter("music_operate"));
    this.audioManager = ((AudioManager)getSystemService("audio"));
    // Other sessions are paused before updateMusicInfo reads isMusicActive and the first session's
    // metadata.
    pauseOtherPlayers();
    updateMusicInfo();
    this.volumeAudioManager = ((AudioManager)this.activity.getSystemService("audio"));
    // Alarm, music, ring and system map to streams 4, 3, 2 and 1; any other id is ignored.
    this.rgVolume.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public final void onCheckedChanged(RadioGroup group, int checkedId)
      {
        switch (checkedId)
        {
        default: 
          return;
        case R.id.rbAlarm: 
          MusicActivityDemo.this.selectStream(4);
          return;
        case R.id.rbMusic: 
          MusicActivityDemo.this.selectStream(3);
          return;
        case R.id.rbRing: 
          MusicActivityDemo.this.selectStream(2);
          return;
        case R.id.rbSystem: 
          MusicActivityDemo.this.selectStream(1);
          return;
        }
      }
    });
    this.btnAdd.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        // Increments, then caps at maxVolume. Example: at 15 of 15 it stays at 15. applyVolume
        // writes the value, and selectStream then re-reads what the system holds.
        MusicActivityDemo.this.currentVolume += 1;
        if (MusicActivityDemo.this.currentVolume >= MusicActivityDemo.this.maxVolume) {
          MusicActivityDemo.this.currentVolume = MusicActivityDemo.this.maxVolume;
        }
        MusicActivityDemo.applyVolume(MusicActivityDemo.this, MusicActivityDemo.this.currentVolume);
        MusicActivityDemo.this.selectStream(MusicActivityDemo.this.streamType);
      }
    });
    this.btnSub.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View view)
      {
        MusicActivityDemo demo = MusicActivityDemo.this;
        // Decrements, then floors at 0 before writing and re-reading.
        demo.currentVolume -= 1;
        if (MusicActivityDemo.this.currentVolume <= 0) {
          MusicActivityDemo.this.currentVolume = 0;
        }
        MusicActivityDemo.applyVolume(MusicActivityDemo.this, MusicActivityDemo.this.currentVolume);
        MusicActivityDemo.this.selectStream(MusicActivityDemo.this.streamType);
      }
    });
    // Starts on the system stream, so the counters show its volume until another radio button is
    // picked.
    selectStream(1);
  }
  
  @OnClick(R.id.music_playstatus_next)
  public void nextMusic()
  {
    next();
  }
  
  @Override
  public final void next()
  {
    // 87 is KeyEvent.KEYCODE_MEDIA_NEXT; play, pause and previous below use 126, 127 and 88.
    sendMediaKey(87);
  }
  
  @Override
  public final void play()
  {
    sendMediaKey(126);
  }
  
  @Override
  public final void pause()
  {
    sendMediaKey(127);
  }
  
  @Override
  public final void previous()
  {
    sendMediaKey(88);
  }
  
  @Override
  public final void volumeUp()
  {
    // Raises the music stream by one step, with flag 1 showing the system volume UI. This always
    // uses the music stream, whatever streamType is, and the field then shows the result as a
    // percentage.
    this.audioManager.adjustStreamVolume(3, 1, 1);
    int level = this.audioManager.getStreamVolume(3);
    int max = this.audioManager.getStreamMaxVolume(3);
    level = level * 100 / max;
    this.mEditVoiceLevel.setText(String.valueOf(level));
  }
  
  @Override
  public final void volumeDown()
  {
    // Same as volumeUp, but direction -1 lowers the music stream one step.
    this.audioManager.adjustStreamVolume(3, -1, 1);
    int level = this.audioManager.getStreamVolume(3);
    int max = this.audioManager.getStreamMaxVolume(3);
    level = level * 100 / max;
    this.mEditVoiceLevel.setText(String.valueOf(level));
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Removes the receiver registered in initData.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(this.musicReceiver);
  }
  
  @OnClick(R.id.music_playstatus_play)
  public void playMusic()
  {
    play();
  }
  
  @OnClick(R.id.music_playstatus_pause)
  public void pauseMusic()
  {
    pause();
  }
  
  @OnClick(R.id.music_playstatus_pre)
  public void preMusic()
  {
    previous();
  }
  
  /**
   * Dispatches a key down and key up for the given media key code.
   */
  public final void sendMediaKey(int keyCode)
  {
    // The down and up events share one timestamp. Each dispatch is followed by a KeyRepeatTask
    // posted keyDelay ms later, so each key posts two tasks. new Handler() binds to the calling
    // thread's Looper, so this must run on a thread that has one, such as the UI thread.
    long now = SystemClock.uptimeMillis();
    KeyEvent event = new KeyEvent(now, now, 0, keyCode, 0);
    this.audioManager.dispatchMediaKeyEvent(event);
    new Handler().postDelayed(new KeyRepeatTask(this), this.keyDelay);
    event = KeyEvent.changeAction(event, 1);
    this.audioManager.dispatchMediaKeyEvent(event);
    new Handler().postDelayed(new KeyRepeatTask(this), this.keyDelay);
  }
  
  /**
   * Writes the volume to demo's current streamType on volumeAudioManager, with no flags, after
   * showing a debug toast.
   */
  public static void applyVolume(MusicActivityDemo demo, int volume)
  {
    ToastUtils.showDebug("Type:" + demo.streamType + " , volume = " + volume);
    demo.volumeAudioManager.setStreamVolume(demo.streamType, volume, ZERO);
  }
}
