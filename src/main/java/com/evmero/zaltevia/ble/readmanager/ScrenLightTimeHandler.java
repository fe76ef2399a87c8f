/*
 * Reads and sets how long the watch screen stays lit through 0xB4 frames. settingScreenLightTime
 * and readScreenLightTime build a 20-byte command with getScreenLightCmd and broadcast it locally.
 * Replies enter handler, which takes a status from bytes 1 and 2 and decodes four durations from
 * bytes 3 to 6 into ScreenLightTimeData. The durations are stored in SpUtil preferences only on a
 * success status.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.ScreenLightTimeData;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

public class ScrenLightTimeHandler {
    /**
     * Uses ScreenLightHanlder's simple name, so log lines from both classes share one tag.
     */
    private static final String TAG = ScreenLightHanlder.class.getSimpleName();
    private Context mContext;

    public ScrenLightTimeHandler(Context context) {
        mContext = context;
    }

    public enum ScreenLightTime {
        /**
         * 设置成功
         */
        SETTING_SUCCESS,

        /**
         * 设置失败
         */
        SETTING_FAIL,
        /**
         * 获取成功
         */
        READ_SUCCESS,

        /**
         * 获取失败
         */
        READ_FAIL,
        /**
         * 未知命令
         */
        UNKONW
    }

    private byte[] getScreenLightCmd(int timeExpried, byte cmdType) {
        byte[] data = new byte[20];
        data[0] = (byte) 0xB4;
        data[1] = cmdType;
        // A read (0x02) leaves bytes 2 to 19 zero. A set puts element 3 of
        // ConvertHelper.intToBytes(timeExpried) in byte 2, so the duration travels as a single
        // byte.
        if (cmdType == 0x02) {
            return data;
        }
        byte[] timeByte = ConvertHelper.intToBytes(timeExpried);
        data[2] = timeByte[3];
        return data;
    }

    public static ScreenLightTimeData getScreenLightData(byte[] value) {
        // Has no length check of its own and reads up to byte 6; handler calls it only for frames
        // of 20 bytes or more. Bytes 3 to 6 are the current, recommended, maximum and minimum
        // durations.
        int[] data = ConvertHelper.byte2HexToIntArr(value);
        int current = data[3];
        int recommend = data[4];
        int maxDuration = data[5];
        int minDuration = data[6];

        ScreenLightTimeData screenLightTime = new ScreenLightTimeData(current, recommend, maxDuration, minDuration);
        return screenLightTime;
    }

    private void saveScreenLight(ScreenLightTime screenLightState, ScreenLightTimeData screenLightData) {
        // Setting and reading both overwrite all four stored values, while a fail or UNKONW status
        // leaves the stored values untouched.
        if (screenLightState == ScreenLightTime.READ_SUCCESS || screenLightState == ScreenLightTime.SETTING_SUCCESS) {
            SpUtil.saveInt(mContext, "screenlight_time_currentduration", screenLightData.getCurrentDuration());
            SpUtil.saveInt(mContext, "screenlight_time_recommend", screenLightData.getRecommendDuration());
            SpUtil.saveInt(mContext, "screenlight_time_maxduration", screenLightData.getMaxDuration());
            SpUtil.saveInt(mContext, "screenlight_time_minduration", screenLightData.getMinDuration());
        }
    }

    /**
     * [1] 是否设置成功或读取成功 0x01:成功
     * [2] 类型 1设置，2读取
     */
    public ScreenLightTime getScreenLightTimeStatus(byte[] value) {
        // Uses the same byte order as the brightness replies, with byte 1 the result and byte 2
        // the type: for example, bytes 1 = 0x01 and 2 = 0x01 give SETTING_SUCCESS.
        byte state = value[1];
        byte type = value[2];
        if (type == (byte) 0x01) {
            if (state == (byte) 0x01) {
                return ScreenLightTime.SETTING_SUCCESS;
            }
            return ScreenLightTime.SETTING_FAIL;
        } else if (type == (byte) 0x02) {
            if (state == (byte) 0x01) {
                return ScreenLightTime.READ_SUCCESS;
            }
            return ScreenLightTime.READ_FAIL;
        }
        return ScreenLightTime.UNKONW;
    }


    public void handler(byte[] value) {
        Logger.t(TAG).i("处理调节屏幕亮度的命令");
        // Shorter frames are dropped before parsing, which keeps the fixed reads of bytes 1 to 6
        // in range.
        if (value.length < 20) {
            return;
        }
        ScreenLightTime screenLightState = getScreenLightTimeStatus(value);
        ScreenLightTimeData screenLightData = getScreenLightData(value);
        if (screenLightData != null) {
            saveScreenLight(screenLightState, screenLightData);
        }
        Logger.t(TAG).i("screenLightState:" + screenLightState.toString() + ",screenLightData:" + screenLightData.toString());
    }


    public void readScreenLightTime() {
        // The 0 argument has no effect, because read frames return before any payload is written.
        byte[] data = getScreenLightCmd(0, (byte) 0x02);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", data, "ble_optinon", "读取屏幕亮屏时长");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(data));
    }

    public void settingScreenLightTime(int timeExpried) {
        byte[] data = getScreenLightCmd(timeExpried, (byte) 0x01);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", data, "ble_optinon", "调节屏幕亮屏时长");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(data));
    }
}
