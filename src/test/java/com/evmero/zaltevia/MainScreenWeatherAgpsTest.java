package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.ble.BleBroadCast;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.weather.WeatherSyncJobsTest;
import com.google.gson.Gson;

import org.junit.Test;

/** What the main screen does once the watch's data is read: weather for the fed position to the watch, the AGPS check. */
public class MainScreenWeatherAgpsTest extends WatchTestBase {
    /** Binds the watch, lets its data read end, applies the watch's functions, opens the main screen and ends the read again there. */
    private MainActivity readEndsOnMainScreen(Runnable functions) throws Exception {
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        functions.run();
        MainActivity main = Shell.main().get();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(BleBroadCast.READ_DEVICE_DATA_FINISH));
        return main;
    }

    @Test
    public void weatherForTheFedPositionIsPushed() throws Exception {
        WeatherSyncJobsTest.serve(app);
        JobSteps.loggedInUser(); // an account the local server knows: the upload after the read needs its session (else 401: back to login)
        LocationManager lm = WeatherSyncJobsTest.locationAndNetworkOn(app);
        readEndsOnMainScreen(() -> { // a watch with weather, switched on
            SpUtil.saveBoolean(app, "fuction_weather", true);
            SpUtil.saveBoolean(app, "is_open_weather", true);
        });
        String key = "weather_json" + watch.address;
        await(() -> {
            WeatherSyncJobsTest.feed(lm, 40.713, -74.006);
            return !SpUtil.getString(app, key, "").isEmpty() && watch.hasReceived(f -> f[0] == (byte) 0xC8 && f[1] == 4 && f[2] == f[3]);
        });
        WeatherBeanKt cached = new Gson().fromJson(SpUtil.getString(app, key, ""), WeatherBeanKt.class);
        WeatherSyncJobsTest.assertFirstHourIsTheStandIns(40.713, -74.006, cached);
        WeatherSyncJobsTest.assertPushed(watch, cached);
    }

    @Test
    public void expiredAgpsPromptsAndOpensTheAgpsScreen() throws Exception {
        // a watch with AGPS (function package 3, byte 9); its data file says the AGPS data expired
        MainActivity main = readEndsOnMainScreen(() -> AppSPUtil.saveAGPS((byte) 1));
        await(() -> main.agpsTipsDialog != null && main.agpsTipsDialog.isShowing());
        shadowOf(app).clearNextStartedActivities();
        main.agpsTipsDialog.tvConfirm.performClick();
        assertEquals(AGPSSettingActivity.class.getName(), Shell.nextStarted());
    }
}
