/*
 * Pulls phone GPS sport records from the server into the local database for one account.
 * getDataVersion asks the server for per-day data versions of the last 15 days.
 * getSportDataNeedDown keeps the days whose server version is newer than the GpsVcsBean version
 * stored locally, and downloadData fetches those days. On a successful response, the old Travel
 * and LocationPoint rows of each returned day are deleted, the new versions are recorded, the
 * downloaded travels and points are saved, and an upload of phone sport data to Strava is started.
 * Every local lookup and delete is filtered by the account passed to the constructor.
 */
package com.evmero.zaltevia.httputil.gpsdata;

import app.util.CalorieCalculator;
import app.util.TimeUtils;

import android.text.TextUtils;

import app.logging.StringFormatter;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.SportModelDataBean;
import com.evmero.zaltevia.httputil.bean.TGpsData;
import com.evmero.zaltevia.httputil.bean.TGpsPoint;
import com.evmero.zaltevia.httputil.bean.TGpsTravel;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import rx.Subscriber;

public class HttpDownGPS {

    /**
     * Account name sent as username in each request and used as the Accounts filter for local
     * lookups; downloaded travels are saved under it.
     */
    String account;
    /**
     * Passed to CHttpUtilCommon.getInstance for each request this class makes.
     */
    String appVersion;

    /**
     * 检查版本的天数
     */
    private static final int GET_GPS_DATA_VERSION = 15;
    private static final String TAG = HttpDownGPS.class.getSimpleName();


    public HttpDownGPS(String userName, String appVersion) {
        this.account = userName;
        this.appVersion = appVersion;
    }


