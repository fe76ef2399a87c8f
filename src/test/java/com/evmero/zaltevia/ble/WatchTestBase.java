package com.evmero.zaltevia.ble;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Installs the stand-in watch for each test and binds to it the way the scan screen does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class WatchTestBase {
    protected Application app;
    protected StandInWatch watch;
    /** Local broadcast actions seen since setUp, in order. */
    protected final List<String> actions = new CopyOnWriteArrayList<>();
    /** The last "ble_cmd" of each watch action seen since setUp. */
    protected final Map<String, byte[]> received = new ConcurrentHashMap<>();
    private ServiceController<BluetoothService> service;
    /** Uncaught exceptions of any thread fail the test (instead of the app's crash screen ending the JVM). */
    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
    /** The backend's base URL as a fresh process has it. */
    private static final String BASE_URL = HttpUtil.BASE_URL;

    @Before
    public void setUpWatch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a fresh LocalBroadcastManager per test, so receivers of earlier tests' screens are gone
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the backend client too: an earlier test's pending upload (5 s after its sync) must not reach the local server that
        // test left it pointed at, whose 401 (no token) sends that test's screen back to login, disconnecting this test's watch
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(app)).changeApiBaseUrl(BASE_URL);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace();
            crashes.add(e);
        });
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS);
        watch = StandInWatch.fromResource().install();
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{BleBroadCast.CONNECTING_DEVICE_AND_FINDER_SERVER, BleBroadCast.CONNECTED_DEVICE_SUCCESS,
                BleBroadCast.DISCONNECTED_DEVICE_SUCCESS, BleBroadCast.PASSWORD_MODIFY_SUCCESS, BleBroadCast.BATTERY_UPDATE_LEVEL,
                BleBroadCast.READ_DEVICE_DATA_START, BleBroadCast.READ_DEVICE_DATA_FINISH,
                BleProfile.RATE_CURRENT_READ_OPRATE, BleProfile.FIND_WATCH_BY_PHON_OPRATE}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
                byte[] cmd = intent.getByteArrayExtra(BleIntentPut.BLE_CMD);
                if (cmd != null) {
                    received.put(intent.getAction(), cmd);
                }
            }
        }, filter);
    }

    /** Hands the watch's frames of one action to a handler, as the screen that owns it does. */
    protected void forward(String action, Consumer<byte[]> handler) {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handler.accept(intent.getByteArrayExtra(BleIntentPut.BLE_CMD));
            }
        }, new IntentFilter(action));
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
        assertTrue("uncaught: " + crashes, crashes.isEmpty());
    }

    /** Runs the main looper (and lets the radio and sender threads work) until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the service and binds the watch: connect request, then the PIN once the service asks. */
    protected BluetoothService bind() throws InterruptedException {
        service = Robolectric.buildService(BluetoothService.class).create();
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BluetoothService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        Intent connect = new Intent(BleBroadCast.WANT_CONNECT_DEVICE);
        connect.putExtra(BleIntentPut.BLE_DEVICE_ADDRESS, watch.address);
        connect.putExtra(BleIntentPut.BLE_DEVICE_NAME, watch.name);
        connect.putExtra("connect_type", 1);
        LocalBroadcastManager.getInstance(app).sendBroadcast(connect);
        await(() -> actions.contains(BleBroadCast.CONNECTING_DEVICE_AND_FINDER_SERVER));
        new PwdHandler(app).comfirmPassWord("0000");
        await(() -> SpUtil.getBoolean(app, "ble_is_connect_device_success", false));
        return service.get();
    }
}
