package com.evmero.zaltevia.activity.connected.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Measurements started from their screens. The watch side is played here: it takes the frames the
 * screen broadcasts for BluetoothService ("bbc_batter_server", "ecg_server") and answers with the
 * frames BluetoothService re-broadcasts from the watch (action and "ble_cmd" as BleProfileUtil
 * names them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MeasurementJobsTest {
    private Application app;
    private final List<byte[]> sent = new CopyOnWriteArrayList<>();

    @Before
    public void watch() {
        app = RuntimeEnvironment.getApplication();
        SpUtil.saveBoolean(app, "ble_is_connect_device_success", true);
        // a signed-in user, as the app has before any measurement (saved results carry the account)
        UserBean user = new UserBean();
        user.setAccount("measure@test");
        SpUtil.saveBoolean(app, "never_login_in", false);
        SqlHelperUtil.saveUserBean(app, user);
        // no earlier tap inside the app's 800 ms double-tap window (last tap is a static; the clock starts at 0.1 s)
        try {
            java.lang.reflect.Field last = DoubleClickCheckUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        IntentFilter filter = new IntentFilter("bbc_batter_server");
        filter.addAction("ecg_server");
        filter.addAction("bp_server");
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getByteArrayExtra("ble_cmd"));
            }
        }, filter);
    }

    private void answer(String action, int... bytes) {
        byte[] frame = new byte[20];
        for (int i = 0; i < bytes.length; i++) frame[i] = (byte) bytes[i];
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action).putExtra("ble_cmd", frame));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(android.view.View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private byte[] sentWithHead(int head) {
        for (byte[] f : sent) if (f != null && (f[0] & 0xFF) == head) return f;
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** J-CONN-7: start frame 93 01 01, wave and result frames, saved result read back by flag. */
    @Test
    public void singleLeadEcg() throws Exception {
        SpUtil.saveInt(app, "ecg_function_int", 1);
        EcgDetectActivity screen = open(EcgDetectActivity.class);
        press(screen.ivStart);
        byte[] start = sentWithHead(0x93);
        assertNotNull(start);
        assertEquals(1, start[2]);
        answer("ecg_data_app_operate", 0x93, 1, 1, 0, 0xFA, 0, 0xFA, 0);
        for (int i = 0; i < 60; i++) answer("bp_adc", 0x88, 0, 1, i, 0, 2, i, 0, 1, 0, 0, 0, 3, 0, 0, 4, 0, 50);
        answer("ecg_data_app_operate", 0x93, 1, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 72, 16, 40, 0x7C, 0x01, 0, 100);
        assertEquals("72", screen.mEcgResultHeartTv.getText().toString());
        assertEquals("380", screen.mEcgResultQtTv.getText().toString());
        confirm();
        await(() -> screen.savedDbFlag != null);
        EcgResultSql saved = SqlHelperUtil.getInstance().getEcgResultFormFlag(screen.savedDbFlag);
        assertEquals(72, saved.getAveHeart());
        assertEquals(300, saved.getFilterSignals().length);
    }

    /** J-CONN-3: read-BP frame, result 120/80 shown, confirmed and stored. */
    @Test
    public void bloodPressure() throws Exception {
        BPDetectActivity screen = open(BPDetectActivity.class);
        press(screen.ivStart);
        assertNotNull(sentWithHead(0x90));
        answer("bp_operate", 0x90, 120, 80, 100, 0, 1);
        assertEquals("120/80", screen.mMiddleProgressTv.getText().toString());
        confirm();
        await(() -> new Select().from(BPBean.class).execute().size() + new Select().from(BloodPressureManualData.class).execute().size() == 1);
    }

    /** J-CONN-11: start frame 8A 01 01, progress and the five values, stored. */
    @Test
    public void bloodComposition() throws Exception {
        BloodCompositionDetectActivity screen = open(BloodCompositionDetectActivity.class);
        press(screen.ivStart);
        byte[] start = sentWithHead(0x8A);
        assertNotNull(start);
        assertEquals(1, start[1]);
        answer("blood_composition_operate", 0x8A, 1, 1, 0, 50, 53, 0);
        assertEquals("50%", screen.tvProgress.getText().toString());
        answer("blood_composition_operate", 0x8A, 1, 1, 0, 100, 53, 0, 0xC2, 1, 100, 0, 120, 0, 50, 0);
        assertEquals("5.3", screen.tvUricAcid.getText().toString());
        await(() -> new Select().from(BloodComponentManualData.class).execute().size() == 1);
    }

    /** J-CONN-2: current-rate read D0, 75 bpm shown, the manual reading stored when finished. */
    @Test
    public void heartRate() throws Exception {
        SpUtil.saveInt(app, "_FUNCTION_VALUE_HEART", 7);
        HeartDetectNewActivity screen = open(HeartDetectNewActivity.class);
        press(screen.ivStart);
        assertNotNull(sentWithHead(0xD0));
        answer("rate_current_read_operate", 0xD0, 75, 0, 0, 0, 0);
        assertEquals("75", screen.mCenterText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        press(screen.ivStart);
        assertEquals(1, new Select().from(HeartRateManualData.class).execute().size());
    }
}
