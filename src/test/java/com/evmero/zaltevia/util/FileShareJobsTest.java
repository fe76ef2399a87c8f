package com.evmero.zaltevia.util;

import static com.evmero.zaltevia.activity.account.JobSteps.app;
import static com.evmero.zaltevia.activity.account.JobSteps.settle;
import static com.evmero.zaltevia.activity.account.JobSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.connected.backdoor.ShowBackActivity;
import com.evmero.zaltevia.activity.gps.GPSSportDetailActivity;
import com.evmero.zaltevia.util.log.ZalteViaLogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The log file and the GPS log export shared, and a workout screenshot shared, each a file handed out through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class FileShareJobsTest {

    /** The file a share chooser the activity started hands out: its type and content read back through the provider. */
    private static String[] shared(Activity activity) throws Exception {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app().getPackageName() + ".fileprovider", uri.getAuthority());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            in.transferTo(out);
        }
        return new String[]{send.getType(), out.toString(StandardCharsets.ISO_8859_1.name())};
    }

    /** The view with this id that reacts to taps (the layout reuses the id in its rows). */
    private static View clickable(View v, int id) {
        if (v.getId() == id && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theAppsLogIsWrittenToFileAndSharedAsAZip() throws Exception {
        ShowBackActivity screen = Robolectric.buildActivity(ShowBackActivity.class).setup().get();
        settle();
        // the process comes to the foreground (Robolectric does not drive the process lifecycle): the app logs it
        // to the BLE connection log through its writer thread
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        File log = new File(ZalteViaLogConfig.BLE_CONNECT.getFilePath());
        until(() -> log.length() > 0);
        screen.findViewById(R.id.share_logble_unlogin).performClick();
        String[] zip = shared(screen);
        assertEquals("application/zip", zip[0]);
        ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip[1].getBytes(StandardCharsets.ISO_8859_1)));
        String text = null;
        for (ZipEntry e; (e = entries.getNextEntry()) != null; ) {
            if (e.getName().equals(log.getName())) text = new String(entries.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertNotNull(text);
        assertTrue(text, text.contains("app切换到【前台】"));
    }

    @Test
    public void aPhoneWorkoutsTrackIsExportedAndItsScreenshotShared() throws Exception {
        JobSteps.tourist();
        String id = com.evmero.zaltevia.weather.WeatherSyncJobsTest.storedWorkout("tourister", true);
        Intent open = new Intent(app(), GPSSportDetailActivity.class).putExtra(GPSSportDetailActivity.KEY_DB_ID, id)
                .putExtra(GPSSportDetailActivity.KEY_HAS_GPS_POINT, true);
        GPSSportDetailActivity detail = Robolectric.buildActivity(GPSSportDetailActivity.class, open).setup().get();
        settle();
        // ten taps on the title export the track as CSV
        View title = clickable(detail.getWindow().getDecorView(), R.id.tvTitle);
        for (int i = 0; i < 10; i++) title.performClick();
        String[] csv = shared(detail);
        String[] lines = csv[1].trim().split("\n");
        assertEquals("latitude,longitude", lines[0]);
        assertEquals(4, lines.length);
        assertEquals("48.2004,16.37", lines[3]);

        // the share button hands out a JPEG of the map and the summary
        detail.findViewById(R.id.ivShare).performClick();
        String[] shot = shared(detail);
        assertEquals("image/jpeg", shot[0]);
        assertTrue(shot[1].length() > 0);
    }
}
