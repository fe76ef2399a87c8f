/*
 * Checks which of the account's last 30 days of sport data are missing or out of date locally,
 * downloads only those days, saves them to the ActiveAndroid database, then starts a Strava sync.
 * Creating the object starts the chain. getDataVersion asks the server for per-day data versions,
 * and getSportDataNeedDown compares each with the local version row for the same account and date.
 * downloadData then fetches the chosen days and saves each one through saveSportModelHead. Each
 * day's heads, minute rows, GPS rows and version row are written in one transaction. The account
 * and Bluetooth address given to the constructor are stamped on every saved row.
 */
package com.evmero.zaltevia.httputil.sportmodeldata;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.SportModelDataBean;
import com.evmero.zaltevia.httputil.bean.TSportGPSData;
import com.evmero.zaltevia.httputil.bean.TSportModelData;
import com.evmero.zaltevia.httputil.bean.TSportModelHead;
import com.evmero.zaltevia.httputil.bean.TSportModelOrigin;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.SportModelVcsBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.logging.StringFormatter;

import rx.Subscriber;

/**
 * 运动数据服务器下载，和本地数据库对比，是否要下载
 */
public class HttpDownSportModel {
    private static final String TAG = "HttpDownSportModel";
    private String account;
    private String bluetoothAddress;
    private String appVersion;
    private TimeBean timebean;
    /**
     * Number of days checked: offsets 0 through -29, so today and the 29 days before it.
     */
    private final static int GET_SPORT_MODEL_DATA_VERSION = 30;//查询数据版本的天数

    /**
     * The network work starts here, so building an instance is enough to run a sync. Results come
     * back only through the subscriber callbacks, never as a return value.
     */
    public HttpDownSportModel(String account, String bluetoothAddress, String appVersion) {
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.appVersion = appVersion;
        download();
    }

    public void download() {
        getDataVersion();
    }

