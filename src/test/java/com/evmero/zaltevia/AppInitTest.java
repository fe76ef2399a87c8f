/*
 * Takes the Application that Robolectric builds from the manifest and checks the static state its
 * start leaves. This covers the shared instance and context, the UI handler's looper, the file
 * provider authority, the stored connection flag, the first service started, and the SMS and phone
 * permission flags.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evmero.zaltevia.ble.NotificationCollectorMonitorService;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The manifest's Application initialises the app. */
@RunWith(RobolectricTestRunner.class)
public class AppInitTest {
    @Test
    public void applicationInitialises() {
        ZalteViaApplication app = Shell.app();
        assertSame(app, ZalteViaApplication.instance);
        assertSame(app, ZalteViaApplication.mContext);
        // uiHandler posts to the main thread.
        assertSame(Looper.getMainLooper(), app.uiHandler.getLooper());
        // The authority is the package name plus ".fileprovider".
        assertEquals(app.getPackageName() + ".fileprovider", ZalteViaApplication.appProvider);
        assertNotNull(ZalteViaApplication.hbFilePath);
        // Every start begins disconnected.
        assertFalse(SpUtil.getBoolean(app, "ble_is_connect_device_success", true));
        assertFalse(ZalteViaApplication.isConnected());
        // The notification collector runs as a foreground service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationCollectorMonitorService.class.getName(), service.getComponent().getClassName());
        // One set of SMS/phone flags for every reader.
        assertTrue(ZalteViaApplication.isEnableSMSPermission());
        assertTrue(ZalteViaApplication.isEnablePhoneCallsPermission());
        assertFalse(ZalteViaApplication.isEnableSMSWithNotification());
    }
}
