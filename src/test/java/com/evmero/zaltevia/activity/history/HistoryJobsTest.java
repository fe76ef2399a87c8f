package com.evmero.zaltevia.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.activeandroid.Model;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.UnitConvertUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

/**
 * J-HIST-1…15: each day screen, opened on day B with rows stored for days A and B, shows B's
 * numbers, and after the previous-day arrow A's.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobsTest {
    static final String ACC = "user@example.com", MAC = "AA:BB:CC:DD:EE:01", A = "2024-03-10", B = "2024-03-11";

    @Before
    public void user() {
        Context c = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setAccount(ACC);
        user.setBirthDate("1990-01-01");
        user.setTargetStep("8000");
        SpUtil.saveBoolean(c, "never_login_in", false);
        SqlHelperUtil.saveUserBean(c, user);
        SpUtil.saveString(c, "info_account_name", ACC);
        SpUtil.saveBoolean(c, "ble_is_binder", true);
        SpUtil.saveString(c, "ble_last_connect_address", MAC);
        SqlHelperUtil.updateAccount(c);
        SqlHelperUtil.updateBleBinder(c);
        SqlHelperUtil.updateMac(c);
    }

    static TimeBean at(String day, int hour, int minute) {
        String[] d = day.split("-");
        TimeBean t = new TimeBean(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]), hour, minute, 0);
        t.save();
        return t;
    }

    static void save(Model... rows) {
        for (Model m : rows) m.save();
    }

    static <T extends Activity> T open(Class<T> cls, String day) {
        T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("day", day)).setup().get();
        settle();
        return a;
    }

    /** Lets pool threads finish and the main looper run what they posted. */
    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static String text(Activity a, String id) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
    }

    static void click(Activity a, String id) {
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
        settle();
    }

    /** Waits (at most 50 settle rounds, about 15 s) for the background load to show the expected value, then asserts it. */
    static void await(String expected, Supplier<String> actual) {
        for (int i = 0; i < 50 && !expected.equals(actual.get()); i++) settle();
        assertEquals(expected, actual.get());
    }

    /** Shows day B then, after the previous-day arrow, day A. */
    static void check(Activity a, String arrow, String id, String b, String aDay) {
        await(b, () -> text(a, id));
        click(a, arrow);
        await(aDay, () -> text(a, id));
    }

    @Test
    public void j01HeartRate() {
        save(new HalfHourRate(ACC, at(A, 8, 0), 70, 0, 0, MAC, true), new HalfHourRate(ACC, at(A, 8, 30), 90, 0, 0, MAC, true),
                new HalfHourRate(ACC, at(B, 8, 0), 60, 0, 0, MAC, true), new HalfHourRate(ACC, at(B, 9, 0), 100, 0, 0, MAC, true));
        check(open(RateHistoryActivity.class, B), "rate_history_top_left", "history_rate_value_max", "100", "90");
    }

    @Test
    public void j02Spo2Analysis() {
        save(new SpohOriginalDailyBean(MAC, true, ACC, at(A, 2, 0), 60, 0, 97, 0, 0, 0, 0, 20, 30, 0, 16, 0),
                new SpohOriginalDailyBean(MAC, true, ACC, at(B, 2, 0), 60, 0, 91, 0, 0, 0, 0, 20, 30, 0, 16, 0));
        AnalysisHistoryActivity a = open(AnalysisHistoryActivity.class, B);
        int b = spo2Average(B);
        await(String.valueOf(b), () -> String.valueOf(a.spo2hAverage));
        click(a, "analysis_list_top_left");
        await(String.valueOf(spo2Average(A)), () -> String.valueOf(a.spo2hAverage));
        assertNotEquals(b, a.spo2hAverage);
    }

    static int spo2Average(String day) {
        return new Spo2hOriginUtil(SqlHelperUtil.getInstance().getSpohOriginalDailyListData(day, AppSPUtil.isAllDaySPO2())).getOnedayDataArr(5)[2];
    }

    @Test
    public void j03Sleep() {
        SleepBean b = new SleepBean(ACC, 0, 4, 1, 120, 330, 450, "0112", at(B, 0, 30), at(B, 8, 0), MAC, true);
        SleepBean a = new SleepBean(ACC, 0, 4, 1, 100, 260, 360, "0112", at(A, 1, 0), at(A, 7, 0), MAC, true);
        b.setDate(B);
        a.setDate(A);
        save(a, b);
        check(open(SleepHistroyActivity.class, B), "sleep_top_left", "history_sleep_duration", "7H30M", "6H0M");
    }

    @Test
    public void j04BloodPressure() {
        save(new BPBean(ACC, at(A, 9, 0), 120, 80, false, MAC, true), new BPBean(ACC, at(B, 9, 0), 135, 88, false, MAC, true));
        check(open(BPHistoryActivity.class, B), "bp_top_left", "test_highest_value", "135/88", "120/80");
    }

    @Test
    public void j05Hrv() {
        HRVBean[] rows = {new HRVBean(MAC, A, true, ACC, 0, at(A, 3, 0), "[]", 60, 0), new HRVBean(MAC, A, true, ACC, 1, at(A, 3, 1), "[]", 80, 0),
                new HRVBean(MAC, B, true, ACC, 0, at(B, 3, 0), "[]", 50, 0)};
        for (HRVBean r : rows) r.setmProtocolType(1); // the sync stores the watch's HRV type; 0 rows are not shown
        save(rows);
        check(open(HRVHistoryNewActivity.class, B), "hrv_top_left", "tvHrvMaxValue", "50", "80");
    }

    @Test
    public void j06Ecg() {
        save(ecg(A, 1), ecg(A, 2), ecg(B, 1));
        check(open(ECGExpandHistoryActivity.class, B), "ecg_top_left", "ecg_list_history_size", "1", "2");
    }

    static EcgResultSql ecg(String day, int minute) {
        return new EcgResultSql(MAC, true, ACC, 4, 1, at(day, 10, minute), 250, 250, 30, new int[8], 72, 16, 40, 380, 0,
                new int[0], new int[0], new int[]{72}, new int[]{40}, new int[0], new int[0], new int[]{380}, 0, 0);
    }

    @Test
    public void j07MultiLeadEcg() {
        save(multiLead(A, 1), multiLead(A, 2), multiLead(B, 1));
        check(open(ECGMultiLeadExpandHistoryActivity.class, B), "ecg_top_left", "ecg_list_history_size", "1", "2");
    }

    static EcgMultiLeadBean multiLead(String day, int minute) {
        EcgMultiLeadBean m = new EcgMultiLeadBean();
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
    public void j08PttResult() {
        PTT30TestGroupBean a = ptt(A), b = ptt(B);
        for (PTT30TestGroupBean g : new PTT30TestGroupBean[]{b, a}) {
            Activity r = Robolectric.buildActivity(PTTResultNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), PTTResultNewActivity.class)
                    .putExtra("flag", g.getPdbFlag())).setup().get();
            settle();
            await(((PTTResultNewActivity) r).is24Hour ? g.getTestTime().getDateAndClockForSleepSecond()
                    : g.getTestTime().getDate12AndClockForSleepSecond(), () -> text(r, "ftt_start_time"));
        }
    }

    static PTT30TestGroupBean ptt(String day) {
        PTT30TestGroupBean g = new PTT30TestGroupBean(ACC, MAC, true, 1, at(day, 14, 0), at(day, 14, 1), 60, 0, 250, 250, "[]", 70, 40, 380, 0);
        g.save();
        return g;
    }

    @Test
    public void j09Temperature() {
        save(new TemptureBean(A, ACC, MAC, at(A, 9, 0), true, 36.5f, 33f, false), new TemptureBean(B, ACC, MAC, at(B, 9, 0), true, 37.2f, 33f, false));
        TemptureHistoryActivity a = open(TemptureHistoryActivity.class, B);
        check(a, "tempture_top_left", "tempture_max_value", a.formatTempture(37.2f), a.formatTempture(36.5f));
    }

    @Test
    public void j10BloodGlucose() {
        save(new BloodGlucoseBean(MAC, A, true, ACC, at(A, 9, 0), 560), new BloodGlucoseBean(MAC, B, true, ACC, at(B, 9, 0), 710));
        check(open(BloodGlucoseHistoryActivity.class, B), "ivDateLeft", "tvMaxValue", "7.10", "5.60");
    }

    @Test
    public void j11BloodLipidsUricAcid() {
        save(new BloodCompositionBean(MAC, A, true, ACC, at(A, 9, 0), 300, 4.5f, 1.2f, 1.3f, 2.4f),
                new BloodCompositionBean(MAC, B, true, ACC, at(B, 9, 0), 420, 5.5f, 1.6f, 1.1f, 3.1f));
        boolean mgdl = AppSPUtil.isUricAcidUnit_MgdL();
        check(open(BloodCompositionHistoryActivity.class, B), "ivDateLeft", "tvMaxValue",
                UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(mgdl, 420), UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(mgdl, 300));
    }

    @Test
    public void j12BodyComposition() {
        BodyComponentBean a1 = new BodyComponentBean(MAC, A, true, ACC, at(A, 9, 0)), a2 = new BodyComponentBean(MAC, A, true, ACC, at(A, 10, 0));
        BodyComponentBean b1 = new BodyComponentBean(MAC, B, true, ACC, at(B, 9, 0));
        a1.idType = 1;
        a2.idType = 2;
        b1.idType = 2;
        save(a1, a2, b1);
        check(open(BodyComponentHistoryActivity.class, B), "ivDayLeft", "tvTotalCount", "1", "2");
    }

    @Test
    public void j13Stress() {
        save(new PressureBean(MAC, A, true, ACC, at(A, 9, 0), 40, 0), new PressureBean(MAC, B, true, ACC, at(B, 9, 0), 65, 0));
        check(open(PressureHistoryActivity.class, B), "ivDateLeft", "tvMaxValue", "65", "40");
    }

    @Test
    public void j14Meto() {
        save(new MetoBean(MAC, A, true, ACC, at(A, 9, 0), 3.5f), new MetoBean(MAC, B, true, ACC, at(B, 9, 0), 6.2f));
        check(open(MetoHistoryActivity.class, B), "ivDateLeft", "tvMaxValue", "6.2", "3.5");
    }

    @Test
    public void j15Steps() {
        save(new SportBean(ACC, at(A, 23, 0), 4200, 150.5, 3.1, MAC, true), new SportBean(ACC, at(B, 23, 0), 9100, 320.2, 6.5, MAC, true),
                new HalfHourRate(ACC, at(A, 9, 0), 80, 4200, 0, MAC, true), new HalfHourRate(ACC, at(B, 9, 0), 80, 9100, 0, MAC, true));
        check(open(SportHistroyActivity.class, B), "sport_top_left", "history_sport_steps", "9100", "4200");
    }
}
