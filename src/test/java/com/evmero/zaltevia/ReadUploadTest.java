/*
 * Uses Robolectric to check two things on the main activity. First, it marks the device connected
 * in preferences and expects a scheduled executor after a pause and resume. Second, it listens on
 * the "battery_server_read_data" local broadcast and sends "read_device_data_after_binder",
 * expecting exactly one request. A final "read_device_data_finish" broadcast must leave the static
 * isFirstConnect false.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The periodic read and the read request after binding. */
@RunWith(RobolectricTestRunner.class)
public class ReadUploadTest {
    @Test
    public void connectedMainScreenPollsAndRequestsTheRead() {
        ActivityController<MainActivity> controller = Shell.main();
        MainActivity main = controller.get();
        SpUtil.saveBoolean(main, "ble_is_connect_device_success", true);
        // The connected flag is written after the activity was built, so pausing and resuming
        // gives the activity a resume with the flag already stored.
        controller.pause().resume();
        assertNotNull(main.scheduledExecutor);

        List<String> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "ble_optinon" extra is recorded. An intent without it adds null, which still
                // counts toward the size.
                sent.add(intent.getStringExtra("ble_optinon"));
            }
        }, new IntentFilter("battery_server_read_data"));
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("read_device_data_after_binder"));
        Shell.settle();
        // Exactly one request must result, so a repeated request also fails.
        assertEquals(1, sent.size());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("read_device_data_finish"));
        Shell.settle();
        assertFalse(MainActivity.isFirstConnect);
    }
}
