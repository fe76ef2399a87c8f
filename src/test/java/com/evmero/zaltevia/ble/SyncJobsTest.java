package com.evmero.zaltevia.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.util.ArrayMap;

import com.evmero.zaltevia.Shell;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.fragment.HomeFragment;
import com.evmero.zaltevia.activity.history.RateHistoryActivity;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.HealthDataBean;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.UploadValveUtil;

import com.activeandroid.Model;
import com.activeandroid.query.Select;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

import retrofit2.Response;
import rx.observers.TestSubscriber;

/** The read after connecting and on pull-to-refresh, the upload that follows it, and the home cards the watch's functions give. */
public class SyncJobsTest extends WatchTestBase {

    /** A signed-in account on the local server and the main screen, before the watch is bound. */
    private MainActivity main() throws Exception {
        JobSteps.loggedInUser();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void syncAfterConnectIsUploaded() throws Exception {
        main();
        bind();
        await(() -> UploadValveUtil.getLastUploadTime() > 0); // the upload runs 5 s after the read
        String today = DateUtil.getToday();
        await(() -> String.valueOf(watch.stepsOfDay(0)).equals(serverSteps(today)));
    }

    @Test
    public void pullToRefreshReadsTheWatchAndUploads() throws Exception {
        MainActivity main = main();
        bind();
        await(() -> UploadValveUtil.getLastUploadTime() > 0);
        long uploaded = UploadValveUtil.getLastUploadTime() - 60000; // as if a minute ago: a manual sync uploads 30 s after the last
        SpUtil.saveLong(app, UploadValveUtil.KEY_UPLOAD_DATA_TIME, uploaded);
        HomeFragment home = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        home.onRefresh(); // the swipe layout's listener
        await(() -> Collections.frequency(actions, BleBroadCast.READ_DEVICE_DATA_FINISH) == 2);
        await(() -> UploadValveUtil.getLastUploadTime() > uploaded);
    }

    @Test
    public void homeCardsFollowTheWatchFunctions() throws Exception {
        MainActivity main = main();
        bind(); // the stand-in watch reports heart rate in function package 1
        await(() -> Shell.view(main, "fragment_home_lay_rate") != null);
        Shell.click(main, "fragment_home_lay_rate");
        assertEquals(RateHistoryActivity.class.getName(), Shell.nextStarted());
    }

    @Test
    public void homeCardsFollowFunctionsReadBeforeTheHomeTab() throws Exception { // the first-run bind
        JobSteps.loggedInUser();
        bind(); // the functions arrive while the notification screen is up, before the main screen
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Shell.view(main, "fragment_home_lay_rate") != null);
    }

    @Test
    public void gpsWatchRecordsAreReadInTheSync() throws Exception {
        watch.function(2, 16, 4).gpsRecords(0x0102, 0x0304); // a GPS watch (function package 2 byte 16) with two records
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        assertTrue(watch.hasReceived(f -> f[0] == 0x70 && f[1] == 3 && f[2] == 0x02 && f[3] == 0x01));
        assertTrue(watch.hasReceived(f -> f[0] == 0x70 && f[1] == 3 && f[2] == 0x04 && f[3] == 0x03));

        // the watch asks for the phone's position (8F 08 01 01: GNSS sport, request): the listener the service set answers with
        // the next fix of the app's location service (8F 08 01 02, valid, longitude then latitude in 1e-5 degrees, low byte first)
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        while (shadowOf(app).getNextStartedService() != null) ; // the services started so far
        watch.push(0x8F, 0x08, 0x01, 0x01, 0x01);
        await(() -> shadowOf(app).peekNextStartedService() != null
                && LocationService2d.class.getName().equals(shadowOf(app).peekNextStartedService().getComponent().getClassName()));
        Robolectric.buildService(LocationService2d.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2);
        fix.setLongitude(16.5);
        shadowOf(lm).simulateLocation(fix);
        await(() -> watch.hasReceived(f -> f[0] == (byte) 0x8F && f[1] == 8 && f[2] == 1 && f[3] == 2 && f[4] == 1
                && java.nio.ByteBuffer.wrap(f).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(6) == 1650000
                && java.nio.ByteBuffer.wrap(f).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt(10) == 4820000));
    }

