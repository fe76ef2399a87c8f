package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.history.SportHistroyActivity;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The home dashboard shows one card per listed function; a card opens its history. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    @Test
    public void cardsFollowTheFunctionListAndOpenTheirHistory() {
        SpUtil.saveString(Shell.app(), "functionflag", "show,sport,sleep,heart,unshow");
        MainActivity main = Shell.main().get();
        assertNotNull(Shell.view(main, "fragment_home_maincircle"));
        assertNotNull(Shell.view(main, "fragment_home_lay_sleep"));
        assertNotNull(Shell.view(main, "fragment_home_lay_rate"));
        assertNotNull(Shell.view(main, "item_manager_tv"));
        Shell.click(main, "fragment_home_sport");
        android.content.Intent history = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(SportHistroyActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(DateUtil.getToday(), history.getStringExtra("day"));
    }
}
