/*
 * Uploads workouts recorded by a paired device or by the phone to Strava, and manages the OAuth
 * code and token those uploads need. bindStrava opens Strava's authorization page, handleCallback
 * stores the returned code, and getToken or refreshToken trade the code or refresh token for a
 * StravaTokenBean saved through AppSPUtil. Each upload checks the stored code and fetches a token
 * when the saved one is expired or missing. It then either posts a plain activity or writes a GPX
 * file and uploads it, confirming the result with a second request three seconds later. Batch
 * methods walk a list of not-yet-uploaded records one at a time, starting each item from the
 * previous item's callback and recording successes and duplicates as StravaSportUploadBean rows.
 */
package com.evmero.zaltevia.httputil.strava;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.strava.gpx.Gpx;
import com.evmero.zaltevia.httputil.strava.gpx.GpxGenerator;
import com.evmero.zaltevia.httputil.strava.gpx.Metadata;
import com.evmero.zaltevia.httputil.strava.gpx.Trk;
import com.evmero.zaltevia.httputil.strava.gpx.TrkExtensions;
import com.evmero.zaltevia.httputil.strava.gpx.Trkpt;
import com.evmero.zaltevia.httputil.strava.gpx.TrkptExtensions;
import com.evmero.zaltevia.httputil.strava.gpx.Trkseg;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.StravaSportUploadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import travel.TravelDao;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Batch cursors, lists and flags are instance fields of the one shared instance, so each batch
 * kind keeps a single cursor that a new batch of that kind resets.
 */
public class StravaDataOptManager {

    private static final String TAG = "-StravaDataOptManager-";
    /**
     * Cached token, loaded from AppSPUtil by the constructor and again on every isTokenExpired
     * call. getToken reads this field without reloading it, so a token saved by getToken or
     * refreshToken reaches the field only through that next reload.
     */
    private StravaTokenBean tokenBean = null;

    /**
     * Set true by the single-record entry points and set false at the start of each batch run.
     */
    private boolean isUploadOneActivity = false;
    private String clientId = null;
    private String clientSecret = null;
    private String redirectUri = null;
    /**
     * Phone workouts of the current phone batch, in the order getTravelListWithoutUpload returns
     * them. currentUploadPhoneSportIndex points into this list and runs from 0 up to its size,
     * where reaching the size ends the batch.
     */
    List<Travel> needUploadPhoneActivities = new ArrayList<>();
    private int currentUploadPhoneSportIndex = 0;
    private Travel currentUploadPhoneSportBean = null;

    /**
     * Device workouts of the current device batch, sorted before upload. The whole list, including
     * items that failed or were skipped, is handed to onAllDataUploadSuccess when the cursor
     * passes the last item.
     */
    List<SportModelHeadBean> needUploadDeviceActivities = new ArrayList<>();

    private SportModelHeadBean currentUploadDeviceSportBean;
    private int currentUploadDeviceSportIndex = 0;
    /**
     * Latest start time seen in device batches, as a getDateAndClockForSleepSecond string.
     * uploadDeviceSport advances it before each upload result is known, and no batch start resets
     * it, so the value carries over between batches on this singleton.
     */
    private String lastUploadDeviceSportTime = null;
    /**
     * When true, a failed item does not stop its batch: the error is reported and the next item
     * starts. When false, the batch ends at the first failure and onAllDataUploadSuccess is never
     * called. Each batch start sets it from the caller's argument.
     */
    private boolean isIgnoreDeviceUploadFailure = false;
    private boolean isIgnorePhoneUploadFailure = false;

    /**
     * Result of getToken or refreshToken. getToken answers with onStravaUnbind when no code is
     * stored and with onTokenBeanExist when the cached token is still valid. Otherwise it reports
     * success or failure, with isRefresh telling whether a refresh or a code exchange ran.
     */
    public interface OnStravaTokenOptListener {
        //        刷新或获取Token成功
        void onTokenBeanGetSuccess(boolean isRefresh, StravaTokenBean tokenBean);

        //        刷新或获取Token失败
        void onTokenGetFailed(boolean isRefresh, String msg);

        //        token已存在，不需要刷新
        void onTokenBeanExist(StravaTokenBean tokenBean);
//        strava未注册

        void onStravaUnbind();
    }

    /**
     * Failure kinds reported to the upload listeners, each paired with a display message.
     * checkUpload forwards GPX_FEW_POINTS.msg as it is, and uploadDeviceSport treats
     * GPX_FEW_POINTS as a skip rather than an error.
     */
    public enum ErrorCode {
        STRAVA_UNBIND("Strava未绑定"),
        TOKEN_GET_FAILED("Token获取失败"),
        TOKEN_REFRESH_FAILED("Token刷新失败"),
        GPS_DATA_ERROR("GPS数据异常"),
        GPX_NOT_EXISTS(".gpx文件不存在"),
        GPX_UPLOAD_FAILED("gpx文件上传失败"),
        GPX_FEW_POINTS("gps数据点太少"),
        NETWORK_ERROR("网络异常"),
        ERROR_FOR_PARSING_RETURNED_DATA("服务器返回数据解析异常");

        public String msg;

