/*
 * Decodes step, distance and calorie counts from device notification frames, and asks a BLE
 * service to read current sport data by sending local broadcasts. The static parsers depend only
 * on the byte array. Each one turns four bytes into hex text, treats an all-FF field as zero and
 * parses the rest in base 16. A parser returns 0 when the frame is too short or the parse fails.
 * The broadcast methods need the Context passed to the constructor.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.util.ConvertHelper;

public class SportHandler {

    /**
     * Null when the no-argument constructor is used, so only instances built with a Context can
     * call the read methods.
     */
    private Context mContext;

    /**
     * Sent as the ble_optinon extra with both read requests.
     */
    public final static String STEP_ACTION = "读当前步数";

    public SportHandler() {
    }

    public SportHandler(Context c) {
        this.mContext = c;
    }

    /**
     * Returns 0 unless the frame has more than six bytes and byte 5 is 00. Only then are bytes 1
     * to 4 decoded as the step count.
     */
    public int getReturnStep(byte[] value) {
        int step = 0;
        String[] strHex = ConvertHelper.byte2HexToStrArr(value);
        if (strHex.length > 6) {
            if (strHex[5].equals("00")) {
                step = getSportByValue(value);
            }
        }
        return step;
    }

    public static int getSportByValue(byte[] value) {
        int length = value.length;
        if (length <= 4) {
            return 0;
        }
        String[] strHex = ConvertHelper.byte2HexToStrArr(value);
        // Big-endian, with byte 1 the most significant: bytes 00 00 01 2C give "0000012C", which
        // parses to 300.
        String strRate = strHex[1] + strHex[2] + strHex[3] + strHex[4];
        if (strRate.equals("FFFFFFFF")) {
            strRate = "0";
        }

        int step = 0;
        try {
            // Text above 7FFFFFFF is out of int range, so Integer.valueOf throws and the count
            // stays 0.
            step = Integer.valueOf(strRate, 16);
        } catch (Exception e) {

        }

        return step;
    }

    /**
     * 获取当前计步分段数据中的卡路里
     */
    public static int getSportModeCalByValue(byte[] value) {
        int length = value.length;
        if (length <= 13) {
            return 0;
        }
        String[] strHex = ConvertHelper.byte2HexToStrArr(value);
        // Bytes 10 to 13 are read in reverse, so the field is little-endian: bytes 10 to 13
        // holding 2C 01 00 00 give "0000012C", which is 300.
        String strRate = strHex[13] + strHex[12] + strHex[11] + strHex[10];
        if (strRate.equals("FFFFFFFF")) {
            strRate = "0";
        }

        int cal = 0;
        try {
            cal = Integer.valueOf(strRate, 16);
        } catch (Exception e) {
        }

        return cal;
    }

    /**
     * 获取当前计步分段数据中的运动距离
     */
    public static int getSportModeDisByValue(byte[] value) {
        int length = value.length;
        if (length <= 9) {
            return 0;
        }
        String[] strHex = ConvertHelper.byte2HexToStrArr(value);
        // Same little-endian layout, applied to bytes 6 to 9.
        String strRate = strHex[9] + strHex[8] + strHex[7] + strHex[6];
        if (strRate.equals("FFFFFFFF")) {
            strRate = "0";
        }

        int distince = 0;
        try {
            distince = Integer.valueOf(strRate, 16);
        } catch (Exception e) {

        }

        return distince;
    }

    /**
     * 获取当前计步分段数据中的步数
     */
    public static int getSportModeStepByValue(byte[] value) {
        int length = value.length;
        if (length <= 5) {
            return 0;
        }
        String[] strHex = ConvertHelper.byte2HexToStrArr(value);
        // Bytes 2 to 5 are little-endian; the length must exceed 5 so that strHex[5] exists.
        String strRate = strHex[5] + strHex[4] + strHex[3] + strHex[2];
        if (strRate.equals("FFFFFFFF")) {
            strRate = "0";
        }

        int step = 0;
        try {
            step = Integer.valueOf(strRate, 16);
        } catch (Exception e) {

        }

        return step;
    }

    /**
     * 发送读取指定的实时计步
     */
    public void readCurrentSport() {
        Intent intent = new Intent("bbc_batter_server");
        // Differs from readCurrentSportStep only in the command constant passed as ble_cmd.
        intent.putExtra("ble_cmd", BleProfile.RATE_CURRENT_SPORT);
        intent.putExtra("ble_optinon", STEP_ACTION);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 发送读取指定的实时计步
     */
    public void readCurrentSportStep() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.RATE_CURRENT_SPORT_MODEL);
        intent.putExtra("ble_optinon", STEP_ACTION);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
