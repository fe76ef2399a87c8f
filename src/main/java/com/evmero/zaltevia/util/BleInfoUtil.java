/*
 * Builds the two 20-byte settings packets sent to a BLE device, and answers a few yes/no questions
 * about the device, all from values in the preference store read through SpUtil and AppSPUtil.
 * Both packets begin with 0xb8 0x01 and differ only in their last byte: 0x00 for the first packet
 * and 0x01 for the second. Most packet bytes use one three-way code: 0 when the stored "has
 * feature" flag is false, 1 when the feature is present and switched on, and 2 when it is present
 * and switched off. The methods keep no state of their own, so each result depends only on what
 * was written to the store before the call.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.log.HBLogger;

/**
 * Stateless static helpers; the only field is the logger tag.
 */
public class BleInfoUtil { // 集中获取处理ble信息和操作

    /**
     * Used as the Logger tag by isShowHeartDetect.
     */
    private static final String TAG = BleInfoUtil.class.getSimpleName();

    /**
     * Returns only the first packet (last byte 0x00); callers that need the second packet must
     * call getB8Cmd_2 themselves.
     */
    public static byte[] getB8Cmd(Context context) {
        return getB8Cmd_1(context);
    }

    /**
     * Bytes 12, 15 and 17 are never assigned, so they stay 0 from Java array initialization. Each
     * feature writes its own fixed index, so reordering the blocks changes nothing, but changing
     * an index changes the wire layout.
     */
    public static byte[] getB8Cmd_1(Context context) {
        byte[] cmd_1 = new byte[20];
        // Same two header bytes as getB8Cmd_2; only byte 19 tells the packets apart.
        cmd_1[0] = (byte) (0xb8);
        cmd_1[1] = (byte) (0x01);
        // The length-unit byte uses its own code: inch mode on gives 2 and off gives 1, for
        // example has=true and inch=true gives 0x02. A missing feature flag gives 0 even when inch
        // mode is on.
        boolean isHaveFuction = SpUtil.getBoolean(context, "fuction_inch", false);
        boolean isOpenFunction = BaseUtil.isOpenLengthInch(context);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[2] = (byte) (0x02);
            } else {
                cmd_1[2] = (byte) (0x01);
            }
        } else {
            cmd_1[2] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_hour_format", false);
        // The hour format comes from the system clock setting through DateFormat, not from a
        // stored switch. A 24-hour clock gives 1 and a 12-hour clock gives 2, but only when the
        // feature flag is set.
        isOpenFunction = DateFormat.is24HourFormat(context);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[3] = (byte) (0x01);
            } else {
                cmd_1[3] = (byte) (0x02);
            }
        } else {
            cmd_1[3] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_fivemiute_heart", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_fuction_fiveminute_heart", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[4] = (byte) (0x01);
            } else {
                cmd_1[4] = (byte) (0x02);
            }
        } else {
            cmd_1[4] = (byte) (0x00);
        }


        isHaveFuction = SpUtil.getBoolean(context, "fuction_fivemiute_bp", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_fuction_fiveminute_bp", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[5] = (byte) (0x01);
            } else {
                cmd_1[5] = (byte) (0x02);
            }
        } else {
            cmd_1[5] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_sport_over_remain", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_sport_over_remain", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[6] = (byte) (0x01);
            } else {
                cmd_1[6] = (byte) (0x02);
            }
        } else {
            cmd_1[6] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_voice_bp_heart", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_voice_bp_heart", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[7] = (byte) (0x01);
            } else {
                cmd_1[7] = (byte) (0x02);
            }
        } else {
            cmd_1[7] = (byte) (0x00);
        }


        isHaveFuction = SpUtil.getBoolean(context, "fuction_find_phone_ui", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_find_phone_ui", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[8] = (byte) (0x01);
            } else {
                cmd_1[8] = (byte) (0x02);
            }
        } else {
            cmd_1[8] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_stop_watch", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_stop_watch", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[9] = (byte) (0x01);
            } else {
                cmd_1[9] = (byte) (0x02);
            }

        } else {
            cmd_1[9] = (byte) (0x00);
        }


        isHaveFuction = SpUtil.getBoolean(context, "fuction_spoh2_low_remain", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_spoh2_low_remain", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[10] = (byte) (0x01);
            } else {
                cmd_1[10] = (byte) (0x02);
            }
        } else {
            cmd_1[10] = (byte) (0x00);
        }

        // 皮肤测试

        isHaveFuction = SpUtil.getBoolean(context, "fuction_skin", false);
        if (isHaveFuction) {
            // The stored skin type chooses how byte 11 is encoded. Types 0 and 1 use the on/off
            // code, and type 2 sends a raw level. Any other type matches no case, so byte 11 stays
            // 0 even though the feature exists.
            int skinType = SpUtil.getInt(context, "function_skin_type", 0);
            switch (skinType) {
                case 0://0、1=开关类型
                case 1:
                    isOpenFunction = SpUtil.getBoolean(context, "is_open_wear_detect_skin", false);
                    if (isOpenFunction) {
                        cmd_1[11] = (byte) (0x01);
                    } else {
                        cmd_1[11] = (byte) (0x02);
                    }
                    break;
                case 2://2=发送level值
                    int level = SpUtil.getInt(context, "function_skin_level", 0);
                    // The narrowing cast keeps only the low 8 bits, so a stored level of 300 is
                    // sent as 44 and 200 reads back as -56 in Java.
                    cmd_1[11] = (byte) level;
                    break;
            }
        } else {
            cmd_1[11] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_auto_incalling", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_auto_incalling", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[13] = (byte) (0x01);
            } else {
                cmd_1[13] = (byte) (0x02);
            }
        } else {
            cmd_1[13] = (byte) (0x00);
        }

        // 蓝牙设备断开提醒
        isHaveFuction = SpUtil.getBoolean(context, "fuction_disconnect_remind", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_disconnect_remind", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[14] = (byte) (0x01);
            } else {
                cmd_1[14] = (byte) (0x02);
            }
        }else {
            cmd_1[14] = (byte) (0x00);
        }

        // ppg 功能
        isHaveFuction = SpUtil.getBoolean(context, "fuction_ppg", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_ppg", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[16] = (byte) (0x01);
            } else {
                cmd_1[16] = (byte) (0x02);
            }
        } else {
            cmd_1[16] = (byte) (0x00);
        }

        // 音乐控制
        isHaveFuction = SpUtil.getBoolean(context, "fuction_musiccontrol", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_music_control", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_1[18] = (byte) (0x01);
            } else {
                cmd_1[18] = (byte) (0x02);
            }
        } else {
            cmd_1[18] = (byte) (0x00);
        }


        // Already 0 from initialization; written explicitly because this byte is what separates
        // the first packet from the second.
        cmd_1[19] = (byte) (0x00);
        return cmd_1;
    }

    /**
     * Second settings packet. Byte 19 is 1 here and 0 in getB8Cmd_1, and bytes 15 to 18 are never
     * assigned, so they stay 0.
     */
    public static byte[] getB8Cmd_2(Context context) {
        byte[] cmd_2 = new byte[20];
        cmd_2[0] = (byte) (0xb8);
        cmd_2[1] = (byte) (0x01);
        cmd_2[19] = (byte) (0x01);
        boolean isHaveFuction;
        boolean isOpenFunction;
        isHaveFuction = SpUtil.getBoolean(context, "fuction_long_click_lock", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_long_click_lock", false);

        // Both raw flags are logged before encoding, and the resulting byte is logged after, so
        // the log shows the value actually sent.
        HBLogger.bleConnectLog("[长按解锁]------------isHaveLongClick = " + isHaveFuction);
        HBLogger.bleConnectLog("[长按解锁]------------isOpenLongClick = " + isOpenFunction);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[2] = (byte) (0x01);
            } else {
                cmd_2[2] = (byte) (0x02);
            }
        } else {
            cmd_2[2] = (byte) (0x00);
        }

        HBLogger.bleConnectLog("[长按解锁]------------设置B8-2[2]值 = " + cmd_2[2]);

        // 消息亮屏
        isHaveFuction = SpUtil.getBoolean(context, "fuction_message_screenlight", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_message_lightscreen", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[3] = (byte) (0x01);
            } else {
                cmd_2[3] = (byte) (0x02);
            }
        } else {
            cmd_2[3] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_tempture_auto_test", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_tempture_auto_test", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[4] = (byte) (0x01);
            } else {
                cmd_2[4] = (byte) (0x02);
            }
        } else {
            cmd_2[4] = (byte) (0x00);
        }

        // The temperature unit has no feature flag. Celsius is tested first, so if both checks
        // were true the byte would be 1. If neither is true it is 0.
        if (AppSPUtil.isTempUnitC()) {
            cmd_2[5] = (byte) (0x01);
        } else if (AppSPUtil.isTempUnitF()) {
            cmd_2[5] = (byte) (0x02);
        } else {
            cmd_2[5] = (byte) (0x00);
        }


        // Encodes the ECG switch with the usual code, using separate keys for the feature and its
        // on/off state.
        isHaveFuction = SpUtil.getBoolean(context, "fuction_ecg_always_open", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_ecg_always_open", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[6] = (byte) (0x01);
            } else {
                cmd_2[6] = (byte) (0x02);
            }
        } else {
            cmd_2[6] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "fuction_blood_glucose", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_blood_glucose_auto_test", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[7] = (byte) (0x01);
            } else {
                cmd_2[7] = (byte) (0x02);
            }
        } else {
            cmd_2[7] = (byte) (0x00);
        }


        isHaveFuction = SpUtil.getBoolean(context, "function_met", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_met", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[8] = (byte) (0x01);
            } else {
                cmd_2[8] = (byte) (0x02);
            }
        } else {
            cmd_2[8] = (byte) (0x00);
        }

        // The two pressure keys are read with the "function_" spelling, unlike most keys in this
        // method, so writers must use exactly these strings.
        isHaveFuction = SpUtil.getBoolean(context, "function_pressure_open", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_pressure", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[9] = (byte) (0x01);
            } else {
                cmd_2[9] = (byte) (0x02);
            }
        } else {
            cmd_2[9] = (byte) (0x00);
        }

        // A unit byte has no on/off state: when the feature exists, the stored unit value is sent
        // as is, and otherwise 0 is sent.
        isHaveFuction = SpUtil.getBoolean(context, "function_blood_glucose_unit", false);
        if (isHaveFuction) {
            // The int unit value is cast to a byte, keeping its low 8 bits.
            cmd_2[10] = (byte) AppSPUtil.getBloodGlucoseUnit();
        } else {
            cmd_2[10] = (byte) (0x00);
        }


        isHaveFuction = SpUtil.getBoolean(context, "fuction_blood_composition", false);
        isOpenFunction = SpUtil.getBoolean(context, "is_open_blood_composition_auto_test", false);
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[11] = (byte) (0x01);
            } else {
                cmd_2[11] = (byte) (0x02);
            }
        } else {
            cmd_2[11] = (byte) (0x00);
        }

        isHaveFuction = SpUtil.getBoolean(context, "function_bc_uric_acid_unit", false);
        if (isHaveFuction) {
            // Same scheme as the glucose unit: the stored uric-acid unit when the flag is set,
            // otherwise 0.
            cmd_2[12] = (byte) AppSPUtil.getUricAcidUnit();
        } else {
            cmd_2[12] = (byte) (0x00);
        }

        // The blood-fat unit follows the same pattern and is truncated to a byte in the same way.
        isHaveFuction = SpUtil.getBoolean(context, "function_bc_blood_fats_unit", false);
        if (isHaveFuction) {
            cmd_2[13] = (byte) AppSPUtil.getBloodFatsUnit();
        } else {
            cmd_2[13] = (byte) (0x00);
        }

        // The fall-reminder flags come from AppSPUtil without the passed Context, unlike the
        // SpUtil reads above.
        isHaveFuction = AppSPUtil.isHaveFallRemind();
        isOpenFunction = AppSPUtil.isFallRemindOpen();
        if (isHaveFuction) {
            if (isOpenFunction) {
                cmd_2[14] = (byte) (0x01);
            } else {
                cmd_2[14] = (byte) (0x02);
            }
        } else {
            cmd_2[14] = (byte) (0x00);
        }

        return cmd_2;

    }


    /**
     * 返回是否显示心率检测
     */
    public static boolean isShowHeartDetect(Context context) {
        // Returns true if either flag is set. Checking the connect flag first only decides which
        // log line is written, not the result.
        boolean isHaveConnectHeartDetect = SpUtil.getBoolean(context, "is_have_connect_heart_detect", false);
        boolean isHaveFuctionHeartDetect = SpUtil.getBoolean(context, "is_have_fuction_heart_detect", false);
        Logger.t(TAG).i("show StartBut,是否连接过有心率功能的表," + isHaveConnectHeartDetect + ",心率功能," + isHaveFuctionHeartDetect);
        if (isHaveConnectHeartDetect) {
            Logger.t(TAG).i("heart:连接有心率的表");
            return true;
        }
        if (isHaveFuctionHeartDetect) {
            Logger.t(TAG).i("heart:心率检测功能");
            return true;
        }
        Logger.t(TAG).i("heart:无心率检测功能");
        return false;
    }

    public static boolean isDeviceNumberReverse(String deviceNumber) {

        // Matches only "20" or "101". The comparison ignores case, and a null argument throws
        // NullPointerException.
        return deviceNumber.equalsIgnoreCase("20") || deviceNumber.equalsIgnoreCase("101");
    }

    /**
     * 判断是否是自定义域名
     */
    public static boolean isCustomHost(Context context) {
        // Both conditions are required: the switch must be on and the host non-empty.
        // TextUtils.isEmpty treats both null and "" as empty, so a switched-on service with no
        // host still returns false.
        boolean isCustom = SpUtil.getBoolean(context, "is_custom_service", false);
        String customHost = SpUtil.getString(context, "custom_service_host", "");
        if (isCustom && !TextUtils.isEmpty(customHost)) {
            return true;
        } else {
            return false;
        }
    }


    // 判断是否显示我的设备界面的新功能布局
    public static boolean isShowNewView(Context context) {
        // Counts how many of the five stored feature flags are set, whatever their combination.
        int num = 0;

        if (SpUtil.getBoolean(context, "is_have_fuction_heart_detect", false)){
            num++;
        }
        if (SpUtil.getBoolean(context, "fuction_bp", false)){
            num++;
        }
        if (SpUtil.getBoolean(context, "fuction_spo2h", false)){
            num++;
        }
        if (SpUtil.getBoolean(context, "fuction_ftg", false)){
            num++;
        }
        if (SpUtil.getBoolean(context, "fuction_breath", false)){
            num++;
        }


        // At least two are needed; for example, heart detect plus SpO2 gives 2 and true, while
        // blood pressure alone gives 1 and false.
        if (num >= 2){
            return true;
        }

        return false;
    }

    /**
     * 获取设备号
     */
    public static String getDeviceNumber(Context context) {
        // The default of "0" is not one of the values isDeviceNumberReverse checks, so with
        // nothing stored this method returns "0".
        String friendly = SpUtil.getString(context, "info_devicenumber_form_connect", "0");
        String deviceNumber = SpUtil.getString(context, "info_devicenumber", "");
        // When the number read at connect time is "20" or "101", the separately stored number is
        // returned instead, and it defaults to "" if it was never saved.
        if (isDeviceNumberReverse(friendly)) {
            return deviceNumber;
        } else {
            return friendly;
        }
    }
}
