/*
 * Runs the Bluetrum and JieLi update screens against a local BackendServer. The server's file
 * folder is built on first use: a copy of the shipped watch binary, a zip holding update.ufw, and
 * a versions.json that gives both packages version 00.02.00. Before each test the app's base URL
 * is pointed at that server and a connected device with firmware 00.01.01 is stored. Each update
 * test checks the shown version, downloads, then taps again to start the update. The await helper
 * idles the main looper until a condition holds or 15 s pass.
 */
package com.evmero.zaltevia.activity.connected.oad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer;

/** Bluetrum and JieLi firmware updates: version check, download, then the chip's stand-in, which has no watch. */
@RunWith(RobolectricTestRunner.class)
public class ChipFirmwareJobsTest {
    /**
     * Static, so one server serves every test in the class; the null check below starts it only
     * once.
     */
    private static BackendServer server;
    private Context ctx;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            // the shipped files plus a JieLi package (zip with a .ufw) for device number 9999
            File files = Files.createTempDirectory("files").toFile();
            new File(files, "firmware").mkdirs();
            Files.copy(new File("stubs/backend/files/firmware/watch-00.02.00.bin").toPath(), new File(files, "firmware/watch-00.02.00.bin").toPath());
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "firmware/jl-00.02.00.zip")))) {
                zip.putNextEntry(new ZipEntry("update.ufw"));
                zip.write("ufw".getBytes(StandardCharsets.US_ASCII));
            }
            // The "default" entry serves the binary and the "9999" entry serves the zip, so the
            // stored device number picks the package.
            Files.write(new File(files, "versions.json").toPath(), ("{\"firmware\":{\"default\":{\"version\":\"00.02.00\",\"file\":\"firmware/watch-00.02.00.bin\"},"
                    + "\"9999\":{\"version\":\"00.02.00\",\"file\":\"firmware/jl-00.02.00.zip\"}}}").getBytes(StandardCharsets.UTF_8));
            server = BackendServer.start(files, Files.createTempDirectory("backend").toFile());
        }
        ctx = RuntimeEnvironment.getApplication();
        // Repointed before every test, so each screen's requests go to the local server.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ctx)).changeApiBaseUrl(server.url());
        SpUtil.saveString(ctx, "ble_last_connect_address", "AA:BB:CC:DD:EE:FF");
        SpUtil.saveBoolean(ctx, "ble_is_connect_device_success", true);
        // Older than the server's 00.02.00, so the screens offer an update.
        SpUtil.saveString(ctx, "info_oadverison", "00.01.01");
        // Reports BLE support and an enabled adapter, so the screens see Bluetooth as available.
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void bluetrumUpdateEndsInTheAppsFailureMessage() {
        BluetrumOTAActivity a = Robolectric.buildActivity(BluetrumOTAActivity.class).setup().get();
        // netVersionBean is set once the version response has been handled.
        await(() -> a.netVersionBean != null);
        assertTrue(a.oadVersionNetTv.getText().toString().contains("00.02.00"));
        a.mUploadButton.performClick();
        // Waits for the download toast, a non-empty file and a re-enabled button, so the second
        // tap starts the update and not another download.
        await(() -> downloaded() && new File(BluetrumOTAActivity.oad_path).length() > 0 && a.mUploadButton.isEnabled());
        a.mUploadButton.performClick();
        // Runs 1600 ms of posted work; no watch answers, so by then the screen shows the app's
        // failure text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(ctx.getString(R.string.ai_dfu_failure_zk_message), a.mTextUploading.getText().toString());
    }

    @Test
    public void jieliUpdateReachesTheLibraryWhichHasNoWatch() {
        // Makes the version check select the "9999" entry, that is the zip.
        SpUtil.saveString(ctx, "info_devicenumber_form_connect", "9999");
        JLOTAActivity a = Robolectric.buildActivity(JLOTAActivity.class).setup().get();
        await(() -> a.versionBean != null);
        assertTrue(a.oadVersionNetTv.getText().toString().contains("00.02.00"));
        a.mUploadButton.performClick();
        await(() -> downloaded() && new File(JLOTAActivity.oadPath).length() > 0 && a.mUploadButton.isEnabled());
        a.mUploadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // update.ufw in the download's folder shows that the zip was unpacked beside it before the
        // update began.
        assertTrue(new File(new File(JLOTAActivity.oadPath).getParent(), "update.ufw").exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void jieliPageIsLeftByBackUntilAnUpdateStarts() { // back key and title arrow on a fresh page leave it; once the update starts, only the toast
        SpUtil.saveString(ctx, "info_devicenumber_form_connect", "9999");
        JLOTAActivity byKey = Robolectric.buildActivity(JLOTAActivity.class).setup().get();
        byKey.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());
        JLOTAActivity byArrow = Robolectric.buildActivity(JLOTAActivity.class).setup().get();
        byArrow.baseImgLeft.performClick();
        assertTrue(byArrow.isFinishing());
        JLOTAActivity updating = Robolectric.buildActivity(JLOTAActivity.class).setup().get();
        // Calling onStartOTA directly puts the page into the updating state without any download.
        new JLOTAUpgradeCallback(updating, null).onStartOTA();
        updating.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        updating.baseImgLeft.performClick();
        assertFalse(updating.isFinishing());
        // While updating, back attempts only show this toast.
        assertEquals(ctx.getString(R.string.dfuing), ShadowToast.getTextOfLatestToast());
    }

    /** The app's own "downloaded" message, shown once the file is written and closed. */
    private boolean downloaded() {
        // Only the latest toast is compared, so an earlier success toast counts only if no toast
        // has followed it.
        return ctx.getString(R.string.oad_download_success).equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls until done holds or 15 s pass, idling the main looper and sleeping 5 ms so background
     * threads can progress. An interrupt becomes an AssertionError, and the final assertion fails
     * the test on timeout.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
