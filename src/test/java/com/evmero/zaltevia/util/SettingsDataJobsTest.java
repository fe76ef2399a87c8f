/*
 * Robolectric tests of stored settings: the theme row of SettingFragment, a weight picked in
 * pounds on ProfileActivity, and MultiAlarmSp. themeRow and pickTheme find the theme row by its
 * title (getContent0). themeRow reads the shown value (getContent1), and pickTheme opens the row's
 * dialog and clicks one list entry. Each check runs after settle() so posted work has finished.
 */
package com.evmero.zaltevia.util;

import static com.evmero.zaltevia.activity.account.JobSteps.app;
import static com.evmero.zaltevia.activity.account.JobSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.fragment.SettingFragment;
import com.evmero.zaltevia.activity.setting.ProfileActivity;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The theme switch from the Settings tab and an imperial weight picked on the profile, stored metric; the picker reaches its OnPopClickCallback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataJobsTest {

    /**
     * Returns null when no row has this title.
     */
    private static String themeRow(SettingFragment settings, String title) {
        for (SettingItemContent item : settings.settingItems) if (title.equals(item.getContent0())) return item.getContent1();
        return null;
    }

    /** Taps the theme row and picks one entry of the context menu it opens. */
    private static void pickTheme(SettingFragment settings, String title, int entry) {
        // Every row with a matching title is clicked; the loop does not stop at the first match.
        for (int i = 0; i < settings.settingItems.size(); i++) {
            if (title.equals(settings.settingItems.get(i).getContent0())) settings.OnRecycleViewClick(i);
        }
        settle();
        // Takes whichever dialog opened last, so the row click must have shown it.
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(entry), entry, menu.getItemIdAtPosition(entry));
        settle();
    }

    @Test
    public void themeChoiceIsStoredAndShownAndGreenChangesTheColours() {
        JobSteps.tourist();
        // Stored value 2 shows as screen_style_1. Picking entry 0 later stores 0, and entry 1
        // stores 2 again.
        SpUtil.saveInt(app(), "theme_value", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.clSetting).performClick();
        settle();
        // Index 3 of the pager's fragments is taken as the SettingFragment once the clSetting tab
        // is tapped.
        SettingFragment settings = (SettingFragment) main.pagerAdapter.fragments.get(3);
        String title = main.getString(R.string.head_title_change_theme);
        assertEquals(main.getString(R.string.screen_style_1), themeRow(settings, title));
        List<String> seen = new ArrayList<>();
        // The receiver is registered before the first pick so that exactly one "chamge_theme"
        // broadcast is counted for it.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        }, new IntentFilter("chamge_theme"));

        pickTheme(settings, title, 0);
        assertEquals(0, SpUtil.getInt(app(), "theme_value", -1));
        assertEquals(main.getString(R.string.change_theme_default), themeRow(settings, title));
        assertEquals(1, seen.size());

        // The header colour under the default theme, kept to compare with the green one.
        int header = ((ColorDrawable) settings.getView().findViewById(R.id.head_layout).getBackground()).getColor();

        // green loads the shipped skin package theme-20201107.skin: the row and the header's colour change
        pickTheme(settings, title, 1);
        assertEquals(2, SpUtil.getInt(app(), "theme_value", -1));
        assertEquals(main.getString(R.string.screen_style_1), themeRow(settings, title));
        int green = ((ColorDrawable) settings.getView().findViewById(R.id.head_layout).getBackground()).getColor();
        assertNotEquals(header, green);
        assertEquals(Color.parseColor("#428446"), green);
    }

    @Test
    public void weightPickedInPoundsIsStoredInKilograms() {
        // 55.0 kg × 2.2046 ≈ 121.25, shown as 121.3lbs, while the wheel starts on the whole value
        // 121.
        JobSteps.tourist(); // 55.0 kg
        SpUtil.saveBoolean(app(), "format_weight_inch", true);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        settle();
        assertEquals("121.3lbs", profile.contentWeight.getText().toString());
        profile.findViewById(R.id.profile_weight).performClick();
        settle();
        PopupWindow picker = shadowOf(profile.getApplication()).getLatestPopupWindow();
        LoopView wheel = picker.getContentView().findViewById(R.id.poptime1_pickview);
        assertEquals("121", wheel.getSelectedValue());
        // drag the wheel up by ten rows, slowly (no fling)
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The row height assumes seven visible rows. The drag goes from 10·row + 5 to 5, which is
        // ten rows up, so 121 becomes 131. The 2 s duration keeps the wheel from flinging.
        float row = wheel.getMeasuredHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10 * row + 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 5, 0));
        settle();
        assertEquals("131", wheel.getSelectedValue());
        picker.getContentView().findViewById(R.id.pophead1_ok).performClick();
        settle();
        assertEquals("131.0lbs", profile.contentWeight.getText().toString());
        profile.findViewById(R.id.profile_but).performClick();
        settle();
        // 131 lbs ÷ 2.2046 ≈ 59.42, and the 0.001 tolerance requires the stored weight to be
        // rounded to 59.4.
        assertEquals(59.4f, BaseUtil.getFloatValue(SqlHelperUtil.getUserbean(app()).getWeight()), 0.001f);
        // Saving with profile_but also finishes the screen.
        assertTrue(profile.isFinishing());
    }

    /** An alarm without a watch address is not stored, and the alarms already stored stay. */
    @Test
    public void multiAlarmWithoutAddressKeepsTheStoredAlarms() {
        MultiAlarmSp alarms = new MultiAlarmSp();
        MultiAlarmSetting alarm = new MultiAlarmSetting();
        alarm.setBluetoothAddress("AA:BB");
        alarm.setAlarmId(1);
        alarm.setRepeatStatus("0000000");
        alarm.setUnRepeatDate("");
        alarms.saveMultiAlarmOne(alarm);
        // This second setting has no address set, and the count for "AA:BB" must stay at 1.
        alarms.saveMultiAlarmOne(new MultiAlarmSetting());
        assertEquals(1, alarms.getMultiAlarmSetting("AA:BB").size());
    }
}