    @Test
    public void dfRecordsKeepStressMetsAndHeartRates() throws Exception {
        watch = StandInWatch.parse("function 2 10 3\nfunction 3 17 2\nfunction 3 18 2\ndf 0 00:30 500 76 45 3.5").install(); // protocol 3
        bind();
        Function<Class<? extends Model>, Model> row = c -> new Select().from(c).executeSingle(); // the rows are saved apart
        await(() -> row.apply(MetoBean.class) != null && row.apply(PressureBean.class) != null && row.apply(RateFiveThirtyBeanNew.class) != null);
        assertEquals(3.5f, ((MetoBean) row.apply(MetoBean.class)).getMeto(), 0.01f);
        assertEquals(45, ((PressureBean) row.apply(PressureBean.class)).getPressure());
        assertEquals("[76,76,76,76,76]", ((RateFiveThirtyBeanNew) row.apply(RateFiveThirtyBeanNew.class)).mEcg); // a rate a minute
    }

    @Test
    public void dfDayEndingAfterItsTimeoutIsReadAgain() throws Exception { // a day whose DF read timed out
        watch = StandInWatch.parse("function 2 10 3").install(); // protocol 3
        bind();
        java.util.function.IntFunction<com.evmero.zaltevia.modle.DateVersionReadAgain> day = d ->
                com.evmero.zaltevia.sql.SqlHelperUtil.getInstance().getDateVersionRead(DateUtil.getOffsetDay(-d));
        await(() -> day.apply(2) != null && day.apply(2).isFinishOriginal()); // the read after binding is over
        new com.activeandroid.query.Delete().from(com.evmero.zaltevia.modle.DateVersionReadAgain.class).execute();
        com.evmero.zaltevia.ble.readmanager.OriginalDFHander df = com.evmero.zaltevia.ble.readmanager.OriginalDFHander.getInstance();
        df.setContent((service, characteristic, data) -> {}, oprate -> {}, com.evmero.zaltevia.ble.readmanager.test.SportModeTestHandler.getUseDataBean());
        java.lang.reflect.Method ask = com.evmero.zaltevia.ble.readmanager.OriginalDFHander.class.getDeclaredMethod("needReadDay", int.class);
        ask.setAccessible(true);
        ask.invoke(df, 1);
        df.new StopTask(1).run(); // day 1 stalls; the read goes on with day 2
        Thread.sleep(300);
        for (int d = 1; d <= 2; d++) { // day 1's end comes late, then day 2 ends in time
            byte[] first = new byte[20], end = new byte[20]; // a day's first packet (block 0, flag 0) and its end (FF FF), the day at 7
            first[0] = end[0] = (byte) 0xDF;
            end[1] = end[2] = (byte) 0xFF;
            first[7] = end[7] = (byte) d;
            df.handlerCmd(first);
            df.handlerCmd(end);
        }
        assertTrue(day.apply(1) == null || !day.apply(1).isFinishOriginal());
        assertTrue(day.apply(2).isFinishOriginal());
    }

    @Test
    public void sportPointKeepsItsSixthDecimal() { // a GPS watch's sport record: its points in millionths of a degree
        java.nio.ByteBuffer a2 = java.nio.ByteBuffer.allocate(29).order(java.nio.ByteOrder.LITTLE_ENDIAN); // an A2 body with one point
        a2.put(4, (byte) 10).put(18, (byte) 10).putInt(19, 22543101).putInt(23, 113934517);
        com.evmero.zaltevia.modle.SportModelHeadBean head = new com.evmero.zaltevia.modle.SportModelHeadBean();
        head.setStartTime(new com.evmero.zaltevia.modle.TimeBean(2026, 1, 5, 7, 0));
        com.evmero.zaltevia.ble.readmanager.SportModelHander.paresA2Content(head,
                com.evmero.zaltevia.ble.readmanager.test.SportModeTestHandler.getUseDataBean(), a2.array(), 1, 1, 0);
        com.evmero.zaltevia.modle.SportModeGpsBean gps = new Select().from(com.evmero.zaltevia.modle.SportModeGpsBean.class).executeSingle();
        assertEquals(22.543101, gps.getLatArray()[0], 1e-9);
        assertEquals(113.934517, gps.getLngArray()[0], 1e-9);
    }

    /** Today's steps the local server holds for the signed-in account, through the app's own download. */
    private static String serverSteps(String day) {
        CHttpUtilCommon http = CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(Shell.app()));
        Map<String, String> month = new ArrayMap<>();
        String user = SpUtil.getString(Shell.app(), "info_account_name", "");
        month.put("UserName", user);
        month.put("Days", "7");
        TestSubscriber<Response<HealthDataBean>> down = new TestSubscriber<>();
        http.downloadHealthData(user, month, new ArrayList<>(), down);
        down.awaitTerminalEvent();
        for (Response<HealthDataBean> r : down.getOnNextEvents()) {
            HealthDataBean b = r.body();
            if (b != null && day.equals(b.getDate()) && b.getSport() != null) return b.getSport().getStep();
        }
        return null;
    }
}
