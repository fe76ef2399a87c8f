/*
 * Gets the phone's position, turns it into an address, fetches a forecast for it, caches the
 * result and hands it to the device sender. The chain runs Android LocationManager, then AMap
 * location after two failed native attempts, then the Google fused client after three zero AMap
 * fixes or a 15-second task. A fix goes through the platform Geocoder, with AMap reverse geocoding
 * as fallback, into getWeatherInfo. That method reads the cached WeatherBeanKt and the device CRC
 * and asks either the VC service or the QWeather SDK, falling back to WeatherUtil. Shared fields
 * carry the fix, the weather type and the retry counters between the asynchronous callbacks.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;
import com.qweather.sdk.parameter.weather.WeatherParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDaily;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourly;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNow;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.bean.TGoogleAddressResult;
import com.evmero.zaltevia.modle.CityAddress;
import com.evmero.zaltevia.modle.Days;
import com.evmero.zaltevia.modle.Hours;
import com.evmero.zaltevia.modle.TimeBeanJson;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.evmero.zaltevia.modle.WeatherEvery3Hour;
import com.evmero.zaltevia.modle.WeatherEveryDay;
import com.evmero.zaltevia.modle.WeatherInfoRsp;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.LocationHelper;
import com.blankj.utilcode.util.TimeUtils;

import retrofit2.Response;

import rx.Subscriber;

import app.gps.WeatherPacketBuilder;

/**
 * One instance holds the state of an update run: the last fix, retry counters and timeout tasks.
 * Because it implements AMapLocationListener, startLocation registers the instance itself on each
 * new AMapLocationClient, and AMap fixes come back through onLocationChanged(AMapLocation).
 */
public class WeatherUtilSDK implements AMapLocationListener {

    private static final String TAG = "WeatherUtilSDK";
    /**
     * Intent actions broadcast through LocalBroadcastManager by the static send*Action methods, so
     * receivers inside the app can follow the start, progress, success, skip and failure of an
     * update.
     */
    public static final String ACTION_START_UPDATE = "ACTION_START_UPDATE";
    public static final String ACTION_UPDATING = "ACTION_UPDATING";
    public static final String ACTION_UPDATE_SUCCESS = "ACTION_UPDATE_SUCCESS";
    public static final String ACTION_UPDATE_UNNECESSARY = "ACTION_UPDATE_UNNECESSARY";
    public static final String ACTION_UPDATE_FAILED = "ACTION_UPDATE_FAILED";
    //是否需要检测数据有效期
    public static final boolean IS_NEED_CHECK_VALID = true;
    /**
     * Passed by requestWeatherSDK as the weatherType argument down the QWeather paths; that value,
     * not the field, reaches sendWeather and WeatherBeanKt.setSource.
     */
    private static final int WEATHTYPE_DAY_AND_HOUR = 1;
    /**
     * Starts as WEATHTYPE_DAY but is overwritten from the "int_weather_type" preference (default
     * 0) by startAndroidLocation, startLocation, getTimeoutRange and isWeatherDataValid. The value
     * 6 selects the QWeather now/24h/3d chain, and 7 sets isNotNeedAddress.
     */
    int mWeatherType = WEATHTYPE_DAY;
    private static final int TEST_INVALID_TIME = 30;
    private static final int WEATHTYPE_DAY = 3;
    private Context mContext;
    /**
     * Seconds; onLocationChanged multiplies it by 1000 to delay aMapLocationFailTask by 15 000 ms
     * after the first zero AMap fix.
     */
    public static final int LOCATION_TIMEOUT = 15;
    /**
     * Last-resort source: useSelfServer hands coordinates, address and mWeatherType to it whenever
     * a QWeather call fails, throws or returns null.
     */
    WeatherUtil mWeatherUtil;
    /**
     * Written into every WeatherBeanKt by getWeathersFromDailyBean, whatever source the data came
     * from.
     */
    private static final int DATA_SOURCE_HE_FEN = 3;
    private static final int DATA_SOURCE_V_C = 3;


    /**
     * Latest fix from whichever provider answered last: native, AMap, or a Google fix converted to
     * GCJ-02. startGetWeatherInfo and the native path read these fields instead of taking
     * parameters.
     */
    double gaodeLatitude = 0;
    double gaodeLongitude = 0;
    /**
     * Receives every finished WeatherBeanKt, from sendWeather and from getWeatherInfo when cached
     * data only needs resending.
     */
    WeatherPacketBuilder weatherHandlerPackage = new WeatherPacketBuilder();

    /**
     * Main-looper handler shared by the 10-second check task and aMapLocationFailTask. Several
     * callbacks clear it with removeCallbacksAndMessages(null), which cancels both at once.
     */
    Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts consecutive AMap fixes with a zero coordinate. The first posts the 15-second Google
     * switch; the third switches at once; success or the switch resets it to 0.
     */
    int errorLocationAccount = 0;
    boolean isRecoderWeather = true;
    private boolean isLocationCalled = false;//是否有回调，高德回调/超时

    public WeatherUtilSDK(Context mContext) {
        this.mContext = mContext;
        mWeatherUtil = new WeatherUtil(mContext);
    }

    public interface CallBackWeatherEvery3Hour {
        void getWeatherEvery3HourList(List<WeatherEvery3Hour> weatherEvery3HourListSuccess);
    }

    /**
     * Set only in startAndroidLocation; onAndroidLocationFailed and the listener call
     * removeUpdates on it, so they need startAndroidLocation to have run first.
     */
    LocationManager locationManager;
    /**
     * Counts native failures, whether timeouts or zero fixes. An odd count retries native
     * location; an even count resets it to 0 and hands over to AMap.
     */
    private int androidLocationErrorCount = 0;
    private boolean isUseAndroidLocationIng = false;//是否调用了Android原生定位
    private boolean isNotNeedAddress = false;//是否需要获取代表地址

    /**
     * Registered for both GPS and network providers in startAndroidLocation. The first fix with
     * non-zero coordinates wins, and removeUpdates(this) drops both registrations together.
     */
    final LocationListener androidLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            sendUpdatingAction();
            // The timeout is a delayed Runnable that later sends message 9527. removeMessages
            // alone would miss the Runnable while it is still waiting, so
            // removeCallbacksAndMessages(null) also drops that pending Runnable.
            androidLocationCheckHandler.removeMessages(9527);
            androidLocationCheckHandler.removeCallbacksAndMessages(null);

            gaodeLatitude = location.getLatitude();
            gaodeLongitude = location.getLongitude();
            HBLogger.weatherLocationLog("【Android原生定位】 latitude = " + gaodeLatitude + " , longitude = " + gaodeLongitude);
            // A zero in either coordinate is treated as no fix; the failure path removes the
            // updates and counts toward the switch to AMap.
            if (gaodeLatitude == 0 || gaodeLongitude == 0) {
                //经纬度为0，定位失败
                onAndroidLocationFailed(false);
            } else {
                //经纬度不为0，移除所有定位
                locationManager.removeUpdates(this);
                // Updates were removed just above, so a second fix from the other provider cannot
                // start another weather request.
                onAndroidLocationSuccess();
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only logs the provider state; no retry or failure follows from any status.
            switch (status) {
                case LocationProvider.AVAILABLE:
                    HBLogger.weatherLocationLog("【Android原生定位】-onStatusChanged- 提供者可用");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    HBLogger.weatherLocationLog("【Android原生定位】-onStatusChanged- 提供者不可用");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    HBLogger.weatherLocationLog("【Android原生定位】-onStatusChanged- 提供者暂时不可用");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            HBLogger.weatherLocationLog("【Android原生定位】-onProviderEnabled- provider = " + provider);
        }

        @Override
        public void onProviderDisabled(String provider) {
            HBLogger.weatherLocationLog("【Android原生定位】-onProviderDisabled- provider = " + provider);
        }
    };


    private boolean isWeatherCheck = false;