        ErrorCode(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Outcome of one plain activity creation in uploadActivities; a 409 response goes to
     * onDuplicateUpload instead of onUploadError.
     */
    public interface SignalStravaActivitiesDataUploadListener {
        void onUploadError(ErrorCode errorCode, String msg);

        void onActivityUploadSuccess(ActivitiesResponse deviceSportDataUploadStrava);

        void onDuplicateUpload();

        void onStravaUnbind();
    }

    /**
     * Outcome of one GPX upload from uploadPhoneGPSSport or uploadDeviceGPSSport. Success and
     * duplicate are decided only by checkUpload's follow-up request, so those two callbacks come
     * at least three seconds after the upload request answers.
     */
    public interface SignalStravaGPSDataUploadListener {
        void onUploadError(ErrorCode errorCode, String msg);

        void onGpsDataUploadSuccess(StravaGPSUploadResponse gpsUploadResponse);

        void onDuplicateUpload(StravaGPSUploadResponse bean);

        void onStravaUnbind();
    }

    /**
     * Progress of a device batch: per-item callbacks for each upload, then onAllDataUploadSuccess
     * once the cursor passes the last item, or noData2Upload when nothing is pending.
     */
    public interface DeviceSportDataUploadStravaListener {
        void onUploadError(ErrorCode errorCode, String msg);

        void onActivityDataUploadSuccess(SportModelHeadBean deviceSportBean, ActivitiesResponse deviceSportDataUploadStrava);

        void onGpsDataUploadSuccess(SportModelHeadBean deviceSportBean, StravaGPSUploadResponse bean);

        void onDuplicateUpload();

        void noData2Upload();

        void onAllDataUploadSuccess(String latestTime, List<SportModelHeadBean> needUploadDeviceActivities);

        void onStravaUnbind();
    }

    /**
     * Progress of a phone batch. Every phone item goes through the GPX path, so unlike the device
     * listener there is no plain-activity success callback.
     */
    public interface PhoneSportDataUploadStravaListener {
        void onUploadError(ErrorCode errorCode, String msg);

        void onGpsDataUploadSuccess(Travel phoneSportBean, StravaGPSUploadResponse gpsUploadResponse);

        void onDuplicateUpload();

        void noData2Upload();

        void onAllDataUploadSuccess(String latestTime, List<Travel> travels);

        void onStravaUnbind();

    }


    private StravaDataOptManager() {
        tokenBean = AppSPUtil.getStravaTokenBean();
        clientId = ZalteViaApplication.getStringWithRes(R.string.strava_client_id);
        clientSecret = ZalteViaApplication.getStringWithRes(R.string.strava_client_secret);
        redirectUri = "zaltevia://" + ZalteViaApplication.getStringWithRes(R.string.strava_authorization_callback_domain);
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE once, the first time getInstance touches
     * ClassHolder, so the constructor's preference and resource reads happen on that first call.
     */
    public static class ClassHolder {
        private final static StravaDataOptManager INSTANCE = new StravaDataOptManager();

        private ClassHolder() {}
    }

    public static StravaDataOptManager getInstance() {
        return ClassHolder.INSTANCE;
    }


    //    绑定strava(获取Code)
    public void bindStrava(Context mContext) {

        // Starts the OAuth authorization-code flow. getLaunchIntentForPackage returns null when no
        // launchable Strava app is installed; in that case only a toast is shown and no browser
        // fallback is tried.
        PackageManager packageManager = mContext.getPackageManager();

        // 检查应用是否已安装
        boolean isAppInstalled = packageManager.getLaunchIntentForPackage("com.strava") != null;

// 检查应用是否可用
        if (!isAppInstalled) {

            Toast.makeText(mContext, R.string.ai_strava_not_installed, Toast.LENGTH_SHORT).show();

            return;
        }


        // 构建授权 URL
        Uri uri = Uri.parse("https://www.strava.com/oauth/mobile/authorize")
                .buildUpon()
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("approval_prompt", "auto")
                .appendQueryParameter("scope", "read_all,activity:read_all,activity:write")
                .build();


        // 创建 Intent 并启动
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The authorize page later redirects to redirectUri with either a code or an error query
        // parameter, and that URI is handled by handleCallback, which stores the code. The
        // requested scope includes activity:write, which creating activities and uploading files
        // require.
        mContext.startActivity(intent);
    }

    // 使用授权码交换访问令牌(本地存储授权码)
    private void exchangeCodeForTokens(String code) {
        // Only stores the code. The token request is made later by getToken, which reads the code
        // back from preferences.
        AppSPUtil.saveStravaCode(code);
    }

    //    获取Token
    public void getToken(OnStravaTokenOptListener listener) {

        // The checks run in a fixed order. With no stored code, the method reports unbound. With a
        // cached token, it refreshes the token if expired or returns it as it is. Only when there
        // is no cached token is the stored authorization code exchanged. Callers that use
        // isTokenExpired first make sure the cached field matches what is saved.
        String storedCode = AppSPUtil.getStravaCode();

        if (TextUtils.isEmpty(storedCode)) {

            HBLogger.stravaLog("Strava未绑定");
            listener.onStravaUnbind();

            return;
        }


        if (tokenBean != null) {

            if (tokenBean.isExpired()) {

                HBLogger.stravaLog("Token已过期，重新刷新Token");

                refreshToken(listener);

            } else {

                HBLogger.stravaLog("Token存在目前有效：" + tokenBean.toString());

                listener.onTokenBeanExist(tokenBean);
            }
            return;
        }


        // Authorization-code grant: the client credentials and the stored code go to
        // StravaApiUtil.getToken. A non-null body is saved with saveStravaAuthBean before the
        // listener is told, so a listener that reads preferences sees the new token.
        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();

        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("code", storedCode);
        params.put("grant_type", "authorization_code");

        Subscriber<Response<StravaTokenBean>> subscriber = new Subscriber<Response<StravaTokenBean>>() {
            @Override
            public void onCompleted() {

                Logger.t(TAG).e("-onCompleted-: | getToken 完成");
            }

            @Override
            public void onError(Throwable e) {

                HBLogger.stravaLog("Token获取失败");

                listener.onTokenGetFailed(false, e.getMessage());

                Logger.t(TAG).e("-onError-: | error = " + e.getMessage());
            }

            @Override
            public void onNext(Response<StravaTokenBean> stravaTokenBeanResponse) {

                Logger.t(TAG).e("-onNext-: | code = " + stravaTokenBeanResponse.code());
                Logger.t(TAG).e("-onNext-: | msg = " + stravaTokenBeanResponse.message());


                // Only a 2xx response with a body counts as success. A non-2xx code, a 2xx with an
                // empty body, or onError all end in onTokenGetFailed with isRefresh false.
                if (stravaTokenBeanResponse.isSuccessful()) {

                    StravaTokenBean bean = stravaTokenBeanResponse.body();

                    if (bean != null) {


                        AppSPUtil.saveStravaAuthBean(bean);

                        HBLogger.stravaLog("Token获取成功：" + bean);

                        listener.onTokenBeanGetSuccess(false,bean);

                        Logger.t(TAG).e("-onNext-: | bean = " + bean.toString());

                    } else {

                        Logger.t(TAG).e("-onNext-: | bean 不存在");

                        HBLogger.stravaLog("Token获取失败");

                        listener.onTokenGetFailed(false,"token 返回为NULL");
                    }
                } else {

                    Logger.t(TAG).e("-onNext-: | 数据获取异常");

                    HBLogger.stravaLog("Token获取失败");

                    listener.onTokenGetFailed(false,"token 数据获取失败");
                }
            }
        };


        HBLogger.stravaLog("开始获取Token");


        //获取Strava Token信息
        StravaApiUtil.getInstance().getToken(params, subscriber);
    }




    /**
     * Reads the refresh token from preferences rather than from the cached field, and fails at
     * once with isRefresh true when nothing is saved. The same StravaApiUtil.getToken call is used
     * with grant_type refresh_token. A returned bean replaces the saved one through
     * saveStravaAuthBean.
     */
    public void refreshToken(OnStravaTokenOptListener listener) {

        StravaTokenBean stravaTokenBean = AppSPUtil.getStravaTokenBean();

        if (stravaTokenBean == null) {

            listener.onTokenGetFailed(true,"Token不存在，刷新前先获取Token");

            return;
        }

        androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();

        params.put("client_id", clientId);
        params.put("client_secret", clientSecret);
        params.put("refresh_token", stravaTokenBean.refresh_token);
        params.put("grant_type", "refresh_token");

        Subscriber<Response<StravaTokenBean>> subscriber = new Subscriber<Response<StravaTokenBean>>() {
            @Override
            public void onCompleted() {

                HBLogger.stravaLog("Token刷新完成");

                Logger.t(TAG).e("-onCompleted-: | refreshToken 完成");
            }

            @Override
            public void onError(Throwable e) {

                Logger.t(TAG).e("-onError-: | error = " + e.getMessage());

                HBLogger.stravaLog("Token刷新失败，error = " + e.getMessage());

                listener.onTokenGetFailed(true,e.getMessage());

            }

            @Override
            public void onNext(Response<StravaTokenBean> stravaTokenBeanResponse) {

                Logger.t(TAG).e("-onNext-: | code = " + stravaTokenBeanResponse.code());
                Logger.t(TAG).e("-onNext-: | msg = " + stravaTokenBeanResponse.message());


                if (stravaTokenBeanResponse.isSuccessful()) {

                    StravaTokenBean bean = stravaTokenBeanResponse.body();

                    if (bean != null) {


                        AppSPUtil.saveStravaAuthBean(bean);

                        HBLogger.stravaLog("Token刷新成功："+bean);

                        listener.onTokenBeanGetSuccess(true,bean);

                        Logger.t(TAG).e("-onNext-: | bean = " + bean.toString());

                    } else {

                        HBLogger.stravaLog("Token刷新失败");

                        Logger.t(TAG).e("-onNext-: | bean 不存在");

                        listener.onTokenGetFailed(true, "token 返回为NULL");

                    }
                } else {

                    HBLogger.stravaLog("Token刷新失败");

                    Logger.t(TAG).e("-onNext-: | 数据获取异常");

                    listener.onTokenGetFailed(true, "token 数据获取异常");
                }
            }
        };


        HBLogger.stravaLog("开始刷新Token");


        //获取Strava Token信息
        StravaApiUtil.getInstance().getToken(params, subscriber);
    }

    /**
     * 处理 Strava 授权返回的 URI
     * @param uri 传入的 URI 对象
     * @return 如果成功处理则返回 true，否则返回 false
     */
    public boolean handleCallback(Uri uri) {

        if (uri == null) {

            return false; // URI 为 null
        }

        if (uri.toString().startsWith(redirectUri)) {

            // 获取授权码
            String authorizationCode = uri.getQueryParameter("code");

            if (authorizationCode != null) {

                Logger.t(TAG).e("-成功获取授权码-: | Authorization Code received");

                exchangeCodeForTokens(authorizationCode); // 本地保存授权码

                HBLogger.stravaLog("Strava授权返回：保存code。");

                return true; // 成功处理

            } else {

                String error = uri.getQueryParameter("error");
                // 失败，可能是用户取消了授权
                HBLogger.stravaLog("Strava授权返回：用户授权取消。 error = "+error);
                Logger.t(TAG).e("-用户取消了授权，或者发生了其他错误-: | Authorization error: " + error);
            }
        }
        return false;
    }

    /**
     * Bound means that a non-empty authorization code is stored; no token is required, so a bound
     * app may still need getToken before uploading.
     */
    public boolean isStravaUnbind() {

        return TextUtils.isEmpty(AppSPUtil.getStravaCode());
    }

    public boolean isTokenExpired() {

        // Reloads the cached token from preferences, which is how tokens saved by getToken or
        // refreshToken reach the field. A missing token counts as expired, which sends callers
        // through getToken.
        tokenBean = AppSPUtil.getStravaTokenBean();

        if (tokenBean != null) {

            HBLogger.stravaLog("获取Token信息: "+"【"+tokenBean.getTokenInfo()+"】");

            return tokenBean.isExpired();
        }


        HBLogger.stravaLog("获取Token信息: 【tokenBean不存在直接视为过期】");

        Logger.t(TAG).e("-isTokenExpired-: | tokenBean不存在直接视为过期");


        return true;
    }


    //----------------------------------------------所有数据上传 -
    public void uploadAllDeviceSport(boolean isIgnoreDeviceUploadFailure, DeviceSportDataUploadStravaListener listener) {

        
        // In the lite flavour the request is dropped without any listener callback. Otherwise the
        // whole batch setup and the first item run through HBThreadPools.sExecute.
        if(ZalteViaApplication.isLiteFlavor()){

            HBLogger.stravaLog("H Band Lite或定制APP暂不支持Strava");
            return;
        }

        
        HBThreadPools.sExecute(()->{
           
            runUploadAllDeviceSport(listener, isIgnoreDeviceUploadFailure);
        });
  
    }

    private void runUploadAllDeviceSport(DeviceSportDataUploadStravaListener listener, boolean isIgnoreDeviceUploadFailure) {

        // Logs every record already marked as uploaded before doing anything else; this runs even
        // when Strava turns out to be unbound.
        List<StravaSportUploadBean> allStravaSportUploadBean = SqlHelperUtil.getInstance().getAllStravaSportUploadBean();
        
        String logPrefix = "-uploadAllDeviceSport-: | ";

        Logger.t(TAG).e(logPrefix + "所有已同步的数据条数 ："+allStravaSportUploadBean.size());

        HBLogger.stravaLog("所有已同步的数据条数:" +allStravaSportUploadBean.size());


        for (StravaSportUploadBean stravaSportUploadBean : allStravaSportUploadBean) {

            HBLogger.stravaLog("已同步的数据：" + stravaSportUploadBean.toSmartLog());

            Logger.t(TAG).e(logPrefix + "已同步数据 ："+stravaSportUploadBean.toString());
        }

        if (isStravaUnbind()) {

            HBLogger.stravaLog("Strava未绑定");

            listener.onStravaUnbind();

            return;
        }

        // Per-batch state must be reset before the list is fetched: the index returns to 0 and the
        // list is cleared so that a previous batch's items are not reused.
        // lastUploadDeviceSportTime is not reset here.
        this.isIgnoreDeviceUploadFailure = isIgnoreDeviceUploadFailure;

       

        isUploadOneActivity = false;

        needUploadDeviceActivities.clear();

        //--指针从0变化到size()-1,最后大于size()-1即表示所有数据都已上传完成

        currentUploadDeviceSportIndex = 0;

        currentUploadDeviceSportBean = null;

        List<SportModelHeadBean> allDeviceSportListWithoutUpload = SqlHelperUtil.getInstance().getDeviceSportListWithoutUpload();

        // A null or empty result ends the batch with noData2Upload, leaving the cursor at 0 and
        // the list empty.
        if (allDeviceSportListWithoutUpload == null || allDeviceSportListWithoutUpload.isEmpty()) {

            Logger.t(TAG).e(logPrefix + "没有设备运动数据需要同步到Strava");

            HBLogger.stravaLog("★★★没有【设备运动数据】需要同步到Strava★★★");

            listener.noData2Upload();

            return;
        }

        needUploadDeviceActivities.addAll(allDeviceSportListWithoutUpload);

        // Sorted by SportModelHeadBean's natural order, which fixes both the upload order and the
        // positions shown in the logs.
        Collections.sort(needUploadDeviceActivities);

        Logger.t(TAG).e(logPrefix + "一共需要同步" + needUploadDeviceActivities.size() + "条数据");

        HBLogger.stravaLog("一共需要同步" + needUploadDeviceActivities.size() + "条【设备运动】数据");


        for (SportModelHeadBean needUploadDeviceActivity : needUploadDeviceActivities) {

            Logger.t(TAG).e("-需要上传的活动-: | 时间 = " + needUploadDeviceActivity.startTime.getDateAndClockAndSecondForDb() + " id = " + needUploadDeviceActivity.getSMHFlag());

            HBLogger.stravaLog("需要同步的设备运动："+needUploadDeviceActivity.getSmartLog());
        }

//        4.以Strava可以接受的数据格式依次上传数据

        currentUploadDeviceSportBean = needUploadDeviceActivities.get(currentUploadDeviceSportIndex);

        HBLogger.stravaLog("开始上传第["+currentUploadDeviceSportIndex+"/"+needUploadDeviceActivities.size()+"]条设备运动数据:" + currentUploadDeviceSportBean.getSmartLog());

        // Only the first item is started here. Each later item is started by uploadNextDeviceSport
        // from the previous item's callback, so the batch continues on whichever thread delivered
        // that result. Logged positions are zero-based, so the first of three items logs [0/3].
        uploadDeviceSport(currentUploadDeviceSportBean, listener);
    }


    //----------------------------------------------所有数据上传 +
    public void uploadAllPhoneGpsSport(boolean isIgnorePhoneUploadFailure, PhoneSportDataUploadStravaListener listener) {

        if(ZalteViaApplication.isLiteFlavor()){

            HBLogger.stravaLog("H Band Lite或定制APP 暂不支持Strava");
            return;
        }


        // Phone counterpart of uploadAllDeviceSport, which is also dropped without a callback in
        // the lite flavour.
        HBThreadPools.sExecute(()->{

            runUploadAllPhoneGpsSport(listener, isIgnorePhoneUploadFailure);
        });

    }

    private void runUploadAllPhoneGpsSport(PhoneSportDataUploadStravaListener listener, boolean isIgnorePhoneUploadFailure) {

        HBLogger.stravaLog("开始同步所有的手机运动到Strava");

        if (isStravaUnbind()) {

            HBLogger.stravaLog("Strava未绑定");

            listener.onStravaUnbind();

            return;
        }


        // Stored for the callbacks in uploadPhoneSport, which read this field rather than the
        // argument.
        this.isIgnorePhoneUploadFailure = isIgnorePhoneUploadFailure;
//        0. 所有数据上传

        isUploadOneActivity = false;

//        1. 获取【数据库】中所有【手机运动】数据

        needUploadPhoneActivities.clear();

        currentUploadPhoneSportBean = null;

        currentUploadPhoneSportIndex = 0;

        // Unlike the device batch, this list is not sorted, so phone items upload in the order the
        // query returns them.
        List<Travel> allPhoneSportListWithoutUpload = SqlHelperUtil.getInstance().getTravelListWithoutUpload();

        if (allPhoneSportListWithoutUpload == null || allPhoneSportListWithoutUpload.isEmpty()) {

            HBLogger.stravaLog("暂无手机运动需要同步到Strava");

            listener.noData2Upload();

            return;
        }

        needUploadPhoneActivities.addAll(allPhoneSportListWithoutUpload);

        Logger.t(TAG).e("-uploadAllPhoneGpsSport-: | 一共需要同步" + needUploadPhoneActivities.size() + "条数据");

        HBLogger.stravaLog("一共需要同步" + needUploadPhoneActivities.size() + "条数据到Strava");


        for (Travel needUploadPhoneActivity : needUploadPhoneActivities) {

            Logger.t(TAG).e("-uploadAllPhoneGpsSport-: | 需要上传的手机运动： " + needUploadPhoneActivity.toSmartString());

            HBLogger.stravaLog("需要同步的手机运动:" + needUploadPhoneActivity.toSmartString());


        }


//        4.以Strava可以接受的数据格式依次上传数据

        currentUploadPhoneSportBean = needUploadPhoneActivities.get(currentUploadPhoneSportIndex);

        HBLogger.stravaLog("开始上传第["+currentUploadPhoneSportIndex+"/"+needUploadPhoneActivities.size()+"]条设备运动数据:" + currentUploadPhoneSportBean.toSmartString());

        // Starts item 0 only; uploadNextPhoneSport drives the rest from each result callback.
        uploadPhoneSport(currentUploadPhoneSportBean, listener);

    }


    //----------------------------指定一次选择上传 +
    public void uploadSignalActivity(StravaActivity activity, SignalStravaActivitiesDataUploadListener listener) {

        // Single-record entry for a plain activity. The listener receives uploadActivities' result
        // directly, and no batch cursor is touched.
        if(ZalteViaApplication.isLiteFlavor()){

            HBLogger.stravaLog("H Band Lite 暂不支持Strava");
            return;
        }


        isUploadOneActivity = true;
        uploadActivities(activity, listener);
    }

    //----------------------------指定一次选择上传 -
    public void uploadSignalGPSSport(int crc, SignalStravaGPSDataUploadListener listener) {

        if(ZalteViaApplication.isLiteFlavor()){

            HBLogger.stravaLog("H Band Lite 暂不支持Strava");
            return;
        }

        // Uploads one device GPS workout by its crc. Token handling and GPX building are the same
        // as in a batch, and the listener gets the raw outcome with no skipping rules.
        isUploadOneActivity = true;
        uploadDeviceGPSSport(crc, listener);

    }

    //----------------------------指定一次选择上传 +
    private void uploadDeviceSport(SportModelHeadBean currentUploadDeviceSportBean, DeviceSportDataUploadStravaListener listener) {

        // Chooses the upload path for one device workout. The GPX path needs the head bean to
        // report GPS and at least one stored GPS record whose isValid is true. Any other workout,
        // including a GPS workout with no valid records, is sent as a plain activity built by
        // toStravaActivity.
        boolean gps = currentUploadDeviceSportBean.isHaveGps();

        // Advances the batch's latest start time through getBigTime before uploading. If the
        // stored value is later than this item's start, the stored value is kept. Because this
        // happens before the result is known, a failed or skipped item can still raise the time
        // that is later saved and reported.
        if (TextUtils.isEmpty(lastUploadDeviceSportTime)) {

            lastUploadDeviceSportTime = currentUploadDeviceSportBean.getStartTime().getDateAndClockForSleepSecond();

        } else {

            lastUploadDeviceSportTime = getBigTime(lastUploadDeviceSportTime, currentUploadDeviceSportBean.startTime.getDateAndClockForSleepSecond());
        }


        // The count query avoids loading the GPS list when there are no rows. The loop does not
        // stop at the first valid record, but the flag can only turn true.
        int gpsCount = SqlHelperUtil.getInstance().getSportGpsPointCount(currentUploadDeviceSportBean.crc);

        boolean isValidPoint = false;

        if (gpsCount != 0) {

            List<SportModeGpsBean> sportModeGpsList = SqlHelperUtil.getInstance().getSportModeGpsList(currentUploadDeviceSportBean.crc);

            for (SportModeGpsBean sportModeGps : sportModeGpsList) {

                if (sportModeGps.isValid()) {

                    isValidPoint = true;
                }
            }

        }

        Logger.t(TAG).e("-uploadDeviceSport-: | isGPS = " + gps +" gpsCount = "+gpsCount+ " isValidPoint = " + isValidPoint);
        Logger.t(TAG).e("-uploadDeviceSport-: | 最新的同步数据时间："+lastUploadDeviceSportTime+ " , 当前的数据同步数据时间 = "+currentUploadDeviceSportBean.getStartTime().getDateAndClockForSleepSecond());




//        0. 上传之前先判断该条【设备运动】数据是否是GPS运动，若是调用对应的函数来上传

        if (gps && isValidPoint) {

            int crc = currentUploadDeviceSportBean.crc;

            Logger.t(TAG).e("-uploadDeviceSport-: | 开始同步GPS数据，" + " crc = " + crc);

            uploadDeviceGPSSport(crc, new SignalStravaGPSDataUploadListener() {
                @Override
                public void onUploadError(ErrorCode errorCode, String msg) {


                    // A too-few-points result is not reported to the caller and always moves on to
                    // the next item, whatever isIgnoreDeviceUploadFailure says. Other errors are
                    // reported and continue only when that flag is set.
                    if(errorCode!=ErrorCode.GPX_FEW_POINTS) {


                        listener.onUploadError(errorCode, msg);


                        HBLogger.stravaLog("本次GPS上传【失败】->开始上传下一条【设备运动】数据");


                    }else{


                        HBLogger.stravaLog("本次GPS上传【失败】数据点太少忽略这次上传->开始上传下一条【设备运动】数据");

                    }

                    Logger.t(TAG).e("-uploadDeviceGPSSport-: | GPS# ErrorCode = " + errorCode + " , msg = " + msg);

                    if (isIgnoreDeviceUploadFailure||errorCode==ErrorCode.GPX_FEW_POINTS) {

                        uploadNextDeviceSport(listener);
                    }

                }

                @Override
                public void onGpsDataUploadSuccess(StravaGPSUploadResponse bean) {

                    // Saves the batch's latest start time to preferences after each success, so an
                    // interrupted batch still leaves the latest start time seen so far.
                    AppSPUtil.saveStravaUploadTimeForDeviceSport(lastUploadDeviceSportTime);

                    Logger.t(TAG).e("-uploadDeviceGPSSport-: | GPS# 上传成功 lastUploadTime = " + lastUploadDeviceSportTime+" , gpsUploadResponse = " + bean);

                    // Reports the field rather than the method parameter; both refer to the
                    // current item because the batch advances one item at a time.
                    listener.onGpsDataUploadSuccess(StravaDataOptManager.this.currentUploadDeviceSportBean, bean);

                    HBLogger.stravaLog("本次GPS上传【成功】->开始上传下一条【设备运动】数据");

                    uploadNextDeviceSport( listener);
                }

                @Override
                public void onDuplicateUpload(StravaGPSUploadResponse bean) {

                    listener.onDuplicateUpload();

                    HBLogger.stravaLog("本次GPS上传【重复】->开始上传下一条【设备运动】数据");

                    uploadNextDeviceSport(listener);
                }

                // An unbound result is reported as an error but never advances the batch, whatever
                // isIgnoreDeviceUploadFailure says.
                @Override
                public void onStravaUnbind() {

                    Logger.t(TAG).e("-uploadDeviceGPSSport-: | GPS# 未绑定");

                    listener.onUploadError(ErrorCode.STRAVA_UNBIND, "未绑定");

                }
            });

        } else {

            StravaActivity activity = currentUploadDeviceSportBean.toStravaActivity();
            Logger.t(TAG).e("-uploadDeviceSport-: | 开始同步运动数据，" + " activity = " + activity.toString());

            uploadActivities(activity, new SignalStravaActivitiesDataUploadListener() {
                @Override
                public void onUploadError(ErrorCode errorCode, String msg) {


                    listener.onUploadError(errorCode, msg);

                    Logger.t(TAG).e("-uploadActivities-: | Activities# ErrorCode = " + errorCode + " , msg = " + msg);

                    HBLogger.stravaLog("本次活动上传【失败】->开始上传下一条【设备运动】数据");



                    // Plain-activity failures, including token and network errors from
                    // uploadActivities, follow isIgnoreDeviceUploadFailure alone; there is no skip
                    // case on this path.
                    if (isIgnoreDeviceUploadFailure) {

                        uploadNextDeviceSport(listener);

                    }

                }

                @Override
                public void onActivityUploadSuccess(ActivitiesResponse bean) {


                    AppSPUtil.saveStravaUploadTimeForDeviceSport(lastUploadDeviceSportTime);

                    Logger.t(TAG).e("-uploadActivities-: | Activities# 上传成功 lastUploadTime = " + lastUploadDeviceSportTime+" , activitiesResponse = " + bean);

                    listener.onActivityDataUploadSuccess(StravaDataOptManager.this.currentUploadDeviceSportBean, bean);


                    HBLogger.stravaLog("本次活动上传【成功】->开始上传下一条【设备运动】数据");

                    uploadNextDeviceSport( listener);


                }

                @Override
                public void onDuplicateUpload() {

                    listener.onDuplicateUpload();

                    HBLogger.stravaLog("本次活动上传【重复】->开始上传下一条【设备运动】数据");

                    uploadNextDeviceSport(listener);

                }

                // On this path an unbound result is only logged: the caller's listener gets no
                // callback and no next item starts.
                @Override
                public void onStravaUnbind() {

                    Logger.t(TAG).e("-uploadActivities-: | Activities# 未绑定");


                }
            });

        }


    }

    /**
     * Moves the cursor and then either finishes the batch or starts the next item. For a
     * three-item list, the calls after items 0 and 1 start items 1 and 2. The call after item 2
     * sees an index of 3, which is at least the size of 3, and reports onAllDataUploadSuccess with
     * the whole list.
     */
    private void uploadNextDeviceSport(DeviceSportDataUploadStravaListener listener) {

        currentUploadDeviceSportIndex++;

        if (currentUploadDeviceSportIndex >= needUploadDeviceActivities.size()) {

            HBLogger.stravaLog("♥♥♥所有设备运动数据已上传完成♥♥♥");

            listener.onAllDataUploadSuccess(lastUploadDeviceSportTime, needUploadDeviceActivities);


        } else {

            currentUploadDeviceSportBean = needUploadDeviceActivities.get(currentUploadDeviceSportIndex);

            HBLogger.stravaLog("开始上传第["+currentUploadDeviceSportIndex+"/"+needUploadDeviceActivities.size()+"]条设备运动数据:" + currentUploadDeviceSportBean.getSmartLog());

            uploadDeviceSport(currentUploadDeviceSportBean, listener);
        }

    }

    /**
     * At the end of the batch, the latest start time is computed over every listed travel, not
     * only those uploaded. Empty start times are skipped, and if all are empty the listener
     * receives null.
     */
    private void uploadNextPhoneSport(PhoneSportDataUploadStravaListener listener) {

        currentUploadPhoneSportIndex++;

        if (currentUploadPhoneSportIndex >= needUploadPhoneActivities.size()) {


            HBLogger.stravaLog("♥♥♥所有手机运动数据已上传完成♥♥♥");
            String lastUploadPhoneSportTime = null;
            for (Travel travel : needUploadPhoneActivities) {
                String time = travel.getStartTime();
                if (TextUtils.isEmpty(time)) {
                    continue;
                }
                lastUploadPhoneSportTime = TextUtils.isEmpty(lastUploadPhoneSportTime) ? time : getBigTime(lastUploadPhoneSportTime, time);
            }
            listener.onAllDataUploadSuccess(lastUploadPhoneSportTime, needUploadPhoneActivities);

        } else {

            currentUploadPhoneSportBean = needUploadPhoneActivities.get(currentUploadPhoneSportIndex);

            HBLogger.stravaLog("开始上传第["+currentUploadPhoneSportIndex+"/"+needUploadPhoneActivities.size()+"]条设备运动数据:" + currentUploadPhoneSportBean.toSmartString());
            uploadPhoneSport(currentUploadPhoneSportBean, listener);
        }

    }

    /**
     * Returns whichever string parses to the larger getLongTime, and returns the second argument
     * on a tie. For example, 1000 against 2000 gives the second string and 2000 against 1000 gives
     * the first. Both strings must be in a format that TimeBean.getTimeBeanByFormat accepts.
     */
    private String getBigTime(String lastUploadDeviceSportTime, String time) {

        TimeBean timeBeanByFormat = TimeBean.getTimeBeanByFormat(lastUploadDeviceSportTime);
        TimeBean timeBeanByFormat1 = TimeBean.getTimeBeanByFormat(time);

        if (timeBeanByFormat.getLongTime() > timeBeanByFormat1.getLongTime()) {
            return lastUploadDeviceSportTime;
        }

        return time;

    }


    //    上传手机运动数据到 Strava
    private void uploadPhoneSport(Travel currentUploadPhoneSportBean, PhoneSportDataUploadStravaListener listener) {

        // Every phone item goes through the GPX path keyed by its travel id. Unlike the device
        // path, no error is skipped on its own: too few points is reported like any other error
        // and continues only when isIgnorePhoneUploadFailure is set.
        uploadPhoneGPSSport(currentUploadPhoneSportBean.getTravelId(), new SignalStravaGPSDataUploadListener() {
            @Override
            public void onUploadError(ErrorCode errorCode, String msg) {

                listener.onUploadError(errorCode, msg);

                Logger.t(TAG).e("-uploadPhoneSport-: | GPS# ErrorCode = " + errorCode + " , msg = " + msg);

                if (isIgnorePhoneUploadFailure) {

                    HBLogger.stravaLog("本次GPS上传【失败】->开始上传下一条【手机运动】数据");

                    uploadNextPhoneSport(listener);
                }

            }

            @Override
            public void onGpsDataUploadSuccess(StravaGPSUploadResponse bean) {

                Logger.t(TAG).e("-uploadPhoneSport-: | GPS# 上传成功 lastUploadTime = " + lastUploadDeviceSportTime+" , gpsUploadResponse = " + bean);

                listener.onGpsDataUploadSuccess(StravaDataOptManager.this.currentUploadPhoneSportBean, bean);

                HBLogger.stravaLog("本次GPS上传【成功】->开始上传下一条【手机运动】数据");

                uploadNextPhoneSport(listener);
            }

            @Override
            public void onDuplicateUpload(StravaGPSUploadResponse bean) {

                listener.onDuplicateUpload();


                HBLogger.stravaLog("本次GPS上传【重复】->开始上传下一条【手机运动】数据");

                uploadNextPhoneSport(listener);
            }

            // Unbound is reported as an error, and the batch stops here regardless of
            // isIgnorePhoneUploadFailure.
            @Override
            public void onStravaUnbind() {

                Logger.t(TAG).e("-uploadPhoneSport-: | GPS# 未绑定");
                listener.onUploadError(ErrorCode.STRAVA_UNBIND, "未绑定");

            }
        });
    }

    //    上传手机运动数据到 Strava
    public void uploadPhoneGPSSport(String travelId, SignalStravaGPSDataUploadListener listener) {

        // Serves both as a public single-record entry and as the phone batch step. The order
        // matters: unbound is checked first, and then an expired or missing token sends the call
        // through getToken. The success and still-valid callbacks re-enter this method, which
        // repeats every check using the token reloaded by isTokenExpired.
        if(ZalteViaApplication.isLiteFlavor()){

            HBLogger.stravaLog("H Band Lite 暂不支持Strava");
            return;
        }


        HBLogger.stravaLog("开始上传【手机】GPS运动，" + " travelID = " + travelId);

        if (isStravaUnbind()) {

            HBLogger.stravaLog("Strava未绑定");

            listener.onStravaUnbind();

            return;
        }


        if (isTokenExpired()) {


            // A failed or unbound token result ends the upload with an error and does not retry.
            getToken(new OnStravaTokenOptListener() {
                @Override
                public void onTokenBeanGetSuccess(boolean isRefresh, StravaTokenBean tokenBean) {

                    uploadPhoneGPSSport(travelId, listener);

                }

                @Override
                public void onTokenGetFailed(boolean isRefresh, String msg) {

                    // getToken's own failure text is replaced by a fixed message, so callers see
                    // TOKEN_GET_FAILED even when it was a refresh that failed.
                    listener.onUploadError(ErrorCode.TOKEN_GET_FAILED, "Token获取失败");

                }

                @Override
                public void onTokenBeanExist(StravaTokenBean tokenBean) {

                    uploadPhoneGPSSport(travelId, listener);

                }

                @Override
                public void onStravaUnbind() {

                    listener.onUploadError(ErrorCode.STRAVA_UNBIND, "Strava未绑定");

                }
            });

        } else {

            // GPX building and file writing happen inside doBackground. onDo treats a null Gpx as
            // a failed build; otherwise it confirms the file is on disk before uploading.
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Gpx>() {
                @Override
                public Gpx doBackground() {

                    Gpx gpx = phoneTravel2GpxFile(travelId);

                    if (gpx == null) {

                        return null;
                    }


                    FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);

                    String path2 = fileUtilQ.get_pack_files_zaltevia();

                    File file = new File(path2);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // Every build writes to the same track.gpx in the package files directory and
                    // replaces its content, so the file only holds the latest workout.
                    // gpx.filePath is set below to this same path, and the upload reads the file
                    // from there.
                    File defaultGPXFile = new File(fileUtilQ.get_pack_files_zaltevia(), "track.gpx");

                    try {

                        // Any exception while writing returns null, which onDo reports as
                        // GPS_DATA_ERROR.
                        GpxGenerator.createGpxFile(gpx, new FileOutputStream(defaultGPXFile));

                    } catch (Exception e) {

                        e.printStackTrace();

                        return null;
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(fileUtilQ.get_pack_files_zaltevia()).append(File.separator).append("track.gpx");

                    gpx.filePath = sb.toString();

                    return gpx;
                }

                @Override
                public void onDo(Gpx gpx) {

                    if (gpx == null) {

                        HBLogger.stravaLog("上传失败：GPX文件生成失败");

                        listener.onUploadError(ErrorCode.GPS_DATA_ERROR, "手机GPS运动数据异常");

                        return;
                    }

                    File file = new File(gpx.filePath);

                    Logger.t(TAG).e("-onDo-: | filePath = " + gpx.filePath);

                    // File.isFile is only true for an existing regular file; if the file is
                    // missing after the write, the result is reported as GPX_NOT_EXISTS.
                    if (file.isFile() && file.exists()) {

                        HBLogger.stravaLog("GPX文件生成成功:" + gpx.toString());

                        Logger.t(TAG).e("-uploadPhoneGPSSport-: | 开始上传");

                        uploadGpxFile(gpx, listener);

                    } else {

                        HBLogger.stravaLog("上传失败：xml保存失败，GPX文件不存在：" + gpx.filePath);

                        Logger.t(TAG).e("-uploadPhoneGPSSport-: | 文件不存在");

                        listener.onUploadError(ErrorCode.GPX_NOT_EXISTS, "xml保存失败，GPX文件不存在：" + gpx.filePath);
                    }

                }
            });

        }

    }

    // 上传设备运动数据到 Strava
    private void uploadDeviceGPSSport(int crc, SignalStravaGPSDataUploadListener listener) {

        // Device counterpart of uploadPhoneGPSSport, keyed by crc. It has no lite-flavour check of
        // its own; its callers uploadSignalGPSSport and the device batch make that check.
        HBLogger.stravaLog("开始上传【设备】GPS运动，" + " crc = " + crc);

        if (isStravaUnbind()) {

            listener.onStravaUnbind();

            HBLogger.stravaLog("Strava未绑定");

            return;
        }


        if (isTokenExpired()) {

            HBLogger.stravaLog("Token已过期");


            getToken(new OnStravaTokenOptListener() {
                @Override
                public void onTokenBeanGetSuccess(boolean isRefresh, StravaTokenBean tokenBean) {

                    HBLogger.stravaLog("Token获取成功："+tokenBean);

                    uploadDeviceGPSSport(crc, listener);
                }

                @Override
                public void onTokenGetFailed(boolean isRefresh, String msg) {

                    listener.onUploadError(ErrorCode.TOKEN_GET_FAILED, "Token获取失败");
                }

                @Override
                public void onTokenBeanExist(StravaTokenBean tokenBean) {

                    uploadDeviceGPSSport(crc, listener);

                }

                @Override
                public void onStravaUnbind() {

                    HBLogger.stravaLog("Strava未绑定");

                    listener.onUploadError(ErrorCode.STRAVA_UNBIND, "Strava未绑定");
                }
            });

        } else {


            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Gpx>() {
                @Override
                public Gpx doBackground() {

                    // deviceGpsSport2GpxFile returns null when no head record exists for the crc,
                    // and onDo reports that as GPS_DATA_ERROR.
                    Gpx gpx = deviceGpsSport2GpxFile(crc);

                    if (gpx == null) {

                        return null;
                    }


                    FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);

                    String path2 = fileUtilQ.get_pack_files_zaltevia();

                    File file = new File(path2);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    File defaultGPXFile = new File(fileUtilQ.get_pack_files_zaltevia(), "track.gpx");

                    try {
                        GpxGenerator.createGpxFile(gpx, new FileOutputStream(defaultGPXFile));

                    } catch (Exception e) {

                        e.printStackTrace();

                        return null;
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append(fileUtilQ.get_pack_files_zaltevia()).append(File.separator).append("track.gpx");

                    gpx.filePath = sb.toString();

                    return gpx;
                }

                @Override
                public void onDo(Gpx gpx) {

                    if (gpx == null) {

                        listener.onUploadError(ErrorCode.GPS_DATA_ERROR, "手机GPS运动数据异常");

                        HBLogger.stravaLog("上传失败：GPX文件生产失败");

                        return;
                    }

                    File file = new File(gpx.filePath);

                    Logger.t(TAG).e("-onDo-: | filePath = " + gpx.filePath);

                    if (file.isFile() && file.exists()) {

                        Logger.t(TAG).e("-uploadDeviceGPSSport-: | 开始上传");

                        HBLogger.stravaLog("GPX文件生成成功:" + gpx.toString());

                        uploadGpxFile(gpx, listener);

                    } else {

                        Logger.t(TAG).e("-uploadDeviceGPSSport-: | 文件不存在");

                        HBLogger.stravaLog("上传失败：xml保存失败，GPX文件不存在：" + gpx.filePath);

                        listener.onUploadError(ErrorCode.GPX_NOT_EXISTS, "xml保存失败，GPX文件不存在：" + gpx.filePath);
                    }

                }
            });

        }


    }


