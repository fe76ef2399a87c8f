package com.evmero.zaltevia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.BleBroadCast;
import com.evmero.zaltevia.ble.NotificationCollectorMonitorService;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

/**
 * The app sent to the background has the keep-alive worker start the notification monitor
 * service, stops the watch's ECG (when the watch has it) and tells the ECG screen; back in front it
 * counts as foreground. ProcessLifecycleOwner is a process-wide singleton, hence a class of its own.
 */
public class BackgroundTest extends WatchTestBase {
    private static final Predicate<byte[]> ECG_STOP = f -> f[0] == (byte) 0x93 && f[1] == 1 && f[2] == 2;

    @Test
    public void backgroundStopsEcg() throws Exception {
        // androidx.startup's provider from the manifest, which Android creates at process start (Robolectric creates none)
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evmero.zaltevia.androidx-startup");
        app.getApplicationInfo().processName = app.getPackageName(); // as Android names the app's process (Robolectric leaves it null: WorkManager then runs nothing)
        bind();
        AtomicInteger stops = new AtomicInteger();
        forward("_STOP_ECG_DETECT_", cmd -> stops.incrementAndGet());
        ActivityController<MainActivity> main = Shell.main();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));

        while (shadowOf(app).getNextStartedService() != null) ; // the services the start started
        main.pause().stop(); // a watch without ECG: nothing to stop
        await(() -> ZalteViaApplication.isBackground);
        // the keep-alive worker starts the notification monitor service again
        AtomicBoolean restarted = new AtomicBoolean();
        await(() -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && NotificationCollectorMonitorService.class.getName().equals(started.getComponent().getClassName())) restarted.set(true);
            return restarted.get();
        });
        main.start().resume();
        await(() -> !ZalteViaApplication.isBackground);
        assertFalse(watch.hasReceived(ECG_STOP));

        SpUtil.saveBoolean(app, "ecg_function", true);
        main.pause().stop();
        await(() -> watch.hasReceived(ECG_STOP));
        assertTrue(ZalteViaApplication.isBackground);
        assertTrue(stops.get() == 1);
    }
}
