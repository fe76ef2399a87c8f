/*
 * Robolectric tests of phone GPS workouts and of workouts stored from a watch. `@Before` stores a
 * user profile and grants the location permissions. `fromSportTab` then drives the main screen's
 * sport tab as far as the map dialog and returns the workout screen it started. The GPS tests
 * build that screen, start the location service by hand and feed fixes through the shadow
 * `LocationManager`. Real sleeps alternate with looper idling, so background threads and
 * main-thread timers both advance. Each test then long-presses stop and checks what `TravelDao`
 * stored. The watch tests save head and per-minute beans directly and read them back through the
 * detail screen, the record list or the upload JSON.
 */
package com.evmero.zaltevia.activity.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.Shell;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.httputil.sportmodeldata.HttpUploadSportModel;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.SportMonthRecordItem;
import com.evmero.zaltevia.modle.SportRecordBean;
import com.evmero.zaltevia.modle.SportRecordItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import travel.TravelDao;

/**
 * A phone GPS workout started from the sport tab, fed positions through the
 * platform location provider, is saved with the walked distance, listed, shown in the detail, and
 * deleted from the list. A watch workout's stored record in its detail screen.
 * The Google screen without Play services.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsSportJobsTest {
    /**
     * Account used by the tourist workouts and as owner of the stored watch records.
     */
    static final String ACC = "walker@example.com";
    Application app;

    @Before
    public void user() {
        app = RuntimeEnvironment.getApplication();
        walker(ACC, true); // a tourist: no upload to the account server
        // Granted up front so the start button's location checks pass without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    /** The walker's profile (its weight gives the calories) under the account. */
    void walker(String account, boolean tourist) {
        // Birth date and weight are stored with the user; the weight of 70 is what later gives a
        // workout calories greater than 0.
        UserBean user = new UserBean();
        user.setAccount(account);
        user.setBirthDate("1990-01-01");
        user.setWeight("70");
        SpUtil.saveBoolean(app, "account_is_tourist", tourist);
        SpUtil.saveBoolean(app, "never_login_in", false);
        // Stored in the database, while the account name and login flags go to shared preferences.
        SqlHelperUtil.saveUserBean(app, user);
        SpUtil.saveString(app, "info_account_name", account);
    }

    /** The main screen's sport tab: hiking, start (location checks and GPS signal wait), then the map picked in the dialog. */
    Intent fromSportTab(int map, String account, boolean tourist) {
        MainActivity main = Shell.main().get();
        walker(account, tourist); // again: the main screen's log-in stored its own user
        Shell.click(main, "clSport");
        Shell.click(main, "tvSportHiking");
        Shell.click(main, "ivStartGpsSport");
        // `map` is the id of a view in the map choice dialog, `R.id.tvAMap` or `R.id.tvGoogleMap`
        // in these tests.
        ShadowDialog.getLatestDialog().findViewById(map).performClick();
        Intent start;
        // Skips the other started activities until a class name begins with the package plus
        // ".GPSSport", a prefix shared by `GPSSportActivity` and `GPSSportGoogleActivity`. If none
        // remains, `getNextStartedActivity` returns null and the loop fails instead of spinning.
        do start = shadowOf(app).getNextStartedActivity();
        while (!start.getComponent().getClassName().startsWith(GPSSportActivity.class.getPackage().getName() + ".GPSSport"));
        return start;
    }

    /**
     * Advances only the main looper's clock and runs the tasks due by then; no real time passes.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Each round sleeps 50 ms of real time so background threads progress, then idles 50 ms of
     * looper time so main-thread callbacks run. The final assert reports a condition that never
     * became true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { // at most about 15 s (loaded machines)
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void walkedWorkoutIsSavedListedAndShown() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String acc = JobSteps.loggedInUser(); // an account on the local server: the workout is uploaded, a delete confirmed
        GPSSportActivity sport = Robolectric.buildActivity(GPSSportActivity.class, fromSportTab(R.id.tvAMap, acc, false)).setup().get();
        // The hiking choice reaches the screen as `sportType` 3.
        assertEquals(3, sport.sportType);
        // the tab and the screen start the location service
        Intent service;
        // Skips other started services until the one for `LocationService2d`.
        do service = shadowOf(app).getNextStartedService();
        while (!LocationService2d.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run started services itself, so the captured intent is used to
        // create it and call `startCommand` with flags 0 and start id 1.
        Robolectric.buildService(LocationService2d.class, service).create().startCommand(0, 1);
        idle(3500); // 3-2-1
        // After 3.5 s of looper time the countdown is over.
        assertTrue(sport.isRecording);

        // six fixes, 20 m apart to the north, a second apart (on the wall clock too: point times are in seconds)
        double lat = 48.2, lon = 16.37, walked = 0;
        // Output array for `Location.distanceBetween`; `d[0]` receives the distance in metres.
        float[] d = new float[1];
        for (int i = 0; i < 6; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // 20 / 111195.0 degrees of latitude is about 20 m, since one degree on a sphere of
            // radius 6371 km is 6371000 × π / 180 ≈ 111195 m.
            fix.setLatitude(lat + i * 20 / 111195.0);
            fix.setLongitude(lon);
            fix.setAccuracy(5);
            fix.setSpeed(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            if (i > 0) {
                // The expected distance is summed with the platform's own formula between
                // consecutive fixes rather than taken as 5 × 20 m. It therefore uses the same
                // geometry as the screen's total, about 100 m.
                Location.distanceBetween(lat + (i - 1) * 20 / 111195.0, lon, fix.getLatitude(), lon, d);
                walked += d[0];
            }
            shadowOf(lm).simulateLocation(fix);
            Thread.sleep(1000);
            idle(1000);
        }
        // A tolerance of 0.002 km allows 2 m of difference.
        assertEquals(walked / 1000, sport.getTotalDistanceKm(), 0.002);

        // a minute has passed on the workout clock; hold the stop button
        sport.elapsedSeconds = 61;
        // The record id is read before stopping so the saved row and its points can be looked up
        // afterwards.
        String id = sport.sportRecordId;
        // A single `ACTION_DOWN` with no `UP` keeps the button held; the 1.7 s of idling that
        // follows lets the hold complete as a long press.
        sport.lockViewStop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1700);
        Travel travel = TravelDao.getTravel(id);
        // The expected kilometres pass through `Travel.to2Dot`, the same conversion used for the
        // stored distance, before comparing.
        assertEquals(Travel.to2Dot((float) (walked / 1000)), travel.getDistnce(), 0.001);
        assertEquals(3, travel.getSportType());
        // Each of the six simulated fixes is stored as a point.
        assertEquals(6, TravelDao.getPoints(id).size());
        assertTrue(travel.getCal() > 0);

        // the record list shows it
        SportRecordListActivity list = Robolectric.buildActivity(SportRecordListActivity.class).setup().get();
        // More than one entry is awaited because the month item is read at index 1.
        await(() -> list.items.size() > 1);
        SportMonthRecordItem month = list.items.get(1).sportMonthRecordItem;
        SportRecordBean row = month.data.get(0);
        assertEquals(id, row.dbID);
        // `row.distance` is in metres, hence the division by 1000 before comparing with the stored
        // kilometres.
        assertEquals(travel.getDistnce(), row.distance / 1000.0, 0.0015);

        // the detail opened by the workout shows the distance
        Intent detailIntent = shadowOf(sport).getNextStartedActivity();
        assertEquals(GPSSportDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        GPSSportDetailActivity detail = Robolectric.buildActivity(GPSSportDetailActivity.class, detailIntent).setup().get();
        await(() -> detail.tvDistance.getText().toString().equals(travel.getDistanceStr(false)));

        // deleted from the list, confirmed, the local server agreeing: the record and its points are gone
        list.findViewById(R.id.delete_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        await(() -> TravelDao.getTravel(id) == null && TravelDao.getPoints(id).isEmpty() && !month.data.contains(row));
    }

    @Test
    public void workoutStoppedWhilePausedKeepsItsPause() throws Exception { // the stop long press while paused
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GPSSportActivity sport = Robolectric.buildActivity(GPSSportActivity.class, fromSportTab(R.id.tvAMap, ACC, true)).setup().get();
        Intent service;
        do service = shadowOf(app).getNextStartedService();
        while (!LocationService2d.class.getName().equals(service.getComponent().getClassName()));
        Robolectric.buildService(LocationService2d.class, service).create().startCommand(0, 1);
        idle(3500); // 3-2-1
        for (int i = 0; i < 3; i++) { // 40 m walked
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(48.2 + i * 20 / 111195.0);
            fix.setLongitude(16.37);
            fix.setAccuracy(5);
            fix.setSpeed(20);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            Thread.sleep(1000);
            idle(1000);
        }
        // Pausing is followed by six rounds of real and looper time, so the paused span lasts at
        // least 6 s on both clocks.
        sport.btnPause.performClick();
        for (int i = 0; i < 6; i++) { // six seconds paused
            Thread.sleep(1000);
            idle(1000);
        }
        sport.elapsedSeconds = 61;
        String id = sport.sportRecordId;
        sport.lockViewStop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1700);
        Travel travel = TravelDao.getTravel(id);
        // One pause click gives one pause, and its duration covers the six seconds idled.
        assertEquals(1, travel.getNumberOfPauses());
        assertTrue(travel.getPauseDuration() >= 6);
    }

    @Test
    public void workoutCaloriesKeepTheirFraction() { // a workout's calories are the sum over its points
        // Two points of 0.4 and 0.5 must sum to 0.9; a sum kept in whole numbers would give 0 or 1
        // and fail the 1e-6 tolerance.
        for (double cal : new double[]{0.4, 0.5}) {
            com.evmero.zaltevia.modle.LocationPoint point = new com.evmero.zaltevia.modle.LocationPoint();
            point.setTravelId("walk-1");
            point.setCal(cal);
            point.save();
        }
        assertEquals(0.9, TravelDao.sumCalories("walk-1"), 1e-6);
    }

    @Test
    public void lastPositionAtATimeIsTheLatestPointUpToIt() { // points at 08:00:20, 08:00:00 and 08:00:10, asked at 08:00:15
        // Points are saved out of time order. At 08:00:15 the latest point not after it is
        // 08:00:10, giving 22.2. At 08:00:00 the exact match is included, giving 22.1, so the
        // bound is inclusive.
        String[][] points = {{"2026-05-01 08:00:20", "22.3"}, {"2026-05-01 08:00:00", "22.1"}, {"2026-05-01 08:00:10", "22.2"}};
        for (String[] p : points) {
            com.evmero.zaltevia.modle.LocationPoint point = new com.evmero.zaltevia.modle.LocationPoint();
            point.setTravelId("walk-2");
            point.setTime(p[0]);
            point.setLatitude(Double.parseDouble(p[1]));
            point.setLongitutde(113.9);
            point.save();
        }
        // This is the instance DAO in the gps sql package, distinct from the static
        // `travel.TravelDao` imported above.
        com.evmero.zaltevia.activity.gps.sql.TravelDao dao = new com.evmero.zaltevia.activity.gps.sql.TravelDao();
        assertEquals(22.2, dao.getLastLatLng("walk-2", "2026-05-01 08:00:15").latitude, 1e-6);
        assertEquals(22.1, dao.getLastLatLng("walk-2", "2026-05-01 08:00:00").latitude, 1e-6);
    }

    @Test
    public void googleWorkoutWithoutPlayServicesSavesNothing() throws Exception {
        // the Google screen takes its fixes from Play services' fused location, absent here;
        // fixes of the platform provider do not reach it, and stopping offers only "insufficient activity"
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        GPSSportGoogleActivity sport = Robolectric.buildActivity(GPSSportGoogleActivity.class, fromSportTab(R.id.tvGoogleMap, ACC, true)).setup().get();
        assertEquals(3, sport.sportType);
        // The first child of the map container's first child is the notice layout, and its first
        // child is the text checked below.
        ViewGroup notice = (ViewGroup) ((ViewGroup) sport.mapContainer.getChildAt(0)).getChildAt(0); // the map says so
        assertTrue(((TextView) notice.getChildAt(0)).getText().toString().contains("without Google Play services"));
        idle(3500);
        // The countdown has passed, so recording has started even without Play services.
        assertTrue(sport.recording);
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Steps of 0.001 degree are about 111 m, yet the total below stays 0.
            fix.setLatitude(48.2 + i * 0.001);
            fix.setLongitude(16.37);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
            idle(1000);
        }
        assertEquals(0, sport.getTotalDistanceKm(), 0);
        sport.elapsedSeconds = 61;
        sport.lockViewStop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1700);
        // Stopping shows the warning dialog; cancel closes the screen without saving, so no
        // `Travel` row exists.
        assertTrue(sport.warningDialog.isShowing());
        sport.warningDialog.tvCancel.performClick();
        assertTrue(sport.isFinishing());
        assertEquals(0, new Select().from(Travel.class).count());
    }

    @Test
    public void watchWorkoutDetailShowsTheStoredRecord() throws Exception {
        // a workout the watch recorded (head + per-minute rows) opened from the record list
        String mac = "AA:BB:CC:DD:EE:01";
        // Bound state, account, binder flag and address are written so the watch records belong to
        // the current device and user.
        SpUtil.saveBoolean(app, "ble_is_binder", true);
        SpUtil.saveString(app, "ble_last_connect_address", mac);
        SqlHelperUtil.updateAccount(app);
        SqlHelperUtil.updateBleBinder(app);
        SqlHelperUtil.updateMac(app);
        TimeBean start = new TimeBean(2024, 3, 11, 7, 0, 0), stop = new TimeBean(2024, 3, 11, 7, 3, 0);
        // The time beans are saved before the head and rows that reference them.
        start.save();
        stop.save();
        // The same crc links the head, the per-minute rows and the intent extra that opens the
        // detail.
        int crc = 4711;
        new SportModelHeadBean(ACC, mac, true, start, stop, 420, 2350, 180000, 3, 3, 0, 0, crc, 0, 1, false).save();
        // Three per-minute rows for minutes 1 to 3, matching the three read back below.
        for (int m = 1; m <= 3; m++) {
            new SportModelOriginBean(ACC, mac, true, start, m, 3, 110 + m, 140, 140, 780 + m * 5, 60000, 0, crc).save();
        }
        Intent intent = new Intent(app, SportDetailActivity.class).putExtra("_SPORT_HEAD_CRC_", crc).putExtra("_SPORT_NAME_", "Run");
        SportDetailActivity detail = Robolectric.buildActivity(SportDetailActivity.class, intent).setup().get();
        // the summary headline of this (non-detailed) screen is the calories: 180000 cal -> 180 kcal
        await(() -> detail.headBean != null && "180".equals(detail.tvDistance.getText().toString()));
        // All three rows with the head's crc are loaded.
        assertEquals(3, detail.originBeans.size());
    }

    @Test
    public void watchWorkoutOverMonthEndListsItsDuration() throws Exception { // 23:58 on 29 Feb to 00:01 on 1 Mar
        String mac = "AA:BB:CC:DD:EE:01";
        SpUtil.saveBoolean(app, "ble_is_binder", true);
        SpUtil.saveString(app, "ble_last_connect_address", mac);
        SqlHelperUtil.updateAccount(app);
        SqlHelperUtil.updateBleBinder(app);
        SqlHelperUtil.updateMac(app);
        // The span crosses midnight and the end of a leap February, and must still list as 3
        // minutes.
        TimeBean start = new TimeBean(2024, 2, 29, 23, 58, 0), stop = new TimeBean(2024, 3, 1, 0, 1, 0);
        start.save();
        stop.save();
        // A distinct crc from the other tests, with the same summary numbers.
        new SportModelHeadBean(ACC, mac, true, start, stop, 420, 2350, 180000, 3, 3, 0, 0, 4712, 0, 1, false).save();
        SportRecordListActivity list = Robolectric.buildActivity(SportRecordListActivity.class).setup().get();
        await(() -> list.items.size() > 1);
        assertEquals("00:03:00", list.items.get(1).sportMonthRecordItem.data.get(0).getSportTime());
    }

    @Test
    public void protectedWatchWorkoutStaysOutOfTheDaysUpload() { // a day with an ordinary and a protected workout
        String mac = "AA:BB:CC:DD:EE:01";
        TimeBean start = new TimeBean(2024, 3, 11, 7, 0, 0), stop = new TimeBean(2024, 3, 11, 7, 3, 0);
        TimeBean start2 = new TimeBean(2024, 3, 11, 9, 0, 0), stop2 = new TimeBean(2024, 3, 11, 9, 3, 0);
        for (TimeBean t : new TimeBean[]{start, stop, start2, stop2}) t.save();
        new SportModelHeadBean(ACC, mac, true, start, stop, 420, 2350, 180000, 3, 3, 0, 0, 4711, 0, 1, false).save();
        // The same day's second workout is marked protected with type 1 before saving.
        SportModelHeadBean guarded = new SportModelHeadBean(ACC, mac, true, start2, stop2, 420, 2350, 180000, 3, 3, 0, 0, 4713, 0, 1, false);
        guarded.setA7ProtectSportType(1);
        guarded.save();
        // Builds the upload array for that date only.
        JsonArray day = new HttpUploadSportModel(ACC, mac, "00.32.04.00", "9626", "1").getSportModelJsonArrayByDate("2024-03-11");
        assertEquals(1, day.size());
        // Only the unprotected workout's crc appears in the day's array.
        assertEquals(4711, day.get(0).getAsJsonObject().get("crcValue").getAsInt());
    }

    @Test
    public void gpsWatchsSharePopupOffersItsTwoWays() throws Exception { // with a GPS watch the share button opens the popup
        SpUtil.saveBoolean(app, com.evmero.zaltevia.util.AppSPUtil.GPS_SPORT_MODEL, true); // as a GPS watch's functions leave it
        // Stores a GPS workout through the helper of the weather test and returns its database id.
        String id = com.evmero.zaltevia.weather.WeatherSyncJobsTest.storedWorkout(ACC, true);
        // Opens the detail by database id and says that the workout has GPS points.
        Intent open = new Intent(app, GPSSportDetailActivity.class).putExtra(GPSSportDetailActivity.KEY_DB_ID, id)
                .putExtra(GPSSportDetailActivity.KEY_HAS_GPS_POINT, true);
        GPSSportDetailActivity detail = Robolectric.buildActivity(GPSSportDetailActivity.class, open).setup().get();
        idle(1000);
        detail.findViewById(R.id.ivShare).performClick();
        idle(1000);
        ShareDataPopupView popup = detail.shareDataPopupView;
        assertEquals(app.getString(R.string.share_data), popup.shareDataText.getText().toString());
        assertEquals(app.getString(R.string.share_to_strava), popup.shareStravaText.getText().toString());
        // A height above 0 means the second share option was actually laid out.
        assertTrue(popup.shareStravaText.getHeight() > 0);
        popup.shareStravaText.performClick(); // Strava not bound yet: its authorisation screen
        assertEquals(com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
