/*
 * Runs each watch-facing job of the app against the simulated watch from WatchTestBase. Most tests
 * call bind() to connect, trigger the job through a screen, service, receiver or handler, and then
 * await what comes out: a frame the watch recorded (lastReceived, hasReceived), an entry in
 * actions or received, a preference, or a database row. watch.push plays a frame sent from the
 * watch side. Some tests never bind: the scan list, opening Main from the first-bind screen, the
 * keep-alive services, the sleep-block parser, the Jieli OTA init and the debug log screen.
 */
package com.evmero.zaltevia.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.setting.ModifyWatchPwdActivity;
import com.evmero.zaltevia.activity.desingguide.ScanListActivity;
import com.evmero.zaltevia.activity.connected.backdoor.ShowLogActivity;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.CheckWearHanlder;
import com.evmero.zaltevia.ble.readmanager.FindWathchByPhoneHanlder;
import com.evmero.zaltevia.ble.readmanager.HeartHandler;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.ble.readmanager.LongseatHanlder;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.ble.readmanager.TextAlarmHandler;
import com.evmero.zaltevia.ble.readmanager.WeatherHandler;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.modle.BLEDevice;
import com.evmero.zaltevia.modle.Contact;
import com.evmero.zaltevia.modle.EMultiAlarmOperate;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.TextAlarmData;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.modle.WeatherSettingBean;
import com.jieli.jl_rcsp.model.base.BaseError;

import app.bluetooth.JlOtaManager;
import com.evmero.zaltevia.phone.MessageNotifyCollectService;
import com.evmero.zaltevia.phone.TimeChangedReceiver;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** One test per device job, each against the stand-in watch. */
public class DeviceJobsTest extends WatchTestBase {

    @Test
    public void scanListsWatch() throws Exception {
        // setup() runs the screen through create, start and resume, so any scan it starts in those
        // steps is already running here.
        ScanListActivity screen = Robolectric.buildActivity(ScanListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lay_listview);
        // The adapter may be null or empty at first, so the test waits for both conditions before
        // reading item 0.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(watch.name, ((BLEDevice) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void homeShowsTodaysSteps() throws Exception { // Home tab
        // The user row and the never_login_in flag are stored before bind and before MainActivity
        // is built, so the screen finds a signed-in user when it is created.
        UserBean user = new UserBean(); // signed in, as login leaves it (MainActivity sends others back to login)
        user.setAccount("ann@example.com");
        user.setTargetStep("8000");
        SpUtil.saveBoolean(app, "never_login_in", false);
        SqlHelperUtil.saveUserBean(app, user);
        bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView steps = main.findViewById(R.id.fragment_home_currnetStep);
        // contentEquals is used because getText returns a CharSequence; the wait ends when the
        // step count from the watch's day 0 appears as decimal text.
        await(() -> String.valueOf(watch.stepsOfDay(0)).contentEquals(steps.getText()));
    }

    @Test
    public void connectChecksPin() throws Exception {
        bind();
        // Only the first four bytes of the last HEAD_PWD frame are compared, so any longer frame
        // passes as long as its prefix matches.
        assertArrayEquals(new byte[]{(byte) 0xA1, 0, 0, 1}, java.util.Arrays.copyOf(watch.lastReceived(BleProfile.HEAD_PWD), 4));
        await(() -> actions.contains(BleBroadCast.CONNECTED_DEVICE_SUCCESS));
        // The default is an empty string, so a missing address fails instead of matching by
        // accident.
        assertEquals(watch.address, SpUtil.getString(app, "ble_last_connect_address", ""));
    }

    @Test
    public void deviceNumberFromTheWatch() throws Exception {
        bind();
        watch.push(0xA4, 23); // the watch's answer to the device-number read (A4 01)
        // The pushed value must come back as the decimal string, so the read path has to turn the
        // byte into text unchanged.
        await(() -> "23".equals(com.evmero.zaltevia.util.BleInfoUtil.getDeviceNumber(app)));
    }

