/*
 * Turns the feature tables a connected watch reports over BLE into flags and values stored through
 * SpUtil and AppSPUtil. parseFunctionData routes A7 packets by byte 19 to four package parsers,
 * getDevicePersonWatchSetting splits B8 packets into a first and a second package, and
 * getDeviceMsgSupportData handles message-support packets by the high nibble of byte 19. Public
 * static fields carry parse results between calls and to the rest of the app. Order matters: A7
 * package 1 clears the package-4 flags and bumps a persisted counter that package 4 reads, and
 * message package 1 clears the entries package 2 later fills. The saveDeviceAll_* and
 * savePersonWatchSettingFalse_* methods write defaults that the parsers only partly overwrite.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.EvmeroA7B8CmdManager;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

import rx.Subscriber;

/**
 * 设备功能配置表 解析
 */


public class DeviceFunctionHandler {

    private static final String TAG = DeviceFunctionHandler.class.getSimpleName();
    /**
     * Persisted count of A7 package 1 receptions since the last resetDistanceCaloriesTargetFlag;
     * parseA7Package4 treats a count of exactly 1 as the first connection and seeds default
     * distance and calorie goals then.
     */
    private static final String KEY_A7_COUNT = "A7_COUNT";
    /**
     * Persisted flag, read with default true, that gates the one-time default-goal push in
     * parseA7Package4; it is set to false once the push runs and back to true by
     * resetDistanceCaloriesTargetFlag.
     */
    private static final String KEY_IS_DIS_CAL_TARGET_DEVICE_CONNECT = "IS_DIS_CAL_TARGET_DEVICE_CONNECT";

    private static final String KEY_IS_FIRST_CONNECT_DEVICE = "IS_FIRST_CONNECT_DEVICE";

    /**
     * Used by the anonymous Subscriber in updateDefaultDistanceAndCaloriesGoal, whose own this
     * refers to the subscriber, to log under this class's tag.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Byte codes used by saveState: 0 means the watch lacks the feature, 1 means present and
     * switched on, and any other nonzero value means present but switched off.
     */
    private static final byte NOT_SUPPORT_FUNCTION = 0;
    private static final byte SUPPORT_FUNCTION = 1;

    /**
     * Support keys maintained by saveMsgInfo. That method moves a key from one list to the other,
     * so through it a key sits in at most one list; both lists are static and outlive a single
     * device connection.
     */
    public static List<String> supportApp = new ArrayList<>();
    public static List<String> unSupportApp = new ArrayList<>();

    /**
     * In-memory results of the last zero scan of B8 first and second packages, updated by
     * isB8Zero; isB8AllZero reads the persisted copies, not these fields.
     */
    private static boolean isB8Package1Zero = true;
    private static boolean isB8Package2Zero = true;

    /*
     * 获取设备功能表
     * */
    public static void parseFunctionData(Context mContext, byte[] value) {
        // Byte 19 holds the package number and the parsers read up to index 18, so shorter packets
        // are dropped without queueing or broadcast.
        if (value.length < 20) return;
        Logger.t(TAG).e("A7设备功能包：" + Arrays.toString(value));
        byte flag = value[19];
        // The raw packet is queued before parsing and for any flag value, including ones no case
        // below handles.
        EvmeroA7B8CmdManager.getInstance().addA7CMD(value);//加入队列

        switch (flag) {
            case 1:
                // Package 1 starts a new table, so the package-4 flags are cleared first; a watch
                // that never sends package 4 is left with all of them off. This also zeroes the
                // AGPS value that package 3 writes, so package 3 must arrive after package 1.
                resetFunctionPackage4();
                parseA7Package1(mContext, value);
                break;
            case 2:
                parseA7Package2(mContext, value);
                break;
            case 3:
                parseA7Package3(mContext, value);
                break;
            case 4:
                parseA7Package4(mContext, value);
                break;
            // Unknown package numbers store nothing but still reach the broadcast below.
            default:
                break;
        }
        // Sent after parsing, so receivers of the finished notice read values already written for
        // that package.
        LocalBroadcastSender.getInstance().sendA7CmdReceiveFinished(flag);//发送广播：A7设备功能包已收到
    }

    private static void parseA7Package1(Context mContext, byte[] value) {
        SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_FIRST_CONNECT_DEVICE, true);
        // Counter increment; for example, right after resetDistanceCaloriesTargetFlag the stored 0
        // becomes 1 here, which package 4 reads as the first connection.
        int count = SpUtil.getInt(ZalteViaApplication.mContext, KEY_A7_COUNT, 0);
        count++;
        SpUtil.saveInt(ZalteViaApplication.mContext, KEY_A7_COUNT, count);
        // The int array is used where a byte's count is stored (byte 9 and byte 17), while feature
        // tests compare the signed bytes directly.
        int[] paramsInt = ConvertHelper.byte2HexToIntArr(value);
        byte fuction_bp_type = value[1];//P1[1] Blood pressure settings
        byte drink_function = value[2];//P1[2] Drinking water remind
        byte longseat_function = value[3];//P1[3] Sedentary Reminder
        byte skin_function = value[4];//P1[4]
        byte wechat_flag = value[5];//P1[5] Wechat moving steps
        byte camera_flag = value[6];//P1[6] Camera
        byte ftg_function = value[7];//P1[7]
        byte spo_function = value[8];//P1[8] Blood oxygen function
        byte msgPostNumber = value[9];//P1[9]
        byte heartwaring_function = value[10];//P1[10] Heart Rate Warning
        byte nightturn_function = value[11];//翻身提醒 (1,有  2，无）
        byte fuction_women = value[12];//Women's Function


        byte screenstyle = value[13];
        // Byte 14 is not read by this parser.
        byte kmtype = value[15];//Whether the watch is km or mile
        byte angioAdjuster = value[16];
        byte show_Multiple_alarm_clock = value[17];//多闹钟类型

        byte heart_value_type = value[18];//P1[18] Heart Rate Function

        SpUtil.saveInt(mContext, "fuction_bp_type", fuction_bp_type);
        SpUtil.saveInt(mContext, "fuction_heart_type", heart_value_type);

        // Only types 1 to 4 write anything; any other value leaves the blood-pressure flags as
        // previously stored, so they are reset only by saveDeviceAll_1.
        if (fuction_bp_type == 1 || fuction_bp_type == 2 || fuction_bp_type == 3 || fuction_bp_type == 4) {
            SpUtil.saveBoolean(mContext, "fuction_bp", true);
            SpUtil.saveBoolean(mContext, "is_have_connect_bp_device", true); //已经连接过有血压的表
        }
        //喝水功能
        if (drink_function == SUPPORT_FUNCTION) {
            SpUtil.saveBoolean(mContext, "fuction_drink", true);
        }

        // Byte 3 selects one of two mutually exclusive reminders: 0 clears both, 1 enables the
        // sedentary flag, 2 enables the health-remind flag, and any other nonzero value leaves
        // both keys unchanged.
        if (longseat_function != 0) {
            if (longseat_function == SUPPORT_FUNCTION) {
                SpUtil.saveBoolean(mContext, "fuction_longseat", true);
                SpUtil.saveBoolean(mContext, "fuction_health_remind", false);//Health warning
            } else if (longseat_function == 2) {
                SpUtil.saveBoolean(mContext, "fuction_longseat", false);
                SpUtil.saveBoolean(mContext, "fuction_health_remind", true);
            }
        } else {
            SpUtil.saveBoolean(mContext, "fuction_longseat", false);
            SpUtil.saveBoolean(mContext, "fuction_health_remind", false);
        }
        // Stored raw because getDevicePersonWatchSetting reads it back to decide how the
        // wear-detection byte is interpreted, so this package should be parsed before the B8 first
        // package.
        SpUtil.saveInt(mContext, "function_skin_type", skin_function);
        if (wechat_flag == 1) {
            SpUtil.saveBoolean(mContext, "fuction_wechat_sport", true);
        }
        SpUtil.saveInt(mContext, "_key_wechat_flag", wechat_flag);
        //camera
        if (camera_flag == 1 || camera_flag == 2) {
            SpUtil.saveBoolean(mContext, "fuction_camera", true);
            if (camera_flag == 2) {
                SpUtil.saveBoolean(mContext, "fuction_camera_can_inside_use_device", true);
            }
        }

        //blood oxygen

        if (spo_function == 1 || spo_function == 2 || spo_function == 3
                || spo_function == 4 || spo_function == 5 || spo_function == 6
                || spo_function == 7 || spo_function == 8 || spo_function == 9
                || spo_function == -3 || spo_function == -2 || spo_function == -32) {
            SpUtil.saveBoolean(mContext, "fuction_spo2h", true);

            // Value -3 keeps the feature but stores the show flag as false; every other accepted
            // value shows it.
            if (-3 == spo_function) {
                SpUtil.saveBoolean(mContext, "fuction_spo2h_show", false);
            } else {
                SpUtil.saveBoolean(mContext, "fuction_spo2h_show", true);

            }


            // Masking stores the unsigned value, so -2 is saved as 254 rather than as a negative
            // int.
            SpUtil.saveInt(mContext, "_FUNCTION_VALUE_SPO", spo_function & 0xFF);//Save detail function


            if (4 == spo_function) {
                SpUtil.saveBoolean(mContext, "fuction_spo2h_breathbreak", true);
            }
            if (-2 == spo_function) {
                SpUtil.saveBoolean(mContext, "fuction_spo2h_breathbreak_zero", true);
            }


            // Only this subset marks detection support; for example value 4 gets the feature and
            // the breath-break flag but not the detect flag.
            if (spo_function == 2 || spo_function == -2 || spo_function == 5
                    || spo_function == 6 || spo_function == 7 || spo_function == 9
                    || spo_function == -3) {
                SpUtil.saveBoolean(mContext, "fuction_spo2h_support_detect", true);
            }

            // The night-monitor flag is written true first and then overwritten false for -2 and
            // -3, so every other accepted value ends with it on.
            SpUtil.saveBoolean(mContext, "fuction_spoh2_night_monitor", true);
            if (spo_function == -2) {
                SpUtil.saveBoolean(mContext, "fuction_spoh2_night_monitor", false);
            } else if (spo_function == -3) {
                SpUtil.saveBoolean(mContext, "fuction_spoh2_night_monitor", false);
            }
        }


