/*
 * LaunchActivity is built with or without POST_NOTIFICATIONS granted. The main looper is then run
 * 2.5 s past the splash, and the next activity started is checked. That is LoginActivity on a
 * first run or when notifications are denied, and MainActivity after Shell.logIn.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.evmero.zaltevia.activity.LaunchActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.NotificationPermissionListener;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.util.SpUtil;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Splash, notification permission and routing. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The permission is granted before the activity is built, so its setup already sees it.
     */
    private LaunchActivity launch(boolean notificationsAllowed) {
        if (notificationsAllowed) {
            shadowOf(Shell.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        }
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /**
     * Runs the tasks posted within the next 2500 ms of main-looper time, which is long enough for
     * the splash's routing to fire.
     */
    private static void afterSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
    }

    /**
     * Skips activities from the com.karumi package, which the Dexter permission request starts.
     * Returns the first other class name, or null when the queue empties.
     */
    private static String nextNonServiceActivity() {
        String next;
        do {
            next = Shell.nextStarted();
        } while (next != null && next.startsWith("com.karumi"));
        return next;
    }

    @Test
    public void firstRunGoesToLogin() {
        LaunchActivity activity = launch(true);
        Intent service;
        // Pops started services until BluetoothService turns up. If it never does, service ends as
        // null and the assertion fails.
        do {
            service = shadowOf(Shell.app()).getNextStartedService();
        } while (service != null && !BluetoothService.class.getName().equals(service.getComponent().getClassName()));
        assertNotNull("BluetoothService started", service);
        // A first run stores version_is_new_app as false and phone_laster_state as 0; the defaults
        // passed differ from these, so the values were written.
        assertFalse(SpUtil.getBoolean(activity, "version_is_new_app", true));
        assertEquals(0, SpUtil.getInt(activity, "phone_laster_state", -1));
        afterSplash();
        assertEquals(LoginActivity.class.getName(), nextNonServiceActivity());
    }

    @Test
    public void returningUserGoesToMain() {
        Shell.logIn();
        launch(true);
        afterSplash();
        assertEquals(MainActivity.class.getName(), nextNonServiceActivity());
    }

    @Test
    public void deniedNotificationsStillRoute() {
        LaunchActivity activity = launch(false);
        // The denial is reported as not permanent, and routing must still go on to login.
        new NotificationPermissionListener(activity).onPermissionDenied(
                new PermissionDeniedResponse(new PermissionRequest(Manifest.permission.POST_NOTIFICATIONS), false));
        afterSplash();
        assertEquals(LoginActivity.class.getName(), nextNonServiceActivity());
    }
}
