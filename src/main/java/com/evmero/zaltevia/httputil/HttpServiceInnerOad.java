/*
 * Declares Retrofit endpoints that list device packages and device UI packages and download a file
 * by its full URL.
 */
package com.evmero.zaltevia.httputil;

import com.evmero.zaltevia.httputil.bean.TInnerOadInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpServiceInnerOad {

    @GET("DevicePackage/List")
    Observable<Response<TInnerOadInfo>> getInnerOadInfo();

    /**
     * Same endpoint as getInnerOadInfo but returned as a Call, for execute or enqueue without
     * RxJava.
     */
    @GET("DevicePackage/List")
    Call<TInnerOadInfo> getInnerOadInfoCall();

    @GET("deviceui/list")
    Observable<Response<TInnerOadInfo>> getInnerUiInfo();



    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadAppFile(@Url String fileUrl);
}