    @Test
    public void disconnectSendsAf() throws Exception {
        bind();
        LocalBroadcastSender.getInstance().sendDisconnectAction();
        // Both conditions must hold: the app has broadcast the disconnect and the simulated watch
        // no longer reports a link.
        await(() -> actions.contains(BleBroadCast.DISCONNECTED_DEVICE_SUCCESS) && !watch.isConnected());
        assertNotNull(watch.lastReceived(BleProfile.HEAD_DISCONNECT_WATCH));
        // The default is true, so the check passes only if the app has actually stored false.
        assertTrue(!SpUtil.getBoolean(app, "ble_is_connect_device_success", true));
    }

    @Test
    public void capabilitiesReachPreferences() throws Exception {
        bind();
        // The other capability values are read only after this wait, so they are expected to be
        // stored no later than the message count and the WeChat switch.
        await(() -> SpUtil.getInt(app, "msgPostNumber", 0) == 4 && SpUtil.getBoolean(app, "msg_is_open_wechat", false));
        assertEquals(3, SpUtil.getInt(app, "fuction_data_day", 0));
        assertTrue(SpUtil.getBoolean(app, "fuction_longseat", false));
        // The default of -1 makes a missing key fail, whereas a stored 0 passes.
        assertEquals(0, SpUtil.getInt(app, "function_cpu_type", -1));
    }

    @Test
    public void batteryIsStored() throws Exception {
        bind();
        await(() -> actions.contains(BleBroadCast.BATTERY_UPDATE_LEVEL));
        assertEquals(85, SpUtil.getInt(app, "info_battery_capacity", 0));
    }

    @Test
    public void historySyncStoresDayData() throws Exception {
        bind();
        // Data reading must finish first, and only then is the step total for today compared.
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        String today = DateUtil.getToday();
        // The sum over today's rows has to equal the watch's day-0 total exactly, so a missing or
        // duplicated row fails.
        await(() -> stepsOn(today) == watch.stepsOfDay(0));
        List<OriginalDailyBean> rows = new Select().from(OriginalDailyBean.class).where("Dates = ?", today).execute();
        // Exactly four OriginalDailyBean rows must exist for today.
        assertEquals(4, rows.size());
    }

    @Test
    public void sleepSyncSurvivesTheBindAnswerMidway() throws Exception {
        // The account name is saved and written to the database first, so the DateVersionReadAgain
        // mark below belongs to a known account.
        SpUtil.saveString(app, "info_account_name", "ann@example.com");
        SqlHelperUtil.updateAccount(app);
        String twoDaysAgo = DateUtil.getOffsetDay(-2);
        new com.evmero.zaltevia.modle.DateVersionReadAgain("ann@example.com", watch.address, true, twoDaysAgo).save(); // an earlier sync's mark
        // the account's bind answer (a failed bind: not bound) lands while the sleep read checks that day, between its queries
        com.orhanobut.logger.Logger.init().methodCount(0).hideThreadInfo().logLevel(com.orhanobut.logger.LogLevel.FULL).logAdapter(new com.orhanobut.logger.LogAdapter() {
            // This adapter runs for every info log. When a message mentions getDateVersionRead and
            // the current call stack is inside SleepHandler.isNeedRead but not isDayExits, it
            // clears the binder flag in preferences and in the database. This puts a failed bind
            // answer between the sleep read's queries.
            public void i(String tag, String message) {
                String stack = java.util.Arrays.toString(Thread.currentThread().getStackTrace());
                // The whole stack is turned into a string on each info log, so the check costs
                // time on every log line while this adapter is installed.
                if (message.contains("getDateVersionRead") && stack.contains("SleepHandler.isNeedRead") && !stack.contains("isDayExits")) {
                    SpUtil.saveBoolean(app, "ble_is_binder", false);
                    SqlHelperUtil.updateBleBinder(app);
                }
            }
            // The other levels do nothing, so their messages print nothing while this adapter is
            // in place.
            public void d(String tag, String message) {}
            public void e(String tag, String message) {}
            public void w(String tag, String message) {}
            public void v(String tag, String message) {}
            public void wtf(String tag, String message) {}
        });
        bind();
        // The test passes only if data reading still reaches its finish broadcast after the binder
        // flag flips midway.
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
    }

