package com.evmero.zaltevia.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.WeatherSettingActivity;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.activity.setting.GoogleFitSportActivity;
import com.evmero.zaltevia.activity.setting.WechatSportServiceActivity;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.strava.StravaApiUtil;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.gps.WeatherPacketBuilder;
import backend.BackendServer;

/** Issue 13's jobs through the app's classes, with the stand-in backend (stubs/backend) for weather, AGPS and Strava. */
public class WeatherSyncJobsTest extends WatchTestBase {
    static final File FILES = new File("stubs/backend/files");
    static BackendServer server;
    static File data;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("backend").toFile();
            server = BackendServer.start(FILES, data);
        }
        System.setProperty("vc.host", server.url());
        System.setProperty("qweather.host", server.url());
        System.setProperty("agps.url", server.url() + "/files/agps/f1e1G7C7E7J7.pgl");
        StravaApiUtil.BASE_URL = server.url() + "/strava/";
        SpUtil.saveBoolean(app, "is_custom_service", true);
        SpUtil.saveString(app, "custom_service_host", server.url());
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(app)).changeApiBaseUrl(server.url());
    }

    /** J-SHELL-14, J-NET-19, J-DEV-15, J-CONN-35: a position in London, the check on the weather screen. */
    @Test
    public void fedPositionGivesTheStandInsWeatherOnScreenAndWatch() throws Exception {
        bind();
        SpUtil.saveBoolean(app, "is_open_weather", true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WeatherSettingActivity screen = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        // the app's double-click guard is static and compares with elapsedRealtime, which Robolectric starts at 100 ms
        Field lastClick = DoubleClickCheckUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        SystemClock.sleep(1000);
        screen.findViewById(R.id.btnCheckUpdate).performClick();
        Intent started;
        ServiceController<LocationService2d> gps = null;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (LocationService2d.class.getName().equals(started.getComponent().getClassName())) {
                if (gps == null) gps = Robolectric.buildService(LocationService2d.class, started).create();
                gps.startCommand(0, 1);
            }
        }
        while (shadowOf(app).getNextStoppedService() != null) ; // the stop before the check's restart
        ServiceController<LocationService2d> running = gps;
        String key = "weather_json" + watch.address;
        await(() -> {
            // the screen stops the location service after grading its second fix, as a device would
            if (shadowOf(app).getNextStoppedService() != null) running.destroy();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.507);
            fix.setLongitude(-0.128);
            fix.setAccuracy(4);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            return !SpUtil.getString(app, key, "").isEmpty()
                    && watch.hasReceived(f -> f[0] == (byte) 0xC8 && f[1] == 4 && f[2] == f[3]);
        });
        WeatherBeanKt cached = new Gson().fromJson(SpUtil.getString(app, key, ""), WeatherBeanKt.class);
        // the first hour cached is the stand-in's hour for London (Visual Crossing answer, °F)
        long hour = System.currentTimeMillis() / 3_600_000 * 3600;
        double expected = Double.NaN;
        for (JsonElement day : JsonParser.parseString(get(server.url() + "/VisualCrossingWebServices/rest/services/timeline/51.507,-0.128?key=t"))
                .getAsJsonObject().getAsJsonArray("days")) {
            for (JsonElement h : day.getAsJsonObject().getAsJsonArray("hours")) {
                if (Double.isNaN(expected) && h.getAsJsonObject().get("datetimeEpoch").getAsLong() >= hour) expected = h.getAsJsonObject().get("temp").getAsDouble();
            }
        }
        assertEquals((int) expected, (int) cached.getWeatherEvery3HourList().get(0).getTemperatureF());
        assertEquals(screen.getString(R.string.ai_weather_detection_state_update_success), ((TextView) screen.findViewById(R.id.tvWeatherUpdateState)).getText().toString());
        // the watch got the C8 frames built from the cached weather
        List<byte[]> sent = new ArrayList<>();
        for (byte[] f : new ArrayList<>(watch.received)) if (f[0] == (byte) 0xC8 && f[1] == 4) sent.add(f);
        List<byte[]> built = new WeatherPacketBuilder().splitIntoPackets(cached);
        List<byte[]> last = sent.subList(sent.size() - built.size(), sent.size());
        for (int i = 0; i < built.size(); i++) assertArrayEquals(built.get(i), last.get(i));
    }

    /** J-SHELL-16, J-CONN-36, J-DEV-17 (AGPS): the file from the stand-in goes to AGPSManager and its size to the watch. */
    @Test
    public void agpsFileFromTheServerIsSetOnTheWatch() throws Exception {
        bind();
        AGPSSettingActivity screen = Robolectric.buildActivity(AGPSSettingActivity.class).setup().get();
        screen.downloadAgpsFile(screen.downloadUrl);
        await(() -> watch.hasReceived(f -> f[0] == 0x50 && f[1] == 1));
        byte[] file = Files.readAllBytes(new File(FILES, "agps/f1e1G7C7E7J7.pgl").toPath());
        assertArrayEquals(file, AGPSManager.Companion.getInstance().getNeedSendData());
        byte[] set = watch.lastReceived((byte) 0x50);
        assertEquals(file.length, (set[7] & 0xFF) | (set[8] & 0xFF) << 8 | (set[9] & 0xFF) << 16);
    }

    /** J-SHELL-27, J-NET-17: the authorisation callback's code becomes the stored tokens; a phone workout goes up as GPX and is recorded. */
    @Test
    public void stravaTokensAreStoredAndTheWorkoutGpxIsRecorded() throws Exception {
        StravaDataOptManager strava = StravaDataOptManager.getInstance();
        assertTrue(strava.handleCallback(Uri.parse("zaltevia://" + app.getString(R.string.strava_authorization_callback_domain) + "?code=c" + System.nanoTime())));
        String id = "walk" + System.nanoTime();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long t0 = System.currentTimeMillis() - 600_000;
        new Travel("walker@example.com", f.format(new Date(t0)).substring(0, 10), id, f.format(new Date(t0)), f.format(new Date(t0 + 120_000)),
                0.04, "", 3, "00:02:00", "0", 120, 0, 0, 60, 1, false).save();
        for (int i = 0; i < 3; i++) {
            LocationPoint p = new LocationPoint();
            p.setTravelId(id);
            p.setLatitude(48.2 + i * 0.0002);
            p.setLongitutde(16.37);
            p.setTime(f.format(new Date(t0 + i * 60_000)));
            p.save();
        }
        AtomicReference<Object> result = new AtomicReference<>();
        strava.uploadPhoneGPSSport(id, new StravaDataOptManager.SignalStravaGPSDataUploadListener() {
            public void onUploadError(StravaDataOptManager.ErrorCode errorCode, String msg) { result.set(errorCode + " " + msg); }
            public void onGpsDataUploadSuccess(StravaGPSUploadResponse r) { result.set(r); }
            public void onDuplicateUpload(StravaGPSUploadResponse r) { result.set("duplicate " + r); }
            public void onStravaUnbind() { result.set("unbound"); }
        });
        await(() -> result.get() != null);
        StravaGPSUploadResponse upload = (StravaGPSUploadResponse) result.get();
        assertNull(upload.error);
        assertTrue(upload.activity_id > 0);
        assertFalse(AppSPUtil.getStravaTokenBean().access_token.isEmpty());
        String gpx = new String(Files.readAllBytes(new File(data, "strava/" + upload.id + ".gpx").toPath()), StandardCharsets.UTF_8);
        assertEquals(3, gpx.split("<trkpt", -1).length - 1);
        assertTrue(gpx.contains("16.37"));
    }

    /** J-NET-18: Google Fit cannot be had; binding is refused and nothing is marked bound. */
    @Test
    public void googleFitIsNotAvailable() throws Exception {
        GoogleFitSportActivity screen = Robolectric.buildActivity(GoogleFitSportActivity.class).setup().get();
        screen.findViewById(R.id.sync_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtil.getBoolean(app, "is_google_fit_binder", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_binder).getVisibility());
    }

    /** J-SHELL-27 (WeChat sport): the backend answers that the QR binding is not available; nothing is stored as bound. */
    @Test
    public void wechatSportBindingIsRefusedByTheBackend() throws Exception {
        SpUtil.saveString(app, "ble_last_connect_address", watch.address);
        WechatSportServiceActivity screen = Robolectric.buildActivity(WechatSportServiceActivity.class).setup().get();
        screen.findViewById(R.id.btnBind).performClick();
        await(() -> screen.findViewById(R.id.pbLoading).getVisibility() == View.GONE && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.main_binder_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtil.getString(app, "ble_last_binder_wechatsport", ""));
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
