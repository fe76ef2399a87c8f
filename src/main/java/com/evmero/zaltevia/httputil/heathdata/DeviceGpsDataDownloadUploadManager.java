/*
 * Syncs device sport records, each with per-minute detail and GPS points, between the local
 * ActiveAndroid tables and the server through one shared singleton. An upload reads heads, builds
 * a JSON array from head, minute and GPS rows joined by crc and minute, and sends it. After the
 * send it marks the batch uploaded on a worker thread and hands off to the Strava sync, and in
 * upload-all mode it repeats until the query returns no heads. A download fetches pages of ten
 * from a start time taken from the newest local head, saves each page in one transaction, and
 * requests the next page until one comes back short. Listener fields, the page counter and the
 * cached start head are shared across calls, so reset() is needed before a fresh download sweep.
 */
package com.evmero.zaltevia.httputil.heathdata;

import com.activeandroid.ActiveAndroid;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.DeviceGpsData;
import com.evmero.zaltevia.httputil.bean.DeviceGpsMinuteData;
import com.evmero.zaltevia.httputil.bean.DownloadDeviceGpsData;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import androidx.collection.ArrayMap;
import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public class DeviceGpsDataDownloadUploadManager {
    /**
     * Holds the batch most recently passed to uploadDeviceGpsData. Each upload clears and refills
     * it, and modifyDataListIsUpload flags a copy of it once the server accepts the request.
     */
    List<SportModelHeadBean> deviceGpsTravelList = new ArrayList<>();
    private static final String TAG = DeviceGpsDataDownloadUploadManager.class.getSimpleName();
    String account = null;
    OnDeviceGpsSportDataUploadListener uploadListener = null;
    OnDeviceGpsSportDataDownloadListener downloadListener = null;
    OnDeviceGpsSportDataDeleteListener deleteListener = null;
    String appVersion = "";
    String accountName = "";
    /**
     * Page counter for downloadDeviceGpsDataWithLogin. It is pre-incremented before each request,
     * so after a reset the first request asks for page 1; only reset() sets it back to 0.
     */
    int pageIndex = 0;
    /**
     * Set by downloadDeviceGpsDataWithLogin and never cleared in this class. While false, saved or
     * empty pages produce no completion callback and no next-page request.
     */
    private boolean isNeedDownloadAll = false;
    /**
     * Newest local head, read from the database on the first paged request and then reused, so
     * every page of one sweep sends the same beginTime. reset() clears it so the next sweep reads
     * it again.
     */
    private SportModelHeadBean lastSportModelHead = null;
    /**
     * Set by uploadAllDeviceSportRecord and not cleared in this class. While true, each batch
     * whose flags are saved triggers another uploadAllDeviceSportRecord pass.
     */
    private boolean isNeedUploadAll = false;

    private boolean isTestData = false;

    /**
     * Reads the app version and the stored account name once, when ClassHolder first creates the
     * instance. Later changes to either are not seen through these fields.
     */
    private DeviceGpsDataDownloadUploadManager() {
        appVersion = BaseUtil.getAppVersion(ZalteViaApplication.mContext);
        accountName = SpUtil.getString(ZalteViaApplication.mContext, "info_account_name", "");
    }

    /**
     * Returns the one instance held by ClassHolder, so every caller shares its listeners, page
     * counter and upload list.
     */
    public static DeviceGpsDataDownloadUploadManager getInstance() {
        return ClassHolder.getInstance();
    }

    /**
     * Call this before starting a new download sweep. The next downloadDeviceGpsDataWithLogin then
     * re-reads the newest local head and requests page 1 again; listeners and the all-mode flags
     * are left as they are.
     */
    public void reset() {
        lastSportModelHead = null;
        pageIndex = 0;
    }

    /**
     * Upload callbacks. Start and all-complete are posted to the UI thread, and batch completion
     * is posted once the flags are saved. Failure raised by the HTTP subscriber is called directly
     * on the subscriber's thread, while failure from flag saving is posted to the UI thread.
     */
    public interface OnDeviceGpsSportDataUploadListener {
        void onDeviceGpsSportUploadStart(List<SportModelHeadBean> appSportDataList);

        void onDeviceGpsSportUploadComplete(List<SportModelHeadBean> appSportDataList);

        /**
         * 所有运动上传完成的回调，只有在调用uploadAllDeviceSportRecord才有可能会触发此回调
         */
        void onAllDeviceSportGpsUploadComplete();

        /**
         * 上传失败的回调
         */
        void onDeviceGpsSportUploadFailed();
    }

    /**
     * Download callbacks, each posted to the UI thread. In a paged sweep a per-page complete comes
     * for each saved page, then all-complete once a page holds fewer than ten records.
     */
    public interface OnDeviceGpsSportDataDownloadListener {
        void onceGpsSportDownloadStart();

        void onDeviceGpsSportDownloadComplete(List<SportModelHeadBean> deviceGpsSportModelHeadBeanList);

        void onAllDeviceGpsSportDownloadComplete();

        void onDeviceGpsSportDownloadFailed();

    }

    public interface OnDeviceGpsSportDataDeleteListener {

        void onDeviceGpsSportDeleteSuccess();

        void onDeviceGpsSportDeleteFailed();
    }

    /**
     * Asks the server to delete the record identified by its start time in seconds form and its
     * sport type. The result callbacks read the deleteListener field when they run, not this
     * call's parameter, so a later call replaces the listener that receives an earlier pending
     * result.
     */
    public void deleteDeviceGpsData(SportModelHeadBean sportModelHeadBean, OnDeviceGpsSportDataDeleteListener listener) {
        this.deleteListener = listener;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("beginTime", sportModelHeadBean.getStartTime().getDateAndClockForSleepSecond());
        jsonObject.addProperty("sportType", sportModelHeadBean.getSportType());
        CHttpUtilCommon.getInstance(appVersion).deleteDeviceGpsData(jsonObject, new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-deleteAppGpsData-: | onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-deleteAppGpsData-: | onError : " + e.getMessage());
                HBThreadPools.runOnUIThread(() -> notifyDeleteFailed());
            }

            @Override
            public void onNext(Response<ResponseBody> healthDataUploadCallbackResponse) {
                Logger.t(TAG).e("-deleteAppGpsData-: | onNext code = " + healthDataUploadCallbackResponse.code());
                // Any 2xx status counts as deleted. Other statuses and transport errors both
                // report failure on the UI thread.
                if (healthDataUploadCallbackResponse.code() >= 200 && healthDataUploadCallbackResponse.code() < 300) {
                    HBThreadPools.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deleteListener != null) {
                                deleteListener.onDeviceGpsSportDeleteSuccess();
                            }
                        }
                    });
                } else {
                    HBThreadPools.runOnUIThread(() -> notifyDeleteFailed());
                }
            }

            private void notifyDeleteFailed() {
                if (deleteListener != null) {
                    deleteListener.onDeviceGpsSportDeleteFailed();
                }
            }
        });
    }
    /**
     * Wraps one record in a list so it goes through the same batch path. It replaces whatever
     * batch deviceGpsTravelList held before.
     */
    public void uploadSignalDeviceGpsData(final SportModelHeadBean sportModelHeadBean) {
        final List<SportModelHeadBean> deviceGPSSportList = new ArrayList<>();
        deviceGPSSportList.add(sportModelHeadBean);
        uploadDeviceGpsData(deviceGPSSportList);
    }
    /**
     * Sends one batch. The list is copied into deviceGpsTravelList first because the success path
     * flags that field's contents, not this parameter. An empty list builds no JSON and sends
     * nothing, and no listener is called in that case.
     */
    public void uploadDeviceGpsData(final List<SportModelHeadBean> deviceGPSSportList) {
        deviceGpsTravelList.clear();
        deviceGpsTravelList.addAll(deviceGPSSportList);
        Logger.t(TAG).e("-uploadDeviceGpsData-: | " + "开始上传设备Gps运动");
        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-uploadDeviceGpsData-: | onCompleted");
                HBLogger.sportRecord("【设备-GPS运动->上传】 : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-uploadDeviceGpsData-: | onError : " + e.getMessage());
                HBLogger.sportRecord("【设备-GPS运动->上传】 : onError : " + e.getMessage());
                if (uploadListener != null) {
                    uploadListener.onDeviceGpsSportUploadFailed();
                }
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).e("-uploadDeviceGpsData-: | onNext code = " + response.code());
                Logger.t(TAG).e("-uploadDeviceGpsData-: | onNext body = " + response.body());
                HBLogger.sportRecord("【设备-GPS运动->上传】 : onNext : body = " + response.body() + " code = " + response.code());
                // Upload flags are changed only on a 2xx status; any other status leaves them as
                // they were and reports failure.
                if (response.code() >= 200 && response.code() < 300) {
                    modifyDataListIsUpload();//在确定可以上传后，再去修改新数据的上传标志位
                } else {
                    if (uploadListener != null) {
                        uploadListener.onDeviceGpsSportUploadFailed();
                    }
                }
            }


        };
        // A null here means the batch was empty. The request is skipped, so neither success nor
        // failure is reported.
        JsonArray jsonArray = getDeviceGpsData(deviceGPSSportList);
        if (jsonArray != null) {
            Logger.t(TAG).e("-uploadDeviceGpsData-: | DeviceGps运动JSON = " + jsonArray.toString());
            Logger.t(TAG).e("-uploadDeviceGpsData-: | isJsonNull = " + jsonArray.isJsonNull());
            HBLogger.bleConnectTestLog("-uploadDeviceGpsData-: | DeviceGps运动JSON = " + jsonArray.toString());
            HBLogger.sportRecord("【设备-GPS运动->上传】 : jsonArray = " + jsonArray.toString());
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ZalteViaApplication.mContext)).uploadDeviceGpsData(jsonArray, subscriber);
        }else {
            Logger.t(TAG).e("-uploadDeviceGpsData-: | 暂无设备GPS数据可以上传");
            HBLogger.sportRecord("【设备-GPS运动->上传】 : " + "暂无设备GPS数据可以上传");

        }
    }

    /**
     * Builds one JSON object per head, with every value sent as a string, and attaches its
     * per-minute rows read from the database by the head's crc. For an empty list it returns null
     * rather than an empty array so the caller can skip the request. Example: two heads with 30
     * and 45 origin rows give a two-element array whose minutes arrays hold 30 and 45 objects.
     */
    private JsonArray getDeviceGpsData(List<SportModelHeadBean> mSportModelHeadList) {
        JsonArray locationModelsArray = new JsonArray();
        if (mSportModelHeadList == null || mSportModelHeadList.isEmpty()) {
            return null;
        }
        for (SportModelHeadBean sportModel : mSportModelHeadList) {
            Logger.t(TAG).e("-getDeviceGpsData-: | " + sportModel.toString());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sportType", "" + sportModel.getSportType());
            jsonObject.addProperty("protocolVersion", "" + sportModel.getA7ProtectSportType());
            jsonObject.addProperty("mac", "" + sportModel.getBluetoothAddress());
            jsonObject.addProperty("testVersion", "" + AppSPUtil.getOADTestVersion());
            jsonObject.addProperty("deviceNumber", "" + AppSPUtil.getDeviceNumber());
            jsonObject.addProperty("beginTime", "" + sportModel.getStartTime().getDateAndClockForSleepSecond());
            jsonObject.addProperty("endTime", "" + sportModel.getStopTime().getDateAndClockForSleepSecond());
            jsonObject.addProperty("totalTime", "" + sportModel.getSportTime());
            jsonObject.addProperty("aerobicTime", "" + sportModel.getOxsporttimes());
            jsonObject.addProperty("sportValue", "" + sportModel.getSportCount());
            jsonObject.addProperty("step", "" + sportModel.getStepCount());
            jsonObject.addProperty("cal", "" + sportModel.getCal());
            jsonObject.addProperty("dis", "" + sportModel.getDistance());
            jsonObject.addProperty("maxHeart", "" + sportModel.getMaxHeartRate());
            jsonObject.addProperty("aveHeart", "" + sportModel.getAvgHeartRate());
            jsonObject.addProperty("minHeart", "" + sportModel.getMinHeartRate());
            jsonObject.addProperty("maxPace", "" + sportModel.getMaxPace());
            jsonObject.addProperty("avePace", "" + sportModel.getAvgPace());
            jsonObject.addProperty("minPace", "" + sportModel.getMinPace());
            jsonObject.addProperty("maxSpeed", "" + sportModel.getMaxSpeed());
            jsonObject.addProperty("aveSpeed", "" + sportModel.getAvgSpeed());
            jsonObject.addProperty("minSpeed", "" + sportModel.getMinSpeed());
            jsonObject.addProperty("maxCadence", "" + sportModel.getMaxCadence());
            jsonObject.addProperty("aveCadence", "" + sportModel.getAvgCadence());
            jsonObject.addProperty("minCadence", "" + sportModel.getMinCadence());
            jsonObject.addProperty("maxAltitude", "" + sportModel.getMaxAltitude());
            jsonObject.addProperty("aveAltitude", "" + sportModel.getAvgAltitude());
            jsonObject.addProperty("minAltitude", "" + sportModel.getMinAltitude());
            jsonObject.addProperty("cumulativeClimb", "" + sportModel.getCumulativeClimb());
            jsonObject.addProperty("cumulativeDecline", "" + sportModel.getCumulativeDecline());
            jsonObject.addProperty("pauseTotalTime", "" + sportModel.getPauseTime());
            jsonObject.addProperty("pauseTimes", "" + sportModel.getPauseCount());
            jsonObject.addProperty("crc", "" + sportModel.getCrc());
            jsonObject.addProperty("recordCount", "" + sportModel.getRecordCount());
            jsonObject.addProperty("showType", "" + sportModel.getDataType());
            // The same fixed appType tag is sent with download requests.
            jsonObject.addProperty("appType", "android-sport");
            jsonObject.addProperty("appVersion", "" + appVersion);

            // Uploaded records are sent with isDelete fixed at 0.
            jsonObject.addProperty("isDelete", "0");
            List<SportModelOriginBean> originDataList = SqlHelperUtil.getInstance().getSportModelOrigin(sportModel.getCrc());
            JsonArray minutesArray = getMinutesJsonArray(originDataList, sportModel.crc);
            jsonObject.add("minutes", minutesArray);
            Logger.t(TAG).e("-locationModelsArray-: | 一共" + originDataList.size() + "分钟");
            Logger.t(TAG).e("-locationModelsArray-: | minutes = " + minutesArray.toString());
            locationModelsArray.add(jsonObject);
        }
        return locationModelsArray;
    }

    private JsonArray getJsonElements(int[] values) {
        JsonArray jsonElements = new JsonArray();
        if (values == null) {
            return jsonElements;
        }
        for (int i = 0, size = values.length; i < size; i++) {
            jsonElements.add("" + values[i]);
        }
        return jsonElements;
    }

    /**
     * Turns one sport's origin rows into minute objects. The GPS rows for the crc are loaded once
     * and then searched for each minute, so the cost grows with minutes times GPS rows. Null rows
     * are skipped, and a minute with no matching GPS row still gets an empty gpsDatas array. An
     * empty origin list returns an empty array without querying GPS rows.
     */
    private JsonArray getMinutesJsonArray(List<SportModelOriginBean> originDataList, int crc) {
        JsonArray jsonArray = new JsonArray();
        if (originDataList == null || originDataList.isEmpty()) {
            return jsonArray;
        }
        List<SportModeGpsBean> mSportModeGpsBeanList = SqlHelperUtil.getInstance().getSportModeGpsList(crc);
        for (SportModelOriginBean ob : originDataList) {
            if (ob == null) {
                continue;
            }
            JsonObject minuteObject = new JsonObject();
            minuteObject.addProperty("minute", "" + ob.getMinute());
            minuteObject.addProperty("heart", "" + ob.getRate());
            minuteObject.addProperty("sportValue", "" + ob.getSportCount());
            minuteObject.addProperty("step", "" + ob.getStepCount());
            minuteObject.addProperty("cal", "" + ob.getKcal());
            minuteObject.addProperty("dis", "" + ob.getDistance());
            minuteObject.addProperty("altitude", "" + ob.getAltitude());
            minuteObject.addProperty("pause", "" + ob.getBeathPause());
            SportModeGpsBean sportModeGpsBean = getSportModeGpsBeanWithMinuteIndex(mSportModeGpsBeanList, ob.getMinute());
            JsonArray sportModeGpsArray = getGpsJsonArray(sportModeGpsBean);
            minuteObject.add("gpsDatas", sportModeGpsArray);

            jsonArray.add(minuteObject);
        }
        return jsonArray;
    }

    /**
     * Linear search that returns the first GPS row whose minute equals the given one. It returns
     * null when no row matches or the list is null or empty.
     */
    private SportModeGpsBean getSportModeGpsBeanWithMinuteIndex(List<SportModeGpsBean> mSportModeGpsBeanList, int minute) {
        if (mSportModeGpsBeanList == null || mSportModeGpsBeanList.isEmpty()) {
            return null;
        }
        for (SportModeGpsBean gpsBean : mSportModeGpsBeanList) {
            if (gpsBean.getMinute() == minute) {
                return gpsBean;
            }
        }
        return null;
    }

    /**
     * The latitude array's length sets the point count, and rssi and longitude are read at the
     * same indexes. A null bean gives an empty array.
     */
    private JsonArray getGpsJsonArray(SportModeGpsBean mSportModeGpsBean) {
        JsonArray jsonArray = new JsonArray();
        if (mSportModeGpsBean == null) {
            return jsonArray;
        }
        for (int i = 0, length = mSportModeGpsBean.getLatArray().length; i < length; i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("rssi", mSportModeGpsBean.getRssiByIndex(i));
            jsonObject.addProperty("longitude", mSportModeGpsBean.getLngByIndex(i));
            jsonObject.addProperty("latitude", mSportModeGpsBean.getLatByIndex(i));
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Runs after a 2xx upload. It copies the batch, then on a pool thread marks each record
     * uploaded and saves it inside one ActiveAndroid transaction. The listener is captured before
     * the work starts, so failure and completion go to the same listener. Completion with the
     * copied list, and in upload-all mode the next pass, follow only when the flags are saved; if
     * a save throws, it posts failure instead and stops.
     */
    private void modifyDataListIsUpload() {
        // An empty batch has nothing to flag, so no completion callback is sent.
        if (deviceGpsTravelList.isEmpty()) {
            return;
        }
        final List<SportModelHeadBean> uploadedList = new ArrayList<>(deviceGpsTravelList);
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final OnDeviceGpsSportDataUploadListener listener = uploadListener;
                boolean flagsSaved = false;
                try {
                    ActiveAndroid.beginTransaction();
                    // This reads a copy of the shared field taken before the task was queued, so a
                    // new upload that clears and refills the field does not change which rows get
                    // flagged.
                    for (SportModelHeadBean bean : uploadedList) {
                        bean.setUpload(true);
                        Long id = bean.save();
                        Logger.t(TAG).e("修改AppGps运动标志位为已上传: id = " + id);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                    flagsSaved = true;
                    // This runs after the transaction is marked successful but before
                    // endTransaction closes it. An exception from the Strava hand-off is caught
                    // below yet still counts as saved, because flagsSaved is already true.
                    uploadSportData2Strava();//上传标志位修改完成后再同步到Strava
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                    HBLogger.sportRecord("【设备-GPS运动->上传】 : 设备运动已上传完成，一共" + deviceGpsTravelList.size() + "条 并修改上传标志位");
                }
                if (!flagsSaved) {
                    if (listener != null) {
                        HBThreadPools.runOnUIThread(() -> listener.onDeviceGpsSportUploadFailed());
                    }
                    return;
                }
                // This is posted to the UI thread and is the only completion report for the
                // batch, sent once the flags are saved.
                if (listener != null) {
                    HBThreadPools.runOnUIThread(() -> listener.onDeviceGpsSportUploadComplete(uploadedList));
                }
                // Reads the live field, so a listener set by a newer uploadAllDeviceSportRecord
                // call drives the next pass. The loop ends when the query in that method returns
                // no rows.
                if (uploadListener != null && isNeedUploadAll) {
                    uploadAllDeviceSportRecord(uploadListener);
                }
            }
        });
    }

    /**
     * A null or empty result list returns here. A page with no records is reported as an empty,
     * final page.
     */
    private void saveDeviceGpsData2DB(List<DeviceGpsData> deviceGpsDataBeanList) {
        if (deviceGpsDataBeanList == null || deviceGpsDataBeanList.isEmpty()) {
            // Outside a paged sweep an empty page is dropped with no callback at all.
            if (downloadListener != null && isNeedDownloadAll) {
                HBThreadPools.runOnUIThread(() -> handleDownloadPageSaved(new ArrayList<>()));
            }
            return;
        }
        // Saving moves to a pool thread; callbacks from it are posted back to the UI thread.
        HBThreadPools.getInstance().execute(() -> saveDeviceGpsRecordsToDb(deviceGpsDataBeanList));
    }

    /**
     * Starts or continues a paged download. beginTime is the newest local head's start time from
     * getLongTime, or 0 when there is no head. pageIndex is incremented before use, so
     * handleDownloadPageSaved's repeat calls ask for pages 2, 3 and so on with the same beginTime.
     * The page size is fixed at 10.
     */
    public void downloadDeviceGpsDataWithLogin(OnDeviceGpsSportDataDownloadListener downloadListener) {
        if (lastSportModelHead == null) {
            lastSportModelHead = SqlHelperUtil.getInstance().getLastSportModelHead();
        }
        long starTime = 0;
        if (lastSportModelHead != null) {
            starTime = lastSportModelHead.getStartTime().getLongTime();
        }
        this.downloadListener = downloadListener;
        isNeedDownloadAll = true;
        downloadDeviceGpsData(++pageIndex, 10, starTime);
    }

    /**
     * Issues one page request. The pageIndex parameter shadows the field and is sent as given, and
     * the date string is built only for the log line. On success the page goes through
     * saveDeviceGpsData2DB. The start notice is posted to the UI thread after the request is
     * handed to the HTTP client.
     */
    public void downloadDeviceGpsData(int pageIndex, final int pageSize, long starTime) {
        ArrayMap params = new ArrayMap<>();
        params.put("appType", "android-sport");
        params.put("appVersion", appVersion);
        params.put("pageIndex", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("beginTime", "" + starTime);
        String date = "";
        if (lastSportModelHead != null) {
            date = lastSportModelHead.getStartTime().get12HourClockAndSecond();
        }
        Logger.t(TAG).e("-运动数据下载-New-: | pageIndex = " + pageIndex + " pageSize = " + pageSize + " starTime = " + starTime + " : " + date);
        HBLogger.sportRecord("【设备-GPS运动->下载】开始下载设备Gps运动数据，第" + pageIndex + "页，每页" + pageSize + "个数据，starTime = " + starTime + "->" + TimeBean.getTimeBeanByTimestampSecond(starTime).getDateAndClockAndSecondForDb());
        CHttpUtilCommon.getInstance(appVersion).downloadDeviceGpsData(params, new Subscriber<Response<DownloadDeviceGpsData>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-downloadAppGpsData-: | onCompleted");
                HBLogger.sportRecord("【设备-GPS运动->下载】 : onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-downloadAppGpsData-: | onError : " + e.getMessage());
                HBLogger.sportRecord("【设备-GPS运动->下载】 : onError : " + e.getMessage());
                HBThreadPools.runOnUIThread(() -> notifyDownloadFailed());
            }

            @Override
            public void onNext(Response<DownloadDeviceGpsData> getCallBackResponse) {
                Logger.t(TAG).e("-downloadAppGpsData-: | onNext code = " + getCallBackResponse.code());
                // Only a 2xx response saves records. Other statuses report a download failure.
                if (getCallBackResponse.code() >= 200 && getCallBackResponse.code() < 300) {
                    DownloadDeviceGpsData downloadDeviceGpsData = getCallBackResponse.body();
                    HBLogger.sportRecord("【设备-GPS运动->下载】 : onNext : body->" + downloadDeviceGpsData.toString());
                    List<DeviceGpsData> results = downloadDeviceGpsData.getResults();
                    for (DeviceGpsData data : results) {
                        Logger.t(TAG).e("-downloadAppGpsData-: 运动数据| " + data.toString());
                        HBLogger.sportRecord("【设备-GPS运动->下载】 : 下载的运动数据->" + data.toString());
                    }
                    saveDeviceGpsData2DB(results);
                } else {
                    HBThreadPools.runOnUIThread(() -> notifyDownloadFailed());
                }
            }

            private void notifyDownloadFailed() {
                if (downloadListener != null) {
                    downloadListener.onDeviceGpsSportDownloadFailed();
                }
            }

        });
        // Checks the field, so a plain call made before any listener was set sends no start
        // notice.
        if (downloadListener != null) {
            HBThreadPools.runOnUIThread(() -> notifyDownloadStart());
        }
    }

    /**
     * Dereferences downloadListener without a check; its only caller checks it first.
     */
    private void notifyDownloadStart() {
        downloadListener.onceGpsSportDownloadStart();
    }

    /**
     * Runs on the UI thread after a page is saved or found empty, and treats a page shorter than
     * ten as the last one. Example after reset(): pages of 10, 10 and 4 records give three
     * per-page callbacks, follow-up requests for pages 2 and 3, then all-complete. A total that is
     * a multiple of ten ends with an extra empty page.
     */
    private void handleDownloadPageSaved(List<SportModelHeadBean> deviceGpsSportModelHeadBeanList) {
        downloadListener.onDeviceGpsSportDownloadComplete(deviceGpsSportModelHeadBeanList);
        // This must match the page size requested in downloadDeviceGpsDataWithLogin, or full and
        // short pages are told apart on the wrong count.
        int pageSize = 10;
        if (deviceGpsSportModelHeadBeanList.size() < pageSize) {
            downloadListener.onAllDeviceGpsSportDownloadComplete();
        } else {
            downloadDeviceGpsDataWithLogin(downloadListener);
        }
    }

    /**
     * This saves all records of one page in a single transaction. If any save throws, the whole
     * page rolls back and onDeviceGpsSportDownloadFailed is reported.
     */
    private void saveDeviceGpsRecordsToDb(List<DeviceGpsData> deviceGpsDataBeanList) {
        try {
            ActiveAndroid.beginTransaction();
            List<SportModelHeadBean> deviceGpsSportModelHeadBeanList = new ArrayList<>();
            HBLogger.sportRecord("【设备-GPS运动->下载】===========================================================START");
            for (DeviceGpsData deviceGpsData : deviceGpsDataBeanList) {
                SportModelHeadBean sportModelHeadBean = SportModelHeadBean.getThisWithDeviceGpsData(deviceGpsData);
                sportModelHeadBean.getStartTime().save();
                sportModelHeadBean.getStopTime().save();
                Long sportId = sportModelHeadBean.save();
                Logger.t(TAG).e("-saveDeviceGpsData2DB-: | 已保存服务器下载运动他欧数据id:" + sportId);
                Logger.t(TAG).e("-运动数据下载保存-New-: | " + sportModelHeadBean.toString());
                HBLogger.sportRecord("【设备-GPS运动->下载】 : 转换的运动数据->" + sportModelHeadBean.toString());
                deviceGpsSportModelHeadBeanList.add(sportModelHeadBean);
                // Each minute adds two rows, one origin row and one GPS row, both built from the
                // same record and minute data. A record with 30 minutes adds one head, two time
                // rows and 60 detail rows.
                for (DeviceGpsMinuteData minuteData : deviceGpsData.minutes) {
                    SportModelOriginBean sportModelOriginBean = SportModelOriginBean.getThisWithDeviceMinuteGpsData(deviceGpsData, minuteData);
                    Long originDataId = sportModelOriginBean.save();
                    HBLogger.sportRecord("【设备-GPS运动->下载】 : 转换的每分钟运动详情->" + sportModelOriginBean.toString());
                    SportModeGpsBean sportModeGpsBean = SportModeGpsBean.getThisWithDeviceGpsMinuteData(deviceGpsData, minuteData);
                    Long gpsDataId = sportModeGpsBean.save();
                    HBLogger.sportRecord("【设备-GPS运动->下载】 : 转换的每分钟Gps详情->" + sportModeGpsBean.toString());
                    Logger.t(TAG).e("-saveDeviceGpsData2DB-: | 已保存服务器下载每分钟数据id:" + originDataId + ", 已保存服务器下载GPS数据id:" + gpsDataId);
                }
            }
            HBLogger.sportRecord("【设备-GPS运动->下载】===========================================================END");
            ActiveAndroid.setTransactionSuccessful();
            // Posted only in paged mode, so a plain downloadDeviceGpsData call saves silently. The
            // post is queued before endTransaction runs in finally.
            if (downloadListener != null && isNeedDownloadAll) {
                HBThreadPools.runOnUIThread(() -> handleDownloadPageSaved(deviceGpsSportModelHeadBeanList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Captures the listener so the posted failure goes to the one current when the error
            // happened.
            final OnDeviceGpsSportDataDownloadListener listener = downloadListener;
            if (listener != null) {
                HBThreadPools.runOnUIThread(() -> listener.onDeviceGpsSportDownloadFailed());
            }
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Reads the stored account name afresh on each call, unlike accountName, which holds the value
     * read at construction.
     */
    public String getAccount() {
        return SpUtil.getString(ZalteViaApplication.mContext, "info_account_name", "");
    }

    /**
     * Entry point for a full upload. It stores the listener, turns on upload-all mode and reads
     * the heads returned by getNoUploadSportModelHeadBean. An empty result with a listener posts
     * all-complete and stops; otherwise it posts the start notice and sends the whole list as one
     * batch. modifyDataListIsUpload calls back here after each saved batch, so the cycle ends on
     * an empty query or a failure.
     */
    public void uploadAllDeviceSportRecord(OnDeviceGpsSportDataUploadListener listener) {
        this.uploadListener = listener;
        isNeedUploadAll = true;
        List<SportModelHeadBean> locationTravelList = SqlHelperUtil.getInstance().getNoUploadSportModelHeadBean();
        // This second list is only logged and takes no part in the upload.
        List<SportModelHeadBean> newSportModelHeadBeanList = SqlHelperUtil.getInstance().getNewSportModelHeadBean();
        Logger.t(TAG).e("-uploadAllDeviceSportRecord-: 开始上传所有数据 | " + locationTravelList.size());
        HBLogger.sportRecord("【设备-GPS运动->上传】：uploadAllDeviceSportRecord : 未上传的数据条数=" + locationTravelList.size());
        HBLogger.sportRecord("【设备-GPS运动->上传】：uploadAllDeviceSportRecord : 本地新设备运动数据条数=" + newSportModelHeadBeanList.size());
        for (SportModelHeadBean headBean : newSportModelHeadBeanList) {
            Logger.t(TAG).e("-uploadAllDeviceSportRecord-: 新数据| " + headBean.toString());
        }
        for (SportModelHeadBean headBean : locationTravelList) {
            Logger.t(TAG).e("-uploadAllDeviceSportRecord-: 未上传的新数据| " + headBean.toString());
            HBLogger.sportRecord("【设备-GPS运动->上传】 : 未上传新运动数据->" + headBean.toString());
        }
        // With a null listener an empty list falls through to uploadDeviceGpsData, which finds
        // nothing to send and returns without a callback.
        if (locationTravelList.isEmpty() && uploadListener != null) {
            HBThreadPools.runOnUIThread(() -> notifyAllUploadComplete());
            return;
        }
        if (listener != null) {
            HBThreadPools.runOnUIThread(() -> notifyUploadStart(locationTravelList));
        }
        uploadDeviceGpsData(locationTravelList);
    }


    /**
     * Dereferences uploadListener without a check; callers check it, or the listener just stored
     * in it, first.
     */
    private void notifyAllUploadComplete() {
        uploadListener.onAllDeviceSportGpsUploadComplete();
    }

    private void notifyUploadStart(List<SportModelHeadBean> deviceGPSSportList) {
        uploadListener.onDeviceGpsSportUploadStart(deviceGPSSportList);
    }

    /**
     * Hands off to StravaDataOptManager once local flags are set, on the pool thread running
     * modifyDataListIsUpload. Every callback here only logs, so Strava results never reach the
     * upload listener.
     */
    private void uploadSportData2Strava() {
        Logger.t(TAG).e("-StravaDataOptManager-: | " + "服务器数据下载完成----> 开始同步所有【设备运动】！");
        HBLogger.stravaLog(">>>>>>>>>>>服务器数据下载完成，开始同步所有【设备运动】数据到Strava");
        StravaDataOptManager.getInstance().uploadAllDeviceSport(true, new StravaDataOptManager.DeviceSportDataUploadStravaListener() {
            @Override
            public void onStravaUnbind() {
                Logger.t(TAG).e("-StravaDataOptManager-: onStravaUnbind| " + "Strava没有绑定");
            }

            @Override
            public void onGpsDataUploadSuccess(SportModelHeadBean recoverSportModelHeadBean, StravaGPSUploadResponse uploadGpsResponse) {
                Logger.t(TAG).e("-StravaDataOptManager-: onGpsDataUploadSuccess| " + "GPS数据上传成功 " + "bean = " + recoverSportModelHeadBean);
                Logger.t(TAG).e("-StravaDataOptManager-: onGpsDataUploadSuccess| " + "GPS数据上传成功 " + "response = " + uploadGpsResponse);
            }

            @Override
            public void onActivityDataUploadSuccess(SportModelHeadBean recoverSportModelHeadBean, ActivitiesResponse activitiesResponse) {
                Logger.t(TAG).e("-StravaDataOptManager-: onActivityDataUploadSuccess| " + "运动数据上传成功 " + "bean = " + recoverSportModelHeadBean);
                Logger.t(TAG).e("-StravaDataOptManager-: onActivityDataUploadSuccess| " + "运动数据上传成功 " + "response = " + activitiesResponse);
            }

            @Override
            public void onUploadError(StravaDataOptManager.ErrorCode errorCode, String errorMsg) {
                Logger.t(TAG).e("-StravaDataOptManager-: onUploadError| " + "上传异常 " + "errorCode = " + errorCode + " , " + "msg = " + errorMsg);
            }

            @Override
            public void onAllDataUploadSuccess(String lastUploadTime, List<SportModelHeadBean> sportModelHeadBeanList) {
                Logger.t(TAG).e("-StravaDataOptManager-: onAllDataUploadSuccess| " + "lastUploadTime = " + lastUploadTime);
                for (SportModelHeadBean bean : sportModelHeadBeanList) {
                    Logger.t(TAG).e("-StravaDataOptManager-: onAllDataUploadSuccess| " + "data = " + "time" + bean.getStartTime().getDate12AndClockForSleepSecond() + " , " + "运动 = " + ResourceUtils.INSTANCE.getWorkoutsTypeDes(bean.sportType));
                }
            }

            @Override
            public void onDuplicateUpload() {
                Logger.t(TAG).e("-StravaDataOptManager-: onDuplicateUpload| " + "上传了重复数据");
            }

            @Override
            public void noData2Upload() {
                Logger.t(TAG).e("-StravaDataOptManager-: noData2Upload| " + "没有数据可以上传");

            }
        });
    }

    /**
     * Holder class whose INSTANCE is built when getInstance is first called. JVM class
     * initialisation makes that creation happen once, even when threads race.
     */
    public static class ClassHolder {
        private static final DeviceGpsDataDownloadUploadManager INSTANCE = new DeviceGpsDataDownloadUploadManager();

        private ClassHolder() {}

        public static DeviceGpsDataDownloadUploadManager getInstance() {
            return INSTANCE;
        }

    }

}