    @Test
    public void insomniaTimesTakeBothBytes() { // a precision-sleep night's A4 block: each time is two bytes, low byte first
        byte[] block = new byte[44];
        // Only these four bytes are set. Reading only the low byte would give 30 and 44, so the
        // assertions catch a parser that ignores the high byte.
        block[4] = 0x1E; // the first wakeful stretch from 0x011E = 286
        block[5] = 0x01;
        block[24] = 0x2C; // to 0x012C = 300
        block[25] = 0x01;
        com.evmero.zaltevia.modle.SleepInfoBean night = new com.evmero.zaltevia.modle.SleepInfoBean();
        new com.evmero.zaltevia.ble.readmanager.SleepV1Handler().pasrseInsomniaBlock(night, block);
        assertEquals(286, night.getInsomniaBeanList().get(0).getStartTime());
        assertEquals(300, night.getInsomniaBeanList().get(0).getStopTime());
    }

    @Test
    public void firstBindMessageTypesComeFromTheWatch() throws Exception { // the types screen opens on connect, before the watch's answer
        // The screen is built before bind, so it is already showing when the watch's answer
        // arrives.
        com.evmero.zaltevia.activity.desingguide.NotifySettingActivity screen =
                Robolectric.buildActivity(com.evmero.zaltevia.activity.desingguide.NotifySettingActivity.class).setup().get();
        bind();
        // confirming sends these states: 1 on (the watch's WeChat and QQ are on), 0 unsupported
        await(() -> screen.getNotifyState(com.evmero.zaltevia.activity.desingguide.ENotifyType.WECHAT) == 1
                && screen.getNotifyState(com.evmero.zaltevia.activity.desingguide.ENotifyType.QQ) == 1);
    }

    @Test
    public void firstBindKeepsTheUsersToggleThroughTheWatchsAnswer() throws Exception { // the types come after the user's tap
        SpUtil.saveBoolean(app, "msg_is_support_wechat", true); // both shown before the answer: WeChat off, QQ on
        SpUtil.saveBoolean(app, "msg_is_support_qq", true);
        SpUtil.saveBoolean(app, "msg_is_open_qq", true);
        com.evmero.zaltevia.activity.desingguide.NotifySettingActivity screen =
                Robolectric.buildActivity(com.evmero.zaltevia.activity.desingguide.NotifySettingActivity.class).setup().get();
        // The loop looks up the QQ row's position among the enabled items and taps it. Since QQ
        // was stored as on, the tap turns it off.
        for (int i = 0; i < screen.enabledItems.size(); i++) {
            if (screen.enabledItems.get(i).type == com.evmero.zaltevia.activity.desingguide.ENotifyType.QQ) {
                screen.onItemClick(null, null, i, i); // the user turns QQ off
            }
        }
        bind();
        // the watch's WeChat on shows; the user's QQ off stays for the frame
        await(() -> screen.getNotifyState(com.evmero.zaltevia.activity.desingguide.ENotifyType.WECHAT) == 1);
        // QQ must keep the state from the user's tap and must not take the watch's value of 1.
        assertEquals(2, screen.getNotifyState(com.evmero.zaltevia.activity.desingguide.ENotifyType.QQ));
    }

    @Test
    public void firstBindOpensMainInAFreshTask() throws Exception { // CLEAR_TASK acts only with NEW_TASK
        com.evmero.zaltevia.activity.desingguide.NotifySettingActivity screen =
                Robolectric.buildActivity(com.evmero.zaltevia.activity.desingguide.NotifySettingActivity.class).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        screen.sendNotifyCommand();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags and comparing to both fails if either flag is missing.
        assertEquals(task, main.getFlags() & task);
    }

