/*
 * Wraps one Retrofit client for the app's backend. Every public call gets a CHttpServiceCommon
 * proxy through createService, usually passing the access token from the locally stored LoginBean,
 * and subscribes the caller's Subscriber to the resulting Observable. getInstance must run first,
 * because it creates the shared static OkHttp builder that every service is built from and gives
 * it a package-name header interceptor. A changed token adds an Authorization interceptor to that
 * builder and rebuilds the cached Retrofit, while changeApiBaseUrl swaps the base URL and drops
 * the cache. Many calls return silently, never notifying the subscriber, when no token is stored.
 */
package com.evmero.zaltevia.httputil;

import android.text.TextUtils;
import android.util.Log;

import app.logging.StringFormatter;

import cn.peldevo.commons.util.CommonUtils;

import androidx.collection.ArrayMap;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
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
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.HistoryBean;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * http请求工具类
 */
public class CHttpUtilCommon {

  private static final String TAG = CHttpUtilCommon.class.getSimpleName();
  /**
   * Volatile so that the double-checked locking in getInstance never hands another thread a partly
   * constructed instance.
   */
  private static volatile CHttpUtilCommon instance;
  /**
   * Static OkHttp builder shared by every Retrofit built here; an interceptor added to it only
   * reaches clients built afterwards, since build() takes the interceptors present at that moment.
   */
  static OkHttpClient.Builder httpClient;
  /**
   * Cached Retrofit for the main base URL; null means the next createService builds it anew from
   * builder and httpClient.
   */
  Retrofit retrofit = null;
  /**
   * Built with the base URL current when the instance is constructed; changeApiBaseUrl replaces it
   * with a builder for the new URL.
   */
  Retrofit.Builder builder =
      new Retrofit.Builder().baseUrl(HttpUtil.BASE_URL)
          .addConverterFactory(GsonConverterFactory.create())
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
  /**
   * Connect timeout in seconds, applied to httpClient in getInstance.
   */
  private static final int CONNECT_TIME_OUT = 30;
  /**
   * Last token for which an Authorization interceptor was added; it starts empty, so an empty
   * token never adds one while no other token has been seen.
   */
  private String lasterAuth = "";

  /**
   * Cached login row; getAuthorization loads it from the database on first use and resetLoginBean
   * reloads it.
   */
  LoginBean loginBean = null;

  private CHttpUtilCommon() {}

  public static String getTag(){return TAG;}
  
  /**
   * Only the appversion of the first call is used, because it is captured in the header
   * interceptor; later calls with another value return the existing instance unchanged.
   */
  public static CHttpUtilCommon getInstance(String appversion) {
    if (instance == null) {
      synchronized (CHttpUtilCommon.class) {
        if (instance == null) {
          Logger.t(TAG).i("httpcreat CHttpUtilCommon");
          // The builder is created once here and kept for the process, so every Retrofit in this
          // class is built from it.
          httpClient = new OkHttpClient().newBuilder();
          httpClient.addInterceptor(new Interceptor() {

            // Runs for each request sent by any client built from httpClient, including the
            // test-URL services.
            @Override public okhttp3.Response intercept(Chain chain) throws IOException {
              Request original = chain.request();
              // Request customization: add request headers
              Request.Builder requestBuilder = original.newBuilder();
              // Example: an app version of 3.1 gives a packagename header of the package id, a
              // slash and 3.1 on every request.
              String str = ZalteViaApplication.PACKEAGE_NAME_ID + "/" + appversion;
              requestBuilder.addHeader("packagename", str);
              Request request = requestBuilder.build();
              return chain.proceed(request);
            }
          });
          httpClient.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
          instance = new CHttpUtilCommon();
        }
      }
    }
    return instance;
  }

  /**
   * Reloads the first LoginBean row from the database, so the next getAuthorization returns the
   * token stored at that moment; loginBean stays null when the table is empty.
   */
  public static void resetLoginBean(){
    String appVer = BaseUtil.getAppVersion(ZalteViaApplication.instance);
    CHttpUtilCommon.getInstance(appVer).loginBean = null;
    CHttpUtilCommon.getInstance(appVer).loginBean = new Select().from(LoginBean.class).executeSingle();
  }

  /**
   * With no stored token it returns without subscribing, so the subscriber gets no callback at
   * all.
   */
  public void cancleAccount(Subscriber<Response<String>> subscriber){
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }

    Observable<Response<String>> observable =
        createService(CHttpServiceCommon.class, getAuthorization()).cancleAccount()
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void changeApiBaseUrl(String baseUrl) {
    // BASE_URL is static, so every later builder sees the new value; it is passed through
    // StringFormatter.ensureSuffix with "/api/", and Retrofit rejects a base URL that does not end
    // in a slash.
    HttpUtil.BASE_URL = StringFormatter.ensureSuffix(baseUrl, "/api/");
    builder = new Retrofit.Builder()
    .addConverterFactory(GsonConverterFactory.create())
    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
    .baseUrl(HttpUtil.BASE_URL);
    // Dropping the cached Retrofit makes the next createService build from the new builder;
    // services created earlier keep the old URL.
    retrofit = null;
    Logger.t(TAG).e("使用客户服务器,changeApiBaseUrl=" + HttpUtil.BASE_URL);
  }

  /**
   * Builds the cached Retrofit lazily without touching the token, so it includes whatever
   * Authorization interceptors httpClient holds at build time.
   */
  public synchronized <S> S createService(Class<S> serviceClass) {
    if (null == retrofit) {
      retrofit = builder.client(httpClient.build()).build();
    }
    return retrofit.create(serviceClass);
  }

  /**
   * Targets BASE_URL_TEST and builds a fresh Retrofit on every call instead of using the cache; a
   * new non-null token is recorded and its interceptor is added to httpClient, but the cached
   * retrofit field is left as it was.
   */
  public synchronized <S> S createServiceWithBaseUrl(Class<S> serviceClass, String authToken) {
    if (authToken != null
        && !this.lasterAuth.equals(authToken)) {
      this.lasterAuth = authToken;
      httpClient.addInterceptor(getAuthorization(authToken));
    }
    Retrofit.Builder builder1 =
        new Retrofit.Builder()
            .baseUrl(HttpUtil.BASE_URL_TEST)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    // The new Retrofit carries every interceptor httpClient holds now, including those added for
    // earlier tokens.
    return builder1.client(httpClient.build()).build().create(serviceClass);
  }

  public <S> S createTestService(Class<S> serviceClass, String authToken) {
    return createServiceWithBaseUrl(serviceClass, authToken);
  }

