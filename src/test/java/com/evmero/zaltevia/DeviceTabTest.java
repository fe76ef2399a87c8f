/*
 * With no watch bound, the Device tab shows the scan button, and pressing that button starts
 * ScanListActivity. The next started activity is read through Shell.nextStarted, which gives its
 * class name.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.desingguide.ScanListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a watch the device tab offers the scan. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTabTest {
    @Test
    public void noWatchOffersTheScan() {
        MainActivity main = Shell.main().get();
        Shell.click(main, "clDevice");
        assertEquals(View.VISIBLE, Shell.view(main, "btnScanDevice").getVisibility());
        Shell.click(main, "btnScanDevice");
        assertEquals(ScanListActivity.class.getName(), Shell.nextStarted());
    }
}