    /**
     * Filters the server's per-day versions down to the days to download. If this account has no
     * local version rows at all, the passed list itself is edited in place and returned without
     * its version-0 days. Otherwise a new list holds only the days whose server version beats the
     * local one: a server version of 3 against a local 2 is kept, while 2 against 2 is dropped.
     */
    private List<SportModelDataBean> getSportDataNeedDown(List<SportModelDataBean> sportDataTosave) {
        List<GpsVcsBean> localSprotModelVcsList = getLocalSprotModelVcsList();
        if (localSprotModelVcsList == null || localSprotModelVcsList.isEmpty()) {
            // 本地没有版本记录时，只去掉服务器版本为0的日期
            Iterator<SportModelDataBean> iterator = sportDataTosave.iterator();
            while (iterator.hasNext()) {
                SportModelDataBean next = iterator.next();
                if (next.getDataVersionInt() == 0) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping over the same list.
                    iterator.remove();
                }
            }
            return sportDataTosave;
        } else {
            ArrayList<SportModelDataBean> datNeed2download = new ArrayList<>();
            for (SportModelDataBean sportModelDataBean : sportDataTosave) {
                boolean needDown = isNeedDown(sportModelDataBean);
                if (needDown) {
                    datNeed2download.add(sportModelDataBean);
                }
            }
            return datNeed2download;
        }
    }

    /**
     * A day with no local version row counts as version 0, so any positive server version for it
     * triggers a download.
     */
    private boolean isNeedDown(SportModelDataBean sportModelDataBean) {
        String date = sportModelDataBean.getDate();
        int server2 = sportModelDataBean.getDataVersionInt();
        int localVersion = getLocalGpsVersion(date);
        return server2 > localVersion;
    }

    private int getLocalGpsVersion(String date) {
        GpsVcsBean localVcs = getLocalSprotModelVcs(date);
        if (localVcs != null) {
            return localVcs.getDataVersion();
        } else {
            return 0;
        }
    }

    /**
     * Returns the single version row for this account and date, or null when none exists;
     * saveGpsLocalVersion relies on that null to create a new row.
     */
    private GpsVcsBean getLocalSprotModelVcs(String date) {
        GpsVcsBean gpsVcsBean = StringFormatter.selectFrom(GpsVcsBean.class).where("Accounts=?", account).where("Dates=?", date).executeSingle();
        return gpsVcsBean;
    }

    private List<GpsVcsBean> getLocalSprotModelVcsList() {
        List<GpsVcsBean> gpsVcsBeans = StringFormatter.selectFrom(GpsVcsBean.class).where("Accounts=?", account).execute();
        return gpsVcsBeans;
    }


    /**
     * Requests the GPS data of the given days, leaving out days whose server version is 0, and
     * handles the answer asynchronously in onNext. An empty list still sends a request, with an
     * empty dates array.
     */
    public void downloadData(List<SportModelDataBean> needDownLoadDay) {
        JsonObject downloads = new JsonObject();
        downloads.addProperty("username", account);
        JsonArray jsonArray = new JsonArray();
        for (int index = 0; index < needDownLoadDay.size(); index++) {
            SportModelDataBean sportModelDataBean = needDownLoadDay.get(index);
            if (sportModelDataBean.getDataVersionInt() != 0) {
                jsonArray.add(sportModelDataBean.getDate());
            }

        }
        downloads.add("dates", jsonArray);

        Subscriber subscriber = new Subscriber<List<TGpsData>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("downloadData error-->" + e.getStackTrace()[i].toString());
                }

            }

            // Order matters here. Old rows of each returned day are removed before the new ones
            // are written, so a day is replaced rather than doubled. The versions of all requested
            // days are stored before their travels are written.
            @Override
            public void onNext(List<TGpsData> response) {
                Logger.t(TAG).i("onsuccess");
                Logger.t(TAG).i("服务器下载数据------------> " + Thread.currentThread());
                deleteLocalGpsData(response);
                saveGpsLocalVersion(needDownLoadDay);
                for (TGpsData tGpsData : response) {
                    if (tGpsData != null) {
                        Logger.t(TAG).i("onNext=" + tGpsData.toString());
                        saveGpsTravel(tGpsData);
                    }
                }
                // Runs only after every downloaded day has been saved, so the Strava sync can see
                // the new travels.
                uploadSportData2Strava();
            }
        };
        CHttpUtilCommon.getInstance(appVersion).downloadMultGpsData(downloads, subscriber);
    }

    /**
     * Hands all phone GPS sport to StravaDataOptManager. Each listener callback only logs its
     * outcome, so a failed or duplicate Strava upload changes nothing stored here.
     */
    private void uploadSportData2Strava() {
        HBLogger.stravaLog(">>>>>>>>>>>服务器数据下载完成，开始同步所有【手机运动】数据到Strava");

        StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(
                true,
                new StravaDataOptManager.PhoneSportDataUploadStravaListener() {
                    @Override
                    public void onGpsDataUploadSuccess(Travel travel, StravaGPSUploadResponse response) {
                    }

                    @Override
                    public void noData2Upload() {
                        Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 暂无数据同步Strava");
                    }

                    @Override
                    public void onAllDataUploadSuccess(String recentlyUploadDate, List<Travel> dayDatas) {
                        Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 已全部上传Strava");
                    }

                    @Override
                    public void onDuplicateUpload() {
                        Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 重复上传");
                    }

                    @Override
                    public void onStravaUnbind() {
                        Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | Strava未绑定");
                    }

                    @Override
                    public void onUploadError(StravaDataOptManager.ErrorCode code, String msg) {
                        Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 上传Strava异常");
                    }
                });
    }

    /**
     * Turns one day's downloaded travels into Travel rows, and their points into LocationPoint
     * rows, inside one transaction. If an exception is thrown, setTransactionSuccessful is never
     * reached and endTransaction rolls back the whole day. A null or empty travel list saves
     * nothing.
     */
    private void saveGpsTravel(TGpsData tGpsData) {
        List<TGpsTravel> tGpsTravels = tGpsData.getDataObject();
        if (tGpsTravels == null || tGpsTravels.isEmpty()) {
            return;
        }

        ActiveAndroid.beginTransaction();
        try {
            for (TGpsTravel tGpsTravel : tGpsTravels) {
                String beginTime = tGpsTravel.getBeginTime();
                String endTime = tGpsTravel.getEndTime();
                String totalDis = tGpsTravel.getTotalDis();
                String totalCal = tGpsTravel.getTotalCal();
                String totalTime = tGpsTravel.getTotalTime();

                // A travel whose begin time cannot be parsed is skipped, together with its points.
                TimeBean timeBean = TimeUtils.parseDateTime(beginTime);
                if (timeBean == null) {
                    continue;
                }
                String timeStr = timeBean.getDateForDb();
                double distance = BaseUtil.getDoubleValue(totalDis);
                int sportTime = BaseUtil.getInterValue(totalTime);
                // A fresh random id links this Travel to the LocationPoint rows saved below; no
                // travel id from the server is kept.
                String travelId = UUID.randomUUID().toString();
                String sportTimeStr = TimeBean.getSportModelTime(sportTime);
                double calorie = BaseUtil.getDoubleValue(totalCal);
                // Pace is computed locally from the parsed distance and sport time; the server
                // does not supply it.
                String peisu = CalorieCalculator.calculatePace(distance, sportTime);
                Travel travel = new Travel();
                travel.setAccount(account);
                travel.setDate(timeStr);
                travel.setUseTimeInt(sportTime);
                travel.setDistnce(Travel.to2Dot((float) distance));
                travel.setTravelId(travelId);
                travel.setStartTime(beginTime);
                travel.setUseTime(sportTimeStr);
                travel.setEndTime(endTime);
                travel.setCal(calorie);
                travel.setPeiSu(peisu);
                travel.setDescription("des");
                travel.setUpload(true);//从服务器下载的数据，在本地置为已上传

                // Points are written under the same travelId before the Travel row; both commit
                // together when the surrounding transaction succeeds.
                saveGpsLocalPoint(tGpsTravel.getLocations(), travelId);
                travel.save();
            }

            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Saves each point under travelId. When called from saveGpsTravel, this transaction nests
     * inside that one, and Android SQLite commits nested work only when the outermost transaction
     * ends.
     */
    private void saveGpsLocalPoint(List<TGpsPoint> tGpsPointList, String travelId) {
        if (tGpsPointList == null || tGpsPointList.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            for (TGpsPoint tGpsPoint : tGpsPointList) {
                LocationPoint locationPoint = new LocationPoint();
                locationPoint.setTravelId(travelId);
                // Coordinates arrive as strings and are converted with BaseUtil.getDoubleValue.
                locationPoint.setLatitude(BaseUtil.getDoubleValue(tGpsPoint.getLatitude()));
                locationPoint.setLongitutde(BaseUtil.getDoubleValue(tGpsPoint.getLongitude()));
                locationPoint.setTime(tGpsPoint.getPointTime());
                locationPoint.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Records each day's server version as its local version, updating the existing row or
     * creating a new one. A later isNeedDown then sees server equal to local and skips the day.
     */
    private void saveGpsLocalVersion(List<SportModelDataBean> needDownLoadDay) {
        if (needDownLoadDay == null || needDownLoadDay.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            for (SportModelDataBean sportModelDataBean : needDownLoadDay) {
                String date = sportModelDataBean.getDate();
                int dataversion = sportModelDataBean.getDataVersionInt();
                GpsVcsBean localSprotModelVcs = getLocalSprotModelVcs(date);
                if (localSprotModelVcs == null) {
                    localSprotModelVcs = new GpsVcsBean(account, date, dataversion);
                }
                // The version is set even on a row just built with it, so the update path and the
                // create path share the same steps.
                localSprotModelVcs.setDataVersion(sportModelDataBean.getDataVersionInt());
                localSprotModelVcs.setDate(date);
                localSprotModelVcs.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Clears local travels and points for each response day that has a non-zero version and a
     * non-empty date; null entries are skipped.
     */
    private void deleteLocalGpsData(List<TGpsData> responseDatas) {
        for (TGpsData responseData : responseDatas) {
            if (responseData != null && responseData.getDataVersionInt() != 0) {
                String dataDate = responseData.getDate();
                if (TextUtils.isEmpty(dataDate)) {
                    continue;
                }
                deleteLocalGpsByDay(dataDate);
            }

        }
    }

    /**
     * Points must be deleted first, because they are found through the day's Travel rows, which
     * deleteTravelByDay then removes.
     */
    private void deleteLocalGpsByDay(String dataDate) {
        deleteLocalPointByDay(dataDate);
        deleteTravelByDay(dataDate);
    }

    private void deleteTravelByDay(String dataDate) {

        CommonUtils.newDeleteQuery(Travel.class).where("Accounts=?", account).where("Dates=?", dataDate).execute();

    }

    private void deleteLocalPointByDay(String dataDate) {
        List<Travel> travelsBydate = getTravelsBydate(dataDate);
        if (travelsBydate == null || travelsBydate.isEmpty()) return;
        for (Travel travel : travelsBydate) {
            String travelId = travel.getTravelId();
            if (TextUtils.isEmpty(travelId)) continue;
            deleteLocalPointById(travelId);
        }

    }

    private void deleteLocalPointById(String travelid) {
        // Matches on both account and travel id, so points of other accounts are left alone.
        CommonUtils.newDeleteQuery(LocationPoint.class).where("Accounts=?", account).where("travelIds=?", travelid).execute();


    }

    private List<Travel> getTravelsBydate(String dataDate) {
        return StringFormatter.selectFrom(Travel.class).where("Accounts=?", account).where("Dates=?", dataDate).execute();
    }

    /**
     * Sends the last 15 days, from today (offset 0) back to offset -14, to the server. If any of
     * those days need downloading, the call chains straight into downloadData.
     */
    public void getDataVersion() {
        Logger.t(TAG).i("uploadGpsData");
        JsonObject versions = new JsonObject();
        versions.addProperty("username", account);
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < GET_GPS_DATA_VERSION; i++) {
            String offsetDay = DateUtil.getOffsetDay(-1 * i);
            jsonArray.add(offsetDay);
        }
        versions.add("dates", jsonArray);
        if (jsonArray.size() <= 0 || jsonArray.isJsonNull()) {
            String offsetDay = DateUtil.getOffsetDay(-24);
            Logger.t(TAG).e("jsonArray is null:" + offsetDay);
            return;
        }
        Subscriber subscriber = new Subscriber<List<SportModelDataBean>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("onError");
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("getversion error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(List<SportModelDataBean> sportDataServer) {
                List<SportModelDataBean> sportDataTosave = sportDataServer;

                // The returned list may be the server list itself with some entries removed.
                List<SportModelDataBean> needDownLoadDay = getSportDataNeedDown(sportDataTosave);

                Logger.t(TAG).i("uploadGpsData success");
                if (needDownLoadDay != null && !needDownLoadDay.isEmpty()) {
                    downloadData(needDownLoadDay);
                } else {
                    Logger.t(TAG).i("Nothing Down");

                }
            }
        };
        CHttpUtilCommon.getInstance(appVersion).getGpsDataVersion(versions, subscriber);


    }
}