    /**
     * Creates a Strava activity without a track from the fields of a StravaActivity. Unbound and
     * token checks come first, in the same order as the GPX uploads. Numeric and boolean values
     * are appended to an empty string, so they are sent as their text form.
     */
    private void uploadActivities(StravaActivity stravaActivity, SignalStravaActivitiesDataUploadListener listener) {

        if (isStravaUnbind()) {

            listener.onStravaUnbind();
            return;
        }

        if (isTokenExpired()) {

            // Both token outcomes that yield a token restart uploadActivities from the top, which
            // reloads the token through isTokenExpired.
            getToken(new OnStravaTokenOptListener() {
                @Override
                public void onTokenBeanGetSuccess(boolean isRefresh, StravaTokenBean tokenBean) {

                    uploadActivities(stravaActivity, listener);

                }

                @Override
                public void onTokenGetFailed(boolean isRefresh, String msg) {

                    listener.onUploadError(ErrorCode.TOKEN_GET_FAILED, "Token获取失败");
                }

                @Override
                public void onTokenBeanExist(StravaTokenBean tokenBean) {

                    uploadActivities(stravaActivity, listener);

                }

                @Override
                public void onStravaUnbind() {

                    listener.onUploadError(ErrorCode.STRAVA_UNBIND, "Strava为绑定");
                }
            });


        } else {


            androidx.collection.ArrayMap params = new androidx.collection.ArrayMap();

            // 添加参数
            params.put("name", stravaActivity.name);
            params.put("type", stravaActivity.type);
            params.put("sport_type", stravaActivity.sportType);

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateFormat.format(new Date());

            // start_date_local is sent exactly as the activity supplies it; no time-zone
            // conversion happens here.
            params.put("start_date_local", stravaActivity.startDateLocal);
            params.put("elapsed_time", stravaActivity.elapsedTime + "");
            params.put("description", stravaActivity.description);
            params.put("distance", stravaActivity.distance + "");
            params.put("trainer", stravaActivity.trainer + "");
            params.put("commute", stravaActivity.commute + "");

            Subscriber<Response<ActivitiesResponse>> subscriber = new Subscriber<Response<ActivitiesResponse>>() {
                @Override
                public void onCompleted() {
                    Logger.t(TAG).e("-onCompleted-: | 上传活动 完成");
                }

                @Override
                public void onError(Throwable e) {

                    Logger.t(TAG).e("-onError-: | error = " + e.getMessage());

                    listener.onUploadError(ErrorCode.NETWORK_ERROR, "创建活动，网络异常：" + e.getMessage());
                }

                @Override
                public void onNext(Response<ActivitiesResponse> responseResponse) {

                    int code = responseResponse.code();
                    String msg = responseResponse.message();

                    Logger.t(TAG).e("-onNext-: | code = " + code);
                    Logger.t(TAG).e("-onNext-: | msg = " + msg);

                    Logger.t(TAG).e("-onNext-: | msg = " + responseResponse);

                    // A 2xx response with a body counts as success and is recorded locally with
                    // isExist false. A 2xx response without a body is reported as
                    // ERROR_FOR_PARSING_RETURNED_DATA and is not recorded.
                    if (responseResponse.isSuccessful()) {

                        ActivitiesResponse bean = responseResponse.body();

                        if (bean != null) {

                            // The local record is handed to the thread pool before the listener is
                            // called, and the call does not wait for the save to finish.
                            savaUploadStravaActivity2DB(false, stravaActivity);

                            listener.onActivityUploadSuccess(bean);

                            Logger.t(TAG).e("-onNext-: | bean = " + bean.toString());

                        } else {

                            Logger.t(TAG).e("-onNext-: | bean 不存在");

                            listener.onUploadError(ErrorCode.ERROR_FOR_PARSING_RETURNED_DATA, "创建活动上传失败：返回数据解析异常");

                        }
                    } else {

                        Logger.t(TAG).e("-onNext-: | 数据获取异常");


                        HBLogger.stravaLog(">>>>>>>>>>>>>>>>>>活动上传失败"+" code = " + code + " , msg = "+msg+"<<<<<<<<<<<<<<<<<<<<");


                        // 409 is treated as a duplicate. It is recorded locally as existing and
                        // reported through onDuplicateUpload, which lets a running batch continue.
                        if(code==409){// 409 视为重复上传

                            savaUploadStravaActivity2DB(true, stravaActivity);

                            listener.onDuplicateUpload();

                        }else {

                            // Every other non-2xx code, such as 401 or 500, is reported as
                            // GPX_UPLOAD_FAILED together with the code and the message.
                            listener.onUploadError(ErrorCode.GPX_UPLOAD_FAILED, "创建活动上传失败：code = " + code + ", msg = " + msg);
                        }


                    }
                }
            };


            StravaApiUtil.getInstance().createActivities(params, subscriber);
        }


    }


