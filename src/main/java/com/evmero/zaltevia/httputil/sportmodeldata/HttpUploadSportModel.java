/*
 * Collects the current account's bound, unprotected sport sessions from the local database, groups
 * them by day and sends the days that changed to the server as one JSON array. Construction does
 * all the work: it reads settings, empties uploadMapList and calls uploadData, which keeps the
 * sessions of the last 30 days and hands them to getUploadString. getUploadString decides for each
 * day through isNeedUpload, comparing against the stored SportModelVcsBean record. It builds each
 * day's body through getSportModelJsonArrayByDate and queues the new version and counts in
 * uploadMapList. The subscriber writes those queued values back through saveDataVersionByMapList
 * after a successful response.
 */
package com.evmero.zaltevia.httputil.sportmodeldata;

import androidx.collection.ArrayMap;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.SportModelVcsBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 运动记录，gps上传
 * <p>
 * 这里是按天自动上传运动数据
 */

public class HttpUploadSportModel {
    private static final String TAG = "HttpUploadSportModel";
    int sportMode;
    /**
     * Every database query in this class filters on this account, so only its rows are read or
     * versioned.
     */
    String account;
    /**
     * mac, testVersion and deviceNumber are copied unchanged into every session object of the
     * request body.
     */
    String mac;
    String testVersion;
    String deviceNumber;
    /**
     * Passed to CHttpUtilCommon.getInstance when the request is sent.
     */
    String appVersion;
    /**
     * Holds the per-day version and counts of days included in the request body. They wait here
     * until the server accepts the upload, and are then written by saveDataVersionByMapList.
     */
    List<Map<String, String>> uploadMapList = new ArrayList<>();

    public HttpUploadSportModel(String account, String mac, String testVersion, String deviceNumber, String appVersion) {
        this.account = account;
        this.mac = mac;
        this.testVersion = testVersion;
        this.deviceNumber = deviceNumber;
        this.appVersion = appVersion;
        sportMode = SpUtil.getInt(ZalteViaApplication.mContext, "multsportmode_function_type", 0);

        // The queue is emptied before uploadData fills it, so only days prepared by this upload
        // are queued.
        clearData();
        // The upload starts inside the constructor, so creating an instance sends data at once;
        // the response arrives later through the subscriber.
        uploadData();
    }

    /**
     * 提供外部调用的更新Version版本
     *
     * @param httpUploadSportModel
     */
    public static void saveModelDataVersions(HttpUploadSportModel httpUploadSportModel) {
        // Writes the days queued by the latest getUploadString call, and returns at once when none
        // were queued.
        httpUploadSportModel.saveDataVersionByMapList();
    }

    public static String getTag() {
        return TAG;
    }

    private void clearData() {
        if (!uploadMapList.isEmpty()) {
            uploadMapList.clear();
        }
    }

    /**
     * Looks up the single version record for this account and day; the result is null when the day
     * has never been saved.
     */
    private SportModelVcsBean getLocalSprotModelVcs(String date) {
        SportModelVcsBean sportModelVcsBeens = new Select().from(SportModelVcsBean.class)
                .where("Accounts=?", account)
                .where("Dates=?", date)
                .executeSingle();
        return sportModelVcsBeens;
    }

    private int getLocalSprotModelVcsVersion(String date) {
        SportModelVcsBean sportModelVcsBean = getLocalSprotModelVcs(date);
        // A day with no record counts as version 0, so its first upload is sent as version 1.
        int version = sportModelVcsBean != null ? sportModelVcsBean.getDataVersion() : 0;
        return version;
    }

    /**
     * Builds the GPS points of one minute of a session, selected by the session crc and a minute
     * number; the result is an empty array when no GPS row exists.
     */
    private JsonArray getSportGps(int crc, int minute) {
        JsonArray gpsArray = new JsonArray();

        SportModeGpsBean smodelGpsBean = SqlHelperUtil.getInstance().getSportModeGpsBean(crc, minute);
        if (smodelGpsBean == null) {
            return gpsArray;
        }

        // Latitude, longitude and rssi are read at the same index, so the longitude array must be
        // at least as long as the latitude array and getRssiByIndex must accept each index.
        for (int j = 0; j < smodelGpsBean.getLatArray().length; j++) {
            JsonObject gp = new JsonObject();
            gp.addProperty("latitude", smodelGpsBean.getLatArray()[j]);
            gp.addProperty("longitude", smodelGpsBean.getLngArray()[j]);
            gp.addProperty("rssi", smodelGpsBean.getRssiByIndex(j));
            gpsArray.add(gp);
        }
        Logger.t(TAG).e("上传GPS运动数据：" + gpsArray.toString());
        return gpsArray;
    }

