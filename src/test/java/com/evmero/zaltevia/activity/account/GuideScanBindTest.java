/*
 * Drives the guided first-run scan with a tourist profile. BluetoothService is created and listed
 * as running, and the scan screen must list the watch's address. Tapping that row must store the
 * connected flag, and the app must then start NotifySettingActivity.
 */
package com.evmero.zaltevia.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;

import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

/** The guided scan lists the stand-in watch; picking it binds it and goes on to notifications. */
public class GuideScanBindTest extends WatchTestBase {
    @Test
    public void scanPickAndBind() throws Exception {
        JobSteps.tourist();
        // create() runs only onCreate, so the service exists without being started.
        ServiceController<BluetoothService> service = Robolectric.buildService(BluetoothService.class).create();
        // The ActivityManager shadow lists BluetoothService as running, so any check of running
        // services finds it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BluetoothService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        GuideScanListActivity scan = Robolectric.buildActivity(GuideScanListActivity.class).setup().get();
        // Scanning results arrive asynchronously, so the list is polled until it has an entry.
        await(() -> !scan.deviceList.isEmpty());
        assertEquals(watch.address, scan.deviceList.get(0).getAddress());
        // Position 0 is the row whose address was just checked; the null views are passed as
        // given.
        scan.onItemClick(null, null, 0, 0);
        await(() -> SpUtil.getBoolean(app, "ble_is_connect_device_success", false));
        // Peek without consuming, so nextStarted can still take the intent and read its class
        // name.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(NotifySettingActivity.class.getName(), JobSteps.nextStarted());
        // Ends the service's lifecycle so its onDestroy runs inside this test.
        service.destroy();
    }
}