    /**
     * The first of two requests: this one sends the file and receives an upload record, and
     * checkUpload decides the outcome. Only a 2xx response with a body goes on to the check; an
     * empty body, another code or an error ends in onUploadError.
     */
    private void uploadGpxFile(Gpx gpx, SignalStravaGPSDataUploadListener listener) {

        HBLogger.stravaLog("开始上传GPX文件到Strava:" + gpx.toString());


        Subscriber<Response<StravaGPSUploadResponse>> subscriber = new Subscriber<Response<StravaGPSUploadResponse>>() {

            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-onCompleted-: | 上传GPS文件 完成");
                HBLogger.stravaLog("上传Gpx文件到Strava-完成");

            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-onError-: | 上传GPS文件 error = " + e.getMessage());

                HBLogger.stravaLog("上传Gpx文件到Strava-异常: " + e.getMessage());

                listener.onUploadError(ErrorCode.NETWORK_ERROR, "上传GPS文件失败：" + e.getMessage());


            }

            @Override
            public void onNext(Response<StravaGPSUploadResponse> stravaGPSUploadResponseResponse) {

                int code = stravaGPSUploadResponseResponse.code();
                String msg = stravaGPSUploadResponseResponse.message();

                Logger.t(TAG).e("-onNext-: | code = " + code);
                Logger.t(TAG).e("-onNext-: | msg = " + msg);

                Logger.t(TAG).e("-onNext-: | msg = " + stravaGPSUploadResponseResponse.toString());

                HBLogger.stravaLog("上传Gpx文件到Strava-onNext，code = " + code + " , msg = "+msg);

                if (stravaGPSUploadResponseResponse.isSuccessful()) {

                    StravaGPSUploadResponse bean = stravaGPSUploadResponseResponse.body();

                    if (bean != null) {

                        Logger.t(TAG).e("-onNext-: | 上传GPS文件 bean = " + bean.toString());

                        // Strava processes uploaded files asynchronously, so a single status
                        // request is posted to the main looper after 3000 ms; if that request
                        // fails, it is not repeated.
                        HBLogger.stravaLog("上传Gpx文件到Strava-完成，NEXT->3s后开始验证是否传输完成");


                        // 3s 后继续处理其他操作

                        Handler handler=new Handler(Looper.getMainLooper());

                        //延迟3s进行下阶段验证

                        handler.postDelayed(()-> checkUpload(gpx,bean,listener),3000
                        );


                    } else {

                        Logger.t(TAG).e("-onNext-: | 上传GPS文件 bean 不存在");
                        HBLogger.stravaLog("上传Gpx文件到Strava-完成，传输失败，返回数据解析异常");

                        listener.onUploadError(ErrorCode.ERROR_FOR_PARSING_RETURNED_DATA, "GPS文件上传失败：返回数据解析异常");

                    }
                } else {

                    Logger.t(TAG).e("-onNext-: | 数据获取异常");
                    HBLogger.stravaLog("上传Gpx文件到Strava-完成，GPS文件上传失败，数据获取异常");

                    listener.onUploadError(ErrorCode.GPX_UPLOAD_FAILED, "GPS文件上传失败：code = " + stravaGPSUploadResponseResponse.code() + ", msg = " + stravaGPSUploadResponseResponse.message());

                }
            }
        };

