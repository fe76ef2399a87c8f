/*
 * Signs in a stored user, opens the main screen, picks cycling on the sport tab, and checks that
 * the history button starts the sport record list.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.gps.SportRecordListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sport tab picks a sport type and opens the records. */
@RunWith(RobolectricTestRunner.class)
public class SportTabTest {
    @Test
    public void sportTypeAndRecords() {
        MainActivity main = Shell.main().get();
        Shell.click(main, "clSport");
        Shell.click(main, "tvSportCycling");
        assertTrue(Shell.view(main, "ivSportCycling").isSelected());
        // Robolectric records the started intent without opening the activity, and nextStarted
        // reads its class name.
        Shell.click(main, "v2History");
        assertEquals(SportRecordListActivity.class.getName(), Shell.nextStarted());
    }
}
