/*
 * Pushes locally recorded phone GPS sport to the server for one account. getDataVersion asks the
 * server for per-day versions of the last 15 days, getSportDataNeedDown picks the GpsVcsBean rows
 * whose local version is newer, and uploadData sends them. getUploadString and getGpsTravel turn
 * each picked day into a JSON object holding its date, version and travels, with each travel's
 * LocationPoint rows nested under locations. Nothing local is changed after the upload; the
 * response is only logged.
 */
package com.evmero.zaltevia.httputil.gpsdata;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.SportModelDataBean;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import app.logging.StringFormatter;

import retrofit2.Response;

import rx.Subscriber;

public class HttpUploadGPS {
    /**
     * Account used as the Accounts filter for version and travel lookups, and sent to the server
     * as username.
     */
    String account;
    String appVersion;

    /**
     * 检查版本的天数
     */
    private static final int GET_GPS_DATA_VERSION = 15;
    private static final String TAG = HttpUploadGPS.class.getSimpleName();

    public HttpUploadGPS(String account, String appVersion) {
        this.account = account;
        this.appVersion = appVersion;
    }


    /**
     * Chooses which local version rows to upload. When the server returns a non-empty list, only
     * days whose local version beats the server's are kept, for example local 4 against server 3.
     * When the server returns null or an empty list, every local version row of the account is
     * returned, including days outside the 15 requested.
     */
    private List<GpsVcsBean> getSportDataNeedDown(List<SportModelDataBean> sportDataTosave) {
        List<GpsVcsBean> localSprotModelVcsList = getLocalSprotModelVcsList();
        if (sportDataTosave != null && !sportDataTosave.isEmpty()) {
            ArrayList<GpsVcsBean> datNeed2download = new ArrayList<>();
            for (SportModelDataBean sportModelDataBean : sportDataTosave) {
                //检查服务器上的Dataversion，
                boolean needUpload = isNeedUpload(sportModelDataBean);
                if (needUpload) {
                    GpsVcsBean localSprotModelVcs = getLocalSprotModelVcs(sportModelDataBean.getDate());
                    datNeed2download.add(localSprotModelVcs);
                }
            }
            return datNeed2download;
        }
        // 服务器没有返回版本时，上传本地全部记录
        return localSprotModelVcsList;
    }

    /**
     * A missing local row counts as version 0, so it does not beat a server version of 0 or more.
     */
    private boolean isNeedUpload(SportModelDataBean sportModelDataBean) {
        String date = sportModelDataBean.getDate();
        int server2 = sportModelDataBean.getDataVersionInt();
        int localVersion = getLocalGpsVersion(date);
        return localVersion > server2;
    }

    private int getLocalGpsVersion(String date) {
        GpsVcsBean localVcs = getLocalSprotModelVcs(date);
        if (localVcs != null) {
            return localVcs.getDataVersion();
        } else {
            return 0;
        }
    }

    private GpsVcsBean getLocalSprotModelVcs(String date) {
        GpsVcsBean gpsVcsBean = StringFormatter.selectFrom(GpsVcsBean.class).where("Accounts=?", account).where("Dates=?", date).executeSingle();
        return gpsVcsBean;
    }

    private List<GpsVcsBean> getLocalSprotModelVcsList() {
        List<GpsVcsBean> gpsVcsBeans = StringFormatter.selectFrom(GpsVcsBean.class).where("Accounts=?", account).execute();
        return gpsVcsBeans;
    }

    private List<Travel> getGpsDaylist() {
        List<Travel> travels = StringFormatter.selectFrom(Travel.class).where("Accounts=?", account).execute();
        return travels;
    }

    private List<Travel> getGpsDaylistByDay(String date) {
        List<Travel> travels = StringFormatter.selectFrom(Travel.class).where("Accounts=?", account).where("Dates=?", date).execute();
        return travels;
    }