    /**
     * Returns all bound, unprotected sessions of the account across every day; uploadData narrows
     * them to the last 30 days afterwards.
     */
    private List<SportModelHeadBean> getSportModelHeadBeenDaylist() {
        List<SportModelHeadBean> headlist1 = new Select().from(SportModelHeadBean.class)
                .where("Accounts=?", account)
                .where("isBinds=?", true)
                .where("a7ProtectSportType == 0") //保护的运动，不上传。
                .execute();

        return headlist1;
    }

    /**
     * Uses the same filter for a single day. It matches on the Dates column, while getUploadString
     * groups by the start time's getDateForDb, so both must give the same text for a changed day
     * to find its sessions.
     */
    private List<SportModelHeadBean> getSportModelHeadBeenDaylistByDay(String date) {
        List<SportModelHeadBean> headlist2 = new Select().from(SportModelHeadBean.class)
                .where("Accounts=?", account)
                .where("isBinds=?", true)
                .where("Dates=?", date)
                .where("a7ProtectSportType=?", 0) //保护的运动，不上传。
                .execute();
        return headlist2;
    }

    /**
     * Turns the per-minute rows stored under one crc into JSON. Each row gets the GPS points found
     * for its 1-based position in the query result, so the first row asks for minute 1.
     */
    private JsonArray getSportModelOriginOneMinute(int crc) {
        JsonArray originArray = new JsonArray();

        List<SportModelOriginBean> listorigin = new Select().from(SportModelOriginBean.class)
                .where("Accounts=?", account)
                .where("isBinds=?", true)
                .where("crcs=?", crc)
                .execute();
        for (int j = 0; j < listorigin.size(); j++) {
            JsonObject sm = new JsonObject();

            SportModelOriginBean sportModelOriginBean = listorigin.get(j);
            sm.addProperty("packageCount", sportModelOriginBean.getMinute());
            sm.addProperty("heartValue", sportModelOriginBean.getRate());
            sm.addProperty("sportValue", sportModelOriginBean.getSportCount());
            sm.addProperty("stepValue", sportModelOriginBean.getStepCount());
            sm.addProperty("calValue", sportModelOriginBean.getKcal());
            sm.addProperty("disValue", sportModelOriginBean.getDistance());
            sm.addProperty("isPause", sportModelOriginBean.getBeathPause());
            JsonArray gpsArray = getSportGps(crc, j + 1);
            sm.add("gpsDatas", gpsArray);
            originArray.add(sm);
        }
        return originArray;
    }

