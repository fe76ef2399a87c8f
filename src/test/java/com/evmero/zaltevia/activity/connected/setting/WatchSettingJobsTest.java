/*
 * Robolectric tests that drive the watch-setting screens the way a user would, through taps,
 * direct picker callbacks or fields set as the wheels would leave them. Each test then waits until
 * the bound test watch has received the frame that results and checks that frame's bytes. Many
 * tests then open the screen again to show that the value comes back, either from local storage or
 * from the watch's reply. Most tests start with bind() and use the app, watch, actions and await
 * members inherited from WatchTestBase. The helpers open, sent, click and drag keep each test to
 * its steps. Because several frames can share one head, every sent call names a predicate on a
 * flag or value byte so that it waits for the right frame rather than an earlier one.
 */
package com.evmero.zaltevia.activity.connected.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.alarm.AlarmActivity;
import com.evmero.zaltevia.activity.connected.alarm.MultiAlarmListActivity;
import com.evmero.zaltevia.activity.connected.alarm.MultiAlarmSettingActivity;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmListActivity;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmSettingActivity;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockListActivity;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockTimeZoneListActivity;
import com.evmero.zaltevia.activity.connected.setting.game.GameSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.game.GameTimeEditOrAddActivity;
import com.evmero.zaltevia.adapter.PackageListAdapter;
import com.evmero.zaltevia.ble.BleBroadCast;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.HealthRemind;
import com.evmero.zaltevia.modle.HealthRemindType;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.PackageBean;
import com.evmero.zaltevia.modle.TimeData;
import com.evmero.zaltevia.modle.WorldClock;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.TintToggleButton;
import com.evmero.zaltevia.view.wheelview.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Predicate;

/** Watch settings: a change made on the screen reaches the stand-in watch as its handler's frame and, where the app or the watch keeps it, shows again. */
public class WatchSettingJobsTest extends WatchTestBase {
    /**
     * Robolectric's setup() takes the screen through create, start, resume and visible, so views
     * are bound and any read started in those callbacks is already under way when the screen is
     * returned.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Overload for screens that need no extras: it uses an explicit intent naming the screen's own
     * class.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** The first 8 bytes of the last frame with this head that matches. */
    private byte[] sent(byte head, Predicate<byte[]> match) throws InterruptedException {
        // Polls until some frame with this head has arrived and the predicate accepts it, so a
        // test can skip earlier frames with the same head by testing a flag byte.
        await(() -> watch.lastReceived(head) != null && match.test(watch.lastReceived(head)));
        // copyOf keeps the first 8 bytes and pads a shorter frame with zeros, so tests can compare
        // the result against an 8-byte literal or cut it down further to 4, 5 or 6 bytes.
        return Arrays.copyOf(watch.lastReceived(head), 8);
    }

    /** A tap, then the main looper runs, as between two taps of a user (ButterKnife's debounce re-arms there). */
    private static void click(Activity screen, int id) {
        // performClick runs the listener synchronously, and idling the main looper then runs
        // whatever it posted, such as showing a picker popup or a handler message.
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeSlotAlarm() throws Exception {
        // The picker's result is delivered by calling onPopClick directly with the hour and minute
        // strings, so the row tap only prepares which slot is being edited.
        bind();
        AlarmActivity screen = open(AlarmActivity.class);
        click(screen, R.id.alarm_item2);
        screen.onPopClick(new String[]{"07", "30"});
        // Byte 10 set to 1 singles out the frame for this change; bytes 4 and 5 then carry the
        // picked hour 7 and minute 30.
        byte[] frame = sent(BleProfile.HEAD_ALARM, f -> f[10] == 1);
        assertEquals(7, frame[4]);
        assertEquals(30, frame[5]);
        // A second screen instance has nothing of the first one's state, so the "07:30" it shows
        // must come from the watch's answer, which arrives asynchronously and needs the await.
        TextView second = open(AlarmActivity.class).findViewById(R.id.alarm_item_content2); // read from the watch
        await(() -> second.getText().toString().equals("07:30"));
    }

    @Test
    public void sedentaryReminder() throws Exception {
        bind();
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class);
        // Each row tap opens its picker, and the following onPopClick call fills that field with
        // the strings given.
        click(screen, R.id.vStartTime);
        screen.onPopClick(new String[]{"09", "00"});
        click(screen, R.id.vStopTime);
        screen.onPopClick(new String[]{"17", "30"});
        click(screen, R.id.vInterval);
        screen.onPopClick(new String[]{"45"});
        click(screen, R.id.btnSave);
        // Expected layout traced from the inputs: head, start 9:00 as bytes 1 and 2, end 17:30 as
        // bytes 3 and 4, interval 45 in byte 5, then byte 6 set to 1, which the predicate also
        // requires.
        assertArrayEquals(new byte[]{(byte) 0xE1, 9, 0, 17, 30, 45, 1, 0}, sent(BleProfile.HEAD_LONG_SEAT, f -> f[6] == 1));
        await(screen::isFinishing);
        // The start time is asserted without waiting, so the fresh screen must read the saved
        // reminder while it is being set up.
        TextView start = open(HealthRemindSettingsActivity.class).findViewById(R.id.tvStartTime);
        assertEquals("09:00", start.getText().toString());
    }

