/*
 * Retrofit declaration of the app's server endpoints for health, sport, GPS, ECG, account and
 * mail-code calls; each method returns an RxJava 1 Observable, and no request is sent until it is
 * subscribed. Paths are resolved against the Retrofit base URL. Methods typed Response<T> let the
 * caller read the HTTP status and headers. Methods returning a bare list or bean emit only the
 * converted body, and Retrofit turns a non-2xx reply into onError. getHistoryData sends its time
 * argument as the userName query parameter. The two ECG filter methods call the same path and
 * differ only in the type the body is parsed into.
 */
package com.evmero.zaltevia.httputil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evmero.zaltevia.httputil.bean.DownloadAppGpsData;
import com.evmero.zaltevia.httputil.bean.DownloadDeviceGpsData;
import com.evmero.zaltevia.httputil.bean.HealthDataBean;
import com.evmero.zaltevia.httputil.bean.HealthMonthDataBean;
import com.evmero.zaltevia.httputil.bean.ManualMeasurementBean;
import com.evmero.zaltevia.httputil.bean.SportModelDataBean;
import com.evmero.zaltevia.httputil.bean.TEcg;
import com.evmero.zaltevia.httputil.bean.TEcgFilter;
import com.evmero.zaltevia.httputil.bean.TEcgOrginG;
import com.evmero.zaltevia.httputil.bean.TEcgRepson;
import com.evmero.zaltevia.httputil.bean.TGpsData;
import com.evmero.zaltevia.httputil.bean.TMultiSportData;
import com.evmero.zaltevia.httputil.bean.TMultiSportVersionRepson;
import com.evmero.zaltevia.httputil.bean.TSportModelData;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.modle.HistoryBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CHttpServiceCommon {
    // 健康数据上传接
    @POST("healths/addhealthforv2")
    Observable<Response<String>> uploadHealthData(@Body JsonObject body);

    // 获取个人信息接
    @GET("users/profile1forv2")
    Observable<Response<TUserBean>> getPersonInfo();

    //修改个人信息接
    @POST("users/updateforv2")
    Observable<Response<TUserBean>> updatePersonaInfo(@Body Map<String, String> map);

    // 获取健康数据接口
    @POST("healths/gethealtdataforv2")
    Observable<Response<HealthDataBean>> downloadHealthData(@Body Map<String, String> map);

    /**
     * The int is appended as the day query parameter.
     */
    @GET("v1/manualTest/getHistory")
    Observable<Response<ManualMeasurementBean>> downloadManualTestData(@Query("day") int day);

    @POST("v1/manualTest/uploadDatas")
    Observable<Response<String>> uploadManualTestData(@Body JsonObject body);

    //取消账号接口
    @POST("users/cancell")
    Observable<Response<String>> cancleAccount();

    //发送邮箱验证码接口
    @POST("send/sendmailcodeforv2")
    Observable<Response<String>> sendEmailcode(@Body Map<String, String> map);

    //发送邮箱验证码接口
    @POST("send/SendMailCodeForV3")
    Observable<Response<String>> sendEmailcodeV3(@Body Map<String, String> map);

    //忘记密码发送邮箱验证吗接口
    @POST("users/findpasswordforv2")
    Observable<Response<String>> forgetPwd(@Body Map<String, String> map);

    // 上传心电数据接口
    @POST("ecg/addecgdata")
    Observable<TEcgRepson> addEcgData(@Body JsonObject body);

    //获取内容中心未阅读条数
    @GET("System/GetMyNewInforNumForV2")
    Observable<Response<ResponseBody> > getNewInfoCount();

    //获取历史运动记录
    @GET("healths/GetUserHistoryForSport")
    Observable<Response<HistoryBean>> getHistoryData(@Query("userName") String time, @Query("type") String type);

    //下载运动数据
    @GET("multisport/getmultisports")
    Observable<List<TMultiSportData>> getMultiSports(@Query("q") String time);

    /**
     * The request is a JsonObject while the matching upload sends a JsonArray. The result is a
     * bare list, so HTTP errors arrive as onError rather than as a Response.
     */
    @POST("sportdata/BatchGetSportData")
    Observable<List<TSportModelData>> downloadMultSportData(@Body JsonObject body);

    //批量上传运动数据
    @POST("sportdata/BatchAddSportData")
    Observable<Response<String>> uploadMultSportData(@Body JsonArray body);

    //获取运动数据版本
    @POST("sportdata/BatchGetSportDataVersion")
    Observable<List<SportModelDataBean>> getSportDataVersion(@Body JsonObject body);

    //获取GPS数据版本
    @POST("sportdata/BatchGetGPSDataVersion")
    Observable<List<SportModelDataBean>> getGpstDataVersion(@Body JsonObject body);

    //上传指定GPS运动记录
    @POST("sportdata/BatchAddGPSData")
    Observable<Response<String>> uploadMultGpsData(@Body JsonArray body);

    //下载指定GPS运动记录
    @POST("sportdata/BatchGetGPSData")
    Observable<List<TGpsData>> downloadMultGpsData(@Body JsonObject body);

    /**
     * The body is a JsonArray of sport records. The reply is wrapped in Response, so the caller
     * must check the status itself.
     */
    @POST("multisport/addmultisports")
    Observable<Response<String>> addMultiSports(@Body JsonArray body);

    /**
     * The dates string is sent unchanged as a single query parameter. Errors surface through
     * onError because the list is not wrapped.
     */
    @GET("multisport/getmultisportversions")
    Observable<List<TMultiSportVersionRepson>> getMultiSportVersions(@Query("dates") String time);

    /**
     * Batch health upload posts a JsonArray, whereas uploadHealthData posts a single JsonObject.
     */
    @POST("healths/batchaddhealthforv4android")
    Observable<Response<String>> uploadMultHealthData(@Body JsonArray body);

    //下载健康数据
    @POST("Healths/GetUserNewDataForV2")
    Observable<List<HealthMonthDataBean>> getMonthDataNoHeader(@Body Map<String, String> map);

    //获取心电详情
    @GET("ecg/getecgdata")
    Observable<TEcg> getEcgData(@QueryMap Map<String, String> map);

    // 滤波心电（G）详情接口
    @GET("ecg/getecgfiltersignals")
    Observable<TEcgOrginG> getEcgFilterDataG(@Query("requestId") String requestId);

    // 滤波心电（E）详情接口
    @GET("ecg/getecgfiltersignals")
    Observable<TEcgFilter> getEcgFilterDataE(@Query("requestId") String requestId);

    /**
     * Uploads phone-recorded GPS sessions as a JsonArray. Its delete and history calls below use
     * the same path prefix.
     */
    @POST("v1/AppGPSSport/uploadDatas")
    Observable<Response<String>> uploadAppGpsData(@Body JsonArray body);

    /**
     * The reply body is left unparsed as a raw ResponseBody inside Response.
     */
    @POST("v1/AppGPSSport/delete")
    Observable<Response<ResponseBody>> deleteAppGpsData(@Body JsonObject body);

    /**
     * Each map entry becomes a query parameter, and Retrofit rejects a null key or value with an
     * exception.
     */
    @GET("v1/AppGPSSport/getHistory")
    Observable<Response<DownloadAppGpsData>> downloadAppGpsData(@QueryMap Map<String, String> map);

    /**
     * Device-recorded GPS counterpart of uploadAppGpsData, with the same body shape.
     */
    @POST("v1/DeviceGPSSport/uploadDatas")
    Observable<Response<String>> uploadDeviceGpsData(@Body JsonArray body);

    /**
     * Mirrors deleteAppGpsData for the device GPS path, returning an unparsed body.
     */
    @POST("v1/DeviceGPSSport/delete")
    Observable<Response<ResponseBody>> deleteDeviceGpsData(@Body JsonObject body);

    /**
     * Mirrors downloadAppGpsData, but the result is parsed into DownloadDeviceGpsData.
     */
    @GET("v1/DeviceGPSSport/getHistory")
    Observable<Response<DownloadDeviceGpsData>> downloadDeviceGpsData(@QueryMap Map<String, String> map);
}