    /**
     * Message 9527 is the native timeout: it arrives 5 s after each startAndroidLocation, or at
     * once through postLocationCheckMessage, and counts as a failed attempt with isOutTime true.
     */
    private final Handler androidLocationCheckHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9527:
                    onAndroidLocationFailed(true);
                    break;
            }

        }
    };

    /**
     * 是否是项目高德地图启动，完全模拟项目模式
     */
    public boolean isGDTest = false;

    //定位失败15秒后，开始Google定位
    private final Runnable aMapLocationFailTask = new Runnable() {
        @Override
        public void run() {
            // Resetting the counter first keeps a later AMap run from starting at a stale failure
            // count before this switch hands over to Google.
            errorLocationAccount = 0;
            HBLogger.weatherLocationLog("【高德定位】 定位失败15秒后，开始Google定位");
            Logger.t(TAG).e("【高德定位】 定位失败15秒后，开始Google定位");
            stopLocation(); // 停止高德定位,启动google
            startGoogleLocation();
        }
    };

    /**
     * Both AMap objects are rebuilt on every startLocation; stopLocation can stop only the most
     * recent client.
     */
    private AMapLocationClientOption mLocationOption;

    private AMapLocationClient mlocationClient;
    /**
     * Reset to 0 by requestVCWeatherData and raised by each onNext failure. onError falls back to
     * QWeather only while it is still 0, so one request never triggers two fallbacks.
     */
    private int errorCount = 0;

    /**
     * Entry point of an update run. It first skips the run when the cached data is valid and
     * matches the device CRC, then reloads the preferences, checks permission and registers the
     * native listener with a 5-second timeout. isWeatherCheck is stored because it shortens the
     * validity window to 30 minutes.
     */
    @SuppressLint("MissingPermission")
    public void startAndroidLocation(boolean isWeatherCheck) {

        this.isWeatherCheck = isWeatherCheck;
        // The need-send flag is the inverse of validity: stale or missing data marks the device as
        // needing new weather even before any fix arrives.
        if (IS_NEED_CHECK_VALID && isNeedCheckValid()) {
            boolean isLocalWeatherDataValid = isLocalWeatherDataValid();
            WeatherDataSendingStatusUtil
                    .getInstance()
                    .setNeedSendData(!isLocalWeatherDataValid);
            // Valid and CRC-matched, so the broadcast tells listeners nothing is needed and no
            // location request is made.
            if (isLocalWeatherDataValid) {
                //本地数据有效，并且CRC一致
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("UNNECESSARY_2_UPDATE_WEATHER"));
                return;
            }
        }
        isRecoderWeather = SpUtil.getBoolean(mContext, "recording_weather", true);
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", 0);
        // Type 7 means no address: every later path uses getDefaultCityAddress with empty fields
        // instead of geocoding.
        isNotNeedAddress = mWeatherType == 7;

        locationManager = (LocationManager) ZalteViaApplication.instance.getSystemService(Context.LOCATION_SERVICE);
        boolean isLocationPermissionOk = ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Without fine or coarse permission nothing is requested, the need-send flag is cleared
        // and no failure broadcast is sent.
        if (!isLocationPermissionOk) {
            HBLogger.weatherLocationLog("【Android原生定位】 没有定位权限，不定位了。");
            Logger.t(TAG).e("【Android原生定位】 没有定位权限，不定位了。");
            WeatherDataSendingStatusUtil
                    .getInstance()
                    .setNeedSendData(false);
            return;
        }
        sendStartUpdateAction();
        String msg = "【Android原生定位】 开始第" + (androidLocationErrorCount + 1) + "次定位，并开启5s的定时超时检测";
        Logger.t(TAG).e(msg);
        HBLogger.weatherLocationLog(msg);
        // The delay is a Runnable that sends message 9527 after 5000 ms, so
        // androidLocationCheckHandler runs onAndroidLocationFailed(true) unless a fix clears it
        // first.
        androidLocationCheckHandler.postDelayed(() -> androidLocationCheckHandler.sendEmptyMessage(9527), 5000);
        // GPS needs fine permission, so it is registered only with it; the network provider is
        // registered with fine or coarse. Both use a 500 ms minimum interval and 0 m distance.
        if (ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 500, 0, androidLocationListener);
        }
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 500, 0, androidLocationListener);
    }


    /**
     * Reset before the weather step, so the next run again gets two native attempts before AMap.
     */
    private void onAndroidLocationSuccess() {
        HBLogger.weatherLocationLog("【Android原生定位】 定位成功，开始解析地理位置：--->startGetWeatherInfo");
        androidLocationErrorCount = 0;
        startGetWeatherInfo();//开始获取天气
    }

    /**
     * Removes the listener from both providers before counting, so the retry below starts from a
     * clean registration. For example, a first timeout makes the count 1 and restarts native
     * location; a second makes it 2, resets it to 0 and calls startLocation.
     */
    private void onAndroidLocationFailed(boolean isOutTime) {
        locationManager.removeUpdates(androidLocationListener);
        androidLocationErrorCount++;
        if (isOutTime) {
            HBLogger.weatherLocationLog("【Android原生定位】 定位超时。" + " 第" + androidLocationErrorCount + "定位失败");
        } else {
            HBLogger.weatherLocationLog("【Android原生定位】 latitude = 0.0 , longitude = 0.0。" + " 第" + androidLocationErrorCount + "定位失败");
        }
        if (androidLocationErrorCount % 2 == 0) {
            androidLocationErrorCount = 0;
            HBLogger.weatherLocationLog("【Android原生定位】 两次失败后切换到---》高德定位。");
            startLocation();
        } else {
            //仅仅重新开始定位
            startAndroidLocation(isWeatherCheck);
        }
    }


    /**
     * Last location fallback. It starts the 10-second check, replaces any earlier fused request
     * with a new one, and on a fix converts it to GCJ-02, resolves the address, and calls
     * getWeatherInfo or the AMap geocoder.
     */
    private void startGoogleLocation() {
        //启动定位超时检测，超时后至少停止界面的等待
        startCheckLocationTask();
        LocationHelper locationHelper = LocationHelper.SingletonHolder.instance;
        LocationHelper.LocationListener2 locationListener = new LocationHelper.LocationListener2() {
            @Override
            public void onGoogleMapLocation(final com.google.android.gms.maps.model.LatLng googleLatLng) {

                //仅仅移除检测谷歌定位的task
                mUiHandler.removeCallbacksAndMessages(null);


                // Fused coordinates are WGS84; converting them to GCJ-02 puts them in the same
                // system as the gaode fields and the AMap geocoder used on the fallback path
                // below.
                com.amap.api.maps.model.LatLng aMapLatLng = GPSConverterUtils.WGS84_To_GCJ02(googleLatLng.latitude, googleLatLng.longitude);
                gaodeLatitude = aMapLatLng.latitude;
                gaodeLongitude = aMapLatLng.longitude;

                HBLogger.weatherLocationLog("【谷歌定位】-onGoogleMapLocation- (AMap)LatLng = " + aMapLatLng.toString());

                // Without an address the fetch starts right away on the callback thread, skipping
                // the background geocode.
                if (isNotNeedAddress) {
                    getWeatherInfo(gaodeLatitude, gaodeLongitude, getDefaultCityAddress());
                } else {
                    // Geocoder.getFromLocation blocks on network I/O, so doBackground runs it on
                    // the pool, and onDo receives the result for the next step.
                    HBThreadPools
                            .getInstance()
                            .executeWitSmartCall(new ThreadPoolsUtil.SmartCall<CityAddress>() {
                                @Override
                                public CityAddress doBackground() {
                                    CityAddress cityAddress = getXLocalInfo(aMapLatLng.latitude, aMapLatLng.longitude);
                                    Logger.t(TAG).i("-doBackground-  子线程：" + Thread.currentThread().toString() + " 解析地理位置 = " + cityAddress);
                                    HBLogger.weatherLocationLog("####### -doBackground-  子线程：" + Thread.currentThread().toString() + " 地理位置解析完毕 = " + cityAddress);
                                    return cityAddress;
                                }

                                @Override
                                public void onDo(CityAddress cityAddress) {
                                    Logger.t(TAG).i("-onDo-  主线程：" + Thread.currentThread().toString() + " 获取地理位置完毕 = " + cityAddress);
                                    HBLogger.weatherLocationLog("####### -onDo-  主线程：" + Thread.currentThread().toString() + " 获取地理位置完毕 = " + cityAddress);
                                    if (cityAddress == null) {
                                        Logger.t(TAG).e("谷歌地图定位失败");
                                        HBLogger.weatherLocationLog("【谷歌定位】-本地解析地理编码--->失败");
                                    } else {
                                        String msg = "谷歌地图定位成功：" + cityAddress.toString();
                                        Logger.t(TAG).e(msg);
                                        HBLogger.weatherLocationLog("【谷歌定位】-本地解析地理编码--->成功  cityAddress = " + cityAddress.toString());
                                    }
                                    // A null result from the platform Geocoder falls back to the
                                    // asynchronous AMap reverse geocode with the same converted
                                    // coordinates.
                                    if (cityAddress == null) {
                                        //本地解析失败
                                        Logger.t(TAG).i("cityAddress:Gaode解析");
                                        HBLogger.weatherLocationLog("【谷歌定位】-本地解析地理编码失败,调用高德地理编码解析" + " aMapLatLng =  " + aMapLatLng.toString());
                                        getXLocalGaode(aMapLatLng.latitude, aMapLatLng.longitude);
                                    } else {
                                        Logger.t(TAG).i("cityAddress:Local解析");
                                        HBLogger.weatherLocationLog("【谷歌定位】-本地解析地理编码成功" + " locality =  " + cityAddress.getLocality());
                                        HBLogger.weatherLocationLog("【谷歌定位】-本地解析地理编码成功" + " 获取天气信息");
                                        getWeatherInfo(aMapLatLng.latitude, aMapLatLng.longitude, cityAddress);
                                    }
                                }
                            });
                }

            }

        };
        //先停止上一次的google定位（如果有)，然后发起一个新的google定位请求
        FusedLocationProviderClient fusedLocationClient = locationHelper.locationClient;
        // Removes the shared helper's callback before the new request, so two fused requests never
        // run together.
        if (fusedLocationClient != null) {
            HBLogger.weatherLocationLog("【谷歌定位】-------> 停止定位");
            fusedLocationClient.removeLocationUpdates(locationHelper.locationCallback);
        }
        HBLogger.weatherLocationLog("【谷歌定位】-------> 开始定位");
        // Both permissions missing means no request and only a debug toast; the 10-second check
        // started above still broadcasts WEATHER_LOCATION_FAILED unless something clears
        // mUiHandler.
        if (ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ZalteViaApplication.instance, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showDebug("没有定位权限");
            HBLogger.weatherLocationLog("【谷歌定位】-->没有定位权限");
        } else {
            ToastUtils.showDebug("有定位权限");
            Logger.t("GGG").e("有定位权限");
            HBLogger.weatherLocationLog("【谷歌定位】-->有定位权限,开始定位请求");
            locationHelper.listener = locationListener;
            // Callbacks are delivered on the Looper of the calling thread; the helper's callback
            // is expected to route fixes to the listener set just above.
            locationHelper.locationClient.requestLocationUpdates(locationHelper.locationRequest, locationHelper.locationCallback, Looper.myLooper());
        }
    }


    //启动定位检测，如果10秒内没有回调就是失败了，至少停止界面的等待
    private void startCheckLocationTask() {
        // Reset on every start; only the AMap callback sets it to true, while the Google path
        // cancels this task by clearing mUiHandler.
        isLocationCalled = false;
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires 10 000 ms after the start. If no AMap callback arrived and the task was
                // not cleared, it broadcasts WEATHER_LOCATION_FAILED so waiting screens can stop.
                if (!isLocationCalled) {
                    String msg = "高德地图定位: >>>>>> 定位失败:超时 10_000";
                    Logger.t(TAG).e(msg);
                    LocalBroadcastSender.sendLocalBroadcast("WEATHER_LOCATION_FAILED", "定位失败");
                }
            }
        }, 10000L);
    }

    /**
     * 开始获取天气
     */
    private void startGetWeatherInfo() {
        // In AMap test mode the fix goes straight to the AMap reverse geocoder, which then shows a
        // toast instead of fetching weather.
        if (isGDTest) {
            Logger.t(TAG).e("开始高德逆地理编码: gaodeLatitude = " + gaodeLatitude + " , gaodeLongitude = " + gaodeLongitude);
            getXLocalGaode(gaodeLatitude, gaodeLongitude);
        } else {


            HBLogger.weatherLocationLog("【获取天气详情】 ------------->");
            if (isNotNeedAddress) {
                //无代表地址，开始获取天气
                getWeatherInfo(gaodeLatitude, gaodeLongitude, getDefaultCityAddress());
            } else {
                // Same flow as the Google path: platform Geocoder on a pool thread, then in onDo
                // either the weather request or the AMap fallback.
                HBThreadPools
                        .getInstance()
                        .executeWitSmartCall(new ThreadPoolsUtil.SmartCall<CityAddress>() {
                            @Override
                            public CityAddress doBackground() {
                                return getXLocalInfo(gaodeLatitude, gaodeLongitude);
                            }

                            @Override
                            public void onDo(CityAddress cityAddress) {
                                if (cityAddress == null) {
                                    //本地解析失败
                                    Logger.t(TAG).i("cityAddress:Gaode解析");
                                    HBLogger.weatherLocationLog("【获取天气详情】 -------------> 本地解析地址错误,开始高德SDK解析地址");
                                    getXLocalGaode(gaodeLatitude, gaodeLongitude);
                                } else {
                                    //本地解析成功，开始获取天气
                                    Logger.t(TAG).i("cityAddress:Local解析");
                                    String locality = cityAddress.getLocality();
                                    HBLogger.weatherLocationLog("【获取天气详情】 ------------->本地解析成功,Latitude=" + gaodeLatitude + "," +
                                            "Longitude=" + gaodeLongitude + "," +
                                            "locality=" + locality);
                                    getWeatherInfo(gaodeLatitude, gaodeLongitude, cityAddress);
                                }
                            }
                        });

            }
        }
    }

    /**
     * Parses with the device's default locale and the same pattern that the VC path writes with.
     * The offset letter makes the Calendar hold the instant in the device zone. On a
     * ParseException it prints the trace and returns null.
     */
    public static Calendar parseCalendarSDK(String dateString) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ");
        Calendar calendar = null;
        try {
            Date date = df.parse(dateString);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * 日期转换
     */
    private TimeBeanJson changeTimeZoneSDK(String time) {
        // Requires a string that parseCalendarSDK can read; a null Calendar would throw on the
        // first get. For example, a stamp of 08:00 at offset +0800 yields hour 0 on a device set
        // to UTC.
        Calendar calendar = parseCalendarSDK(time);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        return new TimeBeanJson(year, month, date, hour, minute, seconds);
    }

    /**
     * 获取天气（和风天气SDK或VC天气）
     *
     * @param latitude
     * @param longitude
     * @param cityAddress
     */
    private void getWeatherInfo(double latitude, double longitude, CityAddress cityAddress) {

        //请求数据，有如下几种情况：
        // 1、设备没有数据，需要请求
        // 2、数据过期，需要请求
        HBLogger.weatherLocationLog("=========>定位获取以及解析成功，开始获取天气<========= WeatherType = " + mWeatherType);
        HBLogger.weatherLocationLog("=========> " + cityAddress + "<=========");

        // With IS_NEED_CHECK_VALID true this branch is skipped; when the check is off, the cache
        // is not read and the source is chosen at once.
        if (!isNeedCheckValid()) {
            // Type 6 or a simplified-Chinese locale goes to the QWeather SDK, which is initialised
            // first; any other case asks the VC service, whose failures fall back to the SDK.
            if (mWeatherType == 6 || LocaleUtils.isSimplifiedChinese(mContext)) {
                ZalteViaApplication.initWeatherSDK();
                requestWeatherSDK(cityAddress, latitude, longitude);
            } else {
                requestVCWeatherData(cityAddress, latitude, longitude);
            }
            return;
        }


        // 1、设备没有数据，需要请求
        String weatherJson = SpUtil.getString(mContext, "weather_json" + ZalteViaApplication.getLastConnectAddress(), "");
        Gson gson = new Gson();
        HBLogger.weatherLocationLog("=========>获取【本地保存的JSON天气数据】: " + weatherJson);
        // The cache key ends with the last connected device's address, so each device has its own
        // cached bean; Gson returns null for the empty default string, which leads into the
        // no-data branch.
        WeatherBeanKt weatherBeanKt = gson.fromJson(weatherJson, WeatherBeanKt.class);
        if (weatherBeanKt == null) {
            //本地没有数据，可直接获取，不需要验证数据有效性
            Logger.t(TAG).i("天气:数据库没存数据:" + mWeatherType);
            HBLogger.weatherLocationLog("=========>本地没有保存过天气数据--->开始获取天气<=========");
            if (mWeatherType == 6 || LocaleUtils.isSimplifiedChinese(mContext)) {
                //开始请求
                ZalteViaApplication.initWeatherSDK();
                requestWeatherSDK(cityAddress, latitude, longitude);
            } else {
                requestVCWeatherData(cityAddress, latitude, longitude);
            }
            return;
        }

        // 2、数据过期，需要请求
        boolean isWeatherDataValid = isWeatherDataValid(weatherBeanKt);
        HBLogger.weatherLocationLog("=========>【本地保存的天气数据】是否有效: " + isWeatherDataValid);

        // A valid bean is never fetched again here; only the CRC decides whether it is resent.
        if (isWeatherDataValid) {
            // 数据有效，校验crc
            int lastCRC = SpUtil.getInt(mContext, "weather_crc", 0);
            HBLogger.weatherLocationLog("==================》 手表端天气CRC:" + lastCRC);
            HBLogger.weatherLocationLog("==================》 本地保存的CRC:" + weatherBeanKt.getCrc());
            // The device's stored CRC differs from the cached bean's, so the cached bean is sent
            // again without a network request.
            if (lastCRC != weatherBeanKt.getCrc()) {
                Logger.t(TAG).i("天气:数据有效，crc不一致，需要重新发送");
                //数据有效但crc值不一致，直接发送本地数据
                HBLogger.weatherLocationLog("=========>天气数据有效且crc不一致，直接发送天气数据到手表");
                weatherHandlerPackage.sendWeather(weatherBeanKt, mContext);
            } else {
                Logger.t(TAG).i("天气:数据有效，crc一致,无需操作");
                HBLogger.weatherLocationLog("=========>天气数据有效但crc一致,无需发送天气数据到手表---->END。");
                // Nothing to do: the same broadcast action startAndroidLocation uses when it skips
                // a run.
                LocalBroadcastSender.sendLocalBroadcast("UNNECESSARY_2_UPDATE_WEATHER", "数据有效，crc一致,无需操作");
            }

        } else {
            Logger.t(TAG).i("天气:数据无效");
            HBLogger.weatherLocationLog("=========>本地天气数据超时（大于" + getTimeoutRange() + "分钟）需重新获取--->开始获取天气<=========");
            // Expired data picks a source with the same rule as the no-data case.
            if (mWeatherType == 6 || LocaleUtils.isSimplifiedChinese(mContext)) {
                //开始请求
                ZalteViaApplication.initWeatherSDK();
                requestWeatherSDK(cityAddress, latitude, longitude);
            } else {
                requestVCWeatherData(cityAddress, latitude, longitude);
            }
        }
    }

    /**
     * 天气数据有效期（分钟）
     */
    private int getTimeoutRange() {
        // Reloads the type and refreshes isNotNeedAddress as a side effect. It returns 30 when
        // isWeatherCheck is set, else 180 for type 7, else 360; for type 7 without a check that is
        // 180.
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", 0);
        isNotNeedAddress = mWeatherType == 7;
        return isWeatherCheck ? 30 : isNotNeedAddress ? 180 : 360;
    }


    /**
     * Maps the default locale language to a QWeather Lang: "zh" becomes ZH_HANT or ZH_HANS through
     * isTraditionalChinese, and other codes are upper-cased and matched by name.
     */
    private Lang getLanuage() {
        Lang lang;
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            //中文
            if (isTraditionalChinese()) {
                //繁体中文.zh-hant
                lang = Lang.ZH_HANT;
            } else {
                //简体中文
                lang = Lang.ZH_HANS;
            }
        } else {
            //其它语言按语言代码匹配，匹配失败用英文
            try {
                // A code with no matching constant makes valueOf throw, and the catch falls back
                // to EN; for example "xx" gives EN.
                lang = Lang.valueOf(language.toUpperCase(Locale.ROOT));
                if (lang == null) {
                    lang = Lang.EN;
                }
            } catch (Exception e) {
                lang = Lang.EN;
            }
        }
        return lang;
    }

    /**
     * 判断是否是中文
     *
     * @param str
     * @return
     */
    public boolean isChinese(String str) {
        // True when at least one character lies in the CJK range, since find looks for any match:
        // "abc中" is true, "abc" is false, and null or empty is false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String regex = "[\\u4e00-\\u9fa5]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find())
            return true;
        else
            return false;
    }

    /**
     * 是否是繁体中文
     */
    private boolean isTraditionalChinese() {
        // Decides traditional script for a "zh" locale: country TW or HK wins at once; otherwise a
        // display name containing 繁體 or script Hant gives true.
        boolean zh_hant_code = false;
        String language = Locale.getDefault().getLanguage();

        String country = Locale.getDefault().getCountry();
        if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("tw") || country.equalsIgnoreCase("hk")) {
                zh_hant_code = true;
            } else {
                String dispLanugeg = Locale.getDefault().getDisplayLanguage();
                if (dispLanugeg.contains("繁體")) {
                    zh_hant_code = true;
                }
                // Checked after the display name, so script Hans resets the result to false even
                // when the display-name test set it to true.
                String script = Locale.getDefault().getScript();
                if (script.equals("Hant")) {
                    zh_hant_code = true;
                } else if (script.equals("Hans")) {
                    zh_hant_code = false;
                }

            }
        }

        return zh_hant_code;
    }

    /**
     * 存储本地
     *
     * @param weatherBeanKt
     */
    private void saveWeather(WeatherBeanKt weatherBeanKt) {
        // Stored under the same per-device key that getWeatherInfo and isLocalWeatherDataValid
        // read; a null bean is ignored.
        if (weatherBeanKt == null) return;
        String json = new Gson().toJson(weatherBeanKt);
        SpUtil.saveString(mContext, "weather_json" + ZalteViaApplication.getLastConnectAddress(), json);
    }

    /**
     * The two placeholders differ: empty strings for type 7 and "unknown" otherwise. Since
     * cityAddress.toString() goes into the CRC string, the choice changes the CRC.
     */
    private CityAddress getDefaultCityAddress() {
        if (isNotNeedAddress) {
            return new CityAddress("", "", "", "", "");
        } else {
            return new CityAddress("unknown", "unknown", "unknown", "unknown", "unknown");
        }
    }

    /**
     * 从Google地址解析结果中取出 国家、省、城市、区
     */
    private String[] getCityArrayGoogle(TGoogleAddressResult googleAddressResult) {
        // Walks all results and keeps the first non-empty long name per type. It returns country,
        // admin area, locality and sublocality in that order, with empty strings for parts not
        // found.
        List<TGoogleAddressResult.ResultsBean> results = googleAddressResult.getResults();
        String country = "";
        String adminArea = "";
        String locality = "";
        String subLocality = "";
        if (results != null && !results.isEmpty()) {
            for (int i = 0; i < results.size(); i++) {
                List<TGoogleAddressResult.ResultsBean.AddressComponentsBean> addressComponents = results.get(i).getAddress_components();
                for (int j = 0; j < addressComponents.size(); j++) {
                    List<String> types = addressComponents.get(j).getTypes();
                    String longName = addressComponents.get(j).getLong_name();
                    // The else-if order means a component tagged with several types fills only the
                    // first empty slot in this order, starting with sublocality.
                    if (types.contains("sublocality") && TextUtils.isEmpty(subLocality)) {
                        subLocality = longName;
                    } else if (types.contains("locality") && TextUtils.isEmpty(locality)) {
                        locality = longName;
                    } else if (types.contains("country") && TextUtils.isEmpty(country)) {
                        country = longName;
                    } else if (types.contains("administrative_area_level_1") && TextUtils.isEmpty(adminArea)) {
                        adminArea = longName;
                    }
                }
                // Stops scanning further results once all four parts are filled.
                if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(country) && !TextUtils.isEmpty(locality) && !TextUtils.isEmpty(adminArea)) {
                    break;
                }
            }
        }
        return new String[]{country, adminArea, locality, subLocality};
    }

    /**
     * 本地解析地址
     *
     * @param lat
     * @param lng
     */
    private CityAddress getXLocalInfo(double lat, double lng) {
        // Blocking reverse geocode with English names, run on a pool thread by its callers. It
        // returns null on IOException, on a null list or on no match; otherwise it builds the
        // address from the first match.
        String msg = "lat/lng:" + lat + "/" + lng;
        HBLogger.weatherLocationLog("【本地解析】 -getXLocalInfo- " + msg);
        CityAddress cityAddress = null;

        // 创建Geocoder对象
        Geocoder geocoder = new Geocoder(ZalteViaApplication.instance, Locale.ENGLISH);
        // 根据经纬度解析出地理位置
        List<Address> sourceList;
        try {
            // Asks for at most one result, so only the closest match is used.
            sourceList = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.t(TAG).i("天气:获取本地解析失败");
            HBLogger.weatherLocationLog("【本地解析】 ------------->获取本地解析失败:" + msg);
            return null;
        }
        if (sourceList == null) return null;
        Logger.t(TAG).i("天气:获取本地解析成功：" + sourceList);
        HBLogger.weatherLocationLog("【本地解析】 ------------->获取本地解析:List<Address>:" + sourceList.size());
        if (sourceList.size() > 0) {
            Address address = sourceList.get(0);
            String countryCode = address.getCountryCode();
            String countryName = address.getCountryName();
            String adminArea = address.getAdminArea();
            String locality = address.getLocality();
            String subLocality = address.getSubLocality();
            // Constructor order is country code, country name, admin area, locality, sublocality;
            // getWeathersFromDailyBean relies on getCountryCode and getAdminArea for its Taiwan
            // rule.
            cityAddress = new CityAddress(countryCode, countryName, adminArea, locality, subLocality);
            Logger.t(TAG).i("天气:获取本地解析成功=" + cityAddress.toString());

            HBLogger.weatherLocationLog("【本地解析】 ------------->获取本地解析成功, " + msg + "cityAddress" + cityAddress);
        }
        return cityAddress;
    }


    /**
     * 高德解析地址(异步)
     *
     * @param lat
     * @param lng
     */
    private void getXLocalGaode(final double lat, final double lng) {
        // Asynchronous AMap reverse geocode. On success it builds a CityAddress and calls
        // getWeatherInfo; on a null result or failure it still fetches weather with the
        // placeholder address, except in test mode, which only shows toasts.
        HBLogger.weatherLocationLog("【高德解析】-lat = " + lat + " , lng = " + lng);
        // The privacy consent flags are set on every call, before GeocodeSearch is constructed
        // below.
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);
        final LatLonPoint point = new LatLonPoint(lat, lng);
        //逆地理编码，范围200米
        ServiceSettings.getInstance().setLanguage("en");
        // Searches within 200 metres of the point; setLanguage above asks for English names.
        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
        try {
            GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // A null result still leads to a weather fetch, with the placeholder address.
                    if (result == null) {
                        HBLogger.weatherLocationLog("【高德解析】-onRegeocodeSearched- 解析异常 result is NULL.----->开始调用和风解析地理位置");
                        Logger.t(TAG).e("【高德解析】-onRegeocodeSearched- 解析异常 result is NULL.----->开始调用和风解析地理位置");
                        getWeatherInfo(lat, lng, getDefaultCityAddress());
                    } else {
                        StringBuffer sb = new StringBuffer();
                        sb.append(rCode);
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        // Success needs both a non-empty formatted address and rCode 1000;
                        // anything else goes to the failure branch.
                        if (!TextUtils.isEmpty(regeocodeAddress.getFormatAddress()) && rCode == 1000) {
                            // 分别获取国家、省、城市、县区名称
                            String countryName = regeocodeAddress.getCountry();
                            String provinceName = regeocodeAddress.getProvince();
                            String cityName = regeocodeAddress.getCity();
                            String districtName = regeocodeAddress.getDistrict();
                            String getTownship = regeocodeAddress.getTownship();
                            String cityCode = regeocodeAddress.getCityCode();
                            regeocodeAddress.getAdCode();
                            sb.append(";countryName=").append(countryName);
                            sb.append(";provinceName=").append(provinceName);
                            sb.append(";cityName=").append(cityName);
                            sb.append(";districtName=").append(districtName);
                            sb.append(";getTownship=").append(getTownship);
                            Logger.t(TAG).i("天气:获取高德解析成功=" + sb.toString());
                            // The city code goes into the first slot, where getXLocalInfo puts the
                            // country code.
                            CityAddress cityAddress = new CityAddress(cityCode, countryName, provinceName, cityName, districtName);
                            HBLogger.weatherLocationLog("【高德解析】-onRegeocodeSearched- 成功， cityAddress = " + cityAddress.toString());

                            // Test mode stops here with a toast posted to the UI handler; no
                            // weather request follows.
                            if (isGDTest) {
                                ZalteViaApplication
                                        .instance
                                        .uiHandler
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext,
                                                        "逆地理编码成功：" + sb.toString(), Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        });
                            } else {
                                getWeatherInfo(lat, lng, cityAddress);
                            }
                        } else {

                            if (isGDTest) {
                                ZalteViaApplication
                                        .instance
                                        .uiHandler
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(mContext, "逆地理编码失败", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            } else {
                                sb.append("result null");
                                Logger.t(TAG).i("天气:获取高德解析失败=" + sb.toString());
                                HBLogger.weatherLocationLog("【高德解析】-onRegeocodeSearched- 失败.----->开始调用和风解析地理位置");
                                // Failure outside test mode still fetches weather, using
                                // getDefaultCityAddress.
                                getWeatherInfo(lat, lng, getDefaultCityAddress());
                            }
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
            // Returns at once; the outcome arrives in onRegeocodeSearched.
            geocoderSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            // If the search cannot be created, only the trace is printed and this run requests no
            // weather.
            e.printStackTrace();
        }
    }

    /**
     * 是否需要检测数据有效期
     *
     * @return
     */
    private boolean isNeedCheckValid() {
        // Returns the compile-time switch, so with IS_NEED_CHECK_VALID true every path reads the
        // cache before fetching.
        return IS_NEED_CHECK_VALID;
    }


    /**
     * AMap fix callback. It marks the 10-second check as answered and clears the pending UI tasks.
     * It then switches to Google when only Google is allowed, retries on zero coordinates, or
     * stops AMap and starts the weather step.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

        sendUpdatingAction();

        isLocationCalled = true;

        //移除所有handle，因为定位成功
        mUiHandler.removeCallbacksAndMessages(null);


        gaodeLatitude = location.getLatitude();
        gaodeLongitude = location.getLongitude();

        HBLogger.weatherLocationLog("【高德定位】 -onLocationChanged- [lat = " + gaodeLatitude + " , lng = " + gaodeLongitude + "]");
        Logger.t(TAG).e("【高德定位】 -onLocationChanged- [lat = " + gaodeLatitude + " , lng = " + gaodeLongitude + "]");


        Logger.t(TAG).e("【高德定位】 -onLocationChanged- AMapLocation = " + location.toString());
        Logger.t(TAG).e("【高德定位】 -onLocationChanged- AMapLocation.getLocationDetail = " + location.getLocationDetail());


        // With this application flag set, even a good AMap fix is dropped and the run moves to
        // Google location.
        if (ZalteViaApplication.isWeatherSDKOnlyUseGoogleLocation) {
            HBLogger.weatherLocationLog("【天气】 只使用谷歌地图进行定位 ---------->");
            Logger.t(TAG).e("【天气】 只使用谷歌地图进行定位 ---------->");
            errorLocationAccount = 0;
            stopLocation();
            startGoogleLocation();
            return;
        }

        // A zero coordinate counts as failure; AMap is restarted at once, which also starts a new
        // 10-second check.
        if ((gaodeLatitude == 0) || (gaodeLongitude == 0)) {
            errorLocationAccount++;
            HBLogger.weatherLocationLog("【高德定位】 " + "第" + errorLocationAccount + "次定位失败");
            Logger.t(TAG).e("【高德定位】 " + "第" + errorLocationAccount + "次定位失败");

            stopLocation();
            startLocation();
            // Only the first failure schedules the 15-second switch to Google.
            if (errorLocationAccount == 1) {
                mUiHandler.postDelayed(aMapLocationFailTask, LOCATION_TIMEOUT * 1000);
            }

            // The third consecutive zero fix cancels the pending switch, stops AMap and starts
            // Google right away; for example counts 1, 2, 3 end with Google and the counter back
            // at 0.
            if (errorLocationAccount == 3) {
                //重试三次后定位失败，因此停止定位
                mUiHandler.removeCallbacks(aMapLocationFailTask);
                mUiHandler.removeCallbacksAndMessages(null);
                stopLocation();
                HBLogger.weatherLocationLog("【高德定位】 第3次定位失败:定位异常GPS信号弱,定位失败。使用谷歌定位");
                Logger.t(TAG).e("【高德定位】 第3次定位失败:定位异常GPS信号弱,定位失败。使用谷歌定位");
                errorLocationAccount = 0;
                startGoogleLocation();
            }
        } else {
            // Success cancels the pending switch to Google and resets the counter before the
            // weather step.
            mUiHandler.removeCallbacks(aMapLocationFailTask);
            mUiHandler.removeCallbacksAndMessages(null);

            errorLocationAccount = 0;

            stopLocation();
            HBLogger.weatherLocationLog("【高德定位】 定位成功，开始获取天气信息：--->startGetWeatherInfo");
            Logger.t(TAG).e("【高德定位】 定位成功，开始获取天气信息：--->startGetWeatherInfo");

            startGetWeatherInfo();
            if (isGDTest) {
                ZalteViaApplication.instance.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "定位成功：" + gaodeLatitude + " , " + gaodeLongitude, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }


    }


    /**
     * 开始高德定位
     */
    public void startLocation() {
        // Reloads the preferences and builds a new high-accuracy, single-shot client with this
        // instance as listener, then starts the 10-second check. Any exception while creating or
        // starting it broadcasts ACTION_UPDATE_FAILED.
        isRecoderWeather = SpUtil.getBoolean(mContext, "recording_weather", true);
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", 0);
        mLocationOption = new AMapLocationClientOption();
        Logger.t(TAG).e("-startLocation-: setLocationMode");
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        Logger.t(TAG).e("-startLocation-: setOnceLocation");
        // Single-shot mode means each start gives one callback; retries in onLocationChanged call
        // stopLocation and startLocation again.
        mLocationOption.setOnceLocation(true);//只定位一次
        try {
            Logger.t(TAG).e("-startLocation-: updatePrivacyShow");
            AMapLocationClient.updatePrivacyShow(mContext, true, true);
            Logger.t(TAG).e("-startLocation-: updatePrivacyAgree");
            AMapLocationClient.updatePrivacyAgree(mContext, true);


            // A new client on each call replaces the field; only this latest client can be stopped
            // by stopLocation.
            mlocationClient = new AMapLocationClient(mContext);
            Logger.t(TAG).e("-startLocation-: setLocationListener");
            mlocationClient.setLocationListener(this);

            Logger.t(TAG).e("-startLocation-: setLocationOption");
            mlocationClient.setLocationOption(mLocationOption);

            HBLogger.weatherLocationLog("【高德定位】-------> 开始定位");
            Logger.t(TAG).e("开始高德地图定位: >>>>>> AMapLocationClient.startLocation");
            mlocationClient.startLocation();

            startCheckLocationTask();
        } catch (Exception e) {
            Logger.t(TAG).e("-startLocation-: Exception = " + e.getMessage());
            Logger.t(TAG).e("开始高德地图定位: >>>>>> 失败.error = " + e.getMessage());
            // A setup error ends the run with the failure broadcast; no other provider is tried
            // here.
            sendUpdateFailedAction();
            e.printStackTrace();
        }
    }

    /**
     * Stops the most recent AMap client; it does nothing before the first startLocation.
     */
    public void stopLocation() {
        if (mlocationClient != null) {
            HBLogger.weatherLocationLog("【高德定位】-------> 停止定位");
            Logger.t(TAG).e("【高德定位】-------> 停止定位");
            mlocationClient.stopLocation();
        }
    }

    /**
     * The static senders use the application instance, so they can be called without an instance
     * of this class.
     */
    public static void sendStartUpdateAction() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent(ACTION_START_UPDATE));
    }

    public static void sendUpdateFailedAction() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent(ACTION_UPDATE_FAILED));
    }

    public static void sendUpdateSuccessAction() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent(ACTION_UPDATE_SUCCESS));
    }

    public static void sendUpdateUnnecessaryAction() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent(ACTION_UPDATE_UNNECESSARY));
    }

    public static void sendUpdatingAction() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent(ACTION_UPDATING));
    }


    /**
     * Runs the language lookup only; the result is discarded.
     */
    public void test() {
        getLanuage();
    }

    /**
     * Same VC request and time parsing as requestVCWeatherData for fixed coordinates, but it only
     * logs: nothing is aggregated, saved or sent, and no fallback request is made.
     */
    public void testVC() {
        // 测试VC请求
        String AUTHORIZATION = "YOUR_VC_API_KEY";
        String location = "24.778211" + "," + "118.637389";
        String appVersionName = BaseUtil.getAppVersion(mContext);// 获取版本号
        HttpUtil
                .getInstance(appVersionName)
                .getVcWeatherInfo(location, AUTHORIZATION, new Subscriber<Response<WeatherInfoRsp>>() {
                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).i("-onCompleted-");
                        HBLogger.weatherLocationLog("【请求VC天气】---> onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).i("-onError- : " + e.getMessage());
                        HBLogger.weatherLocationLog("【请求VC天气异常】---> errorMsg:" + e.getMessage() + " errorCount = " + errorCount);
                        if (errorCount == 0) {
                            HBLogger.weatherLocationLog("【请求VC天气异常】---> 开始切换成【和风天气】获取天气");
                        }
                    }

                    @Override
                    public void onNext(final Response<WeatherInfoRsp> weatherResponse) {
                        if (weatherResponse.isSuccessful()) {
                            Logger.t(TAG).i("-onNext- :: " + weatherResponse.toString());
                            WeatherInfoRsp weatherInfoRsp = weatherResponse.body();
                            if (weatherInfoRsp != null) {
                                List<WeatherEvery3Hour> hour72WeatherList = VcWeatherUtils.INSTANCE.getHourWeatherList(weatherInfoRsp);

                                SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                String strToday = TimeUtils.getNowString(simpleDateFormatDate);


                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                SimpleDateFormat simpleDateFormatISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.US);

                                try {
                                    Date date = simpleDateFormat.parse(strToday + " " + weatherInfoRsp.getCurrentConditions().getDatetime());
                                    String updateTimeStr = simpleDateFormatISO.format(date);
                                    Logger.t(TAG).e("-onNext- :: 获取VC的天气时间: updateTime = " + updateTimeStr);
                                    Logger.t(TAG).e("-onNext- :: 获取VC的天气时间: getCurrentConditions.getDatetime = " + weatherInfoRsp.getCurrentConditions().getDatetime());
                                    for (WeatherEvery3Hour weatherEvery3Hour : hour72WeatherList) {
                                        Log.e("72小时天气数据", "转换后的3小时:$weatherEvery3Hour");
                                        HBLogger.weatherLocationLog("72小时天气数据>>>>" + weatherEvery3Hour.toString());
                                    }
                                } catch (ParseException e) {
                                    errorCount++;
                                    HBLogger.weatherLocationLog("【请求VC天气解析异常】---> msg:" + e.getMessage());
                                    HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气");
                                }

                            } else {
                                errorCount++;
                                HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气：weatherInfoRsp = null");
                            }

                        } else {
                            errorCount++;
                            Logger.t(TAG).i("-onNext- :: 失败");
                            HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气：Response not successfully");
                        }
                    }
                });
    }


    /**
     * Asks the VC service for the position, builds the update-time string from today's date and
     * the current conditions' time, and passes the hourly list to aggregateWeatherData2Send. A bad
     * response, null body or parse error falls back to requestWeatherSDK.
     */
    public void requestVCWeatherData(final CityAddress cityAddress, final double latitude, final double longitude) {
        // Cleared per request so the onError guard below can tell whether onNext already started a
        // fallback.
        errorCount = 0;
        // region VC天气请求
        HBLogger.weatherLocationLog("【请求VC天气】-requestVCWeatherData- lat = " + latitude + " lng = " + longitude + " WeatherType = " + mWeatherType);
        Logger.t(TAG).i("【请求VC天气】-requestVCWeatherData- lat = " + latitude + " lng = " + longitude + " WeatherType = " + mWeatherType);

        String AUTHORIZATION = "YOUR_VC_API_KEY";
        // VC takes "latitude,longitude", while the QWeather calls below build
        // "longitude,latitude".
        String location = latitude + "," + longitude;
        String appVersionName = BaseUtil.getAppVersion(mContext);// 获取版本号
        HttpUtil
                .getInstance(appVersionName)
                .getVcWeatherInfo(location, AUTHORIZATION, new Subscriber<Response<WeatherInfoRsp>>() {
                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).i("-onCompleted-");
                        HBLogger.weatherLocationLog("【请求VC天气】---> onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).i("-onError- : " + e.getMessage());
                        HBLogger.weatherLocationLog("【请求VC天气异常】---> errorMsg:" + e.getMessage() + " errorCount = " + errorCount);
                        // Falls back only if onNext has not already counted a failure and called
                        // requestWeatherSDK, so one request does not fetch twice.
                        if (errorCount == 0) {
                            HBLogger.weatherLocationLog("【请求VC天气异常】---> 开始切换成【和风天气】获取天气");
                            requestWeatherSDK(cityAddress, latitude, longitude);
                        }
                    }

                    @Override
                    public void onNext(final Response<WeatherInfoRsp> weatherResponse) {
                        if (weatherResponse.isSuccessful()) {
                            Logger.t(TAG).i("-onNext- :: " + weatherResponse.toString());
                            WeatherInfoRsp weatherInfoRsp = weatherResponse.body();
                            if (weatherInfoRsp != null) {
                                List<WeatherEvery3Hour> hour72WeatherList = VcWeatherUtils.INSTANCE.getHourWeatherList(weatherInfoRsp);

                                SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                // The current conditions give only a clock time, so today's device
                                // date is put in front before parsing.
                                String strToday = TimeUtils.getNowString(simpleDateFormatDate);


                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                SimpleDateFormat simpleDateFormatISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.US);

                                try {
                                    // Today's date plus a time such as 14:00:00 is parsed in the
                                    // device zone and formatted with an offset, the same pattern
                                    // parseCalendarSDK reads later in changeTimeZoneSDK.
                                    Date date = simpleDateFormat.parse(strToday + " " + weatherInfoRsp.getCurrentConditions().getDatetime());
                                    String updateTimeStr = simpleDateFormatISO.format(date);
                                    Logger.t(TAG).e("-onNext- :: 获取VC的天气时间: updateTime = " + updateTimeStr);
                                    Logger.t(TAG).e("-onNext- :: 获取VC的天气时间: getCurrentConditions.getDatetime = " + weatherInfoRsp.getCurrentConditions().getDatetime());
                                    for (WeatherEvery3Hour weatherEvery3Hour : hour72WeatherList) {
                                        Log.e("72小时天气数据", "转换后的3小时:$weatherEvery3Hour");
                                        HBLogger.weatherLocationLog("72小时天气数据>>>>" + weatherEvery3Hour.toString());
                                    }

                                    //72小时数据处理
                                    aggregateWeatherData2Send(updateTimeStr, latitude, longitude, hour72WeatherList, cityAddress, mWeatherType
                                            , "VC");
                                } catch (ParseException e) {
                                    // An unreadable time counts as a failure and switches to
                                    // QWeather with the same address and coordinates.
                                    errorCount++;
                                    HBLogger.weatherLocationLog("【请求VC天气解析异常】---> msg:" + e.getMessage());
                                    HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气");
                                    requestWeatherSDK(cityAddress, latitude, longitude);
                                }


                            } else {
                                errorCount++;
                                HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气：weatherInfoRsp = null");
                                requestWeatherSDK(cityAddress, latitude, longitude);
                            }

                        } else {
                            errorCount++;
                            Logger.t(TAG).i("-onNext- :: 失败");
                            HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气：Response not successfully");
                            requestWeatherSDK(cityAddress, latitude, longitude);
                        }
                    }
                });
        // endregion VC天气请求
    }


    /**
     * 请求和风天气
     *
     * @param cityAddress
     * @param latitude
     * @param longitude
     */
    private void requestWeatherSDK(CityAddress cityAddress, double latitude, double longitude) {
        // Chooses the QWeather path: type 6 runs now, then 24 hours, then 3 days; any other type
        // fetches 72 hours and builds the days itself. Both pass WEATHTYPE_DAY_AND_HOUR as
        // weatherType, not the field.
        HBLogger.weatherLocationLog("【请求和风天气SDK】-requestWeatherSDK- lat = " + latitude + " , lng = " + longitude + " , cityAddress = " + cityAddress + " , WeatherType = " + mWeatherType);
        if (mWeatherType == 6) {
            ZalteViaApplication.initWeatherSDK();
            HBLogger.weatherLocationLog("【请求和风天气SDK】-requestWeatherSDK- 天气:请求数据：逐天预报");
            getWeatherDayAndHour(latitude, longitude, cityAddress, WEATHTYPE_DAY_AND_HOUR);
        } else {
            //逐天预报+逐小时天气预报 72 小时
            ZalteViaApplication.initWeatherSDK();
            Logger.t(TAG).i("天气:请求数据：逐天预报+逐小时天气预报");
            HBLogger.weatherLocationLog("【请求和风天气SDK】-requestWeatherSDK- 天气:请求数据：逐天预报+逐小时天气预报");
            get72HourWeather(latitude, longitude, cityAddress, WEATHTYPE_DAY_AND_HOUR);
        }
    }

    /**
     * 逐小时预报 72小时
     */
    private void get72HourWeather(final double latitude, final double longitude, final CityAddress cityAddress, final int mWeatherType) {
        // Requests 72 hourly entries in metric units and the locale's language. On success it
        // converts them and hands them to aggregateWeatherData2Send with source "HeFen"; on
        // failure it uses the WeatherUtil server.
        ZalteViaApplication.initWeatherSDK();
        // QWeather takes the location as "longitude,latitude", the reverse of the VC string.
        String locationStr = longitude + "," + latitude;

        Lang lang = getLanuage();
        Log.e("72小时天气数据", "开始获取72小时天气 坐标:" + locationStr);
        WeatherParameter weatherParameter = new WeatherParameter(locationStr);
        weatherParameter.lang(lang);
        weatherParameter.unit(Unit.METRIC);
        QWeather.instance.weather72h(weatherParameter, new Callback<WeatherHourlyResponse>() {
            @Override
            public void onException(Throwable e) {
                // An exception and an error response are handled alike: a failure broadcast, a
                // fallback request through WeatherUtil, and a WEATHER_LOCATION_FAILED broadcast.
                sendUpdateFailedAction();
                useSelfServer(latitude, longitude, cityAddress);
                LocalBroadcastSender.sendLocalBroadcast("WEATHER_LOCATION_FAILED", "和风天气获取失败");
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                sendUpdateFailedAction();
                useSelfServer(latitude, longitude, cityAddress);
                LocalBroadcastSender.sendLocalBroadcast("WEATHER_LOCATION_FAILED", "和风天气获取失败");

            }

            @Override
            public void onSuccess(WeatherHourlyResponse weatherHourlyResponse) {
                if (weatherHourlyResponse == null) {
                    HBLogger.weatherLocationLog("【和风天气】-onSuccess- weather72h 为空, 开始使用自己的服务器获取天气");
                    useSelfServer(latitude, longitude, cityAddress);
                } else {
                    List<WeatherHourly> hourlyList = weatherHourlyResponse.getHourly();
                    for (WeatherHourly weatherHourly : hourlyList) {
                        String s = getHourlyInfo(weatherHourly);
                        Log.e("72小时天气数据", "3小时:" + s);
                    }
                    // Each hourly entry becomes one WeatherEvery3Hour, keeping count and order, so
                    // the 24-entry slice in aggregateWeatherData2Send is the first 24 hours.
                    List<WeatherEvery3Hour> hour3WeatherList = getHour3WeatherList(hourlyList);
                    String updateTime = weatherHourlyResponse.getUpdateTime();


                    for (WeatherEvery3Hour weatherEvery3Hour : hour3WeatherList) {
                        Log.e("72小时天气数据", "转换后的3小时:$weatherEvery3Hour");
                        HBLogger.bleWriteLog("72小时天气数据>>>>>$weatherEvery3Hour");
                    }

                    //72小时数据处理
                    aggregateWeatherData2Send(updateTime, latitude, longitude, hour3WeatherList, cityAddress, mWeatherType
                            , "HeFen");
                }
            }
        });
    }

    /**
     * Returns the most frequent value. It counts each element's occurrences in O(n²), then keeps
     * the first index with a strictly larger count. Example: {3, 5, 5, 3} gives counts {2, 2, 2,
     * 2}, so index 0 wins and 3 is returned. Callers pass non-empty arrays; num[0] needs at least
     * one element.
     */
    public static int getMaxCount(int[] a) {
        //a数组长度
        int n = a.length;
        //出现的频数
        int count = 0;
        //定义数组保存每个元素出现的次数
        int[] num = new int[a.length];
        //记录count值
        int z = 0;
        //最终出现频数最高的元素
        int index = 0;
        //记录每个元素出现次数
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < a.length; j++) {
                if (a[j] == a[i]) {
                    count++;
                }
            }
            num[i] = count;
            count = 0;
        }
        z = num[0];
        //找到数组元素出现次数最多的次数保存在z中
        for (int i = 1; i < n; i++) {
            if (num[i] > z) {
                z = num[i];
                index = i;//索引值
            }
        }


        return a[index];//返回值
    }

    /**
     * @param weatherEvery3HourList
     * @return 白天、夜间的天气状态
     */
    private int[] getRealWeatherStateForDay(List<WeatherEvery3Hour> weatherEvery3HourList) {
        // Returns {day, night} states for one day's entries, starting from defaults 1 and 155. For
        // example, day states 5, 5, 13 give 5 as the day value.
        int[] IntArray = {1, 155};
        if (weatherEvery3HourList.isEmpty()) return IntArray;
        List<WeatherEvery3Hour> weatherDay = new ArrayList<>();//白天
        List<WeatherEvery3Hour> weatherNight = new ArrayList<>();//夜间
        for (WeatherEvery3Hour weatherEvery3Hour : weatherEvery3HourList) {
            TimeBeanJson timeBean = weatherEvery3Hour.getTimeBean();
            int hour = timeBean.getHour();
            int weatherState = weatherEvery3Hour.getWeatherState();
            // Only states in 0 to 155 count; hours 6 to 18 inclusive go to day and all others to
            // night, so an 18:00 entry is daytime.
            if (isInRang(weatherState, 0, 155)) {
                if (isInRang(hour, 6, 18)) {
                    weatherDay.add(weatherEvery3Hour);
                } else {
                    weatherNight.add(weatherEvery3Hour);
                }
            }
        }

        if (!weatherDay.isEmpty()) {
            Log.v("72小时天气数据", "===============>>白天<<===============");
            for (WeatherEvery3Hour weatherEvery3Hour : weatherDay) {
                Log.v("72小时天气数据", "白天=========>> " + getWeatherHourlyInfo(weatherEvery3Hour));
            }
        }

        if (!weatherNight.isEmpty()) {
            Log.v("72小时天气数据", "===============>>夜间<<===============");
            for (WeatherEvery3Hour weatherEvery3Hour : weatherNight) {
                Log.v("72小时天气数据", "夜间=========>> " + getWeatherHourlyInfo(weatherEvery3Hour));
            }
        }

        // No usable daytime entry: the first entry's state, clamped to 0 to 155, stands for the
        // day.
        if (weatherDay.isEmpty()) {
            //当天所有天气都是异常天气(未知)
            int weatherState = weatherEvery3HourList.get(0).getWeatherState();
            IntArray[0] = getRealWeatherState(weatherState);
        } else {
            int[] waeth = new int[weatherDay.size()];
            for (int i = 0; i < weatherDay.size(); i++) {
                WeatherEvery3Hour weatherEvery3Hour = weatherDay.get(i);
                waeth[i] = weatherEvery3Hour.getWeatherState();
            }
            int realWeatherState = getMaxCount(waeth);
            // A winning state of 0 is outside 1 to 155 and becomes 1 for the day; the night branch
            // below uses 155 instead.
            if (!isInRang(realWeatherState, 1, 155)) {
                realWeatherState = 1;
            }
            IntArray[0] = realWeatherState;
        }
        if (weatherNight.isEmpty()) {
            //当晚所有天气都是异常天气(未知)
            int weatherState = weatherEvery3HourList.get(weatherEvery3HourList.size() - 1).getWeatherState();
            IntArray[1] = getRealWeatherState(weatherState);
        } else {
            int[] waeth = new int[weatherNight.size()];
            for (int i = 0; i < weatherNight.size(); i++) {
                WeatherEvery3Hour weatherEvery3Hour = weatherNight.get(i);
                waeth[i] = weatherEvery3Hour.getWeatherState();
            }
            int realWeatherState = getMaxCount(waeth);
            // Same rule for night, with 155 as the replacement for a winning state of 0.
            if (!isInRang(realWeatherState, 1, 155)) {
                realWeatherState = 155;
            }
            IntArray[1] = realWeatherState;

        }
        return IntArray;
    }

    /**
     * Log line for one entry, with its time, state, state text, temperature, wind, warning level
     * and visibility.
     */
    private String getWeatherHourlyInfo(WeatherEvery3Hour weatherEvery3Hour) {
        return "时间:" + weatherEvery3Hour.getTimeBean().getDateAndClockAndSecondForDb()
                + ", 天气:" + weatherEvery3Hour.getWeatherState()
                + " - " + getWeatherStateDes(weatherEvery3Hour.getWeatherState())
                + ", 温度:" + weatherEvery3Hour.getTemperatureC()
                + ", 风速:" + weatherEvery3Hour.getWindLevel()
                + ", 预警等级:" + weatherEvery3Hour.getYellowLevel()
                + ", 能见度:" + weatherEvery3Hour.getCanSeeWay()
                ;
    }

    /**
     * Log line for one aggregated day, pairing each state code with the text from
     * getWeatherStateDes.
     */
    private String getDailyInfo(WeatherEveryDay weatherEveryDay) {
        int weatherStateWhiteDay = weatherEveryDay.getWeatherStateWhiteDay();
        int weatherStateNightDay = weatherEveryDay.getWeatherStateNightDay();
        String weatherStateWhiteDayDes = getWeatherStateDes(weatherStateWhiteDay);
        String weatherStateNightDayDes = getWeatherStateDes(weatherStateNightDay);

        return "时间:" + weatherEveryDay.getTimeBean().getDateAndClockAndSecondForDb()
                + ", 最高温:" + weatherEveryDay.getTemperatureMaxC()
                + ", 最低温:" + weatherEveryDay.getTemperatureMinC()
                + ", 白天天气:" + weatherStateWhiteDay + " - " + weatherStateWhiteDayDes
                + ", 夜间天气:" + weatherStateNightDay + " - " + weatherStateNightDayDes;
    }


    /**
     * 将72小时数据处理 并发送到手表
     *
     * @param updateTimeStr
     * @param latitude
     * @param longitude
     * @param hour72WeatherList
     * @param source
     */
    private void aggregateWeatherData2Send(String updateTimeStr, double latitude, double longitude, List<WeatherEvery3Hour> hour72WeatherList, CityAddress cityAddress, int weatherType
            , String source) {
        // Turns an hourly forecast into the device payload: the first 24 entries become the hourly
        // list, and entries are grouped by date into today, tomorrow and the day after, each
        // collapsed into one WeatherEveryDay. The fourth day is grouped and logged but not
        // aggregated.
        for (WeatherEvery3Hour weatherEvery3Hour : hour72WeatherList) {
            String msg = "转换后的3小时:" + weatherEvery3Hour.toString();
            Log.e("72小时天气数据", msg);
        }

        List<WeatherEvery3Hour> next24Hour = new ArrayList();
        // Requires at least 24 hourly entries; a shorter list makes get(i) throw
        // IndexOutOfBoundsException before anything is sent.
        for (int i = 0; i < 24; i++) {
            WeatherEvery3Hour weatherEvery3Hour = hour72WeatherList.get(i);
            next24Hour.add(weatherEvery3Hour);
            String msg = "最近24小时:" + weatherEvery3Hour.toString();
            Log.e("72小时天气数据", msg);
        }


        Log.e("72小时天气数据", "==================================================");

        //根据日期分割72小时天气

        String todayFlag = DateUtil.getOffsetDay(0);//今天
        String tomorrowFlag = DateUtil.getOffsetDay(1);//明天
        String thingsTomorrowFlag = DateUtil.getOffsetDay(2);//后天
        String belThingsTomorrowFlag = DateUtil.getOffsetDay(3);//大后天
        // Each day's list is created once, put into the map and kept in a local variable. Both
        // point to the same list, so later appends through the map also show up in the locals used
        // further down.
        Map<String, List<WeatherEvery3Hour>> dayFlagWeatherEvery3HourMap = new HashMap<>();
        List<WeatherEvery3Hour> todayWeatherEvery3Hour = null;
        List<WeatherEvery3Hour> tomorrowWeatherEvery3Hour = null;
        List<WeatherEvery3Hour> thingsTomorrowWeatherEvery3Hour = null;
        for (WeatherEvery3Hour weatherEvery3Hour : hour72WeatherList) {
            String weatherEvery3HourFlag = weatherEvery3Hour.getWeatherEvery3HourFlag();
            // Entries without a flag cannot be placed on a day and are left out of the grouping.
            if (TextUtils.isEmpty(weatherEvery3HourFlag)) continue;
            // Matches by substring, so a flag holding the date string from DateUtil.getOffsetDay
            // lands in that day's list.
            if (weatherEvery3HourFlag.contains(todayFlag)) {
                if (dayFlagWeatherEvery3HourMap.containsKey(todayFlag)) {
                    List<WeatherEvery3Hour> todayWeatherEvery3HourList = dayFlagWeatherEvery3HourMap.get(todayFlag);
                    todayWeatherEvery3HourList.add(weatherEvery3Hour);
                } else {
                    todayWeatherEvery3Hour = new ArrayList<>();
                    todayWeatherEvery3Hour.add(weatherEvery3Hour);
                    dayFlagWeatherEvery3HourMap.put(todayFlag, todayWeatherEvery3Hour);
                }
            }
            if (weatherEvery3HourFlag.contains(tomorrowFlag)) {
                if (dayFlagWeatherEvery3HourMap.containsKey(tomorrowFlag)) {
                    List<WeatherEvery3Hour> tomorrowWeatherEvery3HourList = dayFlagWeatherEvery3HourMap.get(tomorrowFlag);
                    tomorrowWeatherEvery3HourList.add(weatherEvery3Hour);
                } else {
                    tomorrowWeatherEvery3Hour = new ArrayList<>();
                    tomorrowWeatherEvery3Hour.add(weatherEvery3Hour);
                    dayFlagWeatherEvery3HourMap.put(tomorrowFlag, tomorrowWeatherEvery3Hour);
                }
            }
            if (weatherEvery3HourFlag.contains(thingsTomorrowFlag)) {
                if (dayFlagWeatherEvery3HourMap.containsKey(thingsTomorrowFlag)) {
                    List<WeatherEvery3Hour> thingsTomorrowWeatherEvery3HourList = dayFlagWeatherEvery3HourMap.get(thingsTomorrowFlag);
                    thingsTomorrowWeatherEvery3HourList.add(weatherEvery3Hour);
                } else {
                    thingsTomorrowWeatherEvery3Hour = new ArrayList<>();
                    thingsTomorrowWeatherEvery3Hour.add(weatherEvery3Hour);
                    dayFlagWeatherEvery3HourMap.put(thingsTomorrowFlag, thingsTomorrowWeatherEvery3Hour);
                }
            }
            if (weatherEvery3HourFlag.contains(belThingsTomorrowFlag)) {
                if (dayFlagWeatherEvery3HourMap.containsKey(belThingsTomorrowFlag)) {
                    List<WeatherEvery3Hour> belThingsTomorrowWeatherEvery3HourList = dayFlagWeatherEvery3HourMap.get(belThingsTomorrowFlag);
                    belThingsTomorrowWeatherEvery3HourList.add(weatherEvery3Hour);
                } else {
                    List<WeatherEvery3Hour> belThingsTomorrowWeatherEvery3Hour = new ArrayList<>();
                    belThingsTomorrowWeatherEvery3Hour.add(weatherEvery3Hour);
                    dayFlagWeatherEvery3HourMap.put(belThingsTomorrowFlag, belThingsTomorrowWeatherEvery3Hour);
                }
            }
        }



        Log.d("72小时天气数据", "今天:" + todayFlag);
        Log.d("72小时天气数据", "明天:" + tomorrowFlag);
        Log.d("72小时天气数据", "后天:" + thingsTomorrowFlag);
        Log.d("72小时天气数据", "大后天:" + belThingsTomorrowFlag);

        Log.e("72小时天气数据", "===========================" + todayFlag + "================");
        List<WeatherEvery3Hour> weatherEvery3Hours = dayFlagWeatherEvery3HourMap.get(todayFlag);
        printWeatherEvery3HourList(weatherEvery3Hours, todayFlag);

        Log.e("72小时天气数据", "===========================" + tomorrowFlag + "================");
        List<WeatherEvery3Hour> weatherEvery3Hours1 = dayFlagWeatherEvery3HourMap.get(tomorrowFlag);
        printWeatherEvery3HourList(weatherEvery3Hours1, tomorrowFlag);

        Log.e("72小时天气数据", "===========================" + thingsTomorrowFlag + "================");
        List<WeatherEvery3Hour> weatherEvery3Hours2 = dayFlagWeatherEvery3HourMap.get(thingsTomorrowFlag);
        printWeatherEvery3HourList(weatherEvery3Hours2, thingsTomorrowFlag);

        Log.e("72小时天气数据", "===========================" + belThingsTomorrowFlag + "================");
        List<WeatherEvery3Hour> weatherEvery3Hours3 = dayFlagWeatherEvery3HourMap.get(belThingsTomorrowFlag);
        printWeatherEvery3HourList(weatherEvery3Hours3, belThingsTomorrowFlag);


        List<WeatherEveryDay> everyDays = new ArrayList<>();

        // Only days that had entries are added, so the daily list can hold fewer than three days
        // when the forecast starts late or is short.
        if (todayWeatherEvery3Hour != null)
            everyDays.add(allDayHourWeather2DayWeather(todayWeatherEvery3Hour));
        if (tomorrowWeatherEvery3Hour != null)
            everyDays.add(allDayHourWeather2DayWeather(tomorrowWeatherEvery3Hour));
        if (thingsTomorrowWeatherEvery3Hour != null)
            everyDays.add(allDayHourWeather2DayWeather(thingsTomorrowWeatherEvery3Hour));

        //删除大后天的天气
        List<WeatherEvery3Hour> have72WeatherEvery3Hours = new ArrayList<>();
        for (WeatherEvery3Hour weatherEvery3Hour : hour72WeatherList) {
            if (weatherEvery3Hour.getWeatherEvery3HourFlag().contains(belThingsTomorrowFlag))
                continue;

            have72WeatherEvery3Hours.add(weatherEvery3Hour);
        }


        // Sends the aggregated days and the first 24 hourly entries with the VC or QWeather update
        // time and the passed source name.
        Logger.t(TAG).e("------------->1111: sendWeather");

        sendWeather(updateTimeStr, everyDays, next24Hour, latitude, longitude, cityAddress, weatherType
                , source);
    }

    /**
     * Logs each entry of a day's group; a null group, a day with no entries, logs a "无" line
     * instead.
     */
    private void printWeatherEvery3HourList(List<WeatherEvery3Hour> weatherEvery3Hours, String des) {
        if (weatherEvery3Hours == null) {
            Log.e("72小时天气数据", des + "==============无=============");
            return;
        }

        for (WeatherEvery3Hour weatherEvery3Hour : weatherEvery3Hours) {
            Log.e("72小时天气数据", "【" + des + "】:" + getWeatherHourlyInfo(weatherEvery3Hour));
            HBLogger.weatherLocationLog("小时天气【" + des + "】:" + getWeatherHourlyInfo(weatherEvery3Hour));
        }
    }

    //将一天中的每个小时的天气 转换成全天的天气
    private WeatherEveryDay allDayHourWeather2DayWeather(List<WeatherEvery3Hour> weatherEvery3Hours) {
        // Collapses one day's entries into a WeatherEveryDay. Temperatures give the max and min,
        // for example 18, 22, 15 give 22 and 15, which become 71 and 59 °F. The first entry gives
        // the time, wind, warning level and visibility. A null or empty list returns null.
        if (weatherEvery3Hours == null || weatherEvery3Hours.isEmpty()) return null;
        int size = weatherEvery3Hours.size();
        WeatherEvery3Hour day0Hour0 = weatherEvery3Hours.get(0);
        WeatherEvery3Hour dayEndHour0 = weatherEvery3Hours.get(size - 1);

        int dayMax, dayMin;
        dayMax = day0Hour0.getTemperatureC();
        dayMin = day0Hour0.getTemperatureC();

        for (int i = 0; i < weatherEvery3Hours.size(); i++) {
            WeatherEvery3Hour weatherEvery3Hour = weatherEvery3Hours.get(i);
            int temperatureC = weatherEvery3Hour.getTemperatureC();
            // The comparisons use >= and <=, so equal values just keep the same extreme.
            if (temperatureC >= dayMax) {
                dayMax = temperatureC;
            }
            if (temperatureC <= dayMin) {
                dayMin = temperatureC;
            }
        }

        WeatherEveryDay weatherEveryDay = new WeatherEveryDay();
        //以第一个小时的时间为准
        weatherEveryDay.setWeatherEveryDayFlag(day0Hour0.getTimeBean().getDateAndClockAndSecondForDb());
        // The day takes the first entry's time, not midnight, so today's record starts at the
        // first remaining forecast hour.
        weatherEveryDay.setTimeBean(day0Hour0.getTimeBean());
        weatherEveryDay.setTemperatureMaxC(dayMax);
        weatherEveryDay.setTemperatureMinC(dayMin);
        weatherEveryDay.setTemperatureMaxF(tempTureCtoF(dayMax));
        weatherEveryDay.setTemperatureMinF(tempTureCtoF(dayMin));
        // The day/night states come from the most frequent state in each half of the day.
        int[] realWeatherStateForDay = getRealWeatherStateForDay(weatherEvery3Hours);
        weatherEveryDay.setWeatherStateWhiteDay(realWeatherStateForDay[0]);
        weatherEveryDay.setWeatherStateNightDay(realWeatherStateForDay[1]);
        weatherEveryDay.setWindLevel(day0Hour0.getWindLevel());
        weatherEveryDay.setYellowLevel(day0Hour0.getYellowLevel());
        weatherEveryDay.setCanSeeWay(day0Hour0.getCanSeeWay());


        String s1 = getDailyInfo(weatherEveryDay);
        Log.v("72小时天气数据", "每日=========>> " + s1);
        HBLogger.weatherLocationLog("聚合而成的每日天气==>>" + s1);

        return weatherEveryDay;
    }


    /**
     * 逐小时预报 24小时
     *
     * @param latitude
     * @param longitude
     */
    private void getWeatherHour72(final double latitude, final double longitude, final CityAddress cityAddress, final List<WeatherEvery3Hour> weatherEvery3HourList, final CallBackWeatherEvery3Hour callBackWeatherEvery3Hour) {
        // Fetches the 24-hour QWeather forecast, appends the converted entries to the caller's
        // list and passes that same list to the callback. In the type 6 chain that list already
        // holds the current-conditions entry.
        String locationStr = longitude + "," + latitude;

        Lang lang = getLanuage();
        Logger.t(TAG).i("getWeatherHour72 getLanuage:" + lang);
        WeatherParameter weatherParameter = new WeatherParameter(locationStr);
        weatherParameter.lang(lang);
        weatherParameter.unit(Unit.METRIC);
        QWeather.instance.weather24h(weatherParameter, new Callback<WeatherHourlyResponse>() {
            @Override
            public void onException(Throwable e) {
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onSuccess(WeatherHourlyResponse weatherHourlyResponse) {
                if (weatherHourlyResponse == null) {
                    HBLogger.weatherLocationLog("【和风天气】-onSuccess- weather24h 获取数据为空, 开始使用自己的服务器获取天气");
                    useSelfServer(latitude, longitude, cityAddress);
                } else {
                    List<WeatherHourly> hourlyList = weatherHourlyResponse.getHourly();
                    List<WeatherEvery3Hour> hour3WeatherListOfNow = getHour3WeatherList(hourlyList);
                    // Appending keeps the now entry first, so the list becomes the now entry
                    // followed by the hourly entries.
                    weatherEvery3HourList.addAll(hour3WeatherListOfNow);
                    callBackWeatherEvery3Hour.getWeatherEvery3HourList(weatherEvery3HourList);
                }
            }
        });
    }

    /**
     * 解析时间，格式 yyyy-MM-ddTHH:mm...
     *
     * @param time
     */
    private TimeBeanJson getUpdateTimeBean(String time) {
        // Reads fields by position and ignores any offset: in "yyyy-MM-ddT13:05+08:00" characters
        // 0 to 10 give the date and 11 to 16 give 13:05. Null or shorter than 16 characters
        // returns an empty bean.
        TimeBeanJson timeBean = new TimeBeanJson();
        if (TextUtils.isEmpty(time)) return timeBean;
        if (time.length() < 16) return timeBean;

        String date = time.substring(0, 10);
        String hourAndMin = time.substring(11, 16);
        TimeBeanJson dataBean = getDateBean(date);
        TimeBeanJson hourAndMinBean = getTimeBean(hourAndMin);
        timeBean.setYear(dataBean.getYear());
        timeBean.setMonth(dataBean.getMonth());
        timeBean.setDay(dataBean.getDay());
        timeBean.setHour(hourAndMinBean.getHour());
        timeBean.setMinute(hourAndMinBean.getMinute());
        return timeBean;
    }

    /**
     * Reads year, month and day from positions 0-4, 5-7 and 8-10 of a "yyyy-MM-dd" string; a
     * string shorter than 10 gives an empty bean.
     */
    private TimeBeanJson getDateBean(String dateString) {
        TimeBeanJson timeBean = new TimeBeanJson();
        if (dateString.length() < 10) return timeBean;

        int year = BaseUtil.getInterValue(dateString.substring(0, 4));
        int month = BaseUtil.getInterValue(dateString.substring(5, 7));
        int day = BaseUtil.getInterValue(dateString.substring(8, 10));
        timeBean.setYear(year);
        timeBean.setMonth(month);
        timeBean.setDay(day);
        return timeBean;
    }

    /**
     * Reads hour and minute from positions 0-2 and 3-5 of "HH:mm", for example "10:10" gives 10
     * and 10; a null, empty or shorter string gives an empty bean.
     */
    private TimeBeanJson getTimeBean(String timeString) {
        //10:10
        TimeBeanJson timeBean = new TimeBeanJson();
        if (TextUtils.isEmpty(timeString)) return timeBean;


        if (timeString.length() < 5) return timeBean;

        int hour = BaseUtil.getInterValue(timeString.substring(0, 2));
        int minute = BaseUtil.getInterValue(timeString.substring(3, 5));
        timeBean.setHour(hour);
        timeBean.setMinute(minute);
        return timeBean;
    }

    /**
     * A null or empty input gives an empty list, never null.
     */
    private List<WeatherEvery3Hour> getHour3WeatherList(List<WeatherHourly> hourlyList) {
        List<WeatherEvery3Hour> rst = new ArrayList<>();
        if (hourlyList == null || hourlyList.isEmpty()) return rst;

        for (WeatherHourly weatherHourly : hourlyList) {
            WeatherEvery3Hour weatherEvery3Hour = getHour3WeatherFromHourlyBean(weatherHourly);
            rst.add(weatherEvery3Hour);
        }

        return rst;
    }

    /**
     * 每3个小时天气
     *
     * @param weatherHourly
     * @return
     */
    private WeatherEvery3Hour getHour3WeatherFromHourlyBean(WeatherHourly weatherHourly) {
        // Converts one QWeather hourly item: time from fxTime by position, temperature rounded,
        // icon code mapped by WeatherStatueChange.changeCode, warning flag always "0".
        String warnFlag = "0";//和风天气，无预警等级
        String fxTime = weatherHourly.getFxTime();
        TimeBeanJson timeBean = getUpdateTimeBean(fxTime);
        String temp = weatherHourly.getTemp();//摄氏度
        // getInterRoundValue rounds the Celsius text; the Fahrenheit value is then derived from
        // that rounded integer.
        int temperatureC = BaseUtil.getInterRoundValue(temp);
        String icon = weatherHourly.getIcon();
        int weatherState = BaseUtil.getInterValue(icon);
        int temperatureF = tempTureCtoF(temperatureC);
        String windScale = weatherHourly.getWindScale();
        int changeCode = WeatherStatueChange.changeCode(weatherState);
        return new WeatherEvery3Hour(timeBean, temperatureF, temperatureC, 0, changeCode, windScale, warnFlag);
    }

    /**
     * Log line for a raw hourly item, with time, temperature and the bracketed wind angle,
     * precipitation, pressure, humidity, cloud and dew point.
     */
    private String getHourlyInfo(WeatherHourly weatherHourly) {
        return "时间:" + weatherHourly.getFxTime() + ",温度:" + weatherHourly.getTemp()
                + ",天气:[" + weatherHourly.getWind360() + "," + weatherHourly.getPrecip()
                + "," + weatherHourly.getPressure() + "," + weatherHourly.getHumidity()
                + "," + weatherHourly.getCloud() + "," + weatherHourly.getDew() + "]";
    }

    /**
     * 摄氏度-华氏度
     *
     * @param temperatureC int 10
     * @return
     */
    public static int tempTureCtoF(int temperatureC) {
        // The cast truncates toward zero: 21 gives 69.8, stored as 69; 22 gives 71; -1 gives 30.2,
        // stored as 30.
        return (int) (temperatureC * 1.8 + 32);
    }

    private int tempTureFtoC(int temperatureF) {
        // Rounds rather than truncates: 70 °F gives 21.1, so 21.
        return (int) Math.round((temperatureF - 32) / 1.8);
    }

    /**
     * 天气：实况天气 -> 逐小时预报 -> 逐天预报
     *
     * @param latitude
     * @param longitude
     * @param cityAddress
     */
    // Static forms of the steps below, run by Weather3HourCallback and DispatchRunnable.
    static void saveWeatherEvery3Hour(WeatherUtilSDK w, double latitude, double longitude, CityAddress cityAddress, List list, int weatherType) {
        // Runs the 24-hour step for the given instance with a Weather3HourCallback built from the
        // same arguments and the value 1.
        w.getWeatherHour72(latitude, longitude, cityAddress, list, new Weather3HourCallback(w, latitude, longitude, cityAddress, weatherType, 1));
    }

    /**
     * Runs the 3-day step for the given instance, which ends in sendWeather.
     */
    static void updateWeatherEvery3Hour(WeatherUtilSDK w, double latitude, double longitude, CityAddress cityAddress, List list, int weatherType) {
        w.getWeatherDay3(latitude, longitude, cityAddress, weatherType, list);
    }

    static void postLocationCheckMessage(WeatherUtilSDK w) {
        // Triggers the native timeout path immediately instead of after 5 s.
        w.androidLocationCheckHandler.sendEmptyMessage(9527);
    }

    private void getWeatherDayAndHour(double latitude, double longitude, CityAddress cityAddress, int mWeatherType) {
        // Each step starts only in the previous step's success callback: now, then 24 hours
        // appended to the now list, then 3 days, which calls sendWeather. A failure at any step
        // goes to useSelfServer and ends the chain.
        getWeatherNow(latitude, longitude, cityAddress, weatherNowList ->
                getWeatherHour72(latitude, longitude, cityAddress, weatherNowList, weatherHourList ->
                        getWeatherDay3(latitude, longitude, cityAddress, mWeatherType, weatherHourList)));
    }


    /**
     * 逐天预报 3天
     *
     * @param latitude
     * @param longitude
     * @param cityAddress
     */
    private void getWeatherDay3(final double latitude, final double longitude, final CityAddress cityAddress, final int mWeatherType, final List<WeatherEvery3Hour> weatherEvery3HourListSuccess) {
        // Requests the 3-day forecast; on success it converts each day and calls sendWeather with
        // the hourly list from the earlier steps and source "HeFen".
        final String location = longitude + "," + latitude;
        Lang lang = getLanuage();
        Logger.t(TAG).i("getLanuage:" + lang);
        HBLogger.weatherLocationLog("【请求和风天气SDK】-getWeatherDay3-> QWeather");
        WeatherParameter weatherParameter = new WeatherParameter(location);
        weatherParameter.lang(lang);
        weatherParameter.unit(Unit.METRIC);
        QWeather.instance.weather3d(weatherParameter, new Callback<WeatherDailyResponse>() {
            @Override
            public void onException(Throwable throwable) {
                Logger.t(TAG).i("逐天预报 weatherDailyBean onError");
                HBLogger.weatherLocationLog("【和风天气】-onException- 逐天预报 " + throwable.getMessage());
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                HBLogger.weatherLocationLog("【和风天气】-onFailure- 逐天预报 " + errorResponse.getError().toString());
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onSuccess(WeatherDailyResponse weatherDailyBean) {
                if (weatherDailyBean == null) {
                    HBLogger.weatherLocationLog("【和风天气】-onSuccess- weather3d 获取数据为空, 开始使用自己的服务器获取天气");
                    useSelfServer(latitude, longitude, cityAddress);
                } else {
                    HBLogger.weatherLocationLog("【和风天气】-onSuccess-  " + "getWeather3D");
                    final List<WeatherDaily> weatherDailyList = weatherDailyBean.getDaily();


                    // The daily entries keep QWeather's own high/low and day/night icons, unlike
                    // the 72-hour path, which derives them from hourly data.
                    final List<WeatherEveryDay> dayWeatherEveryDayList = getWeatherEveryDayList(weatherDailyList);
                    final String updateTime = weatherDailyBean.getUpdateTime();
                    Logger.t(TAG).e("------------->222: sendWeather");
                    sendWeather(updateTime, dayWeatherEveryDayList, weatherEvery3HourListSuccess, latitude, longitude, cityAddress, mWeatherType
                            , "HeFen");
                }
            }
        });
    }

    private List<WeatherEveryDay> getWeatherEveryDayList(List<WeatherDaily> weatherDailyList) {
        List<WeatherEveryDay> weatherEveryDayList = new ArrayList<>();
        if (weatherDailyList == null || weatherDailyList.isEmpty()) return weatherEveryDayList;

        for (WeatherDaily weatherDaily : weatherDailyList) {
            WeatherEveryDay weatherEveryDay = getWeatherEveryDay(weatherDaily);
            weatherEveryDayList.add(weatherEveryDay);
        }
        return weatherEveryDayList;
    }

    private WeatherEveryDay getWeatherEveryDay(WeatherDaily weatherDaily) {
        // Converts one QWeather day: date by position from fxDate, temperatures rounded and
        // converted to Fahrenheit, UV index and both icons parsed, icons mapped through
        // WeatherStatueChange.changeCode.
        String fxDate = weatherDaily.getFxDate();
        TimeBeanJson dateBean = getDateBean(fxDate);
        String tempMax = weatherDaily.getTempMax();
        String tempMin = weatherDaily.getTempMin();
        int dayMaxTemperatureC = BaseUtil.getInterRoundValue(tempMax);
        int dayMaxTemperatureF = tempTureCtoF(dayMaxTemperatureC);
        int dayMinTemperatureC = BaseUtil.getInterRoundValue(tempMin);
        int dayMinTemperatureF = tempTureCtoF(dayMinTemperatureC);
        String uvIndex = weatherDaily.getUvIndex();
        int uvIndexInt = BaseUtil.getInterValue(uvIndex);
        String iconDay = weatherDaily.getIconDay();
        int iconDayInt = BaseUtil.getInterValue(iconDay);
        String iconNight = weatherDaily.getIconNight();
        int iconNightInt = BaseUtil.getInterValue(iconNight);
        String windScaleDay = weatherDaily.getWindScaleDay();
        String vis = weatherDaily.getVis();


        WeatherEveryDay weatherEveryDay = new WeatherEveryDay(dateBean, dayMaxTemperatureF, dayMinTemperatureF, dayMaxTemperatureC,
                dayMinTemperatureC, uvIndexInt, WeatherStatueChange.changeCode(iconDayInt),
                WeatherStatueChange.changeCode(iconNightInt), windScaleDay, vis);


        return weatherEveryDay;
    }

    /**
     * @param latitude
     * @param longitude
     * @param cityAddress
     */
    private void getWeatherNow(final double latitude, final double longitude, final CityAddress cityAddress, final CallBackWeatherEvery3Hour callBackWeatherEvery3Hour) {
        //实况天气
        final String location = longitude + "," + latitude;
        // Current-conditions step of the type 6 chain: on success it wraps the conditions in a
        // one-entry list and passes it to the callback; errors and null responses go to
        // useSelfServer.
        Lang lang = getLanuage();
        Logger.t(TAG).i("getLanuage:" + lang + " locationStr = " + location);
        HBLogger.weatherLocationLog("【请求和风天气SDK】-getWeatherNow-> QWeather");

        WeatherParameter weatherParameter = new WeatherParameter(location);
        weatherParameter.lang(lang);
        weatherParameter.unit(Unit.METRIC);
        QWeather.instance.weatherNow(weatherParameter, new Callback<WeatherNowResponse>() {
            @Override
            public void onException(Throwable throwable) {
                String msg = "getWeatherNow getWeatherNow onError:" + throwable.getMessage();
                HBLogger.weatherLocationLog("【和风天气】-onError-" + throwable.getMessage());
                Logger.t(TAG).i(msg);
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
                String msg = "getWeatherNow getWeatherNow onError:" + errorResponse.getError().toString();
                HBLogger.weatherLocationLog("【和风天气】-onError-" + errorResponse.getError().toString());
                Logger.t(TAG).i(msg);
                useSelfServer(latitude, longitude, cityAddress);
            }

            @Override
            public void onSuccess(WeatherNowResponse s) {
                if (s == null) {
                    HBLogger.weatherLocationLog("【和风天气】-onSuccess- getWeatherNow 返回错误Code, 开始使用自己的服务器获取天气");
                    useSelfServer(latitude, longitude, cityAddress);
                } else {
                    HBLogger.bleWriteLog("【和风天气】-onSuccess-  " + "getWeatherNow");
                    final String updateTime = s.getUpdateTime();
                    Logger.t(TAG).i("getWeatherNow updateTime:" + updateTime);
                    // A new list per call; the next step appends to this same list.
                    ArrayList<WeatherEvery3Hour> weatherEvery3HourList = new ArrayList<>();
                    WeatherEvery3Hour hour3WeatherFromNow = getHour3WeatherFromNowBean(s);
                    weatherEvery3HourList.add(hour3WeatherFromNow);
                    callBackWeatherEvery3Hour.getWeatherEvery3HourList(weatherEvery3HourList);
                }

            }
        });
    }

    /**
     * Unlike hourly items, the time comes from the response's updateTime through
     * changeTimeZoneSDK, so it is shifted into the device zone. Visibility is passed as the last
     * constructor argument.
     */
    private WeatherEvery3Hour getHour3WeatherFromNowBean(WeatherNowResponse weatherNowBean) {
        WeatherNow weatherNow = weatherNowBean.getNow();
        TimeBeanJson timeBean = changeTimeZoneSDK(weatherNowBean.getUpdateTime());
        String vis = weatherNow.getVis();
        String temp = weatherNow.getTemp();//摄氏度
        int temperatureC = BaseUtil.getInterRoundValue(temp);
        String icon = weatherNow.getIcon();
        int weatherState = BaseUtil.getInterValue(icon);
        int temperatureF = tempTureCtoF(temperatureC);
        String windScale = weatherNow.getWindScale();
        int changeCode = WeatherStatueChange.changeCode(weatherState);
        return new WeatherEvery3Hour(timeBean, temperatureF, temperatureC, 0, changeCode, windScale, vis);
    }

    /**
     * 发送天气，适用VC的，和风天气或其它
     * 缓存数据，下发数据
     */
    private void sendWeather(String updateTime, List dailyWeatherList, List hourlyWeatherList, double latitude, double longitude, CityAddress cityAddress, int mWeatherType
            , String source) {
        // Marks the device as needing data and the sending state as START before the bean is
        // built.
        WeatherDataSendingStatusUtil.getInstance().setNeedSendData(true);
        WeatherDataSendingStatusUtil.getInstance().setCurrentStatus(WeatherDataSendingStatusUtil.SendingStatus.START);
        WeatherBeanKt weatherBeanKt = getWeathersFromDailyBean(updateTime, dailyWeatherList, hourlyWeatherList, latitude, longitude, cityAddress, source);
        // mWeatherType here is the parameter, which shadows the field; the QWeather paths pass
        // WEATHTYPE_DAY_AND_HOUR, and the VC path passes the field.
        weatherBeanKt.setSource(mWeatherType);

        String firstHourTimeBean = "";
        //以最近一小时的天气时间作为更新时间
        if (source.equalsIgnoreCase("VC") && hourlyWeatherList != null && hourlyWeatherList.size() > 0) {
            WeatherEvery3Hour weatherEvery3Hour = (WeatherEvery3Hour) hourlyWeatherList.get(0);
            firstHourTimeBean = weatherEvery3Hour.getWeatherEvery3HourFlag();
        }
        if (source.equalsIgnoreCase("HeFen")) {

            if (mWeatherType == 6) {
                if (hourlyWeatherList != null && hourlyWeatherList.size() > 1) {
                    WeatherEvery3Hour weatherEvery3Hour = (WeatherEvery3Hour) hourlyWeatherList.get(1);
                    firstHourTimeBean = weatherEvery3Hour.getWeatherEvery3HourFlag();
                }
            } else {
                if (hourlyWeatherList != null && hourlyWeatherList.size() > 0) {
                    WeatherEvery3Hour weatherEvery3Hour = (WeatherEvery3Hour) hourlyWeatherList.get(0);
                    firstHourTimeBean = weatherEvery3Hour.getWeatherEvery3HourFlag();
                }
            }
        }

        TimeBeanJson startTimeBeanJson;
        // With no usable flag the start time comes from TimeBeanJson.getNextHourTimeBeanJson().
        if (TextUtils.isEmpty(firstHourTimeBean)) {
            startTimeBeanJson = TimeBeanJson.getNextHourTimeBeanJson();
        } else {
            startTimeBeanJson = TimeBeanJson.getInstanceWithTimeStr(firstHourTimeBean);
        }
        Logger.t(TAG).e(source + ":修改更新的天气: " + weatherBeanKt.getTimeBean().toString() + " ---> " + startTimeBeanJson.toString());
        HBLogger.weatherLocationLog(source + ":修改更新的天气: " + weatherBeanKt.getTimeBean().toString() + " ---> " + startTimeBeanJson.toString());
        // The bean's time is replaced by this start time; isWeatherDataValid later measures the
        // cache age from it, not from the provider's update time.
        weatherBeanKt.setTimeBean(
                startTimeBeanJson
        );
        Logger.t(TAG).e("更新天气: " + weatherBeanKt.getTimeBean().toString());

        //持久化存储
        saveWeather(weatherBeanKt);
        // Saved before sending, so the next getWeatherInfo or isLocalWeatherDataValid reads this
        // bean and its CRC.
        String msg = "天气:保存并下发服务器天气：" + weatherBeanKt;
        Logger.t(TAG).i(msg);
        HBLogger.weatherLocationLog("【和风天气】-sendWeather- 保存天气数据 并下发天气数据到设备-------->Sending..." + weatherBeanKt);

        //发送天气，VC和和风天气共用发送的数据结构
        weatherHandlerPackage.sendWeather(weatherBeanKt, mContext);
        HBLogger.weatherLocationLog("【===============天气发送完成==============】");
    }

    //    使用自己服务器获取天气
    private void useSelfServer(double latitude, double longitude, CityAddress cityAddress) {
        // cityAddress must not be null, since it is printed with toString(); the field
        // mWeatherType goes to WeatherUtil, not any weatherType argument.
        HBLogger.weatherLocationLog("【使用服务器天气】-useSelfServer- cityAddress = " + cityAddress + ",lat/lng : " + latitude + "/" + longitude);
        Logger.t(TAG).i("获取天气------ latitude = " + latitude + " , longitude = " + longitude + " cityAddress = " + cityAddress.toString());
        mWeatherUtil.getWeatherInfo(latitude, longitude, cityAddress, mWeatherType);

    }

    /**
     * Builds the cached bean. The CRC comes from the update date and the address text, and the
     * display name follows a Taiwan rule. The hourly and daily lists are stored as given.
     */
    private WeatherBeanKt getWeathersFromDailyBean(String updateTime, List dailyWeatherList, List hourlyWeatherList, double latitude, double longitude, CityAddress cityAddress
            , String source) {
        //校验位：1日期字符串2地理位置对象
        TimeBeanJson timeBean = changeTimeZoneSDK(updateTime);
        Logger.t(TAG).i("updateTime:" + updateTime);
        Logger.t(TAG).i("timeBean:" + timeBean.toString());
        //crc值
        int crcValue = 0;
        // Only the date part of the time goes into the CRC string, so two updates on the same day
        // for the same address give the same CRC.
        String crcStr = timeBean.getDateForDb() + "," + cityAddress.toString();

        try {
            crcValue = CrcUtil.getCrc16Data(crcStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String locality = cityAddress.getLocality();

        //台湾地址使用 adminArea
        if (!TextUtils.isEmpty(cityAddress.getCountryCode()) && cityAddress.getCountryCode().equalsIgnoreCase("TW")) {
            // For country code TW the admin area replaces the locality.
            locality = cityAddress.getAdminArea();
        } else {
            // Elsewhere an empty locality falls back to the admin area.
            if (TextUtils.isEmpty(locality)) {
                locality = cityAddress.getAdminArea();
            }

            if (!TextUtils.isEmpty(locality)) {
                // Removes "province" or "Province" only from names containing Taiwan: "Taiwan
                // Province" becomes "Taiwan " with its trailing space kept.
                if (locality.contains("Taiwan") || locality.contains("taiwan")) {
                    if (locality.contains("province")) {
                        locality = locality.replace("province", "");
                    }

                    if (locality.contains("Province")) {
                        locality = locality.replace("Province", "");
                    }
                }

                // For names containing 台湾, the 中国 and 省 parts are removed, so 中国台湾省 becomes 台湾.
                if (locality.contains("台湾")) {
                    if (locality.contains("中国")) {
                        locality = locality.replace("中国", "");
                    }

                    if (locality.contains("省")) {
                        locality = locality.replace("省", "");
                    }
                }
            }
        }


        String longitudeStr = longitude + "";
        String latitudeStr = latitude + "";
        String provinceName = cityAddress.getLocality();

        WeatherBeanKt weatherBeanKt = null;

        // The source field is always DATA_SOURCE_HE_FEN; the source argument goes into the last
        // parameter.
        weatherBeanKt = new WeatherBeanKt(crcValue, locality, DATA_SOURCE_HE_FEN, timeBean, hourlyWeatherList, dailyWeatherList, latitudeStr, longitudeStr,
                provinceName, cityAddress.toString(), source);

        return weatherBeanKt;
    }


    //region test

    public void testLocation() {

        // Fixed-coordinate run of the address-then-weather flow. The Geocoder call blocks on the
        // calling thread, and a null result falls back to the AMap geocoder.
        Logger.t(TAG + "--&&&&").e("-=====================testLocation ssssssssssssssss ");


        // The fixed WGS84 point is converted with the helper that returns a Google LatLng, not the
        // AMap one used in startGoogleLocation.
        com.google.android.gms.maps.model.LatLng aMapLatLng = GPSConverterUtils.gps84_To_Gcj02(22.5484579516593, 113.94183382899016);

        CityAddress cityAddressFormLocal = getXLocalInfo(aMapLatLng.latitude, aMapLatLng.longitude);
        Logger.t(TAG + "--&&&&").e("-=====================testLocation eeeeeeeeeeee");

        if (cityAddressFormLocal == null) {
            //本地解析失败，使用高德地理编码解析
            HBLogger.bleConnectLog("onLocationChanged cityAddressFormLocal is empty");
            Logger.t(TAG).i("cityAddress:Gaode解析");
            getXLocalGaode(aMapLatLng.latitude, aMapLatLng.longitude);
        } else {
            Logger.t(TAG).i("cityAddress:Local解析");
            String locality = cityAddressFormLocal.getLocality();
            HBLogger.bleConnectLog("cityAddress:Local解析" + "," + "gaodeLatitude=" + gaodeLatitude + "," + "gaodeLongitude=" + gaodeLongitude + "," + "locality=" + locality);
            getWeatherInfo(aMapLatLng.latitude, aMapLatLng.longitude, cityAddressFormLocal);
        }
    }
//endregion test

    public void requestVCWeatherTest(double latitude, double longitude, String cityaddressName) {
        // Runs the VC flow for given coordinates and a name placed only in the last address slot,
        // and logs every day and hour. A null body falls back to QWeather; a parse error is
        // rethrown unchecked, and an unsuccessful response is only logged.
        final CityAddress cityAddress = new CityAddress("", "", "", "", cityaddressName);

        // region VC天气请求
        String AUTHORIZATION = "YOUR_VC_API_KEY";
        String location = latitude + "," + longitude;
        String appVersionName = BaseUtil.getAppVersion(mContext);// 获取版本号
        HttpUtil
                .getInstance(appVersionName)
                .getVcWeatherInfo(location, AUTHORIZATION, new Subscriber<Response<WeatherInfoRsp>>() {
                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).i("-onCompleted-");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).i("-onError- : " + e.getMessage());

                    }

                    @Override
                    public void onNext(final Response<WeatherInfoRsp> weatherResponse) {
                        if (weatherResponse.isSuccessful()) {
                            Logger.t(TAG).i("-onNext- :: " + weatherResponse.toString());
                            WeatherInfoRsp weatherInfoRsp = weatherResponse.body();
                            if (weatherInfoRsp != null) {
                                Logger.t(TAG).i("-onNext- :: WeatherInfoRsp = " + weatherInfoRsp.toString());

                                Logger.t(TAG).i("VC天气 -----:: " + weatherInfoRsp.toString());
                                for (Days days : weatherInfoRsp.getDays()) {
                                    Logger.t(TAG).i("VC天气 -【天】-:: " + days.toString());
                                    List<Hours> hoursList = days.getHours();
                                    for (Hours hours : hoursList) {
                                        Logger.t(TAG).i("VC天气 -【小时】-:: " + hours.toString());
                                    }

                                }

                                List<WeatherEvery3Hour> hour72WeatherList = VcWeatherUtils.INSTANCE.getHourWeatherList(weatherInfoRsp);

                                SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                String strToday = TimeUtils.getNowString(simpleDateFormatDate);


                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                SimpleDateFormat simpleDateFormatISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", Locale.US);

                                try {
                                    Date date = simpleDateFormat.parse(strToday + " " + weatherInfoRsp.getCurrentConditions().getDatetime());
                                    String updateTimeStr = simpleDateFormatISO.format(date);
                                    Logger.t(TAG).e("更新时间: updateTime = " + updateTimeStr);
                                    for (WeatherEvery3Hour weatherEvery3Hour : hour72WeatherList) {
                                        Log.e("72小时天气数据", "转换后的3小时：" + weatherEvery3Hour.toString());
                                        HBLogger.weatherLocationLog("72小时天气数据>>>>" + weatherEvery3Hour.toString());
                                    }

                                    //72小时数据处理
                                    aggregateWeatherData2Send(updateTimeStr, latitude, longitude, hour72WeatherList, cityAddress, mWeatherType
                                            , "VC天气");
                                } catch (ParseException e) {
                                    // Rethrown unchecked, so a time-parse failure here ends the Rx
                                    // callback instead of switching source.
                                    throw new RuntimeException(e);
                                }


                            } else {
                                HBLogger.weatherLocationLog("VC天气请求失败，请求和风天气");
                                requestWeatherSDK(cityAddress, latitude, longitude);
                            }

                        } else {
                            Logger.t(TAG).i("-onNext- :: 失败");
                        }
                    }
                });
        // endregion VC天气请求

    }


    /**
     * True only when a cached bean exists, its CRC equals the device's "weather_crc", and it is
     * still within the validity window; a missing bean or a CRC mismatch gives false.
     */
    private boolean isLocalWeatherDataValid() {
        //验证天气数据
        String weatherJson = SpUtil.getString(mContext, "weather_json" + ZalteViaApplication.getLastConnectAddress(), "");
        WeatherBeanKt weatherBeanKt = new Gson().fromJson(weatherJson, WeatherBeanKt.class);
        if (weatherBeanKt != null) {
            int lastCRC = SpUtil.getInt(mContext, "weather_crc", 0);
            int localCRC = weatherBeanKt.getCrc();
            HBLogger.weatherLocationLog("【天气数据更新】 设备天气crc =" + lastCRC + " , 本地保存天气crc = " + localCRC);
            // CRC is checked before age, so a mismatched bean is refetched even when it is fresh.
            if (lastCRC == localCRC) {

                // 1、验证crc是否一致
                // 2、天气数据是否有效
                // 3、修正weatherType的类型

                // 天气数据有效，crc 一致
                boolean isWeatherDataValid = isWeatherDataValid(weatherBeanKt);
                if (isWeatherDataValid) {
                    HBLogger.weatherLocationLog("【天气数据更新】 CRC一致且在有效期内，暂不更新天气数据");
                    return true;
                } else {
                    HBLogger.weatherLocationLog("【天气数据更新】 CRC一致，但天气数据已超时。开始更新天气数据");
                    return false;
                }

            } else {
                HBLogger.weatherLocationLog("【天气数据更新】 CRC不一致。开始更新天气数据");
                return false;
            }
        }
        HBLogger.weatherLocationLog("【天气数据更新】 无历史保存天气数据。开始更新天气数据");
        return false;
    }

    /**
     * 静态方法，判断是否需要更新天气数据
     */
    public static boolean isNeedUpdateWeather(Context context, boolean isWeatherCheck) {
        //验证天气数据
        String weatherJson = SpUtil.getString(context, "weather_json" + ZalteViaApplication.getLastConnectAddress(), "");
        // Static inverse of isLocalWeatherDataValid for callers without an instance: true when no
        // cached bean exists, the CRC differs or the data has expired. isWeatherCheck is passed in
        // instead of read from a field.
        WeatherBeanKt weatherBeanKt = new Gson().fromJson(weatherJson, WeatherBeanKt.class);
        if (weatherBeanKt != null) {
            int lastCRC = SpUtil.getInt(context, "weather_crc", 0);
            int localCRC = weatherBeanKt.getCrc();
            HBLogger.weatherLocationLog("【天气数据更新】 设备天气crc =" + lastCRC + " , 本地保存天气crc = " + localCRC);
            if (lastCRC == localCRC) {

// 1、验证crc是否一致
// 2、天气数据是否有效
// 3、修正weatherType的类型

// 天气数据有效，crc 一致
                boolean isWeatherDataValid = isWeatherDataValid(context, weatherBeanKt, isWeatherCheck);
                if (isWeatherDataValid) {
                    Logger.t(TAG).e("isNeedUpdateWeather: 【天气数据更新】 CRC一致且在有效期内，暂不更新天气数据");
                    return false;
                } else {
                    Logger.t(TAG).e("isNeedUpdateWeather: 【天气数据更新】 CRC一致，但天气数据已超时。开始更新天气数据");
                    return true;
                }

            } else {
                Logger.t(TAG).e("isNeedUpdateWeather: 【天气数据更新】 CRC不一致。开始更新天气数据");
                return true;
            }
        }
        Logger.t(TAG).e("isNeedUpdateWeather: 【天气数据更新】 无历史保存天气数据。开始更新天气数据");
        return true;
    }

    /**
     * 验证天气数据是否有效
     *
     * @param weatherBeanKt
     * @return
     */
    private boolean isWeatherDataValid(WeatherBeanKt weatherBeanKt) {
        // Reloads the weather type and updates isNotNeedAddress as a side effect. It then compares
        // the minutes since the bean's time with 30, 180 or 360: a bean from 10:00 checked at
        // 15:30 is 330 minutes old, valid at 360 but not in check mode.
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", 0);
        isNotNeedAddress = mWeatherType == 7;
        //验证时间（天气的缓存有效期）
        TimeBeanJson lastTimeBean = weatherBeanKt.getTimeBean();
        String updateTime = lastTimeBean.getDateAndClockForSleepSecond();
        String currentHour = DateUtil.getSystemTime();
        boolean isWeatherDataValid = false;
        int diffDaybetweenMinute = DateUtil.getDiffDaybetweenMinute(updateTime, currentHour);
        Logger.t(TAG).i("天气:currentHour:" + currentHour + ",updateTime=" + updateTime + ",diffDaybetweenMinute=" + diffDaybetweenMinute);

        //有效期（分钟）：检查模式30，无需地址180，默认360
        int validTimeRange = 0;
        if (isWeatherCheck) {
            validTimeRange = 30;
        } else if (isNotNeedAddress) {
            validTimeRange = 180;
        } else {
            validTimeRange = 360;
        }
        // The bound is inclusive: exactly 360 minutes still counts as valid.
        isWeatherDataValid = diffDaybetweenMinute <= validTimeRange;

        HBLogger.weatherLocationLog("【天气有效期】" + " 上次更新时间 = " + updateTime + " , 当前时间 = " + currentHour + " , 间隔时间（分） = " + diffDaybetweenMinute + " 有效期范围(分) = " + validTimeRange);
        return isWeatherDataValid;
    }

    /**
     * 验证天气数据是否有效
     *
     * @param weatherBeanKt
     * @return
     */
    private static boolean isWeatherDataValid(Context context, WeatherBeanKt weatherBeanKt, boolean isWeatherCheck) {
        //验证时间（天气的缓存有效期）
        int mWeatherType = SpUtil.getInt(context, "int_weather_type", 0);
        // Same rule as the instance version, but it uses only local variables and leaves the
        // fields unchanged.
        boolean isNotNeedAddress = mWeatherType == 7;
        TimeBeanJson lastTimeBean = weatherBeanKt.getTimeBean();
        String updateTime = lastTimeBean.getDateAndClockForSleepSecond();
        String currentHour = DateUtil.getSystemTime();
        boolean isWeatherDataValid = false;
        int diffDaybetweenMinute = DateUtil.getDiffDaybetweenMinute(updateTime, currentHour);

        //有效期（分钟）：检查模式30，无需地址180，默认360
        int validTimeRange = 0;
        if (isWeatherCheck) {
            validTimeRange = 30;
        } else if (isNotNeedAddress) {
            validTimeRange = 180;
        } else {
            validTimeRange = 360;
        }
        isWeatherDataValid = diffDaybetweenMinute <= validTimeRange;

        String msg = "【天气有效期】" + " 上次更新时间 = " + updateTime + " , 当前时间 = " + currentHour + " , 间隔时间（分） = " + diffDaybetweenMinute + " 有效期范围(分) = " + validTimeRange;
        Logger.t(TAG).e(msg);
        HBLogger.weatherLocationLog(msg);

        return isWeatherDataValid;
    }

    /**
     * Inclusive on both ends: isInRang(18, 6, 18) is true.
     */
    public static boolean isInRang(int value, int min, int max) {
        if (value >= min && value <= max) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clamps to 0 to 155: -3 gives 0, 200 gives 155, and 40 stays 40.
     */
    private int getRealWeatherState(int initData) {
        return Math.min(155, Math.max(0, initData));
    }

    /**
     * Maps a state code to a Chinese label by range, for example 45 gives 中雨; codes outside 0 to
     * 155 give 未知.
     */
    public static String getWeatherStateDes(int weatherState) {
        if (isInRang(weatherState, 0, 4)) {
//            晴
            return "晴";
        } else if (isInRang(weatherState, 5, 12)) {
//            晴转多云
            return "晴转多云";
        } else if (isInRang(weatherState, 13, 16)) {
//            阴
            return "阴天";
        } else if (isInRang(weatherState, 17, 20)) {
//            阵雨
            return "阵雨";
        } else if (isInRang(weatherState, 21, 24)) {
//            雷阵雨
            return "雷阵雨";
        } else if (isInRang(weatherState, 25, 32)) {
//            冰雹
            return "冰雹";
        } else if (isInRang(weatherState, 33, 40)) {
//            小雨
            return "小雨";
        } else if (isInRang(weatherState, 41, 48)) {
//            中雨
            return "中雨";
        } else if (isInRang(weatherState, 49, 56)) {
//            大雨
            return "大雨";
        } else if (isInRang(weatherState, 57, 72)) {
//            暴雨
            return "暴雨";
        } else if (isInRang(weatherState, 73, 84)) {
//            小雪
            return "小雪";
        } else if (isInRang(weatherState, 85, 100)) {
//            大雪
            return "大雪";
        } else if (isInRang(weatherState, 101, 155)) {
//            多云
            return "多云";
        } else {
//            未知
            return "未知";
        }
    }

    /**
     * Builds epoch milliseconds from the bean's fields in the device's default zone, with
     * milliseconds set to 0.
     */
    private long getWeatherEvery3HourTimeInMillis(WeatherEvery3Hour weatherEvery3Hour) {
        TimeBeanJson timeBeanJson = weatherEvery3Hour.getTimeBean();
        int year = timeBeanJson.getYear();
        int month = timeBeanJson.getMonth();
        int day = timeBeanJson.getDay();
        int hour = timeBeanJson.getHour();
        int minute = timeBeanJson.getMinute();
        int second = timeBeanJson.getSecond();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        return timeInMillis;
    }

    /**
     * Same conversion as the one-argument form; the current Calendar is only read for the log line
     * and does not change the result.
     */
    private long getWeatherEvery3HourTimeInMillis(WeatherEvery3Hour weatherEvery3Hour, Calendar current) {
        TimeBeanJson timeBeanJson = weatherEvery3Hour.getTimeBean();
        int year = timeBeanJson.getYear();
        int month = timeBeanJson.getMonth();
        int day = timeBeanJson.getDay();
        int hour = timeBeanJson.getHour();
        int minute = timeBeanJson.getMinute();
        int second = timeBeanJson.getSecond();

        int yearCurrent = current.get(Calendar.YEAR);
        int monthCurrent = current.get(Calendar.MONTH);
        int dayCurrent = current.get(Calendar.DAY_OF_MONTH);
        int hourCurrent = current.get(Calendar.HOUR_OF_DAY);
        int minuteCurrent = current.get(Calendar.MINUTE);
        int secondCurrent = current.get(Calendar.SECOND);

        Logger
                .t(TAG)
                .e("比较时间 == 》》 WeatherEvery3Hour: " + year + "-" + month + "-" + day + "-" + hour + "-" + minute + "-" + second + " ====> 当前: " + yearCurrent + "-" + monthCurrent + "-" + dayCurrent + "-" + hourCurrent + "-" + minuteCurrent + "-" + secondCurrent);

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        return timeInMillis;
    }
}
