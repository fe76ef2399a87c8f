/*
 * Wraps the backend's HttpService calls as RxJava observables. Each public method builds a service
 * from CHttpUtilCommon with the current Authorization, then hands it to call, which works on the
 * IO scheduler and delivers to the caller's Subscriber on the Android main thread. login and
 * register first look up the account and only then send the real request. Downloads take their own
 * path: download builds a separate OkHttpClient whose network interceptor wraps the body in
 * ProgressBody, and the subscriber reads the stream on the IO thread. retrofit is shared with
 * HttpUtilInnerOad and gives every client the Gson converter and the RxJava adapter.
 */
package com.evmero.zaltevia.httputil;

import com.evmero.zaltevia.activity.callback.OnDownLoadProgressListener;
import com.evmero.zaltevia.httputil.bean.TAppAvailable;
import com.evmero.zaltevia.httputil.bean.TClientNumber;
import com.evmero.zaltevia.httputil.bean.TLoginBean;
import com.evmero.zaltevia.httputil.bean.TUIThemePage;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFacesPage;
import com.evmero.zaltevia.httputil.bean.TWeather;
import com.evmero.zaltevia.modle.AppVersion;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.modle.WeatherInfoRsp;
import com.evmero.zaltevia.modle.WechatSportBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import download.DownloadProgressCallback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Client of the app's own backend over HttpService. Requests go through CHttpUtilCommon's client (packagename
 * header, Authorization of the stored login) and base URL, so changeApiBaseUrl and isUseTestURL apply here too.
 */
public class HttpUtil {

    /** Base of the own backend; CHttpUtilCommon.changeApiBaseUrl sets it from the setting custom_service_host. */
    public static String BASE_URL = "https://api.backend.example/api/";
    public static String BASE_URL_TEST = "https://test.backend.example/api/";
    /** Host put in place by BaseUrlInterceptor for requests tagged with the header url_name: ui. */
    public static String BASE_URL_REPLACE = "https://ui.backend.example/";
    public static boolean isUseTestURL = false;
    /** Key and secret that sign weather requests (X-Auth-Key, X-Auth-Sign); none is configured in this build. */
    public static String app_key = "";
    public static String app_secret = "";

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpUtil instance;
    /**
     * Holder of the HTTP client, base URL and stored login; every backend call builds its service
     * through it.
     */
    private final CHttpUtilCommon common;

    private HttpUtil(CHttpUtilCommon common) {
        this.common = common;
    }

