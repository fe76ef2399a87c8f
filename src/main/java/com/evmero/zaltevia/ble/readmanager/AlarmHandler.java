/*
 * Builds the three-alarm write frame, sends alarm read and write requests as in-process
 * broadcasts, and reads the device's replies. Each request goes out on the action
 * "bbc_batter_server", with the bytes under "ble_cmd" and a text label under "ble_optinon", so the
 * receiver registered for that action performs the actual write. Replies go back through
 * handlerAlarm, which classifies them with getReturnData. Only a successful read stores anything:
 * each alarm's minutes and on/off flag, saved to shared preferences through SpUtil.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.Alarm;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AlarmHandler {

    private static final String TAG = AlarmHandler.class.getSimpleName();

    public enum AlarmOprate {
        OPEN_SUCCESS,
        OPEN_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }

    private Context mContext;
    /**
     * Holds the alarms that settingAlarm encodes. It is filled only by the two-argument
     * constructor or by direct assignment, and getAlarmCmd calls size() on it, so it must not be
     * null when settingAlarm runs.
     */
    public List<Alarm> mAlarmList;

    public AlarmHandler(Context mContext) {
        this.mContext = mContext;
    }

    public AlarmHandler(Context mContext, List<Alarm> mAlarmList) {
        this.mContext = mContext;
        this.mAlarmList = mAlarmList;
    }

    /**
     * Returns a 20-byte frame that starts with 0xAB. Unless the list holds exactly three alarms,
     * every other byte stays zero. Each getAlarmTime is split with /60 and %60, so 450 gives hour
     * 7 and minute 30. Alarm i fills bytes 1+3i, 2+3i and 3+3i with its hour, its minute and 1 or
     * 0 for open, each taken as index 3 of ConvertHelper.intToBytes. Byte 10 becomes 1 once any
     * alarm is written, and bytes 11 to 19 stay zero.
     */
    public static byte[] getAlarmCmd(List<Alarm> alarms) {
        byte[] alarm = new byte[20];
        alarm[0] = (byte) 0xAB;
        if (alarms.size() != 3) return alarm;
        for (int i = 0; i < alarms.size(); i++) {
            boolean isopen = alarms.get(i).isOpen();
            int open = isopen ? 1 : 0;
            int tempHour = alarms.get(i).getAlarmTime() / 60;
            int tempMinute = alarms.get(i).getAlarmTime() % 60;
            if (i == 0) {
                alarm[1] = ConvertHelper.intToBytes(tempHour)[3];
                alarm[2] = ConvertHelper.intToBytes(tempMinute)[3];
                alarm[3] = (byte) open;
            }
            if (i == 1) {
                alarm[4] = ConvertHelper.intToBytes(tempHour)[3];
                alarm[5] = ConvertHelper.intToBytes(tempMinute)[3];
                alarm[6] = (byte) open;
            }
            if (i == 2) {
                alarm[7] = ConvertHelper.intToBytes(tempHour)[3];
                alarm[8] = ConvertHelper.intToBytes(tempMinute)[3];
                alarm[9] = (byte) open;
            }

            alarm[10] = (byte) 0x01;
        }

        return alarm;
    }

    /**
     * 设置状态鉴定、读取状态鉴定
     */
    public static AlarmOprate getReturnData(byte[] data) {
        // Replies shorter than 12 bytes are unknown. Byte 1 must be exactly 0 or 1, and byte 11
        // picks the operation: 0x01 for a set, 0x06 for a read. For example, byte 1 = 1 with byte
        // 11 = 0x06 gives READ_SUCCESS. Byte 1 = 2 gives UNKONW whatever byte 11 holds.
        if (data.length < 12) return AlarmOprate.UNKONW;
        //通用数据：成功 data[1] ==1 ，失败 data[1] ==0
        byte alarmStatus = data[1];
        byte cmd = data[11];
        if (alarmStatus != 0x01 && alarmStatus != 0x00){
            return AlarmOprate.UNKONW;
        }
        if (cmd == 0x01) {
            if (alarmStatus == 1) {
                return AlarmOprate.OPEN_SUCCESS;
            } else {
                return AlarmOprate.OPEN_FAIL;
            }
        } else if (cmd == 0x06) {
            if (alarmStatus == 1) {
                return AlarmOprate.READ_SUCCESS;
            } else {
                return AlarmOprate.READ_FAIL;
            }
        } else {
            return AlarmOprate.UNKONW;
        }
    }

    private void saveAlarm(byte[] data) {
        // The reply carries an hour, a minute and an open flag for each alarm at int-array indexes
        // 2-4, 5-7 and 8-10. The length check keeps index 10 in range.
        if (data.length < 12) return;
        int[] intArr = ConvertHelper.byte2HexToIntArr(data);
        Logger.t(TAG).i(app.logging.StringFormatter.appendList(intArr, new StringBuilder("READ_SUCCESS,save=")));

        // Times are stored as minutes of the day: hour 7 and minute 30 give 7*60+30 = 450. This is
        // the same form getAlarmCmd splits apart when it builds a frame.
        int alarm1 = intArr[2] * 60 + intArr[3];
        int alarm2 = intArr[5] * 60 + intArr[6];
        int alarm3 = intArr[8] * 60 + intArr[9];
        SpUtil.saveInt(mContext, "alarm_time_1", alarm1);
        SpUtil.saveInt(mContext, "alarm_time_2", alarm2);
        SpUtil.saveInt(mContext, "alarm_time_3", alarm3);

        // A flag counts as open only when it is exactly 1; any other value stores false.
        boolean alarm1_open = intArr[4] == 1 ? true : false;
        boolean alarm2_open = intArr[7] == 1 ? true : false;
        boolean alarm3_open = intArr[10] == 1 ? true : false;
        Logger.t(TAG).i(app.logging.StringFormatter.concat("READ_SUCCESS,flag3=", alarm3_open));

        SpUtil.saveBoolean(mContext, "alarm_open_1", alarm1_open);
        SpUtil.saveBoolean(mContext, "alarm_open_2", alarm2_open);
        SpUtil.saveBoolean(mContext, "alarm_open_3", alarm3_open);

    }


    /**
     * 读取闹钟、设置闹钟、开关的判断
     */
    public void  handlerAlarm(byte[] handler,boolean isShowToast){
        // Only a successful read changes stored state. Set results are just logged, and a failed
        // read is ignored.
        AlarmOprate alarmState = getReturnData(handler);
        switch (alarmState) {
            case OPEN_SUCCESS:
                Logger.t(TAG).i("open_success");
                break;
            case OPEN_FAIL:
                Logger.t(TAG).i("open_fail");
                break;
            case READ_SUCCESS:
                saveAlarm(handler);
                break;
            case READ_FAIL:

                break;
            case UNKONW:
                // An unrecognised reply shows a toast only when the caller asks for it.
                if (isShowToast){
                    Toast.makeText(mContext, "seat unkonw", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * 读取闹钟
     */
    public void readingAlarm() {
        Logger.t(TAG).i("writeCharacteristic 写入alarm_oprate=" + "读取闹钟");
        // The request carries only the fixed BleProfile.ALARM_READ bytes. The answer arrives later
        // and must be passed to handlerAlarm to be stored.
        Intent cmdIntent = new Intent("bbc_batter_server");
        cmdIntent.putExtra("ble_cmd", BleProfile.ALARM_READ);
        cmdIntent.putExtra("ble_optinon", "读取闹钟");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
    }

    /**
     * 设置闹钟
     */
    public void settingAlarm() {
        // If mAlarmList does not hold exactly three alarms, the frame sent is just the 0xAB header
        // followed by zeros.
        byte[] alarms = getAlarmCmd(mAlarmList);
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", alarms,
                "ble_optinon", "设置闹钟");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
    }

}
