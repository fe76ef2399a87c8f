/*
 * Clicks the main screen's AI door through a ClickDispatcher while no watch is connected, then
 * checks that the latest toast is the "disconnected" string.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The AI door on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AiEntryTest {
    @Test
    public void aiDoorNeedsAConnectedWatch() {
        MainActivity main = Shell.main().get();
        View door = Shell.view(main, "ivAIDoor");
        // The runnable's run() does nothing, so the toast checked below cannot come from it.
        new ClickDispatcher(1, main.new AiEntryRunnable() {
            @Override
            public void run() {
            }
        }).onClick(door);
        assertEquals(main.getString(R.string.ai_ble_disconnected), ShadowToast.getTextOfLatestToast());
    }
}
