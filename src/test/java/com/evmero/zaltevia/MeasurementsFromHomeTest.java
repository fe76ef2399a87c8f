/*
 * Runs each measurement that the home page's measure pop-up offers against the test watch from
 * WatchTestBase. home() signs in an account, binds the watch, opens the main activity, waits for
 * the READ_DEVICE_DATA_FINISH broadcast and then stores the watch's function flags. tap() opens
 * the pop-up, clicks the grid cell whose "position" equals a code, and builds the activity that
 * click starts. Each test presses the screen's start control and polls its text with expect(). It
 * confirms the save dialog where there is one, then opens today's history screen to check that the
 * result was stored. tap() reads the main field that home() sets, so home() must run first.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.evmero.zaltevia.activity.connected.detect.PTTDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.PressureDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.PttRecordTimerTask;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity;
import com.evmero.zaltevia.activity.connected.detect.TemperatureDetectActivity;
import com.evmero.zaltevia.activity.fragment.HomeFragment;
import com.evmero.zaltevia.activity.history.AnalysisManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.history.BPHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodCompositionHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodGlucoseManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.history.BodyComponentHistoryActivity;
import com.evmero.zaltevia.activity.history.ECGExpandHistoryActivity;
import com.evmero.zaltevia.activity.history.ECGMultiLeadExpandHistoryActivity;
import com.evmero.zaltevia.activity.history.PressureHistoryActivity;
import com.evmero.zaltevia.activity.history.RateManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.history.TemptureHistoryActivity;
import com.evmero.zaltevia.ble.BleBroadCast;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.UnitConvertUtil;
import com.evmero.zaltevia.view.HomePopWindow;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A measurement started from the home page's measure pop-up with the stand-in watch bound;
 * the screen shows the values the watch streams (stream lines of stand-in-watch.txt) and the
 * saved result is read back on its history screen.
 */
public class MeasurementsFromHomeTest extends WatchTestBase {
    /**
     * Set only by home(). tap() and the tests that click on the home page itself read it, and it
     * stays null until home() has run.
     */
    private Activity main;

