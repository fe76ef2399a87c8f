package com.evmero.zaltevia.weather;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity;
import com.evmero.zaltevia.activity.setting.WechatSportServiceActivity;
import com.evmero.zaltevia.ble.BleBroadCast;
import com.evmero.zaltevia.ble.StandInWatch;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.strava.StravaApiUtil;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.TimeBeanJson;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.evmero.zaltevia.modle.WeatherEvery3Hour;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.AGPSTransferDialog;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import app.gps.WeatherPacketBuilder;
import backend.BackendServer;

/** Weather, AGPS and Strava jobs through the app's classes, with the stand-in backend (stubs/backend), and Google Fit, which cannot be had. */
public class WeatherSyncJobsTest extends WatchTestBase {
    static final File FILES = new File("stubs/backend/files");
    static BackendServer server;
    static File data;

    @Before
    public void pointAppAtServer() throws Exception {
        serve(app);
    }

    /** Points the app's weather, AGPS, Strava and own backend at the stand-in server (started once a JVM). */
    public static void serve(Context app) throws Exception {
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

    /** A position in London, the check on the weather screen. */
    @Test
    public void fedPositionGivesTheStandInsWeatherOnScreenAndWatch() throws Exception {
        bind();
        SpUtil.saveBoolean(app, "is_open_weather", true);
        LocationManager lm = locationAndNetworkOn(app);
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
            feed(lm, 51.507, -0.128);
            return !SpUtil.getString(app, key, "").isEmpty()
                    && watch.hasReceived(f -> f[0] == (byte) 0xC8 && f[1] == 4 && f[2] == f[3]);
        });
        WeatherBeanKt cached = new Gson().fromJson(SpUtil.getString(app, key, ""), WeatherBeanKt.class);
        assertFirstHourIsTheStandIns(51.507, -0.128, cached);
        assertEquals(screen.getString(R.string.ai_weather_detection_state_update_success), ((TextView) screen.findViewById(R.id.tvWeatherUpdateState)).getText().toString());
        assertPushed(watch, cached);
    }

    /** Weather switched on in °F on the weather screen is set on the watch; its confirmation is stored and closes the screen. */
    @Test
    public void weatherSwitchAndUnitAreSetOnTheWatch() throws Exception {
        bind();
        WeatherSettingActivity screen = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        screen.findViewById(R.id.weather_toggle).performClick();
        screen.onPopClick(new String[]{screen.getString(R.string.weather_f)}); // the unit picker's answer
        screen.findViewById(R.id.weather_but).performClick();
        await(screen::isFinishing);
        assertArrayEquals(new byte[]{(byte) 0xC8, 3, 1, 1}, Arrays.copyOf(watch.lastReceived((byte) 0xC8), 4));
        assertTrue(SpUtil.getBoolean(app, "is_open_weather", false));
        assertEquals(1, SpUtil.getInt(app, "weather_type", 0));
    }

    /** Without the location permission the first Save asks for it; once the user allows, the setting reaches the watch. */
    @Test
    public void weatherSaveAsksForLocationThenSetsTheWatch() throws Exception {
        bind();
        shadowOf(app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        WeatherSettingActivity screen = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        screen.findViewById(R.id.weather_toggle).performClick();
        screen.findViewById(R.id.weather_but).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions); // the user allows
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        await(() -> watch.hasReceived(f -> f[0] == (byte) 0xC8 && f[1] == 3 && f[2] == 1));
    }

    /** AGPS: "update" downloads the file from the stand-in and the watch receives it whole (CRC checked). */
    @Test
    public void agpsFileFromTheServerIsTransferredToTheWatch() throws Exception {
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH)); // the screen takes any battery report as its go
        AGPSSettingActivity screen = Robolectric.buildActivity(AGPSSettingActivity.class).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        byte[] file = Files.readAllBytes(new File(FILES, "agps/f1e1G7C7E7J7.pgl").toPath());
        await(() -> watch.face() != null);
        assertArrayEquals(file, watch.face());
        byte[] set = watch.lastReceived((byte) 0x50);
        assertEquals(file.length, (set[7] & 0xFF) | (set[8] & 0xFF) << 8 | (set[9] & 0xFF) << 16);
    }

    /** AGPS: a download whose connection breaks mid-file ends in the download's failure (retry), not in a transfer that never starts. */
    @Test
    public void agpsDownloadBrokenOffShowsTheFailure() throws Exception {
        java.net.ServerSocket cut = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        new Thread(() -> { // promises 100000 bytes, sends 4, closes
            try (java.net.Socket s = cut.accept()) {
                s.getInputStream().read(new byte[4096]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\nAGPS".getBytes(StandardCharsets.US_ASCII));
            } catch (java.io.IOException ignored) {
            }
        }).start();
        System.setProperty("agps.url", "http://127.0.0.1:" + cut.getLocalPort() + "/agps.pgl");
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        AGPSSettingActivity screen = Robolectric.buildActivity(AGPSSettingActivity.class).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        await(() -> screen.transferDialog.currentState == AGPSTransferDialog.AGPSViewState.ERROR_NETWORK);
        cut.close();
    }

    /** The AGPS transfer is refused while the watch's battery is low: the screen says so and nothing is set on the watch. */
    @Test
    public void agpsTransferWaitsForBattery() throws Exception {
        watch.setBattery(10);
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH)); // the screen takes any battery report as its go
        AGPSSettingActivity screen = Robolectric.buildActivity(AGPSSettingActivity.class).setup().get();
        screen.findViewById(R.id.btnUpdate).performClick();
        await(() -> screen.transferDialog.currentState == AGPSTransferDialog.AGPSViewState.LOW_POWER);
        assertFalse(watch.hasReceived(f -> f[0] == 0x50 && f[1] == 1));
    }

    /** The authorisation callback's code becomes the stored tokens; a phone workout goes up as GPX and is recorded. */
    @Test
    public void stravaTokensAreStoredAndTheWorkoutGpxIsRecorded() throws Exception {
        // with the Strava app installed, "bind" opens Strava's authorisation, which returns the code to the redirect the app gave
        ComponentName stravaApp = new ComponentName("com.strava", "com.strava.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(stravaApp);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(stravaApp, launcher);
        Robolectric.buildActivity(StravaAuthorizationActivity.class).setup().get().findViewById(R.id.btnBinder).performClick();
        Uri authorisation = shadowOf(app).getNextStartedActivity().getData();
        authorise(Uri.parse(authorisation.getQueryParameter("redirect_uri") + "?code=c" + System.nanoTime()));
        StravaDataOptManager strava = StravaDataOptManager.getInstance();
        assertFalse(strava.isStravaUnbind());
        String id = storedWorkout("walker@example.com", false);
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

    /** Strava's "denied" callback: nothing is stored and the screen says the authorisation failed. */
    @Test
    public void deniedStravaAuthorisationStoresNothing() {
        authorise(Uri.parse("zaltevia://" + app.getString(R.string.strava_authorization_callback_domain) + "?error=access_denied"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StravaDataOptManager.getInstance().isStravaUnbind());
        assertEquals(app.getString(R.string.ai_strava_auth_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Strava's answer at the app's redirect opens the authorisation screen with it. */
    static void authorise(Uri callback) {
        Robolectric.buildActivity(StravaAuthorizationActivity.class, new Intent(Intent.ACTION_VIEW, callback)).setup();
    }

    /** Google Fit cannot be had; binding is refused and nothing is marked bound. */
    @Test
    public void googleFitIsNotAvailable() throws Exception {
        GoogleFitSportActivity screen = Robolectric.buildActivity(GoogleFitSportActivity.class).setup().get();
        screen.findViewById(R.id.sync_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtil.getBoolean(app, "is_google_fit_binder", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_binder).getVisibility());
    }

    public static LocationManager locationAndNetworkOn(Context app) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        return lm;
    }

    /** One GPS fix at this place, now. */
    public static void feed(LocationManager lm, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(4);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The stand-in's temperature (°F, Visual Crossing answer) at this place for the first hour the app cached. */
    public static void assertFirstHourIsTheStandIns(double lat, double lon, WeatherBeanKt cached) throws Exception {
        WeatherEvery3Hour first = cached.getWeatherEvery3HourList().get(0);
        TimeBeanJson t = first.getTimeBean();
        String date = String.format(Locale.US, "%04d-%02d-%02d", t.getYear(), t.getMonth(), t.getDay()), hour = String.format(Locale.US, "%02d:", t.getHour());
        for (JsonElement day : JsonParser.parseString(get(server.url() + "/VisualCrossingWebServices/rest/services/timeline/" + lat + "," + lon + "?key=t"))
                .getAsJsonObject().getAsJsonArray("days")) {
            for (JsonElement h : day.getAsJsonObject().getAsJsonArray("hours")) {
                if (day.getAsJsonObject().get("datetime").getAsString().equals(date) && h.getAsJsonObject().get("datetime").getAsString().startsWith(hour)) {
                    assertEquals((int) h.getAsJsonObject().get("temp").getAsDouble(), (int) first.getTemperatureF());
                    return;
                }
            }
        }
        throw new AssertionError("no stand-in hour " + date + " " + hour);
    }

    /** The watch's last C8 04 frames are the ones built from the cached weather. */
    public static void assertPushed(StandInWatch watch, WeatherBeanKt cached) {
        List<byte[]> sent = new ArrayList<>();
        for (byte[] f : new ArrayList<>(watch.received)) if (f[0] == (byte) 0xC8 && f[1] == 4) sent.add(f);
        List<byte[]> built = new WeatherPacketBuilder().splitIntoPackets(cached);
        List<byte[]> last = sent.subList(sent.size() - built.size(), sent.size());
        for (int i = 0; i < built.size(); i++) assertArrayEquals(built.get(i), last.get(i));
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A phone workout of three points over two minutes, stored as the sport screen stores one; returns its id. */
    public static String storedWorkout(String account, boolean last) {
        String id = "walk" + System.nanoTime();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long t0 = System.currentTimeMillis() - 600_000;
        new Travel(account, f.format(new Date(t0)).substring(0, 10), id, f.format(new Date(t0)), f.format(new Date(t0 + 120_000)),
                0.04, "", 3, "00:02:00", "0", 120, 0, 0, 60, 1, last).save();
        for (int i = 0; i < 3; i++) {
            LocationPoint p = new LocationPoint();
            p.setTravelId(id);
            p.setLatitude(48.2 + i * 0.0002);
            p.setLongitutde(16.37);
            p.setTime(f.format(new Date(t0 + i * 60_000)));
            p.save();
        }
        return id;
    }
}
