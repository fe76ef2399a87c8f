/*
 * Robolectric tests of MainActivity's Device tab against the simulated watch from WatchTestBase.
 * Each test binds the watch, waits for the READ_DEVICE_DATA_FINISH broadcast, opens the tab by
 * clicking "clDevice" and drains the activities the start itself launched, so the next started
 * activity belongs to the row the test clicks. Rows are found by their title text through row and
 * title. These scroll the RecyclerView one position at a time so each holder exists, and move the
 * shadow clock two seconds before a click. The firmware tests point the app's HTTP client at a
 * local BackendServer that serves the files under stubs/backend/files.
 */
package com.evmero.zaltevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity;
import com.evmero.zaltevia.activity.fragment.DeviceFragment;
import com.evmero.zaltevia.activity.connected.DrinkHistoryActivity;
import com.evmero.zaltevia.activity.connected.LowPowerIntroduceActivity;
import com.evmero.zaltevia.activity.connected.alarm.AlarmActivity;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockListActivity;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.activity.connected.oad.OadNoricActivity;
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity;
import com.evmero.zaltevia.activity.connected.setting.BPSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodCompositionSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucoseSettingActivity;
import com.evmero.zaltevia.activity.contact.ContactActivity;
import com.evmero.zaltevia.activity.connected.setting.CountdownActivity;
import com.evmero.zaltevia.activity.connected.setting.HealthRemindListActivity;
import com.evmero.zaltevia.activity.connected.setting.HealthRemindSettingsActivity;
import com.evmero.zaltevia.activity.connected.setting.HeartWarningActivity;
import com.evmero.zaltevia.activity.connected.setting.MessageSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.ModifyWatchPwdActivity;
import com.evmero.zaltevia.activity.connected.setting.NightTurnActivity;
import com.evmero.zaltevia.activity.connected.setting.PersonWatchSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.PhoneFindDeviceActivity;
import com.evmero.zaltevia.activity.connected.setting.QrcodePostcardTypeListActivity;
import com.evmero.zaltevia.activity.connected.setting.QrcodeWalletTypeListActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenLightActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenLightTimeActivity;
import com.evmero.zaltevia.activity.connected.setting.ScreenStyleActivity;
import com.evmero.zaltevia.activity.connected.setting.TemperatureAlarmSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.WeatherSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.game.GameSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.ble.BleBroadCast;
import com.evmero.zaltevia.ble.WatchTestBase;
import com.evmero.zaltevia.util.SpUtil;

