package com.evmero.zaltevia.activity.connected.setting;

import static org.junit.Assert.assertEquals;

import com.evmero.zaltevia.ble.WatchTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Watch faces (issue 16) against the stand-in watch. */
public class WatchFaceJobsTest extends WatchTestBase {

    @Test
    public void pickNativeFace() throws Exception { // J-CONN-39
        bind();
        ScreenStyleActivity screen = Robolectric.buildActivity(ScreenStyleActivity.class).setup().get();
        screen.OnRecycleViewClick(1);
        await(() -> watch.lastReceived((byte) 0xC7) != null && watch.lastReceived((byte) 0xC7)[1] == 1);
        assertEquals(1, watch.lastReceived((byte) 0xC7)[2]);
    }
}
