/*
 * Runs one upload pass as a timer task, using the receiver's activity as context for every
 * settings read and request. Device GPS sport records and manual measurements are uploaded on
 * every run; everything else depends on UploadValveUtil allowing uploads. When uploads are
 * allowed, it reads the saved account, Bluetooth address and bind flag, and finds today's latest
 * stored sport and Spoh time positions. It then selects recent locally read days, drops days with
 * no data or whose server-downloaded version rules them out, and sends the rest as one JSON batch
 * with a DataUploadSubscriber. Sport-model and ECG uploads follow.
 */
package com.evmero.zaltevia.activity;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.ecgdata.HttpECGUtil;
import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager;
import com.evmero.zaltevia.httputil.heathdata.HttpUploadHealth;
import com.evmero.zaltevia.httputil.heathdata.ManualMeasurementDataDownloadUploadManager;
import com.evmero.zaltevia.httputil.sportmodeldata.HttpUploadSportModel;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.DateVersionUpload;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.UploadValveUtil;
import com.evmero.zaltevia.util.log.AppLogManager;
import com.evmero.zaltevia.util.log.HBLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import app.logging.StringFormatter;

public final class UploadDataTask extends TimerTask {

    /**
     * Gives access to mainActivity, which supplies the context for every settings read and upload;
     * assigned once in the constructor.
     */
    public final /* synthetic */ MainBroadcastReceiver receiver;

    public UploadDataTask(MainBroadcastReceiver mainBroadcastReceiver) {
        this.receiver = mainBroadcastReceiver;
    }

