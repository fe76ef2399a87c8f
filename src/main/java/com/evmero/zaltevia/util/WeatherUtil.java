/*
 * Finds the phone's position, turns it into a place description, and then decides whether cached
 * weather for the last connected device can be resent, skipped, or must be fetched again from the
 * server. startLocation starts a one-shot AMap fix. onLocationChanged tries the platform Geocoder,
 * then AMap reverse geocoding, then a QWeather city lookup, and each path that yields an address
 * ends in getWeatherInfo. The cache is JSON in SpUtil, checked for place, date coverage and CRC
 * before any request. A fresh server response becomes a WeatherBeanKt (Fahrenheit plus derived
 * Celsius, local update time, CRC16), which is saved first and then handed to
 * WeatherPacketBuilder.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.qweather.sdk.Callback;
import com.qweather.sdk.QWeather;
import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.parameter.geo.GeoCityLookupParameter;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.geo.GeoCityLookupResponse;
import com.qweather.sdk.response.geo.Location;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.bean.TGoogleAddressResult;
import com.evmero.zaltevia.httputil.bean.TWeather;
import com.evmero.zaltevia.modle.CityAddress;
import com.evmero.zaltevia.modle.TimeBeanJson;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.evmero.zaltevia.modle.WeatherEvery3Hour;
import com.evmero.zaltevia.modle.WeatherEveryDay;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.logging.StringFormatter;

import okhttp3.ResponseBody;

import app.gps.WeatherPacketBuilder;

import retrofit2.Response;

import rx.Subscriber;

public class WeatherUtil implements AMapLocationListener {
    private static final String TAG = "WeatherUtil";

    /**
     * Needed by SpUtil, the AMap client, both geocoders and the packet sender; every step of the
     * chain reads it.
     */
    private Context mContext;

    /**
     * Latest AMap fix, written in onLocationChanged; both stay 0 until the first fix, and
     * requestWeatherHttp returns without a request when both coordinates are exactly 0.
     */
    double gaodeLatitude = 0;
    double gaodeLongitude = 0;

    /**
     * Rebuilt on every startLocation call; any previous instance is destroyed first, so repeated
     * calls do not leave an older client with this listener attached.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Sends a WeatherBeanKt to the device; used for a fresh server result and for a cached bean
     * whose CRC differs from the stored "weather_crc".
     */
    WeatherPacketBuilder weatherHandlerPackage = new WeatherPacketBuilder();

    /**
     * Forecast type carried through the asynchronous geocoding callbacks into getWeatherInfo.
     * startLocation overwrites the initial 3 with the stored "int_weather_type", which defaults to
     * 0. getWeatherInfo maps 1 to checking daily and 3-hour data and 3 to checking daily data
     * only; any other value makes the cache count as invalid.
     */
    int mWeatherType = 3;

    public WeatherUtil(Context context) {
        mContext = context;
    }

    // 更新天气
    public void startLocation() {
        // Read before locating, so the callbacks later pass the current setting rather than the
        // field's initial 3.
        mWeatherType = SpUtil.getInt(mContext, "int_weather_type", 0);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(1000 * 60 * 10);
        // Once-location mode asks for a single fix; onLocationChanged also calls stopLocation
        // itself after storing the coordinates.
        mLocationOption.setOnceLocation(true);

        try {
            // The privacy flags are set before the client is constructed; any exception from
            // construction or start is printed and no fix or weather update follows.
            AMapLocationClient.updatePrivacyShow(mContext, true, true);
            AMapLocationClient.updatePrivacyAgree(mContext, true);
            // Destroying the old client first keeps a second call from leaving two clients
            // delivering fixes to this listener.
            if (mlocationClient != null) {
                mlocationClient.onDestroy();
            }
            mlocationClient = new AMapLocationClient(mContext);
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The coordinates are stored in the fields, and location is stopped right after, so one
        // callback drives one pass of the geocoding chain.
        gaodeLatitude = amapLocation.getLatitude();
        gaodeLongitude = amapLocation.getLongitude();
        Logger.t(TAG).i("天气:获取高德GPS:onLocationChanged+" + gaodeLatitude + ",longtude=" + gaodeLongitude);
        mlocationClient.stopLocation();

        // The platform Geocoder answers synchronously here. Only a null result, from an I/O error
        // or no match, moves on to AMap reverse geocoding, whose own failure path then tries
        // QWeather.
        CityAddress cityAddress = getXLocalInfo(gaodeLatitude, gaodeLongitude);
        if (cityAddress == null) {
            getXLocalGaode(gaodeLatitude, gaodeLongitude);
        } else {
            getWeatherInfo(gaodeLatitude, gaodeLongitude, cityAddress, mWeatherType);
        }
    }

    /**
     * Second step of the address chain: AMap reverse geocoding of the fix, answered asynchronously
     * through the listener. On success it calls getWeatherInfo; on failure it calls
     * getXLocalHefen.
     */
    private void getXLocalGaode(double latitude, double longitude) {
        ServiceSettings.updatePrivacyShow(mContext, true, true);
        ServiceSettings.updatePrivacyAgree(mContext, true);

        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // English output is set on the shared ServiceSettings instance before the query. The query
        // searches 200 units around the point, using the "autonavi" coordinate type.
        ServiceSettings.getInstance().setLanguage("en");
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(mContext);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(rCode);
                    RegeocodeAddress address = result.getRegeocodeAddress();
                    // AMap reports success as rCode 1000. Both that code and a non-empty formatted
                    // address are required; otherwise the chain moves on to the QWeather lookup.
                    if (!TextUtils.isEmpty(address.getFormatAddress()) && rCode == 1000) {
                        String country = address.getCountry();
                        String province = address.getProvince();
                        String city = address.getCity();
                        String district = address.getDistrict();
                        String township = address.getTownship();
                        String cityCode = address.getCityCode();
                        address.getAdCode();

                        sb.append(";countryName=" + country);
                        sb.append(";provinceName=" + province);
                        sb.append(";cityName=" + city);
                        sb.append(";districtName=" + district);
                        sb.append(";getTownship=" + township);

                        Logger.t(TAG).i("天气:获取高德解析成功=" + sb.toString());

                        // The AMap city code fills the first CityAddress slot, where the Geocoder
                        // path puts the country code; its toString therefore differs from the
                        // Geocoder one and will not match a cache keyed by it.
                        CityAddress cityAddress = new CityAddress(cityCode, country, province, city, district);
                        getWeatherInfo(latitude, longitude, cityAddress, mWeatherType);
                    } else {
                        sb.append("result null");
                        Logger.t(TAG).i("天气:获取高德解析失败=" + sb.toString());
                        getXLocalHefen(latitude, longitude);
                    }

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }
            });
            // The search runs asynchronously and reports only through the listener above. An
            // AMapException from building the search is printed, and the chain ends without any
            // weather request.
            geocodeSearch.getFromLocationAsyn(query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到本地位置解析结果,可能为空
     */
    private CityAddress getXLocalInfo(double latitude, double longitude) {
        CityAddress appInfo = null;

        Geocoder gc = new Geocoder(mContext, Locale.ENGLISH);
        List<Address> locationList = null;
        try {
            locationList = gc.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();

            return appInfo;
        }

        if (locationList != null && locationList.size() > 0) {
            Address address = locationList.get(0);
            String countryCode = address.getCountryCode();
            String countryName = address.getCountryName();
            String adminArea = address.getAdminArea();
            String locality = address.getLocality();
            String subLocality = address.getSubLocality();

            // Argument order is country code, country name, admin area, locality, sub-locality.
            // The resulting toString becomes the location key that is compared with the cache and
            // fed into the CRC.
            appInfo = new CityAddress(countryCode, countryName, adminArea, locality, subLocality);

            Logger.t(TAG).i("天气:获取本地解析成功=" + appInfo.toString());
        }

        return appInfo;
    }

    // 按省/市/区县拆分高德地址
    private String[] getCityArrayGaode(String addressStr) {
        String[] cityArray = {"", "", ""};
        StringBuffer sb = new StringBuffer();
        char[] chars = addressStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            sb.append(chars[i]);
            char c = chars[i];
            if (c == '省') {
                cityArray[0] = sb.toString();
                sb.setLength(0);
            } else if (c == '市') {
                // The first 市 fills the city slot and a later 市 fills the district slot. The
                // buffer is reset in both cases, so each piece holds only the text since the
                // previous marker.
                if ("".equals(cityArray[1])) {
                    cityArray[1] = sb.toString();
                } else {
                    cityArray[2] = sb.toString();
                }
                sb.setLength(0);
            } else if (c == '区' || c == '县') {
                // The buffer is not reset here, so text after 区 or 县 keeps growing; a later 区
                // overwrites slot 2 with the longer run, for example "南山区粤海区".
                cityArray[2] = sb.toString();
            }
        }
        return cityArray;
    }

    // 从谷歌地址结果中取出国家、省、市、区
    private String[] getCityArrayGoogle(TGoogleAddressResult addressResult) {
        List<TGoogleAddressResult.ResultsBean> results = addressResult.getResults();
        String country = "";
        String admin = "";
        String locality = "";
        String subLocality = "";
        if (results != null && !results.isEmpty()) {
            for (int i = 0; i < results.size(); i++) {
                List<TGoogleAddressResult.ResultsBean.AddressComponentsBean> components = results.get(i)
                        .getAddress_components();
                for (int j = 0; j < components.size(); j++) {
                    List<String> types = components.get(j).getTypes();
                    String longName = components.get(j).getLong_name();
                    // Because of the else-if chain, one component fills at most one slot per pass,
                    // checked in the order sublocality, locality, country, admin.
                    if (types.contains("sublocality") && TextUtils.isEmpty(subLocality)) {
                        subLocality = longName;
                    } else if (types.contains("locality") && TextUtils.isEmpty(locality)) {
                        locality = longName;
                    } else if (types.contains("country") && TextUtils.isEmpty(country)) {
                        country = longName;
                    } else if (types.contains("administrative_area_level_1") && TextUtils.isEmpty(admin)) {
                        admin = longName;
                    }
                }
                // Scanning stops after the first result that completes all four values; later
                // results can only fill slots that are still empty.
                if (!TextUtils.isEmpty(subLocality) && !TextUtils.isEmpty(country)
                        && !TextUtils.isEmpty(locality) && !TextUtils.isEmpty(admin)) {
                    break;
                }
            }
        }
        return new String[]{country, admin, locality, subLocality};
    }

    public void getWeatherInfo(double latitude, double longitude, CityAddress cityAddress,
                               int weatherType) {
        // The CityAddress text serves as the location key: it is compared with the cached bean and
        // passed on so getWeathers can include it in the CRC.
        String localtion4 = cityAddress.toString();

        // Cache entries are stored per device, keyed by the last connect address, so a different
        // device starts with no cached data.
        String dataJson = SpUtil.getString(mContext,
                "weather_json" + ZalteViaApplication.getLastConnectAddress(), "");
        WeatherBeanKt weathers = StringFormatter.fromJson(dataJson, WeatherBeanKt.class);
        if (weathers == null) {
            Logger.t(TAG).i("天气:数据库不存数据");
            HBLogger.bleConnectLog("天气:数据库不存数据");
            requestWeatherHttp(cityAddress, latitude, longitude, localtion4, weatherType);
        } else {
            // A place mismatch forces a new request even if the cached dates are still current.
            boolean isLoctionValit = isLocationValit(weathers, latitude, longitude, localtion4);
            if (!isLoctionValit) {
                Logger.t(TAG).i("天气:地理编码不一致");
                HBLogger.bleConnectLog("天气:地理编码不一致");
                requestWeatherHttp(cityAddress, latitude, longitude, localtion4, weatherType);
            } else {
                boolean everydayWeatherLast = false;
                boolean houryWeatherLast = false;
                // Only type 1 checks both data sets and type 3 checks the daily list. For any
                // other type both flags stay false, isWeatherDataValid returns false, and a
                // request always follows.
                switch (weatherType) {
                    case 1:
                        everydayWeatherLast = true;
                        houryWeatherLast = true;
                        break;
                    case 3:
                        everydayWeatherLast = true;
                        break;
                }

                Logger.t(TAG).i("天气:数据库存在地理编码一样的数据，要判断逐天:" + everydayWeatherLast + ",要判断逐时:" + houryWeatherLast);
                // Coverage is checked only after the place matches; if it fails, the server is
                // asked again with the same address.
                boolean isWeatherValit = isWeatherDataValid(weathers, everydayWeatherLast, houryWeatherLast);
                if (isWeatherValit) {
                    // The stored "weather_crc" is compared with the CRC in the cached bean. A
                    // difference means the cached data is resent to the device; equality only
                    // reports that no update is needed.
                    int saveCrc = SpUtil.getInt(mContext, "weather_crc", 0);
                    if (saveCrc != weathers.getCrc()) {
                        Logger.t(TAG).i("天气:数据有效，crc不一致，需要重新发送");
                        weatherHandlerPackage.sendWeather(weathers, mContext);
                        HBLogger.bleConnectLog("天气:数据有效，crc不一致，需要重新发送");
                    } else {
                        WeatherUtilSDK.sendUpdateUnnecessaryAction();
                        Logger.t(TAG).i("天气:数据有效，crc一致,无需操作");
                        HBLogger.bleConnectLog("天气:数据有效，crc一致,无需操作");
                    }
                } else {
                    Logger.t(TAG).i("天气:数据无效");
                    HBLogger.bleConnectLog("天气:数据无效");
                    requestWeatherHttp(cityAddress, latitude, longitude, localtion4, weatherType);
                }
            }
        }
    }

    /**
     * Last step of the address chain: QWeather city lookup for the fix. A successful lookup with
     * at least one location calls getWeatherInfo; an empty list, an exception or a failure ends
     * silently, with no request and no failure broadcast.
     */
    private void getXLocalHefen(final double latitude, final double longitude) {
        // QWeather expects longitude first, so the string is "lon,lat", for example "113.9,22.5".
        String locationStr = longitude + "," + latitude;
        Logger.t(TAG).i(StringFormatter.concat("getXLocalHefen locationStr:", locationStr));
        // The language decides the language of the returned place names, and those names become
        // the location key.
        Lang lan = getLanuage();

        GeoCityLookupParameter loc = new GeoCityLookupParameter(locationStr);
        loc.lang(lan);

        QWeather.instance.geoCityLookup(loc, new Callback<GeoCityLookupResponse>() {
            @Override
            public void onSuccess(GeoCityLookupResponse geoBeanObject) {
                if (geoBeanObject != null) {
                    List<Location> list = geoBeanObject.getLocation();
                    if (list.size() == 0) {
                        return;
                    }

                    Location loc = list.get(0);
                    String contryName = loc.getCountry();
                    String adr1 = loc.getAdm1();
                    String adr2 = loc.getAdm2();
                    String adr3 = loc.getName();
                    String adr4 = "";

                    // The slots here hold country name, adm1, adm2, the location name and an empty
                    // fifth value, one position off from the Geocoder layout.
                    CityAddress cityAddress = new CityAddress(contryName, adr1, adr2, adr3, adr4);
                    Logger.t(TAG).i("cityAddress:" + cityAddress.toString());
                    getWeatherInfo(latitude, longitude, cityAddress, mWeatherType);
                }
            }

            @Override
            public void onException(Throwable throwable) {
            }

            @Override
            public void onFailure(ErrorResponse errorResponse) {
            }
        });
    }

    /**
     * 校验位置,位置描述为空时经纬度相距不超过30公里认为有效,否则比较位置描述
     */
    private boolean isLocationValit(WeatherBeanKt weathers, double latitude, double longitude, String localtion4) {
        boolean isLocationValit = false;

        double saveLatitude;
        double saveLongitude;

        // The distance check applies only when the location key is empty. A non-empty key must
        // equal the cached location4 exactly, so distance plays no part then.
        if (TextUtils.isEmpty(localtion4)) {
            saveLatitude = BaseUtil.getDoubleValue(weathers.getLat());
            saveLongitude = BaseUtil.getDoubleValue(weathers.getLon());

            LatLng gpsCoor = new LatLng(saveLatitude, saveLongitude);
            LatLng targetCoor = new LatLng(latitude, longitude);
            double dis = GPSConverterUtils.calcGpsDistance(gpsCoor, targetCoor);
            // The 30000 limit is in the unit GPSConverterUtils.calcGpsDistance returns. The fix
            // counts as the same place when it lies within that distance of the cached lat/lon.
            final double disLimit = 30000;
            isLocationValit = dis <= disLimit;
        } else {
            String weatherLoction4 = weathers.getLocation4();
            // localtion4 is known to be non-empty here, so equals is called on it; a null cached
            // location4 simply gives false.
            isLocationValit = localtion4.equals(weatherLoction4);
        }

        return isLocationValit;
    }

    /**
     * Chooses the QWeather language from the device locale. Chinese is split into traditional or
     * simplified with LocaleUtils; other languages map to the Lang constant whose name is the
     * upper-cased code.
     */
    private Lang getLanuage() {
        Lang lan = null;

        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            //zh（中文） #区分简体/繁体
            if (LocaleUtils.isTraditionalChinese()) {
                lan = Lang.ZH_HANT;
            } else {
                lan = Lang.ZH_HANS;
            }
        } else {
            try {
                // Lang.valueOf throws for a code with no matching constant, for example "xx" to
                // "XX", and the catch turns that into Lang.EN.
                Lang localeLan = Lang.valueOf(language.toUpperCase(Locale.ROOT));
                if (localeLan == null) {
                    localeLan = Lang.EN;
                }
                lan = localeLan;
            } catch (Exception exception) {
                lan = Lang.EN;
            }
        }

        return lan;
    }

    /**
     * 校验逐天和逐3小时的天气是否有效
     *
     * @param everydayWeatherLast 是否判断逐天
     * @param houryWeatherLast    是否判断三小时
     */
    private boolean isWeatherDataValid(WeatherBeanKt weathers,
                                       boolean everydayWeatherLast,
                                       boolean houryWeatherLast) {
        // Both checks run and are logged every time; the flags only choose which results count.
        boolean isEveryDayWeatherValit = isEveryDayWeatherValit(weathers.getWeatherEverdayList());
        Logger.t(TAG).i("天气:逐天的天气是否有效-》" + isEveryDayWeatherValit);
        boolean isWeatherValidEvery3hour = is3HourWeatherVailt(weathers.getWeatherEvery3HourList());
        Logger.t(TAG).i("天气:逐时的天气是否有效-》" + isWeatherValidEvery3hour);

        boolean isWeatherValit = false;

        if (everydayWeatherLast && houryWeatherLast) {
            isWeatherValit = isEveryDayWeatherValit && isWeatherValidEvery3hour;
        } else if (everydayWeatherLast) {
            isWeatherValit = isEveryDayWeatherValit;
        } else if (houryWeatherLast) {
            isWeatherValit = isWeatherValidEvery3hour;
        } else {
            // With neither flag set the cache is always invalid, which sends getWeatherInfo to the
            // server.
            isWeatherValit = false;
        }

        return isWeatherValit;
    }

    /**
     * Rounds to the nearest Celsius degree: 75°F gives 43 / 1.8 = 23.9, then 24; 32°F gives 0.
     * Math.round returns a long, which is narrowed to int.
     */
    private int tempTureFtoC(int F) {
        return (int) (Math.round((F - 32) / 1.8));
    }

    /**
     * Truncates instead of rounding: 24°C gives 75.2 and then 75, and -1°C gives 30.2 and then 30.
     */
    private int tempTureCtoF(int C) {
        return (int) (1.8 * C + 32);
    }

    /**
     * Builds the bean that is cached and sent. If response.body() is null, or the update time
     * cannot be parsed, an exception is thrown, and onNext's catch turns it into a failure
     * broadcast.
     */
    private WeatherBeanKt getWeathers(Response<TWeather> response, double latitude, double longitude, String gpsloction4) {
        WeatherBeanKt weathers;
        TWeather tWeather = response.body();

        TimeBeanJson update = changeTimeZone(tWeather.getUpdate());
        Logger.t(TAG).e("WeatherUtilSDK: 更新时间 " + tWeather.getUpdate() + " --- " + update);
        // The CRC16 covers only the local update date and the location key, as UTF-8 "date,key".
        // The same update date for the same place therefore gives the same CRC, which
        // getWeatherInfo compares with "weather_crc".
        String stringdata = update.getDateForDb() + "," + gpsloction4;
        int weatherCrc = 0;

        try {
            byte[] bytesDAta = stringdata.getBytes("UTF-8");
            weatherCrc = CrcUtil.getCrc16Data(bytesDAta);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The display name falls back to the city when the server sends no location.
        String location = tWeather.getLocation();
        if (TextUtils.isEmpty(location)) {
            location = tWeather.getCity();
        }
        int type = BaseUtil.getInterValue(tWeather.getType());
        List<TWeather.TEveryDayWeather> forecast = tWeather.getForecast();
        List<TWeather.THour3Weather> hourly = tWeather.getHourly();
        String lat = "" + latitude;
        String lon = "" + longitude;
        // location4 keeps the raw server location even when it is empty and the display name fell
        // back to the city.
        String location4 = tWeather.getLocation();

        List<WeatherEvery3Hour> weatherEvery3Hour = getHour3WeatherList(hourly);
        List<WeatherEveryDay> weatherEveryDay = getWeatherEveryDayList(forecast);

        // The bean is tagged with the source "服务器" and stores the fix coordinates as strings for
        // the distance check in isLocationValit.
        weathers = new WeatherBeanKt(weatherCrc, location, type, update, weatherEvery3Hour, weatherEveryDay, lat, lon, location4, gpsloction4, "服务器");

        return weathers;
    }

    private List<WeatherEvery3Hour> getHour3WeatherList(List<TWeather.THour3Weather> hourly) {
        List<WeatherEvery3Hour> weatherEvery3Hours = new ArrayList<>();
        // A null or empty hourly list yields an empty list, which is3HourWeatherVailt later treats
        // as invalid.
        if (hourly != null && !hourly.isEmpty()) {
            for (TWeather.THour3Weather every3HourBean : hourly) {
                WeatherEvery3Hour weatherEvery3Hour = getHour3Weather(every3HourBean);
                weatherEvery3Hours.add(weatherEvery3Hour);
            }
        }
        return weatherEvery3Hours;
    }

    private WeatherEvery3Hour getHour3Weather(TWeather.THour3Weather every3HourBean) {
        WeatherEvery3Hour weatherEvery3Hour;

        int uvi = BaseUtil.getInterValue(every3HourBean.getUvi());
        String vis = every3HourBean.getVis();
        TimeBeanJson updateTimeBean = getUpdateTimeBean(every3HourBean.getTime());
        // The server's hourly temperature is treated as Fahrenheit. It is rounded to an int, and
        // the Celsius value is derived with tempTureFtoC.
        int tempTureNow = BaseUtil.getInterRoundValue(every3HourBean.getTemp());
        int weatherNow = BaseUtil.getInterValue(every3HourBean.getCode());
        String windLevel = every3HourBean.getWind_sc();

        int tempTureNowC = tempTureFtoC(tempTureNow);

        weatherEvery3Hour = new WeatherEvery3Hour(updateTimeBean, tempTureNow, tempTureNowC, uvi, weatherNow, windLevel, vis);

        return weatherEvery3Hour;
    }

    private List<WeatherEveryDay> getWeatherEveryDayList(List<TWeather.TEveryDayWeather> forecast) {
        List<WeatherEveryDay> weatherEveryDays = new ArrayList<>();

        // A null or empty forecast yields an empty list, which makes isEveryDayWeatherValit return
        // false.
        if (forecast != null && !forecast.isEmpty()) {
            for (TWeather.TEveryDayWeather everyDayBean : forecast) {
                WeatherEveryDay everyDay = getWeatherEveryDay(everyDayBean);
                weatherEveryDays.add(everyDay);
            }
        }

        return weatherEveryDays;
    }

    private WeatherEveryDay getWeatherEveryDay(TWeather.TEveryDayWeather everyDayBean) {
        WeatherEveryDay weatherEveryDay;
        // 日期yyyy-MM-dd

        TimeBeanJson timeBean = getDateBean(everyDayBean.getDate());
        String maxTempF = everyDayBean.getMaxTemp();
        String mintTempF = everyDayBean.getMinTemp();
        // The max and min are rounded as Fahrenheit first and converted afterwards, so Celsius is
        // computed from the rounded value: 75.6°F becomes 76, then 24.4, then 24.
        int maxTempFint = BaseUtil.getInterRoundValue(maxTempF);
        int maxTempCint = tempTureFtoC(maxTempFint);
        int mintTempFint = BaseUtil.getInterRoundValue(mintTempF);
        int mintTempCint = tempTureFtoC(mintTempFint);
        int uvi = BaseUtil.getInterValue(everyDayBean.getUvi());
        int dayweather = BaseUtil.getInterValue(everyDayBean.getDayCode());
        int nightWeather = BaseUtil.getInterValue(everyDayBean.getNightCode());
        String windLevel = everyDayBean.getWind_sc();
        String vis = everyDayBean.getVis();

        weatherEveryDay = new WeatherEveryDay(timeBean, maxTempFint, mintTempFint, maxTempCint, mintTempCint, uvi, dayweather, nightWeather, windLevel, vis);

        return weatherEveryDay;
    }

    private TimeBeanJson getDateBean(String timeDate) {
        TimeBeanJson timeBean = new TimeBeanJson();
        // Strings shorter than 10 characters return a bean with no fields set, so the date in the
        // bean depends on TimeBeanJson's defaults.
        if (timeDate.length() < 10) return timeBean;

        // Fixed positions for "yyyy-MM-dd": characters 0–3 are the year, 5–6 the month and 8–9 the
        // day; the separators are never checked.
        String substring = timeDate.substring(0, 4);
        int year = BaseUtil.getInterValue(substring);
        String monthStr = timeDate.substring(5, 7);
        int month = BaseUtil.getInterValue(monthStr);
        String dayStr = timeDate.substring(8, 10);
        int day = BaseUtil.getInterValue(dayStr);
        timeBean.setYear(year);
        timeBean.setMonth(month);
        timeBean.setDay(day);

        return timeBean;
    }

    private TimeBeanJson getUpdateTimeBean(String timeDate) {
        TimeBeanJson timeBean = new TimeBeanJson();

        // Empty or short input returns an unset bean, in the same way as getDateBean.
        if (TextUtils.isEmpty(timeDate)) return timeBean;

        // 前10位为日期,第11到16位为时分
        if (timeDate.length() < 16) return timeBean;

        // Expects "yyyy-MM-dd HH:mm". The character at index 10, the date/time separator, is
        // skipped, and only the date and the hour/minute are kept.
        TimeBeanJson dateBean = getDateBean(timeDate.substring(0, 10));
        TimeBeanJson timeBeanJson = getTimeBean(timeDate.substring(11, 16));
        int date_year = dateBean.getYear();
        int date_month = dateBean.getMonth();
        int date_day = dateBean.getDay();
        int time_hour = timeBeanJson.getHour();
        int time_minute = timeBeanJson.getMinute();

        timeBean.setYear(date_year);
        timeBean.setMonth(date_month);
        timeBean.setDay(date_day);

        timeBean.setHour(time_hour);
        timeBean.setMinute(time_minute);
        return timeBean;
    }

    private TimeBeanJson getTimeBean(String timeHour) {
        TimeBeanJson timeBean = new TimeBeanJson();

        if (TextUtils.isEmpty(timeHour)) return timeBean;

        //13:09
        if (timeHour.length() < 5) return timeBean;

        // "13:09" gives hour 13 from characters 0–1 and minute 9 from characters 3–4.
        String substring = timeHour.substring(0, 2);
        int timehour = BaseUtil.getInterValue(substring);
        String minute = timeHour.substring(3, 5);
        int timeMintue = BaseUtil.getInterValue(minute);

        timeBean.setHour(timehour);
        timeBean.setMinute(timeMintue);
        return timeBean;
    }

    // 时区相对UTC的小时偏移
    private int getTimeZone(Calendar c) {
        // Uses the raw offset, so daylight saving is ignored. Integer division drops half hours:
        // UTC+8 (28800000 ms) gives 8, and UTC+5:30 gives 5.
        return c.getTimeZone().getRawOffset() / 1000 / 60 / 60;
    }

    private void addHour(Calendar c, int hour) {
        // Calendar is lenient by default, so an hour past 23 rolls into the next day: 20 + 8
        // becomes 04 on the following day.
        c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) + hour);
    }

    public static Calendar parseUTCCalendar(String utcCalendar) {
        String pattern = "yyyy-MM-dd HH:mm";

        Calendar c = null;

        // The formatter uses the device's default time zone, so the "UTC" text is read as local
        // wall-clock time. Unparseable text is printed and null is returned.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        Date date;
        try {
            date = format.parse(utcCalendar);
            c = Calendar.getInstance();
            c.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Turns the server's update time into local time by adding the whole-hour raw offset to the
     * parsed wall-clock value. Seconds always come out 0, because the pattern has no seconds.
     */
    private TimeBeanJson changeTimeZone(String updateTime) {
        Calendar calendar = parseUTCCalendar(updateTime);
        int timeZone = getTimeZone(calendar);
        addHour(calendar, timeZone);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        TimeBeanJson timeBean = new TimeBeanJson(year, month, day, hour, minute, second);

        return timeBean;
    }

    /**
     * Gson writes the whole bean under the same per-device key that getWeatherInfo reads; a null
     * bean is ignored.
     */
    private void saveWeather(WeatherBeanKt weathers) {
        if (weathers == null) return;

        String weatherStr = new Gson().toJson(weathers);
        SpUtil.saveString(mContext, "weather_json" + ZalteViaApplication.getLastConnectAddress(), weatherStr);
    }

    /**
     * Valid only if one entry's date equals today's date string and one entry is at least one day
     * away in DateUtil's difference. An empty or null list is invalid.
     */
    private boolean isEveryDayWeatherValit(List<WeatherEveryDay> weatherEveryDays) {
        Boolean isWeatherValit = false;

        if (weatherEveryDays == null || weatherEveryDays.isEmpty()) {
            return false;
        }

        boolean todayVaild = false;
        boolean afterdayVaild = false;
        String today = DateUtil.getToday();
        for (WeatherEveryDay everyDay : weatherEveryDays) {
            String dateForDb = everyDay.getTimeBean().getDateForDb();
            // The date strings are compared with equals, so an entry counts as today only when
            // getDateForDb and DateUtil.getToday use the same format.
            int diff = DateUtil.getDiffDaybetweenDate(today, dateForDb);
            if (dateForDb.equals(today)) {
                todayVaild = true;
            }

            if (diff >= 1) {
                afterdayVaild = true;
            }
        }

        isWeatherValit = todayVaild && afterdayVaild;

        return isWeatherValit;
    }

    /**
     * Valid only when some entry's minute difference from now is above 180 and some entry's
     * difference is 0 or below. The difference comes from DateUtil.getDiffDaybetweenMinute(entry,
     * now).
     */
    private boolean is3HourWeatherVailt(List<WeatherEvery3Hour> weatherEvery3Hours) {
        boolean isWeatherValit = false;

        if (weatherEvery3Hours == null || weatherEvery3Hours.isEmpty()) {
            return false;
        }

        boolean afternow = false;
        boolean befornow = false;
        for (WeatherEvery3Hour weatherEvery3Hour : weatherEvery3Hours) {
            TimeBeanJson timeBean = weatherEvery3Hour.getTimeBean();
            String dateAndClockForSleepSecond = timeBean.getDateAndClockForSleepSecond();
            // The current time is read again for each entry, so a long list can straddle a minute
            // boundary.
            String now = DateUtil.getSystemTime();
            int diffDaybetweenMinute = DateUtil.getDiffDaybetweenMinute(dateAndClockForSleepSecond, now);
            // One list entry can set at most one of the two flags, so at least two entries are
            // needed for a valid result.
            if (diffDaybetweenMinute > 180) {
                afternow = true;
            }
            if (diffDaybetweenMinute <= 0) {
                befornow = true;
            }
        }

        isWeatherValit = afternow && befornow;

        return isWeatherValit;
    }

    /**
     * Sends the fix and address to the app's weather endpoint. A successful answer is saved and
     * sent to the device; HTTP errors, parse errors and transport errors each trigger a failure
     * action and a "WEATHER_LOCATION_FAILED" broadcast.
     */
    private void requestWeatherHttp(CityAddress cityAddress, double latitude, double longitude, String localtion4, int weatherType) {

        String info = SpUtil.getString(mContext, "info_oadverison_fortest", "");
        String cnty = cityAddress.getCountryName();
        String admin = cityAddress.getAdminArea();
        String locality = cityAddress.getLocality();
        String subLocality = cityAddress.getSubLocality();

        // Skips the request only when both coordinates are 0 or negative and all four address
        // parts are null.
        boolean locationEmpty = latitude <= 0 && longitude <= 0 && cnty == null && admin == null && locality == null && subLocality == null;

        if (locationEmpty) {
            return;
        }

        // Exactly 0,0 is also skipped, even when an address is present; this path sends no failure
        // broadcast.
        if (latitude == 0 && longitude == 0) {
            return;
        }

        // Null address parts are sent as empty strings, so the map holds no null values for the
        // signing step.
        if (cnty == null) {
            cnty = "";
        }
        if (admin == null) {
            admin = "";
        }
        if (locality == null) {
            locality = "";
        }
        if (subLocality == null) {
            subLocality = "";
        }
        HBLogger.bleConnectLog("requestWeatherHttp 天气:获取服务器天气");
        Logger.t(TAG).i("天气:获取服务器天气");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("lon", longitude + "");
        map.put("lat", latitude + "");
        map.put("cnty", cnty);
        map.put("admin", admin);
        map.put("locality", locality);
        map.put("subLocality", subLocality);
        map.put("deviceNumber", BleInfoUtil.getDeviceNumber(mContext));
        map.put("deviceVersion", info);
        map.put("system", "Android");
        map.put("appVer", BaseUtil.getAppVersion(mContext));
        map.put("type", String.valueOf(weatherType));
        map.put("appType", ZalteViaApplication.httpAppType);

        // The timestamp is in whole seconds since the epoch and is passed separately to
        // getWeatherList, along with the sign.
        long mills = System.currentTimeMillis();
        String timestamp = mills / 1000 + "";
        // The sign is the upper-case MD5 of BaseUtil.getMapSecret's string for the map and
        // timestamp, followed by "&secret=" and the app secret. Any change to the map before this
        // line changes the signature.
        String stringSignTemp = BaseUtil.getMapSecret(map, timestamp) + "&secret=" + HttpUtil.app_secret;
        String sign = MD5.stringToMD5(stringSignTemp).toUpperCase();

        Logger.t(TAG).i(StringFormatter.concat("sign:", sign));

        // Any "timestamp" or "key" entries are dropped after signing, so the map sent holds only
        // the request fields.
        map.remove("timestamp");
        map.remove("key");

        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).getWeatherList(map, sign, timestamp, new Subscriber<Response<TWeather>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.t(TAG).i("天气:获取服务器天气错误");
                HBLogger.bleConnectLog("天气:获取服务器天气错误");
                // Each stack frame of the error is logged on its own line before the failure is
                // reported.
                for (StackTraceElement s : throwable.getStackTrace()) {
                    Logger.t(TAG).i("天气错误:" + s.toString());
                }

                WeatherUtilSDK.sendUpdateFailedAction();
                LocalBroadcastSender.sendLocalBroadcast("WEATHER_LOCATION_FAILED", "服务器获取天气错误");
            }

            @Override
            public void onNext(Response<TWeather> response) {
                Logger.t(TAG).i("stringResponse code:" + response.code());
                // Only a successful HTTP status is parsed; any other status skips parsing and
                // reports failure below.
                if (response.isSuccessful()) {
                    try {
                        //1：保存天气json
                        WeatherBeanKt saveWeather = getWeathers(response, latitude, longitude, localtion4);
                        // The bean is saved before it is sent, so the cache matches what the
                        // device receives, and later runs compare against it.
                        saveWeather(saveWeather);

                        HBLogger.bleConnectLog("天气:保存并下发服务器天气saveWeather：" + saveWeather);
                        Logger.t(TAG).i("天气:保存并下发服务器天气saveWeather：" + saveWeather);

                        //2:抛给手环
                        weatherHandlerPackage.sendWeather(saveWeather, mContext);
                    } catch (Exception e) {
                        // A failure in conversion, saving or sending is reported just like a
                        // server error, but anything saved before the failure stays in the cache.
                        e.printStackTrace();
                        WeatherUtilSDK.sendUpdateFailedAction();
                        LocalBroadcastSender.sendLocalBroadcast("WEATHER_LOCATION_FAILED", "服务器天气解析异常：" + e.getMessage());
                    }
                } else {
                    // The error body is only logged through toString, and the failure action and
                    // broadcast follow whether or not a body exists.
                    ResponseBody responseBody = response.errorBody();
                    if (responseBody != null) {
                        Logger.t(TAG).i("status:" + responseBody.toString());
                    }

                    WeatherUtilSDK.sendUpdateFailedAction();
                    LocalBroadcastSender.sendLocalBroadcast("WEATHER_LOCATION_FAILED", "服务器天气返回错误");
                }
            }
        });
    }
}
