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
import com.evmero.zaltevia.activity.desingguide.ScanListActivity;
import com.evmero.zaltevia.ble.readmanager.CheckWearHanlder;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.modle.BLEDevice;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.phone.MessageNotifyCollectService;
import com.evmero.zaltevia.phone.TimeChangedReceiver;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

/** One test per device job, each against the stand-in watch. */
public class DeviceJobsTest extends WatchTestBase {

    @Test
    public void scanListsWatch() throws Exception { // J-DEV-1
        ScanListActivity screen = Robolectric.buildActivity(ScanListActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lay_listview);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(watch.name, ((BLEDevice) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void homeShowsTodaysSteps() throws Exception { // J-DEV-6, Home tab
        bind();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView steps = main.findViewById(R.id.fragment_home_currnetStep);
        await(() -> String.valueOf(watch.stepsOfDay(0)).contentEquals(steps.getText()));
    }

    @Test
    public void connectChecksPin() throws Exception { // J-DEV-2
        bind();
        assertArrayEquals(new byte[]{(byte) 0xA1, 0, 0, 1}, watch.lastReceived(BleProfile.HEAD_PWD));
        assertTrue(actions.contains(BleBroadCast.CONNECTED_DEVICE_SUCCESS));
        assertEquals(watch.address, SpUtil.getString(app, "ble_last_connect_address", ""));
    }

    @Test
    public void disconnectSendsAf() throws Exception { // J-DEV-3
        bind();
        LocalBroadcastSender.getInstance().sendDisconnectAction();
        await(() -> actions.contains(BleBroadCast.DISCONNECTED_DEVICE_SUCCESS) && !watch.isConnected());
        assertNotNull(watch.lastReceived(BleProfile.HEAD_DISCONNECT_WATCH));
        assertTrue(!SpUtil.getBoolean(app, "ble_is_connect_device_success", true));
    }

    @Test
    public void capabilitiesReachPreferences() throws Exception { // J-DEV-4
        bind();
        await(() -> SpUtil.getInt(app, "msgPostNumber", 0) == 4 && SpUtil.getBoolean(app, "msg_is_open_wechat", false));
        assertEquals(3, SpUtil.getInt(app, "fuction_data_day", 0));
        assertTrue(SpUtil.getBoolean(app, "fuction_longseat", false));
        assertEquals(0, SpUtil.getInt(app, "function_cpu_type", -1));
    }

    @Test
    public void batteryIsStored() throws Exception { // J-DEV-5
        bind();
        await(() -> actions.contains(BleBroadCast.BATTERY_UPDATE_LEVEL));
        assertEquals(85, SpUtil.getInt(app, "info_battery_capacity", 0));
    }

    @Test
    public void historySyncStoresDayData() throws Exception { // J-DEV-6
        bind();
        await(() -> actions.contains(BleBroadCast.READ_DEVICE_DATA_FINISH));
        String today = DateUtil.getToday();
        await(() -> stepsOn(today) == watch.stepsOfDay(0));
        List<OriginalDailyBean> rows = new Select().from(OriginalDailyBean.class).where("Dates = ?", today).execute();
        assertEquals(4, rows.size());
    }

    private static int stepsOn(String date) {
        int steps = 0;
        for (Object row : new Select().from(OriginalDailyBean.class).where("Dates = ?", date).execute()) {
            steps += ((OriginalDailyBean) row).getStepValue();
        }
        return steps;
    }

    @Test
    public void settingReachesWatch() throws Exception { // J-DEV-10
        bind();
        new CheckWearHanlder(app).openCheckOpen();
        await(() -> watch.lastReceived(BleProfile.HEAD_CHECK_WEAR) != null);
        assertEquals(1, watch.lastReceived(BleProfile.HEAD_CHECK_WEAR)[1]);
    }

    @Test
    public void notificationIsForwarded() throws Exception { // J-DEV-11
        bind();
        await(() -> SpUtil.getBoolean(app, "msg_is_open_wechat", false));
        MessageNotifyCollectService collector = Robolectric.buildService(MessageNotifyCollectService.class).create().get();
        Notification notification = new Notification.Builder(app, "chat").setContentTitle("Ann").setContentText("Lunch at noon?").build();
        collector.onNotificationPosted(new StatusBarNotification(MessageNotifyCollectService.NOTIFY_PACKAGE_WECHAT, "", 7, null,
                Process.myUid(), 0, 0, notification, Process.myUserHandle(), System.currentTimeMillis()));
        await(() -> watch.lastReceived(BleProfile.HEAD_SEND_CONTENT_TO_WATCH) != null);
    }

    @Test
    public void callIsForwarded() throws Exception { // J-DEV-12
        bind();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ringing.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "10086");
        app.sendBroadcast(ringing);
        await(() -> watch.hasReceived(BleProfile.PHONE_CMD));
    }

    @Test
    public void timeChangeIsPushed() throws Exception { // J-DEV-13
        bind();
        new TimeChangedReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        await(() -> watch.lastReceived((byte) 0xA5) != null);
        byte[] time = watch.lastReceived((byte) 0xA5);
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), (time[1] & 0xFF) << 8 | (time[2] & 0xFF));
    }

    @Test
    public void pinChangeIsSet() throws Exception { // J-DEV-24
        bind();
        new PwdHandler(app).changWatchPassWord("1234", false);
        await(() -> actions.contains(BleBroadCast.PASSWORD_MODIFY_SUCCESS));
        assertEquals(0, watch.lastReceived(BleProfile.HEAD_PWD)[3]);
        assertEquals("1234", SpUtil.getString(app, "ble_last_connect_pwd", ""));
    }

    @Test
    public void keepAliveRunsInForeground() throws Exception { // J-DEV-23
        NotificationCollectorMonitorService monitor = Robolectric.buildService(NotificationCollectorMonitorService.class).create().get();
        assertNotNull(shadowOf(monitor).getLastForegroundNotification());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