import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.MD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Each row of the Device tab, with a watch bound that has every feature, opens its screen. */
public class DeviceTabRowsTest extends WatchTestBase {
    /**
     * Sets every feature flag on, maps each expected row title to the screen it must open, then
     * walks all adapter rows. Each row whose title is still in the map is clicked once and removed
     * from the map. A title shown twice is therefore checked only the first time, and any title
     * never met stays in the map and fails the final check.
     */
    @Test
    public void everyRowOpensItsScreen() throws Exception {
        // The watch holds the drink data that DrinkHistoryActivity must later list as exactly one
        // item.
        watch.drinks();
        // Without the face slots the photo album screen would have no face shape to read.
        watch.addFaceSlots(); // the photo album screen reads the watch's face shape
        Shell.logIn(); // signed in before binding, so the synced drink record is the account's
        watch.classicBt();
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        // CAMERA is granted up front, so the camera row starts CameraActivity directly instead of
        // the explanation popup that cameraRowOpensTheCameraOnceAllowed goes through.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each key is one of the SharedPreferences flags the tab checks before showing a row; the
        // keys are used exactly as the app spells them. A key the app does not read would leave
        // its row hidden, and the final check would then name that row's title.
        for (String flag : new String[]{"fuction_health_remind", "fuction_longseat", "heartWaringFuction", "IS_HAVE_TEMPERATURE_ALARM",
                "nightTurnsettingFuction", "fuction_screenlignt_time", "have_connect_screenlight", "fuction_phone_find_device",
                "fuction_bp", "fuction_blood_glucose_adjusting", "fuction_blood_composition", "fuction_contact", "fuction_weather", "have_world_clock",
                "KEY_IS_HAVE_GAME_SETTING_FUNCTION", "function_quick_qrcode", "IS_HAVE_WALLET", "IS_HAVE_POSTCARD", "fuction_camera",
                "_IS_HAVE_PHOTO_ALBUM_FUNCTION", "fuction_countdown", "low_batter_function", "fuction_drink"}) {
            SpUtil.saveBoolean(app, flag, true);
        }
        // With this flag false the firmware row opens OadNoricActivity; when it is true the row
        // only shows the "latest" toast and starts nothing, as firmwareRowOfCurrentWatchSaysLatest
        // shows.
        SpUtil.saveBoolean(app, "version_is_new_oad", false);
        // Keyed by string resource id, this map is turned into displayed titles below. Insertion
        // order is kept, so a failure lists the missing titles in this order.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(R.string.bleconnected_item_messageSetting, MessageSettingActivity.class);
        screens.put(R.string.bleconnected_item_alarm, AlarmActivity.class);
        screens.put(R.string.ai_health_remind, HealthRemindListActivity.class);
        screens.put(R.string.bleconnected_item_longseat, HealthRemindSettingsActivity.class);
        screens.put(R.string.head_title_heartWaring, HeartWarningActivity.class);
        screens.put(R.string.ai_device_temperature_alarm, TemperatureAlarmSettingActivity.class);
        screens.put(R.string.ai_health_settings, PersonWatchSettingActivity.class);
        screens.put(R.string.ai_hr_dial_settings, ScreenStyleActivity.class);
        screens.put(R.string.ai_screenlight_time, ScreenLightTimeActivity.class);
        screens.put(R.string.bleconnect_screenlight, ScreenLightActivity.class);
        screens.put(R.string.night_turn, NightTurnActivity.class);
        screens.put(R.string.ai_find_device, PhoneFindDeviceActivity.class);
        screens.put(R.string.bp_model_private, BPSettingActivity.class);
        screens.put(R.string.ai_blood_glucose_personal, BloodGlucoseSettingActivity.class);
        screens.put(R.string.ai_blood_comonent_private_mode, BloodCompositionSettingActivity.class);
        screens.put(R.string.please_contact, ContactActivity.class);
        screens.put(R.string.weather_setting, WeatherSettingActivity.class);
        screens.put(R.string.ai_worldcolck_title, WorldClockListActivity.class);
        screens.put(R.string.ai_setting_row_game_title, GameSettingActivity.class);
        screens.put(R.string.ai_qrcode_quick_qr, QuickQRCodeListActivity.class);
        screens.put(R.string.ai_qrcode_platform_name_wallet, QrcodeWalletTypeListActivity.class);
        screens.put(R.string.ai_qrcode_platform_name_card, QrcodePostcardTypeListActivity.class);
        screens.put(R.string.title_camera, CameraActivity.class);
        screens.put(R.string.profile_photo_file, PhotoAlbumSettingActivity.class);
        screens.put(R.string.count_down, CountdownActivity.class);
        screens.put(R.string.bleconnected_item_resetpwd, ModifyWatchPwdActivity.class);
        screens.put(R.string.ai_low_power_mode, LowPowerIntroduceActivity.class);
        screens.put(R.string.bleconnected_item_drink, DrinkHistoryActivity.class);
        screens.put(R.string.bleconnected_item_firmware, OadNoricActivity.class);

        MainActivity main = Shell.main().get();
        // The tab is opened only after MainActivity has finished its ten-minute data read.
        await(() -> !MainActivity.isReadTenMinuteData);
        Shell.click(main, "clDevice");
        // Shell.nextStarted pops Robolectric's queue of started activities. Emptying it here makes
        // the activity read after each click the one that click opened.
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        // lastClickTime is static, so setLong(null, ...) writes it without a fragment instance.
        java.lang.reflect.Field wallClockGuard = DeviceFragment.class.getDeclaredField("lastClickTime");
        wallClockGuard.setAccessible(true);
        RecyclerView rows = main.findViewById(R.id.rvDeviceFunction);
        // Titles are resolved once through main.getString, and rows are matched against them by
        // exact text.
        Map<String, Class<? extends Activity>> byTitle = new LinkedHashMap<>();
        for (Map.Entry<Integer, Class<? extends Activity>> e : screens.entrySet()) {
            byTitle.put(main.getString(e.getKey()), e.getValue());
        }
        // scrollToPosition followed by settle lays the row out. Without it,
        // findViewHolderForAdapterPosition returns null for a row off screen.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Shell.settle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            String title = title(row);
            // remove both looks the title up and marks it as seen. Rows with no expected screen,
            // such as ones this test does not cover, return null and are skipped.
            Class<? extends Activity> screen = byTitle.remove(title);
            if (screen == null) {
                continue;
            }
            // Moves Robolectric's clock two seconds and zeroes the fragment's stored tap time, so
            // consecutive row clicks are not treated as double taps.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            wallClockGuard.setLong(null, 0); // the fragment's 1 s tap guard reads the wall clock, which the test does not move
            row.itemView.performClick();
            Shell.settle();
            Intent started = shadowOf(app).getNextStartedActivity();
            // The message carries the latest toast's text, so a row that answered with a toast
            // instead of a screen shows what it said.
            assertNotNull(title + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started);
            assertEquals(title, screen.getName(), started.getComponent().getClassName());
            // The screen is built from the very intent the row started, so its extras reach it.
            // isFinishing false means the screen did not close itself during setup.
            Activity opened = Robolectric.buildActivity(screen, started).setup().get();
            Shell.settle();
            assertFalse(title, opened.isFinishing());
            if (screen == DrinkHistoryActivity.class) { // the record the sync read from the watch
                assertEquals(1, ((RecyclerView) opened.findViewById(R.id.drink_list)).getAdapter().getItemCount());
            }
        }
        // An empty LinkedHashMap prints as "{}". Comparing the strings makes a failure print the
        // titles of rows never found.
        assertEquals("rows not shown", "{}", byTitle.toString());
    }

    /** The camera row without the camera permission explains it; once the user allows, the camera opens. */
    @Test
    public void cameraRowOpensTheCameraOnceAllowed() throws Exception {
        // Only the camera flag is set, and CAMERA is not granted, so the row must ask first.
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        SpUtil.saveBoolean(app, "fuction_camera", true);
        MainActivity main = Shell.main().get();
        await(() -> !MainActivity.isReadTenMinuteData);
        Shell.click(main, "clDevice");
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        // Without the permission, the click shows an explanatory popup rather than starting the
        // screen.
        row(main, R.string.title_camera).itemView.performClick();
        Shell.settle();
        // The popup is the latest one the shadow application recorded. Its settings button is
        // taken as the second-to-last child, so a change to the popup's layout changes which view
        // this clicks.
        android.view.ViewGroup explain = (android.view.ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        explain.getChildAt(explain.getChildCount() - 2).performClick(); // its settings button: go on to the system's question
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions); // the user allows
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Shell.settle();
        assertEquals(CameraActivity.class.getName(), Shell.nextStarted());
    }

    /** The watch's version is checked against the local server; the firmware row marks the update and its screen downloads the file. */
    @Test
    public void firmwareRowOffersTheServersVersion() throws Exception {
        // The flag becomes true when the app issues "must_update_oad", which forward hands to the
        // lambda. deviceTabWithServer waits on it, so the tab opens only after the version check
        // has answered.
        AtomicBoolean mustUpdate = new AtomicBoolean();
        forward("must_update_oad", cmd -> mustUpdate.set(true));
        // The watch reports 00.01.01 and the server offers 00.02.00, so an update exists.
        MainActivity main = deviceTabWithServer("00.01.01", mustUpdate::get);
        RecyclerView.ViewHolder firmware = firmwareRow(main);
        // The red dot on the row marks the available update.
        assertEquals(View.VISIBLE, firmware.itemView.findViewById(R.id.vRedDot).getVisibility());
        firmware.itemView.performClick();
        Shell.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OadNoricActivity.class.getName(), started.getComponent().getClassName());
        OadNoricActivity oad = Robolectric.buildActivity(OadNoricActivity.class, started).setup().get();
        // netVersionBean is filled once the server's version reply has arrived.
        await(() -> oad.netVersionBean != null);
        assertTrue(((TextView) oad.findViewById(R.id.oad_netversion)).getText().toString().contains("00.02.00"));
        oad.findViewById(R.id.oad_update).performClick();
        // Once uploading starts, the file at firmwarePath must have the same MD5 as the one the
        // server holds, which proves the download finished intact.
        await(() -> oad.isUploading);
        assertEquals(MD5.md5sum(new File(FILES, "firmware/watch-00.02.00.bin").getPath()), MD5.md5sum(OadNoricActivity.firmwarePath));
    }

    /**
     * The watch already runs the server's version 00.02.00. The row shows no red dot, answers with
     * the "latest" toast and starts no screen.
     */
    @Test
    public void firmwareRowOfCurrentWatchSaysLatest() throws Exception {
        // the device-number read clears the flag, the server's answer sets it
        MainActivity main = deviceTabWithServer("00.02.00", () -> SpUtil.getBoolean(app, "version_is_new_oad", false));
        RecyclerView.ViewHolder firmware = firmwareRow(main);
        assertEquals(View.GONE, firmware.itemView.findViewById(R.id.vRedDot).getVisibility());
        firmware.itemView.performClick();
        Shell.settle();
        assertEquals(main.getString(R.string.aboutus_isnew), ShadowToast.getTextOfLatestToast());
        assertNull(Shell.nextStarted());
    }

    /**
     * A watch with a classic-BT side reports it; the home banner and the BT call row show, the row opens the
     * classic-BT screen; the watch opens its BT but no classic device answers, so the screen offers the system settings.
     */
    @Test
    public void btCallRowFindsNoClassicDevice() throws Exception {
        watch.classicBt();
        bind();
        MainActivity main = Shell.main().get();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        watch.push(0xBD, 3, 1, 0, 0, 0, 0); // the watch reports its classic BT: not connected, switched off
        // The home banner appears once the watch's classic-BT report has arrived.
        await(() -> main.findViewById(R.id.v2SettingBT).getVisibility() == View.VISIBLE);
        Shell.click(main, "clDevice");
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        java.lang.reflect.Field wallClockGuard = DeviceFragment.class.getDeclaredField("lastClickTime");
        wallClockGuard.setAccessible(true);
        // Zeroed once, because this test clicks a single row.
        wallClockGuard.setLong(null, 0);
        row(main, R.string.ai_bt_call).itemView.performClick();
        Shell.settle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassicBTControlActivity.class.getName(), started.getComponent().getClassName());
        Activity bt = Robolectric.buildActivity(ClassicBTControlActivity.class, started).setup().get();
        Shell.settle();
        bt.findViewById(R.id.btnBTOpt).performClick();
        // The button text changes to "enabling" at once on click, before the watch answers.
        assertEquals(bt.getString(R.string.ai_bt_enabling), ((TextView) bt.findViewById(R.id.btnBTOpt)).getText().toString());
        await(() -> watch.hasReceived(f -> f[0] == (byte) 0xBD && f[1] == 1 && f[2] == 2)); // BT on, the app connects
        // Up to 450 rounds of 100 ms of main-looper time, 45 s in all, which covers two 15 s
        // connect attempts (30 s) with room to spare. The loop stops early once the settings panel
        // shows. The short real sleep lets work running off the main thread move on between
        // rounds.
        for (int i = 0; i < 450 && bt.findViewById(R.id.cl2SettingBT).getVisibility() != View.VISIBLE; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // two 15 s connect attempts
            Thread.sleep(5);
        }
        assertEquals(View.VISIBLE, bt.findViewById(R.id.cl2SettingBT).getVisibility());
        // After both attempts fail, the button offers to try again.
        assertEquals(bt.getString(R.string.ai_try_again), ((TextView) bt.findViewById(R.id.btnBTOpt)).getText().toString());
    }

    /** Another headset plays over A2DP; the watch's classic BT, bonded but without a link of its own, is not connected. */
    @Test
    public void classicBtNotConnectedThroughAnotherHeadset() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.bluetooth.BluetoothDevice classic = adapter.getRemoteDevice("12:34:56:78:9A:BC");
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(classic));
        // A2DP reports a connection, standing for another headset that is playing.
        shadowOf(adapter).setProfileConnectionState(android.bluetooth.BluetoothProfile.A2DP, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
        // A connected A2DP profile alone does not count: the bonded device with this address has
        // no link of its own yet.
        assertFalse(com.evmero.zaltevia.util.BluetoothUtil.isClassicBluetoothConnected("12:34:56:78:9A:BC"));
        // Once the device itself reports a link, the same address counts as connected.
        shadowOf(classic).setConnected(true);
        assertTrue(com.evmero.zaltevia.util.BluetoothUtil.isClassicBluetoothConnected("12:34:56:78:9A:BC"));
    }

    /** A watch with low-power mode; the Device tab switch turns it on at the watch, which confirms. */
    @Test
    public void lowPowerSwitchReachesWatch() throws Exception {
        watch.function(2, 17, 1); // function package 2: low-power mode
        MainActivity main = Shell.main().get();
        bind();
        // Waits for both the account-binding dialog and the end of the device data read before
        // dismissing the dialog.
        await(() -> main.binderDialog != null && main.binderDialog.isShowing() && actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        main.binderDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick(); // the Device tab shows the watch's rows
        Shell.click(main, "clDevice");
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        // Clicks the switch inside the row, not the row itself.
        row(main, R.string.ai_low_power_mode).itemView.findViewById(R.id.item_connnect_toggle).performClick();
        await(() -> watch.hasReceived(f -> f[0] == 3 && f[1] == 2 && f[2] == 1 && f[3] == 1)); // 03 02 set: open
        // The success toast appears only after the watch confirms the setting.
        await(() -> main.getString(R.string.command_setting_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user turns the account binding down; the drink records read from the watch are still listed. */
    @Test
    public void drinkRecordsListedWhenBindingDeclined() throws Exception {
        watch.drinks();
        MainActivity main = Shell.main().get();
        bind();
        await(() -> main.binderDialog != null && main.binderDialog.isShowing() && actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        // Clearing the actions makes the next await wait for a new READ_DEVICE_DATA_FINISH, not
        // the one from the first read.
        actions.clear();
        main.binderDialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH)); // the watch is read again, for no account
        // Built without an intent, the screen still lists the one record read from the watch.
        Activity drinks = Robolectric.buildActivity(DrinkHistoryActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) drinks.findViewById(R.id.drink_list)).getAdapter().getItemCount());
    }

    /**
     * A path relative to the working directory. BackendServer serves these files, and the MD5
     * check reads the firmware from the same place.
     */
    private static final File FILES = new File("stubs/backend/files");

    /** The local server as the app's backend, a watch with this firmware bound, the Device tab shown. */
    private MainActivity deviceTabWithServer(String watchVersion, BooleanSupplier checked) throws Exception {
        // Starts the server over FILES with a fresh temporary directory; url() gives its base URL.
        String url = BackendServer.start(FILES, Files.createTempDirectory("backend").toFile()).url();
        // Redirects the app's shared HTTP client to the local server, so version checks and
        // downloads reach it.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(app)).changeApiBaseUrl(url);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The stored firmware version, set before binding, is the one the app compares with the
        // server's version.
        SpUtil.saveString(app, "info_oadverison", watchVersion);
        bind();
        // The caller's condition marks that the version check has answered; the tab is opened only
        // after it holds.
        await(checked);
        MainActivity main = Shell.main().get();
        Shell.click(main, "clDevice");
        while (Shell.nextStarted() != null) {
            // screens the start itself opened
        }
        return main;
    }

    private static RecyclerView.ViewHolder firmwareRow(MainActivity main) {
        return row(main, R.string.bleconnected_item_firmware);
    }

    /**
     * Scans the adapter positions in order and returns the first holder whose title equals the
     * resource's text. The clock moves two seconds before the holder is returned. An
     * AssertionError naming the title is thrown when no row matches.
     */
    private static RecyclerView.ViewHolder row(MainActivity main, int title) {
        RecyclerView rows = main.findViewById(R.id.rvDeviceFunction);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            Shell.settle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (main.getString(title).equals(title(row))) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
                return row;
            }
        }
        throw new AssertionError("no row " + main.getString(title));
    }

    /**
     * Rows of different kinds hold their title in different views, so three ids are tried in order
     * and the first found wins. A row with none of them gives "", which matches no title.
     */
    private static String title(RecyclerView.ViewHolder row) {
        for (int id : new int[]{R.id.setting_list_content, R.id.setting_list_content_0, R.id.item_connnect_content}) {
            TextView text = row.itemView.findViewById(id);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return "";
    }
}
