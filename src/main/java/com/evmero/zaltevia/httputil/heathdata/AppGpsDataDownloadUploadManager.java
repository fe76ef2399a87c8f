/*
 * Keeps locally stored GPS sport travels in step with a server through one shared instance. Upload
 * reads up to five unsent Travel rows for the current account, sends them as a JSON array, and
 * after a 2xx reply marks them uploaded in a database transaction; during a full-upload run it
 * then queries again until no rows are left. Download asks for pages of ten records newer than the
 * latest local start time, saves each page with its points in one transaction on a pool thread,
 * starts a Strava sync, and asks for the next page until a short page arrives. Listeners, the page
 * counter and the current upload batch are fields of the single instance, so each entry point that
 * takes a listener replaces the one stored before.
 */
package com.evmero.zaltevia.httputil.heathdata;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.gps.data.LocationPointGenerator;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.AppGpsData;
import com.evmero.zaltevia.httputil.bean.DownloadAppGpsData;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import okhttp3.ResponseBody;
import androidx.collection.ArrayMap;
import travel.TravelDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

/**
 * App端GPS数据上传下载类
 * <p>
 * 提供App使用的Gps数据上传到服务器和从服务器下载Gps数据的功能
 */

public class AppGpsDataDownloadUploadManager {
    private static final String TAG = AppGpsDataDownloadUploadManager.class
            .getSimpleName();

    /**
     * These notify helpers call uploadListener without a null check; every caller checks a
     * listener before posting them to the UI thread.
     */
    private void notifyAllUploadComplete() {
        uploadListener.onAllTravelUploadComplete();
    }

    private void notifyUploadStart(List<Travel> travels) {
        uploadListener.onTravelUploadStart(travels);
    }

    private void notifyDownloadStart() {
        downloadListener.onTravelDownloadStart();
    }

    /**
     * Runs on the UI thread once a downloaded page has been committed, and decides whether the
     * paged download goes on or ends.
     */
    private void onDownloadPageComplete(List<Travel> travelList, List<AppGpsData> appGpsDataList) {
        //通知这一页下载完成
        downloadListener.onTravelDownloadComplete(travelList);

        // A page shorter than the page size is the last one: for example, 7 results end the run
        // here. Exactly 10 results start another request, and if the next page comes back empty,
        // onNext ends the run instead.
        if (appGpsDataList.size() < DOWNLOAD_PAGE_SIZE) {
            //不足一页，说明没有下一页了，结束下载
            downloadListener.onAllTravelDownloadComplete();
            // Resetting to 0 lets the next downloadAppGpsDataWithLogin call, which pre-increments,
            // ask for page 1 again.
            pageIndex = 0;
        } else {
            //如果下载的数据等于每页下载的数据，则说明还有下载的数据，可以继续下载
            downloadAppGpsDataWithLogin(downloadListener);
        }
    }

