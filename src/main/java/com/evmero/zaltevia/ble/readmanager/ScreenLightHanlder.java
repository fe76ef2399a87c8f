/*
 * Reads and sets the watch's screen brightness schedule through 0xB1 frames. readScreenLight and
 * settingScreenLight build a 20-byte command with getScreenLightCmd and broadcast it locally.
 * Replies enter through handler, which takes a status from getScreenLightStatus and a ScreenData
 * from getScreenData and passes both to saveScreenLight. saveScreenLight writes the auto-mode
 * flag, the chosen level and the maximum level to SpUtil preferences, but only on a success
 * status. Outgoing fields start at byte 2, while reply fields start at byte 3.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.ScreenData;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

public class ScreenLightHanlder {
    private static final String TAG = ScreenLightHanlder.class.getSimpleName();
    private Context mContext;
    private int howLong;
    private int startTime;
    private int endTime;

    public ScreenLightHanlder(Context context) {
        mContext = context;
    }

    public enum ScreenLight {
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


    /**
     * [1] 是否设置成功或读取成功 0x01:成功
     * [2] 类型 1设置，2读取
     */
    public static ScreenLight getScreenLightStatus(byte[] value) {
        // Frames under 9 bytes give UNKONW. getScreenData uses the same threshold, so a success
        // status always comes with a non-null ScreenData. Byte 1 is the result and byte 2 the
        // type: for example, byte 1 = 0x00 with byte 2 = 0x02 gives READ_FAIL. A type other than 1
        // or 2 gives UNKONW whatever the result byte is.
        if (value.length < 9) {
            return ScreenLight.UNKONW;
        }
        byte state = value[1];
        byte type = value[2];
        if (type == (byte) 0x01) {
            if (state == (byte) 0x01) {
                return ScreenLight.SETTING_SUCCESS;
            }
            return ScreenLight.SETTING_FAIL;
        } else if (type == (byte) 0x02) {
            if (state == (byte) 0x01) {
                return ScreenLight.READ_SUCCESS;
            }
            return ScreenLight.READ_FAIL;
        }

        return ScreenLight.UNKONW;
    }

    /**
     * [3]	开始时间小时
     * [4]	开始时间分钟
     * [5]	结束时间小时
     * [6]	结束时间分钟
     * [7]	level1，当前的亮度档位
     * [8]	level2
     * [9]  开启或关闭
     * [10] 最大档位
     */
    public static ScreenData getScreenData(byte[] data) {
        // Returns null for frames under 9 bytes; saveScreenLight never reads fields from it in
        // that case because the status is then UNKONW.
        ScreenData screenData = null;
        if (data.length < 9) {
            return screenData;
        }
        int[] value = ConvertHelper.byte2HexToIntArr(data);
        int starHour = value[3];
        int startMinute = value[4];
        int endHour = value[5];
        int endMinute = value[6];
        int level = value[7];
        // Byte 8 becomes the ScreenData's other level, which saveScreenLight compares with the
        // level from byte 7.
        int other = value[8];
        //细分屏幕亮度
        screenData = new ScreenData(starHour, startMinute, endHour, endMinute, level, other);
        // Operation is read only from frames of 10 to 20 bytes, and max level only from frames of
        // 11 to 20 bytes. Other lengths leave them unset here.
        if (data.length > 9 && data.length <= 20) {
            int opreate = value[9];
            screenData.setOprate(opreate);
            if (data.length > 10) {
                int maxLevel = value[10];//亮度档位
                screenData.setMaxLevel(maxLevel);
            }
        }
        return screenData;
    }

    private byte[] getScreenLightCmd(ScreenData screenData, byte cmdType) {
        // Byte 0 is 0xB1 and byte 1 is cmdType. A read (0x02) or a null screenData leaves bytes 2
        // to 19 zero. Otherwise bytes 2 to 8 take start hour, start minute, end hour, end minute,
        // level, other level and operation. Each is element 3 of ConvertHelper.intToBytes, so one
        // byte per field is sent, and the maximum level is never sent.
        byte[] data = new byte[20];
        data[0] = (byte) 0xB1;
        data[1] = cmdType;
        if (cmdType == 0x02) {
            return data;
        }
        if (screenData == null) {
            return data;
        }

        byte[] startHour = ConvertHelper.intToBytes(screenData.getStartHour());
        data[2] = startHour[3];

        byte[] startMinute = ConvertHelper.intToBytes(screenData.getStartMinute());
        data[3] = startMinute[3];

        byte[] endHour = ConvertHelper.intToBytes(screenData.getEndHour());
        data[4] = endHour[3];

        byte[] endMinute = ConvertHelper.intToBytes(screenData.getEndMinute());
        data[5] = endMinute[3];

        byte[] level1 = ConvertHelper.intToBytes(screenData.getLevel());
        data[6] = level1[3];

        byte[] level2 = ConvertHelper.intToBytes(screenData.getOtherLeverl());
        data[7] = level2[3];

        byte[] oprate = ConvertHelper.intToBytes(screenData.getOprate());
        data[8] = oprate[3];
        return data;
    }

    /**
     * 读取或设置成功后保存屏幕亮度信息
     */
    private void saveScreenLight(ScreenLight screenLight, ScreenData screenData) {
        //需要判断是否设置成功
        if (screenLight == ScreenLight.READ_SUCCESS || screenLight == ScreenLight.SETTING_SUCCESS) {
            // Equal levels mean a fixed brightness, which is stored only when auto mode is off.
            // Unequal levels only matter on a read, where they may lower the stored level to the
            // maximum.
            if (isAutoScreen(screenData)) {
                SpUtil.saveBoolean(mContext, "screenlight_autosetting", true);
            } else {
                SpUtil.saveBoolean(mContext, "screenlight_autosetting", false);
            }
            if (screenData.getLevel() == screenData.getOtherLeverl()) {//level1 == level2
                if (!isAutoScreen(screenData)) {//如果不是智能开启屏幕亮度，设置亮度
                    SpUtil.saveInt(mContext, "screenlight_level", screenData.getLevel());
                }
            } else {
                if (screenLight == ScreenLight.READ_SUCCESS) {//读取时才判断是否大于最大亮度，否则不管
                    // For example, a stored level of 4 (also the default when none is stored) with
                    // maxLevel 3 saves 3. A maxLevel of 0 is skipped, so a zero maximum never
                    // pulls the level down to 0.
                    int initScreenLevel = SpUtil.getInt(mContext, "screenlight_level", 4);
                    int maxLevel = screenData.getMaxLevel();
                    if ((initScreenLevel > maxLevel) && (maxLevel != 0)) {
                        SpUtil.saveInt(mContext, "screenlight_level", maxLevel);
                    }
                }
            }
            // Saved on every success status, settings included, as whatever value getMaxLevel
            // returns.
            SpUtil.saveInt(mContext, "screenlight_level_max", screenData.getMaxLevel());
        }
    }

    /**
     * 智能开启屏幕亮度：开始时间22:00 结束时间8:00，level1=2，level2=4
     */
    private boolean isAutoScreen(ScreenData screenData) {
        // Operation 1 forces auto mode on and 2 forces it off. For any other value, auto mode is
        // inferred only from the exact preset, so 22:00 to 08:00 with levels 2 and 4 counts as
        // auto, but 22:00 to 08:30 does not.
        if (screenData == null) {
            return false;
        }
        if (screenData.getOprate() == 1) {
            return true;
        } else if (screenData.getOprate() == 2) {
            return false;
        } else {
            if (screenData.getStartHour() == 22 && screenData.getStartMinute() == 0 && screenData.getEndHour() == 8 && screenData.getEndMinute() == 0 && screenData.getLevel() == 2 && screenData.getOtherLeverl() == 4) {
                return true;
            } else {
                return false;
            }
        }
    }


    public void handler(byte[] value) {
        Logger.t(TAG).i("处理调节屏幕亮度的命令");
        ScreenLight screenLightState = getScreenLightStatus(value);
        // May be null for short frames, which saveScreenLight then skips because the status is
        // UNKONW.
        ScreenData screenData = getScreenData(value);
        //处理智能亮屏情况
        saveScreenLight(screenLightState, screenData);
        Logger.t(TAG).i("B1,screenLightState:" + screenLightState + ",screenData:" + screenData);
    }


    public void readScreenLight() {
        // The read frame carries only 0xB1 and 0x02 in bytes 0 and 1; the outgoing bytes are
        // logged after broadcasting.
        byte[] data = getScreenLightCmd(null, (byte) 0x02);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", data, "ble_optinon", "读取屏幕亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(data));
    }

    public void settingScreenLight(ScreenData screenData) {
        // A null screenData still sends a set frame, with bytes 2 to 19 left zero.
        byte[] data = getScreenLightCmd(screenData, (byte) 0x01);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", data, "ble_optinon", "调节屏幕亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG, ConvertHelper.byte2HexToIntForShow(data));
    }


}