        // The file path, sport name, file type and the Gpx's external id go into the upload. An
        // identical file shows up later as a duplicate, which checkUpload recognises from the word
        // duplicate in the status error text.
        StravaApiUtil.getInstance().uploadActivity(gpx.filePath, gpx.sportName, gpx.fileType, gpx.getExternalId(), subscriber);
    }

    /**
     * Fetches the upload status by id_str and classifies it by its error text. An empty error or
     * the literal string null means success, and text containing duplicate means the file was
     * already uploaded. The too-few-points text maps to GPX_FEW_POINTS, and anything else maps to
     * GPX_UPLOAD_FAILED. Success and duplicate both write a local record, and duplicates are
     * flagged as existing.
     */
    private void checkUpload(Gpx gpx,StravaGPSUploadResponse stravaGPSUploadResponse,SignalStravaGPSDataUploadListener listener) {


        Logger.t(TAG).e("-checkUpload-: | 开始校验Gpx文件是否长传成功 ： gpx = "+gpx.toString());

        Logger.t(TAG).e("-checkUpload-: | 开始校验Gpx文件是否长传成功 ： uploadResponse = "+stravaGPSUploadResponse.toString());

        String id_str = stravaGPSUploadResponse.id_str;

        HBLogger.stravaLog("开始校验GPX文件是否上传成功->uploadId = "+id_str);


        Subscriber<Response<StravaGPSUploadResponse>> subscriber = new Subscriber<Response<StravaGPSUploadResponse>>() {

            @Override
            public void onCompleted() {


                Logger.t(TAG).e("-onCompleted-: | 上传GPS文件-【校验】 完成");

                HBLogger.stravaLog("校验GPX文件是否上传成功->完成。");
            }

            @Override
            public void onError(Throwable e) {

                Logger.t(TAG).e("-onError-: | 上传GPS文件【校验】 error = " + e.getMessage());

                HBLogger.stravaLog("校验GPX文件是否上传成功->异常。 error = " + e.getMessage());


                listener.onUploadError(ErrorCode.NETWORK_ERROR, "上传GPS文件校验失败："+e.getMessage());

            }

            @Override
            public void onNext(Response<StravaGPSUploadResponse> response) {

                Logger.t(TAG).e("-onNext-: |【校验】 code = " + response.code());
                Logger.t(TAG).e("-onNext-: |【校验】 msg = " + response.message());
                Logger.t(TAG).e("-onNext-: |【校验】 msg = " + response.toString());
                HBLogger.stravaLog("校验GPX文件是否上传成功-onNext，code = " + response.code() + " , msg = " + response.message());


                if (response.isSuccessful()) {

                    StravaGPSUploadResponse bean = response.body();

                    HBLogger.stravaLog("校验GPX文件是否上传成功->onNext。");

                    if(bean!=null){

                        Logger.t(TAG).e("-onNext-: |【校验】 上传GPS文件 bean = " + bean.toString());

                        // TextUtils.isEmpty runs before equals, so a null error takes the success
                        // branch and is never dereferenced.
                        if (TextUtils.isEmpty(bean.error)||bean.error.equals("null")) {

                            HBLogger.stravaLog("校验GPX文件是否上传成功->上传成功！");

                            saveUploadGPXActivity2DB(false, gpx);

                            listener.onGpsDataUploadSuccess(bean);

                        } else {

                            // Matching is by case-sensitive substring, so the message must contain
                            // duplicate in lower case to count.
                            if(bean.error.contains("duplicate")){

                                saveUploadGPXActivity2DB(true, gpx);

                                listener.onDuplicateUpload(bean);


                            }else {

                                HBLogger.stravaLog("校验GPX文件是否上传失败->" + bean.toString());

                                if(bean.error.contains("The file has too few data points")){

                                    listener.onUploadError(ErrorCode.GPX_FEW_POINTS, ErrorCode.GPX_FEW_POINTS.msg);

                                }else{

                                    listener.onUploadError(ErrorCode.GPX_UPLOAD_FAILED, "GPS文件上传异常");

                                }
                            }

                        }
                    }else {
                        Logger.t(TAG).e("-onNext-: |【校验】 上传GPS文件 bean 不存在");
                        HBLogger.stravaLog("校验GPX文件是否上传失败-> bean 不存在。");
                        listener.onUploadError(ErrorCode.ERROR_FOR_PARSING_RETURNED_DATA, "GPS文件上传【校验】失败：返回数据解析异常");
                    }

                } else {

                    Logger.t(TAG).e("-onNext-: |【校验】 数据获取异常");
                    HBLogger.stravaLog("校验GPX文件是否上传失败-> 数据获取异常。");

                    listener.onUploadError(ErrorCode.GPX_UPLOAD_FAILED, "GPS文件上传【校验】失败：code = " + response.code() + ", msg = " + response.message());


                }
            }
        };


        StravaApiUtil.getInstance().getUpload(id_str,subscriber);


    }