    /**
     * Binds the watch, opens the home page and waits for its sync, then gives the watch's functions
     * (key, value pairs stored as the function frames store them).
     */
    private void home(Object... functions) throws Exception {
        // a signed-in account with its watch bound, as login and binding store them
        SpUtil.saveString(app, "info_account_name", "user@example.com");
        SpUtil.saveBoolean(app, "ble_is_binder", true);
        // Runs after the account name and the bound flag are saved and before bind(), so it sees
        // both values.
        SqlHelperUtil.updateAccount(app);
        bind();
        main = Shell.main().get();
        // The function flags below are written only after this wait. They are therefore the values
        // in place when a screen is opened, written after anything the read stored.
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH)); // measuring waits for the sync
        // The arguments are walked in key/value pairs. For example, ("fuction_bp", true) goes to
        // saveBoolean and ("_FUNCTION_VALUE_HEART", 7) goes to saveInt with 7. Any value that is
        // not an Integer is cast to Boolean, so a String value throws ClassCastException. An odd
        // count of arguments throws ArrayIndexOutOfBoundsException on the missing value.
        for (int i = 0; i < functions.length; i += 2) {
            if (functions[i + 1] instanceof Integer) SpUtil.saveInt(app, (String) functions[i], (Integer) functions[i + 1]);
            else SpUtil.saveBoolean(app, (String) functions[i], (Boolean) functions[i + 1]);
        }
    }

    /** Taps the home page's measure button and the pop-up's cell of this code; returns the screen it starts. */
    private Activity tap(int code) throws Exception {
        // Tapping this view shows the measure pop-up, whose grid is read below.
        Shell.click(main, "fragment_home_connectview_setting_rela");
        // If several HomeFragments are attached, the last one wins. If none is attached, home
        // stays null and the reflective read below fails on a null instance.
        HomeFragment home = null;
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
        // mHomePop is private, so it is reached by reflection and opened with setAccessible.
        Field field = HomeFragment.class.getDeclaredField("mHomePop");
        field.setAccessible(true);
        GridView grid = ((HomePopWindow) field.get(home)).getContentView().findViewById(R.id.fgm_homefunction_gridview);
        // Each grid item is a Map, and its "position" value is compared with the boxed int code.
        // Only an Integer equal to the code matches. Every matching cell is clicked. If no cell
        // matches, nothing starts, and start() then fails on a null intent.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((Map<?, ?>) grid.getItemAtPosition(i)).get("position").equals(code)) grid.performItemClick(null, i, i);
        }
        return start(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Shorthand for home() followed by tap() for tests that need nothing set between binding and
     * the tap.
     */
    private Activity fromHome(int code, Object... functions) throws Exception {
        home(functions);
        return tap(code);
    }

    /**
     * Loads the activity class that the intent names and builds it with that intent, so its extras
     * reach the screen. setup() runs it through create, start and resume, and then Shell.settle()
     * runs before the screen is returned.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        Shell.settle();
        return screen;
    }

    /** The history screen of today, as the home card opens it. */
    private Activity history(Class<? extends Activity> screen) throws Exception {
        // Passing today as the "day" extra makes the history screen show the records of today,
        // where the measurement just taken was saved.
        return start(new Intent(app, screen).putExtra("day", DateUtil.getToday()));
    }

    /**
     * The id is given by name and resolved by Shell.view. A view that is not a TextView fails the
     * cast.
     */
    private static String text(Activity screen, String id) {
        return ((TextView) Shell.view(screen, id)).getText().toString();
    }

    private static void expect(String expected, Supplier<String> actual) {
        // Polls up to 30 settle rounds while the text differs, then asserts once. If the value
        // appears after 3 rounds, the loop stops at i = 3 and the assertion passes. If it never
        // appears, the assertion fails with the last text read.
        for (int i = 0; i < 30 && !expected.equals(actual.get()); i++) Shell.settle();
        assertEquals(expected, actual.get());
    }

    /** The manual-measurement count line of a history screen, e.g. "1 times". */
    private static void expectCount(Activity history) {
        // The expected text is "1" joined directly to the localized ai_ecg_history_set string,
        // with no space added. Any space must therefore come from the resource itself.
        expect("1" + history.getString(R.string.ai_ecg_history_set), () -> text(history, "tvCount"));
    }

    /**
     * Clicks the positive button of the most recently shown dialog, which must be an androidx
     * AlertDialog or the cast fails.
     */
    private static void confirm() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.settle();
    }

    @Test
    public void heartRate() throws Exception { // the watch answers with today's last rate of its data file
        // Pop-up code 0 needs the heart-detect flag and the heart function value.
        Activity screen = fromHome(0, "is_have_fuction_heart_detect", true, "_FUNCTION_VALUE_HEART", 7);
        // The first tap on ivDetect starts the measurement and the second tap on the same control
        // ends it. A history count of one then shows that a result was saved.
        Shell.click(screen, "ivDetect");
        expect(String.valueOf(watch.currentHeartRate()), () -> text(screen, "rate_detect_values"));
        Shell.click(screen, "ivDetect");
        expectCount(history(RateManualMeasurementHistoryActivity.class));
    }

    @Test
    public void bloodPressure() throws Exception {
        Activity screen = fromHome(1, "fuction_bp", true);
        Shell.click(screen, "ivDetect");
        // The save dialog appears with the result, and confirm() accepts it before the history is
        // read.
        expect("120/80", () -> text(screen, "middle_progress_tv"));
        confirm();
        Activity history = history(BPHistoryActivity.class);
        expect("120/80", () -> text(history, "test_highest_value"));
    }

    @Test
    public void bloodPressurePrivateModeAsksForSettings() throws Exception { // no private values set yet
        Activity screen = fromHome(1, "fuction_bp", true);
        // With no private values stored, choosing the private mode shows a dialog. Confirming it
        // must start the BP settings screen.
        Shell.click(screen, "bpdetect_model_private");
        confirm();
        assertEquals(com.evmero.zaltevia.activity.connected.setting.BPSettingActivity.class.getName(), Shell.nextStarted());
    }

    @Test
    public void spo2() throws Exception {
        // Pop-up code 2 takes the SpO2 flag together with the SpO2 function value.
        Activity screen = fromHome(2, "fuction_spo2h", true, "_FUNCTION_VALUE_SPO", 9);
        Shell.click(screen, "sp_detect_but");
        expect("97%", () -> text(screen, "sp_middle_progress_tv"));
        Shell.click(screen, "sp_detect_but");
        expectCount(history(AnalysisManualMeasurementHistoryActivity.class));
    }

    @Test
    public void lowSpo2Reminder() throws Exception { // the SpO2 day screen of a watch with SpO2 offers the reminder; the switch goes to the watch
        // Saved before home() so the home page is built with it and offers the SpO2 view clicked
        // below.
        SpUtil.saveString(app, "functionflag", "show,spo2h,unshow");
        home("fuction_spo2h", true);
        Shell.click(main, "fragment_home_lay_spo2h");
        Activity day = start(shadowOf(app).getNextStartedActivity());
        assertEquals(com.evmero.zaltevia.activity.history.AnalysisHistoryActivity.class, day.getClass());
        Shell.click(day, "remind_layout");
        Activity remind = start(shadowOf(app).getNextStartedActivity());
        android.widget.ToggleButton toggle = (android.widget.ToggleButton) Shell.view(remind, "lowsp_remind_toggle");
        // The toggle opens checked. The wait below treats a missing preference as on, because its
        // default is true.
        assertEquals(true, toggle.isChecked());
        Shell.click(remind, "lowsp_remind_toggle");
        // The preference only turns false once the app has stored the watch's answer. Checking the
        // frame, the toggle and the toast after this wait therefore checks the whole round trip.
        await(() -> !SpUtil.getBoolean(app, "is_open_spoh2_low_remain", true)); // stored from the watch's answer
        assertTrue(watch.hasReceived(f -> f[0] == (byte) 0xB8 && f[1] == 1 && f[10] == 2)); // 2: off
        assertEquals(false, toggle.isChecked());
        assertEquals(remind.getString(R.string.command_setting_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fatigue() throws Exception { // the screen's own list is its history
        Activity screen = fromHome(3, "fuction_ftg", true);
        Shell.click(screen, "ftg_detect_but");
        expect("100%", () -> text(screen, "ftg_middle_progress_tv"));
        confirm();
        // A fresh instance of the same screen is built, and its expandable list must show the
        // saved reading as the one child of the first group.
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) Shell.view(start(new Intent(app, screen.getClass())), "ftg_detect_expandlist");
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void fatigueLongPressDeletes() throws Exception { // a long press on a listed reading deletes it
        Activity screen = fromHome(3, "fuction_ftg", true);
        Shell.click(screen, "ftg_detect_but");
        expect("100%", () -> text(screen, "ftg_middle_progress_tv"));
        confirm();
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) Shell.view(start(new Intent(app, screen.getClass())), "ftg_detect_expandlist");
        // Flat position 0 is the group header, so position 1 is that group's first child.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0); // row 1: the first day's reading
        // After the delete, both the list and the FtgBean table read through ActiveAndroid must be
        // empty.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertEquals(0, new com.activeandroid.query.Select().from(com.evmero.zaltevia.modle.FtgBean.class).execute().size());
    }

    @Test
    public void breath() throws Exception { // shown only, nothing is stored
        Activity screen = fromHome(5, "fuction_breath", true);
        Shell.click(screen, "breath_detect_but");
        // The expected text is "18" joined to the localized per-minute suffix. This test opens no
        // history screen.
        expect("18" + screen.getString(R.string.countMinute), () -> text(screen, "breath_middle_progress_tv"));
    }

    @Test
    public void singleLeadEcg() throws Exception { // the variant of ecg_function_int 1, waves on the BP characteristic
        // Pop-up code 6 is paired with ecg_function_int 1.
        Activity screen = fromHome(6, "ecg_function", true, "ecg_function_int", 1);
        Shell.click(screen, "ecg_detect_but");
        expect("72", () -> text(screen, "ecg_result_heart"));
        expect("380", () -> text(screen, "ecg_result_qt"));
        confirm();
        Activity history = history(ECGExpandHistoryActivity.class);
        expect("1", () -> text(history, "ecg_list_history_size"));
        ((ECGExpandHistoryActivity) history).onChildClick(null, null, 0, 0, 0); // the recording's row
        Activity detail = start(shadowOf(app).getNextStartedActivity());
        expect("250Hz", () -> text(detail, "detail_frequency")); // the start values' sampling rate
    }

    @Test
    public void temperature() throws Exception {
        // The cast gives access to popWindow, whose OK button saves the result in place of an
        // AlertDialog.
        TemperatureDetectActivity screen = (TemperatureDetectActivity) fromHome(8, "fuction_tempture", true);
        Shell.click(screen, "ivDetect");
        expect("100%", () -> text(screen, "middle_progress_tv"));
        screen.popWindow.getContentView().findViewById(R.id.tempture_dialog_ok).performClick();
        TemptureHistoryActivity history = (TemptureHistoryActivity) history(TemptureHistoryActivity.class);
        // The expected text goes through the history screen's own formatTempture, so it matches
        // whatever unit and format that screen uses.
        expect(history.formatTempture(36.6f), () -> text(history, "tempture_max_value"));
    }

    @Test
    public void bloodGlucose() throws Exception {
        Activity screen = fromHome(9, "fuction_breath", true, "fuction_blood_glucose", true, "fuction_blood_glucose_value", 8);
        Shell.click(screen, "ivStart");
        // The same reading in both units: 6.0 mmol/L × 18 = 108 mg/dL. The branch follows the
        // stored unit setting.
        expect(AppSPUtil.isBloodGlucoseUnit_mmol_L() ? "6.0" : "108", () -> text(screen, "tvBGValue"));
        expectCount(history(BloodGlucoseManualMeasurementHistoryActivity.class));
    }

    @Test
    public void glucoseCalibrationOutOfRange() throws Exception { // after-meal more than 4.5 mmol/L above before-meal
        // The multiple-adjusting flag makes the detect screen offer the private calibration opened
        // below.
        Activity detect = fromHome(9, "fuction_breath", true, "fuction_blood_glucose", true, "fuction_blood_glucose_multiple_adjusting", true);
        Shell.click(detect, "tvBloodGlucosePrivate");
        BloodGlucosePrivateSettingActivity screen = (BloodGlucosePrivateSettingActivity) start(shadowOf(app).getNextStartedActivity());
        pick(screen, "tvBreakfastAfter", "10.0");
        screen.bloodGlucosePopup.getContentView().findViewById(R.id.pophead2_cancel).performClick(); // no meal time
        // After-meal 10.0 minus before-meal 5.0 gives 5.0, which is more than the 4.5 mmol/L
        // limit. The warning dialog must therefore be showing.
        pick(screen, "tvBreakfastBefore", "5.0");
        org.junit.Assert.assertTrue(screen.warningDialog.isShowing());
        // The tip is formatted with Locale.US and the limit in the stored unit: 4.5 mmol/L or 81
        // mg/dL, since 4.5 × 18 = 81.
        assertEquals(String.format(java.util.Locale.US, screen.getString(R.string.ai_blood_glucose_value_rang_tips),
                AppSPUtil.isBloodGlucoseUnit_mmol_L() ? "4.5mmol/L" : "81mg/dL"), screen.warningDialog.tvTips.getText().toString());
    }

    /** Taps a meal's glucose, turns the wheel to this value and confirms. */
    private static void pick(BloodGlucosePrivateSettingActivity screen, String meal, String value) throws Exception {
        Shell.click(screen, meal);
        // The wheel's private leftValue is set directly instead of scrolling the wheel. The OK
        // click below then reads it as the chosen value.
        Field wheel = com.evmero.zaltevia.view.PopBloodGlucose.class.getDeclaredField("leftValue");
        wheel.setAccessible(true);
        wheel.set(screen.bloodGlucosePopup, value);
        screen.bloodGlucosePopup.getContentView().findViewById(R.id.pophead2_ok).performClick();
        Shell.settle();
    }

    @Test
    public void bloodComposition() throws Exception {
        // Pop-up code 10 needs the blood-composition flag.
        Activity screen = fromHome(10, "fuction_breath", true, "fuction_blood_composition", true);
        Shell.click(screen, "ivStart");
        expect("420.0", () -> text(screen, "tvUricAcid"));
        Activity history = history(BloodCompositionHistoryActivity.class);
        // The history maximum goes through UnitConvertUtil with the stored uric-acid unit. The
        // detect screen's "420.0" and this value are therefore checked in their own formats.
        expect(UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(AppSPUtil.isUricAcidUnit_MgdL(), 420), () -> text(history, "tvMaxValue"));
    }

    @Test
    public void bodyComposition() throws Exception { // with a profile (weight) given
        // home() and tap() are called separately so the profile's weight can be saved between
        // binding and the tap.
        home("fuction_breath", true, "fuction_body_compomonent", true);
        UserBean user = SqlHelperUtil.getUserbean(app);
        user.setWeight("70");
        SqlHelperUtil.saveUserBean(app, user);
        Activity screen = tap(11);
        Shell.click(screen, "ivStart");
        expect(screen.getString(R.string.ai_test_successfully), () -> text(screen, "tvDetectInfo"));
        Activity history = history(BodyComponentHistoryActivity.class);
        expect("1", () -> text(history, "tvTotalCount"));
        // the result dialog's "Check" opens the report, its rows named by the layout
        Field dialog = screen.getClass().getDeclaredField("dialog");
        dialog.setAccessible(true);
        ((com.evmero.zaltevia.view.WarningTipsDialog) dialog.get(screen)).tvConfirm.performClick();
        Activity report = start(shadowOf(app).getNextStartedActivity());
        // The report row with id bcvBMI must show "BMI" in its tvComponentName child.
        expect("BMI", () -> ((TextView) Shell.view(report, "bcvBMI").findViewById(R.id.tvComponentName)).getText().toString());
    }

    @Test
    public void bodyCompositionWithoutProfileOpensProfile() throws Exception { // no weight stored
        Activity screen = fromHome(11, "fuction_breath", true, "fuction_body_compomonent", true);
        Shell.click(screen, "ivStart");
        // With no weight stored, starting the measurement opens the profile screen instead.
        assertEquals(com.evmero.zaltevia.activity.setting.ProfileActivity.class.getName(), Shell.nextStarted());
        // No frame starting with 0x93 reached the watch, so no measurement command was sent.
        assertEquals(null, watch.lastReceived((byte) 0x93));
    }

    @Test
    public void stress() throws Exception { // on the watch's completion its value (65, stream line) is shown and stored
        // The cast exposes currentValue, which is checked below instead of a view's text. Pop-up
        // code 12 needs the pressure flag and type 3.
        PressureDetectActivity screen = (PressureDetectActivity) fromHome(12, "fuction_breath", true, "function_pressure", true, "function_pressure_type", 3);
        Shell.click(screen, "ivDetect");
        expect("65", () -> String.valueOf(screen.currentValue));
        expectCount(history(PressureHistoryActivity.class));
    }

    @Test
    public void multiLeadEcg() throws Exception { // leads I and II and the result with its wave positions (leads line)
        Activity screen = fromHome(7, "ecg_function", true, "ecg_function_int", 7, "ecg_multi_lead_function_connect", true);
        // System.err is swapped for an auto-flushing buffer while the measurement runs, so errors
        // printed during drawing can be searched afterwards.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(errors, true));
        // The finally block puts the old System.err back even if an expect() call fails.
        try {
            Shell.click(screen, "ivBtnState");
            expect("72", () -> text(screen, "tvEcgResultHeartRate"));
            expect("100%", () -> text(screen, "tvProgress"));
        } finally {
            System.setErr(err);
        }
        // The captured output is the assertion message, so a failure shows what was printed.
        assertFalse(errors.toString(), errors.toString().contains("ArithmeticException")); // the lead views start drawing without an error
        Activity history = history(ECGMultiLeadExpandHistoryActivity.class);
        expect("1", () -> text(history, "ecg_list_history_size"));
    }

    @Test
    public void pttRecording() throws Exception { // the test is the clock (the app's own one-second tick), the watch streams as it runs
        // home() is used without tap() because this screen opens from the home page's PTT image,
        // not from the pop-up.
        home("ecg_function", true, "ecg_function_int", 1);
        watch.push(0x01, 2, 0, 1); // the wearer turns PTT mode on: the home page shows its PTT image
        Shell.settle();
        Shell.click(main, "fragment_home_img_ptt");
        PTTDetectActivity screen = (PTTDetectActivity) start(shadowOf(app).getNextStartedActivity());
        expect("75", () -> text(screen, "ptt_result_heart"));
        // a live packet (93 01 03 01: heart 74, HRV 36, 16 breaths, leads on, RR 811, QTc 400) shows its values
        watch.push(0x93, 1, 3, 1, 74, 36, 16, 0, 0x2b, 3, 0x90, 1);
        expect("74", () -> text(screen, "ptt_result_heart"));
        expect("400", () -> text(screen, "ptt_result_qt"));
        // Starts recording, and confirm() accepts the dialog that follows.
        Shell.click(screen, "ptt_detect_but");
        confirm();
        // The screen's own timer is cancelled and a PttRecordTimerTask on the same screen is run
        // by hand. Each run advances detectSeconds, so the loops below decide how long the
        // recording lasts.
        screen.recordTimer.cancel();
        PttRecordTimerTask tick = new PttRecordTimerTask(screen);
        while (PTTDetectActivity.detectSeconds <= 300) tick.run();
        watch.waves(1500, 0x88, 0, 1, 0); // 30 s of samples (5 a frame, 250 Hz) in the sixth minute
        Shell.settle();
        while (PTTDetectActivity.detectSeconds < 360) tick.run();
        // A further 50 frames of samples after the sixth minute.
        watch.waves(50, 0x88, 0, 1, 0);
        Shell.settle();
        android.view.View end = Shell.view(screen, "but_end_record"); // slide to stop, then stop (saves)
        // Each event is built with MotionEvent.obtain(downTime, eventTime, action, x, y,
        // metaState). Pressing at x 0, moving to x 10000 and lifting there drags well beyond the
        // view's width, which completes the slide.
        for (int[] e : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 0}, {android.view.MotionEvent.ACTION_MOVE, 10000}, {android.view.MotionEvent.ACTION_UP, 10000}}) {
            end.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], e[1], 0, 0));
        }
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button of the latest dialog was clicked just before this settle. The
        // history check below expects that to save one recording.
        Shell.settle();
        Activity history = history(ECGExpandHistoryActivity.class);
        expect("1", () -> text(history, "ecg_list_history_size"));
    }
}
