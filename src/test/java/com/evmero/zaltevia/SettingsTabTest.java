/*
 * Opens the settings page of the main pager and finds the row whose first text equals the
 * localized About us string. It calls the fragment's row click handler with that index and expects
 * AboutUsActivity to start next.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.fragment.SettingFragment;
import com.evmero.zaltevia.activity.setting.AboutUsActivity;
import com.evmero.zaltevia.modle.SettingItemContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab lists its rows and opens their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    @Test
    public void aboutRowOpensAboutUs() {
        MainActivity main = Shell.main().get();
        Shell.click(main, "clSetting");
        // Index 3 is the settings page in the pager's tab order.
        SettingFragment settings = (SettingFragment) main.pagerAdapter.fragments.get(3);
        String about = main.getString(R.string.fgm_setting_content_aboutus);
        int row = -1;
        for (int i = 0; i < settings.settingItems.size(); i++) {
            SettingItemContent item = settings.settingItems.get(i);
            // If several rows match, the last one wins. If none matches, row stays -1 and the
            // check below fails.
            if (about.equals(item.getContent0())) row = i;
        }
        assertTrue(row >= 0);
        // The fragment's handler is called directly with the row index instead of tapping the
        // list.
        settings.OnRecycleViewClick(row);
        Shell.settle();
        assertEquals(AboutUsActivity.class.getName(), Shell.nextStarted());
    }
}
