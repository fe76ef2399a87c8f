/*
 * Receives progress callbacks from the device GPS sport upload manager and only logs them under
 * the MainActivity tag. No state or UI changes here. The start and per-batch completion callbacks
 * log the list of head beans.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.SportModelHeadBean;

import java.util.List;

public final class GpsUploadListener implements DeviceGpsDataDownloadUploadManager.OnDeviceGpsSportDataUploadListener {
   public final void onAllDeviceSportGpsUploadComplete() {
      Logger.t("MainActivity").e("-onAllDeviceSportGpsUploadComplete-: | 所有设备GPS运动已上传");
   }

   public final void onDeviceGpsSportUploadComplete(List<SportModelHeadBean> list) {
      StringBuilder builder = new StringBuilder("-onDeviceGpsSportUploadComplete-: | headBeans = ");
      // StringBuilder.append uses the list's toString, so a null list logs as "null" and does not
      // throw.
      builder.append(list);
      Logger.t("MainActivity").e(builder.toString());
   }

   public final void onDeviceGpsSportUploadFailed() {
      Logger.t("MainActivity").e("-onDeviceGpsSportUploadFailed-: | 设备GPS运动失败");
   }

   public final void onDeviceGpsSportUploadStart(List<SportModelHeadBean> list) {
      StringBuilder builder = new StringBuilder("-onDeviceGpsSportUploadStart-: | headBeans = ");
      builder.append(list);
      Logger.t("MainActivity").e(builder.toString());
   }
}