    @Override
    public final void run() {
        boolean flag = MainActivity.isReadTenMinuteData;
        Logger.t("MainActivity").i("读取上传 上传吧");
        boolean isUploadDataEnable = UploadValveUtil.isUploadDataEnable();
        MainBroadcastReceiver mainBroadcastReceiver = this.receiver;
        mainBroadcastReceiver.mainActivity.getClass();
        Logger.t("MainActivity").e("-DeviceGpsDataDownloadUploadManager-: | uploadDeviceGpsSportData");
        // Started before the valve check, so GPS sport records are uploaded even when health
        // uploads are disabled.
        DeviceGpsDataDownloadUploadManager.getInstance().uploadAllDeviceSportRecord(new GpsUploadListener());
        if (isUploadDataEnable) {
            Logger.t("MainActivity").i("上传数据管理--------------------> 允许上传");
            HBLogger.httpRecorderLog("------------->数据读取完成开始健康数据上传");
            MainActivity mainActivity = mainBroadcastReceiver.mainActivity;
            mainActivity.getClass();
            HBLogger.dataUploadLog("########## -上传健康数据- ##########");
            // Built from saved settings, where missing values default to empty strings and false;
            // this bean drives most of the queries below.
            BindDataBean bindDataBean = new BindDataBean();
            MainActivity mainContext = mainActivity.activity;
            String savedAccount = SpUtil.getString(mainContext, "info_account_name", "");
            boolean savedIsBind = SpUtil.getBoolean(mainContext, "ble_is_binder", false);
            String savedAddress = SpUtil.getString(mainContext, "ble_last_connect_address", "");
            bindDataBean.setAccount(savedAccount);
            bindDataBean.setBluetoothAddress(savedAddress);
            bindDataBean.setBind(savedIsBind);
            // Only today's bound rows for the saved account and address count. The loop keeps the
            // largest HMValue, skips rows without a time, and leaves 0 when nothing matches.
            List queryWithWhere = StringFormatter.selectFrom(OriginalDailyBean.class).where("Accounts=?", bindDataBean.getAccount()).where("BluetoothAddresss=?", bindDataBean.getBluetoothAddress()).where("isBinds=?", Boolean.TRUE).where("Dates=?", DateUtil.getToday()).execute();
            int lastSportPosition = 0;
            Iterator sportIterator = queryWithWhere.iterator();
            while (sportIterator.hasNext()) {
                TimeBean timeBean = ((OriginalDailyBean) sportIterator.next()).getmTime();
                if (timeBean == null) {
                    continue;
                }
                int hmValue = timeBean.getHMValue();
                if (hmValue > lastSportPosition) {
                    lastSportPosition = hmValue;
                }
            }
            Logger.t("MainActivity").d(" 读取上传 获取今天数据库中 最后一条存储的运动数据位置=" + lastSportPosition);
            AppLogManager.writeDataUploadInfoLog(bindDataBean);
            int lastSpohPosition = 0;
            // Same maximum search over today's SpohOriginalDailyBean rows, giving the second
            // position passed to the subscriber.
            Iterator spohIterator = new Select().from(SpohOriginalDailyBean.class).where("Accounts=?", bindDataBean.getAccount()).where("BluetoothAddresss=?", bindDataBean.getBluetoothAddress()).where("isBinds=?", Boolean.TRUE).where("Dates=?", DateUtil.getToday()).execute().iterator();
            while (spohIterator.hasNext()) {
                TimeBean timeBean = ((SpohOriginalDailyBean) spohIterator.next()).getmTime();
                if (timeBean == null) {
                    continue;
                }
                int hmValue = timeBean.getHMValue();
                if (hmValue > lastSpohPosition) {
                    lastSpohPosition = hmValue;
                }
            }
            // Positions are logged after integer division by 5, so a stored position of 602 logs
            // as 120/288.
            HBLogger.dataUploadLog("今天数据库中最后一条存储的运动数据位置:" + (lastSportPosition / 5) + "/288");
            HBLogger.dataUploadLog("今天数据库中最后一条存储的血氧数据位置:" + (lastSpohPosition / 5) + "/288");
            // Filtered by account and bind flag only, not by Bluetooth address, so days recorded
            // with another device of the same account can also become candidates.
            List readAgainList = new Select().from(DateVersionReadAgain.class).where("Accounts=?", bindDataBean.getAccount()).where("isBinds=?", Boolean.valueOf(bindDataBean.isBind())).execute();
            ArrayList uploadCandidates = new ArrayList();
            Calendar calendar = Calendar.getInstance();
            // The result is midnight four days ago.
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.add(Calendar.DAY_OF_MONTH, -4);
            String startDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
            // Stripping the dashes turns the yyyy-MM-dd text into an eight-digit yyyyMMdd integer,
            // so a later calendar day is always a larger number and days compare with a plain
            // greater-than.
            int startDayInt = Integer.parseInt(startDate.replace("-", "").trim());
            HBLogger.dataUploadLog("只上传" + startDate + "之后的数据， [Day-Int]:" + startDayInt);
            Iterator it = readAgainList.iterator();
            while (it.hasNext()) {
                DateVersionReadAgain readAgain = (DateVersionReadAgain) it.next();
                HBLogger.dataUploadLog("本地数据=》》" + readAgain.toSmartInfo());
            }
            Iterator readAgainIterator = readAgainList.iterator();
            while (readAgainIterator.hasNext()) {
                DateVersionReadAgain readAgain = (DateVersionReadAgain) readAgainIterator.next();
                try {
                    Logger.t("MainActivity").d(" 读取上传 数据版本信息,date=" + readAgain.toString());
                    int dayInt = Integer.parseInt(readAgain.getDate().replace("-", "").trim());
                    // The strict comparison excludes the cutoff day itself, leaving the three days
                    // before today, today, and any later date. A date that fails to parse throws
                    // inside the try and is logged and skipped, so one bad row does not stop the
                    // rest.
                    if (dayInt > startDayInt) {
                        HBLogger.dataUploadLog("需要上传的数据=》》" + readAgain.toSmartInfo() + "-[" + dayInt + " - " + startDayInt + "]");
                        uploadCandidates.add(readAgain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    HBLogger.dataUploadLog("=======>数据解析出现异常：" + e.getMessage());
                }
            }
            String account = bindDataBean.getAccount();
            // Downloaded versions are looked up by account only; the same list is also handed to
            // the subscriber.
            List downList = StringFormatter.selectFrom(DateVersionDown.class).where("Accounts=?", account).execute();
            Iterator downLogIterator = downList.iterator();
            while (downLogIterator.hasNext()) {
                DateVersionDown down = (DateVersionDown) downLogIterator.next();
                HBLogger.dataUploadLog("服务器下载数据版本=》" + down.toSmartString());
                Logger.t("MainActivity").d("读取上传 数据下载的版本控制比对-->" + down.toString());
            }
            Iterator downCheckIterator = downList.iterator();
            while (downCheckIterator.hasNext()) {
                DateVersionDown down = (DateVersionDown) downCheckIterator.next();
                // Today's downloaded version rows are deleted from the database, yet they stay in
                // downList and so in downDates. This does not affect today's upload because the
                // version comparison below runs only for past days.
                if (down.getDate().equals(DateUtil.getToday())) {
                    Logger.t("MainActivity").d("读取上传 1.7.9的版本上传成功后版本会变成1，这版本要修复一下,date=" + down.toLogString());
                    String todayAccount = bindDataBean.getAccount();
                    new Delete().from(DateVersionDown.class).where("Accounts=?", todayAccount).where("Dates=?", DateUtil.getToday()).execute();
                }
                Logger.t("MainActivity").d(" 读取上传 数据下载的版本控制比对 DateVersionDown,date=" + down.toLogString());
            }
            Logger.t("MainActivity").i("读取上传读取上传当天最后一包时间：" + lastSportPosition);
            // Created before the batch is built and receives the candidate list and downList
            // instances; it is used only if the batch is actually sent.
            DataUploadSubscriber dataUploadSubscriber = new DataUploadSubscriber(mainActivity, lastSportPosition, bindDataBean, lastSpohPosition, uploadCandidates, downList);
            String deviceNumber = BleInfoUtil.getDeviceNumber(mainContext);
            String firmwareVersion = SpUtil.getString(mainContext, "info_oadverison_fortest", "00.01.01.00") + "-" + deviceNumber;
            boolean isKmNew = SpUtil.getBoolean(mainContext, "km_is_new", false);
            ArrayList downDates = new ArrayList();
            for (int i = 0; i < downList.size(); i++) {
                downDates.add(((DateVersionDown) downList.get(i)).getDate());
                Logger.t("MainActivity").i(" 读取上传, downList => add " + ((DateVersionDown) downList.get(i)).getDate());
            }
            Logger.t("MainActivity").i("读取上传 ================================================");
            JsonArray jsonArray = new JsonArray();
            HBLogger.dataUploadLog("=======================》开始判断是否上传《=======================");
            Iterator candidateIterator = uploadCandidates.iterator();
            readAgainLoop:
            while (candidateIterator.hasNext()) {
                DateVersionReadAgain readAgain = (DateVersionReadAgain) candidateIterator.next();
                HBLogger.dataUploadLog("=>开始判断本地数据版本：" + readAgain.toSmartInfo());
                int dateVersion = readAgain.getDateVersion();
                String mDay = readAgain.getDate();
                Logger.t("MainActivity").i("读取上传 === " + ("> dateVersion = " + dateVersion + " mDay = " + mDay));
                // Today is handled apart from past days: it skips the version comparison and
                // uploads with version 0 and its existing upload record.
                boolean equals = mDay.equals(DateUtil.getToday());
                // Re-read on each pass with the same empty-string defaults that bindDataBean was
                // built with.
                String currentAddress = SpUtil.getString(mainContext, "ble_last_connect_address", "");
                String currentAccount = SpUtil.getString(mainContext, "info_account_name", "");
                List dailyList = StringFormatter.selectFrom(OriginalDailyBean.class).where("Accounts=?", currentAccount).where("BluetoothAddresss=?", currentAddress).where("Dates=?", mDay).where("isBinds=?", Boolean.TRUE).execute();
                // Sleep rows are looked up by date alone, with no account or address filter.
                List<SleepBean> sleepList = SqlHelperUtil.getInstance().getSleepList(mDay);
                if (dailyList == null || dailyList.isEmpty()) {
                    Logger.t("MainActivity").e("isDataNull 因这天没有数据，过滤=" + mDay);
                    // A day is skipped only when it has neither daily nor sleep data
                    if (sleepList == null || sleepList.isEmpty()) {
                        HBLogger.dataUploadLog("今天【" + mDay + "】数据为null，跳过！");
                        Logger.t("MainActivity").i(" 读取上传,数据为空，remove=" + mDay);
                        continue;
                    }
                }
                // Runs only for past days the server already has a version for. The first
                // downloaded entry with the same date decides, and the loop then breaks. For
                // example, downloaded 3 against local 2 skips the day, downloaded 2 against local
                // 3 uploads, 2 against 2 skips, and 0 against 0 uploads.
                if (!equals && downDates.contains(mDay)) {
                    Logger.t("MainActivity").e("读取上传 compareDownAndReadVersion " + (" DateVersionReadAgain本地的数据版本 日期=" + mDay + " 版本 = " + dateVersion));
                    Iterator downIterator = downList.iterator();
                    // Only the first downloaded version of the same day is compared
                    while (true) {
                        if (!downIterator.hasNext()) {
                            break;
                        }
                        DateVersionDown down = (DateVersionDown) downIterator.next();
                        String downDate = down.getDate();
                        int versionInt = down.getVersionInt();
                        if (downDate.equals(mDay)) {
                            if (versionInt > dateVersion) {
                                Logger.t("MainActivity").e("读取上传 compareDownAndReadVersion 因下载>读取 ，要进行过滤,不要进行上传=" + mDay);
                                HBLogger.dataUploadLog("【Date:" + mDay + ", Version:" + readAgain.dateVersion + "】，服务器下载的数据版本大于当前数据版本，不上传");
                                // Jumps straight to the next candidate, so nothing is added to the
                                // batch for this day.
                                continue readAgainLoop;
                            } else if (versionInt != dateVersion) {
                                Logger.t("MainActivity").e("读取上传 compareDownAndReadVersion 因读取>下载 ，要进行上传=" + mDay);
                            } else if (versionInt != 0) {
                                Logger.t("MainActivity").e("读取上传 compareDownAndReadVersion 因下载和读取版本相等，不是0，不要进行上传=" + mDay);
                                HBLogger.dataUploadLog("【Date:" + mDay + ", Version:" + readAgain.dateVersion + "】，服务器下载的数据版本大于当前数据版本，不上传");
                                continue readAgainLoop;
                            } else {
                                Logger.t("MainActivity").e("读取上传 compareDownAndReadVersion 因下载和读取版本都是0，要进行上传=" + mDay);
                            }
                            break;
                        }
                    }
                }
                // Without a saved Bluetooth address no entry is built, so a day can pass every
                // filter and still not be sent.
                if (!TextUtils.isEmpty(bindDataBean.getBluetoothAddress())) {
                    DateVersionUpload dateVersionUpload;
                    int uploadVersion;
                    // For today, the existing upload record for the account, address and date is
                    // fetched and may be null. Past days pass null and use their local version
                    // with 0 raised to 1, so local 0 sends "1" and local 4 sends "4".
                    if (equals) {
                        dateVersionUpload = (DateVersionUpload) StringFormatter.selectFrom(DateVersionUpload.class).where("Accounts=?", bindDataBean.getAccount()).where("BluetoothAddresss=?", bindDataBean.getBluetoothAddress()).where("Dates=?", DateUtil.getToday()).executeSingle();
                        uploadVersion = 0;
                    } else {
                        dateVersionUpload = null;
                        uploadVersion = dateVersion == 0 ? 1 : dateVersion;
                    }
                    Logger.t("MainActivity").i(" 读取上传,add=" + mDay);
                    HttpUploadHealth httpUploadHealth = new HttpUploadHealth(mainContext, bindDataBean, mDay, firmwareVersion, uploadVersion + "", dateVersionUpload, equals, isKmNew);
                    HBLogger.dataUploadLog("【上传】:" + httpUploadHealth.getUploadString().toString());
                    // Each kept day contributes one JSON element, so a single request carries all
                    // days.
                    jsonArray.add(httpUploadHealth.getUploadString());
                }
            }
            HBLogger.dataUploadLog("=======================》结束判断是否上传《=======================");
            // An empty batch sends nothing and leaves the saved upload time untouched; otherwise
            // the time is saved before the request is issued.
            if (jsonArray.size() != 0) {
                String appVersion = BaseUtil.getAppVersion(mainContext);
                UploadValveUtil.saveCurrentUploadTime();
                HBLogger.dataUploadLog("\u3010\u3010\u3010\u3010\u3010\u3010\u3010\u3010\u3010\u3010\u3010记录上传时间：" + UploadValveUtil.sdf.format(new Date()) + "\u3011\u3011\u3011\u3011\u3011\u3011\u3011\u3011\u3011\u3011\u3011\u3011");
                HBLogger.httpRecorderLog("------------->开始上传健康数据");
                CHttpUtilCommon.getInstance(appVersion).uploadMultHealthData(jsonArray, dataUploadSubscriber);
            } else {
                HBLogger.dataUploadLog("---数据为null,无需上传---");
            }
            mainActivity.getClass();
            // Sport-model and ECG uploads run whenever uploads are allowed, whether or not the
            // health batch was empty.
            Logger.t("MainActivity").i("uploadSportmodelData");
            MainActivity sportContext = mainActivity.activity;
            String accountName = SpUtil.getString(sportContext, "info_account_name", "");
            String macAddress = SpUtil.getString(sportContext, "ble_last_connect_address", "");
            // These settings use their own defaults, which differ from the firmware default used
            // for the health batch.
            String oadVersion = SpUtil.getString(sportContext, "info_oadverison_fortest", "00.00.00.01");
            String sportDeviceNumber = SpUtil.getString(sportContext, "info_devicenumber", "0");
            String appVersionName = BaseUtil.getAppVersion(sportContext);
            new HttpUploadSportModel(accountName, macAddress, oadVersion, sportDeviceNumber, appVersionName);
            String ecgAccount = SpUtil.getString(mainActivity.activity, "info_account_name", "");
            String ecgAppVersion = BaseUtil.getAppVersion(mainActivity.activity);
            // Two separate HttpECGUtil instances with the same account and app version issue the
            // ECG upload and the ECG diagnosis upload.
            new HttpECGUtil(ecgAccount, ecgAppVersion).uploadEcg();
            new HttpECGUtil(ecgAccount, ecgAppVersion).uploadEcg_diagnosis();
        } else {
            Logger.t("MainActivity").i("上传数据管理--------------------> 不上传");
        }
        // Placed outside the valve check, so manual measurement data is uploaded on every run.
        ManualMeasurementDataDownloadUploadManager.getInstance().uploadManualMeasurementData();
    }

}
