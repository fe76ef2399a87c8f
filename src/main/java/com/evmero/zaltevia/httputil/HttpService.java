/*
 * Declares the Retrofit HTTP endpoints the app calls, each returning an RxJava Observable of a
 * Retrofit Response. Wrapping the body in Response lets subscribers read the HTTP status and error
 * body, because the Observable then emits for any status and errors only when the call itself
 * fails, such as on a network error. Relative paths resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.evmero.zaltevia.httputil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evmero.zaltevia.httputil.bean.TAppAvailable;
import com.evmero.zaltevia.httputil.bean.TClientNumber;
import com.evmero.zaltevia.httputil.bean.TLoginBean;
import com.evmero.zaltevia.httputil.bean.TPayReq;
import com.evmero.zaltevia.httputil.bean.TUIThemePage;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFacesPage;
import com.evmero.zaltevia.httputil.bean.TWeather;
import com.evmero.zaltevia.modle.AppVersion;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.modle.WeatherInfoRsp;
import com.evmero.zaltevia.modle.WechatSportBean;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpService {

    /**
     * Separate host for getVcWeatherInfo; that method's relative path only reaches this service
     * through a Retrofit instance built on this base.
     */
    String VC_WEATHER_BASE_URL = "https://weather.visualcrossing.com";

    /**
     * The map is serialized as the request body by the configured Retrofit converter.
     */
    @POST("users/verifyforv2")
    Observable<Response<TLoginBean>> login(@Body Map<String, String> param);

    @POST("users/registerforv2")
    Observable<Response<String>> register(@Body Map<String, String> param);

    @POST("Send/SendDataErrorToServerForV2")
    Observable<Response<String>> errorSleep(@Body JsonObject jsonObject);

    @POST("Send/SendDataErrorToServerForSport")
    Observable<Response<String>> uploadCrashLog(@Body JsonObject jsonObject);

    /**
     * QueryMap turns each entry into a query parameter, and Retrofit rejects a null key or value.
     */
    @GET("Version/GetVersionForNewV1")
    Observable<Response<OadBean>> getOadVersion(@QueryMap Map<String, String> param);

    @GET("Version/GetVersionForSport")
    Observable<Response<OadBean>> getOadVersionSport(@QueryMap Map<String, String> param);

    /**
     * Three separate query parameters; Retrofit leaves out a parameter whose value is null.
     */
    @GET("Version/GetVersionForV2")
    Observable<Response<AppVersion>> getAppVersion(@Query("Type") String type, @Query("deviceNumber") String deviceNumber, @Query("appVersion") String appVersion);

    @POST("advice/AddAdviceForSport")
    Observable<Response<String>> feedback(@Body JsonObject jsonObject);

    @POST("sos/device")
    Observable<Response<String>> postSOSAction(@Body JsonObject jsonObject);

    @POST("Pay/GetWechat")
    Observable<Response<TPayReq>> getPayInfo(@Body JsonObject jsonObject);

    /**
     * The three authentication header values come from the caller and are sent as given.
     */
    @GET("weather/weather")
    Observable<Response<TWeather>> getWeatherList(@Header("X-Auth-Key") String host, @Header("X-Auth-Sign") String host1, @Header("X-Auth-TimeStamp") String host2, @QueryMap Map<String, String> param);

    @POST("System/addwechatsportdevice")
    Observable<Response<WechatSportBean>> binderwechatsport(@Body JsonObject jsonObject);

    @GET("clientserver/getclientnumber")
    Observable<Response<TClientNumber>> getClientNumber(@Query("devicenumber") String number);

    @POST("clientserver/AutoConvertUser")
    Observable<Response<TLoginBean>> autoConvertUser(@Body Map<String, String> param);

    @GET("system/customappavailable")
    Observable<Response<TAppAvailable>> customAppaVailable(@Query("appId") String appId, @Query("deviceNumber") String deviceNumber, @Query("appType") String appType);

    /**
     * A POST with no body: the username travels in the query string.
     */
    @POST("users/CheckUserNameForV2")
    Observable<Response<String>> isExit(@Query("username") String username);

    @POST("System/androidbleconnectlog")
    Observable<Response<String>> uploadPhoneInfo(@Body JsonArray jsonArray);

    @POST("version/AddDeviceMessage")
    Observable<Response<String>> updateVersionAfterConnect(@Body JsonObject jsonObject);

    @POST("version/AddUpdateFaileInfo")
    Observable<Response<String>> updateErrorOad(@Body JsonObject jsonObject);

    @GET("system/getthemes")
    Observable<Response<List<TUiTheme>>> getUiTheme(@QueryMap Map<String, String> param);

    @GET("system/GetThemesPage")
    Observable<Response<TUIThemePage>> getUiThemeWithPage(@QueryMap Map<String, String> param);

    @POST("system/addpowerinfo")
    Observable<Response<String>> addPowerInfo(@Body JsonArray jsonObject);

    @POST("system/addburyingpoint")
    Observable<Response<String>> addBuryingpoint(@Body JsonObject jsonObject);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL.
     */
    @GET("/api/v1/videoface/getWatchFaces")
    Observable<Response<TVideoWatchFacesPage>> getVideoWatchFaces(@QueryMap Map<String, String> param);

    /**
     * Url replaces the base URL with the full address given, and Streaming hands back the body
     * without buffering it, so the caller must read and close the ResponseBody.
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadAppFile(@Url String fileUrl);


    /**
     * The location fills the path segment and is URL-encoded, so a slash inside it is escaped
     * rather than starting a new segment; the key goes as a query parameter.
     */
    @GET("VisualCrossingWebServices/rest/services/timeline/{locationInfo}")
    Observable<Response<WeatherInfoRsp>> getVcWeatherInfo(@Path("locationInfo") String locationPath, @Query("key") String key);
}