  /**
   * There is no empty-token check: the request is sent even when no token is stored, and the
   * result is delivered on the main thread.
   */
  public void deleteAppGpsData(JsonObject deleteObject, Subscriber<Response<ResponseBody>> subscriber)
  {
    String authorization = getAuthorization();
    Observable<Response<ResponseBody>> observable = createService(CHttpServiceCommon.class, authorization)
            .deleteAppGpsData(deleteObject)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void deleteDeviceGpsData(JsonObject deleteObject, Subscriber<Response<ResponseBody>> subscriber)
  {
    String authorization = getAuthorization();
    Observable<Response<ResponseBody>> observable = createService(CHttpServiceCommon.class, authorization)
            .deleteDeviceGpsData(deleteObject)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void downloadAppGpsData(Map<String,String> deleteObject, Subscriber<Response<DownloadAppGpsData>> subscriber)
  {
    String authorization = getAuthorization();
    Observable<Response<DownloadAppGpsData>> observable = createService(CHttpServiceCommon.class, authorization)
            .downloadAppGpsData(deleteObject)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void downloadDeviceGpsData(Map<String,String> deleteObject, Subscriber<Response<DownloadDeviceGpsData>> subscriber)
  {
    String authorization = getAuthorization();
    Observable<Response<DownloadDeviceGpsData>> observable = createService(CHttpServiceCommon.class, authorization)
            .downloadDeviceGpsData(deleteObject)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Unlike the GPS delete and download calls, the result is observed on the io scheduler rather
   * than the Android main thread.
   */
  public void downloadEcgData(Map<String, String> deleteObject, Subscriber<TEcg> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<TEcg> observable = createService(CHttpServiceCommon.class, authorization)
            .getEcgData(deleteObject)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void downloadEcgFilterDataE(String urlPath, Subscriber<TEcgFilter> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<TEcgFilter> observable = createService(CHttpServiceCommon.class, authorization)
            .getEcgFilterDataE(urlPath)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void downloadEcgFilterDataG(String urlPath, Subscriber<TEcgOrginG> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<TEcgOrginG> observable = createService(CHttpServiceCommon.class, authorization)
            .getEcgFilterDataG(urlPath)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Downloads health data only for months whose server version is newer than the local copy. It
   * fetches the month list with versions, drops the months that are up to date, then sends one
   * downloadHealthData request per remaining month, so the subscriber receives one Response per
   * month. Work and callbacks run on io threads, and there is no empty-token check.
   */
  public void downloadHealthData(final String userName, final Map<String, String> paramsMonth,
                                 final List<DateVersionDown> strList, final Subscriber<Response<HealthDataBean>>  subscriber) {


    //1.获取当月的版本号
    createService(CHttpServiceCommon.class, getAuthorization())
        .getMonthDataNoHeader(paramsMonth)
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .filter(new Func1<List<HealthMonthDataBean>, Boolean>() {
          // Always returns true, so the return value filters nothing; the work is the in-place
          // removal through the iterator, which needs the server list to support Iterator.remove.
          @Override public Boolean call(List<HealthMonthDataBean> healthMonthDataBeen) {
            Iterator<HealthMonthDataBean> it2 = healthMonthDataBeen.iterator();
            while (it2.hasNext()){
              HealthMonthDataBean ht = it2.next();
              int sDs = BaseUtil.getInterValue(ht.getDataversion());
              Logger.t(TAG).i("getMonthDataAndDownloadMore,next=" + ht.toString());
              for(DateVersionDown down:strList){
                int dbVersion = down.getVersionInt();
                // A local entry matches when its date string contains the server's date. Example:
                // with server version 4, a matching local version of 4 or 5 removes the month,
                // while server version 6 keeps it for download.
                if(down.getDate().contains(ht.getDate())){
                  if(dbVersion >= sDs){
                    it2.remove();
                    // Stops at the first matching local entry, which has already removed the
                    // month; a second remove on the same element would throw
                    // IllegalStateException.
                    break;
                  }
                }
              }
            }
            return true;
          }
        }).map(new Func1<List<HealthMonthDataBean>, List<Map<String,String>>>() {

      // Turns each remaining month into a query map with the keys username and Date; an empty list
      // yields no requests, so the subscriber only sees onCompleted.
      @Override public List<Map<String,String>> call(List<HealthMonthDataBean> healthMonthDataBeen) {
        ArrayList<Map<String,String>> paramsList = new ArrayList<Map<String,String>>();

        for (int i = 0;i <healthMonthDataBeen.size();i++){
          Map<String,String> params =
                  new ArrayMap<>();
          params.put("username", userName);
          params.put("Date", healthMonthDataBeen.get(i).getDate());
          paramsList.add(params);
        }
        return paramsList;
      }
    }).flatMap(new Func1<List<Map<String,String>>, Observable<Map<String,String>>>() {
      @Override public Observable<Map<String,String>> call(List<Map<String,String>> maps) {
        return Observable.from(maps);
      }
    }).flatMap(new Func1<Map<String, String>, Observable<Response<HealthDataBean>>>() {
      // flatMap merges the per-month requests, so responses can arrive in any order; the token is
      // read again for each request.
      @Override public Observable<Response<HealthDataBean>> call(Map<String, String> map) {
        return createService(CHttpServiceCommon.class, getAuthorization())
                .downloadHealthData(map);
      }
    })
    .subscribe(subscriber);
  }

  /**
   * pageNumber is passed through unchanged, and there is no empty-token check; results arrive on
   * the main thread.
   */
  public void downloadManualTestData(int pageNumber, Subscriber<Response<ManualMeasurementBean>> observer) {
    String authorization = getAuthorization();
    Observable<Response<ManualMeasurementBean>> observable = createService(CHttpServiceCommon.class, authorization)
            .downloadManualTestData(pageNumber)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, observer);
  }

  /**
   * Returns silently when no token is stored; the list is observed on the io scheduler.
   */
  public void downloadMultGpsData(JsonObject elements, Subscriber<List<TGpsData>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<List<TGpsData>> observable = createService(CHttpServiceCommon.class, authorization)
        .downloadMultGpsData(elements)
        .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void downloadMultSportData(JsonObject elements, Subscriber<List<TSportModelData>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<List<TSportModelData>>
        observable = createService(CHttpServiceCommon.class, authorization)
        .downloadMultSportData(elements)
        .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Always uses the test base URL, whatever HttpUtil.isUseTestURL says.
   */
  public void downloadMultSportDataTest(JsonObject elements, Subscriber<List<TSportModelData>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<List<TSportModelData>>
        observable = createServiceWithBaseUrl(CHttpServiceCommon.class, authorization)
        .downloadMultSportData(elements)
        .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * mDeviceMac is passed to getMultiSports unchanged; results are delivered on the main thread.
   */
  public void downloadMultiSportsData(String mDeviceMac, Subscriber<List<TMultiSportData>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<List<TMultiSportData>> observable = createService(CHttpServiceCommon.class, authorization)
            .getMultiSports(mDeviceMac)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Needs no login: it uses the token-free createService and subscribes directly, on io with
   * main-thread delivery, instead of going through CommonUtils.subscribeIo.
   */
  public void forgetPwd(Map<String, String> jsonParams, Subscriber<Response<String>> subscriber) {
    Observable<Response<String>> observable =
        createService(CHttpServiceCommon.class).forgetPwd(jsonParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    observable.subscribe(subscriber);
  }

  /**
   * Returns the cached LoginBean's access token, first loading the first LoginBean row from the
   * database if nothing is cached; with no row it returns an empty string, which the guarded calls
   * treat as logged out.
   */
  public String getAuthorization() {
    if (loginBean == null) {
      loginBean =
        new Select().from(LoginBean.class).executeSingle();
    }
    if (loginBean == null) {
      return "";
    }
    return loginBean.getAccessToken();
  }

  public void getGpsDataVersion(JsonObject object, Subscriber<List<SportModelDataBean>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<List<SportModelDataBean>>
        observable =
        createService(CHttpServiceCommon.class, authorization)
            .getGpstDataVersion(object)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void getHistoryData(String imei, String date, Subscriber<Response<HistoryBean>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<Response<HistoryBean>> observable = createService(CHttpServiceCommon.class, authorization)
            .getHistoryData(imei, date)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void getMultiSportVersions(String imei, Subscriber<List<TMultiSportVersionRepson>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<List<TMultiSportVersionRepson>> observable = createService(CHttpServiceCommon.class, authorization)
            .getMultiSportVersions(imei)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Uses the token passed in rather than the stored one; because it goes through createService, it
   * also becomes the current Authorization token for later requests. Runs on a new thread and
   * delivers on the main thread.
   */
  public void getPersonInfo(Subscriber<Response<TUserBean>> subscriber, String authToken) {
    createService(CHttpServiceCommon.class, authToken)
        .getPersonInfo()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.newThread())
        .subscribe(subscriber);
  }

  /**
   * The token is read in doBackground, since getAuthorization may query the database. onDo then
   * sends the request, or does nothing when the token is empty, leaving the subscriber uncalled.
   */
  public void getSportDataVersion(final JsonObject json,
                                  final Subscriber<List<SportModelDataBean>> subscriber) {
    ThreadPoolsUtil.SmartCall<String> smartCall = new ThreadPoolsUtil.SmartCall<String>() {
      @Override public String doBackground() {
        return getAuthorization();
      }

      @Override public void onDo(String s) {
        if (TextUtils.isEmpty(s)) {
          return;
        }
        createService(CHttpServiceCommon.class, s)
            .getSportDataVersion(json)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe(subscriber);
      }
    };
    HBThreadPools.getInstance().executeWitSmartCall(smartCall);
  }

  /**
   * Needs no token; it uses the cached token-free Retrofit and delivers on the main thread.
   */
  public void sendEmailCode(Map<String, String> json, Subscriber<Response<String>> subscriber) {
    createService(CHttpServiceCommon.class)
        .sendEmailcodeV3(json)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber);
  }

  /**
   * Uploads the array only when a token is stored; the response is observed on io.
   */
  public void updateMultGpsModelData(JsonArray jsonObject, Subscriber<Response<String>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<Response<String>>
        observable =
        createService(CHttpServiceCommon.class, authorization)
            .uploadMultGpsData(jsonObject)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void updateMultSportModelData(JsonArray jsonObject, Subscriber<Response<String>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<Response<String>>
        observable =
        createService(CHttpServiceCommon.class, authorization)
            .uploadMultSportData(jsonObject)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Test-URL variant of updateMultSportModelData, independent of HttpUtil.isUseTestURL.
   */
  public void updateMultSportModelDataTest(JsonArray jsonObject, Subscriber<Response<String>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<Response<String>>
        observable =
        createServiceWithBaseUrl(CHttpServiceCommon.class, authorization)
            .uploadMultSportData(jsonObject)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void updateMultiSportWithGps(JsonArray jsonObject, Subscriber<Response<String>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<Response<String>> observable = createService(CHttpServiceCommon.class, authorization)
            .addMultiSports(jsonObject)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void updatePersonInfo(Map<String, String> jsonParams, Subscriber<Response<TUserBean>> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      Logger.t(TAG).e("getAuthorization: nulll");
      return;
    }
    // Logs only a masked marker, never the token itself.
    Logger.t(TAG).e("getAuthorization:  ***");
    Observable<Response<TUserBean>> observable =
        createService(CHttpServiceCommon.class, getAuthorization()).updatePersonaInfo(jsonParams)
            .observeOn(AndroidSchedulers.mainThread());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void uploadAppGpsData(JsonArray uploadGpsModelData, Subscriber<Response<String>> subscriber)
  {
    String authorization = getAuthorization();
    Observable<Response<String>> observable = createService(CHttpServiceCommon.class, authorization)
            .uploadAppGpsData(uploadGpsModelData)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void uploadDeviceGpsData(JsonArray uploadGpsModelData, Subscriber<Response<String>> subscriber)
  {
    String authorization = getAuthorization();
    Observable<Response<String>> observable = createService(CHttpServiceCommon.class, authorization)
            .uploadDeviceGpsData(uploadGpsModelData)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Returns without subscribing when no token is stored; the TEcgRepson arrives on the io
   * scheduler.
   */
  public void uploadEcgData(JsonObject ecgUpload, Subscriber<TEcgRepson> subscriber) {
    if (TextUtils.isEmpty(getAuthorization())) {
      return;
    }
    String authorization = getAuthorization();
    Observable<TEcgRepson> observable = createService(CHttpServiceCommon.class, authorization)
            .addEcgData(ecgUpload)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Unlike uploadEcgData, there is no empty-token check, so the upload is sent even when
   * getAuthorization returns an empty string.
   */
  public void uploadHealthData(JsonObject object, Subscriber<Response<String>> subscriber) {
    String authorization = getAuthorization();
    Observable<Response<String>> observable = createService(CHttpServiceCommon.class, authorization)
            .uploadHealthData(object)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void uploadManualMeasurementData(JsonObject object, Subscriber<Response<String>> subscriber) {
    String authorization = getAuthorization();
    Observable<Response<String>> observable = createService(CHttpServiceCommon.class, authorization)
            .uploadManualTestData(object)
            .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  public void uploadMultHealthData(JsonArray jsonObject, Subscriber<Response<String>> subscriber) {
    String authorization = getAuthorization();
    Observable<Response<String>> observable = createService(CHttpServiceCommon.class, authorization)
        .uploadMultHealthData(jsonObject)
        .observeOn(Schedulers.io());
    CommonUtils.subscribeIo(observable, subscriber);
  }

  /**
   * Interceptor that sets the Authorization header to the given token. header() replaces any
   * existing value, so when several such interceptors sit on httpClient, the one added last
   * decides the value sent.
   */
  private Interceptor getAuthorization(final String authToken) {
    return new Interceptor() {
      @Override public okhttp3.Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Log.e("Test", "Authorization:***");
        // Keeps the original method and body, so only the Authorization header changes; the log
        // line above prints a fixed masked string.
        Request.Builder requestBuilder = originalRequest.newBuilder()
            .header("Authorization", authToken)
            .method(originalRequest.method(), originalRequest.body());

        Request request = requestBuilder.build();
        return chain.proceed(request);
      }
    };
  }

  /**
   * Main entry for authenticated services; in test mode it defers to createServiceWithBaseUrl.
   * Otherwise a non-null token that differs from lasterAuth is recorded, gets its own interceptor
   * and forces a rebuild, because an already built client would not see the new interceptor.
   * Example: with lasterAuth empty and token abc, the interceptor is added and Retrofit rebuilt,
   * and a second call with abc reuses the cache. A null token, or an empty one while lasterAuth is
   * still empty, adds nothing.
   */
  public synchronized <S> S createService(Class<S> serviceClass, String authToken) {
    if(HttpUtil.isUseTestURL){
      return createServiceWithBaseUrl(serviceClass,  authToken);
    }
    if (null != authToken && !this.lasterAuth.equals(authToken)) {
      this.lasterAuth = authToken;
      httpClient.addInterceptor(getAuthorization(authToken));
      retrofit = builder.client(httpClient.build()).build();
    }
    // Covers the first call, and the state after changeApiBaseUrl when the token has not changed.
    if (null == retrofit) {
      retrofit = builder.client(httpClient.build()).build();
    }
    return retrofit.create(serviceClass);
  }
}
