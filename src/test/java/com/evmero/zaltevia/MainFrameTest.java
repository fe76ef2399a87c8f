/*
 * Checks the main activity's pager with Robolectric. Clicking each tab view by its id must move
 * the ViewPager2 to that tab's index, and the adapter must hold a fragment of the matching type at
 * that index. A second test presses back twice and expects the activity not to be finishing.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.viewpager2.widget.ViewPager2;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.MainPagerAdapter;
import com.evmero.zaltevia.activity.fragment.DeviceFragment;
import com.evmero.zaltevia.activity.fragment.HomeFragment;
import com.evmero.zaltevia.activity.fragment.SettingFragment;
import com.evmero.zaltevia.activity.fragment.SportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main frame and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {
    @Test
    public void eachTabOpensByItsTabView() {
        MainActivity main = Shell.main().get();
        ViewPager2 pager = (ViewPager2) Shell.view(main, "vpFragment");
        MainPagerAdapter adapter = main.pagerAdapter;
        assertEquals(4, adapter.getItemCount());
        String[] tabs = {"clHome", "clSport", "clDevice", "clSetting"};
        Class<?>[] pages = {HomeFragment.class, SportFragment.class, DeviceFragment.class, SettingFragment.class};
        // Walking the tabs from the last back to the first means each click after the first aims
        // at a page other than the one just shown. A tab view that did nothing would then leave
        // the old index in place and fail the index check.
        for (int i = tabs.length - 1; i >= 0; i--) {
            Shell.click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            // The adapter's fragments list is read at the tab's own index, so the tab order and
            // the page order must match. isInstance also accepts subclasses.
            assertTrue(pages[i].isInstance(adapter.fragments.get(i)));
        }
        assertNotNull(adapter.getDeviceFragment());
    }

    @Test
    public void backTwiceMovesTheAppToTheBackground() {
        MainActivity main = Shell.main().get();
        main.onBackPressed();
        main.onBackPressed();
        // Two back presses must not leave the activity finishing: the app stays alive instead of
        // closing.
        assertFalse(main.isFinishing());
    }
}
