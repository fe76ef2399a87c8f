package com.evmero.zaltevia.httputil;

import com.evmero.zaltevia.httputil.bean.TInnerOadInfo;

import download.DownloadProgressCallback;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Client of the internal firmware server (HttpServiceInnerOad), reached only from the backdoor screens.
 */
public class HttpUtilInnerOad {

    /** Internal server; its address is not part of this build, so it has to be set before use. */
    public static String BASE_URL = "http://oad.internal.example/api/";

    private static final HttpUtilInnerOad instance = new HttpUtilInnerOad();

    public static HttpUtilInnerOad getInstance() {
        return instance;
    }

    public void getOadList(Subscriber<? super Response<TInnerOadInfo>> subscriber) {
        HttpUtil.retrofit(BASE_URL, new OkHttpClient()).create(HttpServiceInnerOad.class).getInnerOadInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void downloadInnerOad(String url, DownloadProgressCallback callback, Subscriber<? super Response<ResponseBody>> subscriber) {
        HttpUtil.download(url, (read, total, done) -> callback.onProgress(read, total), subscriber);
    }
}