    /**
     * Lazy singleton with a double-checked lock: appVersion reaches CHttpUtilCommon only on the
     * first call, and later calls return the existing instance whatever version they pass.
     */
    public static HttpUtil getInstance(String appVersion) {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil(CHttpUtilCommon.getInstance(appVersion));
                }
            }
        }
        return instance;
    }

    /**
     * A new service is built per call and getAuthorization is read each time, so every request
     * carries the value current when it is made.
     */
    private HttpService api() {
        return common.createService(HttpService.class, common.getAuthorization());
    }

    /**
     * subscribeOn(Schedulers.io) runs the network call off the main thread, and observeOn hands
     * onNext, onError and onCompleted to the Android main thread, so subscribers may touch views
     * directly.
     */
    private static <T> void call(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /** The account is first looked up, so an unknown one ends in onError("用户不存在") without a login request. */
    public void login(String username, Map<String, String> params, Subscriber<Response<TLoginBean>> subscriber) {
        // One service instance serves both the lookup and the login request inside flatMap.
        HttpService api = api();
        // The isExit body is compared as text. A failed HTTP reply ends in onError with 网络请求错误,
        // any body other than true (case ignored) means no such account, and only a true body
        // leads on to api.login. For example, a 200 reply with body false ends in onError and
        // login is never sent. A null body becomes the text null through String.valueOf and counts
        // as not found.
        call(api.isExit(username).flatMap(r -> !r.isSuccessful() ? Observable.<Response<TLoginBean>>error(new Exception("网络请求错误"))
                : !"true".equalsIgnoreCase(String.valueOf(r.body())) ? Observable.<Response<TLoginBean>>error(new Exception("用户不存在"))
                : api.login(params)), subscriber);
    }

    /** A taken account ends in onError("用户已经存在") without a register request; the server answers 204 on success. */
    public void register(String username, Map<String, String> params, Subscriber<? super Response<String>> subscriber) {
        HttpService api = api();
        // Mirror of login: a true body (any case) stops with onError, while any other body of a
        // successful reply goes on to api.register. A null body becomes the text null, so it
        // counts as a free name.
        call(api.isExit(username).flatMap(r -> !r.isSuccessful() ? Observable.<Response<String>>error(new Exception("网络请求错误"))
                : "true".equalsIgnoreCase(String.valueOf(r.body())) ? Observable.<Response<String>>error(new Exception("用户已经存在"))
                : api.register(params)), subscriber);
    }

    public void isPersonExit(String username, Subscriber<? super Response<String>> subscriber) {
        // The subscriber gets the raw isExit reply and has to read the true/false text itself, as
        // login and register do.
        call(api().isExit(username), subscriber);
    }

    public void customAppaVailable(Subscriber<Response<TAppAvailable>> subscriber, String appId, String deviceNumber, String appType) {
        call(api().customAppaVailable(appId, deviceNumber, appType), subscriber);
    }

    public void getOadVersion(Map<String, String> params, Subscriber<? super Response<OadBean>> subscriber) {
        call(api().getOadVersion(params), subscriber);
    }

    public void getDeviceNumber(String deviceNumber, Subscriber<Response<TClientNumber>> subscriber) {
        call(api().getClientNumber(deviceNumber), subscriber);
    }

    public void convertDevice(Map<String, String> params, Subscriber<Response<TLoginBean>> subscriber) {
        call(api().autoConvertUser(params), subscriber);
    }

    /** Visual Crossing is a third party: its client carries none of the backend's headers. System property vc.host replaces its host. */
    public void getVcWeatherInfo(String location, String key, Subscriber<Response<WeatherInfoRsp>> subscriber) {
        // Retrofit and a plain OkHttpClient are built anew on every call; when vc.host is not set,
        // HttpService.VC_WEATHER_BASE_URL is the host.
        call(retrofit(System.getProperty("vc.host", HttpService.VC_WEATHER_BASE_URL), new OkHttpClient()).create(HttpService.class).getVcWeatherInfo(location, key), subscriber);
    }

    /** The caller has taken "key" out of the map after signing; it travels as the X-Auth-Key header. */
    public void getWeatherList(Map<String, String> params, String sign, String timestamp, Subscriber<Response<TWeather>> subscriber) {
        // sign and timestamp are passed on unchanged; nothing here computes or checks them.
        call(api().getWeatherList(app_key, sign, timestamp, params), subscriber);
    }

    public void getUiThemeWithPage(Map<String, String> params, Subscriber<Response<TUIThemePage>> subscriber) {
        call(api().getUiThemeWithPage(params), subscriber);
    }

    public void getVideoWatchFaces(Map<String, String> params, Subscriber<Response<TVideoWatchFacesPage>> subscriber) {
        call(api().getVideoWatchFaces(params), subscriber);
    }

    public void getAppChinaVersion(Subscriber<? super Response<AppVersion>> subscriber, String type, String deviceNumber, String appVersion) {
        call(api().getAppVersion(type, deviceNumber, appVersion), subscriber);
    }

    public void updateErrorSleep(JsonObject json, Subscriber<? super Response<String>> subscriber) {
        call(api().errorSleep(json), subscriber);
    }

    public void updateErrorOad(JsonObject json, Subscriber<? super Response<String>> subscriber) {
        call(api().updateErrorOad(json), subscriber);
    }

    public void updateVersionAfterConnect(JsonObject json, Subscriber<? super Response<String>> subscriber) {
        call(api().updateVersionAfterConnect(json), subscriber);
    }

    public void uploadPhoneInfo(JsonArray json, Subscriber<? super Response<String>> subscriber) {
        call(api().uploadPhoneInfo(json), subscriber);
    }

    public void addPowerInfo(JsonArray json, Subscriber<? super Response<String>> subscriber) {
        call(api().addPowerInfo(json), subscriber);
    }

    public void feedback(JsonObject json, Subscriber<? super Response<String>> subscriber) {
        call(api().feedback(json), subscriber);
    }

    public void binderWechatSport(JsonObject json, Subscriber<? super Response<WechatSportBean>> subscriber) {
        call(api().binderwechatsport(json), subscriber);
    }

    public void downloadFile(String url, DownloadProgressCallback callback, Subscriber<? super Response<ResponseBody>> subscriber) {
        // Adapts the three-argument progress listener to the two-argument callback; the done flag
        // is dropped, so the caller learns of the end through its subscriber.
        download(url, (read, total, done) -> callback.onProgress(read, total), subscriber);
    }

    public void downloadFile(String url, OnDownLoadProgressListener listener, Subscriber<? super Response<ResponseBody>> subscriber) {
        download(url, listener, subscriber);
    }

    /** The subscriber writes the body to its own file (savePath's file), so no progress is reported. */
    public void downloadFile(String url, String savePath, Subscriber<? super Response<ResponseBody>> subscriber) {
        download(url, null, subscriber);
    }

    /** The body is streamed: the subscriber reads it on the IO thread, and progress follows its reads. */
    static void download(String url, OnDownLoadProgressListener listener, Subscriber<? super Response<ResponseBody>> subscriber) {
        // A new client is built per download. Its network interceptor sees each response before
        // Retrofit and, when a listener is given, swaps the body for ProgressBody, so progress is
        // counted as bytes are read rather than when the response arrives.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
            okhttp3.Response r = chain.proceed(chain.request());
            return listener == null ? r : r.newBuilder().body(new ProgressBody(r.body(), listener)).build();
        }).build();
        // Unlike call, there is no observeOn here. The subscriber runs on the IO thread, which
        // lets it read the body without blocking the main thread, and it has to post any UI work
        // itself.
        retrofit(BASE_URL, client).create(HttpService.class).downloadAppFile(url).subscribeOn(Schedulers.io()).subscribe(subscriber);
    }

    /**
     * Every client built here gets the Gson converter for JSON bodies and the RxJava 1 adapter
     * that lets service methods return Observable; Retrofit rejects a baseUrl that does not end in
     * a slash.
     */
    static Retrofit retrofit(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    }

    /**
     * Response body that passes type and length through from the real body and counts bytes as the
     * consumer pulls them through source.
     */
    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final OnDownLoadProgressListener listener;
        /**
         * Created on the first source() call and then reused, so every read goes through the same
         * counting wrapper and its running total.
         */
        private BufferedSource source;

        ProgressBody(ResponseBody body, OnDownLoadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // OkHttp gives -1 when the server sends no Content-Length, and the listener then
            // receives -1 as the total.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    // Running byte total over all reads of this body.
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // read returns -1 at the end of the stream, and adding 0 then keeps the
                        // total intact. For example, reads of 8192, 8192 and 1000 followed by -1
                        // report 8192, 16384, 17384 and finally 17384 with done true.
                        read += n == -1 ? 0 : n;
                        // Called after every read, the final one included, so the listener gets
                        // the end-of-stream read with done true and the final total.
                        listener.update(read, contentLength(), n == -1);
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