    /**将服务器下载的AppGps数据保存到本地数据库*/
    private void saveDownloadedTravels(List<AppGpsData> appGpsDatas) {

        // The whole page is written in one transaction, so an exception rolls back every travel
        // and point of that page and the failure branch reports it. endTransaction in finally
        // closes the transaction on both paths.
        try {
            ActiveAndroid.beginTransaction();//开启数据库事务，循环保存数据到本地
            List<Travel> newAppGpsTravelList = new ArrayList<Travel>();//保存后的行程列表，用于通知下载监听
            HBLogger.sportRecord("【APP-GPS运动->下载】===================================" +
                    "========================Start");
            //从服务器下载的AppGps数据，需要循环对应保存到本地
            for (AppGpsData appGpsData : appGpsDatas) {
                HBLogger.sportRecord("【APP-GPS运动->下载】服务器Gps运动数据"+appGpsData.toString());
                //这里将服务器模型转为Travel对象
                Travel travel = Travel.getTravelWithAppGpsData(appGpsData);
                HBLogger.sportRecord("【APP-GPS运动->下载】转换后的Travel"+travel.toString());
                // The travel is saved before its points are built and saved, and the points take
                // their travel id from travel.getTravelId().
                Long travelId = travel.save();
                newAppGpsTravelList.add(travel);//存入保存的行程
                //这里将服务器中的轨迹坐标数据转为LocationPoint集合，并逐个保存
                List<LocationPoint> points = LocationPoint.appGpsData2LocationPointList(travel.getTravelId(),appGpsData);
                for (LocationPoint point : points) {
                    HBLogger.sportRecord("【APP-GPS运动->下载】坐标点"+point.toSmartString());
                    point.save();
                }
                Logger.t(TAG).e("保存服务器下载AppGps数据: id = " + travelId + "->" + travel + " 坐标点数 = " + points.size());
                HBLogger.sportRecord("【APP-GPS运动->下载】: TravelId = " + travelId + "->坐标点数 = " + points.size());
            }
            HBLogger.sportRecord("【APP-GPS运动->下载】==================================" +
                    "=========================END");
            // Marks the transaction for commit. The commit itself happens in endTransaction in the
            // finally block, after the Strava sync has been started and the next-page callback has
            // been posted.
            ActiveAndroid.setTransactionSuccessful();
            //同步所有未同步的手机Gps运动数据到Strava
            uploadSportData2Strava();
            // Chaining to the next page needs both a listener and an active full download.
            // uploadTestData sets isNeedDownloadAll to false, which stops the chain after the page
            // being saved.
            if (downloadListener != null && isNeedDownloadAll) {
                //一个分页下载完成后，继续下载下一页数据，直到所有下载请求完成
                HBThreadPools.runOnUIThread(() -> onDownloadPageComplete(newAppGpsTravelList, appGpsDatas));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is posted to the UI thread, and pageIndex is reset there, so a later
            // download starts again from page 1.
            HBThreadPools.runOnUIThread(() -> {
                pageIndex = 0;
                if (downloadListener != null) {
                    downloadListener.onTravelDownloadFailed();
                }
            });
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**同步所有未同步的手机Gps运动数据到Strava*/
    private void uploadSportData2Strava() {
        Logger.t(TAG).e("-StravaDataOptManager-: | 服务器数据下载完成----> 开始同步所有【手机运动】！");
        HBLogger.stravaLog(">>>>>>>>>>>服务器数据下载完成，开始同步所有【手机运动】数据到Strava");
        StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(true,new StravaDataOptManager.PhoneSportDataUploadStravaListener() {
            @Override
            public void onGpsDataUploadSuccess(Travel travel, StravaGPSUploadResponse stravaGPSUploadResponse) {

            }

            @Override
            public void onAllDataUploadSuccess(String msg, List<Travel> dataList) {
                Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 已全部上传Strava");
            }

            @Override
            public void onStravaUnbind() {
                Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | Strava未绑定");
            }

            @Override
            public void onUploadError(StravaDataOptManager.ErrorCode errorType, String msg) {
                Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 上传Strava异常");
            }

            @Override
            public void noData2Upload() {
                Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 暂无数据同步Strava");

            }

            @Override
            public void onDuplicateUpload() {
                Logger.t(TAG).e("-服务器下载->uploadAllPhoneGpsSport-: | 重复上传");
            }
        });
    }


    /**
     * 将要上传的运动数据转为Json数组，列表为空时返回null
     */
    private JsonArray getAppGpsData(List<Travel> travels) {
        JsonArray appGpsArray = new JsonArray();
        if (travels != null && !travels.isEmpty()) {
            for (Travel travel : travels) {
                Logger.t(TAG).e("-getAppGpsData-: | " + travel.toString());
                JsonObject locationModelsArrayObject = new JsonObject();
                //这里要将时间转为秒，服务器要求的是秒级的
                locationModelsArrayObject.addProperty("startT", travel.getStartTimeForSeconds() + "");
                locationModelsArrayObject.addProperty("endT", travel.getEndTimeForSeconds() + "");
                locationModelsArrayObject.addProperty("appType", "android-sport");
                locationModelsArrayObject.addProperty("appVersion", appVersion + "");
                locationModelsArrayObject.addProperty("motionType", travel.getSportType() + "");
                locationModelsArrayObject.addProperty("timeSecondCount", travel.getUseTimeInt()+ "");
                locationModelsArrayObject.addProperty("pauseTimes", travel.getNumberOfPauses()+ "");
                locationModelsArrayObject.addProperty("pauseSecondCount", travel.getPauseDuration()+ "");
                locationModelsArrayObject.addProperty("totalDistance", travel.getDistanceWithM()+ "");
                locationModelsArrayObject.addProperty("totalCalories", travel.getCalories()+ "");
                locationModelsArrayObject.addProperty("totalSteps", travel.getStep()+ "");
                locationModelsArrayObject.addProperty("avgPace", travel.getAvgPace()+ "");
                locationModelsArrayObject.addProperty("account", travel.getAccount()+ "");
                //删除的标志位，刚上传数据，标志位一定是为0
                locationModelsArrayObject.addProperty("isDelete", "0");


                //点集合的JSON数组
                List<LocationPoint> points = TravelDao.getInstance().getPoints(travel.getTravelId());
                JsonElement pointsJsonArray = getPointsJsonArray(points);
                locationModelsArrayObject.add("locationModelsArray", pointsJsonArray);
                Logger.t(TAG).e("-locationModelsArray-: | points = " + points);
                Logger.t(TAG).e("-locationModelsArray-: | pointsJsonArray = " + pointsJsonArray.toString());

                appGpsArray.add(locationModelsArrayObject);
            }
        } else {
            return null;
        }

        return appGpsArray;

    }

    /**
     * 坐标点的JSON数组
     */
    private JsonArray getPointsJsonArray(List<LocationPoint> points) {
        JsonArray locationPointsArray = new JsonArray();
        if (points != null && !points.isEmpty()) {
            for (LocationPoint point : points) {
                if(point == null){
                    continue;
                }
                JsonObject pointJson = new JsonObject();
                pointJson.addProperty("longitude", point.getLongitutde());
                pointJson.addProperty("latitude", point.getLatitude());
                pointJson.addProperty("pointTime", point.getTime());
                pointJson.addProperty("distance", point.getDistance());
                pointJson.addProperty("step", point.getStep());
                pointJson.addProperty("state", point.getState());
                // The calorie value is scaled by 1000 and truncated toward zero: for example,
                // 0.0456 becomes 45.6 and then 45.
                pointJson.addProperty("cal", (int)(point.getCal() * 1000.0));
                locationPointsArray.add(pointJson);
            }
        }
        return locationPointsArray;
    }

    /**
     * Download callbacks are posted to the UI thread. Within one run, start and complete may each
     * fire once per page before the single all-complete or failed call.
     */
    public interface OnTravelDownloadListener {
        /**
         * 当Travel下载开始调用 ---如果有下一页，则可以多次调用，直到所有不足一页数据时则，不在开始下载，且不在调用onTravelDownloadStart
         */
        void onTravelDownloadStart();

        /**
         * 当Travel下载完成调用  -- 如果有下一页，则可以多次调用，直到所有不足一页数据时则，不在开始下载，且不在调用onTravelDownloadStart
         */
        void onTravelDownloadComplete(List<Travel> travelList);

        /**当所有Travel下载完成调用  -- 直到所有不足一页数据时则，多次调用onTravelDownloadComplete后，才调用*/
        void onAllTravelDownloadComplete();

        /**当下载过程中失败或者下载异常都调用*/
        void onTravelDownloadFailed();
    }

    /**
     * Start and all-complete are posted to the UI thread. Per-batch complete and the failure
     * raised after the flag update run on a pool thread, and the other failure calls run on
     * whatever thread delivers the subscriber events.
     */
    public interface OnTravelUploadListener {
        /**当Travel开始上传的时候调用*/
        void onTravelUploadStart(List<Travel> travels);

        /**
         * 当上传完成之后调用
         */
        void onTravelUploadComplete(List<Travel> travels);

        /**上传失败*/
        void onTravelUploadFailed();

        /**当所有Travel上传完成调用*/
        void onAllTravelUploadComplete();
    }

    /**
     * Both callbacks are posted to the UI thread by the delete subscriber.
     */
    public interface OnTravelDeleteListener{
        void onTravelDeleteSuccess();
        void onTravelDeleteFailed();
    }


    /**
     * 服务器的单例，上传数据，下载数据的封装对象中必须使用单例模式，统一一个引用对象注册进来，
     * 服务器数据传输的结果才能返回给注册的对象
     */
    private AppGpsDataDownloadUploadManager() {
        appVersion = BaseUtil.getAppVersion(ZalteViaApplication.mContext);
        this.accountName = SpUtil.getString(ZalteViaApplication.mContext,
                "info_account_name", "");
        TravelDao.getInstance();
        TravelDao.account = accountName;
    }

    public static AppGpsDataDownloadUploadManager getInstance() {
        return ClassHolder.getInstance();
    }

    /**
     * The holder's static field is initialized when getInstance first touches the class, and JVM
     * class initialization makes that creation happen once even with concurrent callers.
     */
    public static class ClassHolder {
        private static final AppGpsDataDownloadUploadManager INSTANCE = new AppGpsDataDownloadUploadManager();

        private ClassHolder() {
        }

        public static AppGpsDataDownloadUploadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 当前上传的行程列表
     */
    List<Travel> appGpsTravelList = new ArrayList<>();

    /**
     * Reads shared preferences on every call, unlike accountName, which was read once in the
     * constructor.
     */
    public String getAccount() {
        return SpUtil.getString(ZalteViaApplication.mContext, "info_account_name",
                "");
    }

    String account = null;


    /**
     * 上传、下载和删除的监听
     */
    OnTravelUploadListener uploadListener = null;
    /**
     * The download subscriber and saveDownloadedTravels read this field when their callbacks fire,
     * so they use whichever listener was stored last.
     */
    OnTravelDownloadListener downloadListener = null;
    OnTravelDeleteListener deleteListener= null;

    /**
     * APP版本号
     */
    String appVersion = "";
    /**用户账号名*/
    String accountName = "";
    /**当前下载的页码*/
    int pageIndex = 0;
    /**是否需要全部下载*/
    private boolean isNeedDownloadAll = false;
    /**是否需要全部上传*/
    private boolean isNeedUploadAll = false;

    private boolean isTestData = false;

    /**
     * 从数据库中分批查询未上传的Gps运动数据并上传，直到全部上传完成
     *
     * @param uploadListener 上传的回调监听
     */
    public void uploadAllTravel(OnTravelUploadListener uploadListener) {
        this.uploadListener = uploadListener;
        isNeedUploadAll = true;
        //从数据库中查询没有上传的行程数据
        HBThreadPools.sExecute(() -> queryAndUploadTravels(uploadListener));
    }

    /**
     * 上传一条生成的测试运动数据
     *
     * @param uploadListener 上传的回调监听
     */
    public void uploadTestData(OnTravelUploadListener uploadListener) {
        this.uploadListener = uploadListener;
        isNeedDownloadAll = false;
        isTestData = true;
        //生成测试数据
        Travel travel = LocationPointGenerator.genrateTravel();
        List<Travel> travels = new ArrayList<>();
        travels.add(travel);
        if (travels != null && travels.isEmpty() && this.uploadListener != null) {
            //通知所有Travel数据上传完成，退出
            HBThreadPools.runOnUIThread(() -> notifyTestUploadComplete());
        } else {
            if(uploadListener != null){
                HBThreadPools.runOnUIThread(() -> notifyTestUploadStart(travels));
            }
            uploadAppGpsData(travels);
        }
    }

    private void notifyTestUploadStart(List<Travel> travels) {
        uploadListener.onTravelUploadStart(travels);
    }

    private void notifyTestUploadComplete() {
        uploadListener.onAllTravelUploadComplete();
    }

    /**
     * 上传单条运动数据
     *
     * @param travel 要上传的行程
     */
    public void uploadSignalAppGpsData(Travel travel) {
        List<Travel> travels = new ArrayList<>();
        travels.add(travel);
        uploadAppGpsData(travels);
    }

    /**
     * 将行程数据上传到服务器，上传成功后修改本地上传标志位
     *
     * @param travelList 需要上传的数据
     */
    public void uploadAppGpsData(List<Travel> travelList) {
        appGpsTravelList.clear();
        appGpsTravelList.addAll(travelList);
        Logger.t(TAG).e("-uploadAppGpsData-: | 开始上传AppGps运动");
        HBLogger.sportRecord("【APP-GPS运动->上传】开始上传轨迹数据：Travel-size = "+appGpsTravelList.size());
        for (Travel travel : appGpsTravelList) {
            HBLogger.sportRecord("【APP-GPS运动->上传】：Travel: = "+travel.toString());
        }

        Subscriber<Response<String>> subscriber = new Subscriber<Response<String>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-uploadAppGpsData-: | onCompleted");
                HBLogger.sportRecord("【APP-GPS运动->上传】：onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-uploadAppGpsData-: | onError : " + e.getMessage());
                HBLogger.sportRecord("【APP-GPS运动->上传】：onError : "+e.getMessage());
                if (uploadListener != null) {
                    uploadListener.onTravelUploadFailed();
                }
            }

            @Override
            public void onNext(Response<String> response) {
                Logger.t(TAG).e("-uploadAppGpsData-: | onNext code = " + response.code());
                String body = response.body();
                String str = "-uploadAppGpsData-: | onNext body = " + body;
                Logger.t(TAG).e(str);
                HBLogger.sportRecord("【APP-GPS运动->上传】：onNext : body = "+response.body() +" code = "+ response.code());
                // Only a 2xx code marks the batch uploaded. Any other code reports failure and
                // leaves isUpload false, so those rows come back in the next query.
                if (response.code() >= 200 && response.code() < 300) {
                    //已上传，修改本次上传数据的上传标识
                    modifyDataListIsUpload();
                } else if (uploadListener != null) {
                    uploadListener.onTravelUploadFailed();
                }
            }
        };
        JsonArray appGpsData = getAppGpsData(travelList);
        if(appGpsData != null){
            Logger.t(TAG).e("-uploadAppGpsData-: | AppGps运动JSON = " + appGpsData.toString());
            Logger.t(TAG).e("-uploadAppGpsData-: | isJsonNull = " + appGpsData.isJsonNull());
            HBLogger.sportRecord("【APP-GPS运动->上传】：uploadAppGpsData : JSON = "+appGpsData.toString());
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ZalteViaApplication.mContext)).uploadAppGpsData(appGpsData, subscriber);
        }else{
            Logger.t(TAG).e("-getUploadString-: | 暂无手动测量数据可以上传");
            HBLogger.sportRecord("【APP-GPS运动->上传】：暂无手动测量数据可以上传");
        }

    }