    /**
     * Adds up StepValue over every OriginalDailyBean row whose Dates column equals the given date,
     * and returns 0 when there are no rows.
     */
    private static int stepsOn(String date) {
        int steps = 0;
        for (Object row : new Select().from(OriginalDailyBean.class).where("Dates = ?", date).execute()) {
            steps += ((OriginalDailyBean) row).getStepValue();
        }
        return steps;
    }

    @Test
    public void settingReachesWatch() throws Exception {
        bind();
        new CheckWearHanlder(app).openCheckOpen();
        await(() -> watch.lastReceived(BleProfile.HEAD_CHECK_WEAR) != null);
        // Byte 1 of the last check-wear frame must be 1 after opening the check.
        assertEquals(1, watch.lastReceived(BleProfile.HEAD_CHECK_WEAR)[1]);
    }

    @Test
    public void notificationIsForwarded() throws Exception {
        bind();
        // The test waits until the watch's WeChat switch is stored as on before posting, so
        // forwarding runs with that preference set.
        await(() -> SpUtil.getBoolean(app, "msg_is_open_wechat", false));
        MessageNotifyCollectService collector = Robolectric.buildService(MessageNotifyCollectService.class).create().get();
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch at noon?").build();
        // The notification is handed to onNotificationPosted directly, with the WeChat package
        // name, an id of 7 and the current time, so no system listener binding is needed.
        collector.onNotificationPosted(new StatusBarNotification(MessageNotifyCollectService.NOTIFY_PACKAGE_WECHAT, "", 7, null,
                Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis()));
        await(() -> watch.lastReceived(BleProfile.HEAD_SEND_CONTENT_TO_WATCH) != null);
    }

    @Test
    public void callIsForwarded() throws Exception {
        bind();
        // The telephony shadow's call state and the broadcast extras both report ringing for the
        // same number, so a reader of either source sees the same call.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086");
        app.sendBroadcast(ringing);
        await(() -> watch.hasReceived(BleProfile.PHONE_CMD));
    }

    @Test
    public void timeChangeIsPushed() throws Exception {
        bind();
        // The receiver is called directly with a time-changed intent, with no broadcast dispatch
        // involved.
        new TimeChangedReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        await(() -> watch.lastReceived((byte) 0xA5) != null);
        byte[] time = watch.lastReceived((byte) 0xA5);
        // The year is read high byte first from bytes 1 and 2. The & 0xFF stops sign extension, so
        // a byte like 0xE9 counts as 233 and not -23.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), (time[1] & 0xFF) << 8 | (time[2] & 0xFF));
    }

