/*
 * Background task with two modes. Mode 0 creates the first-frames folder if needed and queries
 * MediaStore for videos, newest first. For each video it builds a `LocalVideoBean` with a frame
 * count and frame rate, and posts each bean with a positive frame count to the main thread as
 * `UiTaskRunnable` code 2. After the loop it posts the collected list as code 3. Any other mode
 * only closes the activity's too-big dialog if that dialog is showing.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;

import java.io.File;
import java.util.ArrayList;

import app.video2.LocalVideoBean;

/**
 * 后台扫描本地视频，把视频信息交给 ActivityBoundListener 去做 UI 更新；
 * 或关闭过大弹窗。
 */
public final class LocalVideoScanTask implements Runnable {
  public final LocalVideoListActivity localVideoActivity;
  public final int            mode;

  public LocalVideoScanTask(LocalVideoListActivity localVideoActivity, int mode) {
    this.mode = mode;
    this.localVideoActivity = localVideoActivity;
  }

  @Override public void run() {
    switch (mode){
      case 0:
        int       defaultResultCode = LocalVideoListActivity.DEFAULT_TYPE;
        String videoFramesWorkDir = ZalteViaApplication.instance.getExternalFilesDir(null) + File.separator + "ZalteVia" + File.separator + "localVideoFirstFrames" +File.separator;

        File workDir = new File(videoFramesWorkDir);
        if (!workDir.exists()) {
          workDir.mkdirs();  // 目录不存在时创建
        }



        // === 2. 初始化 ===
        ActivityBoundListener listener = new ActivityBoundListener(localVideoActivity);
        // The handler uses the main looper, so the listener's updates run on the UI thread even
        // though this task runs in the background.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        // The same list object is posted with code 3 once the loop ends, so it holds every bean
        // that was posted one by one with code 2.
        final ArrayList<LocalVideoBean> beans = new ArrayList<>();

        // === 3. 查询系统数据库 ===
        Cursor cursor = localVideoActivity.getContentResolver().query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE},
            null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");

        // With a null cursor nothing is posted, not even the final code-3 list.
        if (cursor != null) {
          try {
            while (cursor.moveToNext()) {
              // 提取视频基础信息
              long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
              String videoTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));

              String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
              long videoDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
              long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

              // === 4. 获取视频帧数和帧率 ===
              long startTime = System.currentTimeMillis(); // 开始时间（毫秒时间戳）
              // The value returned here is stored as the frame count.
              int       frameCount = VideoDialUtils.getVideoDuration(videoPath);

              LocalVideoBean localVideoBean = new LocalVideoBean(id, videoDuration, fileSize, videoPath, videoTitle);
              localVideoBean.coverPath = null;
              localVideoBean.frameCount = frameCount;
              // Frames divided by seconds: 300 frames over 10000 ms gives 30.0. The arithmetic is
              // float, so a zero duration gives Infinity or NaN rather than an exception.
              localVideoBean.frameRate = (float)frameCount/((float)videoDuration/1000f);

              long endTime = System.currentTimeMillis();
              Logger.t("-本地视频-").e("时间间隔-------------------> : " + (endTime - startTime));

              // Videos with zero or negative frame counts are only logged; they are never shown or
              // collected.
              if (localVideoBean.frameCount > 0) {
                uiHandler.post(new UiTaskRunnable(2, listener, localVideoBean));
                beans.add(localVideoBean);
              }

              Logger.t("-本地视频-").e(">>>: " + localVideoBean.toString());
            }
            // If any row throws, this post is skipped, but the cursor is still closed in
            // `finally`.
            uiHandler.post(new UiTaskRunnable(3, listener, beans));
          }catch (Exception e){
            e.printStackTrace();
          }finally {
            cursor.close();
          }

        }
        break;
      default: {
        // 关闭过大弹窗
        if (localVideoActivity.tooBigDialog != null && localVideoActivity.tooBigDialog.isShowing()) {
          localVideoActivity.tooBigDialog.dismiss();
        }
      }
    }
  }
}
