/*
 * Test task that collects matching asset images into the shared `FrameListHolder.frameNames` list.
 * It decodes each image and passes it once through JPEG encoding at quality 90, logging each
 * bitmap's size and the total time. It then packs all bitmaps into watch-face data with
 * `WatchDialPacker.buildWatchFaceData` and splits the result into 200-byte chunks. Finally it logs
 * the chunk count and the first chunk. Each stage logs its own start time, end time and elapsed
 * time.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EWatchUIType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import app.transport.WatchDialPacker;
import watchface.transfer.FrameListHolder;

/**
 * 从 assets 加载测试图片，测试表盘数据的打包与分包
 */
public final class BitmapLoadTask implements Runnable {

  public final VideoDataTestDemoActivity activity;

  public BitmapLoadTask(VideoDataTestDemoActivity activity) {
    this.activity = activity;
  }

  @Override public void run() {

    // `activity.activity` is assigned in `initData`, so this task must run after that; before then
    // it is null and `getAssets` would throw.
    Context context = activity.activity;
    ArrayList<String> frameCache = FrameListHolder.frameNames;
    // The name list is static and shared, so it is cleared first; otherwise a repeated run would
    // append the same names again.
    frameCache.clear(); // 清空旧数据
    AssetManager assets = null;

    try {
      assets = context.getAssets();
      // Listing the empty path returns the top level of the assets folder only; subfolders are not
      // searched.
      String[] fileNames = assets.list("");
      if (fileNames != null) {
        for (String fileName : fileNames) {
          // 只加入以 "watch831main_gif" 开头、以 ".jpg" 结尾的文件
          if (fileName.startsWith("watch831main_gif") && fileName.endsWith(".jpg")) {
            frameCache.add(fileName);
            Logger.t("-本地Assets图片-").e("图片:>>>>> " + fileName);
          }
        }
      }
    } catch (IOException e) {
      // If listing fails, any names already added stay in the list and are still loaded below.
      e.printStackTrace();
    }

    long startTime = System.currentTimeMillis();
    Logger.t("VideoDataTestDemoActivi")
        .e("开始时间: " + ZalteViaApplication.sdf.format(new Date()));

    // 测试加载图片
    ArrayList<Bitmap> mImages = new ArrayList<>();
    long totalByteCount = 0;
    for (String img : (ArrayList<String>) FrameListHolder.frameNames) {

      Bitmap bm = null;

      // 通过Stream读取
      AssetManager assetManager = ZalteViaApplication.mContext.getAssets();

      InputStream inputStream;
      try {
        inputStream = assetManager.open(img);
        bm = BitmapFactory.decodeStream(inputStream);
        // If `open` throws, `bm` stays null for this name; the stream is closed only on the
        // success path.
        inputStream.close();

        if (bm != null) {
        ByteArrayOutputStream    baos     = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] bytes = baos.toByteArray();

        // The bitmap passed on is the one decoded from the re-encoded JPEG bytes, not the first
        // decode.
        bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        baos.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }

      // 输出Bitmap信息
      if( bm != null) {

        int width1 = bm.getWidth();
        int height1 = bm.getHeight();
        int pixelCount1 = width1 * height1;
        int byteCount1 = bm.getByteCount();
        // This value is a fixed 32 that is logged, not read from the bitmap's config.
        int bitsPerPixel1 = 32;

        Logger.t("-本地Assets图片-").e("Bitmap信息: " + "文件名=" + img);
        Logger.t("-本地Assets图片-").e("Bitmap信息: " + "宽=" + width1);
        Logger.t("-本地Assets图片-").e("Bitmap信息: " + "高=" + height1);
        Logger.t("-本地Assets图片-").e("Bitmap信息: " + "像素数=" + pixelCount1);
        Logger.t("-本地Assets图片-").e("Bitmap信息: " + "字节数（内存占用）=" + byteCount1);
        Logger.t("-本地Assets图片-").e("Bitmap信息: " + "每像素的颜色深度=" + bitsPerPixel1);

        totalByteCount += bm.getByteCount();
      }

      // Null bitmaps are still added, so the list size always equals the number of names, and
      // nulls reach the packer.
      mImages.add(bm);
    }

    Logger.t("-本地Assets图片-")
        .e("一共" + mImages.size() + "张图片，总bitmap大小=" + totalByteCount / 1024.0f + "kb");
    Logger.t("VideoDataTestDemoActivi")
        .e("结束时间: " + ZalteViaApplication.sdf.format(new Date()));

    long endTime = System.currentTimeMillis();
    Logger.t("VideoDataTestDemoActivi")
        .e("总耗时: " + (endTime - startTime) + " ms");

    // ===================== 1️⃣ 打包测试 =====================
    long buildStartTime = System.currentTimeMillis();
    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- 开始时间: " + ZalteViaApplication.sdf.format(new Date()));

    byte[] packData = WatchDialPacker.buildWatchFaceData(
        EWatchUIType.ZK_ROUND_360_P569X,          // 表盘类型
        mImages,             // assets 加载的图片列表
        100
    );

    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- 组装的总数据: " + packData.length / 1024.0f + "kb");
    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- 结束时间: " + ZalteViaApplication.sdf.format(new Date()));

    long buildEndTime = System.currentTimeMillis();
    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- 总耗时: " + (buildEndTime - buildStartTime) + " ms");

    // ===================== 2️⃣ MTU分包测试 =====================
    int mtu = 200; // 分包大小
    ArrayList<byte[]> packets = WatchDialPacker.splitBytes(mtu, packData);

    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- MTU = " + mtu);
    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- 总包数 = " + packets.size());
    Logger.t("VideoDataTestDemoActivi")
        .e("-wrapperVideoData- 第一包 = " + Arrays.toString(packets.get(0)));

  }

}