    /**
     * Sends the username and the list of dates. The server's per-day versions then drive which
     * days are downloaded in the onNext callback.
     */
    public void getDataVersion() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", account);
        JsonArray jsonArray = new JsonArray();
        // i = 0 adds today's offset and i = 29 the oldest, giving 30 date strings with the newest
        // first.
        for (int i = 0; i < GET_SPORT_MODEL_DATA_VERSION; i++) {
            jsonArray.add(DateUtil.getOffsetDay(-i));
        }
        jsonObject.add("dates", jsonArray);
        if (jsonArray.size() <= 0 || jsonArray.isJsonNull()) {
            Logger.t(TAG).e("jsonArray is null:" + DateUtil.getOffsetDay(-24));
            return;
        }
        Subscriber<List<SportModelDataBean>> subscriber = new Subscriber<List<SportModelDataBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, so a failed version query downloads nothing on this
                // run.
                Logger.t(TAG).i("onError");
            }

            @Override
            public void onNext(List<SportModelDataBean> sportModelDataBeanList) {
                //解析列表
                List<String> needNewDate = getSportDataNeedDown(sportModelDataBeanList);
                Logger.t(TAG).e(StringFormatter.appendList(sportModelDataBeanList, new StringBuilder("-运动数据下载-: | sportModelDataBeanList = ")));
                Logger.t(TAG).e(StringFormatter.appendList(needNewDate, new StringBuilder("-运动数据下载-: | 需要下载的日期 = ")));
                for (String date : needNewDate) {
                    Logger.t(TAG).e(StringFormatter.concat("-运动数据下载-: | 日期 = ", date));
                }

                // Stops before a second request when every day is already current.
                if (needNewDate.isEmpty()) {
                    return;
                }

                downloadData(needNewDate);
            }
        };

        CHttpUtilCommon.getInstance(appVersion).getSportDataVersion(jsonObject, subscriber);

    }

    /**
     * A day is needed when no local version row exists for it, or when the server version is
     * strictly greater. For example, server 5 and local 3 is downloaded, server 5 and local 5 is
     * skipped, and server 5 with no local row is downloaded. A null or empty input yields an empty
     * list.
     */
    public List<String> getSportDataNeedDown(List<SportModelDataBean> sportModelDataBeanList) {
        List<String> needDate = new ArrayList<>();
        if(sportModelDataBeanList == null || sportModelDataBeanList.isEmpty()){
            return needDate;
        }
        for (SportModelDataBean data : sportModelDataBeanList) {
            // Entries without a data version are skipped, even if the day has no local row at all.
            if (data == null || TextUtils.isEmpty(data.getDataversion())) {
                continue;
            }
            Logger.t(TAG).i("onNext=" + data.toString());
            String date = data.getDate();
            int version = data.getDataVersionInt();
            SportModelVcsBean sportModelVcsBean = getLocalSprotModelVcs(date);
            Logger.t(TAG).e("-运动数据下载-: | 本地 = " + sportModelVcsBean + " 服务器 = " + data);
            if (sportModelVcsBean == null) {
                needDate.add(date);
            } else {
                //具体到每天的数据版本控制
                if (version > sportModelVcsBean.getDataVersion()) {
                    needDate.add(date);
                }
            }
        }
        return needDate;
    }

    /**
     * 获取运动版本信息
     *
     * @param date
     */
    private SportModelVcsBean getLocalSprotModelVcs(String date) {
        // Filters on both account and date, so each account keeps its own version per day.
        // executeSingle returns the matching row, or null when there is none.
        SportModelVcsBean sportModelVcsBean = (SportModelVcsBean) StringFormatter.selectFrom(SportModelVcsBean.class)
                .where("Accounts=?", account)
                .where("Dates=?", date).executeSingle();
        return sportModelVcsBean;
    }


    /**
     * The request carries only the dates chosen by getSportDataNeedDown. The response list is
     * expected to hold one element per day, each with that day's head records and version.
     */
    public void downloadData(List<String> dates) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", account);
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < dates.size(); i++) {
            jsonArray.add(dates.get(i));
        }
        jsonObject.add("dates", jsonArray);

        Subscriber<List<TSportModelData>> subscribe = new Subscriber<List<TSportModelData>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
                // Logs the throwable's stack frames one per line. Nothing is saved, and the Strava
                // upload is not started on this path.
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("downloadData error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(List<TSportModelData> sportModelDatalist) {
                Logger.t(TAG).i("onsuccess");
                Logger.t(TAG).i("服务器下载数据------------> " + Thread.currentThread());

                // Each non-null element is saved with its own version. That way the version row
                // written for the day matches the data stored for it.
                for (TSportModelData sportModelData : sportModelDatalist) {
                    if (sportModelData != null) {
                        Logger.t(TAG).i("onNext=" + sportModelData.toString());
                        HttpDownSportModel.saveHeadData(HttpDownSportModel.this, sportModelData.getDataObject(), sportModelData.getDataVersionInt());
                    }
                }

                // Runs once, after every element in the response has been saved, including when
                // some elements were null and skipped.
                HttpDownSportModel.uploadToStrava(HttpDownSportModel.this);

            }
        };

        CHttpUtilCommon.getInstance(appVersion).downloadMultSportData(jsonObject, subscribe);
    }


    /**
     * 数据保存
     *
     * @param tSportModelHeadList
     * @param dataVersion         保存一天的数据，参数也是一天的，需要保存一天的版本号
     */

    public static void saveHeadData(HttpDownSportModel httpDownSportModel, List<TSportModelHead> tSportModelHeadList, int dataVersion) {
        // Static bridge to the private saveSportModelHead, used from the anonymous subscriber.
        httpDownSportModel.saveSportModelHead(tSportModelHeadList, dataVersion);
    }

    public static void uploadToStrava(HttpDownSportModel httpDownSportModel) {
        httpDownSportModel.uploadSportData2Strava();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Parses text in the form year-month-day hour:minute:second using the device's default time
     * zone. The month is stored 1-based, since Calendar.MONTH gives 0 for January, so March is
     * stored as 3. On a parse error the stack trace is printed and a TimeBean with its fields left
     * unset is returned.
     */
    public static TimeBean getTimeBean(String time) {
        TimeBean timeBean = new TimeBean();
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date date1 = sdf1.parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            timeBean.setYear(cal.get(Calendar.YEAR));
            timeBean.setMonth(cal.get(Calendar.MONTH) + 1);
            timeBean.setDay(cal.get(Calendar.DAY_OF_MONTH));
            timeBean.setHour(cal.get(Calendar.HOUR_OF_DAY));
            timeBean.setMinute(cal.get(Calendar.MINUTE));
            timeBean.setSecond(cal.get(Calendar.SECOND));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeBean;
    }

    /**
     * 保存日期对应的数据版本
     *
     * @param date
     */
    private void saveDataVersion(String date, int mode, int num, int countHide) {
        SportModelVcsBean sportModelVcsBean = getLocalSprotModelVcs(date);
        if (sportModelVcsBean != null) {
            sportModelVcsBean.setDataVersion(mode);
            sportModelVcsBean.setOneDayDataCount(num);
            sportModelVcsBean.setOneDayDataHideCount(countHide);

        } else {
            sportModelVcsBean = new SportModelVcsBean(account, date, mode, num, countHide);

        }
        Logger.t(TAG).i(sportModelVcsBean.toString());
        sportModelVcsBean.save();
    }

    /**
     * Writes one day of downloaded records inside a single ActiveAndroid transaction, with the
     * version row written last.
     */
    private void saveSportModelHead(List<TSportModelHead> tSportModelHeadList, int dataVersion) {

        // Returning early for a null list writes no version row, so the same day is selected again
        // on the next sync.
        if (tSportModelHeadList == null) {
            return;
        }
        ActiveAndroid.beginTransaction();
        // Counts heads whose isHide value is 1. The count is stored with the day's version as the
        // hidden count.
        int heightHide = 0;
        String sportGetDate = "";
        int size = tSportModelHeadList.size();
        try {
            for (int i = 0; i < size; i++) {
                TSportModelHead data = tSportModelHeadList.get(i);
                String mac = data.getMac();
                // Records without a MAC are attributed to the Bluetooth address given to the
                // constructor.
                if (TextUtils.isEmpty(mac))
                    mac = bluetoothAddress;
                TimeBean begindTime = HttpDownSportModel.getTimeBean(data.getBeginTime());
                TimeBean endTime = HttpDownSportModel.getTimeBean(data.getEndTime());
                int totalStep = BaseUtil.getInterValue(data.getTotalStep());
                int totalDis = BaseUtil.getInterValue(data.getTotalDis());
                int totalCal = BaseUtil.getInterValue(data.getTotalCal());
                int totalSport = BaseUtil.getInterValue(data.getTotalSport());
                int recordCount = BaseUtil.getInterValue(data.getRecordCount());
                int pauseCount = BaseUtil.getInterValue(data.getPauseCount());
                int pauseTime = BaseUtil.getInterValue(data.getPauseTime());
                int crcValue = BaseUtil.getInterValue(data.getCrcValue());
                int isHide = BaseUtil.getInterValue(data.getIsHide());
                int sportType = BaseUtil.getInterValue(data.getType());

                boolean isA7Protect;
                // Only the exact string "1" marks an A7-protected record; null or any other value
                // leaves it unprotected.
                if (data.getModel() != null && data.getModel().equals("1")) {
                    isA7Protect = true;
                } else {
                    isA7Protect = false;
                }

                if (isHide == 1) {
                    heightHide++;
                }

                // Overwritten on every head, so the version row is keyed by the begin date of the
                // last head. The list is therefore treated as belonging to a single day.
                sportGetDate = begindTime.getDateForDb();

                SportModelHeadBean sportModelHeadBean = new SportModelHeadBean(account, mac, true, begindTime, endTime,
                        totalStep, totalDis, totalCal, totalSport, recordCount, pauseCount, pauseTime, crcValue, isHide, sportType, isA7Protect);

                sportModelHeadBean.setAverrate(BaseUtil.getInterValue(data.getAverHeart()));
                sportModelHeadBean.setAvgHeartRate(BaseUtil.getInterValue(data.getAverHeart()));
                sportModelHeadBean.setOxsporttimes(BaseUtil.getInterValue(data.getAerobTime()));
                sportModelHeadBean.setAvgPace(BaseUtil.getInterValue(data.getAverPace()));
                // Marked as already uploaded with version 0, since these records came from the
                // server.
                sportModelHeadBean.isUpload = true;
                sportModelHeadBean.version = 0;

                List<TSportModelOrigin> tSportModelOriginList = data.getOneMinuteData();
                // The minute rows and their GPS rows are written before this head is saved, all
                // within the same transaction.
                saveSportModelOrigin(tSportModelOriginList, begindTime, mac, crcValue, sportType);//存放1分钟的数据

                // A protected record gets type 4; every other record gets 0.
                int a7SportType = 0;                                //这里存放A7保护运动的类型
                if (isA7Protect) {
                    a7SportType = 4;
                }

                sportModelHeadBean.setA7ProtectSportType(a7SportType);

                boolean haveStep = sportModelHeadBean.isHaveStep();
                int dataType = 0;
                // dataType is 0 for unprotected records. Protected records get 1 when isHaveStep
                // reports steps and 2 when it does not.
                if (isA7Protect) {
                    if (haveStep) {
                        dataType = 1;
                    } else {
                        dataType = 2;
                    }
                }

                sportModelHeadBean.setDataType(dataType);

                sportModelHeadBean.getStopTime().save();//先保存StopTime这个类，再保存sportModelHeadBean
                sportModelHeadBean.save();

                Logger.t(TAG).e("-运动数据下载保存-: Old| " + sportModelHeadBean.toString());
            }

            // Written only after every head has been saved, and inside the transaction. Together
            // with the records, it is rolled back if any save throws.
            saveDataVersion(sportGetDate, dataVersion, size, heightHide);

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was not reached because an exception was thrown, ending
            // the transaction rolls back all writes for this day. The exception still propagates
            // to the caller.
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Saves one origin row, and possibly one GPS row, per non-null minute entry. Each carries the
     * head's begin time, MAC and CRC value, which tie it to its head.
     */
    private void saveSportModelOrigin(List<TSportModelOrigin> tSportModelOriginList, TimeBean timeBean, String mac, int crcValue, int dataType) {

        for (int i = 0; i < tSportModelOriginList.size(); i++) {
            TSportModelOrigin data = tSportModelOriginList.get(i);
            if (data == null)
                continue;
            int packageCount = BaseUtil.getInterValue(data.getPackagecount());
            // currentPackage holds the number of minute entries, not the loop index. With 12
            // entries, every row gets 12.
            int currentPackage = tSportModelOriginList.size();
            int heartValue = BaseUtil.getInterValue(data.getHeartValue());
            int stepValue = BaseUtil.getInterValue(data.getStepValue());
            int sportValue = BaseUtil.getInterValue(data.getSportValue());
            int disValue = BaseUtil.getInterValue(data.getDisValue());
            int calValue = BaseUtil.getInterValue(data.getCalValue());
            int isPause = BaseUtil.getInterValue(data.getIsPause());
            SportModelOriginBean sportModelOriginBean = new SportModelOriginBean(account, mac,
                    true, timeBean, packageCount, currentPackage, heartValue, stepValue
                    , sportValue, disValue, calValue, isPause, crcValue);
            // Called before the origin row is saved, so the GPS row for this minute entry is
            // written first.
            saveSportGPSData(data, timeBean, mac, crcValue, dataType);

            // The start time object is saved before the bean that refers to it, the same order
            // used for the head's stop time.
            sportModelOriginBean.getStartTime().save();
            sportModelOriginBean.save();

        }
    }

    /**
     * Flattens one minute entry's GPS points into a single row holding parallel arrays.
     */
    private void saveSportGPSData(TSportModelOrigin data, TimeBean timeBean, String mac, int crcValue, int dataType) {

        int packageCount = BaseUtil.getInterValue(data.getPackagecount());
        List<TSportGPSData> gpsData = data.getGpsDatas();

        int length = gpsData.size();
        // An entry with no GPS points produces no GPS row.
        if (length == 0) {
            return;
        }
        TSportGPSData cutGPSData;
        int[] signals = new int[length];
        int[] states = new int[length];
        double[] latitudes = new double[length];
        double[] longitudes = new double[length];
        // The four arrays share an index: position i in each comes from the i-th point of the
        // list.
        for (int i = 0; i < length; i++) {
            cutGPSData = gpsData.get(i);
            signals[i] = cutGPSData.getSignal();
            states[i] = cutGPSData.getSportState();
            latitudes[i] = cutGPSData.getLatitude();
            longitudes[i] = cutGPSData.getLongitude();
        }

        // dataType here is the sport type passed down from the head, and packageCount is taken
        // from this minute entry.
        SportModeGpsBean gpsBean = new SportModeGpsBean(account, mac, true, timeBean, dataType, crcValue, packageCount,
                signals, states, latitudes, longitudes);
        // As with the other beans, the start time is saved first and then the GPS bean.
        gpsBean.getStartTime().save();
        gpsBean.save();
    }

    /**
     * Asks StravaDataOptManager to upload all device sport data, passing true. Every listener
     * callback below only writes a log line, so the outcome does not change any state here.
     */
    private void uploadSportData2Strava() {
        Logger.t(TAG).e("-StravaDataOptManager-: | 开始同步所有设备运动！");
        HBLogger.stravaLog(">>>>>>>>>>>服务器数据下载完成，开始同步所有【设备运动】数据到Strava");
        StravaDataOptManager.getInstance().uploadAllDeviceSport(true, new StravaDataOptManager.DeviceSportDataUploadStravaListener() {

            @Override
            public void noData2Upload() {
                Logger.t(TAG).e("-StravaDataOptManager-: noData2Upload| 没有数据可以上传");
            }

            @Override
            public void onDuplicateUpload() {
                Logger.t(TAG).e("-StravaDataOptManager-: onDuplicateUpload| " + "上传了重复数据");
            }

            @Override
            public void onStravaUnbind() {
                Logger.t(TAG).e("-StravaDataOptManager-: onStravaUnbind| " + "Strava没有绑定");
            }

            @Override
            public void onActivityDataUploadSuccess(SportModelHeadBean data, ActivitiesResponse response) {
                Logger.t(TAG).e("-StravaDataOptManager-: onActivityDataUploadSuccess| " + "运动数据上传成功 bean = " + data);
                Logger.t(TAG).e("-StravaDataOptManager-: onActivityDataUploadSuccess| " + "运动数据上传成功 response = " + response);
            }

            @Override
            public void onGpsDataUploadSuccess(SportModelHeadBean data, StravaGPSUploadResponse response) {
                Logger.t(TAG).e("-StravaDataOptManager-: onGpsDataUploadSuccess| " + "GPS数据上传成功 bean = " + data);
                Logger.t(TAG).e("-StravaDataOptManager-: onGpsDataUploadSuccess| " + "GPS数据上传成功 response = " + response);
            }

            @Override
            public void onUploadError(StravaDataOptManager.ErrorCode errorCode, String msg) {
                Logger.t(TAG).e("-StravaDataOptManager-: onUploadError| " + "上传异常 errorCode = " + errorCode + " , msg = " + msg);
            }

            @Override
            public void onAllDataUploadSuccess(String username, List<SportModelHeadBean> head) {
                Logger.t(TAG).e(StringFormatter.concat("-StravaDataOptManager-: onAllDataUploadSuccess| lastUploadTime = ", username));
                // Logs the start time and workout type description of each head the manager
                // reports.
                for (SportModelHeadBean data : head) {
                    Logger.t(TAG).e("-StravaDataOptManager-: onAllDataUploadSuccess| " + "data = time" + data.startTime.getDate12AndClockForSleepSecond() + " , 运动 = " + ResourceUtils.INSTANCE.getWorkoutsTypeDes(data.sportType));
                }
            }
        });
    }
}
