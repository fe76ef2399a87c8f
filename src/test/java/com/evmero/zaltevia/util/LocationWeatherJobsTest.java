package com.evmero.zaltevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.CityAddress;
import com.evmero.zaltevia.modle.TimeBeanJson;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.google.android.gms.location.LocationResult;
import com.google.gson.Gson;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import backend.BackendServer;

/** Weather fetched from the local backend, cached, reused until it expires; a phone fix reaches the watch. */
public class LocationWeatherJobsTest extends WatchTestBase {

    private static boolean sentPosition(byte[] f) {
        return f[0] == (byte) 0x8F && f[1] == 1;
    }

    private static int le32(byte[] f, int at) {
        return (f[at] & 0xFF) | (f[at + 1] & 0xFF) << 8 | (f[at + 2] & 0xFF) << 16 | f[at + 3] << 24;
    }

    /** Stamps the cached weather as fetched this many minutes ago. */
    private void age(WeatherBeanKt cached, String key, int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -minutes);
        cached.setTimeBean(new TimeBeanJson(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
        SpUtil.saveString(app, key, new Gson().toJson(cached));
    }

    @Test
    public void fetchedWeatherIsCachedForTheWatchAndReusedUntilItExpires() throws Exception {
        bind();
        BackendServer server = BackendServer.start(new File("stubs/backend/files"), Files.createTempDirectory("backend").toFile());
        System.setProperty("vc.host", server.url());
        new WeatherUtilSDK(app).requestVCWeatherData(new CityAddress("GB", "United Kingdom", "England", "London", "Westminster"), 51.507, -0.128);
        String key = "weather_json" + watch.address;
        await(() -> !SpUtil.getString(app, key, "").isEmpty());
        WeatherBeanKt cached = new Gson().fromJson(SpUtil.getString(app, key, ""), WeatherBeanKt.class);
        assertFalse(cached.getWeatherEvery3HourList().isEmpty());
        // the watch holds this weather (same CRC): 10 minutes old it is kept, also in the 30-minute check window
        SpUtil.saveInt(app, "weather_crc", cached.getCrc());
        age(cached, key, 10);
        assertFalse(WeatherUtilSDK.isNeedUpdateWeather(app, false));
        assertFalse(WeatherUtilSDK.isNeedUpdateWeather(app, true));
        // 45 minutes old: still good for 6 hours, but a check fetches again
        age(cached, key, 45);
        assertFalse(WeatherUtilSDK.isNeedUpdateWeather(app, false));
        assertTrue(WeatherUtilSDK.isNeedUpdateWeather(app, true));
        // the watch reports other weather (CRC): fetch again
        SpUtil.saveInt(app, "weather_crc", cached.getCrc() + 1);
        assertTrue(WeatherUtilSDK.isNeedUpdateWeather(app, false));
    }

    @Test
    public void fetchedWeatherIsCachedWithItsLatitudeAndLongitude() throws Exception {
        bind();
        BackendServer server = BackendServer.start(new File("stubs/backend/files"), Files.createTempDirectory("backend").toFile());
        System.setProperty("vc.host", server.url());
        new WeatherUtilSDK(app).requestVCWeatherData(new CityAddress("GB", "United Kingdom", "England", "London", "Westminster"), 51.507, -0.128);
        String key = "weather_json" + watch.address;
        await(() -> !SpUtil.getString(app, key, "").isEmpty());
        WeatherBeanKt cached = new Gson().fromJson(SpUtil.getString(app, key, ""), WeatherBeanKt.class);
        assertEquals("51.507", cached.getLat());
        assertEquals("-0.128", cached.getLon());
    }

    @Test
    public void aPhoneFixGoesToTheWatchAndNoFixSendsNothing() throws Exception {
        bind();
        // AMap (stand-in) and Play services give no fix here: after the retries nothing goes to the watch
        LocationUtils.getInstance().startSendAGPSTimezone2Device();
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(watch.hasReceived(LocationWeatherJobsTest::sentPosition));
        // a fused-provider fix (WGS-84, outside China: unchanged) goes out as position and time zone
        Location fix = new Location("fused");
        fix.setLatitude(51.507);
        fix.setLongitude(-0.128);
        fix.setAccuracy(8);
        LocationUtils.getInstance().locationCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        await(() -> watch.hasReceived(LocationWeatherJobsTest::sentPosition));
        byte[] f = watch.lastReceived((byte) 0x8F);
        assertEquals(-12800, le32(f, 2));
        assertEquals(5150700, le32(f, 6));
        assertEquals(java.util.TimeZone.getDefault().getRawOffset() / 900_000, (short) ((f[10] & 0xFF) | f[11] << 8));
    }
}
