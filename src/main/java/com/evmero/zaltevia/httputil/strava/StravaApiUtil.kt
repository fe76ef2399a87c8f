/*
 * Wraps a Retrofit client with RxJava calls for a remote activity API as a lazily created
 * singleton. Every public request first goes through createService, which reads the stored token
 * bean from AppSPUtil, clears the interceptors on the shared OkHttp builder, adds a bearer-header
 * interceptor when an access token is present, and then rebuilds Retrofit before creating the
 * StravaApi proxy. Each request is subscribed on the IO scheduler and delivers its result to the
 * caller's Subscriber on the Android main thread. getInstance must run before any request, because
 * it is the only place that initializes the shared httpClient builder.
 */
package com.evmero.zaltevia.httputil.strava

import android.text.TextUtils
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.log.HBLogger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response as OkHttpResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

class StravaApiUtil private constructor() {

    /**
     * Replaced with a freshly built Retrofit on every createService call, so it only ever reflects
     * the latest token.
     */
    private var retrofit: Retrofit? = null

    /**
     * Shared across calls; createService sets the base URL and client again on each use before
     * building.
     */
    private var builder: Retrofit.Builder =
        Retrofit.Builder().baseUrl(BASE_URL).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())

    private var api: StravaApi? = null

    @JvmField
    var token: String? = null

    /**
     * The subscriber receives the whole Retrofit Response, so it has to check the HTTP status and
     * the body itself.
     */
    fun createActivities(map: MutableMap<String, String>, subscriber: Subscriber<Response<ActivitiesResponse>>) {
        createService(StravaApi::class.java)
            .createActivities(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun <S> createService(c: Class<S>): S {
        val stravaTokenBean = AppSPUtil.getStravaTokenBean()
        // Clearing first means each built client carries at most one auth interceptor, rather than
        // gaining one more on the shared builder with every call.
        httpClient.interceptors().clear()
        if (stravaTokenBean != null) {
            token = stravaTokenBean.access_token
            // With a null or empty token, no header is added and the request goes out without
            // authorization.
            if (!TextUtils.isEmpty(token)) {
                httpClient.addInterceptor(addHeader(token))
                HBLogger.stravaLog("----------->createService#添加Header:" + stravaTokenBean.tokenInfo)
            }
        }
        // BASE_URL is read here at call time, so a reassigned companion value applies to services
        // created afterwards.
        retrofit = builder.baseUrl(BASE_URL).client(httpClient.build()).build()
        return retrofit!!.create(c)
    }

    /**
     * The token is captured when the interceptor is created; a later change to the field does not
     * affect a client that is already built.
     */
    private fun addHeader(token: String?): Interceptor {
        return Interceptor {
            addAuthHeader(token, it)
        }
    }

    /**
     * This also goes through createService, so any token already stored is sent as a header on the
     * token request.
     */
    fun getToken(paramMap: MutableMap<String, String>, subscriber: Subscriber<Response<StravaTokenBean>>) {
        createService(StravaApi::class.java)
            .getToken(paramMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    fun getUpload(id: String, subscriber: Subscriber<Response<StravaGPSUploadResponse>>) {
        createService(StravaApi::class.java)
            .getUpload(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * Sends the file at path as a multipart upload together with text parts for activity type,
     * trainer and commute flags, and fixed status and hidden values.
     */
    fun uploadActivity(
        path: String,
        activityType: String,
        trainerFly: String,
        commuteFly: String,
        subscriber: Subscriber<Response<StravaGPSUploadResponse>>
    ) {
        val file = File(path)
        // OkHttp reads the file only when the body is written, which happens on the IO thread
        // after subscription.
        val fileToUpload =
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)

        val name = file.name

        // The form part is named "file" and keeps the file's own name.
        val fileBody = MultipartBody.Part.createFormData("file", name, fileToUpload)

        //param参数
        val activityTypeNew = RequestBody.create("text/plain".toMediaTypeOrNull(), activityType)

        val trainerFlag = RequestBody.create("text/plain".toMediaTypeOrNull(), trainerFly)
        val commuteFt = RequestBody.create("text/plain".toMediaTypeOrNull(), commuteFly)

        // Both statusCode and hidden are always sent as "0", whatever the caller passes.
        val statusCode = RequestBody.create("text/plain".toMediaTypeOrNull(), "0")

        val hidden = RequestBody.create("text/plain".toMediaTypeOrNull(), "0")

        createService(StravaApi::class.java)
            .uploadActivity(
                fileBody,
                activityTypeNew,
                null,
                statusCode,
                hidden,
                trainerFlag,
                commuteFt
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    companion object {
        @JvmField
        var BASE_URL = "https://www.strava.com/api/"

        @Volatile
        private var instance: StravaApiUtil? = null
        private lateinit var httpClient: OkHttpClient.Builder

        /**
         * header() replaces any existing Authorization value. Method and body are copied
         * unchanged, so only the header differs from the original request.
         */
        private fun addAuthHeader(accessToken: String?, chain: Interceptor.Chain): OkHttpResponse {
            val original = chain.request()
            val builder = original.newBuilder()
            builder.header("Authorization", "Bearer $accessToken")
            builder.method(original.method, original.body)
            return chain.proceed(builder.build())
        }

        @JvmStatic
        fun getInstance(): StravaApiUtil {
            // 双重校验锁法
            if (instance == null) {
                synchronized(StravaApiUtil::class.java) {
                    if (instance == null) {
                        // The builder is created once, inside the lock, together with the single
                        // instance.
                        httpClient = OkHttpClient().newBuilder()
                        instance = StravaApiUtil()
                    }
                }
            }
            return instance!!
        }
    }
}