    @Test
    public void pinChangeIsSet() throws Exception {
        bind();
        ModifyWatchPwdActivity screen = Robolectric.buildActivity(ModifyWatchPwdActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.modify_pwdwatch_origin)).setText("0000");
        ((TextView) screen.findViewById(R.id.modify_pwdwatch_new)).setText("1234");
        ((TextView) screen.findViewById(R.id.modify_pwdwatch_again)).setText("1234");
        // The three fields are filled before the click: the old PIN, then the new PIN twice.
        screen.findViewById(R.id.modify_watchpwd_but).performClick();
        await(() -> actions.contains(BleBroadCast.PASSWORD_MODIFY_SUCCESS) && screen.isFinishing());
        // Byte 3 of the last PIN frame must be 0, and the new PIN must be stored as the last
        // connection PIN.
        assertEquals(0, watch.lastReceived(BleProfile.HEAD_PWD)[3]);
        assertEquals("1234", SpUtil.getString(app, "ble_last_connect_pwd", ""));
    }

    @Test
    public void lostLinkReconnectedByTheDeviceTabsPicture() throws Exception { // its manual connect has no screen sending the PIN
        bind();
        // Waiting for data reading to finish leaves the link idle before the drop.
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH)); // the link idle, as when the watch goes out of range
        watch.drop();
        // The default is true, so this wait ends only once the app has stored false after the
        // drop.
        await(() -> !SpUtil.getBoolean(app, "ble_is_connect_device_success", true));
        // The manual connect is sent by broadcast with the watch's name and address. The test
        // passes only if the link comes back without a screen sending the PIN.
        com.evmero.zaltevia.util.LocalBroadcastSender.getInstance().sendConnectActionByManual(watch.name, watch.address, true);
        await(() -> SpUtil.getBoolean(app, "ble_is_connect_device_success", false));
    }

    @Test
    public void keepAliveRunsInForeground() throws Exception {
        NotificationCollectorMonitorService monitor = Robolectric.buildService(NotificationCollectorMonitorService.class).create().get();
        assertNotNull(shadowOf(monitor).getLastForegroundNotification());
        // Exact alarms are allowed before AlarmService starts, so the service is able to schedule
        // its alarm.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    @Test
    public void liveHeartRateArrives() throws Exception {
        bind();
        new HeartHandler(app).readCurrentHeart();
        await(() -> received.containsKey(BleProfile.RATE_CURRENT_READ_OPRATE));
        // & 0xFF reads byte 1 as 0 to 255, so a rate above 127 still matches the watch's value.
        assertEquals(watch.currentHeartRate(), received.get(BleProfile.RATE_CURRENT_READ_OPRATE)[1] & 0xFF);
    }

    @Test
    public void textAlarmIsSetAndStored() throws Exception {
        bind();
        AtomicReference<TextAlarmData> result = new AtomicReference<>();
        // The listener stores the result of the alarm operation, and the wait below ends when it
        // arrives.
        TextAlarmHandler.getInstance().setTextAlarmActionListener(result::set);
        MultiTextAlarmBean alarm = new MultiTextAlarmBean(watch.address, 1, 7, 30, "1111111", "Take the pills", "0000-00-00", true);
        TextAlarmHandler.getInstance().settingTextAlarm(alarm, (byte) 2);
        await(() -> result.get() != null);
        assertEquals(EMultiAlarmOperate.SETTING_SUCCESS, result.get().getOperate());
        // executeSingle returns the first MultiTextAlarmBean row, so the stored content is checked
        // against the alarm just set.
        assertEquals("Take the pills", new Select().from(MultiTextAlarmBean.class).<MultiTextAlarmBean>executeSingle().getContent());
    }

    @Test
    public void longSeatReminderReachesWatch() throws Exception {
        bind();
        // Start and end are given in minutes (540 and 1080). The expected frame carries them as
        // hour and minute pairs, 9, 0 and 18, 0, followed by the interval 45 and 1.
        new LongseatHanlder(app, 9 * 60, 18 * 60, 45).openLongSeat();
        await(() -> watch.lastReceived(BleProfile.HEAD_LONG_SEAT) != null);
        assertArrayEquals(new byte[]{BleProfile.HEAD_LONG_SEAT, 9, 0, 18, 0, 45, 1}, watch.lastReceived(BleProfile.HEAD_LONG_SEAT));
    }

    @Test
    public void findWatchIsAnswered() throws Exception {
        bind();
        new FindWathchByPhoneHanlder(app).openFindphone();
        // The wait ends when the app has the answer, and getReturnData must then decode that
        // answer as a successful open.
        await(() -> received.containsKey(BleProfile.FIND_WATCH_BY_PHON_OPRATE));
        assertEquals(FindWathchByPhoneHanlder.FindPhone.OPEN_SUCCESS,
                FindWathchByPhoneHanlder.getReturnData(received.get(BleProfile.FIND_WATCH_BY_PHON_OPRATE)));
    }

    @Test
    public void weatherSwitchReachesWatch() throws Exception {
        bind();
        new WeatherHandler(app).settingWeatherStatue(new WeatherSettingBean(true, 1));
        await(() -> watch.lastReceived(BleProfile.HEAD_WEATHER) != null);
        // Byte 2 of the last weather frame must be 1 after the switch is set.
        assertEquals(1, watch.lastReceived(BleProfile.HEAD_WEATHER)[2]);
    }

    @Test
    public void contactIsAddedAndReadBack() throws Exception {
        bind();
        ContactHandler contacts = ContactHandler.ContactHandlerHolder.INSTANCE;
        List<Object> loaded = new ArrayList<>();
        // The handler is a shared holder instance, so this listener replaces any earlier one. A
        // successful add triggers readContacts, the loaded list is filled only by
        // onContactsLoaded, and the failure callbacks do nothing, so a failure shows up as a
        // timeout on the wait.
        contacts.optListener = new ContactHandler.ContactOptListener() {
            @Override
            public void onContactOpResult(ContactHandler.ContactOpt opt) {
                contacts.readContacts();
            }

            @Override
            public void onContactOpFailed(ContactHandler.ContactOpt opt) {
            }

            @Override
            public void onContactsLoaded(ArrayList list) {
                loaded.addAll(list);
            }

            @Override
            public void onContactsFailed() {
            }
        };
        contacts.addContact(new Contact(1, "Ann", "10086"));
        await(() -> !loaded.isEmpty());
        assertEquals("10086", ((Contact) loaded.get(0)).getTel());
        // The contact must also appear in the contact_list preference string.
        assertTrue(SpUtil.getString(app, "contact_list", "").contains("Ann"));
    }

    @Test
    public void gpsPositionReachesWatch() throws Exception {
        bind();
        // The coordinates are passed as longitude 113.94 and latitude 22.54.
        AGPSManager.Companion.getInstance().sendGPSTimezone2Device(113.94, 22.54);
        await(() -> watch.lastReceived((byte) 0x8F) != null);
        byte[] f = watch.lastReceived((byte) 0x8F);
        // Bytes 2 to 5 are read low byte first, which gives the longitude times 100000. 11394000
        // is 0x00ADDBD0, so the bytes are D0, DB, AD, 00. The top byte needs no mask because its
        // sign lands in bit 31 anyway.
        assertEquals(11394000, (f[2] & 0xFF) | (f[3] & 0xFF) << 8 | (f[4] & 0xFF) << 16 | f[5] << 24);
    }

    @Test
    public void classicBtInfoIsRead() throws Exception {
        bind();
        KDeviceBTHandler.getInstance().readBTInfo();
        await(() -> watch.hasReceived(BleProfile.CMD_READ_K_BT_INFO));
    }

    @Test
    public void dialInfoReadReachesWatch() throws Exception {
        bind();
        new BigDataHandler(app).readBigTranBaseInfoServer();
        // The condition checks every frame the watch has received, not only the last one, for a
        // frame starting 0x50, 2, 1.
        await(() -> watch.hasReceived(f -> f.length > 2 && f[0] == 0x50 && f[1] == 2 && f[2] == 1));
    }

    @Test
    public void jieliDialPathReportsNoDevice() throws Exception {
        bind();
        AtomicReference<BaseError> failure = new AtomicReference<>();
        // The success callbacks are empty, so the wait below ends only through onFailed.
        JLWatchFaceManager.getInstance().checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onAuthPass() {
            }

            @Override
            public void onFailed(BaseError error) {
                failure.set(error);
            }
        });
        await(() -> failure.get() != null);
        // After the failure, the file-system flag must still be false.
        assertTrue(!JLWatchFaceManager.isJLFileSystemInit);
    }

    @Test
    public void aiRequestIsAnsweredUnavailable() throws Exception {
        bind();
        // The watch sends its AI frame. The reply must start with the handler's FLAG, repeat 0xA0
        // at byte 3 and carry the region-not-supported code at byte 6.
        watch.push(0xE8, 1, 1, 0xA0, 0, 0);
        byte unavailable = AIFunctionHandler.AIAppErrorCode.REGION_NOT_SUPPORTED_0x0F.getCode();
        await(() -> watch.hasReceived(f -> f.length > 6 && f[0] == AIFunctionHandler.FLAG && f[3] == (byte) 0xA0 && f[6] == unavailable));
    }

    @Test
    public void jieliOtaReportsNoDevice() throws Exception {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        // The reference stays null until either callback runs, and the wait ends on whichever runs
        // first.
        JlOtaManager.Holder.INSTANCE.init(new JlOtaManager.OnInitListener() {
            @Override
            public void onInitSuccess() {
                ok.set(true);
            }

            @Override
            public void onInitFailed() {
                ok.set(false);
            }
        });
        await(() -> ok.get() != null);
        assertEquals(false, ok.get());
    }

    @Test
    public void logReachesDebugScreen() throws Exception {
        ShowLogActivity screen = Robolectric.buildActivity(ShowLogActivity.class).setup().get();
        // The log is sent through the service's static broadcast helper while the screen is
        // already built, so the screen's receiver gets it.
        BluetoothService.sendLogByLocalBroadcast("link up", ShowLogActivity.ShowLog.Level.INFO);
        await(() -> screen.logs.stream().anyMatch(l -> "link up".equals(l.text)));
    }

    @Test
    public void musicKeyAsksForNotificationAccess() throws Exception { // no notification access granted yet
        bind();
        // Music control is switched on and the music service is created before the key is pushed,
        // so the key has a handler.
        SpUtil.saveBoolean(app, "fuction_music", true); // a watch with music control
        Robolectric.buildService(com.evmero.zaltevia.activity.MusicOpraterService.class).create(); // as MainActivity starts it
        watch.push(0x99, 0x02, 0x04); // the watch's "next" key
        // The wait ends when the notification manager holds a notification with id 1115.
        await(() -> shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1115) != null);
    }

    @Test
    public void oneTimeTextAlarmSendsItsDateOrNone() throws Exception {
        bind();
        AtomicReference<TextAlarmData> result = new AtomicReference<>();
        TextAlarmHandler.getInstance().setTextAlarmActionListener(result::set);
        // one packet each (text of 5 bytes or less): B9 11 total index, then the content, its date at bytes 10-13
        TextAlarmHandler.getInstance().settingTextAlarm(new MultiTextAlarmBean(watch.address, 2, 8, 0, "0000000", "Vet", "2027-03-09", true), (byte) 2);
        await(() -> result.get() != null);
        byte[] frame = watch.lastReceived(BleProfile.HEAD_ALARM_MULTI);
        // Byte 5 of the frame must carry the value passed as the alarm's second argument, 2 here
        // and 3 for the next alarm.
        assertEquals(2, frame[5]);
        assertArrayEquals(new byte[]{(byte) 0xEB, 0x07, 3, 9}, java.util.Arrays.copyOfRange(frame, 10, 14)); // 2027 = 0x07EB
        // The result is reset so that the next wait ends only on the second alarm's answer.
        result.set(null);
        // no date picked: the date row's word, as the screen stores it
        String word = app.getString(R.string.multialarm_unrepeat);
        TextAlarmHandler.getInstance().settingTextAlarm(new MultiTextAlarmBean(watch.address, 3, 9, 0, "0000000", "Cat", word, true), (byte) 2);
        await(() -> result.get() != null);
        frame = watch.lastReceived(BleProfile.HEAD_ALARM_MULTI);
        assertEquals(3, frame[5]);
        // When the date field holds the row's word and not a date, bytes 10 to 13 must all be
        // zero.
        assertArrayEquals(new byte[4], java.util.Arrays.copyOfRange(frame, 10, 14));
        assertEquals(EMultiAlarmOperate.SETTING_SUCCESS, result.get().getOperate());
        // The row is looked up by the stored word, so the word has to be saved as it was given.
        assertEquals("Cat", new Select().from(MultiTextAlarmBean.class).where("unRepeatDates = ?", word).<MultiTextAlarmBean>executeSingle().getContent());
    }
}