    /**
     * A day is sent when it has no version record, when it now has more sessions than recorded, or
     * when the count is equal but more are hidden. Example: recorded 3 sessions with 1 hidden; now
     * 3 with 2 hidden gives true, 3 with 1 hidden gives false, and 2 sessions gives false because
     * fewer sessions never trigger an upload.
     */
    private boolean isNeedUpload(String date, int sportdayCount, int hideCount) {
        SportModelVcsBean sportModelVcsBean1 = getLocalSprotModelVcs(date);
        if (sportModelVcsBean1 == null) {
            return true;
        } else {
            int localOneDayDataCount = sportModelVcsBean1.getOneDayDataCount();
            if (sportdayCount > localOneDayDataCount) {
                return true;
            } else if (sportdayCount == localOneDayDataCount) {
                if (hideCount > sportModelVcsBean1.getOneDayDataHideCount()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Updates the day's existing record in place, or creates one when none exists, so this path
     * never adds a second record for the same account and day.
     */
    private void saveDataVersion(String date, int version, int sportdayCount, int hideCount) {
        SportModelVcsBean sportModelVcsBean1 = getLocalSprotModelVcs(date);
        if (sportModelVcsBean1 != null) {
            sportModelVcsBean1.setDataVersion(version);
            sportModelVcsBean1.setOneDayDataCount(sportdayCount);
            sportModelVcsBean1.setOneDayDataHideCount(hideCount);
        } else {
            sportModelVcsBean1 = new SportModelVcsBean(account, date, version, sportdayCount, hideCount);
        }
        Logger.t(TAG).i(sportModelVcsBean1.toString());
        sportModelVcsBean1.save();
    }

    private void saveDataVersionByMapList() {
        if (uploadMapList.isEmpty()) { //不需要更新版本号
            return;
        }
        //批量插入
        ActiveAndroid.beginTransaction();
        // All queued days are written in one ActiveAndroid transaction. setTransactionSuccessful
        // is reached only if every save finished; otherwise endTransaction closes the transaction
        // without marking it successful.
        try {
            for (int i = 0; i < uploadMapList.size(); i++) {
                Map<String, String> map = uploadMapList.get(i);
                String ldate = map.get("date");
                String ldataVersion = map.get("dataVersion");
                String lonedayDataCount = map.get("onedayDataCount");
                String lhideCount = map.get("hideCount");

                int version = BaseUtil.getInterValue(ldataVersion);
                int sportdayCount = BaseUtil.getInterValue(lonedayDataCount);
                int hideCount = BaseUtil.getInterValue(lhideCount);
                saveDataVersion(ldate, version, sportdayCount, hideCount);//插入对应的数据
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {

            ActiveAndroid.endTransaction();
            // The queue is cleared even when a save throws, so a later call never writes the same
            // entries again.
            uploadMapList.clear();
        }
    }

    /**
     * 上传数据
     */
    private void uploadData() {

        //获得近30天运动数据
        List<SportModelHeadBean> headlist = getSportModelHeadBeenDaylist();
        ArrayList<SportModelHeadBean> tempARray = new ArrayList<>();
        try {
            // Sessions dated on or after the day 30 days back are kept. Hyphens are removed and
            // both dates are parsed as integers, which orders them correctly only when both
            // strings share one fixed-width year-month-day layout.
            String startday = DateUtil.getOffsetDay(-30).replace("-", "").trim();
            int startIntDay = Integer.parseInt(startday);
            for (SportModelHeadBean bean : headlist) {
                String temp = bean.getDate().replace("-", "").trim();
                int tempIntday = Integer.parseInt(temp);
                if (tempIntday >= startIntDay) {
                    tempARray.add(bean);
                }
            }
        } catch (Exception e) {
            // If any date fails to parse, the 30-day limit is dropped and every session from the
            // query is passed on.
            e.printStackTrace();
            tempARray.addAll(headlist);
        }

        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(getTag()).i("uploadSportmodel,onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(getTag()).i("uploadSportmodel,onError");
                // Only the stack frames are logged, one line each; the exception message itself is
                // not printed.
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(getTag()).e("uploadData error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(Response<String> resultJson) {
                Logger.t(getTag()).i("uploadSportmodel,onNext ->" + resultJson.body());
                // Versions are saved only once the server has accepted the upload (a 2xx status).
                // After onError or an error status they stay unchanged, so the same days pass
                // isNeedUpload again and are re-sent on the next run.
                if (resultJson.code() >= 200 && resultJson.code() < 300) {
                    HttpUploadSportModel.saveModelDataVersions(HttpUploadSportModel.this);
                }
            }
        };

        // getUploadString also fills uploadMapList as a side effect, and that queue is what the
        // subscriber saves later.
        JsonArray array = getUploadString(tempARray);
        // null means a changed day produced no sessions, so the whole upload is skipped.
        if (array == null) {
            return;
        }
        Logger.t(TAG).i("getUploadString=" + array);
        // An empty array means no day changed, so no request is made and nothing is saved.
        if (array.size() > 0) {
            CHttpUtilCommon.getInstance(appVersion).updateMultSportModelData(array, subscriber);
        }

    }

    /**
     * 根据天转换对应的Json格式
     *
     * @param date
     * @return
     */
    public JsonArray getSportModelJsonArrayByDate(String date) {
        List<SportModelHeadBean> headlist = getSportModelHeadBeenDaylistByDay(date);
        JsonArray sportHeadArray = new JsonArray();
        for (int i = 0; i < headlist.size(); i++) {
            JsonObject itemobj = new JsonObject();

            SportModelHeadBean sportModelHeadBean = headlist.get(i);
            itemobj.addProperty("mac", mac);
            itemobj.addProperty("model", sportModelHeadBean.isHasGpsInfo()?"1":"0");//是否是gps运动
            itemobj.addProperty("testVersion", testVersion);
            itemobj.addProperty("deviceNumber", deviceNumber);
            itemobj.addProperty("totalTime", sportModelHeadBean.getSportTime());
            itemobj.addProperty("beginTime", sportModelHeadBean.getStartTime().getDateAndClockForSleepSecond());
            itemobj.addProperty("endTime", sportModelHeadBean.getStopTime().getDateAndClockForSleepSecond());
            itemobj.addProperty("averPace", sportModelHeadBean.getPeisuInt());
            itemobj.addProperty("aerobTime", sportModelHeadBean.getOxsporttimes());
            itemobj.addProperty("totalSport", sportModelHeadBean.getSportCount());
            itemobj.addProperty("totalStep", sportModelHeadBean.getStepCount());
            itemobj.addProperty("totalCal", sportModelHeadBean.getCal());
            itemobj.addProperty("totalDis", sportModelHeadBean.getDistance());
            itemobj.addProperty("averHeart", sportModelHeadBean.getAverrate());

            itemobj.addProperty("recordCount", sportModelHeadBean.getRecordCount());
            itemobj.addProperty("pauseTime", sportModelHeadBean.getPauseTime());
            itemobj.addProperty("pauseCount", sportModelHeadBean.getPauseCount());

            // crcValue is the same key used to fetch this session's per-minute rows and their GPS
            // points.
            itemobj.addProperty("crcValue", sportModelHeadBean.getCrc());
            itemobj.addProperty("type", sportModelHeadBean.getSportType());
            JsonArray onemindataArray = getSportModelOriginOneMinute(sportModelHeadBean.getCrc());
            itemobj.add("oneMinuteData", onemindataArray);

            sportHeadArray.add(itemobj);
        }
        return sportHeadArray;
    }

    public JsonArray getUploadString(List<SportModelHeadBean> headlist) {
        for (SportModelHeadBean b : headlist) {
            Logger.t(TAG).e(b.toString());
        }
        JsonArray bodyarray = new JsonArray();
        ArrayList<Map<String, String>> mapDateBeanlist = new ArrayList<>();
        ArrayList<String> dateList = new ArrayList<>();

        if (headlist.isEmpty()) { //无数据返回空数组
            return bodyarray;
        }
        // The first pass builds one map per distinct start date with the number of sessions and of
        // hidden sessions. Example: three sessions on one day, the second one hidden, end as
        // onedayDataCount 3 and hideCount 1.
        for (SportModelHeadBean sportModelHeadBean : headlist) {
            int hide = sportModelHeadBean.getIsHide();
            TimeBean sstartTime = sportModelHeadBean.getStartTime();
            // Sessions without a start time are skipped and count toward no day.
            if (sstartTime == null) {
                Logger.t(TAG).e("getUploadString----sstartTime == null");
                continue;
            }
            String date = sstartTime.getDateForDb();
            // dateList holds exactly the dates already present in mapDateBeanlist, so a date found
            // here always has a matching map for the loop below.
            if (dateList.contains(date)) {
                for (Map<String, String> m : mapDateBeanlist) {
                    String d = m.get("date");
                    if (d.equals(date)) {
                        // 同一天再次出现时，运动次数加1，隐藏的运动同时增加隐藏次数
                        String onedayDataCount = m.get("onedayDataCount");
                        int temppCount = BaseUtil.getInterValue(onedayDataCount);
                        m.put("onedayDataCount", (temppCount + 1) + "");

                        // Only an isHide value of 1 counts as hidden; any other value leaves
                        // hideCount unchanged.
                        if (hide == 1) {
                            String hideCount = m.get("hideCount");
                            int temppCount2 = BaseUtil.getInterValue(hideCount);
                            m.put("hideCount", (temppCount2 + 1) + "");
                        }
                        break;
                    }
                }
            } else {
                Logger.t(TAG).e("getUploadString----dateList.add(date) = " + date);
                dateList.add(date);
                Map<String, String> item = new ArrayMap<>();
                item.put("date", date);
                item.put("onedayDataCount", "1");

                if (hide == 1) {
                    item.put("hideCount", "1");
                } else {
                    item.put("hideCount", "0");
                }

                mapDateBeanlist.add(item);
            }
        }

        //按天组装需要上传的数据，任一天无数据则不上传
        for (int i = 0; i < mapDateBeanlist.size(); i++) {
            Map<String, String> map = mapDateBeanlist.get(i);
            String date = map.get("date");
            String sportdayCountTemp = map.get("onedayDataCount");
            String hideCountTemp = map.get("hideCount");
            int sportdayCount = BaseUtil.getInterValue(sportdayCountTemp);
            int hideCount = BaseUtil.getInterValue(hideCountTemp);
            boolean isNeedUpload = isNeedUpload(date, sportdayCount, hideCount);
            if (!isNeedUpload) {
                continue;
            }
            // Example: a stored version of 4 sends dataVersion 5 in the body and queues "5", so
            // the next successful save records 5.
            int version = getLocalSprotModelVcsVersion(date);
            String datacountversion = (version + 1) + "";//每次添加1

            JsonObject itemDataObject = new JsonObject();
            itemDataObject.addProperty("date", date);
            itemDataObject.addProperty("dataVersion", version + 1);
            JsonArray dataObject = getSportModelJsonArrayByDate(date);
            // getSportModelJsonArrayByDate always returns a new array, so in practice this test
            // comes down to the day having at least one session.
            if ((dataObject != null) && (dataObject.size() > 0) && (!dataObject.isJsonNull())) {
                itemDataObject.add("dataObject", dataObject);

                bodyarray.add(itemDataObject);
                Map<String, String> item = new ArrayMap<>();
                item.put("date", date);
                item.put("dataVersion", datacountversion + "");
                item.put("onedayDataCount", sportdayCount + "");//上传后运动数据个数
                item.put("hideCount", hideCount + "");//上传后隐藏运动数据
                // Once saved, these counts are what isNeedUpload compares against on the next run,
                // so the day is not sent again until its sessions change.
                uploadMapList.add(item);
            } else {
                // A changed day without sessions stops the whole build and returns null, which
                // uploadData treats as nothing to send.
                return null;
            }
        }
        return bodyarray;
    }
}
