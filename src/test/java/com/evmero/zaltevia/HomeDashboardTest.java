/*
 * Three tests cover the home page. One checks that functionflag decides which cards exist and that
 * the sport card opens its history for today. One reads ClassicBTManager's callback map through
 * reflection and checks that recreating MainActivity does not grow it. One checks that the heart
 * chart lays out the same axis whether its data arrives before or after layout.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.history.SportHistroyActivity;
import com.evmero.zaltevia.activity.view.RateHistoryOneminuteViewHomes;
import com.evmero.zaltevia.j_l.classic.ClassicBTManager;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The home dashboard shows one card per listed function; a card opens its history. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {
    @Test
    public void cardsFollowTheFunctionListAndOpenTheirHistory() {
        // "heart" in the list brings the rate card, which is checked as fragment_home_lay_rate.
        SpUtil.saveString(Shell.app(), "functionflag", "show,sport,sleep,heart,unshow");
        MainActivity main = Shell.main().get();
        assertNotNull(Shell.view(main, "fragment_home_maincircle"));
        assertNotNull(Shell.view(main, "fragment_home_lay_sleep"));
        assertNotNull(Shell.view(main, "fragment_home_lay_rate"));
        assertNotNull(Shell.view(main, "item_manager_tv"));
        Shell.click(main, "fragment_home_sport");
        android.content.Intent history = shadowOf(Shell.app()).getNextStartedActivity();
        assertEquals(SportHistroyActivity.class.getName(), history.getComponent().getClassName());
        // The history opens on today, passed as the "day" extra in DateUtil's format.
        assertEquals(DateUtil.getToday(), history.getStringExtra("day"));
    }

    /** The home tab made again (the phone turned) leaves the classic Bluetooth events of the one before. */
    @Test
    public void homeMadeAgainKeepsOneClassicBluetoothCallback() throws Exception {
        // mCallbacks is private, so it is read through reflection from the singleton, and the same
        // map object is measured before and after.
        java.lang.reflect.Field held = ClassicBTManager.class.getDeclaredField("mCallbacks");
        held.setAccessible(true);
        java.util.Map<?, ?> callbacks = (java.util.Map<?, ?>) held.get(ClassicBTManager.getInstance());
        org.robolectric.android.controller.ActivityController<MainActivity> main = Shell.main();
        // The count after the first creation. After recreate, an equal count means the new home
        // tab's callback replaced the old one rather than adding a second.
        int once = callbacks.size();
        main.recreate();
        Shell.settle();
        assertEquals(once, callbacks.size());
    }

    /** The home heart chart shown before its data is laid out for the axis its data brings, as one given the data first. */
    @Test
    public void heartChartTakesTheAxisOfDataSetAfterItIsShown() {
        float[] axis = {95f, 114f, 133f, 152f, 171f, 190f}; // a wearer of 30: maximum rate 190
        Activity activity = Robolectric.setupActivity(Activity.class);
        RateHistoryOneminuteViewHomes first = new RateHistoryOneminuteViewHomes(activity);
        first.setExeclProperty(19f, axis, true);
        activity.setContentView(first, new ViewGroup.LayoutParams(600, 300));
        Shell.settle();
        // The reference top comes from a chart that was given its data before layout. The chart
        // given its data after layout must match it within 0.01.
        float expected = first.getRectFExecl().top;
        RateHistoryOneminuteViewHomes later = new RateHistoryOneminuteViewHomes(activity);
        activity.setContentView(later, new ViewGroup.LayoutParams(600, 300));
        Shell.settle();
        later.setExeclProperty(19f, axis, true);
        Shell.settle();
        assertEquals(expected, later.getRectFExecl().top, 0.01f);
    }
}