    /**
     * Requests server versions for today back to 14 days ago. onNext runs the answer through
     * getSportDataNeedDown and calls uploadData when any day remains.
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
                //检查本地是不是需要 比服务器少的版本来，就是上传的比服务器多出来的，
                List<GpsVcsBean> needDownLoadDay = getSportDataNeedDown(sportDataTosave);
                Logger.t(TAG).i("uploadGpsData success");
                if (needDownLoadDay != null && !needDownLoadDay.isEmpty()) {
                    uploadData(needDownLoadDay);
                } else {
                    Logger.t(TAG).i("Nothing Upload");
                }
            }
        };
        CHttpUtilCommon.getInstance(appVersion).getGpsDataVersion(versions, subscriber);


    }

    /**
     * Builds the locations array of one travel. Points are looked up by travel id alone, without
     * the account filter, and each pointTime is sent as the string form of the stored time.
     */
    private JsonArray getGpsLocalPoint(String travelId) {
        JsonArray jsonArray = new JsonArray();
        List<LocationPoint> locationPoints = StringFormatter.selectFrom(LocationPoint.class).where("travelIds=?", travelId).execute();

        for (int index = 0; index < locationPoints.size(); index++) {
            JsonObject locationItem = new JsonObject();
            LocationPoint locationPoint = locationPoints.get(index);
            if (locationPoint != null) {
                locationItem.addProperty("longitude", locationPoint.getLongitutde());
                locationItem.addProperty("latitude", locationPoint.getLatitude());
                locationItem.addProperty("pointTime", locationPoint.getTime().toString());
                jsonArray.add(locationItem);
            }

        }
        return jsonArray;

    }

    /**
     * Serializes every Travel of this account on the given date, returning an empty array when
     * there are none. Each object carries total time, begin and end time, calories, distance, the
     * fixed system value Android, and its points.
     */
    public JsonArray getGpsTravel(String date) {
        //根据日期从数据库中取出放进去.
        List<Travel> travelsList = getGpsDaylistByDay(date);

        JsonArray jsonArray1 = new JsonArray();
        if (travelsList != null && !travelsList.isEmpty()) {
            for (int i = 0; i < travelsList.size(); i++) {
                JsonObject jsonObject = new JsonObject();
                Travel travel = travelsList.get(i);
                if (travel != null) {
                    jsonObject.addProperty("totalTime", travel.getUseTimeInt());
                    jsonObject.addProperty("beginTime", travel.getStartTime().toString());
                    jsonObject.addProperty("endTime", travel.getEndTime().toString());
                    jsonObject.addProperty("totalCal", travel.getCal());
                    jsonObject.addProperty("totalDis", travel.getDistnce());
                    jsonObject.addProperty("system", "Android");
                    String travelId = travel.getTravelId();
                    JsonArray gpsLocalPoint = getGpsLocalPoint(travelId);
                    jsonObject.add("locations", gpsLocalPoint);
                    jsonArray1.add(jsonObject);
                }
            }
        }
        return jsonArray1;
    }

    /**
     * Wraps each chosen day as an object with date, dataVersion and dataObject. Null rows are
     * skipped, and a null or empty list gives an empty array, which uploadData still sends.
     */
    public JsonArray getUploadString(List<GpsVcsBean> needDownLoadDay) {
        if (needDownLoadDay == null || needDownLoadDay.isEmpty()) {
            return new JsonArray();
        }

        JsonArray jsonArray1 = new JsonArray();
        for (GpsVcsBean gpsVcsBean : needDownLoadDay) {
            if (gpsVcsBean == null) {
                continue;
            }

            String date = gpsVcsBean.getDate();
            // This is the local version, the one that beat the server's value in
            // getSportDataNeedDown.
            int version = gpsVcsBean.getDataVersion();
            JsonObject parentObj = new JsonObject();
            parentObj.addProperty("date", date);
            parentObj.addProperty("dataVersion", version);
            parentObj.add("dataObject", getGpsTravel(date));
            jsonArray1.add(parentObj);
        }
        return jsonArray1;
    }

    /**
     * Sends the whole payload in one request. Nothing is marked as uploaded afterwards, so the
     * same days are picked again on a later check for as long as the server version stays lower.
     */
    private void uploadData(List<GpsVcsBean> needDownLoadDay) {

        Subscriber subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("uploadSportmodel,onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("uploadSportmodel,onError");
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    Logger.t(TAG).e("uploadData error-->" + e.getStackTrace()[i].toString());
                }
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).i("uploadSportmodel,onNext");

            }
        };
        CHttpUtilCommon.getInstance(appVersion).updateMultGpsModelData(getUploadString(needDownLoadDay), subscriber);
    }
}
