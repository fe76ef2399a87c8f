/*
 * Checks the hidden debug menu on the home screen. After a watch is bound and its synced day
 * records are stored, seven taps on the home header must start nothing and the eighth must start
 * ShowBackActivity. Each menu button is then clicked in turn: its started intent must name the
 * expected screen, and that screen is built and must not finish itself. Last, the opened screens
 * must show stored records, the watch's address and rows in both the A7 and B8 lists.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.backdoor.A7B8InfoActivity;
import com.evmero.zaltevia.activity.connected.backdoor.LowPowerSettingActivity;
import com.evmero.zaltevia.activity.connected.backdoor.SendMessageActivity;
import com.evmero.zaltevia.activity.connected.backdoor.SendSMSActivity;
import com.evmero.zaltevia.activity.connected.backdoor.ShowBackActivity;
import com.evmero.zaltevia.activity.connected.backdoor.ShowDataActivity;
import com.evmero.zaltevia.activity.connected.backdoor.ShowLogActivity;
import com.evmero.zaltevia.activity.connected.backdoor.ShowSPUActivity;
import com.evmero.zaltevia.activity.connected.backdoor.TranslateActivity;
import com.evmero.zaltevia.activity.connected.backdoor.opus.Opus2PcmActivity;
import com.activeandroid.query.Select;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.OriginalDailyBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

/** Eight taps on the home header open the back door; each of its screens opens and shows the bound watch's data. */
public class BackDoorScreensTest extends WatchTestBase {
    @Test
    public void eightHeaderTapsOpenTheBackDoorScreens() throws Exception {
        bind();
        // This wait comes before any tap so that the data screen checked at the end has records to
        // list.
        await(() -> new Select().from(OriginalDailyBean.class).count() > 0); // the day records the sync stores
        MainActivity main = Shell.main().get();
        // The loop runs until nextStarted returns null, so the check after seven taps sees only
        // starts caused by those taps.
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        for (int i = 0; i < 7; i++) {
            Shell.click(main, "homehead");
        }
        assertEquals(null, Shell.nextStarted());
        Shell.click(main, "homehead");
        // Robolectric's getNextStartedActivity returns the next pending intent and removes it, so
        // each later read sees only the newest start.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowBackActivity.class.getName(), back.getComponent().getClassName());
        // The menu is built from the intent that started it, so it gets the same extras; setup
        // runs create, start and resume.
        ShowBackActivity door = Robolectric.buildActivity(ShowBackActivity.class, back).setup().get();

        // Insertion order fixes the click order; btnA7 and btnB8 map to the same class but are
        // separate keys, so both are clicked.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(R.id.back_origindb, ShowDataActivity.class);
        screens.put(R.id.back_spu, ShowSPUActivity.class);
        screens.put(R.id.btnA7, A7B8InfoActivity.class);
        screens.put(R.id.btnB8, A7B8InfoActivity.class);
        screens.put(R.id.btnRealTimeLog, ShowLogActivity.class);
        screens.put(R.id.send_message, SendMessageActivity.class);
        screens.put(R.id.btnSendSMS, SendSMSActivity.class);
        screens.put(R.id.translate_watch, TranslateActivity.class);
        screens.put(R.id.low_power, LowPowerSettingActivity.class);
        screens.put(R.id.btnTTSTest, Opus2PcmActivity.class);
        // Keyed by button id rather than class, so the A7 and B8 instances of A7B8InfoActivity
        // stay apart.
        Map<Integer, Activity> opened = new LinkedHashMap<>();
        for (Map.Entry<Integer, Class<? extends Activity>> e : screens.entrySet()) {
            // The entry name is the assertion message, so a failure names the button that went
            // wrong.
            String name = door.getResources().getResourceEntryName(e.getKey());
            door.findViewById(e.getKey()).performClick();
            // Settling runs the work the click posted before the started intent is read.
            Shell.settle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertNotNull(name, started);
            assertEquals(name, e.getValue().getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(e.getValue(), started).setup().get();
            Shell.settle();
            // A screen that finished itself during setup would fail here.
            assertFalse(name, screen.isFinishing());
            opened.put(e.getKey(), screen);
        }
        // the day records the sync stored, the watch's address, its A7 capability and B8 switch packets
        assertTrue(items(opened.get(R.id.back_origindb), R.id.show_itemsRecyclerView) > 0);
        TextView prefs = opened.get(R.id.back_spu).findViewById(R.id.back_userinfo);
        assertTrue(prefs.getText().toString().contains(watch.address));
        assertTrue(items(opened.get(R.id.btnA7), R.id.rvA7B8Info) > 0);
        assertTrue(items(opened.get(R.id.btnB8), R.id.rvA7B8Info) > 0);
    }

    /**
     * Counts rows in the screen's list; a list with no adapter counts as zero, so it fails the
     * later checks.
     */
    private static int items(Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
