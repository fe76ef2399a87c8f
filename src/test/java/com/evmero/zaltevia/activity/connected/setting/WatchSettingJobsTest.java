package com.evmero.zaltevia.activity.connected.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.alarm.AlarmActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.HealthRemind;
import com.evmero.zaltevia.modle.HealthRemindType;
import com.evmero.zaltevia.modle.TimeData;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Predicate;

/** Watch settings (issue 15): a change made on the screen reaches the stand-in watch as its handler's frame. */
public class WatchSettingJobsTest extends WatchTestBase {
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** The first 8 bytes of the last frame with this head that matches. */
    private byte[] sent(byte head, Predicate<byte[]> match) throws InterruptedException {
        await(() -> watch.lastReceived(head) != null && match.test(watch.lastReceived(head)));
        return Arrays.copyOf(watch.lastReceived(head), 8);
    }

    /** A tap, then the main looper runs, as between two taps of a user (ButterKnife's debounce re-arms there). */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeSlotAlarm() throws Exception { // J-CONN-17
        bind();
        AlarmActivity screen = open(AlarmActivity.class);
        click(screen, R.id.alarm_item2);
        screen.onPopClick(new String[]{"07", "30"});
        byte[] frame = sent(BleProfile.HEAD_ALARM, f -> f[10] == 1);
        assertEquals(7, frame[4]);
        assertEquals(30, frame[5]);
    }

    @Test
    public void sedentaryReminder() throws Exception { // J-CONN-22
        bind();
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class);
        click(screen, R.id.vStartTime);
        screen.onPopClick(new String[]{"09", "00"});
        click(screen, R.id.vStopTime);
        screen.onPopClick(new String[]{"17", "30"});
        click(screen, R.id.vInterval);
        screen.onPopClick(new String[]{"45"});
        click(screen, R.id.btnSave);
        assertArrayEquals(new byte[]{(byte) 0xE1, 9, 0, 17, 30, 45, 1, 0}, sent(BleProfile.HEAD_LONG_SEAT, f -> f[6] == 1));
        await(screen::isFinishing);
        TextView start = open(HealthRemindSettingsActivity.class).findViewById(R.id.tvStartTime);
        assertEquals("09:00", start.getText().toString());
    }

    @Test
    public void sedentaryStartAfterEndIsRefused() throws Exception { // J-CONN-22
        bind();
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class);
        click(screen, R.id.vStartTime);
        screen.onPopClick(new String[]{"18", "00"});
        click(screen, R.id.vStopTime);
        screen.onPopClick(new String[]{"08", "00"});
        click(screen, R.id.btnSave);
        assertEquals(screen.getString(R.string.setting_longseat_timesetting_err1), ShadowToast.getTextOfLatestToast());
        assertNull(watch.lastReceived(BleProfile.HEAD_LONG_SEAT));
    }

    @Test
    public void healthReminder() throws Exception { // J-CONN-21
        bind();
        HealthRemind remind = new HealthRemind(HealthRemindType.SEDENTARY, new TimeData((byte) 8, (byte) 0), new TimeData((byte) 18, (byte) 0), 60, false);
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class,
                new Intent(app, HealthRemindSettingsActivity.class).putExtra("_remind_", remind));
        click(screen, R.id.vInterval);
        screen.onPopClick(new String[]{"90"});
        click(screen, R.id.btnSave);
        assertArrayEquals(new byte[]{(byte) 0xE7, 1, HealthRemindType.SEDENTARY.getFlag(), 8, 0, 18, 0, 90},
                sent(BleProfile.HEAD_HEALTH_REMIND, f -> f[1] == 1));
    }

    @Test
    public void nightWristTurn() throws Exception { // J-CONN-23
        bind();
        NightTurnActivity screen = open(NightTurnActivity.class);
        click(screen, R.id.nightturn_item1);
        screen.onPopClick(new String[]{"22", "00"});
        click(screen, R.id.nightturn_item2);
        screen.onPopClick(new String[]{"07", "00"});
        click(screen, R.id.nightturn_but);
        byte[] frame = sent(BleProfile.HEAD_NIGHT_TURN, f -> f[1] == 1);
        assertArrayEquals(new byte[]{(byte) 0xAA, 1, 22, 0, 7, 0}, Arrays.copyOf(frame, 6));
    }

    @Test
    public void heartRateWarning() throws Exception { // J-CONN-24
        bind();
        HeartWarningActivity screen = open(HeartWarningActivity.class);
        click(screen, R.id.heartwarning_item1);
        screen.onPopClick(new String[]{"150"});
        click(screen, R.id.heartwarning_item2);
        screen.onPopClick(new String[]{"50"});
        click(screen, R.id.heartwarning_but);
        assertArrayEquals(new byte[]{(byte) 0xAC, (byte) 150, 50, 1, 0, 0, 0, 0}, sent(BleProfile.HEAD_HEART_WARING, f -> f[3] == 1));
    }

    @Test
    public void watchPasswordIsSet() throws Exception { // J-CONN-30
        bind();
        ModifyWatchPwdActivity screen = open(ModifyWatchPwdActivity.class);
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_origin)).setText(SpUtil.getString(app, "ble_last_connect_pwd", ""));
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_new)).setText("1234");
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_again)).setText("1234");
        click(screen, R.id.modify_watchpwd_but);
        byte[] frame = sent(BleProfile.HEAD_PWD, f -> f[3] != 1);
        assertEquals(1234, (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8);
    }

    @Test
    public void screenOnTime() throws Exception { // J-CONN-33
        bind();
        ScreenLightTimeActivity screen = open(ScreenLightTimeActivity.class);
        screen.onPopClick(new String[]{"8"});
        click(screen, R.id.screenlighttime_but);
        byte[] frame = sent(BleProfile.HEAD_SCREEN_LIGTH_TIME, f -> f[1] == 1);
        assertEquals(8, frame[2]);
    }

    @Test
    public void breathBreakReminder() throws Exception { // J-CONN-37
        bind();
        BreakBreathRemindActivity screen = open(BreakBreathRemindActivity.class);
        click(screen, R.id.ssbr_minspo2h_layout);
        screen.onPopClick(new String[]{"88"});
        click(screen, R.id.ssbr_but_save);
        await(() -> watch.lastReceived((byte) 0x86) != null && watch.lastReceived((byte) 0x86)[1] == 1);
    }
}
