/*
 * Declares Retrofit calls for obtaining a token, creating an activity from key/value pairs,
 * uploading a file with metadata, and re-reading an upload by its ID. Each returns an RxJava
 * Observable of a Retrofit Response, so callers see the HTTP status, not just the parsed body.
 */
package com.evmero.zaltevia.httputil.strava;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface StravaApi {

    @POST("v3/oauth/token")
    Observable<Response<StravaTokenBean>> getToken(@Body Map<String, String> params);

    @POST("v3/activities")
    Observable<Response<ActivitiesResponse>> createActivities(@Body Map<String, String> params);


    @Multipart
    @POST("v3/uploads")
    Observable<Response<StravaGPSUploadResponse>> uploadActivity(
            @Part MultipartBody.Part file,
            @Part("name") RequestBody name,
            @Part("description") RequestBody description,
            @Part("trainer") RequestBody isTrainer,
            @Part("commute") RequestBody isCommute,
            @Part("data_type") RequestBody dataType,
            @Part("external_id") RequestBody unique_id);


    /**
     * The ID fills the path segment; the result type matches uploadActivity's.
     */
    @GET("v3/uploads/{uploadId}")
    Observable<Response<StravaGPSUploadResponse>> getUpload(@Path("uploadId") String id);
}