    @Test
    public void sedentaryIntervalThenSaveAtOnce() throws Exception { // the interval's OK lands 500 ms later, after the Save tap
        bind();
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class);
        click(screen, R.id.vInterval);
        // The interval tap leaves its picker as Robolectric's latest popup window, which is cast
        // to the app's PopTime1 so its wheel value can be set.
        com.evmero.zaltevia.view.PopTime1 interval = (com.evmero.zaltevia.view.PopTime1) shadowOf(app).getLatestPopupWindow();
        // The wheel's chosen value is held in the private field pickvalue0, which reflection
        // writes directly because scrolling the wheel is not simulated.
        java.lang.reflect.Field wheel = com.evmero.zaltevia.view.PopTime1.class.getDeclaredField("pickvalue0");
        wheel.setAccessible(true);
        wheel.set(interval, "45"); // as the wheel leaves it
        // OK and Save are tapped with no looper idle between them, so anything OK posts for later
        // is still pending when Save runs.
        interval.getContentView().findViewById(R.id.pophead1_ok).performClick();
        screen.findViewById(R.id.btnSave).performClick();
        // howLong only reaches 45 if the delayed interval value is still applied after the Save
        // tap.
        await(() -> screen.howLong == 45);
    }

    @Test
    public void sedentaryStartAfterEndIsRefused() throws Exception {
        bind();
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class);
        click(screen, R.id.vStartTime);
        // A start of 18:00 and an end of 08:00 give a window whose end is earlier than its start.
        screen.onPopClick(new String[]{"18", "00"});
        click(screen, R.id.vStopTime);
        screen.onPopClick(new String[]{"08", "00"});
        click(screen, R.id.btnSave);
        assertEquals(screen.getString(R.string.setting_longseat_timesetting_err1), ShadowToast.getTextOfLatestToast());
        // Null means no frame with this head reached the watch at all in this test, so the refusal
        // happens before anything is sent.
        assertNull(watch.lastReceived(BleProfile.HEAD_LONG_SEAT));
    }

    @Test
    public void healthReminder() throws Exception {
        bind();
        // An existing sedentary reminder, 8:00 to 18:00 every 60 minutes and switched off, is
        // passed under "_remind_" so the screen edits it instead of starting empty.
        HealthRemind remind = new HealthRemind(HealthRemindType.SEDENTARY, new TimeData((byte) 8, (byte) 0), new TimeData((byte) 18, (byte) 0), 60, false);
        HealthRemindSettingsActivity screen = open(HealthRemindSettingsActivity.class,
                new Intent(app, HealthRemindSettingsActivity.class).putExtra("_remind_", remind));
        click(screen, R.id.vInterval);
        screen.onPopClick(new String[]{"90"});
        click(screen, R.id.btnSave);
        // Only the interval changes: the 60 minutes of the passed reminder becomes 90 in byte 7,
        // while the type flag and the 8:00 to 18:00 times come through from the extra unchanged.
        assertArrayEquals(new byte[]{(byte) 0xE7, 1, HealthRemindType.SEDENTARY.getFlag(), 8, 0, 18, 0, 90},
                sent(BleProfile.HEAD_HEALTH_REMIND, f -> f[1] == 1));
    }

    @Test
    public void nightWristTurn() throws Exception {
        bind();
        SpUtil.saveBoolean(app, "nightTurnsettingFuction", true); // a watch whose answer carries the window (A7 package 1)
        NightTurnActivity screen = open(NightTurnActivity.class);
        click(screen, R.id.nightturn_item1);
        screen.onPopClick(new String[]{"22", "00"});
        click(screen, R.id.nightturn_item2);
        screen.onPopClick(new String[]{"07", "00"});
        click(screen, R.id.nightturn_but);
        // Byte 1 equal to 1 marks the setting frame; the first six bytes are then the head, that
        // flag, 22:00 and 07:00.
        byte[] frame = sent(BleProfile.HEAD_NIGHT_TURN, f -> f[1] == 1);
        assertArrayEquals(new byte[]{(byte) 0xAA, 1, 22, 0, 7, 0}, Arrays.copyOf(frame, 6));
        await(screen::isFinishing); // the watch's answer, kept by the handler
        NightTurnActivity again = open(NightTurnActivity.class);
        // mStartTimetv and mEndTimetv are the fields the fresh screen fills from what the handler
        // kept of the watch's answer.
        assertEquals("22:00", again.mStartTimetv.getText().toString());
        assertEquals("07:00", again.mEndTimetv.getText().toString());
    }

    @Test
    public void heartRateWarning() throws Exception {
        bind();
        HeartWarningActivity screen = open(HeartWarningActivity.class);
        click(screen, R.id.heartwarning_item1);
        screen.onPopClick(new String[]{"150"});
        click(screen, R.id.heartwarning_item2);
        screen.onPopClick(new String[]{"50"});
        click(screen, R.id.heartwarning_but);
        // The upper limit 150 is above 127, so it has to be cast to byte; it reads back as -106
        // and is compared as that byte pattern. Byte 3 equal to 1 is the frame's switch and is
        // also what the predicate waits for.
        assertArrayEquals(new byte[]{(byte) 0xAC, (byte) 150, 50, 1, 0, 0, 0, 0}, sent(BleProfile.HEAD_HEART_WARING, f -> f[3] == 1));
        await(screen::isFinishing); // the watch's "opened" answer, stored by the handler
        HeartWarningActivity again = open(HeartWarningActivity.class);
        assertEquals("150", again.mHighValuetv.getText().toString());
        assertEquals("50", again.mLowValuetv.getText().toString());
    }

    @Test
    public void watchPasswordIsSet() throws Exception {
        bind();
        ModifyWatchPwdActivity screen = open(ModifyWatchPwdActivity.class);
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_origin)).setText(SpUtil.getString(app, "ble_last_connect_pwd", ""));
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_new)).setText("1234");
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_again)).setText("1234");
        click(screen, R.id.modify_watchpwd_but);
        // The predicate skips any frame whose byte 3 is 1, so the frame checked is the one that
        // sets the password.
        byte[] frame = sent(BleProfile.HEAD_PWD, f -> f[3] != 1);
        // The password sits in bytes 1 and 2 with the low byte first: 1234 is 0x04D2, so byte 1 is
        // 0xD2 and byte 2 is 0x04. Masking with 0xFF stops 0xD2 being sign-extended to -46 before
        // the shift and OR.
        assertEquals(1234, (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8);
    }

    @Test
    public void screenOnTime() throws Exception {
        bind();
        ScreenLightTimeActivity screen = open(ScreenLightTimeActivity.class);
        await(() -> screen.mTimeValuetv.getText().toString().startsWith("6")); // read from the watch, which offers 3-15 s
        // The watch's offered maximum, 15, is stored as soon as the screen has read it, before
        // anything is changed.
        assertEquals(15, SpUtil.getInt(app, "screenlight_time_maxduration", 0));
        // No row tap comes first: onPopClick alone sets the new duration of 8 seconds.
        screen.onPopClick(new String[]{"8"});
        click(screen, R.id.screenlighttime_but);
        byte[] frame = sent(BleProfile.HEAD_SCREEN_LIGTH_TIME, f -> f[1] == 1);
        // Byte 2 carries the chosen 8 seconds.
        assertEquals(8, frame[2]);
        await(screen::isFinishing); // the watch's answer, kept by the handler
        assertTrue(open(ScreenLightTimeActivity.class).mTimeValuetv.getText().toString().startsWith("8"));
    }

    @Test
    public void breathBreakReminder() throws Exception {
        bind();
        BreakBreathRemindActivity screen = open(BreakBreathRemindActivity.class);
        await(() -> screen.mMinSpo2hValueTV.getText().toString().equals("85%")); // read from the watch
        click(screen, R.id.ssbr_minspo2h_layout);
        screen.onPopClick(new String[]{"88"});
        click(screen, R.id.ssbr_but_save);
        // The result is discarded: sent is used only to wait for the setting frame whose byte 8
        // holds the chosen 88.
        sent((byte) 0x86, f -> f[1] == 1 && f[8] == 88);
        await(screen::isFinishing);
        BreakBreathRemindActivity again = open(BreakBreathRemindActivity.class);
        // The fresh screen's value has to come back through the watch's read, so it is awaited
        // rather than asserted.
        await(() -> again.mMinSpo2hValueTV.getText().toString().equals("88%"));
    }

    @Test
    public void breathBreakReminderRefusedByTheWatch() throws Exception {
        bind();
        BreakBreathRemindActivity screen = open(BreakBreathRemindActivity.class);
        await(() -> screen.mMinSpo2hValueTV.getText().toString().equals("85%")); // read from the watch
        watch.push(0x86, 0, 1, 0, 0, 0, 0, 0xFF, 10, 85, 10, 2); // the watch answers a setting: failed
        // The screen shows its failure toast for a refused setting and, as the next line checks,
        // stays open.
        await(() -> app.getString(R.string.setting_nightturn_open_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void screenBrightness() throws Exception {
        bind();
        ScreenLightActivity screen = open(ScreenLightActivity.class);
        // Turning automatic off is what makes the manual level row apply, which the reopened
        // screen shows as visible below.
        screen.mToggleScreenLight.performClick(); // automatic off: the manual level
        screen.mSeekBar.setProgress(50);
        // setProgress does not run the listener's stop-tracking callback, so it is called by hand,
        // and that is the point where the screen sends.
        screen.onStopTrackingTouch(screen.mSeekBar);
        // Progress 50 is expected to go out as level 6 in bytes 6 and 7, and the predicate waits
        // for byte 6 to hold it.
        assertArrayEquals(new byte[]{(byte) 0xB1, 1, 0, 0, 23, 59, 6, 6}, sent((byte) 0xB1, f -> f[6] == 6));
        await(() -> SpUtil.getInt(app, "screenlight_level", 0) == 6);
        ScreenLightActivity again = open(ScreenLightActivity.class);
        // The stored level 6 has to map back to the same seek bar position of 50 when the screen
        // is rebuilt.
        assertEquals(50, again.mSeekBar.getProgress());
        assertEquals(android.view.View.VISIBLE, again.mSettingLayout.getVisibility());
    }

    @Test
    public void temperatureAlarmRange() throws Exception {
        bind();
        TemperatureAlarmSettingActivity screen = open(TemperatureAlarmSettingActivity.class);
        await(() -> screen.tvTemperatureMax.getText().toString().equals("100.4")); // the watch's 38.0 °C read in °F, the unit when none is chosen
        // The range is set in the shown unit, °F: 96.8 °F is 36.0 °C and 101.3 °F is 38.5 °C.
        screen.currentSeekBar.setProgress(96.8f, 101.3f);
        click(screen, R.id.btnSave);
        // sent in tenths of a degree Celsius, low byte first: upper at 1, lower at 5
        byte[] frame = sent((byte) 0xAC, f -> f[4] == com.evmero.zaltevia.modle.EAlarmRangeType.TEMPERATURE_LOW_HIGH.getCode() && (f[1] & 0xFF | (f[2] & 0xFF) << 8) == 385);
        // The lower limit, 96.8 °F, gives (96.8 - 32) × 5 / 9 = 36.0 °C, which is 360 tenths in
        // bytes 5 and 6.
        assertEquals(360, frame[5] & 0xFF | (frame[6] & 0xFF) << 8);
        await(screen::isFinishing);
        TemperatureAlarmSettingActivity again = open(TemperatureAlarmSettingActivity.class);
        await(() -> again.tvTemperatureMax.getText().toString().equals("101.3"));
        assertEquals("96.8", again.tvTemperatureMin.getText().toString());
    }

    @Test
    public void countdown() throws Exception {
        bind();
        CountdownActivity screen = open(CountdownActivity.class);
        // The strings are hours, minutes and seconds, so this asks for 0 h 1 min 30 s.
        screen.onPopClick(new String[]{"00", "01", "30"});
        byte[] frame = sent((byte) 0xB2, f -> f[3] != 0);
        // 1 × 60 + 30 = 90 seconds, sent in bytes 3 and 4 with the low byte first; the predicate
        // waits for byte 3 to be nonzero.
        assertEquals(90, (frame[3] & 0xFF) | (frame[4] & 0xFF) << 8);
        CountdownActivity again = open(CountdownActivity.class); // the watch's running count is read back
        await(() -> again.mCurrentCountTimeTv.getText().toString().equals("00:01:30"));
        assertEquals(android.view.View.VISIBLE, again.mCurrentCountTimeTv.getVisibility());
    }

    @Test
    public void findWatchStartsAndStops() throws Exception {
        bind();
        PhoneFindDeviceActivity screen = open(PhoneFindDeviceActivity.class);
        click(screen, R.id.phone_find_device_start);
        // The first tap's frame carries 0x0A in byte 1; the second tap, after the looper has
        // idled, must send a frame with 0x0B, so the same button both starts and stops the search.
        sent((byte) 0xB5, f -> f[1] == 0x0A);
        click(screen, R.id.phone_find_device_start);
        sent((byte) 0xB5, f -> f[1] == 0x0B);
    }

    @Test
    public void multiAlarmAddedAndListedAgain() throws Exception {
        bind();
        // The list screen only behaves as the multi-alarm list when this capability flag is set.
        SpUtil.saveBoolean(app, "multi_alarm", true);
        MultiAlarmListActivity list = open(MultiAlarmListActivity.class);
        list.baseImgRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add button starts the setting screen through an intent; Robolectric records it, and
        // it is used here to build that screen with the same extras.
        MultiAlarmSettingActivity screen = Robolectric.buildActivity(MultiAlarmSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> screen.alarmBean != null);
        screen.hourText = "07"; // as the hour and minute wheels leave them
        screen.minuteText = "45";
        // The AM half is fixed here so that hour 7 stays 7 whatever the time of day the test runs
        // at.
        screen.amPm = "AM"; // the wheel's half of the day, which starts at the current one
        click(screen, R.id.week_one);
        click(screen, R.id.head_img_right);
        byte[] frame = sent(BleProfile.HEAD_ALARM_MULTI, f -> f[1] == 1 && f[3] == 7);
        // First six bytes: the head, 1, 1, hour 7, minute 45, then 1, the repeat byte after only
        // the first weekday was picked.
        assertArrayEquals(new byte[]{(byte) 0xB9, 1, 1, 7, 45, 1}, Arrays.copyOf(frame, 6));
        await(() -> ShadowToast.showedToast(app.getString(R.string.command_setting_success))); // the list screen's answer to the watch's echo
        // Joining the list's load thread and then idling the looper lets the rows it posts reach
        // listItems before they are counted.
        list.loadThread.join(); // the reload it starts lists the echo, stored before it
        shadowOf(Looper.getMainLooper()).idle();
        // Two items are the group's title and the one alarm.
        assertEquals(2, list.listItems.size());
        RecyclerView again = open(MultiAlarmListActivity.class).findViewById(R.id.multialarm_list);
        await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
        // The alarm is stored under the connected watch's address with the hour and minute that
        // were sent.
        MultiAlarmBean stored = SqlHelperUtil.getInstance().getMultiAlarmListbyMac().get(0);
        assertEquals(7, stored.getAlarmHour());
        assertEquals(45, stored.getAlarmMinute());
        // two loads of the list overlap (the watch's echo and the return to it): the next alarm still takes id 2
        list.reloadAlarms();
        Thread first = list.loadThread;
        list.reloadAlarms();
        first.join();
        list.loadThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // Even with the two loads overlapping, the next free id is the stored alarm's id plus one
        // and not further ahead.
        assertEquals(stored.getAlarmId() + 1, list.nextAlarmId);
        assertEquals(2, list.listItems.size()); // its group's title and the alarm, once
    }

    @Test
    public void multiAlarmDateRowHoldsItsWords() throws Exception { // the row the code clicks to pick the date
        bind();
        SpUtil.saveBoolean(app, "multi_alarm", true);
        open(MultiAlarmListActivity.class).baseImgRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultiAlarmSettingActivity screen = Robolectric.buildActivity(MultiAlarmSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> screen.alarmBean != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The label has to be a child of the date layout, the row whose click opens the date
        // picker, so tapping the words opens it.
        TextView label = screen.findViewById(R.id.tvRepeat);
        assertEquals(screen.findViewById(R.id.multialarm_unrepeatdate_layout), label.getParent());
        // The expected text is the English string resource.
        assertEquals("Alarm remind day", label.getText().toString());
    }

    @Test
    public void multiAlarmDateOnFirstOfJanuaryNextYear() throws Exception { // a later year has all months, a later month all days
        bind();
        SpUtil.saveBoolean(app, "multi_alarm", true);
        open(MultiAlarmListActivity.class).baseImgRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultiAlarmSettingActivity screen = Robolectric.buildActivity(MultiAlarmSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> screen.alarmBean != null);
        click(screen, R.id.multialarm_unrepeatdate_layout);
        // The date row's picker is the latest popup, with year, month and day wheels.
        android.view.View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        LoopView year = picker.findViewById(R.id.poptime3_pick1), month = picker.findViewById(R.id.poptime3_pick2), day = picker.findViewById(R.id.poptime3_pick3);
        drag(year, -1); // on to next year
        // Dragging down by the selected index moves the wheel back to its first entry, here index
        // 0, which is "01" once the year is later than the current one.
        drag(month, month.getSelectedItem()); // down to the wheel's first month
        drag(day, day.getSelectedItem());
        assertEquals("01", month.getSelectedValue());
        assertEquals("01", day.getSelectedValue());
        picker.findViewById(R.id.pophead3_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected date is built from the clock at run time: the next calendar year and 01-01.
        assertEquals((java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-01-01", ((TextView) screen.findViewById(R.id.multialarm_unrepeatdate)).getText().toString());
    }

    /** A finger drags the wheel slowly by ROWS rows (positive: down, to earlier items) and lets go. */
    private static void drag(LoopView wheel, int rows) {
        // Measuring with UNSPECIFIED gives the wheel a height without a parent layout, and a
        // seventh of that height is then used as one row.
        wheel.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED);
        // For a negative count the touch starts lower, at 5 - rows × row, so the upward move ends
        // at y = 5 inside the view. For example, rows -1 with 20-pixel rows starts at 25 and ends
        // at 5.
        float row = wheel.getMeasuredHeight() / 7f, y = rows < 0 ? 5 - rows * row : 5;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        // The move and the release come 1000 ms apart so that the gesture is slow, and the wheel
        // then settles by rows rather than flinging.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 10, y + rows * row, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_UP, 10, y + rows * row, 0));
        // 700 ms of looper time lets the wheel's settling animation finish, so getSelectedItem
        // reads the final row.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
    }

    @Test
    public void bpPrivateMode() throws Exception {
        bind();
        BPSettingActivity screen = open(BPSettingActivity.class);
        screen.highValue = "130"; // as the pressure wheels leave them
        screen.lowValue = "85";
        click(screen, R.id.bpsetting_but_save);
        // 130 does not fit in a signed byte and is cast; the first four bytes are the head, 1, 130
        // and 85.
        assertArrayEquals(new byte[]{(byte) 0x91, 1, (byte) 130, 85}, Arrays.copyOf(sent((byte) 0x91, f -> f[1] == 1), 4));
        await(screen::isFinishing); // the watch's answer stored by the handler
        BPSettingActivity again = open(BPSettingActivity.class);
        // The rebuilt screen's wheels are set from the watch's stored answer, not from the test's
        // fields.
        assertEquals("130", again.mPickHight.getSelectedValue());
        assertEquals("85", again.mPickLow.getSelectedValue());
    }

    @Test
    public void bpRangeUnder25IsRefused() throws Exception {
        bind();
        BPSettingActivity screen = open(BPSettingActivity.class);
        screen.highValue = "100";
        screen.lowValue = "80";
        click(screen, R.id.bpsetting_but_save);
        // A spread of 100 - 80 = 20 is refused with the warning string formatted with 24, and no
        // frame with head 0x91 is sent.
        assertEquals(String.format(screen.getString(R.string.bp_setting_warning_tip), 24), ShadowToast.getTextOfLatestToast());
        assertNull(watch.lastReceived((byte) 0x91));
    }

    @Test
    public void languageChosenIsSentAndCheckedAgain() throws Exception {
        bind();
        LanguageActivity screen = open(LanguageActivity.class);
        ListView list = screen.findViewById(R.id.language_style_list);
        list.performItemClick(null, 1, 1); // 中文 (simplified)
        shadowOf(Looper.getMainLooper()).idle();
        // Byte 4 of the language frame is 0 for this choice.
        assertEquals(0, sent((byte) 0xF4, f -> true)[4]); // China flag
        assertEquals("zh", SpUtil.getString(app, "language_str", ""));
        // Choosing a language starts the screen again, and that started intent is used to build
        // the new instance, whose row 1 must be checked.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = again.findViewById(R.id.language_style_list);
        assertTrue(((com.evmero.zaltevia.modle.LanguageForAdapter) rows.getAdapter().getItem(1)).isCheck());
    }

    @Test
    public void messageNotificationsAllOffShownAgain() throws Exception {
        bind();
        // The test waits for the connect-time report to set this flag first, so that the later
        // change to false can only come from the answer to this test's frame.
        await(() -> SpUtil.getBoolean(app, "msg_is_open_wechat", false)); // as the watch reported at connect
        MessageSettingActivity screen = open(MessageSettingActivity.class);
        click(screen, R.id.msg_setting_allclose);
        // Byte 4 equal to 2 is what the all-off tap puts in the message-function setting frame.
        sent(BleProfile.HEAD_DEVICE_MSG_FUNCTION, f -> f[1] == 1 && f[4] == 2);
        await(() -> !SpUtil.getBoolean(app, "msg_is_open_wechat", true)); // from the watch's answer
        // The reopened screen's switch follows the stored flag, which the watch's answer has
        // turned off.
        assertFalse(open(MessageSettingActivity.class).sbWechat.isChecked());
    }

    @Test
    public void messageNotificationDingTalkSwitchedOn() throws Exception {
        bind();
        await(() -> SpUtil.getBoolean(app, "msg_is_open_wechat", false)); // as the watch reported at connect
        watch.push(0xAD, 2, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2); // the watch lists DingTalk (slot 17), off
        // The push must first make the app store support for this app before the screen shows its
        // row.
        await(() -> SpUtil.getBoolean(app, "msg_is_support_dingding", false));
        MessageSettingActivity screen = open(MessageSettingActivity.class);
        click(screen, R.id.msg_setting_dingding);
        // Byte 17 set to 1 means that app's slot alone was switched on.
        sent(BleProfile.HEAD_DEVICE_MSG_FUNCTION, f -> f[1] == 1 && f[17] == 1); // slot 17: DingTalk on
    }

    @Test
    public void otherAppWhoseNameEndsASavedOneIsSwitchedOnAndOff() throws Exception { // the other apps' list
        // Saved entries end with a comma. "org.example.chat" ends with "example.chat", the package
        // shown below, which tests that entries are matched whole.
        SpUtil.saveString(app, "notify_other_app", "org.example.chat,");
        PackageListAdapter adapter = new PackageListAdapter(Arrays.asList(new PackageBean("Chat", "example.chat", null, false)), app);
        android.view.View toggle = adapter.getView(0, null, new ListView(app)).findViewById(R.id.package_open);
        toggle.performClick();
        // Switching on appends "example.chat," after the existing entry instead of treating the
        // package as already present.
        assertEquals("org.example.chat,example.chat,", SpUtil.getString(app, "notify_other_app", ""));
        toggle.performClick();
        // Switching off removes only the exact "example.chat," entry and leaves
        // "org.example.chat," as it was.
        assertEquals("org.example.chat,", SpUtil.getString(app, "notify_other_app", ""));
    }

    @Test
    public void watchPasswordConfirmedWithATrailingSpaceIsSet() throws Exception {
        bind();
        ModifyWatchPwdActivity screen = open(ModifyWatchPwdActivity.class);
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_origin)).setText(SpUtil.getString(app, "ble_last_connect_pwd", ""));
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_new)).setText("1234");
        ((EditText) screen.findViewById(R.id.modify_pwdwatch_again)).setText("1234 "); // the keyboard's space after a word
        click(screen, R.id.modify_watchpwd_but);
        byte[] frame = sent(BleProfile.HEAD_PWD, f -> f[3] != 1);
        // The trailing space must be ignored when the two entries are compared, so 1234 is still
        // sent in bytes 1 and 2, low byte first.
        assertEquals(1234, (frame[1] & 0xFF) | (frame[2] & 0xFF) << 8);
    }

    @Test
    public void lowPowerModeFromTheIntroduction() throws Exception {
        bind();
        Activity intro = open(com.evmero.zaltevia.activity.connected.LowPowerIntroduceActivity.class);
        // Nine taps on the header open the hidden low-power settings screen, and it is taken from
        // the next started activity.
        for (int i = 0; i < 9; i++) {
            click(intro, R.id.low_power_head);
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.evmero.zaltevia.activity.connected.backdoor.LowPowerSettingActivity.class, next).setup().get();
        click(screen, R.id.set_lowpower_open);
        // First five bytes of the frame: 3, 2, 1, 1, 8, with byte 2 as the open flag the predicate
        // waits for.
        assertArrayEquals(new byte[]{3, 2, 1, 1, 8}, Arrays.copyOf(sent((byte) 3, f -> f[2] == 1), 5)); // open, notify value 8
        // The settings line shows what was set; its part after the full-width colon is what the
        // reading must repeat.
        String set = ((TextView) screen.findViewById(R.id.tv_setting)).getText().toString();
        // A second instance built from the same intent has none of the first one's state, so its
        // reading has to come from the watch.
        Activity again = Robolectric.buildActivity(com.evmero.zaltevia.activity.connected.backdoor.LowPowerSettingActivity.class, next).setup().get();
        click(again, R.id.read_lowpower);
        TextView reading = again.findViewById(R.id.tv_reading);
        await(() -> reading.getText().length() > 0);
        // The reading is the read-success prefix with the open mark, followed by the same values
        // the settings line showed.
        assertEquals("读取成功,(开):" + set.substring(set.indexOf('：') + 1), reading.getText().toString());
    }

    @Test
    public void textAlarmAddedAndListedAgain() throws Exception {
        bind();
        // This flag makes the list screen act as the text-alarm list.
        SpUtil.saveBoolean(app, "multi_text_alarm", true);
        MultiTextAlarmListActivity list = open(MultiTextAlarmListActivity.class);
        list.baseImgRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MultiTextAlarmSettingActivity screen = Robolectric.buildActivity(MultiTextAlarmSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        await(() -> screen.currentAlarm != null);
        screen.hourText = "21"; // as the hour and minute wheels leave them
        screen.minuteText = "15";
        screen.amPmText = "AM";
        ((EditText) screen.findViewById(R.id.etInputContent)).setText("Take the pills");
        click(screen, R.id.week_two);
        click(screen, R.id.head_img_right);
        // The predicate waits for a multi-alarm frame whose byte 1 is at least 0x10, which
        // separates these frames from the plain alarm frames with the same head.
        sent(BleProfile.HEAD_ALARM_MULTI, f -> f[1] >= 0x10);
        // Storage happens after sending, so the test waits for the list by address to become
        // non-empty.
        await(() -> !SqlHelperUtil.getInstance().getMultiTextAlarmListByMac().isEmpty());
        MultiTextAlarmBean stored = SqlHelperUtil.getInstance().getMultiTextAlarmListByMac().get(0);
        assertEquals("Take the pills", stored.getContent());
        assertEquals(21, stored.getAlarmHour());
        RecyclerView again = open(MultiTextAlarmListActivity.class).findViewById(R.id.multialarm_list);
        await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 0);
    }

    @Test
    public void gameTimeSwitchReachesWatchAndShowsAgain() throws Exception {
        bind();
        // Waiting for the battery broadcast makes sure the capability packets have been handled
        // before the flag below is set, so they cannot overwrite it.
        await(() -> actions.contains(BleBroadCast.BATTERY_UPDATE_LEVEL)); // the capability packets came first
        SpUtil.saveBoolean(app, "KEY_IS_HAVE_GAME_SETTING_FUNCTION", true); // a watch with the game row
        GameSettingActivity screen = open(GameSettingActivity.class);
        // isDataSynced turns true once the plan list has been read from the watch, and the toggle
        // only counts after that.
        await(() -> screen.isDataSynced); // the watch's (empty) plan list was read
        click(screen, R.id.tbGameValid);
        // Byte 4 equal to 1 carries the game switch turned on.
        sent(BleProfile.HEAD_GAME_SETTING, f -> f[1] == 1 && f[4] == 1);
        GameSettingActivity again = open(GameSettingActivity.class);
        await(() -> again.isDataSynced);
        // The fresh screen takes the switch state from the watch's read, which is why it waits for
        // the sync again.
        assertTrue(((TintToggleButton) again.findViewById(R.id.tbGameValid)).isChecked());
    }

    @Test
    public void gamePlanSavedAfterTheScreenWasLeftAndResumed() throws Exception { // screen off and on, then Save
        bind();
        await(() -> actions.contains(BleBroadCast.BATTERY_UPDATE_LEVEL));
        org.robolectric.android.controller.ActivityController<GameTimeEditOrAddActivity> shown =
                Robolectric.buildActivity(GameTimeEditOrAddActivity.class, new Intent(app, GameTimeEditOrAddActivity.class)).setup();
        GameTimeEditOrAddActivity screen = shown.get();
        await(() -> screen.planning != null); // the new plan with its default times
        // Pausing and resuming the same instance reproduces the screen being turned off and on
        // before Save.
        shown.pause().resume();
        // The double-click guard's last time is a static field, so reflection clears it; without
        // that, the value left by an earlier test could block the save.
        java.lang.reflect.Field lastClick = com.evmero.zaltevia.util.DoubleClickCheckUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0); // the save's 800 ms guard is static and counts from boot, which each test restarts
        // Moving the clock forward one second puts the first tap past the guard's window.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        screen.baseImgRight.performClick(); // Save
        sent(BleProfile.HEAD_GAME_SETTING, f -> f[1] == 1);
        await(screen::isFinishing); // the watch's answer reached the screen, which closes with the plan saved
        // After the watch's answer the screen finishes with result code 1116.
        assertEquals(1116, shadowOf(screen).getResultCode());
    }

    @Test
    public void bloodGlucoseCalibration() throws Exception {
        bind();
        org.robolectric.android.controller.ActivityController<BloodGlucoseSettingActivity> shown =
                Robolectric.buildActivity(BloodGlucoseSettingActivity.class, new Intent(app, BloodGlucoseSettingActivity.class)).setup();
        BloodGlucoseSettingActivity screen = shown.get();
        screen.targetValue = "6.5"; // as the value wheel leaves it
        // Save finishes the screen at once, before any answer from the watch, which the next
        // assertion checks.
        screen.findViewById(R.id.btSave).performClick();
        assertTrue(screen.isFinishing());
        // Destroying the screen before the reply makes sure the reply is handled and stored
        // without it.
        shown.pause().stop().destroy(); // as Android ends the finished screen, before the watch's reply
        // 89 02 01, the target in hundredths low byte first, calibration on
        assertArrayEquals(new byte[]{(byte) 0x89, 2, 1, (byte) 650, 650 >> 8, 1}, Arrays.copyOf(sent((byte) 0x89, f -> f[1] == 2), 6));
        // The calibration switch is already stored when the frame has been sent, before the reply.
        assertTrue(SpUtil.getBoolean(app, "blood_glucose_adjusting_switch", false));
        // The default 4 passed to getInt cannot equal 650, so the await only ends once the reply
        // has stored the target.
        await(() -> SpUtil.getInt(app, "blood_glucose_target", 4) == 650); // the watch's reply, read back
    }

    @Test
    public void bloodGlucoseCalibrationSavedUnchangedSendsTheShownTarget() throws Exception {
        bind();
        BloodGlucoseSettingActivity screen = Robolectric.buildActivity(BloodGlucoseSettingActivity.class, new Intent(app, BloodGlucoseSettingActivity.class)).setup().get();
        // With nothing stored, the screen shows and keeps "4.0" as its target.
        assertEquals("4.0", screen.targetValue); // nothing stored yet
        screen.findViewById(R.id.btSave).performClick();
        // 4.0 is 400 hundredths, sent as (byte) 400, which is 0x90, followed by 400 >> 8, which is
        // 1.
        assertArrayEquals(new byte[]{(byte) 0x89, 2, 1, (byte) 400, 400 >> 8, 1}, Arrays.copyOf(sent((byte) 0x89, f -> f[1] == 2), 6));
    }

    @Test
    public void watchShutterTakesAPicture() throws Exception {
        bind();
        // The camera screen needs both grants and one registered back camera before it will start
        // previewing.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        open(com.evmero.zaltevia.activity.connected.camera.CameraActivity.class);
        sent((byte) 0xB6, f -> f[1] == 1); // camera mode on the watch
        // The preview has to be running before the shutter key is pushed, or there would be
        // nothing to take a picture from.
        await(() -> com.evmero.zaltevia.activity.connected.camera.CameraController.getInstance().isPreviewing);
        watch.push(0xB6, 1, 2); // the watch's shutter key
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM/zaltevia");
        // Exactly one file in the app's picture folder shows that one key press took one picture.
        await(() -> dir.list() != null && dir.list().length == 1);
    }

    @Test
    public void watchMusicKeyReachesThePlayer() throws Exception {
        bind();
        // Robolectric's audio manager shadow records the media key events the app dispatches.
        org.robolectric.shadows.ShadowAudioManager audio = shadowOf(app.getSystemService(android.media.AudioManager.class));
        watch.push(0x01, 1, 1, 2); // music: play/pause
        await(() -> !audio.getDispatchedMediaKeyEvents().isEmpty());
        // The first dispatched event must be the play/pause key.
        assertEquals(android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, audio.getDispatchedMediaKeyEvents().get(0).getKeyCode());
    }

    @Test
    public void bloodCompositionCalibration() throws Exception {
        bind();
        BloodCompositionSettingActivity screen = open(BloodCompositionSettingActivity.class);
        int[] fields = {R.id.etUricAcid, R.id.etTAG, R.id.etTCHO, R.id.etHDL, R.id.etLDL};
        String[] values = {"400", "1.2", "4.5", "1.3", "2.6"}; // µmol/L and mmol/L, the units when none is chosen
        // The five fields are filled in the order uric acid, triglycerides, total cholesterol, HDL
        // and LDL.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        click(screen, R.id.btnSave);
        byte[] frame = sent((byte) 0x8A, f -> f[2] == 1);
        assertEquals(1, frame[3]); // calibration on
        // 400 × 10 = 4000, which is 0xA0 and then 0x0F with the low byte first.
        assertEquals(4000, frame[4] & 0xFF | (frame[5] & 0xFF) << 8); // uric acid ×10, low byte first
        await(screen::isFinishing);
        BloodCompositionSettingActivity again = open(BloodCompositionSettingActivity.class); // reads the watch's values
        EditText ldl = again.findViewById(R.id.etLDL);
        await(() -> ldl.getText().length() > 0);
        // The read-back values are formatted with fixed decimals: two for LDL, giving "2.60", and
        // one for uric acid, giving "400.0".
        assertEquals("2.60", ldl.getText().toString());
        assertEquals("400.0", ((EditText) again.findViewById(R.id.etUricAcid)).getText().toString());
    }

    @Test
    public void worldClockCityFoundPickedAndListedAgain() throws Exception {
        bind();
        WorldClockListActivity list = open(WorldClockListActivity.class);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); // the add button's 800 ms guard counts from boot
        click(list, R.id.btnAdd);
        // The add button starts the time-zone list for a result, and that request's intent is
        // reused to build the list screen.
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        WorldClockTimeZoneListActivity zones = Robolectric.buildActivity(WorldClockTimeZoneListActivity.class, pick).setup().get();
        // The zone list is filled asynchronously, so filtering only makes sense once it has
        // entries.
        await(() -> !zones.timeZoneBeans.isEmpty());
        ((EditText) zones.findViewById(R.id.etInput)).setText("Berl");
        RecyclerView found = zones.findViewById(R.id.rvTimeZoneList);
        // Typing "Berl" filters the list down to one match.
        assertEquals(1, found.getAdapter().getItemCount());
        // Measuring and laying out the RecyclerView by hand creates its view holders, without
        // which findViewHolderForAdapterPosition would return null.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        zones.tvRight.performClick(); // done
        // The result is delivered with code 101 and no data intent, so the list screen has to take
        // the chosen zone from elsewhere.
        shadowOf(list).receiveResult(pick, 101, null);
        // Byte 2 equal to byte 3 marks the last packet of the clock's transfer, while byte 2 equal
        // to 1 marks the first, which the next line checks.
        sent(BleProfile.HEAD_WORLD_CLOCK, f -> f[1] == 1 && f[2] == f[3]); // the clock's last packet
        assertTrue(watch.hasReceived(f -> f[0] == BleProfile.HEAD_WORLD_CLOCK && f[1] == 1 && f[2] == 1 && f[4] == (byte) 0xA0));
        await(() -> list.clockList.size() == 1);
        WorldClockListActivity again = open(WorldClockListActivity.class);
        await(() -> again.clockList.size() == 1);
        // The reopened list's only clock must carry the zone name picked from the search.
        assertEquals("Berlin", ((WorldClock) again.clockList.get(0)).getTimeZoneName());
    }

    @Test
    public void personWatchSettingSwitchedAndShownAgain() throws Exception {
        bind();
        // The connect-time report sets the stopwatch capability flag, and the row only exists once
        // it is set.
        await(() -> SpUtil.getBoolean(app, "fuction_stop_watch", false)); // the watch's B8 report at connect
        PersonWatchSettingActivity screen = open(PersonWatchSettingActivity.class);
        int row = stopwatchRow(screen);
        assertFalse(screen.settingItems.get(row).isChecked());
        // The listener's callback is called directly with the row's index, as the row's switch
        // would call it.
        screen.onToggleChanged(row, true); // as the row's switch reports it
        // Byte 9 of the person-watch setting frame carries the stopwatch switched on.
        sent(BleProfile.HEAD_PERSON_WATCH_SETTING, f -> f[1] == 1 && f[9] == 1);
        await(() -> SpUtil.getBoolean(app, "is_open_stop_watch", false)); // from the watch's answer
        PersonWatchSettingActivity again = open(PersonWatchSettingActivity.class);
        assertTrue(again.settingItems.get(stopwatchRow(again)).isChecked());
    }

    @Test
    public void healthReminderSwitchedInTheListAndShownAgain() throws Exception {
        bind();
        HealthRemindListActivity list = open(HealthRemindListActivity.class); // reads the watch's reminders
        // Two rows mean both reminders have been read from the watch; the sedentary one is row 0.
        await(() -> list.displayItems.size() == 2);
        assertFalse(list.displayItems.get(0).isChecked());
        // A new listener for the list is given the toggle for row 0, as the row's switch would
        // report it.
        new HealthRemindSwitchListener(list).onToggleChanged(0, true); // as the row's switch reports it
        // The frame keeps the stored 8:00 to 18:00 window and 60 minutes; byte 8 switched to 1 is
        // the change the predicate waits for.
        assertArrayEquals(new byte[]{(byte) 0xE7, 1, HealthRemindType.SEDENTARY.getFlag(), 8, 0, 18, 0, 60},
                sent(BleProfile.HEAD_HEALTH_REMIND, f -> f[1] == 1 && f[8] == 1)); // switched on
        HealthRemindListActivity again = open(HealthRemindListActivity.class);
        await(() -> again.displayItems.size() == 2);
        assertTrue(again.displayItems.get(0).isChecked());
        // Only the row that was switched reads as on after reopening; the other reminder stays
        // off.
        assertFalse(again.displayItems.get(1).isChecked());
    }

    @Test
    public void walletCodeBoundAndShownAgain() throws Exception {
        bind();
        // The code type, 2, goes in the extra that the screen reads, and the same intent is used
        // again for the second instance.
        Intent intent = new Intent(app, QrcodeBindingActivity.class).putExtra("_QRCODE_TYPE_", 2); // WeChat payment code
        QrcodeBindingActivity screen = open(QrcodeBindingActivity.class, intent);
        java.io.File picture = new java.io.File(app.getCacheDir(), "crop.png");
        // A real 4 × 4 PNG is written so that the file path handed to the screen points at an
        // image that can be decoded.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.walletFilePath = picture.getPath(); // as a cropped picture whose code was read leaves them (the HMS scan stand-in reads none)
        screen.qrContent = "wxp://f2f0zv";
        click(screen, R.id.btnBind);
        // Byte 1 equal to 2 is the type; byte 2 equal to byte 3 marks the final packet of the
        // transfer.
        sent(BleProfile.HEAD_QRCODE, f -> f[1] == 2 && f[2] == f[3]); // the last packet
        // The first packet starts with the head, type 2, and then the count and index bytes before
        // the text.
        assertTrue(watch.hasReceived(f -> Arrays.equals(Arrays.copyOf(f, 8), new byte[]{(byte) 0xBB, 2, 2, 1, (byte) 0xA0, 1, 2, (byte) 0xA1}))); // type 2, then the text
        // The code's text is kept for type 2 only once the watch acknowledges, so the test waits
        // for it.
        await(() -> "wxp://f2f0zv".equals(com.evmero.zaltevia.util.AppSPUtil.getWalletQRCodeContent(2))); // kept on the watch's ack
        QrcodeBindingActivity again = open(QrcodeBindingActivity.class, intent);
        // The reopened screen restores both the picture path and the code text for the same type.
        assertEquals(picture.getPath(), again.walletFilePath);
        assertEquals("wxp://f2f0zv", again.qrContent);
    }

    /**
     * The stopwatch row's index depends on which capabilities the watch reported, so it is looked
     * up by the row's text each time instead of being fixed.
     */
    private static int stopwatchRow(PersonWatchSettingActivity screen) {
        for (int i = 0; i < screen.settingItems.size(); i++) {
            if (screen.settingItems.get(i).getContent0().equals(screen.getString(R.string.pwsetting_stopwatch))) return i;
        }
        // Throwing AssertionError makes a missing row fail the test with a clear message instead
        // of an index error later.
        throw new AssertionError("no stopwatch row");
    }
}
