/*
 * The "functionflag" preference holds the home cards' order as a comma-separated list. The test
 * seeds it, reorders it in CustomHomeSettingActivity, and checks both the saved string and the
 * order of the cards in MainActivity.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.account.CustomHomeSettingActivity;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The manager card opens the card order screen; its save reorders the home cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardOrderTest {
    @Test
    public void savedOrderReachesTheHomePage() {
        SpUtil.saveString(Shell.app(), "functionflag", "show,sport,sleep,unshow");
        MainActivity main = Shell.main().get();
        Shell.click(main, "item_manager_tv");
        assertEquals(CustomHomeSettingActivity.class.getName(), Shell.nextStarted());

        CustomHomeSettingActivity order = Robolectric.buildActivity(CustomHomeSettingActivity.class).setup().get();
        // items follows the stored list, so indices 1 and 2 are sport and sleep. Swapping them and
        // saving should store "show,sleep,sport,unshow".
        Collections.swap(order.items, 1, 2);
        Shell.click(order, "head_img_right");
        assertEquals("show,sleep,sport,unshow", SpUtil.getString(main, "functionflag", ""));
        assertTrue(order.isFinishing());
        // The home page rebuilt its cards: sleep now comes before sport.
        android.view.ViewGroup cards = (android.view.ViewGroup) Shell.view(main, "home_layout_container");
        // Each variable holds the index of the container child that holds that card, or -1 if none
        // does. The assertion needs sleep found and placed before sport, which also requires sport
        // to be found.
        int sleep = -1, sport = -1;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).findViewById(Shell.view(main, "fragment_home_lay_sleep").getId()) != null) sleep = i;
            if (cards.getChildAt(i).findViewById(Shell.view(main, "fragment_home_sport").getId()) != null) sport = i;
        }
        assertTrue(sleep >= 0 && sleep < sport);
    }
}