    // 将设备运动数据转换为GPX
    public static Gpx deviceGpsSport2GpxFile(int crc) {

        // Builds a single-segment track from three tables keyed by crc. The head gives the start
        // time, totals and sport type, and the origin and GPS records are paired by list index.
        SportModelHeadBean sportModelHead = SqlHelperUtil.getInstance().getSportModelHead(crc);

        if (sportModelHead == null) {

            return null;
        }

        List<SportModelOriginBean> sportModelOriginList = SqlHelperUtil.getInstance().getSportModelOrigin(crc);
        List<SportModeGpsBean> sportModeGpsList = SqlHelperUtil.getInstance().getSportModeGpsList(crc);

        Metadata metadata = new Metadata(sportModelHead.startTime.getIso8601TimeForGPX());

        ArrayList<Trkpt> trkptList = new ArrayList<>();

        // Origin record i is paired with GPS record i, so the GPS list must be at least as long as
        // the origin list. A shorter GPS list throws IndexOutOfBoundsException, and any extra GPS
        // records are ignored.
        for (int i = 0; i < sportModelOriginList.size(); i++) {

            SportModelOriginBean originBean = sportModelOriginList.get(i);
            SportModeGpsBean gpsBean = sportModeGpsList.get(i);

            double[] latArray = gpsBean.getLatArray();
            double[] lngArray = gpsBean.getLngArray();

            // Only complete coordinate pairs are emitted, so 5 latitudes and 4 longitudes give 4
            // points. Every point of a record gets that origin record's getRate value, zero
            // elevation and a time from getPointTimeAT(j). A record whose GPS start time is null
            // contributes no points.
            int pointCount = Math.min(latArray.length, lngArray.length);

            for (int j = 0; j < pointCount; j++) {

                if (gpsBean.getStartTime() != null) {

                    trkptList.add(new Trkpt(latArray[j] + "", lngArray[j] + "", 0.0,
                            new TrkptExtensions(originBean.getRate(), 0),
                            TimeBean.convertToIso8601(gpsBean.getPointTimeAT(j))));
                }
            }
        }

        Trkseg trkseg = new Trkseg(trkptList);

        // Climb and decline are divided by 100 and truncated, so 1234 becomes 12 and 99 becomes 0.
        // Sport time and distance pass through unchanged, and the track name is always Walk
        // whatever the sport.
        TrkExtensions trkExtensions = new TrkExtensions(sportModelHead.getSportTime(),
                (int) (sportModelHead.cumulativeDecline / 100.0F), (int) (sportModelHead.cumulativeClimb / 100.0F),
                sportModelHead.distance, 1);

        Trk trk = new Trk("Walk", trkExtensions, trkseg);

        // The Gpx is keyed by SMHFlag here with false as the flag, while phoneTravel2GpxFile uses
        // the travel id with true.
        Gpx gpx = new Gpx(metadata, trk, false, sportModelHead.SMHFlag);
        // The display name comes from the device sport type, and the description is the
        // data-source label followed by the app name.
        gpx.sportName = ResourceUtils.INSTANCE.getWorkoutsTypeDes(sportModelHead.sportType);
        gpx.fileType = "gpx";
        gpx.sportType = sportModelHead.sportType;
        gpx.description = ZalteViaApplication.getStringWithRes(R.string.ai_strava_data_source)
                + ZalteViaApplication.getStringWithRes(R.string.app_name);
        gpx.startTime = sportModelHead.startTime.getDateAndClockForSleepSecond();
        gpx.macAddress = sportModelHead.getBluetoothAddress();

        return gpx;
    }

