/*
 * Robolectric tests that seed the app's local ActiveAndroid database with rows for yesterday (A)
 * and today (B), open each health day screen the way its home card does, and check the shown
 * value. user() runs before every test and stores a logged-in, bound user whose account and watch
 * address most rows reuse. at() saves one TimeBean per timestamp, and card() limits the home page
 * to one function, clicks its card and builds the started screen from that intent. Screens load on
 * background threads, so settle() and await() pump the main looper and poll until the expected
 * text appears. Further tests drive charts, utility classes and the health upload directly.
 */
package com.evmero.zaltevia.activity.history;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.Model;
import com.amap.api.maps.MapView;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.Shell;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.EcgItemsBean;
import com.evmero.zaltevia.httputil.heathdata.HttpUploadHealth;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.PTT60STestRoutineValueData;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.UnitConvertUtil;
import com.evmero.zaltevia.view.BloodGlucoseView;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.EcgRepoCutG01View;
import com.evmero.zaltevia.view.EcgRepoCutView;
import com.evmero.zaltevia.view.EcgRepoG01View;
import com.evmero.zaltevia.view.EcgRepoView;
import com.evmero.zaltevia.view.HistoryBarView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import retrofit2.Response;
import rx.observers.TestSubscriber;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Each day screen, opened from its home card on day B (today) with rows stored for days A
 * and B, shows B's numbers, and after the previous-day arrow A's; the calendar picks a day, a day
 * without rows is empty. The overview from the home page shows the days the app uploaded
 * to the local server, by day and by month.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    /**
     * Most saved rows carry this account and watch address, so they match the account name and
     * last connected address that user() stores in preferences.
     */
    static final String ACC = "user@example.com", MAC = "AA:BB:CC:DD:EE:01";
    /**
     * Hyphen-separated year-month-day strings, the form at() splits and parses; they are reset
     * before every test.
     */
    static String A, B;

    @Before
    public void user() {
        B = DateUtil.getToday(); // the home page shows today; its cards open that day
        // A is the day before B, so A may fall in an earlier month than B; overview and the
        // calendar test check for that case.
        A = DateUtil.getOffsetDate(B, -1);
        Context c = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setAccount(ACC);
        user.setBirthDate("1990-01-01");
        user.setTargetStep("8000");
        // Stores the preference flags and database user the app reads as a logged-in account with
        // a bound watch, before the SqlHelperUtil updates below run.
        SpUtil.saveBoolean(c, "never_login_in", false);
        SqlHelperUtil.saveUserBean(c, user);
        SpUtil.saveString(c, "info_account_name", ACC);
        SpUtil.saveBoolean(c, "ble_is_binder", true);
        SpUtil.saveString(c, "ble_last_connect_address", MAC);
        SqlHelperUtil.updateAccount(c);
        SqlHelperUtil.updateBleBinder(c);
        SqlHelperUtil.updateMac(c);
    }

    /**
     * Saves and returns a TimeBean for the day at hour:minute with zero seconds; each call adds a
     * stored row. The day must split into three integer parts on hyphens, or parsing throws.
     */
    static TimeBean at(String day, int hour, int minute) {
        String[] d = day.split("-");
        TimeBean t = new TimeBean(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), hour, minute, 0);
        t.save();
        return t;
    }

    /**
     * Saves each row in the order given; with no arguments nothing is saved.
     */
    static void save(Model... rows) {
        for (Model m : rows) m.save();
    }

    /** Taps the card (a home page listing only this function) and opens the day screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T card(String function, String cardView, Class<T> cls, String day) {
        // The flag lists the single function between "show," and ",unshow", so the home page built
        // next offers only that card.
        SpUtil.saveString(RuntimeEnvironment.getApplication(), "functionflag", "show," + function + ",unshow");
        // The click starts the day screen through an intent, so the intent is read back from the
        // application's shadow instead of a live activity.
        Shell.click(Shell.main().get(), cardView);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks the target class and the "day" extra; the sleep tests expect A here because that
        // card opens the previous night.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        assertEquals(day, next.getStringExtra("day"));
        // Built from the same intent so the screen sees its extras; setup() runs create, start and
        // resume, and settle then lets the first load post its result.
        T a = (T) Robolectric.buildActivity(cls, next).setup().get();
        settle();
        return a;
    }

    /** Lets pool threads finish and the main looper run what they posted. */
    static void settle() {
        // Each of the 30 rounds advances the main looper's clock by 100 ms and runs what is due,
        // then sleeps 10 ms of real time so pool threads can post: about 3 s of looper time and
        // 0.3 s of real time per call.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so a caller can still see it; the loop carries on.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Resolves the view id from its resource name at run time; an unknown name gives id 0,
     * findViewById returns null and the call fails with a NullPointerException, and a view that is
     * not a TextView fails the cast.
     */
    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    static void click(Activity a, String id) {
        // The click is followed by settle() so any load it starts can post its result before the
        // caller reads the screen.
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
        settle();
    }

    /** Waits (at most 50 settle rounds, about 15 s) for the background load to show the expected value, then asserts it. */
    static void await(String expected, Supplier<String> actual) {
        // Polls the supplier and settles between tries until it matches; if it never does, the
        // final assertion reports the last value seen.
        for (int i = 0; i < 50 && !expected.equals(actual.get()); i++) settle();
        assertEquals(expected, actual.get());
    }

    /** Shows day B then, after the previous-day arrow, day A. */
    static void check(Activity a, String arrow, String id, String b, String aDay) {
        // B is awaited before the arrow is clicked, so the first load has finished and the arrow
        // moves from B to A rather than racing it.
        await(b, () -> text(a, id));
        click(a, arrow);
        await(aDay, () -> text(a, id));
    }

    @Test
    public void heartRate() {
        // Two readings per day: A's highest is 90 and B's 100, so the maximum field reads 100 and
        // then 90.
        save(new HalfHourRate(ACC, at(A, 8, 0), 70, 0, 0, MAC, true), new HalfHourRate(ACC, at(A, 8, 30), 90, 0, 0, MAC, true),
                new HalfHourRate(ACC, at(B, 8, 0), 60, 0, 0, MAC, true), new HalfHourRate(ACC, at(B, 9, 0), 100, 0, 0, MAC, true));
        check(card("heart", "fragment_home_lay_rate", RateHistoryActivity.class, B), "rate_history_top_left", "history_rate_value_max", "100", "90");
    }

    @Test
    public void spo2Analysis() {
        // One row per day that differs only in the seventh number, 97 on A and 91 on B, so the two
        // days' averages can differ.
        save(new SpohOriginalDailyBean(MAC, true, ACC, at(A, 2, 0), 60, 0, 97, 0, 0, 0, 0, 20, 30, 0, 16, 0),
                new SpohOriginalDailyBean(MAC, true, ACC, at(B, 2, 0), 60, 0, 91, 0, 0, 0, 0, 20, 30, 0, 16, 0));
        AnalysisHistoryActivity a = card("spo2h", "fragment_home_lay_spo2h", AnalysisHistoryActivity.class, B);
        // The expected average is not hard-coded: it comes from the same Spo2hOriginUtil over the
        // day's stored rows and is compared with the screen's spo2hAverage field.
        int b = spo2Average(B);
        await(String.valueOf(b), () -> String.valueOf(a.spo2hAverage));
        click(a, "analysis_list_top_left");
        await(String.valueOf(spo2Average(A)), () -> String.valueOf(a.spo2hAverage));
        // Rules out both days giving one number, which would let the arrow check pass without the
        // screen moving.
        assertNotEquals(b, a.spo2hAverage);
    }

    @Test
    public void spo2AnalysisReportHeaderTakesTheSkinsColour() { // the report's header is drawn in its SpO2 colour, not left clear
        // Opened directly with today's date and no stored rows; only the header colour is checked.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AnalysisRepoActivity.class).putExtra("day", B);
        AnalysisRepoActivity a = Robolectric.buildActivity(AnalysisRepoActivity.class, open).setup().get();
        settle();
        int colour = SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h);
        // A zero colour is fully transparent and would match an unpainted background, so it is
        // excluded first; a header background that is not a ColorDrawable fails the cast.
        assertNotEquals(0, colour);
        assertEquals(colour, ((ColorDrawable) a.mHeadLayout.getBackground()).getColor());
    }

    @Test
    public void spo2LowOxygenAverageIsPerLowOxygenSample() { // low-oxygen times 10 and 20 with one apnea: 15, not 30
        Spo2hOriginUtil u = new Spo2hOriginUtil(java.util.Arrays.asList(
                new SpohOriginalDailyBean(MAC, true, ACC, at(B, 2, 0), 60, 0, 91, 1, 0, 10, 0, 20, 30, 0, 16, 0),
                new SpohOriginalDailyBean(MAC, true, ACC, at(B, 2, 1), 60, 0, 91, 0, 0, 20, 0, 20, 30, 0, 16, 0)));
        // The two rows differ in their eighth and tenth numbers, and the assertion reads element 2
        // of the array for type 4, which the trailing comment expects to be 15.
        assertEquals(15, u.getOnedayDataArr(4)[2]);
    }

    static int spo2Average(String day) {
        // Reads a day's rows with the same query and all-day SpO2 setting from AppSPUtil, then
        // takes element 2 of the util's array for type 5 as that day's average.
        return new Spo2hOriginUtil(SqlHelperUtil.getInstance().getSpohOriginalDailyListData(day, AppSPUtil.isAllDaySPO2())).getOnedayDataArr(5)[2];
    }

    @Test
    public void sleep() {
        String y = DateUtil.getOffsetDate(A, -1); // the card opens last night: yesterday's date
        // b is the night ending on A, 00:30 to 08:00, with 450 minutes, shown as 7H30M; a is the
        // night before, 360 minutes, shown as 6H0M.
        SleepBean b = new SleepBean(ACC, 0, 4, 1, 120, 330, 450, "0112", at(A, 0, 30), at(A, 8, 0), MAC, true);
        SleepBean a = new SleepBean(ACC, 0, 4, 1, 100, 260, 360, "0112", at(y, 1, 0), at(y, 7, 0), MAC, true);
        // setDate files each night under a day: b under A, which the card opens, and a under the
        // day before, reached with one arrow.
        b.setDate(A);
        a.setDate(y);
        save(a, b);
        check(card("sleep", "fragment_home_lay_sleep", SleepHistroyActivity.class, A), "sleep_top_left", "history_sleep_duration", "7H30M", "6H0M");
    }

    @Test
    public void sleepRecordArrows() { // a day's two records: the record bar's left arrow, by its word, shows the earlier one
        // Both records are filed under A: the night of 450 minutes and a 60-minute nap, which the
        // screen shows first as 1H0M.
        SleepBean night = new SleepBean(ACC, 0, 4, 1, 120, 330, 450, "0112", at(A, 0, 30), at(A, 8, 0), MAC, true);
        SleepBean nap = new SleepBean(ACC, 0, 4, 1, 20, 40, 60, "0112", at(A, 13, 0), at(A, 14, 0), MAC, true);
        night.setDate(A);
        nap.setDate(A);
        save(night, nap);
        SleepHistroyActivity a = card("sleep", "fragment_home_lay_sleep", SleepHistroyActivity.class, A);
        await("1H0M", () -> text(a, "history_sleep_duration"));
        android.view.ViewGroup bar = a.findViewById(R.id.sleep_bottom_time);
        // Finds the record bar's child whose text is "Previous sleep" and clicks it; any child
        // that is not a TextView fails the cast.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if ("Previous sleep".equals(((TextView) bar.getChildAt(i)).getText().toString())) bar.getChildAt(i).performClick();
        }
        settle(); // the click's debounce ends on the main looper (else the next test's clicks are ignored)
        await("7H30M", () -> text(a, "history_sleep_duration"));
    }

    @Test
    public void bloodPressure() {
        // The highest-value field shows systolic over diastolic: 135/88 on B, then 120/80 on A.
        save(new BPBean(ACC, at(A, 9, 0), 120, 80, false, MAC, true), new BPBean(ACC, at(B, 9, 0), 135, 88, false, MAC, true));
        check(card("bp", "fragment_home_lay_bp", BPHistoryActivity.class, B), "bp_top_left", "test_highest_value", "135/88", "120/80");
    }

    @Test
    public void hrv() {
        // A has two rows with 60 and 80, B one with 50, so the maximum reads 50 and then 80.
        HRVBean[] rows = {new HRVBean(MAC, A, true, ACC, 0, at(A, 3, 0), "[]", 60, 0), new HRVBean(MAC, A, true, ACC, 1, at(A, 3, 1), "[]", 80, 0),
                new HRVBean(MAC, B, true, ACC, 0, at(B, 3, 0), "[]", 50, 0)};
        for (HRVBean r : rows) r.setmProtocolType(1); // the sync stores the watch's HRV type; 0 rows are not shown
        save(rows);
        check(card("hrv", "fragment_home_lay_hrv", HRVHistoryNewActivity.class, B), "hrv_top_left", "tvHrvMaxValue", "50", "80");
    }

    @Test
    public void hrvLorenzGivenNoThresholdsKeepsTheSetOnes() { // 2000 RR intervals of 800 ms: one point, then again without thresholds
        // A constant series of 800 ms intervals makes every consecutive pair identical, so the
        // Lorenz plot collapses to one point; both the call with null thresholds and the call
        // without them must return exactly one.
        int[] rr = new int[2000];
        java.util.Arrays.fill(rr, 800);
        assertEquals(1, com.evmero.zaltevia.util.RRUtils.convertRRData2RRLorenzInfo(rr, null, null).rrLorenzX.size());
        assertEquals(1, com.evmero.zaltevia.util.RRUtils.convertRRData2RRLorenzInfo(rr).rrLorenzX.size());
    }

    @Test
    public void ecgRecords() {
        // Two records on A and one on B, so the list size reads 1 and then 2.
        save(ecg(A, 1), ecg(A, 2), ecg(B, 1));
        check(card("ecg", "fragment_home_lay_ecg", ECGExpandHistoryActivity.class, B), "ecg_top_left", "ecg_list_history_size", "1", "2");
    }

    /**
     * Builds an unsaved ECG record at 10:minute on the day; callers save it, and records differ
     * only in their time.
     */
    static EcgResultSql ecg(String day, int minute) {
        return new EcgResultSql(MAC, true, ACC, 4, 1, at(day, 10, minute), 250, 250, 30, new int[8], 72, 16, 40, 380, 0,
                new int[0], new int[0], new int[]{72}, new int[]{40}, new int[0], new int[0], new int[]{380}, 0, 0);
    }

    @Test
    public void ecgReportOfARecordWithoutPowers() { // a stored wave with no saved powers (a phone-measured record) opens its report
        EcgResultSql r = ecg(B, 3);
        // A 3000-sample wave of zeros is stored as JSON; at 250 Hz that is 12 s, and leaving out
        // the first 6 s (1500 samples) leaves the 1500 asserted below.
        r.setFilterSignals(new com.google.gson.Gson().toJson(new int[3000]));
        r.save();
        // The report finds the record by its EDBFlag, passed as the "flag" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EcgRepoG01Activity.class).putExtra("flag", r.EDBFlag);
        EcgRepoG01Activity a = Robolectric.buildActivity(EcgRepoG01Activity.class, i).setup().get();
        assertEquals(1500, a.signals.length); // 250 Hz: the first 6 s are left out
    }

    @Test
    public void ecgReportChartsTakeASignalSetAfterTheyAreShown() { // the report's and the share picture's charts, laid out empty first
        int[] wave = new int[7500]; // 30 s at 250 Hz
        // Each pair compares the chart's height with the signal set before it is shown and set
        // after; equal heights mean a late signal still lays the chart out again.
        Consumer<EcgRepoView> report = v -> v.setOriginSign(wave);
        assertEquals(shownHeight(EcgRepoView::new, report, none()), shownHeight(EcgRepoView::new, none(), report));
        Consumer<EcgRepoCutView> share = v -> v.setOriginSign(wave);
        assertEquals(shownHeight(EcgRepoCutView::new, share, none()), shownHeight(EcgRepoCutView::new, none(), share));
        // The G01 chart also takes a draw frequency; setting 250 Hz and then the signal before
        // showing gives the baseline height.
        Consumer<EcgRepoG01View> g01 = v -> v.setOriginSign(wave, new int[wave.length], 2, 4);
        Consumer<EcgRepoG01View> g01At250 = v -> v.setDrawFrequency(250);
        int g01Height = shownHeight(EcgRepoG01View::new, g01At250.andThen(g01), none());
        assertEquals(g01Height, shownHeight(EcgRepoG01View::new, g01At250, g01));
        // a rate given to a chart shown at 512 Hz: as if given first
        assertEquals(g01Height, shownHeight(EcgRepoG01View::new, v -> {
            v.setDrawFrequency(512);
            g01.accept(v);
        }, g01At250));
        // The same three checks for the G01 share picture's chart, whose signal call takes one
        // number fewer.
        Consumer<EcgRepoCutG01View> g01Share = v -> v.setOriginSign(wave, new int[wave.length], 4);
        Consumer<EcgRepoCutG01View> g01ShareAt250 = v -> v.setDrawFrequency(250);
        int g01ShareHeight = shownHeight(EcgRepoCutG01View::new, g01ShareAt250.andThen(g01Share), none());
        assertEquals(g01ShareHeight, shownHeight(EcgRepoCutG01View::new, g01ShareAt250, g01Share));
        assertEquals(g01ShareHeight, shownHeight(EcgRepoCutG01View::new, v -> {
            v.setDrawFrequency(512);
            g01Share.accept(v);
        }, g01ShareAt250));
    }

    @Test
    public void ecgReportChartsMeasuredAtZeroWidthFirst() { // as a layout's first pass may measure them, before their width
        int[] wave = new int[7500];
        // Measures at an exact width of 0 with unspecified height before the chart is shown; its
        // height after layout must match a chart never measured at zero width.
        Consumer<View> zeroWidth = v -> v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Consumer<EcgRepoView> report = v -> v.setOriginSign(wave);
        assertEquals(shownHeight(EcgRepoView::new, report, none()), shownHeight(EcgRepoView::new, report.andThen(zeroWidth), none()));
        // Frequency is set before the signal here, the order that gives the G01 baseline above.
        Consumer<EcgRepoG01View> g01 = v -> {
            v.setDrawFrequency(250);
            v.setOriginSign(wave, new int[wave.length], 2, 4);
        };
        assertEquals(shownHeight(EcgRepoG01View::new, g01, none()), shownHeight(EcgRepoG01View::new, g01.andThen(zeroWidth), none()));
    }

    @Test
    public void ecgShareChartIsDrawnBeforeItsSignalIsSet() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The chart is created and laid out with no signal set.
        EcgRepoCutView chart = new EcgRepoCutView(activity, null);
        activity.setContentView(chart);
        settle();
        // createBitmap throws on a zero width or height, so this needs the empty chart to take a
        // size; the test passes if drawing it does not throw.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The chart's height on a screen, given {@code before} it is shown and {@code after}. */
    static <V extends View> int shownHeight(BiFunction<Context, AttributeSet, V> make, Consumer<V> before, Consumer<V> after) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        V chart = make.apply(activity, null);
        before.accept(chart);
        activity.setContentView(chart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        settle();
        after.accept(chart);
        settle();
        return chart.getHeight();
    }

    /**
     * A step that does nothing, for shownHeight's before or after slot.
     */
    static <V> Consumer<V> none() {
        return v -> {
        };
    }

    @Test
    public void multiLeadEcg() {
        // The multi-lead screen shares the ECG card's view id and is chosen by the function flag;
        // A has two records and B one.
        save(multiLead(A, 1), multiLead(A, 2), multiLead(B, 1));
        check(card("ecg_multi_lead", "fragment_home_lay_ecg", ECGMultiLeadExpandHistoryActivity.class, B), "ecg_top_left", "ecg_list_history_size", "1", "2");
    }

    @Test
    public void multiLeadEcgRowEndsAfterItsDuration() { // a two-minute record's row ends two minutes after its start
        EcgMultiLeadBean m = multiLead(B, 1);
        // 120 here ends the 11:01 row at 11:03, two minutes later, where multiLead's default of 30
        // would not.
        m.duration = 120;
        save(m);
        ECGMultiLeadExpandHistoryActivity a = card("ecg_multi_lead", "fragment_home_lay_ecg", ECGMultiLeadExpandHistoryActivity.class, B);
        await("1", () -> text(a, "ecg_list_history_size"));
        ExpandableListView rows = a.findViewById(R.id.ecg_expand_list);
        String time = ((EcgItemsBean) rows.getExpandableListAdapter().getChild(0, 0)).getTime();
        // Strips every character other than digits, colons and hyphens, so only the time range is
        // compared.
        assertEquals("11:01:00-11:03:00", time.replaceAll("[^0-9:-]", ""));
    }

    static EcgMultiLeadBean multiLead(String day, int minute) {
        EcgMultiLeadBean m = new EcgMultiLeadBean();
        // The flag joins account, day and minute, giving each record on a day a distinct key.
        m.EDBFlag = ACC + day + minute;
        m.account = ACC;
        m.macAddress = MAC;
        m.isBind = true;
        m.date = day;
        m.detectType = 2;
        m.detectTime = at(day, 11, minute);
        m.duration = 30;
        m.avgHeart = 70;
        return m;
    }

    @Test
    public void pttResult() {
        // listed with the day's ECG records (ECG card); a row opens the result screen this (global) build uses
        save(ptt(A, 0), ptt(A, 5), ptt(B, 0));
        // PTT results appear in the ECG list: one row on B, two on A.
        ECGExpandHistoryActivity list = card("ecg", "fragment_home_lay_ecg", ECGExpandHistoryActivity.class, B);
        // Visits B and then A; the previous-day arrow clicked at the end of each pass moves the
        // list to A.
        for (String day : new String[]{B, A}) {
            await(day.equals(B) ? "1" : "2", () -> text(list, "ecg_list_history_size"));
            ExpandableListView rows = list.findViewById(R.id.ecg_expand_list);
            EcgItemsBean row = (EcgItemsBean) rows.getExpandableListAdapter().getChild(0, 0);
            // The first child of the first group must belong to the day on screen.
            assertEquals(day, row.getStartTime().getDateForDb());
            // performItemClick needs a flat list position and the child view now on screen, so the
            // packed child position is converted and offset by the first visible position.
            int flat = rows.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
            rows.performItemClick(rows.getChildAt(flat - rows.getFirstVisiblePosition()), flat, 0);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PTTResultOldActivity.class.getName(), next.getComponent().getClassName());
            Activity r = Robolectric.buildActivity(PTTResultOldActivity.class, next).setup().get();
            // The result screen's start time is compared with the row's own start time in the same
            // TimeBean format.
            await(row.getStartTime().getDateAndClockForSleepSecond(), () -> text(r, "ftt_start_time"));
            click(list, "ecg_top_left");
        }
    }

    @Test
    public void pttNewResultWithoutHrvReadingsShowsDashes() { // every sample's HRV is 255 (no reading)
        PTT30TestGroupBean group = new PTT30TestGroupBean(ACC, MAC, true, 1, at(B, 14, 0), at(B, 14, 1), 60, 0, 250, 250, "[]", 71, 0, 385, 1);
        group.save();
        // Two samples with 255 in the second place, the missing-reading value per the test's
        // comment; 72 is the higher of their heart values, and 385 equals both the group's own
        // value and the mean of 380 and 390.
        new PTT60STestRoutineValueData(0, group.getPdbFlag(), java.util.Arrays.asList(new RoutineValueData(0, 255, 70, 380), new RoutineValueData(30, 255, 72, 390))).save();
        Activity r = Robolectric.buildActivity(PTTResultNewActivity.class, new Intent().putExtra("flag", group.getPdbFlag())).setup().get();
        await("72", () -> text(r, "ftt_heart_max"));
        assertEquals("--|--|--", text(r, "ftt_hrv_max") + "|" + text(r, "ftt_hrv_min") + "|" + text(r, "ftt_hrv_aver"));
        assertEquals("385", text(r, "ftt_qt_aver"));
    }

    static PttDataBean ptt(String day, int minute) {
        // Each PTT row ends one minute after it starts at 14:minute.
        return new PttDataBean(ACC, MAC, true, 1, at(day, 14, minute), at(day, 14, minute + 1), 60, 0, 250, 250, "[]", "[]", "[]", 70, 40, 380, 1);
    }

    @Test
    public void temperature() {
        save(new TemptureBean(A, ACC, MAC, at(A, 9, 0), true, 36.5f, 33f, false), new TemptureBean(B, ACC, MAC, at(B, 9, 0), true, 37.2f, 33f, false));
        TemptureHistoryActivity a = card("tempture", "fragment_home_tempture", TemptureHistoryActivity.class, B);
        // Expected strings come from the screen's formatTempture, so the check holds in whichever
        // unit is set.
        check(a, "tempture_top_left", "tempture_max_value", a.formatTempture(37.2f), a.formatTempture(36.5f));
    }

    @Test
    public void temperatureCardShowsCelsiusWithItsUnit() {
        save(new TemptureBean(B, ACC, MAC, at(B, 9, 0), true, 37.4f, 33f, false));
        // the card shows the value in the unit of the history it opens: no unit declared by the watch (the history's
        // °F), then °C and °F as the units screen's Save stores them
        for (String unit : new String[]{null, "C", "F"}) {
            if (unit != null) {
                // Body temperature support is enabled before the unit is set; true in setTempUnit
                // is the Celsius case in the assertion below.
                AppSPUtil.setSupportBodyTemperature(true);
                AppSPUtil.setTempUnit(unit.equals("C"));
            }
            SpUtil.saveString(RuntimeEnvironment.getApplication(), "functionflag", "show,tempture,unshow");
            Activity main = Shell.main().get();
            Shell.click(main, "fragment_home_tempture");
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            TemptureHistoryActivity history = (TemptureHistoryActivity) Robolectric.buildActivity(TemptureHistoryActivity.class, next).setup().get();
            String shown = history.formatTempture(37.4f);
            // Labels the formatted value C if it ends with the Celsius unit string and F
            // otherwise, and compares that with the unit set; null must give F.
            assertEquals(unit == null ? "F" : unit, shown.endsWith(main.getString(R.string.tempture_unit_c)) ? "C" : "F");
            // The home card's latest value must read exactly as the history screen formats the
            // same reading.
            await(shown, () -> text(main, "fragment_home_lasttempture_value"));
        }
    }

    @Test
    public void bloodGlucose() {
        // Stored 560 and 710 appear as 5.60 and 7.10: the stored number over 100, with two
        // decimals.
        save(new BloodGlucoseBean(MAC, A, true, ACC, at(A, 9, 0), 560), new BloodGlucoseBean(MAC, B, true, ACC, at(B, 9, 0), 710));
        check(card("blood_glucose", "llBloodGlucose", BloodGlucoseHistoryActivity.class, B), "ivDateLeft", "tvMaxValue", "7.10", "5.60");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bloodGlucoseRiskChartGivenNoPointsDrawsNoBlocks() { // a medium-risk point at 10:00, then an empty day
        BloodGlucoseView chart = new BloodGlucoseView(RuntimeEnvironment.getApplication());
        // Laid out at 1000 by 500; the second call with an empty list replaces the level-2 point,
        // after which no pixel of the 500000 drawn may be in the level-2 colour.
        chart.layout(0, 0, 1000, 500);
        BloodGlucose point = new BloodGlucose(8.9f, 600);
        point.level = 2;
        chart.setBloodGlucoseData(new ArrayList<>(Collections.singletonList(point)), true, true, true, false, true);
        chart.setBloodGlucoseData(new ArrayList<>(), true, true, true, false, true);
        Bitmap drawn = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(drawn));
        int[] px = new int[1000 * 500];
        drawn.getPixels(px, 0, 1000, 0, 0, 1000, 500);
        for (int c : px) assertNotEquals(chart.getLevel2Color(), c);
    }

    @Test
    public void bloodLipidsUricAcid() {
        save(new BloodCompositionBean(MAC, A, true, ACC, at(A, 9, 0), 300, 4.5f, 1.2f, 1.3f, 2.4f),
                new BloodCompositionBean(MAC, B, true, ACC, at(B, 9, 0), 420, 5.5f, 1.6f, 1.1f, 3.1f));
        // Uric acid is shown through UnitConvertUtil in the unit the preference selects, so the
        // expected strings pass 420 and 300 through the same conversion.
        boolean mgdl = AppSPUtil.isUricAcidUnit_MgdL();
        check(card("blood_composition", "llBloodComposition", BloodCompositionHistoryActivity.class, B), "ivDateLeft", "tvMaxValue",
                UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(mgdl, 420), UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(mgdl, 300));
    }

    @Test
    public void bodyComposition() {
        // A has two records and B one, each given an idType, so the total count reads 1 and then
        // 2.
        BodyComponentBean a1 = new BodyComponentBean(MAC, A, true, ACC, at(A, 9, 0)), a2 = new BodyComponentBean(MAC, A, true, ACC, at(A, 10, 0));
        BodyComponentBean b1 = new BodyComponentBean(MAC, B, true, ACC, at(B, 9, 0));
        a1.idType = 1;
        a2.idType = 2;
        b1.idType = 2;
        save(a1, a2, b1);
        check(card("body_component", "llRootView", BodyComponentHistoryActivity.class, B), "ivDayLeft", "tvTotalCount", "1", "2");
    }

    @Test
    public void stress() {
        // Stress values 65 on B and 40 on A, shown as the day's maximum.
        save(new PressureBean(MAC, A, true, ACC, at(A, 9, 0), 40, 0), new PressureBean(MAC, B, true, ACC, at(B, 9, 0), 65, 0));
        check(card("pressure", "llPressure", PressureHistoryActivity.class, B), "ivDateLeft", "tvMaxValue", "65", "40");
    }

    @Test
    public void meto() {
        // Meto values 6.2 on B and 3.5 on A, shown as the day's maximum.
        save(new MetoBean(MAC, A, true, ACC, at(A, 9, 0), 3.5f), new MetoBean(MAC, B, true, ACC, at(B, 9, 0), 6.2f));
        check(card("meto", "llMeto", MetoHistoryActivity.class, B), "ivDateLeft", "tvMaxValue", "6.2", "3.5");
    }

    /** The bound watch's Meto manual measurement is offered while it is disconnected. */
    @Test
    public void metoManualMeasurementWhileDisconnected() {
        // Stores the watch's Meto function type, then recomputes the manual-measure settings from
        // the bound watch before the screen opens; no connection is made, so the screen opens
        // disconnected.
        SpUtil.saveInt(RuntimeEnvironment.getApplication(), "function_meto_type", 3);
        AppSPUtil.updateManualMeasureFunctionWithBinder();
        MetoHistoryActivity a = card("meto", "llMeto", MetoHistoryActivity.class, B);
        assertEquals(View.VISIBLE, a.rlManualMeasurement.getVisibility());
    }

    @Test
    public void metoLastHalfHourEndsAt12AmIn12HourMode() {
        // Slot 47 is the last of 48 half hours (47 × 30 min = 23:30); false asks for 12-hour text,
        // whose end must read 12:00AM. Both Meto views' data classes must agree.
        assertEquals("11:30PM-12:00AM", new com.evmero.zaltevia.view.MetoView.MetoViewData(3.5f, 3.5f, 47, true).getTimeRange(false));
        assertEquals("11:30PM-12:00AM", new com.evmero.zaltevia.view.HomeMetoView.MetoViewData(3.5f, 3.5f, 47, true).getTimeRange(false));
    }

    @Test
    public void steps() {
        // Daily sport totals at 23:00 plus half-hour rate rows carrying the same step counts;
        // steps read 9100 and then 4200.
        save(new SportBean(ACC, at(A, 23, 0), 4200, 150.5, 3.1, MAC, true), new SportBean(ACC, at(B, 23, 0), 9100, 320.2, 6.5, MAC, true),
                new HalfHourRate(ACC, at(A, 9, 0), 80, 4200, 0, MAC, true), new HalfHourRate(ACC, at(B, 9, 0), 80, 9100, 0, MAC, true));
        check(card("sport", "fragment_home_sport", SportHistroyActivity.class, B), "sport_top_left", "history_sport_steps", "9100", "4200");
    }

    @Test
    public void sportSessionsMapFollowsTheScreen() { // a type-1 session with a route: its map is paused, resumed and destroyed with the screen
        // The head row's 4711 is matched by the screen's "crc" extra; data type 1 and sport type 4
        // give the session with a route.
        SportModelHeadBean head = new SportModelHeadBean(ACC, MAC, true, at(B, 7, 0), at(B, 7, 20), 2400, 1800, 150000, 1, 20, 0, 0, 4711, 0, 1, true);
        head.setDataType(1);
        head.setA7ProtectSportType(4);
        head.save();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportModelHistoryNewActivity.class).putExtra("crc", 4711);
        ActivityController<SportModelHistoryNewActivity> screen = Robolectric.buildActivity(SportModelHistoryNewActivity.class, open).setup();
        SportModelHistoryNewActivity a = screen.get();
        StringBuilder calls = new StringBuilder();
        a.mapView = new MapView(a) {
            @Override public void onResume() { calls.append("resume "); }
            @Override public void onPause() { calls.append("pause "); }
            @Override public void onDestroy() { calls.append("destroy"); }
        };
        // Polls until the screen reports a map, so the route load has finished before the
        // lifecycle runs.
        for (int i = 0; i < 50 && !a.hasMap; i++) settle();
        assertEquals(true, a.hasMap);
        // Drives pause, resume, pause, stop and destroy; the expected record has no entry for
        // stop.
        screen.pause().resume().pause().stop().destroy();
        assertEquals("pause resume pause destroy", calls.toString());
    }

    @Test
    public void sportSessionsDistanceInMilesIsLabelledInMiles() { // a type-1 session of 1800 m, imperial units on
        // Switches lengths to imperial; item 1 of the session's info items must then carry the
        // unit "mi".
        SpUtil.saveBoolean(RuntimeEnvironment.getApplication(), "format_length_inch", true);
        SportModelHeadBean head = new SportModelHeadBean(ACC, MAC, true, at(B, 7, 0), at(B, 7, 20), 2400, 1800, 150000, 1, 20, 0, 0, 4712, 0, 1, true);
        head.setDataType(1);
        head.save();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportModelHistoryNewActivity.class).putExtra("crc", 4712);
        SportModelHistoryNewActivity a = Robolectric.buildActivity(SportModelHistoryNewActivity.class, open).setup().get();
        for (int i = 0; i < 50 && a.sportInfoItems.isEmpty(); i++) settle();
        assertEquals("mi", ((com.evmero.zaltevia.modle.SportInfoItemBean) a.sportInfoItems.get(1)).unit);
    }

    @Test
    public void sportSessionsGoogleMapIsMadeOnce() { // a type-1 session with a route loaded before the Google map is ready
        SportModelHeadBean head = new SportModelHeadBean(ACC, MAC, true, at(B, 7, 0), at(B, 7, 20), 2400, 1800, 150000, 1, 20, 0, 0, 4713, 0, 1, true);
        head.setDataType(1);
        head.setA7ProtectSportType(4);
        head.save();
        // The Google map extra is set; once the items load, the map container must hold a single
        // child even though the route arrived before the map was ready.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SportModelHistoryNewActivity.class).putExtra("crc", 4713).putExtra("isGoogleMap", true);
        SportModelHistoryNewActivity a = Robolectric.buildActivity(SportModelHistoryNewActivity.class, open).setup().get();
        for (int i = 0; i < 50 && a.sportInfoItems.isEmpty(); i++) settle();
        assertEquals(1, a.mContainerLayout.getChildCount());
    }

    @Test
    public void calendarPicksADayAndADayWithoutDataIsEmpty() {
        // c is two days before B and holds data, while A has none, so one arrow from B shows the
        // no-data view.
        String c = DateUtil.getOffsetDate(A, -1);
        save(new MetoBean(MAC, c, true, ACC, at(c, 9, 0), 4.8f), new MetoBean(MAC, B, true, ACC, at(B, 9, 0), 6.2f));
        MetoHistoryActivity a = card("meto", "llMeto", MetoHistoryActivity.class, B);
        await("6.2", () -> text(a, "tvMaxValue"));
        click(a, "ivDateLeft");
        await(String.valueOf(View.VISIBLE), () -> String.valueOf(a.tvNoData.getVisibility()));
        click(a, "ivCalendar");
        View pop = a.calendarPopView.getContentView();
        // The first eight characters cover year and month, so if c lies in an earlier month than A
        // the calendar is moved back one month.
        if (!c.startsWith(A.substring(0, 8))) pop.findViewById(R.id.layout_history_calendar_arrowleft).performClick();
        GridView days = pop.findViewById(R.id.layout_history_calendar);
        // Cells without a TimeBean are padding; only c's cell is clicked.
        for (int i = 0; i < days.getCount(); i++) {
            TimeBean t = ((CalendarPopView.CalenBean) days.getItemAtPosition(i)).getTimeBean();
            if (t != null && c.equals(t.getDateForDb())) days.performItemClick(null, i, i);
            if (t != null) { // each day stands under its weekday's title
                // Index i % 7 is the first-row cell in day i's column, whose title must be that
                // day's English short weekday.
                assertEquals(new java.text.SimpleDateFormat("EEE", java.util.Locale.ENGLISH).format(DateUtil.str2Date(t.getDateForDb())),
                        ((CalendarPopView.CalenBean) days.getItemAtPosition(i % 7)).getTiltle());
            }
        }
        pop.findViewById(R.id.layout_history_calendar_ok).performClick();
        // After OK the screen loads c: maximum 4.8, with c as the date text.
        await("4.8", () -> text(a, "tvMaxValue"));
        assertEquals(c, text(a, "tvDate"));
    }

    @Test
    public void overview() throws Exception {
        // an account on the local server, logged in as the app stores it, and two days the app uploaded
        Context c = RuntimeEnvironment.getApplication();
        // The account comes from JobSteps and is used for every row and the upload, not ACC.
        String acc = JobSteps.loggedInUser();
        save(new SportBean(acc, at(A, 23, 0), 4200, 150.5, 3.1, MAC, true), new SportBean(acc, at(B, 23, 0), 9100, 320.2, 6.5, MAC, true),
                new HalfHourRate(acc, at(A, 9, 0), 80, 4200, 0, MAC, true), new HalfHourRate(acc, at(B, 9, 0), 60, 9100, 0, MAC, true));
        BindDataBean bind = new BindDataBean();
        bind.setAccount(acc);
        bind.setBluetoothAddress(MAC);
        bind.setBind(true);
        JsonArray days = new JsonArray();
        // One upload JSON per day; the boolean argument is true only for B.
        for (String d : new String[]{A, B}) days.add(new HttpUploadHealth(c, bind, d, "1", "1", null, d.equals(B), false).getUploadString());
        TestSubscriber<Response<String>> up = new TestSubscriber<>();
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(c)).uploadMultHealthData(days, up);
        // Waits until the subscriber completes, then expects HTTP 204 as the first response.
        JobSteps.until(() -> up.getCompletions() > 0);
        assertEquals(204, up.getOnNextEvents().get(0).code());

        Shell.click(Shell.main().get(), "head_img_right0");
        // The header image starts the overview; it is built from that started intent.
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, shadowOf((Application) c).getNextStartedActivity()).setup().get();
        // Visibility 8 is View.GONE: the progress view hides once the load ends.
        await("8", () -> h.mProgress.getVisibility() + "");
        // The bar views' values are read by reflection: steps 4200 and 9100, heart rates 80 and
        // 60.
        assertArrayEquals(new float[]{4200, 9100}, bars(h.mHistorySport), 0);
        assertArrayEquals(new float[]{80, 60}, bars(h.mHistoryHeart), 0);
        click(h, "history_type_year"); // by month: one bar per month, the mean of its days
        await("8", () -> h.mProgress.getVisibility() + "");
        // If A and B share a month there is one bar, (4200 + 9100) / 2 = 6650; otherwise each
        // month holds one day's value.
        assertArrayEquals(A.substring(0, 7).equals(B.substring(0, 7)) ? new float[]{6650} : new float[]{4200, 9100}, bars(h.mHistorySport), 0);
    }

    @Test
    public void preciseSleepUploadsItsWakefulMinutes() { // a V1 night of 480 min with 25 min awake
        SleepInfoBean night = new SleepInfoBean();
        // The night runs from 23:00 on A to 07:00 on B, 480 minutes with 25 awake.
        night.setSIBFlag(ACC, MAC, at(A, 23, 0), at(B, 7, 0));
        night.setSleepDuration(480);
        night.setInsomniaDuration(25);
        night.save();
        BindDataBean bind = new BindDataBean();
        bind.setAccount(ACC);
        bind.setBluetoothAddress(MAC);
        bind.setBind(true);
        // Built for B, the day the night ends; true marks it as today's upload.
        JsonObject day = new HttpUploadHealth(RuntimeEnvironment.getApplication(), bind, B, "1", "1", null, true, false).getUploadString();
        // The first entry of the SleepsV1 array must carry both durations as strings.
        JsonObject sent = day.getAsJsonArray("SleepsV1").get(0).getAsJsonObject();
        assertEquals("480", sent.get("sleepDuration").getAsString());
        assertEquals("25", sent.get("insomniaDuration").getAsString());
    }

    @Test
    public void preciseSleepJoinedAtItsWakeKeepsBothRecordsDurations() { // 23:10-03:00 (230 min, 60 deep, 150 light), then 03:00-06:40 (220, 35, 140)
        SleepInfoBean first = new SleepInfoBean(), second = new SleepInfoBean();
        first.setSIBFlag(ACC, MAC, at(A, 23, 10), at(B, 3, 0));
        second.setSIBFlag(ACC, MAC, at(B, 3, 0), at(B, 6, 40));
        first.setSleepDuration(230);
        first.setDeepDuration(60);
        first.setLightDuration(150);
        second.setSleepDuration(220);
        second.setDeepDuration(35);
        second.setLightDuration(140);
        // The second record starts at 03:00, where the first ends; merging adds the durations: 230
        // + 220 = 450, 60 + 35 = 95, 150 + 140 = 290.
        SleepInfoBean night = com.evmero.zaltevia.util.SleepCombineUtil.getMergeSleepListBySleepTime(new ArrayList<>(java.util.Arrays.asList(first, second))).get(0);
        assertArrayEquals(new int[]{450, 95, 290}, new int[]{night.getSleepDuration(), night.getDeepDuration(), night.getLightDuration()});
    }

    static float[] bars(HistoryBarView v) throws ReflectiveOperationException {
        // mArray is a private field of HistoryBarView, so it is made accessible and read by
        // reflection; a renamed field throws NoSuchFieldException.
        Field f = HistoryBarView.class.getDeclaredField("mArray");
        f.setAccessible(true);
        return (float[]) f.get(v);
    }
}