    /**
     * Runs on a pool thread and does nothing for an empty batch. The same appGpsTravelList objects
     * that were sent are updated and passed to onTravelUploadComplete.
     */
    private void modifyDataListIsUpload() {
        if (!appGpsTravelList.isEmpty()) {
            HBThreadPools.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    boolean saved = false;
                    try {
                        ActiveAndroid.beginTransaction();//开启数据库事务，循环保存数据到本地
                        for (Travel travel : appGpsTravelList) {
                            travel.setUpload(true);
                            Long id = travel.save();
                            Logger.t(TAG).e("修改AppGps运动标志位为已上传: id = " + id);
                        }
                        // On an exception the flags roll back, the failure is reported and no
                        // next round runs.
                        ActiveAndroid.setTransactionSuccessful();
                        saved = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        ActiveAndroid.endTransaction();
                        HBLogger.sportRecord("【APP-GPS运动->上传】：上传完成一共"+appGpsTravelList.size()+"条，并修改上传标志位");
                    }
                    if (!saved) {
                        if (uploadListener != null) {
                            uploadListener.onTravelUploadFailed();
                        }
                        return;
                    }
                    //修改标志位后，回调uploadListener的onTravelUploadComplete,表示上传完成了
                    if (uploadListener != null) {
                        uploadListener.onTravelUploadComplete(appGpsTravelList);
                    }
                    //如果要全部上传，则再查询一次数据库，看看是否还有数据，有则继续上传，直到查询出数据为0
                    //直到所有Travel上传完成后，才会调用onAllTravelUploadComplete
                    if (uploadListener != null && isNeedUploadAll) {
                        uploadAllTravel(uploadListener);
                    }
                }
            });
        }
    }

    /**
     * 从本地数据库中查询当前账号未上传的数据（每次5条）并上传
     *
     * @param uploadListener 上传的回调监听
     */
    private void queryAndUploadTravels(OnTravelUploadListener uploadListener) {
        //从数据库中查询没有上传的行程数据，每次查5条
        TravelDao.getInstance();
        // Selects at most five rows that are not yet uploaded and that belong to the account
        // stored in TravelDao.account.
        List<Travel> travels = new Select().from(Travel.class)
                .where("isUpload = ?", Boolean.FALSE)
                .where("Accounts=?", TravelDao.account)
                .limit(5).execute();
        // An empty result with a listener ends the run. With no listener, an empty list reaches
        // uploadAppGpsData, whose JSON builder returns null, so nothing is sent.
        if (travels != null && travels.isEmpty() && this.uploadListener != null) {
            //通知所有Travel数据上传完成，退出
            HBThreadPools.runOnUIThread(() -> notifyAllUploadComplete());
        } else {
            if(uploadListener != null){
                HBThreadPools.runOnUIThread(() -> notifyUploadStart(travels));
            }
            uploadAppGpsData(travels);
        }
    }


    /**
     * 从本地最新一条数据的开始时间起，分页下载服务器中的Gps运动数据，每页10条
     *
     * @param downloadListener 下载监听器
     */
    public void downloadAppGpsDataWithLogin(OnTravelDownloadListener downloadListener) {
        //取本地数据库中最新一条数据的开始时间作为下载的起始时间戳
        TravelDao.getInstance();
        // The newest local travel for the account, ordered by start time, sets the lower bound. If
        // no travel exists, startTime stays 0 and the whole history is asked for.
        Travel lastTravel = (Travel) new Select().from(Travel.class)
                .where("Accounts=?",
                        TravelDao.account)
                .orderBy("startTimes DESC").limit(1).executeSingle();
        long startTime = 0;
        if (lastTravel != null) {
            startTime = lastTravel.getStartTimeForSeconds();
        }
        this.downloadListener = downloadListener;
        //需要下载全部分页
        isNeedDownloadAll = true;
        // Pre-incremented: the first call moves 0 to 1, and each full page that follows calls this
        // again, moving 1 to 2, and so on, until the end or a failure resets it to 0.
        pageIndex++;
        downloadAppGpsData(pageIndex, DOWNLOAD_PAGE_SIZE, startTime);
    }

    /**
     * Always asks for page 1 from time 0. Later pages are requested through
     * onDownloadPageComplete, which calls downloadAppGpsDataWithLogin, so they use page 2 onward
     * and the newest local start time.
     */
    public void downloadAppGpsDataWithTest(OnTravelDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        //需要下载全部分页
        isNeedDownloadAll = true;
        pageIndex = 1;
        downloadAppGpsData(pageIndex, DOWNLOAD_PAGE_SIZE, 0);
    }

    /**
     * Used both as the requested page size and as the threshold that decides whether another page
     * is fetched.
     */
    private final static int DOWNLOAD_PAGE_SIZE = 10;


    /**
     * 下载AppGps应用中的运动数据
     *
     * @param pageIndex     页码
     * @param pageSize      每次下载的条数
     * @param startTime     秒级时间戳，下载此时间之后的AppGps数据，本地第一次更新数据时传0
     */
    public void downloadAppGpsData(int pageIndex, int pageSize, long startTime) {
        ArrayMap params = new ArrayMap();
        params.put("appType", "android-sport");
        params.put("appVersion", appVersion);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("startT", startTime + "");
        HBLogger.sportRecord("【APP-GPS运动->下载】开始下载AppGps运动数据，第"+pageIndex+"页，每页"
                +pageSize+"个数据，starTime = "+startTime +"->"+
                TimeBean.getTimeBeanByTimestampSecond(startTime).getDateAndClockAndSecondForDb());
        Subscriber<Response<DownloadAppGpsData>> downloadSubscriber = new Subscriber<Response<DownloadAppGpsData>>() {

            private void notifyDownloadFailed() {
                if (downloadListener != null) {
                    downloadListener.onTravelDownloadFailed();
                }
            }

            private void notifyDownloadEnd() {
                // The qualified name is needed because the pageIndex parameter hides the field
                // here.
                AppGpsDataDownloadUploadManager.this.pageIndex = 0;
                if (downloadListener != null) {
                    downloadListener.onAllTravelDownloadComplete();
                }
            }

            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-downloadAppGpsData-: | onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-downloadAppGpsData-: | onError : " + e.getMessage());
                HBLogger.sportRecord("【APP-GPS运动->下载】onError："+e.getMessage());
                HBThreadPools.runOnUIThread(() -> notifyDownloadFailed());
            }

            @Override
            public void onNext(Response<DownloadAppGpsData> response) {
                Logger.t(TAG).e("-downloadAppGpsData-: | onNext code = " + response.code());
                Logger.t(TAG).e("-downloadAppGpsData-: | onNext body = " + response.body());
                // A 2xx page is saved on a pool thread, and the next page is requested from there
                // after commit. onNext only ends the run itself when the page is null or empty,
                // because saveAppGpsData2DB skips that case.
                if (response.code() >= 200 && response.code() < 300) {
                    DownloadAppGpsData downloadAppGpsData = response.body();
                    HBLogger.sportRecord("【APP-GPS运动->下载】下载的数据包："+downloadAppGpsData.toString());
                    List<AppGpsData> results = downloadAppGpsData.getResults();
                    //保存此次下载的最新的一页Gps数据进数据库
                    saveAppGpsData2DB(results);
                    if (results == null || results.isEmpty()) {
                        HBThreadPools.runOnUIThread(() -> notifyDownloadEnd());
                    }
                } else {
                    int code = response.code();
                    // Any non-2xx code ends the run: the page counter is reset and failure is
                    // reported on the UI thread.
                    HBThreadPools.runOnUIThread(() -> {
                        AppGpsDataDownloadUploadManager.this.pageIndex = 0;
                        notifyDownloadFailed();
                    });
                }
            }

        };

        CHttpUtilCommon.getInstance(appVersion).downloadAppGpsData(params, downloadSubscriber);
        if (downloadListener != null) {
            //在UI线程回调下载开始
            HBThreadPools.runOnUIThread(() -> notifyDownloadStart());
        }
    }

    /**将下载成功的数据存入本地数据库*/
    private void saveAppGpsData2DB(List<AppGpsData> results) {
        if (results != null && !results.isEmpty()) {
            //保存进数据库
            HBThreadPools.getInstance().execute(() -> saveDownloadedTravels(results));
        }
    }

    /**
     * 根据服务器中的运动模式和开始时间删除数据
     *
     * @param travel 必须包含开始时间和运动类型的实体
     */
    public void deleteAppGpsData(Travel travel, OnTravelDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        JsonObject params = new JsonObject();
        params.addProperty("startT", travel.getStartTimeForSeconds());
        params.addProperty("motionType", travel.getSportType());
        Subscriber<Response<ResponseBody>> uploadSubscriber =
                new Subscriber<Response<ResponseBody>>() {

                    // Set by onNext on a 2xx code and read in onCompleted. When the stream ends
                    // with onError, only that path reports failure.
                    private boolean deleted = false;

                    private void notifyDeleteFailed() {
                        // The listener field is read when the callback runs, so if a later delete
                        // call has replaced it, the newer listener receives this result.
                        OnTravelDeleteListener listener = AppGpsDataDownloadUploadManager.this.deleteListener;
                        if (listener != null) {
                            listener.onTravelDeleteFailed();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).e("-deleteAppGpsData-: | onCompleted");
                        // Success is reported from onCompleted only when onNext saw a 2xx
                        // response code.
                        if (!deleted) {
                            HBThreadPools.runOnUIThread(() -> notifyDeleteFailed());
                            return;
                        }
                        HBThreadPools.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                OnTravelDeleteListener listener = AppGpsDataDownloadUploadManager.this.deleteListener;
                                if (listener != null) {
                                    listener.onTravelDeleteSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).e("-deleteAppGpsData-: | onError : " + e.getMessage());
                        HBThreadPools.runOnUIThread(() -> notifyDeleteFailed());
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        Logger.t(TAG).e("-deleteAppGpsData-: | onNext code = " + response.code());
                        if (response.code() >= 200 && response.code() < 300) {
                            deleted = true;
                        } else {
                            int code = response.code();
                        }
                    }

                };

        CHttpUtilCommon.getInstance(appVersion).deleteAppGpsData(params, uploadSubscriber);

    }

    /**
     * Clears only the page counter, so the next login download asks for page 1. Listeners and run
     * flags are left as they are.
     */
    public void reset() {
        pageIndex = 0;
    }
}