    // 将手机运动数据转换为GPX
    public static Gpx phoneTravel2GpxFile(String travelId) {

        // Returns null when the travel is missing or has no points. Otherwise each LocationPoint
        // becomes one track point with zero elevation, a zero first extension value and the
        // point's step field.
        Travel travel = TravelDao.getInstance().getTravel(travelId);

        List<LocationPoint> locationPoints = TravelDao.getPoints(travelId);

        if (travel != null && !locationPoints.isEmpty()) {

            Metadata metadata = new Metadata(TimeBean.convertToIso8601(travel.getStartTime()));

            ArrayList<Trkpt> trkptList = new ArrayList<>();

            for (LocationPoint point : locationPoints) {

                trkptList.add(new Trkpt("" + point.getLatitude(), "" + point.getLongitutde(), 0.0,
                        new TrkptExtensions(0, point.step), TimeBean.convertToIso8601(point.getTime())));
            }

            Trkseg trkseg = new Trkseg(trkptList);

            // Distance is multiplied by 1000 and truncated to int, so 2.5 becomes 2500 and 0.0004
            // becomes 0. Climb and decline are always 0 for phone tracks.
            TrkExtensions trkExtensions = new TrkExtensions(travel.getUseTimeInt(), 0, 0,
                    (int) (travel.getDistnce() * 1000.0), 1);

            Trk trk = new Trk("Walk", trkExtensions, trkseg);

            Gpx gpx = new Gpx(metadata, trk, true, travel.getTravelId());
            gpx.sportName = ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(travel.sportType);
            gpx.fileType = "gpx";
            gpx.sportType = travel.sportType;
            gpx.description = ZalteViaApplication.getStringWithRes(R.string.ai_strava_data_source)
                    + ZalteViaApplication.getStringWithRes(R.string.app_name);
            gpx.startTime = travel.getStartTime();
            gpx.macAddress = null;

            return gpx;
        }

        return null;
    }


