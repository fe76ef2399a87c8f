/*
 * Background call that turns each qualified frame into cropped watch-face data. For each frame
 * index it posts an `IndexedRunnable` to the UI thread to show that frame in the preview, and
 * waits 60 ms. It then crops the crop view to the UI type's size and stores the result through
 * `setCroppedBitmap`. After the loop it compresses the frame list to 90% of the saved available
 * space and calibrates the frames. On completion it saves the play interval, marks the transfer as
 * local video, and returns result 1115 to the caller.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import app.dispatch.IndexedRunnable;

/**
 * 逐帧裁剪预览内容并转换为帧数据，再按可用空间压缩的后台任务
 */
public final class FrameExtractCall implements ThreadPoolsUtil.SmartCall {
  public final AdjustAndScaleActivity adjustActivity;
  public final EWatchUIType           uiType;

  public FrameExtractCall(AdjustAndScaleActivity adjustActivity, EWatchUIType uiType) {
    this.adjustActivity = adjustActivity;
    this.uiType = uiType;
  }

  @Override
  public Object doBackground() {
    // The list size is read again on every pass instead of being cached once.
    for (int i = 0; i < VideoFramesManager.getQualifiedVideoFrameListSize(); i++) {
      // 在提取帧数据前，先更新预览图像
      int INITIAL_INDEX = AdjustAndScaleActivity.INITIAL_INDEX;
      int previewIndex = i;
      if (previewIndex >= 0 && previewIndex < VideoFramesManager.getQualifiedVideoFrameListSize()) {
        adjustActivity.runOnUiThread(new IndexedRunnable(previewIndex, 10, adjustActivity));
      }
      // This is a fixed delay, not a wait for the posted preview update to finish, so the crop
      // reads whatever the view shows after 60 ms.
      SystemClock.sleep(60);
      // 裁剪当前预览内容
      Bitmap cropBitmap = adjustActivity.cropImageView.getCropBitmap(uiType.width, uiType.height, false);
      //3.转换帧数据
      // A null crop or an index past the list end leaves that frame's earlier bitmap and data
      // unchanged.
      VideoFramesManager.setCroppedBitmap(uiType, i, cropBitmap);
    }
    // 计算可用空间的90%作为最终存储空间上限
    final float ratio = 0.9f;
    VideoDialConfigBean videoDialConfig = AppSPUtil.getVideoDialConfigBean();
    VideoFramesManager videoFramesManager = VideoFramesManager.getInstance();
    // For example, a `maxAvailableSpaceSize` of 1000000 gives 900000; the cast truncates any
    // fraction.
    long finalAllowedSize = (long) (videoDialConfig.maxAvailableSpaceSize * ratio);
    //4.压缩
    videoFramesManager.calculateVideoFrameList(uiType, VideoFramesManager.getQualifiedVideoFrameList(), finalAllowedSize);
    // Calibration runs only after `calculateVideoFrameList` has compressed the list.
    videoFramesManager.afterCalibrationVideoFrame();
    return true;
  }

  @Override
  public void onDo(Object obj) {
    Boolean resultFlag = (Boolean) obj;
    VideoFramesManager.getInstance().setPlayInterval(adjustActivity.frameInterval);
    VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.LOCAL_VIDEO);
    adjustActivity.mLoadingDialog.disMissDialog();
    // The caller identifies this result by the code 1115, so the two values must match.
    adjustActivity.setResult(1115);
    adjustActivity.finish();
  }
}
