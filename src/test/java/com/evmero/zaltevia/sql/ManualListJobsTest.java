/*
 * Robolectric tests that store manual heart-rate rows through ActiveAndroid, open
 * RateManualMeasurementInfoFragment for a date and check its dataList, its empty text and what is
 * left in the store. Most tests first call JobSteps.tourist(), then store WATCH as the last
 * connected address and call SqlHelperUtil.updateMac before any row is read. The helpers at,
 * reading and open build timestamps, save rows and host the fragment. One test reaches the upload
 * manager's private getHeartManualData by reflection, while a logger hook starts a second pass
 * partway through the first. Another feeds raw frames to ManualMeasurementHandler and then opens
 * the list.
 */
package com.evmero.zaltevia.sql;

import static com.evmero.zaltevia.activity.account.JobSteps.app;
import static com.evmero.zaltevia.activity.account.JobSteps.settle;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.history.measurement.heart_rate.RateManualMeasurementInfoFragment;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The manual-measurement list of a day shows the account's readings from its watch, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ManualListJobsTest {
    /**
     * WATCH is the address stored as last connected. OLD_WATCH rows belong to the same account but
     * to a different address.
     */
    private static final String WATCH = "D0:1A:2B:3C:4D:5E", OLD_WATCH = "C0:11:22:33:44:55";

    /**
     * Epoch seconds at the given local hour, dayOffset days from today. Minutes and seconds are
     * zeroed and the milliseconds are cut off by the division, so at(0, 9) and at(0, 12) lie
     * exactly 10800 apart.
     */
    private static long at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static HeartRateManualData reading(String account, String mac, long second, int rate) {
        // The five samples surround rate; rate 70 gives {68, 70, 71, 70, 72}.
        HeartRateManualData row = new HeartRateManualData(account, "100", "1", true, mac, 1, second, 0, new int[]{rate - 2, rate, rate + 1, rate, rate + 2}, false, false);
        row.timeBean.save();
        row.save();
        return row;
    }

    /**
     * The fragment gets the date under "_DATE_" and is added with commitNow so it attaches at
     * once. settle() then lets its loading finish before dataList is read.
     */
    private static RateManualMeasurementInfoFragment open(String date) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateManualMeasurementInfoFragment list = new RateManualMeasurementInfoFragment();
        Bundle args = new Bundle();
        args.putString("_DATE_", date);
        list.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        settle();
        return list;
    }

    @Test
    public void aDaysReadingsAreTheAccountsNewestFirstAndAnOldWatchsRowsAreDropped() {
        JobSteps.tourist();
        SpUtil.saveString(app(), "ble_last_connect_address", WATCH);
        SqlHelperUtil.updateMac(app());
        HeartRateManualData morning = reading("tourister", WATCH, at(0, 9), 70);
        HeartRateManualData noon = reading("tourister", WATCH, at(0, 12), 80);
        HeartRateManualData oldWatch = reading("tourister", OLD_WATCH, at(0, 8), 60);
        reading("someone.else", WATCH, at(0, 10), 90);
        reading("tourister", WATCH, at(-1, 10), 75);

        RateManualMeasurementInfoFragment list = open(morning.date);
        List<Long> shown = new ArrayList<>();
        for (Object o : list.dataList) shown.add(((HeartRateManualData) o).timeStamp);
        List<Long> expected = new ArrayList<>();
        expected.add(noon.timeStamp);
        expected.add(morning.timeStamp);
        expected.add(oldWatch.timeStamp);
        assertEquals(expected, shown);
        assertEquals(View.INVISIBLE, list.emptyText.getVisibility());
        // readings of another watch of the account are removed from the store once the day is read
        assertEquals(0, new Select().from(HeartRateManualData.class).where("macAddress=?", OLD_WATCH).count());
        // Only noon and morning remain for the account on that date: the three listed rows minus
        // the OLD_WATCH row.
        assertEquals(2, new Select().from(HeartRateManualData.class).where("account=? and date=?", "tourister", morning.date).count());

        // a day without readings shows the empty view
        RateManualMeasurementInfoFragment empty = open("2001-01-01");
        assertEquals(0, empty.dataList.size());
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
    }

    @Test
    public void aReadingOfOneValueIsListed() {
        JobSteps.tourist();
        SpUtil.saveString(app(), "ble_last_connect_address", WATCH);
        SqlHelperUtil.updateMac(app());
        // Holds a single sample, where reading() stores five, to show a one-value reading is still
        // listed.
        HeartRateManualData row = new HeartRateManualData("tourister", "100", "1", true, WATCH, 1, at(0, 9), 0, new int[]{72}, false, false);
        row.timeBean.save();
        row.save();
        assertEquals(1, open(row.date).dataList.size());
    }

    @Test
    public void anUploadPassStartedDuringAnotherKeepsItsRows() throws Exception {
        JobSteps.tourist();
        reading("tourister", WATCH, at(0, 9), 70);
        reading("tourister", WATCH, at(0, 12), 80);
        // uploads go to a closed loopback port: the second pass's request fails on its own thread
        com.evmero.zaltevia.httputil.CHttpUtilCommon.getInstance(com.evmero.zaltevia.util.BaseUtil.getAppVersion(app())).changeApiBaseUrl("http://127.0.0.1:9/");
        com.evmero.zaltevia.httputil.heathdata.ManualMeasurementDataDownloadUploadManager uploads =
                com.evmero.zaltevia.httputil.heathdata.ManualMeasurementDataDownloadUploadManager.getInstance();
        // The private method is called directly, so the first pass runs on the test thread and its
        // returned JsonArray can be checked.
        java.lang.reflect.Method rows = uploads.getClass().getDeclaredMethod("getHeartManualData");
        rows.setAccessible(true);
        // a second upload pass (the read after connecting) starts while the first is at its first row
        boolean[] second = {false};
        com.orhanobut.logger.Logger.init().methodCount(0).hideThreadInfo().logLevel(com.orhanobut.logger.LogLevel.FULL).logAdapter(new com.orhanobut.logger.LogAdapter() {
            public void e(String tag, String message) {
                // The flag lets only the first matching error log start a second pass; without it
                // every pass would log again and start another.
                if (message.contains("-getHeartManualData-") && !second[0]) {
                    second[0] = true;
                    uploads.uploadManualMeasurementData();
                }
            }
            public void d(String tag, String message) {}
            public void i(String tag, String message) {}
            public void w(String tag, String message) {}
            public void v(String tag, String message) {}
            public void wtf(String tag, String message) {}
        });
        try {
            // Both rows must still be in the first pass's array even though the second pass ran in
            // the middle of it.
            assertEquals(2, ((com.google.gson.JsonArray) rows.invoke(uploads)).size());
        } finally {
            // Drops the log level to NONE after the check, whether it passes or fails.
            com.orhanobut.logger.Logger.init().logLevel(com.orhanobut.logger.LogLevel.NONE);
        }
    }

    @Test
    public void theReadingsOfAWatchNotBoundAreListedAndNotReadAgain() throws Exception {
        JobSteps.tourist();
        SpUtil.saveString(app(), "ble_last_connect_address", WATCH);
        // ble_is_binder is true while the bind data is handed to the read manager and false
        // afterwards. This models a sync that starts during the bind dialog and a binding the user
        // then declines.
        SpUtil.saveBoolean(app(), "ble_is_connect_device_success", true);
        SpUtil.saveBoolean(app(), "ble_is_binder", true);
        // the sync starts while the bind dialog is up; the user then declines the binding ("Bind dialog no")
        com.evmero.zaltevia.modle.BindDataBean sync = new com.evmero.zaltevia.modle.BindDataBean();
        sync.setAccount("tourister");
        sync.setBluetoothAddress(WATCH);
        sync.setBind(true);
        com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager.getInstance().setBindDataBean(sync);
        SpUtil.saveBoolean(app(), "ble_is_binder", false);
        SqlHelperUtil.updateBleBinder(app());
        SqlHelperUtil.updateBleConnect(app());
        SqlHelperUtil.updateMac(app());
        // the watch's manual heart reading (DE 02, heart rate bit 0, its second, five samples), then the end of the read
        long second = at(0, 9);
        com.evmero.zaltevia.ble.readmanager.ManualMeasurementHandler watch = com.evmero.zaltevia.ble.readmanager.ManualMeasurementHandler.getInstance();
        watch.handler(new byte[]{(byte) 0xDE, 0x02, (byte) com.evmero.zaltevia.modle.DeviceManualDataType.HEART_RATE.getBitPosition(),
                (byte) second, (byte) (second >> 8), (byte) (second >> 16), (byte) (second >> 24), 68, 70, 71, 70, 72});
        watch.handler(new byte[]{(byte) 0xDE, 0x03});
        // Waits up to 50 × 100 ms, 5 s, for the row to appear before it is read.
        for (int i = 0; i < 50 && new Select().from(HeartRateManualData.class).count() == 0; i++) Thread.sleep(100);
        HeartRateManualData row = new Select().from(HeartRateManualData.class).executeSingle();
        RateManualMeasurementInfoFragment list = open(row.date);
        assertEquals(1, list.dataList.size());
        // the next read asks from this reading's second on
        assertEquals(second, SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(HeartRateManualData.class, WATCH));
    }
}
