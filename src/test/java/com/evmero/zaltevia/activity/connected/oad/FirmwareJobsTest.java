/*
 * Tests OadNoricActivity and OadInnerListActivity against a BackendServer that serves
 * stubs/backend/files and is started once per class. Before each test, both the app's HTTP base
 * URL and HttpUtilInnerOad's static BASE_URL point at that server, and a connected device is
 * stored. The update test stores firmware 00.01.01 and expects the server's 00.02.00 to be shown
 * and downloaded byte for byte. The second test stores 00.02.00 and expects the up-to-date toast,
 * and the third expects one list row per firmware file.
 */
package com.evmero.zaltevia.activity.connected.oad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.backdoor.OadInnerListActivity;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtilInnerOad;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.MD5;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The Nordic update (version check, download) and the inner OAD list against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareJobsTest {
    private static final File FILES = new File("stubs/backend/files");
    private static BackendServer server;
    private Context ctx;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(FILES, Files.createTempDirectory("backend").toFile());
        }
        ctx = RuntimeEnvironment.getApplication();
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ctx)).changeApiBaseUrl(server.url());
        // The inner OAD list reads its own static base URL, which needs the "/api/" suffix added
        // here.
        HttpUtilInnerOad.BASE_URL = server.url() + "/api/";
        SpUtil.saveString(ctx, "ble_last_connect_address", "AA:BB:CC:DD:EE:FF");
        SpUtil.saveBoolean(ctx, "ble_is_connect_device_success", true);
    }

    @Test
    public void nordicUpdateShowsServerVersionAndDownloadsItsFile() throws Exception {
        SpUtil.saveString(ctx, "info_oadverison", "00.01.01");
        // Only the update test needs BLE reported as present and the adapter enabled.
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        OadNoricActivity a = Robolectric.buildActivity(OadNoricActivity.class).setup().get();
        await(() -> a.netVersionBean != null);
        assertTrue(a.oadVersionNetTv.getText().toString().contains("00.02.00"));

        a.mUploadButton.performClick();
        File fw = new File(OadNoricActivity.firmwarePath);
        // The reference checksum comes from the served file itself.
        String md5 = MD5.md5sum(new File(FILES, "firmware/watch-00.02.00.bin").getPath());
        // isUploading is polled as the sign that the download has finished and the next step
        // started; only then are the checksums compared.
        await(() -> a.isUploading);
        assertEquals(md5, MD5.md5sum(fw.getPath()));
        assertEquals(ctx.getString(R.string.oad_download_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nordicVersionCheckWhenCurrentShowsLatestVersion() {
        // Equal to the server's version, so the check ends in the up-to-date toast.
        SpUtil.saveString(ctx, "info_oadverison", "00.02.00");
        OadNoricActivity a = Robolectric.buildActivity(OadNoricActivity.class).setup().get();
        await(() -> a.netVersionBean != null);
        assertEquals(ctx.getString(R.string.aboutus_isnew), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void innerOadListShowsServerFirmware() {
        OadInnerListActivity a = Robolectric.buildActivity(OadInnerListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.oad_list);
        await(() -> list.getAdapter() != null);
        // The row count must match the number of entries in the served firmware folder.
        assertEquals(new java.io.File("stubs/backend/files/firmware").list().length, list.getAdapter().getCount()); // each of the server's firmware files
        // The binary is accepted in either of the first two rows, since their order is not fixed.
        assertTrue(list.getAdapter().getItem(0).toString().contains("watch-00.02.00.bin") || list.getAdapter().getItem(1).toString().contains("watch-00.02.00.bin"));
    }

    /**
     * Polls until done holds or 15 s pass, idling the main looper between 5 ms sleeps. The final
     * assertion fails the test on timeout.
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
