/*
 * Handles the reply to a health-data upload. On a 2xx code it saves today's upload record with the
 * two positions it was given. Then, for each earlier date in the read-again list, it saves
 * download-version records built from that date's read-again version. A 401 code shows the token
 * message and sends the user back to login; other codes and errors are only logged. The fields
 * hold that upload's context, supplied by the caller.
 */
package com.evmero.zaltevia.activity;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.DateVersionUpload;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public final class DataUploadSubscriber extends Subscriber {
   public final BindDataBean bean;
   /**
    * Elements are DateVersionDown; only their dates and int versions are read.
    */
   public final List downList;
   /**
    * Elements are DateVersionReadAgain; each supplies a date and a version.
    */
   public final List readAgainList;
   public final MainActivity activity;
   /**
    * The last packet time for today, logged in onNext and saved in the upload record.
    */
   public final int positionTime;
   /**
    * A second position, saved next to positionTime in the same record.
    */
   public final int positionTimeSpo2h;

   /**
    * Nothing to do on completion; all the work happens in onNext.
    */
   public final void onCompleted() {
   }

   /**
    * The argument order differs from the field order: positionTime comes before bean, and
    * positionTimeSpo2h after it.
    */
   public DataUploadSubscriber(MainActivity activity, int positionTime, BindDataBean bean, int positionTimeSpo2h, ArrayList readAgainList, List downList) {
      super();
      this.activity = activity;
      this.positionTime = positionTime;
      this.bean = bean;
      this.positionTimeSpo2h = positionTimeSpo2h;
      this.readAgainList = readAgainList;
      this.downList = downList;
   }

   public final void onError(Throwable e) {
      Logger.t("MainActivity").i(" 读取上传,fail=" + e.getLocalizedMessage());
      HBLogger.dataUploadLog("健康数据上传失败：" + e.getMessage());
      HBLogger.httpRecorderLog("------------->健康数据上传【失败】：" + e.getMessage());
   }

   public final void onNext(Object o) {
      Printer printer = Logger.t("MainActivity");
      Response response = (Response)o;
      printer.i(" 读取上传,code=" + response.code() + ",当天最后一包时间：" + this.positionTime);
      // Only codes 200–299 count as success. Code 401 is handled below, and any other code is just
      // logged.
      if (response.code() >= 200 && response.code() < 300) {
         HBLogger.httpRecorderLog("------------->健康数据上传【成功】");
         HBLogger.httpRecorderLog("=============>数据上传成功,保存今天的原始数据位置<=============");
         HBLogger.dataUploadLog("=============>数据上传成功,保存今天的原始数据位置<=============");
         DateVersionUpload upload = new DateVersionUpload();
         BindDataBean bindBean = this.bean;
         // The flag is the account, a hyphen, and today's date, which ties it to one account and
         // one day.
         upload.setDataVersionUploadFlag(bindBean.getAccount() + "-" + DateUtil.getToday());
         upload.setAccount(bindBean.getAccount());
         upload.setBluetoothAddress(bindBean.getBluetoothAddress());
         upload.setDate(DateUtil.getToday());
         byte firstIndex = 0;
         upload.setPositionTime(this.positionTime);
         upload.setPositionTimeSpo2h(this.positionTimeSpo2h);
         // Today's record is saved before the read-again loop, so it stays stored even if that
         // loop fails.
         upload.save();
         HBLogger.dataUploadLog("上传成功后，保存当天最大的时间>>>>> " + upload.toString());
         // Collects the dates that already have download records, for the contains check below.
         ArrayList downDates = new ArrayList();
         int size = this.downList.size();

         for(int i = 0; i < size; ++i) {
            downDates.add(((DateVersionDown)this.downList.get(i)).getDate());
         }

         size = this.readAgainList.size();

         for(int index = firstIndex; index < size; ++index) {
            String date = ((DateVersionReadAgain)this.readAgainList.get(index)).getDate();
            // Today's entry is skipped, so only earlier dates get version records.
            if (!date.equals(DateUtil.getToday())) {
               int dateVersion = ((DateVersionReadAgain)this.readAgainList.get(index)).getDateVersion();
               // A version of 0 is raised to 1, so no record is saved with version 0.
               if (dateVersion == 0) {
                  Logger.t("MainActivity").e(cn.peldevo.commons.util.CommonUtils.concatStringsAndInt("读取上传 save ReadVersion 因存在下载版本，要进行保存版本=readDate=0，强制变成1", date, ",", dateVersion));
                  dateVersion = 1;
               }

               String text;
               // When the date already has download records, a new record is saved for each
               // matching record whose version is lower. For example, a download version 2 against
               // read-again version 3 saves one record with version 3. Equal or higher versions
               // save nothing.
               if (downDates.contains(date)) {
                  Iterator iterator = this.downList.iterator();

                  while(true) {
                     int downVersion;
                     if (!iterator.hasNext()) {
                        break;
                     }

                     DateVersionDown down = (DateVersionDown)iterator.next();
                     text = down.getDate();
                     downVersion = down.getVersionInt();
                     if (text.equals(date) && downVersion < dateVersion) {
                        Logger.t("MainActivity").e(cn.peldevo.commons.util.CommonUtils.concatStringsAndInt("读取上传 save ReadVersion 因存在下载版本，要进行保存版本=readDate=", date, ",", dateVersion));
                        DateVersionDown newDown = new DateVersionDown(date, cn.peldevo.commons.util.CommonUtils.concatIntString(dateVersion, ""), this.bean.getAccount(), true);
                        newDown.save();
                        StringBuilder builder = new StringBuilder("读取上传 save ReadVersion 因存在下载版本，要进行保存版本1:");
                        text = newDown.toString();
                        builder.append(text);
                        HBLogger.dataUploadLog(builder.toString());
                     }
                  }
               } else {
                  // The date has no download record, so one is saved with the read-again version
                  // and no comparison.
                  Logger.t("MainActivity").e(cn.peldevo.commons.util.CommonUtils.concatStringsAndInt("读取上传 save ReadVersion 因存在下载版本，要进行保存版本=readDate=", date, ",", dateVersion));
                  DateVersionDown newDown = new DateVersionDown(date, cn.peldevo.commons.util.CommonUtils.concatIntString(dateVersion, ""), this.bean.getAccount(), true);
                  newDown.save();
                  StringBuilder builder = new StringBuilder("读取上传 save ReadVersion 因存在下载版本，要进行保存版本2:");
                  builder.append(newDown.toString());
                  HBLogger.dataUploadLog(builder.toString());
               }
            }
         }
      } else if (response.code() == 401) {
         // The toast is posted to the UI thread, but backToLogin is called straight away on the
         // current thread.
         this.activity.runOnUiThread(new Runnable() {
            public final void run() {
               Toast.makeText(activity.activity, activity.mStrTokenUnuser, Toast.LENGTH_SHORT).show();
            }
         });
         this.activity.backToLogin();
      }

   }
}