        if (ftg_function == 1) {
            SpUtil.saveBoolean(mContext, "fuction_ftg", true);
        }

        // Zero keeps the previous stored count (saveDeviceAll_1 writes 4 as the default); a
        // nonzero byte is stored as its converted int from the array.
        if (msgPostNumber != 0) {
            Logger.t(TAG).e("msgPostNumber：" + paramsInt[9]);
            SpUtil.saveInt(mContext, "msgPostNumber", paramsInt[9]);
        }
        // Always written, and the broadcast below fires on every package 1, so any listener
        // refreshes its toggle even when the value did not change.
        if (heartwaring_function == 1) {
            SpUtil.saveBoolean(mContext, "heartWaringFuction", true);
        } else {
            SpUtil.saveBoolean(mContext, "heartWaringFuction", false);
        }
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("udpate_heart_warnning_toggle"));
        //翻身提醒1有2 无
        if (nightturn_function == 1) {
            SpUtil.saveBoolean(mContext, "nightTurnsettingFuction", true);
        } else if (nightturn_function == 2) {
            SpUtil.saveBoolean(mContext, "nightTurnsettingFuction", false);
        }
        SpUtil.saveInt(mContext, "fuction_nightturn_setting_value", nightturn_function);


        // Values 1 and 3 always enable the women's-function flags; 2 enables them only when the
        // default locale language is "zh" or "en", and other values or locales write nothing and
        // send no broadcast.
        if (fuction_women == 1) {
            SpUtil.saveBoolean(mContext, "fuction_have_connect_watch_women", true);
            SpUtil.saveBoolean(mContext, "fuction_have_women", true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("have_connect_watch"));
        } else if (fuction_women == 3) {
            SpUtil.saveBoolean(mContext, "fuction_have_connect_watch_women", true);
            SpUtil.saveBoolean(mContext, "fuction_have_women", true);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("have_connect_watch"));
        } else if (fuction_women == 2) {
            String s = Locale.getDefault().getLanguage();//zh,en
            if (s.equals("zh")) {
                SpUtil.saveBoolean(mContext, "fuction_have_connect_watch_women", true);
                SpUtil.saveBoolean(mContext, "fuction_have_women", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("have_connect_watch"));
            } else if (s.equals("en")) {
                SpUtil.saveBoolean(mContext, "fuction_have_connect_watch_women", true);
                SpUtil.saveBoolean(mContext, "fuction_have_women", true);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("have_connect_watch"));
            }
        }

        if (screenstyle == 1) {
            SpUtil.saveBoolean(mContext, "have_connect_screenlight", true);

        }

        // Only value 1 writes this flag; savePersonWatchSettingFalse_1 is what clears it.
        if (kmtype == 1) {
            //True is KM
            SpUtil.saveBoolean(mContext, "km_is_new", true);
        }

        if (angioAdjuster == 1) {
            SpUtil.saveBoolean(mContext, "angio_Adjuster", true);
        }


        // Alarm mode by byte 17: 0 clears all three flags; -2 marks no alarm and clears text
        // alarms but leaves multi_alarm; 5 or 6 selects text alarms; any other value selects multi
        // alarms. The last two store the byte's converted value as multi_alarm_type.
        if (show_Multiple_alarm_clock == 0) {
            SpUtil.saveBoolean(mContext, "multi_alarm", false);
            SpUtil.saveBoolean(mContext, "is_no_alarm", false);
            SpUtil.saveBoolean(mContext, "multi_text_alarm", false);
        } else if (show_Multiple_alarm_clock == -2) {
            SpUtil.saveBoolean(mContext, "is_no_alarm", true);//No clock
            SpUtil.saveBoolean(mContext, "multi_text_alarm", false);//No text message alarm clock
        } else if (show_Multiple_alarm_clock == 5 || show_Multiple_alarm_clock == 6) {
            SpUtil.saveBoolean(mContext, "is_no_alarm", false);
            SpUtil.saveBoolean(mContext, "multi_alarm", false);
            SpUtil.saveBoolean(mContext, "multi_text_alarm", true);//The text message display
            SpUtil.saveInt(mContext, "multi_alarm_type", paramsInt[17]);
        } else {
            SpUtil.saveBoolean(mContext, "is_no_alarm", false);
            SpUtil.saveBoolean(mContext, "multi_alarm", true);
            SpUtil.saveBoolean(mContext, "multi_text_alarm", false);
            SpUtil.saveInt(mContext, "multi_alarm_type", paramsInt[17]);
        }

        // Masked like the blood-oxygen value, so a negative byte is stored as 128 to 255.
        SpUtil.saveInt(mContext, "_FUNCTION_VALUE_HEART", heart_value_type & 0xFF);//Save detailed function


        // Value 1 means no heart detection; any other value, including 0, marks detection present
        // and sets the connected-before flag, which nothing in this class clears.
        if (heart_value_type == 1) {
            Logger.t(TAG).i("心率功能,false");
            SpUtil.saveBoolean(mContext, "is_have_fuction_heart_detect", false);

        } else {
            SpUtil.saveBoolean(mContext, "is_have_fuction_heart_detect", true);
            //心率功能
            SpUtil.saveBoolean(mContext, "is_have_connect_heart_detect", true);
            Logger.t(TAG).i("连接过有心率的表,true,,心率功能,true");

        }
    }

    private static void parseA7Package2(Context mContext, byte value[]) {
        // Bytes 6, 10 and 14 are read from the int array because they are stored as numbers rather
        // than tested as flags; byte 11 is not read.
        int[] paramsInt = ConvertHelper.byte2HexToIntArr(value);
        byte countdown = value[1];//P2[1] Countdown
        byte dataDay = value[2];//P2[2] Synchronously display the data several days
        byte postNumber = value[3];//P2[3]
        byte hidFunction = value[4];//P2[4] HID function
        byte sportModelFunction = value[5];//P2[5] Sport model
        byte breathFunction = value[7];//P2[7] Breathing light
        byte HRV_fucntion = value[8];//P2[8] HRV function
        byte weatherFunction = value[9];//P2[9] Weather forecast
        int version_type = paramsInt[10];//版本协议类型
        byte screenLightTimeFunction = value[12];//P2[12] Screen light time set
        byte sleepFlag = value[13];//P2[13] Precision sleep function
        byte clearDataFunction = value[14];//P2[14] Restore factory and clear data function
        byte ecgFunction = value[15];//P2[15] Electrocardiogram function
        byte gpsFunction = value[16];//P2[16] GPS function
        byte lowBattery_function = value[17];//P2[17] Electricity low warning function

        int clearDataValue = paramsInt[14];

        // Kept in a static field so other code can check the sleep type without reading storage.
        sleepType = sleepFlag;

        SpUtil.saveInt(mContext, "int_proticl_type", version_type);

        SpUtil.saveInt(mContext, "cleardata_function", clearDataValue);


        if (countdown == 1) {
            SpUtil.saveBoolean(mContext, "fuction_countdown", true);
        }
        // A zero byte keeps the previously stored day count; saveDeviceAll_2 writes 0 as the
        // default.
        if (0 != dataDay) {
            SpUtil.saveInt(mContext, "fuction_data_day", paramsInt[2]);//Update data day
        }
        if (postNumber != 0) {
            SpUtil.saveInt(mContext, "nickname_post_number", paramsInt[3]);
        }
        if (hidFunction == 1) {
            SpUtil.saveBoolean(mContext, "fuction_hid", true);
        }
        //Whether the multi-motion table is supported
        boolean isSupportSport;
        // Protocol types 4 and 5 force sport-model support even when byte 5 is zero.
        if (version_type == 4 || version_type == 5) {
            isSupportSport = true;
        } else {
            isSupportSport = false;
        }

        // Byte 5 doubles as the support flag and the day count: for example byte 5 = 3 stores
        // support and 3 days, while byte 5 = 0 with protocol type 4 stores support with 0 days.
        int supportDay = paramsInt[5];
        if (sportModelFunction != 0 || isSupportSport) {
            SpUtil.saveBoolean(mContext, "fuction_sport_model", true);
            SpUtil.saveBoolean(mContext, "fuction_sport_model_show", true);
            SpUtil.saveInt(mContext, "sport_model_day", supportDay);//Save exercise several days
        } else {
            SpUtil.saveBoolean(mContext, "fuction_sport_model", false);
            SpUtil.saveInt(mContext, "sport_model_day", 0);
        }


        // Read back only for the log line below.
        int supportDayLocal = SpUtil.getInt(mContext, "sport_model_day", 0);
        Logger.t("多运动条数").e("=====  设备返回的支持天："
                + supportDay + "  sportDay = " + supportDayLocal);

        //表盘数量
        int screenNumber = paramsInt[6];
        SpUtil.saveInt(mContext, "fuction_screen_style_count", screenNumber);
        // One dial counts as no choice, so the style option needs at least two; for example 1
        // stores false and 3 stores true.
        if (screenNumber >= 2) {
            SpUtil.saveBoolean(mContext, "fuction_screen_style", true);
        } else {
            SpUtil.saveBoolean(mContext, "fuction_screen_style", false);
        }

        // Every nonzero value enables the breathing light and stores type 1.
        if (breathFunction == 0) {
            SpUtil.saveBoolean(mContext, "fuction_breath", false);
        } else if (breathFunction == 1) {
            SpUtil.saveBoolean(mContext, "fuction_breath", true);
            SpUtil.saveInt(mContext, "fuction_breath_type", 1);
        } else if (breathFunction == 2) {
            SpUtil.saveBoolean(mContext, "fuction_breath", true);
            SpUtil.saveInt(mContext, "fuction_breath_type", 1);

        } else {
            SpUtil.saveInt(mContext, "fuction_breath_type", 1);
            SpUtil.saveBoolean(mContext, "fuction_breath", true);
        }

        // Types 3 and 4 add the all-day flag; the raw type is stored next, and any nonzero type
        // marks HRV present and connected-before.
        if (HRV_fucntion == 3 || HRV_fucntion == 4) {
            SpUtil.saveBoolean(mContext, "fuction_hrv_all_day", true);
        } else {
            SpUtil.saveBoolean(mContext, "fuction_hrv_all_day", false);
        }

        SpUtil.saveInt(mContext, "fuction_hrv_type", HRV_fucntion);

        if (HRV_fucntion == 0) {
            SpUtil.saveBoolean(mContext, "fuction_hrv", false);//HRV function
        } else if (HRV_fucntion == 1) {
            SpUtil.saveBoolean(mContext, "fuction_hrv", true);//HRV function
            SpUtil.saveBoolean(mContext, "fuction_hrv_have_connect", true);
        } else {
            SpUtil.saveBoolean(mContext, "fuction_hrv", true);//HRV function
            SpUtil.saveBoolean(mContext, "fuction_hrv_have_connect", true);
        }

        //储存天气预报类型
        SpUtil.saveInt(mContext, "int_weather_type", paramsInt[9]);
        if (weatherFunction == 0) {//不支持
            SpUtil.saveBoolean(mContext, "fuction_weather", false);
        } else if (weatherFunction == 1 ||
                weatherFunction == 3 ||
                weatherFunction == 2 ||
                weatherFunction == 4 ||
                weatherFunction == 5 ||
                weatherFunction == 6 ||
                weatherFunction == 7) {
            SpUtil.saveBoolean(mContext, "fuction_weather", true);
        } else {
            SpUtil.saveBoolean(mContext, "fuction_weather", true);
        }
        if (screenLightTimeFunction == 0) {//Does not support
            SpUtil.saveBoolean(mContext, "fuction_screenlignt_time", false);
        } else if (screenLightTimeFunction == 1) {
            SpUtil.saveBoolean(mContext, "fuction_screenlignt_time", true);
        } else {
            SpUtil.saveBoolean(mContext, "fuction_screenlignt_time", true);
        }

        // Any nonzero value enables precision sleep; the raw byte is stored too.
        if (sleepFlag == 0) {//Does not support
            SpUtil.saveBoolean(mContext, "precision_sleep_function", false);
        } else if (sleepFlag == 1) {
            SpUtil.saveBoolean(mContext, "precision_sleep_function", true);
        } else {
            SpUtil.saveBoolean(mContext, "precision_sleep_function", true);
        }
        SpUtil.saveInt(mContext, "sleep_flag", sleepFlag);

        if (clearDataFunction == 0) {//Does not support
            SpUtil.saveBoolean(mContext, "reset_function", false);
        } else {
            SpUtil.saveBoolean(mContext, "reset_function", true);
        }
        SpUtil.saveInt(mContext, "ecg_function_int", ecgFunction);
        // Also kept in the static ecgType. Types 7 and 10 mark multi-lead support; for example 10
        // stores ecg_function true, while 7 stores it false yet still marks multi-lead and
        // connected-before.
        ecgType = ecgFunction;
        if(ecgType==7||ecgType==10){
            SpUtil.saveBoolean(mContext, "ecg_multi_lead_function_connect", true);
        }else {
            SpUtil.saveBoolean(mContext, "ecg_multi_lead_function_connect", false);
        }
        if (ecgFunction == 0) {//Does not support
            SpUtil.saveBoolean(mContext, "ecg_function", false);
        } else if (ecgFunction == 1) {
            SpUtil.saveBoolean(mContext, "ecg_function", true);
            //表示有心电功能，且已经连接过
            SpUtil.saveBoolean(mContext, "ecg_function_connect", true);
        } else {
            SpUtil.saveBoolean(mContext, "ecg_function", ecgFunction != 7);
            SpUtil.saveBoolean(mContext, "ecg_function_connect", true);

        }
        // Accepted values are 1, 3, 4 and the signed bytes -32 to -20 except -24; any other value,
        // such as 2, is stored as unsupported, while the raw type is saved below either way.
        if (gpsFunction == 0) {//Does not support
            SpUtil.saveBoolean(mContext, "multsportmode_function", false);
        } else if (gpsFunction == 1 ||
                gpsFunction == 3 ||
                gpsFunction == 4 ||
                gpsFunction == -32 ||
                gpsFunction == -31 ||
                gpsFunction == -30 ||
                gpsFunction == -29 ||
                gpsFunction == -28 ||
                gpsFunction == -27 ||
                gpsFunction == -26 ||
                gpsFunction == -25 ||
                gpsFunction == -23 ||
                gpsFunction == -22 ||
                gpsFunction == -21 ||
                gpsFunction == -20 ) {
            SpUtil.saveBoolean(mContext, "multsportmode_function", true);
        } else {//Does not support
            SpUtil.saveBoolean(mContext, "multsportmode_function", false);
        }

        SpUtil.saveInt(mContext, "multsportmode_function_type", paramsInt[16]);
        AppSPUtil.setConnectedGPSDevice(paramsInt[16]);

        if (lowBattery_function == 0) {//Does not support
            SpUtil.saveBoolean(mContext, "low_batter_function", false);
        } else {
            SpUtil.saveBoolean(mContext, "low_batter_function", true);
        }


    }

    private static void parseA7Package3(Context mContext, byte value[]) {

        int[] paramsInt = ConvertHelper.byte2HexToIntArr(value);


        // Bytes 1, 4, 6, 7, 8, 9, 15 and 16 are taken from the int array; bytes 12, 17 and 18 are
        // used as signed bytes.
        int fuction_big_data_tran_type = paramsInt[1];//Replacement data format type
        SpUtil.saveInt(mContext, "fuction_big_data_tran_type", fuction_big_data_tran_type);


        // Byte 2 packs two 4-bit counts. The signed shift sign-extends, and the mask removes the
        // extension: byte 0xA2 (-94) gives -94 >> 4 = -6, masked to 10 server dials, and 0xA2 &
        // 0x0F gives 2 custom dials.
        byte pam3b2 = value[2];
        int server_ui = ((pam3b2 >> 4) & 0x0F);
        int custom_ui = (pam3b2 & 0x0F);
        SpUtil.saveInt(mContext, "is_have_ui_custom", custom_ui);
        SpUtil.saveInt(mContext, "is_have_ui_server", server_ui);
        Logger.t(TAG).i("更多表盘数量:" + server_ui + "," + "自定义表盘数量:" + custom_ui);


        int fuction_contact = paramsInt[4];
        int fuction_music = paramsInt[6];
        int fuction_tempture = paramsInt[7];
        int fuction_find_phone_device = paramsInt[8];
        int gpsFunction = paramsInt[9];
        int fuction_blood_glucose = paramsInt[15];

        Logger.t(TAG).i("设备号:" + DeviceFunctionHandler.deviceNumber + "," + "血糖类型:" + fuction_blood_glucose);

        // Kept in the static field read by the blood-glucose helpers below.
        bloodGlucoseType = fuction_blood_glucose;
        int cpuType = paramsInt[16];
        // Any nonzero contact type enables contacts; the raw type is stored as well.
        SpUtil.saveBoolean(mContext, "fuction_contact", fuction_contact != 0);
        SpUtil.saveInt(mContext, "contact_type", fuction_contact);
        SpUtil.saveBoolean(mContext, "fuction_music", fuction_music == 1);
        SpUtil.saveBoolean(mContext, "fuction_music", true);
        // These two flags are cleared before the switch so that only cases 4 and 5 turn them back
        // on. fuction_tempture and fuction_tempture_show are not written for 0, 1 or unlisted
        // values and keep their earlier values; saveDeviceAll_3 resets fuction_tempture.
        SpUtil.saveBoolean(mContext, "fuction_tempture_skin", false);
        SpUtil.saveBoolean(mContext, "fuction_tempture_in_df", false);
        switch (fuction_tempture) {
            case 1:
                SpUtil.saveBoolean(mContext, "fuction_tempture_only_in_device", true);
                break;
            case 2:
                SpUtil.saveBoolean(mContext, "fuction_tempture", true);
                SpUtil.saveBoolean(mContext, "fuction_tempture_show", true);
                SpUtil.saveInt(mContext, "fuction_tempture_read_data_type", fuction_tempture);
                break;
            case 3:
                SpUtil.saveBoolean(mContext, "fuction_tempture", true);
                SpUtil.saveInt(mContext, "fuction_tempture_read_data_type", fuction_tempture);
                break;
            case 4:
                SpUtil.saveBoolean(mContext, "fuction_tempture", true);
                SpUtil.saveBoolean(mContext, "fuction_tempture_skin", true);
                SpUtil.saveBoolean(mContext, "fuction_tempture_show", true);
                SpUtil.saveInt(mContext, "fuction_tempture_read_data_type", fuction_tempture);
                break;
            case 5:
                SpUtil.saveBoolean(mContext, "fuction_tempture", true);
                SpUtil.saveBoolean(mContext, "fuction_tempture_in_df", true);
                SpUtil.saveBoolean(mContext, "fuction_tempture_show", true);
                SpUtil.saveBoolean(mContext, "fuction_tempture_skin", true);
                break;
        }
        SpUtil.saveBoolean(mContext, "fuction_phone_find_device", fuction_find_phone_device == 1);

        byte reset_password = value[12];
        // Only 0 and 1 write the password flag; other values leave it as stored.
        if (reset_password == 0) {//Support modified password
            SpUtil.saveBoolean(mContext, "have_reset_password", true);
        }
        if (reset_password == 1) {//Unsupported
            SpUtil.saveBoolean(mContext, "have_reset_password", false);
        }

        Logger.t(TAG).e("血糖功能-----------------》  " + fuction_blood_glucose);
        // Each type sets the four glucose flags. Case 2 leaves the risk-assessment flag untouched
        // and unlisted types write none of them, while the raw type is always saved afterwards.
        switch (fuction_blood_glucose) {
            case 0: //都没有
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_risk_assessment", false);

                break;
            case 1://只有血糖功能//无血糖校准，无风险评估
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_risk_assessment", false);

                break;
            case 2://血糖跟校准功能
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                break;
            case 3:
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_risk_assessment", false);

                break;
            case 4:// 血糖+多点校准+无风险评估
            case 8:
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_risk_assessment", false);
                break;
            case 5:// 血糖+多点校准+风险评估
            case 7:
            case 9:
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_risk_assessment", true);
                break;
            case 6: // 血糖+校准+风险评估
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_adjusting", true);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
                SpUtil.saveBoolean(mContext, "fuction_blood_glucose_risk_assessment", true);
                break;
            default:
                break;
        }

        SpUtil.saveInt(mContext, "fuction_blood_glucose_value", fuction_blood_glucose);
        SpUtil.saveInt(mContext, "function_cpu_type", cpuType);


        // Byte 9 is cast back to a byte for AGPS, undoing the int conversion; bytes 17 and 18 are
        // passed raw.
        AppSPUtil.saveAGPS((byte) gpsFunction);
        AppSPUtil.setMetoFunction(value[17]);
        AppSPUtil.setPressureFunction(value[18]);
    }

    private static void parseA7Package4(Context mContext, byte value[]) {

        int[] paramsInt = ConvertHelper.byte2HexToIntArr(value);

        // Bytes 12, 13 and 15 are not read by this parser.
        int bloodComposition_function = paramsInt[1];//Whether the device supports blood composition
        int bodyComponent_fuction = paramsInt[2];//Body composition
        int worldClockFuction = paramsInt[3];//World time
        int temperatureAlarmFuction = paramsInt[4];//Temperature alarm
        byte fuctionwallet = value[5];//Wallet
        byte fuctionPostCard = value[6];//Postcard
        int gameFunction = paramsInt[7];//game
        int aiQAFunction = paramsInt[8];//aiQA
        int prilaBexFuction = paramsInt[9];//prilaBex
        int distance_calorie_function = paramsInt[10];//distance and calorie goal
        int videoDialFuction = paramsInt[11];//Video dial
        int albumFunction = paramsInt[14];//photo album
        int quickQR_function = paramsInt[16];//Quick QR_CODE

        // The raw types are kept under their own keys while AppSPUtil receives only their
        // zero/nonzero meaning.
        SpUtil.saveInt(mContext, "BLOOD_COMPOSITION_TYPE", bloodComposition_function);
        SpUtil.saveInt(mContext, "BODY_COMPOSITION_TYPE", bodyComponent_fuction);
        AppSPUtil.setHaveBloodCompositionFunction(bloodComposition_function != 0);
        AppSPUtil.setHaveBodyComponentFunction(bodyComponent_fuction != 0);
        AppSPUtil.setHaveWorldClockFunction(worldClockFuction != 0);
        AppSPUtil.setHaveTemperatureAlarmFunction(temperatureAlarmFuction != 0);
        AppSPUtil.setIsHaveWalletFunction(fuctionwallet);
        AppSPUtil.setIsHavePostcardFunction(fuctionPostCard);
        AppSPUtil.setHaveGameSettingFunction(gameFunction != 0);
        AppSPUtil.setIsHaveDistanceCalorieGoal(distance_calorie_function != 0);//calorie and distance target settings

        // When the watch supports distance and calorie goals, the first connection (counter 1 and
        // flag still true) seeds defaults 5.0 and 300 once. Later connections round the stored
        // goals into the watch's allowed grid and range, and push them only if rounding changed
        // either one.
        if (distance_calorie_function != 0) {
            int a7Count = SpUtil.getInt(ZalteViaApplication.mContext, KEY_A7_COUNT, 0);
            if (a7Count == 1) {
                boolean isDistanceCalorieSynced = SpUtil.getBoolean(ZalteViaApplication.mContext,
                        KEY_IS_DIS_CAL_TARGET_DEVICE_CONNECT, true);
                if (isDistanceCalorieSynced) {
                    SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_DIS_CAL_TARGET_DEVICE_CONNECT, false);
                    updateDefaultDistanceAndCaloriesGoal("5.0", "300");
                }
            } else {
                // Float.parseFloat requires both stored goals to be numeric strings.
                UserBean mUserInfo = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
                if (mUserInfo != null) {
                    String targetDis = mUserInfo.getTargetDis();
                    String targetCal = mUserInfo.getTargetCal();
                    float correctionTargetDis = getCorrectionDistance(targetDis);
                    float correctionTargetCal = getCorrectionCalories(targetCal);
                    // Example: stored "7.3" and "1230" correct to 7.5 and 1250, which differ, so
                    // the update is sent as "7.5" and "1250.0"; stored "5.0" and "300" match their
                    // corrected values and nothing is sent.
                    if (correctionTargetCal != Float.parseFloat(targetCal) || correctionTargetDis != Float.parseFloat(targetDis)) {//需要更新数值
                        updateDefaultDistanceAndCaloriesGoal("" + correctionTargetDis, "" + correctionTargetCal);
                    }
                }
            }
        }


        // These AppSPUtil setters receive the converted ints as they are, except the video dial,
        // which gets a boolean.
        AppSPUtil.setIsHaveVideoDial(videoDialFuction != 0);//Video dial
        AppSPUtil.setHaveAIQAFunction(aiQAFunction);
        AppSPUtil.setHavePrilaBexFunction(prilaBexFuction);
        AppSPUtil.setHavePhotoAlbumFunction(albumFunction);
        //Quick code type
        AppSPUtil.setQuickQRCodeFunction(quickQR_function);
    }


    public static void getDeviceMsgSupportData(Context mContext, byte[] value) {
        Logger.t(TAG).i("getDeviceMsgSupportData " + Arrays.toString(value));

        if (value.length < 20) return;
        // The packet number is the high nibble of byte 19: 0x01 gives 0 and 0x10 gives 1. A byte
        // at or above 0x80 shifts to a negative number and matches neither branch, so nothing is
        // stored.
        int packetNumber = value[19] >> 4;
        if (packetNumber == 0) {//消息包1
            Logger.t(TAG).i("getDeviceMsgSupportData=> 第一包消息开关 ： " + Arrays.toString(value));
            // The second-package entries are marked unsupported first, so a watch that sends only
            // this package leaves them off.
            resetMsgSettingsConfig(mContext);

            byte funcSupportPhone = value[2];
            byte funcSupportSms = value[3];
            // This value is byte 19 itself, the same byte that carries the packet number; here its
            // high nibble is 0, so for example 0x01 stores supported and open, and 0x02 supported
            // and closed.
            byte funcSupportOther = value[19];

            byte funcSupportWechat = value[4];//微信
            byte funcSupportQQ = value[5];//qq
            byte funcSupportSina = value[6];
            byte funcSupportFacebook = value[7];//FB
            byte funcSupportTwitter = value[8];//推特
            byte funcSupportFlickr = value[9];//
            byte funcSupportLinkedin = value[10];//
            byte funcSupportWhatsapp = value[11];
            byte funcSupportLine = value[12];
            byte funcSupportInstagram = value[13];//
            byte funcSupportSnapchat = value[14];//
            byte funcSupportSkype = value[15];//
            byte funcSupportGmail = value[16];
            byte funcSupportDingding = value[17];
            byte fuctionWxWork = value[18];

            // Each call writes the support and open keys for one app and moves the support key
            // between supportApp and unSupportApp.
            saveMsgInfo(mContext, funcSupportPhone,
                    "msg_is_support_phonecall",
                    "msg_is_open_phonecall");
            saveMsgInfo(mContext, funcSupportSms,
                    "msg_is_support_phonenote",
                    "msg_is_open_phonenote");
            saveMsgInfo(mContext, funcSupportOther,
                    "msg_is_support_other",
                    "msg_is_open_other");

            saveMsgInfo(mContext, funcSupportWechat,
                    "msg_is_support_wechat",
                    "msg_is_open_wechat");
            saveMsgInfo(mContext, funcSupportQQ,
                    "msg_is_support_qq",
                    "msg_is_open_qq");
            saveMsgInfo(mContext, funcSupportSina,
                    "msg_is_support_sina",
                    "msg_is_open_sina");
            saveMsgInfo(mContext, funcSupportFacebook,
                    "msg_is_support_facebook",
                    "msg_is_open_facebook");
            saveMsgInfo(mContext, funcSupportTwitter,
                    "msg_is_support_twitter",
                    "msg_is_open_twitter");
            saveMsgInfo(mContext, funcSupportFlickr,
                    "msg_is_support_flickr",
                    "msg_is_open_flickr");
            saveMsgInfo(mContext, funcSupportLinkedin,
                    "msg_is_support_linkedin",
                    "msg_is_open_linkedin");
            saveMsgInfo(mContext, funcSupportWhatsapp,
                    "msg_is_support_whatsapp",
                    "msg_is_open_whatsapp");
            saveMsgInfo(mContext, funcSupportLine,
                    "msg_is_support_line",
                    "msg_is_open_line");
            saveMsgInfo(mContext, funcSupportInstagram,
                    "msg_is_support_instagram",
                    "msg_is_open_instagram");
            saveMsgInfo(mContext, funcSupportSnapchat,
                    "msg_is_support_snapchat",
                    "msg_is_open_snapchat");
            saveMsgInfo(mContext, funcSupportSkype,
                    "msg_is_support_skype",
                    "msg_is_open_skype");
            saveMsgInfo(mContext, funcSupportGmail,
                    "msg_is_support_gmail",
                    "msg_is_open_gmail");
            saveMsgInfo(mContext, funcSupportDingding,
                    "msg_is_support_dingding",
                    "msg_is_open_dingding");
            saveMsgInfo(mContext, fuctionWxWork,
                    "msg_is_support_wxwork",
                    "msg_is_open_wxwork");

        } else if (packetNumber == 1) {//消息包2
            // Set on the first second package seen and never cleared in this class.
            IS_HAVE_TWO_PACKAGE = true;
            Logger.t(TAG).i("getDeviceMsgSupportData=> 第二包消息开关 ： " + Arrays.toString(value));


            // Byte 6 is not read in the second package.
            byte fucTiktok = value[2];
            byte fucTelegram = value[3];
            byte fucConnect = value[4];
            byte fucKakaotalk = value[5];
            byte fucMessager = value[7];
            byte fucZalo = value[8];
            byte fucViber = value[9];

            saveMsgInfo(mContext, fucTiktok,
                    "msg_is_support_tiktok",
                    "msg_is_open_tiktok");

            saveMsgInfo(mContext, fucTelegram,
                    "msg_is_support_telegram",
                    "msg_is_open_telegram");
            saveMsgInfo(mContext, fucConnect,
                    "msg_is_support_connected",
                    "msg_is_open_connected");
            saveMsgInfo(mContext, fucKakaotalk,
                    "msg_is_support_KakaoTalk",
                    "msg_is_open_KakaoTalk");
            saveMsgInfo(mContext, fucMessager,
                    "msg_is_support_messenger",
                    "msg_is_open_messenger");
            saveMsgInfo(mContext, fucZalo,
                    "msg_is_support_zalo",
                    "msg_is_open_zalo");
            saveMsgInfo(mContext, fucViber,
                    "msg_is_support_viber",
                    "msg_is_open_viber");

        }
    }


    /**
     * Both keys default to true when never stored, so this is true until some B8 package with a
     * nonzero checked byte has been scanned.
     */
    public static boolean isB8AllZero() {
        boolean isPackage1Zero = SpUtil.getBoolean(ZalteViaApplication.mContext,
                "is_b8_package1_zero", true);
        boolean isPackage2Zero = SpUtil.getBoolean(ZalteViaApplication.mContext,
                "is_b8_package2_zero", true);

        return isPackage1Zero && isPackage2Zero;
    }

    public static void getDevicePersonWatchSetting(Context mContext, byte[] value) {

        // The first-package fields read indices 2 to 5, so packets under 6 bytes are ignored
        // entirely.
        if (value.length < 6) return;
        // The zero scan and queueing run before the package split, so they cover both packages.
        isB8Zero(value);
        Logger.t(TAG).e("B8功能开关：" + Arrays.toString(value));
        EvmeroA7B8CmdManager.getInstance().addB8CMD(value);

        // Only full 20-byte packets carry a package number; shorter ones are always parsed as a
        // first package.
        if (value.length >= 20) {
            byte packetNum = value[19];
            if (packetNum == 1) {//第二包指令协议
                handleB8Package2(mContext, value);
                return;
            }
        }

        byte inchFunction = value[2];
        byte hourFormatFunction = value[3];
        byte heartRemindFuction = value[4];
        byte warningRemindFuction = value[5];

        // Bytes 6 to 18 exist only in full-length packets, so short packets update just the four
        // fields above and the block below.
        if (value.length >= 20) {
            byte sportOverRemind = value[6];   //运动结束提醒
            byte voiceBPHeart = value[7]; //语音心率血压
            byte findPhoneUi = value[8];  //找手表UI切换
            byte stopWatch = value[9];    //秒表
            byte fuSpoh2LowRemain = value[10];  //血氧过低提醒
            byte wearDetectSkin = value[11];    //智能佩戴检测
            byte autoTestHRV = value[12];       //自动测试HRV
            byte autoIncalling = value[13];     //支持来电自动触发心率测试开关
            byte disconnectRemind = value[14];  //手表断开连接提醒
            byte ppgFunction = value[16];       //支持呼吸率和压力测试
            byte fuMusicControl = value[18];    //支持消息音乐控制

            // Pattern for each feature below: the support flag is first written false, 1 makes it
            // supported and on, 2 makes it supported and off, and any other value leaves it
            // unsupported and its open key as stored.
            SpUtil.saveBoolean(mContext, "fuction_sport_over_remain", false);
            if (sportOverRemind == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(mContext, "is_open_sport_over_remain", true);
            } else if (sportOverRemind == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_sport_over_remain", true);
                SpUtil.saveBoolean(mContext, "is_open_sport_over_remain", false);
            }

            SpUtil.saveBoolean(mContext, "fuction_voice_bp_heart", false);//语音心率血压
            if (voiceBPHeart == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(mContext, "is_open_voice_bp_heart", true);
            } else if (voiceBPHeart == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_voice_bp_heart", true);
                SpUtil.saveBoolean(mContext, "is_open_voice_bp_heart", false);
            }


            SpUtil.saveBoolean(mContext, "fuction_find_phone_ui", false);//找手机手表UI切换设置
            if (findPhoneUi == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_find_phone_ui", true);
                SpUtil.saveBoolean(mContext, "is_open_find_phone_ui", true);
            } else if (findPhoneUi == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_find_phone_ui", true);
                SpUtil.saveBoolean(mContext, "is_open_find_phone_ui", false);
            }


            SpUtil.saveBoolean(mContext, "fuction_stop_watch", false);//秒表
            if (stopWatch == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_stop_watch", true);
                SpUtil.saveBoolean(mContext, "is_open_stop_watch", true);
            } else if (stopWatch == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_stop_watch", true);
                SpUtil.saveBoolean(mContext, "is_open_stop_watch", false);
            }

            SpUtil.saveBoolean(mContext, "fuction_spoh2_low_remain", false);//血氧报警提醒设置
            if (fuSpoh2LowRemain == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(mContext, "is_open_spoh2_low_remain", true);
            } else if (fuSpoh2LowRemain == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_spoh2_low_remain", true);
                SpUtil.saveBoolean(mContext, "is_open_spoh2_low_remain", false);
            }


            // Support is any nonzero byte; how the byte is then used depends on the skin type
            // stored by A7 package 1.
            SpUtil.saveBoolean(mContext, "fuction_skin", wearDetectSkin != 0);//佩戴检测设置

            // Levels 0 and 1 treat byte 11 as an on/off toggle (1 on, 2 off), level 2 stores it as
            // the wear-detection level, and any other level writes no state.
            int functionSkinLevel = SpUtil.getInt(mContext, "function_skin_type", 0);
            if (functionSkinLevel == 1) {
                if (wearDetectSkin == 2) {
                    SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", false);//佩戴检测开关
                } else if (wearDetectSkin == 1) {
                    SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", true);//佩戴检测开关
                }
            }
            else if (functionSkinLevel == 0) {
                if (wearDetectSkin == 2) {
                    SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", false);//佩戴检测开关
                } else if (wearDetectSkin == 1) {
                    SpUtil.saveBoolean(mContext, "is_open_wear_detect_skin", true);//佩戴检测开关
                }
            }
            //直接保存等级
            else if (functionSkinLevel == 2) {
                SpUtil.saveInt(mContext, "function_skin_level", wearDetectSkin);
            }


            SpUtil.saveBoolean(mContext, "fuction_auto_hrv", false);//自动测试HRV设置
            if (autoTestHRV == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_auto_hrv", true);
                SpUtil.saveBoolean(mContext, "is_open_auto_hrv", false);
            } else if (autoTestHRV == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_auto_hrv", true);
                SpUtil.saveBoolean(mContext, "is_open_auto_hrv", true);
            }


            SpUtil.saveBoolean(mContext, "fuction_auto_incalling", false);//支持来电自动触发心率测试开关设置
            if (autoIncalling == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_auto_incalling", true);
                SpUtil.saveBoolean(mContext, "is_open_auto_incalling", false);
            } else if (autoIncalling == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_auto_incalling", true);
                SpUtil.saveBoolean(mContext, "is_open_auto_incalling", true);
            }

            SpUtil.saveBoolean(mContext, "fuction_disconnect_remind", false);//手表断开连接提醒设置
            if (disconnectRemind == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_disconnect_remind", true);
                SpUtil.saveBoolean(mContext, "is_open_disconnect_remind", false);
            } else if (disconnectRemind == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_disconnect_remind", true);
                SpUtil.saveBoolean(mContext, "is_open_disconnect_remind", true);
            }


            SpUtil.saveBoolean(mContext,"fuction_ppg",false);//支持呼吸率和压力测试
            if(ppgFunction==0x02){
                SpUtil.saveBoolean(mContext,"fuction_ppg",true);
                SpUtil.saveBoolean(mContext,"is_open_ppg",false);
            }else if(ppgFunction==0x01){
                SpUtil.saveBoolean(mContext,"fuction_ppg",true);
                SpUtil.saveBoolean(mContext,"is_open_ppg",true);
            }


            SpUtil.saveBoolean(mContext, "fuction_musiccontrol", false);//支持消息音乐控制设置
            if (fuMusicControl == 0x02) {
                SpUtil.saveBoolean(mContext, "fuction_musiccontrol", true);
                SpUtil.saveBoolean(mContext, "is_open_music_control", false);
            } else if (fuMusicControl == 0x01) {
                SpUtil.saveBoolean(mContext, "fuction_musiccontrol", true);
                SpUtil.saveBoolean(mContext, "is_open_music_control", true);
            }
        }


        // Values 1 and 2 both mark the option supported; other values leave the flag as stored,
        // and savePersonWatchSettingFalse_1 clears it.
        if (inchFunction == 1 || inchFunction == 2) {
            SpUtil.saveBoolean(mContext, "fuction_inch", true);

        }
        //12，24
        if (hourFormatFunction == 1 || hourFormatFunction == 2) {
            SpUtil.saveBoolean(mContext, "fuction_hour_format", true);
        }
        // Same false-then-set pattern as the extended fields above, applied to bytes 4 and 5.
        SpUtil.saveBoolean(mContext, "fuction_fivemiute_heart", false);
        if (heartRemindFuction == 1) {
            SpUtil.saveBoolean(mContext, "fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(mContext, "is_open_fuction_fiveminute_heart", true);
        } else if (heartRemindFuction == 2) {
            SpUtil.saveBoolean(mContext, "fuction_fivemiute_heart", true);
            SpUtil.saveBoolean(mContext, "is_open_fuction_fiveminute_heart", false);
        }
        SpUtil.saveBoolean(mContext, "fuction_fivemiute_bp", false);
        if (warningRemindFuction == 1) {
            SpUtil.saveBoolean(mContext, "fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(mContext, "is_open_fuction_fiveminute_bp", true);
        } else if (warningRemindFuction == 2) {
            SpUtil.saveBoolean(mContext, "fuction_fivemiute_bp", true);
            SpUtil.saveBoolean(mContext, "is_open_fuction_fiveminute_bp", false);
        }
    }

    /**
     * Byte 5, the body-temperature byte, is read early but processed last because a unit mismatch
     * sends a command back to the watch.
     */
    private static void handleB8Package2(Context mContext, byte[] value) {
        byte longClickLock = value[2];
        saveState(mContext, longClickLock,
                "fuction_long_click_lock",
                "is_open_long_click_lock");
        HBLogger.bleConnectLog("[长按解锁]------------>保存第二包的长按解锁标志位 = "
                + longClickLock);

        byte messageScreenLight = value[3];
        saveState(mContext, messageScreenLight,
                "fuction_message_screenlight",
                "is_open_message_lightscreen");

        byte tempAutoTest = value[4];
        saveState(mContext, tempAutoTest,
                "fuction_tempture_auto_test",
                "is_open_tempture_auto_test");

        byte bodyTemperatureSupport = value[5];//体温支持

        byte ecgAlwaysOpen = value[6];
        saveState(mContext, ecgAlwaysOpen,
                "fuction_ecg_always_open",
                "is_ecg_always_open");

        byte bloodGlucoseOpen = value[7];
        saveState(mContext, bloodGlucoseOpen,
                "fuction_blood_glucose_open",
                "is_open_blood_glucose_auto_test");

        byte metFunction = value[8];
        saveState(mContext, metFunction,
                "function_met",
                "is_open_met");

        byte pressureOpen = value[9];
        saveState(mContext, pressureOpen,
                "function_pressure_open",
                "is_open_pressure");

        byte bloodGlucoseUnit = value[10];
        // A nonzero unit byte means the unit setting is supported, and that byte is stored as the
        // unit itself; zero marks it unsupported without touching the stored unit.
        if (bloodGlucoseUnit != 0) {
            AppSPUtil.setSupportBloodGlucoseUnit(true);
            AppSPUtil.saveBloodGlucoseUnit(bloodGlucoseUnit);
        } else {
            AppSPUtil.setSupportBloodGlucoseUnit(false);
        }

        byte bloodCompositionOpen = value[11];
        saveState(mContext, bloodCompositionOpen,
                "fuction_blood_composition_open",
                "is_open_blood_composition_auto_test");
        byte uricAcidUnit = value[12];
        if (uricAcidUnit != 0) {
            AppSPUtil.setSupportUricAcidUnit(true);
            AppSPUtil.saveUricAcidUnit(uricAcidUnit);
        } else {
            AppSPUtil.setSupportUricAcidUnit(false);
        }
        byte bloodFatsUnit = value[13];
        if (bloodFatsUnit != 0) {
            AppSPUtil.setSupportBloodFatsUnit(true);
            AppSPUtil.saveBloodFatsUnit(bloodFatsUnit);
        } else {
            AppSPUtil.setSupportBloodFatsUnit(false);
        }
        byte fallRemind = value[14];
        //是否有跌倒提醒功能
        AppSPUtil.setIsHaveFallRemind(fallRemind != 0);
        if (fallRemind == 1) { //开启
            AppSPUtil.setFallRemindOpen();
        } else if (fallRemind == 2) { //关闭
            AppSPUtil.setFallRemindClose();
        }

        //是否支持体温
        AppSPUtil.setSupportBodyTemperature(bodyTemperatureSupport != 0);
        String localTemperatureUnit = AppSPUtil.getTempUnit();
        Logger.t(TAG).e("handleB8Package2 data -==============》 " + bodyTemperatureSupport);
        Logger.t(TAG).e("handleB8Package2 是否支持体温-==============》 " + (bodyTemperatureSupport != 0));
        Logger.t(TAG).e("handleB8Package2 本地保存的温度单位-==============》 " + localTemperatureUnit);
        // If the phone has no stored unit, it adopts the watch's (setTempUnit gets true for byte
        // 1). Otherwise byte 1 maps to "C" and other values to "F"; on a mismatch the phone's unit
        // wins and a command is sent. Example: watch byte 2 with local "C" expects "F", differs,
        // and sends.
        if (bodyTemperatureSupport != 0) {
            if (TextUtils.isEmpty(localTemperatureUnit)) {
                AppSPUtil.setTempUnit(bodyTemperatureSupport == 1);
                Logger.t(TAG).e("handleB8Package2 手机没有保存过体温单位直接保存到本地");
            } else {
                if (localTemperatureUnit.equals(bodyTemperatureSupport == 1 ? "C" : "F")) {
                    Logger.t(TAG).e("handleB8Package2 设备和本地保存的一致不用处理");
                } else {
                    if (bodyTemperatureSupport == 1) {
                        Logger.t(TAG).e("handleB8Package2 设备和本地保存的体温单位不同，以本地为准-==============》 设置设备为华氏度");
                    } else if (bodyTemperatureSupport == 2) {
                        Logger.t(TAG).e("handleB8Package2 设备和本地保存的体温单位不同，以本地为准-==============》 设置设备为摄氏度");
                    }
                    setTempUnitCmd2Device();
                }
            }
        }
    }

    /**
     * Example: 0 writes false and false; 1 writes true and true; 2 writes true and false.
     */
    private static void saveState(Context mContext, byte state, String key, String openkey) {
        if (state == NOT_SUPPORT_FUNCTION) {
            SpUtil.saveBoolean(mContext, key, false);
            SpUtil.saveBoolean(mContext, openkey, false);
        } else {
            SpUtil.saveBoolean(mContext, key, true);
            SpUtil.saveBoolean(mContext, openkey, state == SUPPORT_FUNCTION);
        }
    }


    /**
     * Only packets whose byte 19 is 0 or 1 are scanned; short packets get -1 and any other number
     * matches neither package, so nothing changes. The flag for the matched package is reset to
     * true before the scan.
     */
    private static void isB8Zero(byte[] value) {
        int byte19 = value.length >= 20 ? value[19] : -1;

        boolean isB8Package1Cmd;
        boolean isB8Package2Cmd;
        if (byte19 == 0) {//包头＝0的包一
            isB8Package1Cmd = true;
        } else {
            isB8Package1Cmd = false;
        }
        if (byte19 == 1) {//包头＝1的包二
            isB8Package2Cmd = true;
        } else {
            isB8Package2Cmd = false;
        }

        if (isB8Package1Cmd) {
            isB8Package1Zero = true;
        }
        if (isB8Package2Cmd) {
            isB8Package2Zero = true;
        }

        // Scans from index 4 up to the byte before the package number, so indices 0 to 3 are never
        // checked; index 11 is skipped for package 1 and index 5 for package 2. Example: a first
        // package whose only nonzero byte in that range is byte 11 stays zero.
        for (int i = 4; i < value.length - 1; i++) {
            if (isB8Package1Cmd) {
                if (value[i] != 0
                        && i != 11) {
                    isB8Package1Zero = false;
                }
            }
            if (isB8Package2Cmd) {
                if (value[i] != 0
                        && i != 5) {
                    isB8Package2Zero = false;
                }
            }
        }

        if (isB8Package1Cmd) {
            SpUtil.saveBoolean(ZalteViaApplication.mContext, "is_b8_package1_zero",
                    isB8Package1Zero);
        }
        if (isB8Package2Cmd) {
            SpUtil.saveBoolean(ZalteViaApplication.mContext, "is_b8_package2_zero",
                    isB8Package2Zero);
        }
    }


    public static final byte KH_SLEEP_FUNCTION = 0x03;
    /**
     * Set by A7 package 3 and updateBloodGlucoseTypeWith6592, and reloaded from storage by
     * isBloodGlucoseRiskInDF; the risk helpers below read it. It is 0 until one of these runs.
     */
    public static int bloodGlucoseType = 0;
    public static boolean IS_HAVE_TWO_PACKAGE = false;

    //睡眠功能类型，来自A7第二包
    public static int sleepType;
    /**
     * Written only by updateBloodGlucoseTypeWith6592 and logged in parseA7Package3.
     */
    public static String deviceNumber = "";


    /**
     * Writes defaults for keys parseA7Package3 fills. This matters most for fuction_tempture,
     * which package 3 only ever sets to true.
     */
    public static void saveDeviceAll_3(Context mContext) {
        SpUtil.saveInt(mContext, "fuction_big_data_tran_type", 0);
        SpUtil.saveInt(mContext, "is_have_ui_custom", 0);
        SpUtil.saveInt(mContext, "is_have_ui_server", 0);
        SpUtil.saveBoolean(mContext, "fuction_contact", false);
        SpUtil.saveBoolean(mContext, "fuction_music", false);
        SpUtil.saveBoolean(mContext, "fuction_tempture", false);
        SpUtil.saveBoolean(mContext, "fuction_tempture_in_df", false);
        SpUtil.saveBoolean(mContext, "fuction_phone_find_device", false);
    }


    /**
     * Defaults for keys parseA7Package2 can leave untouched, such as the day count and nickname
     * post number, which it writes only when their bytes are nonzero.
     */
    public static void saveDeviceAll_2(Context mContext) {
        SpUtil.saveBoolean(mContext, "fuction_countdown", false);
        SpUtil.saveInt(mContext, "fuction_data_day", 0);//day of day
        SpUtil.saveInt(mContext, "nickname_post_number", 0);//nickname
        SpUtil.saveBoolean(mContext, "fuction_hid", false);//HID

        SpUtil.saveBoolean(mContext, "fuction_sport_model", false);//multi -segment motion
        SpUtil.saveBoolean(mContext, "fuction_screen_style", false);
        SpUtil.saveBoolean(mContext, "fuction_breath", false);//Breathing lights
        SpUtil.saveBoolean(mContext, "fuction_hrv", false);//HRV

        SpUtil.saveBoolean(mContext, "fuction_weather", false);//Weather reports
        SpUtil.saveBoolean(mContext, "fuction_screenlignt_time", false);
    }


    /**
     * Defaults for A7 package 1 keys; msgPostNumber defaults to 4, which package 1 replaces only
     * when its byte 9 is nonzero.
     */
    public static void saveDeviceAll_1(Context mContext) {
        SpUtil.saveBoolean(mContext, "fuction_bp", false);//血压
        SpUtil.saveBoolean(mContext, "fuction_drink", false);
        SpUtil.saveBoolean(mContext, "fuction_longseat", false);

        SpUtil.saveBoolean(mContext, "fuction_heatwaring", false);
        SpUtil.saveBoolean(mContext, "fuction_wechat_sport", false);
        SpUtil.saveBoolean(mContext, "fuction_camera", false);
        SpUtil.saveBoolean(mContext, "fuction_camera_can_inside_use_device", false);
        SpUtil.saveBoolean(mContext, "fuction_spo2h", false);
        SpUtil.saveBoolean(mContext, "fuction_spo2h_support_detect", false);

        SpUtil.saveBoolean(mContext, "fuction_spo2h_breathbreak", false);
        SpUtil.saveBoolean(mContext, "fuction_spo2h_breathbreak_zero", false);
        SpUtil.saveBoolean(mContext, "fuction_spoh2_night_monitor", false);
        SpUtil.saveBoolean(mContext, "fuction_ftg", false);
        SpUtil.saveInt(mContext, "msgPostNumber", 4);

        SpUtil.saveBoolean(mContext, "heartWaringFuction", false);
        SpUtil.saveBoolean(mContext, "nightTurnsettingFuction", false);

        SpUtil.saveBoolean(mContext, "have_connect_screenlight", false);
        SpUtil.saveBoolean(mContext, "multi_alarm", false);

        Logger.t(TAG).i("连接过有心率的表,true,,心率功能,先置为false");
        SpUtil.saveBoolean(mContext, "is_have_fuction_heart_detect", false);


        SpUtil.saveBoolean(mContext, "fuction_have_women", false);
    }


    /**
     * Called for every A7 package 1, so package-4 features and AGPS start off until packages 3 and
     * 4 set them; the video dial configuration is cleared to null as well.
     */
    public static void resetFunctionPackage4() {
        AppSPUtil.saveAGPS((byte) 0);
        AppSPUtil.setHaveBloodCompositionFunction(false);
        AppSPUtil.setHaveBodyComponentFunction(false);
        AppSPUtil.setHaveWorldClockFunction(false);
        AppSPUtil.setIsHaveWalletFunction((byte) 0);
        AppSPUtil.setIsHavePostcardFunction((byte) 0);
        AppSPUtil.setHaveTemperatureAlarmFunction(false);
        AppSPUtil.setHaveGameSettingFunction(false);
        AppSPUtil.setIsHaveDistanceCalorieGoal(false);
        AppSPUtil.setVideoDialConfigBean(null);
        AppSPUtil.setHaveWorldClockFunction(false);
        AppSPUtil.setHaveAIQAFunction(0);
        AppSPUtil.setHavePrilaBexFunction(0);
        AppSPUtil.setHavePhotoAlbumFunction(0);
        AppSPUtil.setIsHaveVideoDial(false);
        AppSPUtil.setQuickQRCodeFunction(0);
    }

    /**
     * Makes the next A7 package 1 raise the counter to 1, so the following package 4 seeds default
     * goals once.
     */
    public static void resetDistanceCaloriesTargetFlag() {
        SpUtil.saveInt(ZalteViaApplication.mContext, KEY_A7_COUNT, 0);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_DIS_CAL_TARGET_DEVICE_CONNECT, true);
    }

    /**
     * The command bytes come from BleInfoUtil.getB8Cmd_2 and go out as a local broadcast with
     * action "bbc_batter_server", so the actual write happens in whichever component receives that
     * action.
     */
    private static void setTempUnitCmd2Device() {
        Intent intent = new Intent("bbc_batter_server");
        byte[] b8Cmd = BleInfoUtil.getB8Cmd_2(ZalteViaApplication.mContext);
        intent.putExtra("ble_cmd", b8Cmd);
        HBLogger.bleWriteLog("【B8开关指令】 DeviceFunctionHandler-修改体温单温:" + ConvertHelper.byte2HexForShow(b8Cmd));
        intent.putExtra("ble_optinon", "单位设置");
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }


    /**
     * Set from A7 package 2 byte 15; -1 means no package 2 has been parsed in this process.
     */
    public static int ecgType = -1;


    /**
     * Message switch codes: 0 means no pairing and the app is unsupported, 1 supported and open, 2
     * supported and closed.
     */
    private static final byte support = 0x01;
    private static final byte not_support = 0x02;
    private static final byte no_ping = 0x00;//无配对


    /**
     * Stores both keys and keeps the static lists disjoint. Any nonzero value means supported;
     * only 1 opens it, so for example 3 stores supported but closed.
     */
    public static void saveMsgInfo(Context mContext, byte value, String key, String openkey) {
        if (value == no_ping) {//无配对
            SpUtil.saveBoolean(mContext, key, false);
            SpUtil.saveBoolean(mContext, openkey, false);
            if (!unSupportApp.contains(key)) {
                unSupportApp.add(key);
                supportApp.remove(key);
            }
        } else {
            if (!supportApp.contains(key)) {//有配对
                supportApp.add(key);
                unSupportApp.remove(key);
            }
            SpUtil.saveBoolean(mContext, key, true);
            if (value == support) {
                SpUtil.saveBoolean(mContext, openkey, true);
            } else if (value == not_support) {
                SpUtil.saveBoolean(mContext, openkey, false);
            } else {//默认关闭
                SpUtil.saveBoolean(mContext, openkey, false);
            }
        }
    }


    /**
     * Marks all seven second-package apps unsupported, which also moves their keys into
     * unSupportApp.
     */
    private static void resetMsgSettingsConfig(Context mContext) {//重置第二包的消息功能

        saveMsgInfo(mContext, no_ping,
                "msg_is_support_tiktok",
                "msg_is_open_tiktok");
        saveMsgInfo(mContext, no_ping,
                "msg_is_support_telegram",
                "msg_is_open_telegram");
        saveMsgInfo(mContext, no_ping,
                "msg_is_support_connected",
                "msg_is_open_connected");
        saveMsgInfo(mContext, no_ping,
                "msg_is_support_KakaoTalk",
                "msg_is_open_KakaoTalk");
        saveMsgInfo(mContext, no_ping,
                "msg_is_support_messenger",
                "msg_is_open_messenger");
        saveMsgInfo(mContext, no_ping,
                "msg_is_support_zalo",
                "msg_is_open_zalo");
        saveMsgInfo(mContext, no_ping,
                "msg_is_support_viber",
                "msg_is_open_viber");
    }


    /*
    * 设置手机的
    * */
    public static void savePhoneMsgInfo(Context mContext, byte value, String key) {
        // Writes one key only: 1 stores true, and every other value, including 0, stores false.
        if (value == support) {
            SpUtil.saveBoolean(mContext, key, true);
        } else if (value == not_support) {
            SpUtil.saveBoolean(mContext, key, false);
        } else {//默认关闭
            SpUtil.saveBoolean(mContext, key, false);
        }
    }

    /**
     * Clears support flags fed by the B8 second package and the glucose function flag; the
     * matching open keys are not touched here.
     */
    public static void savePersonWatchSettingFalse_2(Context mContext) {
        Logger.t(TAG).i("清除长按解锁状态");
        SpUtil.saveBoolean(mContext, "fuction_long_click_lock", false);//长按解锁

        SpUtil.saveBoolean(mContext, "fuction_message_screenlight", false);
        SpUtil.saveBoolean(mContext, "fuction_tempture_auto_test", false);//自动测温
        SpUtil.saveBoolean(mContext, "fuction_tempture_unit", false);//体温单位设置
        SpUtil.saveBoolean(mContext, "fuction_blood_glucose", false);
    }

    /**
     * Clears the B8 first-package support flags, plus km_is_new and angio_Adjuster, which A7
     * package 1 only ever sets true.
     */
    public static void savePersonWatchSettingFalse_1(Context mContext) {
        SpUtil.saveBoolean(mContext, "fuction_skin", false);
        SpUtil.saveBoolean(mContext, "fuction_inch", false);
        SpUtil.saveBoolean(mContext, "fuction_fivemiute_heart", false);

        SpUtil.saveBoolean(mContext, "fuction_fivemiute_bp", false);
        SpUtil.saveBoolean(mContext, "km_is_new", false);//KM
        SpUtil.saveBoolean(mContext, "angio_Adjuster", false);

        SpUtil.saveBoolean(mContext, "is_open_fuction_fiveminute_bp", false);
        SpUtil.saveBoolean(mContext, "fuction_sport_over_remain", false);
        SpUtil.saveBoolean(mContext, "fuction_voice_bp_heart", false);//语音心率/血压
        SpUtil.saveBoolean(mContext, "fuction_ppg", false);

        SpUtil.saveBoolean(mContext, "fuction_musiccontrol", false);//消息音乐开关
        SpUtil.saveBoolean(mContext, "fuction_find_phone_ui", false);//找手机UI
        SpUtil.saveBoolean(mContext, "fuction_stop_watch", false);//秒表
        SpUtil.saveBoolean(mContext, "fuction_spoh2_low_remain", false);//血氧低提醒开关

        SpUtil.saveBoolean(mContext, "fuction_auto_hrv", false);//自动hrv
        SpUtil.saveBoolean(mContext, "fuction_auto_incalling", false);//来电触发
        SpUtil.saveBoolean(mContext, "fuction_disconnect_remind", false);//断开连接提醒

    }


    /**
     * Writes the same four flags as A7 package 3 type 6, stores 6 as the glucose value, and sets
     * both static fields without any packet.
     */
    public static void updateBloodGlucoseTypeWith6592() {
        DeviceFunctionHandler.bloodGlucoseType = 6;
        DeviceFunctionHandler.deviceNumber = "6592";
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_blood_glucose", true);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_blood_glucose_adjusting", true);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_blood_glucose_multiple_adjusting", false);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_blood_glucose_risk_assessment", true);
        SpUtil.saveInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value",
                6);
    }


    /**
     * Reads only the in-memory type, so it reflects the last package 3 or reload in this process;
     * types 5, 6 and 7 return true.
     */
    public static boolean isBloodGlucoseTypeRisk() {
        return DeviceFunctionHandler.bloodGlucoseType == 5 || DeviceFunctionHandler.bloodGlucoseType == 6 ||
                DeviceFunctionHandler.bloodGlucoseType == 7;
    }

    /**
     * Reloads the static type from storage as a side effect, which changes what the other glucose
     * helpers see; only type 5 returns true.
     */
    public static boolean isBloodGlucoseRiskInDF() {
        bloodGlucoseType = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value", 0);
        return bloodGlucoseType == 5;
    }


    /**
     * Both conditions must hold; since the static field starts at 0, this is false after a restart
     * until package 3 or a reload sets the type.
     */
    public static boolean isHaveBloodGlucoseRiskAssessment() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext,
                "fuction_blood_glucose_risk_assessment",
                false) && bloodGlucoseType > 4;
    }

    /**
     * Set only by A7 package 3 temperature type 5.
     */
    public static boolean isBodyTemperatureInDF() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_tempture_in_df", false);
    }


    /**
     * True only when glucose measurement is stored off and calibration on, which A7 package 3 type
     * 3 produces; a missing glucose key reads as true and yields false.
     */
    public static boolean isJustShowBloodGlucoseSetting() {
        return !SpUtil.getBoolean(ZalteViaApplication.instance, "fuction_blood_glucose", true) &&
                SpUtil.getBoolean(ZalteViaApplication.instance, "fuction_blood_glucose_adjusting", false);
    }


    /**
     * Rounds to the nearest 0.5 by doubling, adding 0.5, truncating and halving, then clamps to
     * 0.5 to 50. Example: 7.3 gives 15.1, truncated to 15, halved to 7.5; 0.1 gives 0.7, truncated
     * to 0, and is raised to 0.5.
     */
    private static float getCorrectionDistance(String distanceStr) {
        float distance = Float.parseFloat(distanceStr);
        distance = distance * 2 + 0.5f;
        distance = (int) distance / 2f;
        if (distance <= 0.5f) {
            distance = 0.5f;
        } else if (distance >= 50.0f) {
            distance = 50.0f;
        }
        return distance;
    }

    /**
     * Clamps to 50 to 5000, and otherwise rounds to the nearest multiple of 50 with a remainder of
     * 25 or more rounding up. Example: 1230 gives 24 fifties with remainder 30, so 1250; 1224.9
     * has integer remainder 24, so 1200.
     */
    private static float getCorrectionCalories(String calorieStr) {
        float calorie = Float.parseFloat(calorieStr);
        if (calorie <= 50) {
            calorie = 50;
        } else if (calorie >= 5000) {
            calorie = 5000;
        } else {
            int decades = (int) (calorie / 50);
            int rest = (int) (calorie % 50);
            if (rest >= 25) {
                decades = decades + 1;
            }
            calorie = decades * 50;
        }
        return calorie;
    }

    /**
     * Stores the goals locally first, then uploads them unless the account is a tourist; the local
     * save happens even if the upload later fails.
     */
    private static void updateDefaultDistanceAndCaloriesGoal(String distance, String calories) {
        Logger.t(TAG).e("距离卡路里 设置: 》》》》》");
        final UserBean mUserInfo = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        // Without a stored user there is nothing to update or upload.
        if (mUserInfo == null) {
            return;
        }

        mUserInfo.setTargetCal(calories);
        mUserInfo.setTargetDis(distance);
        mUserInfo.save();
        SqlHelperUtil.saveUserBean(ZalteViaApplication.mContext, mUserInfo);

        /*
         * 网络
         */
        boolean isTourist = SpUtil.getBoolean(ZalteViaApplication.mContext, "account_is_tourist", false);
        if (isTourist) {
            //游客不上传
            return;
        }

        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
                // Unsubscribes itself once the request stream completes.
                this.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the goals already saved locally stay as they are.
                Logger.t(getTag()).e("距离卡路里: 失败 = " + e.getMessage());
            }

            @Override
            public void onNext(Response<TUserBean> tUserBeanResponse) {
                // On success the same user object, already holding the new goals, is saved again
                // locally.
                if (tUserBeanResponse.isSuccessful()) {
                    mUserInfo.save();
                    SqlHelperUtil.saveUserBean(ZalteViaApplication.mContext, mUserInfo);
                    Logger.t(getTag()).e("距离卡路里: 成功 ");
                } else {
                    Logger.t(getTag()).e("距离卡路里: 成功 " + tUserBeanResponse.message());
                }
            }
        };
        // Built from the getters after the setters above, so the upload carries the newly assigned
        // strings.
        ArrayMap<String, String> body = new ArrayMap<>();
        body.put("TargetCal", "" + mUserInfo.getTargetCal());
        body.put("TargetDis", "" + mUserInfo.getTargetDis());

        // The app version from BaseUtil is passed when obtaining the HTTP helper used for the
        // profile update.
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(ZalteViaApplication.mContext))
                .updatePersonInfo(body, subscriber);
    }
}
