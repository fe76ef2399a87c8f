/*
 * Converts the playback-speed seek bar into a per-frame interval on the adjust activity. While the
 * thumb moves, playback stops and the interval is recalculated. On release, playback restarts with
 * the new interval, the interval is saved in the frames manager, and the total duration is shown.
 * The activity's `progressRange`, `frameHandler` and `frameInterval` are shared state that this
 * listener reads and writes.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.widget.SeekBar;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;

/**
 * 播放速度调节进度条的监听
 */
public final class AdjustSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  public final AdjustAndScaleActivity adjustActivity;
  public final int                    baseTime;
  public final int                frameCount;

  public AdjustSeekBarListener(AdjustAndScaleActivity adjustActivity, int baseTime, int frameCount) {
    this.adjustActivity = adjustActivity;
    this.baseTime = baseTime;
    this.frameCount = frameCount;
  }

  /**
   * 正在拖动的时候
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    //1.当我们在拖动进度条的时候，暂停动画
    adjustActivity.frameHandler.removeCallbacksAndMessages(null);
    //2.计算速度（时间间隔）
    Logger.t("-AdjustAndScaleActivity-").e("-onProgressChanged-: progress = " + progress + " 是否是用户手动 = " + fromUser);

    // Progress is inverted, so moving the thumb right gives a shorter interval. For example, with
    // `progressRange` 100, progress 30, `baseTime` 1000 and 10 qualified frames: (1000 + 70) / 10
    // = 107 ms. Integer division drops any remainder.
    int  finalProgress =  adjustActivity.progressRange - progress;
    adjustActivity.frameInterval = (this.baseTime + finalProgress) / VideoFramesManager.getQualifiedVideoFrameListSize();

  }

  /**
   * 开始拖动
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    Logger.t("-AdjustAndScaleActivity-").e("播放间隔是: " + adjustActivity.frameInterval + "ms");

    //1.当我们拖动完之后，播放动画
    adjustActivity.restartPlayback(adjustActivity.frameInterval);
    //2.更新帧间隔
    VideoFramesManager.getInstance().setPlayInterval(adjustActivity.frameInterval);
    //3.更新当前速度
    int duration = this.frameCount * adjustActivity.frameInterval;
    // The duration is in milliseconds and is shown in seconds. For example, 20 frames at 107 ms is
    // 2140 ms, which shows as "2.14".
    String currentVal =frameCount + "帧，当前速度是：" + ((float) (duration) / 1000f);
    adjustActivity.tvCurrentValue.setText(currentVal);
  }
}
