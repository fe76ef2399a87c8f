/*
 * Requests battery and usage statistics from the connected device and decodes the device's reply
 * into a BatterManagerBean. readAllDay builds a 20-byte request with readBatteryData, and sendCmd
 * posts it as a local broadcast on action "bbc_batter_server". The reply is passed separately to
 * handerBattery. It joins the decoded counters with the stored connection and firmware details and
 * the phone and app details captured at construction.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BatterManagerBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.PhoneUtil;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BatterManagerHandler {
    public static final String TAG = BatterManagerHandler.class.getSimpleName();
    Context mContext;
    String mDeviceNumber;
    String mAddress;
    String mOadVersion;
    int mVersionCode;
    String mBand;
    String mSysversion;

    /**
     * The app version is fixed at 11050, and the phone brand and system version are read once
     * here, then copied into every decoded bean.
     */
    public BatterManagerHandler(Context context) {
        mContext = context;
        mVersionCode = 11050;
        mBand = PhoneUtil.getBand();
        mSysversion = PhoneUtil.getSysversion();
    }

    public BatterManagerBean handerBattery(byte[] value) {
        BatterManagerBean bean = null;
        // Indexes up to 16 are read below, so a null frame or one under 20 bytes returns null.
        if (value == null || value.length < 20)
            return bean;

        // A frame whose bytes 1 and 2 are not both 0x01 also yields null.
        if (value[1] == 0x01 && value[2] == 0x01) {

            bean = new BatterManagerBean();
            String hex_str[] = ConvertHelper.byte2HexToStrArr(value);
            int[] values = ConvertHelper.byte2HexToIntArr(value);
            // Byte 3 is negated and handed to DateUtil.getOffsetDay as a day offset.
            String b_day = DateUtil.getOffsetDay(-values[3]);

            // multi-byte values are little-endian: high byte first, then low byte, parsed as hex
            int battery_quantity = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hex_str[5]), hex_str[4], 16);

            int charge_count = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hex_str[7]), hex_str[6], 16);
            int charge_time = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hex_str[9]), hex_str[8], 16);
            int charge_duration = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hex_str[11]), hex_str[10], 16);

            // This counter spans three bytes: bytes 14 and 13 are passed first and byte 12 last,
            // the same higher-index-first order as the two-byte fields above.
            int bluetooth_frequency = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(hex_str[14]).append(hex_str[13]), hex_str[12], 16);
            int app_data_send = values[15];
            int app_data_receive = values[16];
            String bytestr = ConvertHelper.byte2HexForIOS(value);

            // Address, firmware version and device number are re-read on every call, so the bean
            // holds the stored values at parse time, not at construction; a missing address
            // becomes an empty string.
            mAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
            mOadVersion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.01.01.00");
            mDeviceNumber = BleInfoUtil.getDeviceNumber(mContext);

            bean.setBatterManagerInfo(mAddress, b_day, battery_quantity, charge_count, charge_time, charge_duration, bluetooth_frequency, app_data_send, app_data_receive, bytestr);

            bean.setDeviceVersion(mOadVersion);
            bean.setDeviceNumber(mDeviceNumber);

            bean.setAppVersion(mVersionCode + "");
            bean.setPhoneName(mBand);
            bean.setPhoneVersion(mSysversion);
            bean.setAppType("Android");
        }
        return bean;
    }

    public void readAllDay() {
        Logger.t(TAG).i("电池信息:读取");
        byte[] bs = readBatteryData((byte) 0x01, (byte) 0xFE);
        sendCmd(bs);
    }

    public void sendCmd(byte[] bs) {
        Intent batter_i = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", bs,
                "ble_optinon", "读取电池信息");

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(batter_i);
    }

    private byte[] readBatteryData(byte type, byte flag) {

        // Only bytes 0 to 2 are set; the remaining 17 bytes stay zero.
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xEF;
        cmd[1] = type;
        cmd[2] = flag;

        return cmd;

    }
}