    /**
     * Builds the local upload record from the Gpx and saves it whether the upload was new or a
     * duplicate; isExist only changes the log line.
     */
    private static void runSaveUploadGpxActivity(Gpx gpx, boolean isExist) {

        StravaSportUploadBean uploadBean = StravaSportUploadBean.createStravaSportUploadBean(gpx);

        uploadBean.save();

        if(isExist){

            HBLogger.stravaLog("重复上传更新数据库："+uploadBean.toSmartLog());


        }else {
            HBLogger.stravaLog("GPS运动上传Strava成功，保存本地数据："+uploadBean.toSmartLog());

        }
        Logger.t(TAG).e("-savaUploadStravaActivity2DB-: | 上传成功，记录当前同步GPS活动数据："+uploadBean);
        
    }

    /**
     * Plain-activity counterpart, used both for a 2xx success and for a 409 duplicate.
     */
    private static void runSaveStravaActivity(StravaActivity stravaActivity, boolean isExist) {

        StravaSportUploadBean uploadBean = StravaSportUploadBean.createStravaSportUploadBean(stravaActivity);

        uploadBean.save();

       if(isExist){

           HBLogger.stravaLog("重复上传更新数据库："+uploadBean.toSmartLog());


       }else {
           HBLogger.stravaLog("非GPS运动上传Strava成功，保存本地数据："+uploadBean.toSmartLog());

       }

        Logger.t(TAG).e("-savaUploadStravaActivity2DB-: | 上传成功，记录当前同步普通活动数据："+uploadBean);
        
    }

    /**
     * Moves the save onto HBThreadPools instead of running it on the network callback's thread.
     */
    private void savaUploadStravaActivity2DB(boolean isExist,StravaActivity stravaActivity) {

        HBThreadPools.getInstance().execute((Runnable) () -> runSaveStravaActivity(stravaActivity, isExist));
    }

    /**
     * GPX counterpart, called from checkUpload for both the success and the duplicate results.
     */
    private void saveUploadGPXActivity2DB(boolean isExist,Gpx gpx) {

        HBThreadPools.getInstance().execute((Runnable) () ->{

            runSaveUploadGpxActivity(gpx, isExist);
        });

    }


}
