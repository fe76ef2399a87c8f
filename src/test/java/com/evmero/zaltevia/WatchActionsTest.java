/*
 * Sends local broadcasts to a running main screen under Robolectric and checks how it responds.
 * The first test grants camera permission and sends a three-byte frame in the ble_cmd extra, then
 * expects CameraActivity to be the next activity started. The second sends the scan_device_null
 * action, then expects the screen to still be in the foreground with the main-scan flag stored as
 * false.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Actions the watch asks of the phone reach the main screen. */
@RunWith(RobolectricTestRunner.class)
public class WatchActionsTest {
    @Test
    public void watchCameraKeyOpensTheCamera() {
        MainActivity main = Shell.main().get();
        shadowOf(Shell.app()).grantPermissions(Manifest.permission.CAMERA);
        Intent takePhoto = new Intent("take_photo_oprate_permission");
        takePhoto.putExtra("ble_cmd", new byte[]{(byte) 0xb6, 0x01, 0x01});
        LocalBroadcastManager.getInstance(main).sendBroadcast(takePhoto);
        Shell.settle();
        assertEquals(CameraActivity.class.getName(), Shell.nextStarted());
    }

    @Test
    public void watchNotFoundByServiceRestartsTheScan() {
        MainActivity main = Shell.main().get();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("scan_device_null"));
        Shell.settle();
        // In the foreground the main screen takes the scan over itself.
        assertTrue(main.isForeground);
        // The default passed is true, so reading false proves the key was written as false rather
        // than left unset.
        assertEquals(false, SpUtil.getBoolean(main, "is_need_scan_in_main", true));
    }
}
