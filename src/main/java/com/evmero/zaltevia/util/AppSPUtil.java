/*
 * Stores and reads device capability codes, unit choices, feature switches and small JSON records
 * in app preferences, always through SpUtil. Capability setters turn one type code into stored
 * values: saveAGPS, setPressureFunction and similar methods store the code plus a derived boolean,
 * while setIsHaveWalletFunction and setIsHavePostcardFunction split a byte's high bits into
 * separate booleans. The manual-measurement checks read the live capability keys while
 * ZalteViaApplication.isConnected() is true, and otherwise read per-account copies under key + "_"
 * + account, which only updateManualMeasureFunctionWithBinder writes. Per-device values such as
 * the manual measurement timestamp, the AI config and the QR code entries append the last
 * successful connect address to their keys. They therefore follow whichever device
 * getLastConnectAddress returns at call time. Bean records are written as JSON with Gson and read
 * back with StringFormatter.fromJson or Gson.
 */
package com.evmero.zaltevia.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.strava.StravaTokenBean;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.modle.BloodComposition;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.util.List;

import app.logging.StringFormatter;

/**
 * Static accessors over SpUtil preferences. Every method reads or writes through
 * ZalteViaApplication.mContext or ZalteViaApplication.instance, so those must be set before any call.
 * The key strings are the names the values are already stored under; changing a literal's spelling
 * orphans the saved value.
 */
public class AppSPUtil {
    /**
     * Logger tag used by the heart-rate manual-measurement checks, the binding copy in
     * updateManualMeasureFunctionWithBinder and setConnectedGPSDevice.
     */
    private static final String TAG = "-AppSPUtil-";
    // MTU自拨系数
    public static final float MTU_COEFFICIENT = 1f;

    /**
     * Preference key for the GPS device flag. setConnectedGPSDevice is the only method here that
     * writes it, and it only ever writes true.
     */
    public static final String GPS_SPORT_MODEL = "GPS_SPORT_MODEL";

    /**
     * Debug flag key. setAppDebug and isAppDebug pass ZalteViaApplication.instance rather than
     * mContext as the context.
     */
    private static final String KEY_IS_DEBUG = "IS_DEBUG";

    /**
     * Key for the first-report flag written by setHasGetFirstGetBDReport and read by
     * isGetFirstGetBDReport.
     */
    private static final String KEY_IS_FIRST_GET_BD_CMD = "IS_FIRST_GET_BD_CMD";
    //是否进入DFU状态
    private static final String KEY_PWD_DFU_STATE = "PWD_DFU_STATE";

    /**
     * Holds the raw AGPS type byte from saveAGPS. isAllyStartAGPS and isICOeAGPS compare it
     * against 1 and 2.
     */
    private static final String KEY_AGPS_TYPE = "AGPS_TYPE";

    /**
     * Boolean written alongside KEY_AGPS_TYPE as "type != 0". isSupportAGPS reads only this value
     * and never the type.
     */
    private static final String KEY_IS_HAVE_AGPS = "IS_HAVE_AGPS";

    private static final String KEY_BT_PAIR_TYPE = "BT_PAIR_TYPE";

    public static final String KEY_IS_SHOW_BLE_ACTION = "IS_SHOW_BLE_ACTION";

    public static final String KEY_IS_SHOW_FUNCTION_TYPE = "IS_SHOW_FUNCTION_TYPE";

    /**
     * Unlike its siblings, this value begins with an underscore. The saved flag lives under
     * exactly this spelling.
     */
    public static final String KEY_IS_SHOW_MTU = "_KEY_IS_SHOW_MTU";

    //是否是本地测试URL
    private static final String KEY_IS_TEST_URL = "IS_TEST_URL";

    /**
     * Distance and calorie goal capability flag. It defaults to false when it has never been
     * saved.
     */
    public static final String KEY_IS_HAVE_DISTANCE_CALORIE_GOAL = "IS_HAVE_DISTANCE_CALORIE_GOAL";

    /**
     * Alarm switch state, set by setOpenTemperatureAlarmFunction. isOpenTemperatureAlarm reads it
     * without checking KEY_IS_HAVE_TEMPERATURE_ALARM.
     */
    public static final String KEY_IS_OPEN_TEMPERATURE_ALARM = "IS_OPEN_TEMPERATURE_ALARM";
    /**
     * Whether the device offers the temperature alarm at all. It is stored independently of the
     * open switch above.
     */
    public static final String KEY_IS_HAVE_TEMPERATURE_ALARM = "IS_HAVE_TEMPERATURE_ALARM";

    //体温报警上下限
    public static final String KEY_TEMPERATURE_ALARM_UPPER = "TEMPERATURE_ALARM_UPPER";
    /**
     * Lower alarm bound. getTemperatureAlarmLower falls back to 35.5f when nothing has been saved,
     * and the upper bound falls back to 37.5f.
     */
    public static final String KEY_TEMPERATURE_ALARM_LOWER = "TEMPERATURE_ALARM_LOWER";


    /**
     * Video dial capability flag. It is separate from the JSON config stored under
     * KEY_VIDEO_DIAL_CONFIG.
     */
    public static final String KEY_IS_HAVE_VIDEO_DIAL = "IS_HAVE_VIDEO_DIAL";
    /**
     * Holds VideoDialConfigBean as Gson JSON. An empty string is stored for null, and
     * getVideoDialConfigBean turns an empty string back into null.
     */
    public static final String KEY_VIDEO_DIAL_CONFIG = "VIDEO_DIAL_CONFIG";

    /**
     * Overall wallet flag, written as "type != 0" by setIsHaveWalletFunction. Each per-kind wallet
     * getter also requires this flag to be true.
     */
    public static final String KEY_IS_HAVE_WALLET = "IS_HAVE_WALLET";
    /**
     * The four per-kind wallet keys below are always written together from one type byte by
     * setIsHaveWalletFunction.
     */
    public static final String KEY_IS_HAVE_WALLET_QQ = "IS_HAVE_WALLET_QQ";
    public static final String KEY_IS_HAVE_WALLET_WECHAT = "IS_HAVE_WALLET_WECHAT";
    public static final String KEY_IS_HAVE_WALLET_ALIPAY = "IS_HAVE_WALLET_ALIPAY";
    public static final String KEY_IS_HAVE_WALLET_PAYPAI = "IS_HAVE_WALLET_PAYPAI";

    /**
     * Overall postcard flag, written as "type != 0" by setIsHavePostcardFunction. It gates the
     * four per-kind postcard getters.
     */
    public static final String KEY_IS_HAVE_POSTCARD = "IS_HAVE_POSTCARD";
    /**
     * The four per-kind postcard keys below are always written together from one type byte. Their
     * bit positions differ from the wallet keys.
     */
    public static final String KEY_IS_HAVE_POSTCARD_QQ = "IS_HAVE_POSTCARD_QQ";
    public static final String KEY_IS_HAVE_POSTCARD_WECHAT = "IS_HAVE_POSTCARD_WECHAT";
    public static final String KEY_IS_HAVE_POSTCARD_FACEBOOK = "IS_HAVE_POSTCARD_FACEBOOK";
    public static final String KEY_IS_HAVE_POSTCARD_INSTAGRAM = "IS_HAVE_POSTCARD_INSTAGRAM";
    //手机上缓存二维码存储的路径
    public static final String KEY_POSTCARD_WALLET_QRCODE_FILE_PATH = "POSTCARD_WALLET_QRCODE_FILE_PATH";
    /**
     * Prefix for cached QR code content. It is combined with "_" + last connect address + "_TYPE:"
     * + type, so each device and type number gets its own entry.
     */
    public static final String KEY_POSTCARD_WALLET_QRCODE_CONTENT = "POSTCARD_WALLET_QRCODE_CONTENT";

    /**
     * Fall reminder capability flag. It is stored independently of the open switch in
     * KEY_FALL_REMIND_IS_OPEN.
     */
    public static final String KEY_IS_HAVE_FALL_REMIND = "KEY_IS_HAVE_FALL_REMIND";
    /**
     * Fall reminder switch. It is set by setFallRemindOpen and setFallRemindClose rather than by a
     * boolean setter.
     */
    public static final String KEY_FALL_REMIND_IS_OPEN = "KEY_FALL_REMIND_IS_OPEN";

    //游戏设置
    public static final String KEY_IS_HAVE_GAME_SETTING_FUNCTION = "KEY_IS_HAVE_GAME_SETTING_FUNCTION";
    /**
     * Game switch value. isGameSettingEnable only honours it when
     * KEY_IS_HAVE_GAME_SETTING_FUNCTION is also true.
     */
    public static final String KEY_IS_GAME_SETTING_ENABLE = "KEY_IS_GAME_SETTING_ENABLE";

    /**
     * Prefix for the manual measurement timestamp. It is suffixed with "_" + last connect address,
     * so each device address keeps its own timestamp.
     */
    private static final String KEY_MANUAL_MEASUREMENT_TIMESTAMP = "MANUAL_MEASUREMENT_TIMESTAMP";

    /**
     * Holds PhotoAlbumConfigBean as Gson JSON. An empty string is stored for null, mirroring the
     * video dial config.
     */
    public static final String KEY_PHOTO_ALBUM_CONFIG = "PHOTO_ALBUM_CONFIG";

    /**
     * Display unit strings. The stored unit preferences hold the byte codes μmol_L, mg_dL and
     * mmol_L, not these strings.
     */
    public static final String UNIT_mmol_L = "mmol/L";
    public static final String UNIT_mg_dL = "mg/dL";
    public static final String UNIT_μmol_dL = "μmol/L";

    /**
     * Prefix for per-device AI config JSON. saveAIConfig and getAIConfig append "_" + address to
     * it.
     */
    private static final String KEY_AI_CONFIG = "KEY_AI_CONFIG";

    /**
     * Key for the world clock offset. It is read by getLocalTimeZoneOffset with default 0.
     */
    public static final String KEY_WORLD_CLOCK_TIME_ZONE_OFFSET = "KEY_WORLD_CLOCK_TIME_ZONE_OFFSET";

    /**
     * Not final, so reassigning it at runtime changes which preference getSpeechRecognizerToken
     * and saveSpeechRecognizerToken use.
     */
    public static String SPEECH_RECOGNIZER_TOKEN = "SPEECH_RECOGNIZER_TOKEN"; //语音识别token

    /**
     * Also not final. The expiry getter defaults to -1 when nothing is saved under whatever this
     * field holds.
     */
    public static String SPEECH_RECOGNIZER_TOKEN_EXPIRE_TIME = "SPEECH_RECOGNIZER_TOKEN_EXPIRE_TIME"; //语音识别token过期时间


    /**
     * 单位标识
     * mg/dL mmol/L μmol/L
     */
    public static final byte μmol_L = 1;
    /**
     * μmol_L and mmol_L share the value 1, so a stored int alone cannot tell those two apart.
     * Glucose and blood fats pair mmol_L with mg_dL, and uric acid pairs μmol_L with mg_dL, so
     * within each key the two choices are 1 versus 2.
     */
    public static final byte mg_dL = 2;
    public static final byte mmol_L = 1;

    /**
     * Writes through ZalteViaApplication.instance, the same context that isAppDebug reads with.
     */
    public static void setAppDebug(boolean isDebug) {
        SpUtil.saveBoolean(ZalteViaApplication.instance, KEY_IS_DEBUG, isDebug);
    }

    public static boolean isAppDebug() {
        return SpUtil.getBoolean(ZalteViaApplication.instance, KEY_IS_DEBUG, false);
    }


    /**
     * Reads the same "_FUNCTION_VALUE_SPO" code as getBloodOxygenFlag and is true only for 6 or 7.
     * The default 0 for a never-saved code gives false.
     */
    public static boolean isAllDaySPO2() {
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
        return flag == 6 || flag == 7;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either means no successful connection
     * has been recorded.
     */
    public static boolean hasConnectHistory() {
        String lastConnectAddress = getLastConnectAddress();
        return !TextUtils.isEmpty(lastConnectAddress);
    }


    /**
     * Parses the record that saveUiDataCustom rewrites. Other readers of the same key in this
     * class treat a null result as "no record stored", so callers should check for null.
     */
    public static UIDataCustom getUIDataCustom() {
        String uiStr = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = StringFormatter.fromJson(uiStr, UIDataCustom.class);
        return uiDataCustom;
    }


    /**
     * Scans the server UI list in stored order and returns the first entry whose package index is
     * 1. It returns null when the list is null, empty or has no such entry.
     */
    public static UIDataServer getUIDataServer() {
        List<UIDataServer> uiDataServers = getServerUIList();
        if (uiDataServers != null && uiDataServers.size() > 0) {
            for (UIDataServer uiDataServer : uiDataServers) {
                if (uiDataServer.getPackageIndex() == 1) {
                    return uiDataServer;
                }
            }
        }
        return null;
    }

    /**
     * The TypeToken keeps the List element type for Gson. Gson returns null for the empty-string
     * default, which is why getUIDataServer checks for null.
     */
    public static List<UIDataServer> getServerUIList() {
        String uiStr = SpUtil.getString(ZalteViaApplication.mContext, "ui_server_baseinfo", "");
        List<UIDataServer> uiDataServers = new Gson().fromJson(uiStr, new TypeToken<List<UIDataServer>>() {
        }.getType());
        return uiDataServers;
    }


    /**
     * Same key that isSupportHeartManualMeasurement compares with 7 or 8, and that
     * updateManualMeasureFunctionWithBinder copies per account.
     */
    public static int getHeartRateFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_HEART", 0);
    }


    /**
     * Raw pressure code written by setPressureFunction. The value 3 is what
     * isSupportPressureManualMeasurement accepts.
     */
    public static int getPressureFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "function_pressure_type", 0);
    }

    /**
     * The key keeps the stored spelling "fuction". It is written by
     * setHaveBloodCompositionFunction.
     */
    public static boolean isHaveBloodCompositionFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_blood_composition", false);
    }

    public static void setHaveBloodCompositionFunction(boolean isHaveBloodCompositionFunction) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_blood_composition", isHaveBloodCompositionFunction);
    }

    /**
     * No setter for this key appears in this class. The getter defaults to false.
     */
    public static boolean isHaveBloodGlucoseFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_blood_glucose", false);
    }

    /**
     * Paired with setHaveBodyComponentFunction, which uses the same misspelled key literal.
     */
    public static boolean isHaveBodyComponentFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_body_compomonent", false);
    }

    public static void setHaveBodyComponentFunction(boolean isHaveBodyComponentFunction) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_body_compomonent", isHaveBodyComponentFunction);
    }

    /**
     * Written by setMetoFunction as "type >= 2". It is not the same key as the Meto type code
     * checked for manual measurement.
     */
    public static boolean isHaveMetoFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_meto", false);
    }


    /**
     * Multi-lead ECG flag. It defaults to false when it has never been saved.
     */
    public static boolean isSupportEcgMultiLead() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "ecg_multi_lead_function_connect", false);  // 多导开关
    }

    /**
     * Temperature code. updateManualMeasureFunctionWithBinder copies it per account, and the
     * disconnected temperature check compares that copy with 6.
     */
    public static int getTemperatureFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "fuction_tempture_read_data_type", 0);
    }

    /**
     * Raw glucose code. Manual measurement treats 8 or 9 as supported, and isBloodGlucoseRiskInDF
     * looks for 5.
     */
    public static int getBloodGlucoseFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value", 0);
    }


    /**
     * Reads the same glucose code as getBloodGlucoseFlag and is true only when that code is
     * exactly 5.
     */
    public static boolean isBloodGlucoseRiskInDF() {
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value", 0);
        return flag == 5;
    }

    /**
     * Blood composition code. It is copied per account on binding, and the disconnected blood
     * component check compares that copy with 3.
     */
    public static int getBloodComponentFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "BLOOD_COMPOSITION_TYPE", 0);
    }


    /**
     * Blood pressure code. A value of 4 means manual measurement is supported, in both the
     * connected check and the disconnected check.
     */
    public static int getBloodPressFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "fuction_bp_type", 0);
    }

    /**
     * Returns the raw code. isAllDaySPO2 tests 6 or 7, while manual measurement tests 9.
     */
    public static int getBloodOxygenFlag() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
    }


    /**
     * Written by setBloodCompositionAdjustHasSetting, which derives it from the sum of the
     * calibration values.
     */
    public static boolean isBloodCompositionAdjustHasSetting() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "_HAVE_SETTING_BC_VALUE", false);
    }


    /**
     * 血糖单位mg/dL
     */
    public static boolean isBloodGlucoseUnit_mg_dL() {
        // Defaults to mmol_L when never saved, so this stays false until the stored code becomes
        // 2.
        return SpUtil.getInt(ZalteViaApplication.mContext, "_blood_glucose_unit_flag", mmol_L) == mg_dL;
    }

    /**
     * 血糖单位mmol/L
     */
    public static boolean isBloodGlucoseUnit_mmol_L() {
        // Defaults to mmol_L, so this is true before any unit has been saved. If
        // saveBloodGlucoseUnit stored, say, 3, both unit checks return false.
        return SpUtil.getInt(ZalteViaApplication.mContext, "_blood_glucose_unit_flag", mmol_L) == mmol_L;
    }

    public static void setBloodGlucose_Mg_dL() {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_blood_glucose_unit_flag", mg_dL);
    }

    public static void setBloodGlucose_Mmol_L() {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_blood_glucose_unit_flag", mmol_L);
    }

    /**
     * Stores any int without a range check. Only 2 makes isBloodGlucoseUnit_mg_dL true and only 1
     * makes isBloodGlucoseUnit_mmol_L true.
     */
    public static void saveBloodGlucoseUnit(int unit) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_blood_glucose_unit_flag", unit);
    }


    /**
     * Defaults to mmol_L (1) when the unit has never been saved.
     */
    public static int getBloodGlucoseUnit() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "_blood_glucose_unit_flag", mmol_L);
    }

    /**
     * Whether the device lets the glucose unit be switched. This is separate from the chosen unit
     * itself.
     */
    public static boolean isSupportBloodGlucoseUnit() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_blood_glucose_unit", false);
    }

    public static void setSupportBloodGlucoseUnit(boolean isSupport) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "function_blood_glucose_unit", isSupport);
    }



    /**
     *  血脂单位
     *
     * @return unit
     */
    public static int getBloodFatsUnit() {
        // Defaults to mmol_L when never saved, so isBloodFatsUnit_MgdL is false until 2 is stored.
        return SpUtil.getInt(ZalteViaApplication.mContext, "_bc_blood_fats_unit_flag", mmol_L);
    }

    public static boolean isBloodFatsUnit_MgdL() {
        return getBloodFatsUnit() == mg_dL;
    }


    /**
     * Accepts any int. Only the value 2 makes isBloodFatsUnit_MgdL return true.
     */
    public static void saveBloodFatsUnit(int unit) {

        SpUtil.saveInt(ZalteViaApplication.mContext, "_bc_blood_fats_unit_flag", unit);
    }

    public static void setBloodFatsUnit_Mmol_L() {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_bc_blood_fats_unit_flag", mmol_L);
    }

    public static void setBloodFatsUnit_MgdL() {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_bc_blood_fats_unit_flag", mg_dL);
    }

    /**
     * 是否支持血脂单位切换 (UNIT_mmol_L | UNIT_mg_dL)
     */
    public static boolean isSupportBloodFatsUnit(){
        // Whether the blood fats unit can be switched. It is independent of the stored unit code.
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_bc_blood_fats_unit", false);
    }

    public static void setSupportBloodFatsUnit(boolean isSupport) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "function_bc_blood_fats_unit", isSupport);
    }

    /**
     *  尿酸  mg/dL
     */

    public static boolean isUricAcidUnit_MgdL() {
        // Relies on getUricAcidUnit, whose default is μmol_L, so this is false until the code 2 is
        // saved.
        return getUricAcidUnit() == mg_dL;
    }

    public static void setUricAcidUnit_MgdL() {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_bc_uric_acid_unit_flag", mg_dL);
    }

    public static void setUricAcidUnit_μmol_L() {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_bc_uric_acid_unit_flag", μmol_L);
    }

    /**
     * Stores the int unchecked. Any value other than 2 reads back as not mg/dL.
     */
    public static void saveUricAcidUnit(int unit) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "_bc_uric_acid_unit_flag", unit);
    }



    /**
     * Falls back to μmol_L (1) when the unit has never been saved.
     */
    public static int getUricAcidUnit() {
        return SpUtil.getInt(ZalteViaApplication.mContext, "_bc_uric_acid_unit_flag", μmol_L);
    }


    /**
     * 是否支持尿酸单位切换 (UNIT_μmol_dL | UNIT_mg_dL)
     */
    public static boolean isSupportUricAcidUnit(){
        // Whether the uric acid unit can be switched. It is stored apart from the unit code.
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_bc_uric_acid_unit", false);
    }

    public static void setSupportUricAcidUnit(boolean isSupport) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "function_bc_uric_acid_unit", isSupport);
    }


    /**
     * 获取固件版本号，区分测试版本
     */
    public static String getOADTestVersion() {
        return SpUtil.getString(ZalteViaApplication.mContext, "info_oadverison_fortest", "00.00.00.00");
    }

    /**
     * 获取手表UI的类型描述
     */
    public static EWatchUIType getWatchUIType() {
        // Re-parses the stored custom UI record. It returns ZK_ROUND_360 when nothing parses, and
        // otherwise maps the record's custom UI type through EWatchUIType.getEWatchUIType.
        String uiStr = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = StringFormatter.fromJson(uiStr, UIDataCustom.class);
        if (uiDataCustom == null) {
            return EWatchUIType.ZK_ROUND_360;
        }
        return EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
    }

    /**
     * Read-modify-write on the stored record: uiType becomes 1 for aggregation and 0 otherwise.
     * When no record parses, nothing is written, so this cannot create the record.
     */
    public static void saveUiDataCustom(boolean isAggregation) {
        String uiStr = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = StringFormatter.fromJson(uiStr, UIDataCustom.class);
        if (uiDataCustom != null) {
            uiDataCustom.setUiType(isAggregation ? 1 : 0);
            String saveUIStr = new Gson().toJson(uiDataCustom);
            SpUtil.saveString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", saveUIStr);
        }
    }

    /**
     * Same as the other overload, and also replaces the CRC. With no stored record, neither the
     * CRC nor the UI type is saved.
     */
    public static void saveUiDataCustom(int crc, boolean isAggregation) {
        String uiStr = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = StringFormatter.fromJson(uiStr, UIDataCustom.class);
        if (uiDataCustom != null) {
            uiDataCustom.setUiType(isAggregation ? 1 : 0);
            uiDataCustom.setCrc(crc);
            String saveUIStr = new Gson().toJson(uiDataCustom);
            SpUtil.saveString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", saveUIStr);
        }
    }


    /**
     * Returns 0 when no custom UI record is stored. Callers cannot tell that case from a stored
     * CRC of 0.
     */
    public static int getUIDataCrc() {
        String uiStr = SpUtil.getString(ZalteViaApplication.mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = StringFormatter.fromJson(uiStr, UIDataCustom.class);
        if (uiDataCustom != null) {
            return uiDataCustom.getCrc();
        }
        return 0;
    }


    /**
     * 获取手机可发送的最大值
     */
    public static int getMTU() {
        // Defaults to 20 when nothing has been saved. The stored length is scaled by
        // MTU_COEFFICIENT and truncated to int, so with 1f a stored 185 returns 185, and a factor
        // of 0.9f would give 166.
        int mtu = SpUtil.getInt(ZalteViaApplication.mContext, "can_send_max_length", 20);
        return (int) (mtu * MTU_COEFFICIENT);
    }


    /**
     * Defaults to 0 when no offset has been saved. setLocalTimeZoneOffset writes the int back
     * unchanged.
     */
    public static int getLocalTimeZoneOffset() {
        return SpUtil.getInt(ZalteViaApplication.mContext, KEY_WORLD_CLOCK_TIME_ZONE_OFFSET, 0);
    }

    public static void setLocalTimeZoneOffset(int timeZoneOffset) {
        SpUtil.saveInt(ZalteViaApplication.mContext, KEY_WORLD_CLOCK_TIME_ZONE_OFFSET, timeZoneOffset);
    }


    /**
     * 是否绑定手环
     *
     * @return false/true
     */
    public static boolean isBinder() {
        // Reads "ble_is_binder". updateManualMeasureFunctionWithBinder copies capability codes
        // only when this is true.
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "ble_is_binder", false);
    }


    public static String getDeviceName() {
        // Name of the last connected device. It defaults to an empty string.
        return SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_name", "");
    }


    public static String getLastConnectAddress() {
        // This address, and not "ble_last_connect_address", is what per-device keys such as the
        // manual timestamp, AI config and QR code entries are suffixed with.
        return SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_success_address", "");
    }

    public static String getDeviceNumber() {
        // Delegates to BleInfoUtil with the application context.
        return BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext);
    }


    /**
     * 获取account
     *
     * @return account 账户信息 默认空字符串
     */
    public static String getAccount() {
        // Returns an empty string when no account has been saved.
        return SpUtil.getString(ZalteViaApplication.mContext, "info_account_name", "");
    }

    /**
     * 手表电量低标识.
     *
     * @return flag 低电量为true
     */
    public static boolean isLowBattery() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "info_is_low_battery", false);
    }

    /**
     * 不清理日志
     *
     * @return flag
     */
    public static boolean isNotDeleteLog() {
        // Read through ZalteViaApplication.instance, like the debug flag.
        return SpUtil.getBoolean(ZalteViaApplication.instance, "not_delete_log", false);
    }



    /**
     * 是否支持血压测量.
     *
     * @return flag
     */
    public static boolean isSupportBloodPressureManualMeasurement() {
        // Connected: the live blood pressure code must be 4. Disconnected: the per-account copy is
        // checked instead, so the answer can change when the connection state changes.
        if (ZalteViaApplication.isConnected()) {
            return SpUtil.getInt(ZalteViaApplication.mContext, "fuction_bp_type", 0) == 4;
        } else {
            return isDisconnectBinderDeviceSupportBpManualMeasurement();
        }
    }


    /**
     * 是否支持血糖
     */
    public static boolean isSupportBloodGlucoseManualMeasurement() {
        // Connected: the live glucose code must be 8 or 9. Disconnected: the same rule is applied
        // to the per-account copy.
        if (ZalteViaApplication.isConnected()) {
            int glucoseValue = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value", 0);
            return glucoseValue == 8
                    || glucoseValue == 9;
        } else {
            return isDisconnectBinderDeviceSupportBloodGlucoseManualMeasurement();
        }
    }

    /**
     * 是否支持血液成分 (连接时)
     */
    public static boolean isSupportBloodComponentManualMeasurement() {
        return false;
    }

    /**
     * 是否支持心率
     */
    public static boolean isSupportHeartManualMeasurement() {
        // isBinder is read only for the log line below and does not affect the result.
        boolean isBinder = SpUtil.getBoolean(ZalteViaApplication.mContext, "ble_is_binder", false);
        boolean isConnect = ZalteViaApplication.isConnected();
        Logger.t(TAG).e("-手动测量管理-: | isSupportHeartManualMeasurement isBinder = " + isBinder + " isConnect = " + isConnect);
        if (isConnect) {
            int glucoseValue = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_HEART", 0);
            Logger.t(TAG).e("-心率-: | 已连接 " + glucoseValue + " isBinder = " + isBinder);
            // Connected accepts 7 or 8. The disconnected path accepts only 7, so a code of 8 gives
            // true while connected and false after disconnecting.
            return glucoseValue == 7
                    || glucoseValue == 8;
        } else {
            return isDisconnectBinderDeviceSupportHeartManualMeasurement();
        }
    }

    /**
     * 是否支持Meto手动测量
     */
    public static boolean isSupportMetoManualMeasurement() {
        // The Meto type code must be 3. The disconnected path checks the per-account copy with the
        // same value.
        if (ZalteViaApplication.isConnected()) {
            return SpUtil.getInt(ZalteViaApplication.mContext, "function_meto_type", 0) == 3;
        } else {
            return isDisconnectBinderDeviceSupportMetoManualMeasurement();
        }
    }

    /**
     * 是否支持压力
     */
    public static boolean isSupportPressureManualMeasurement() {
        // Pressure code 3 allows manual measurement. setPressureFunction also marks codes of 2 and
        // above as having the pressure function.
        if (ZalteViaApplication.isConnected()) {
            return SpUtil.getInt(ZalteViaApplication.mContext, "function_pressure_type", 0) == 3;
        } else {
            return isDisconnectBinderDeviceSupportPressureManualMeasurement();
        }
    }

    /**
     * 是否支持血氧
     */
    public static boolean isSupportSpoManualMeasurement() {
        // Manual SpO2 needs code 9. This is a different value from the 6 or 7 that isAllDaySPO2
        // looks for.
        if (ZalteViaApplication.isConnected()) {
            return SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0) == 9;
        } else {
            return isDisconnectBinderDeviceSupportSpoManualMeasurement();
        }
    }

    /**
     * 是否支持HRV (连接时)
     */
    public static boolean isSupportHrvManualMeasurement() {
        return false;
    }

    /**
     * 是否支持体温 (连接时)
     */
    public static boolean isSupportTemperatureManualMeasurement() {
        return false;
    }




    /**
     * 功能——蓝牙——广播
     */
    public static void setIsShowBleAction(boolean isShowBleAction) {
        // Display toggle stored under the public KEY_IS_SHOW_BLE_ACTION. It defaults to false.
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_SHOW_BLE_ACTION, isShowBleAction);
    }

    public static boolean isShowBleAction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_SHOW_BLE_ACTION, false);
    }

    /**
     * 功能——show功能——参数
     */
    public static void setIsShowFunctionType(boolean isShowFunctionType) {
        // Display toggle for function parameters. It defaults to false when never set.
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_SHOW_FUNCTION_TYPE, isShowFunctionType);
    }

    public static boolean isShowFunctionType() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_SHOW_FUNCTION_TYPE, false);
    }


    /**
     * 功能-显示——MTU
     */
    public static void setShowMtu(boolean isShowMtu) {
        // Stored under KEY_IS_SHOW_MTU, including that key's leading underscore.
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_SHOW_MTU, isShowMtu);
    }

    public static boolean isShowMtu() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_SHOW_MTU, false);
    }


    /**
     * 设置是否是测试URL
     *
     * @param isTest
     */
    public static void setTestUrl(boolean isTest) {
        // Only stores the flag. Reading it back through isTestUrl defaults to false.
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_TEST_URL, isTest);
    }

    /**
     * 是否是测试URL
     *
     * @return false/true
     */
    public static boolean isTestUrl() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_TEST_URL, false);
    }


    public static void setIsHaveDistanceCalorieGoal(boolean isHave) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_DISTANCE_CALORIE_GOAL, isHave);
    }

    public static boolean isHaveDistanceCalorieGoal() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_DISTANCE_CALORIE_GOAL, false);
    }

    /**
     * /////////   保存或获取体温单位
     **/
    public static void setTempUnitC() {
        // The temperature unit is stored as the one-letter string "C" or "F" under "_Flag_Temp".
        String unitC = "C";
        SpUtil.saveString(ZalteViaApplication.mContext, "_Flag_Temp", unitC);
    }

    public static void setTempUnitF() {
        String unitF = "F";
        SpUtil.saveString(ZalteViaApplication.mContext, "_Flag_Temp", unitF);
    }

    /**
     * Writes the same "C" or "F" strings as setTempUnitC and setTempUnitF.
     */
    public static void setTempUnit(boolean isUnitC) {
        if (isUnitC) {
            String unitC = "C";
            SpUtil.saveString(ZalteViaApplication.mContext, "_Flag_Temp", unitC);
        } else {
            String unitF = "F";
            SpUtil.saveString(ZalteViaApplication.mContext, "_Flag_Temp", unitF);
        }
    }

    public static boolean isTempUnitC() {
        // Needs both the temperature unit support flag and a stored "C". Without support, or
        // before any unit is saved, isTempUnitC and isTempUnitF are both false.
        return (isSupportBodyTemperature() && SpUtil.getString(ZalteViaApplication.mContext, "_Flag_Temp", "").equals("C"));
    }

    public static boolean isTempUnitF() {
        return (isSupportBodyTemperature() && SpUtil.getString(ZalteViaApplication.mContext, "_Flag_Temp", "").equals("F"));
    }

    /**
     * Returns the raw string without the support check, so it can be "C" or "F" even when
     * isTempUnitC returns false.
     */
    public static String getTempUnit() {
        return SpUtil.getString(ZalteViaApplication.mContext, "_Flag_Temp", "");
    }

    /**
     * Support flag that gates isTempUnitC and isTempUnitF.
     */
    public static boolean isSupportBodyTemperature() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_tempture_unit", false);
    }

    public static void setSupportBodyTemperature(boolean isSupport) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "fuction_tempture_unit", isSupport);
    }


    /**
     * Maps a state byte onto two flags: 0 gives key=false and keyState=false, 1 gives true and
     * true, 2 gives true and false. Any other value, such as 3 or -1, also gives key=true and
     * keyState=false.
     */
    public static void saveState(byte state, String key, String keyState) {
        if (state == 0) {
            SpUtil.saveBoolean(ZalteViaApplication.instance, key, false);
            SpUtil.saveBoolean(ZalteViaApplication.instance, keyState, false);
        } else {
            SpUtil.saveBoolean(ZalteViaApplication.instance, key, true);
            if (state == 2) {
                SpUtil.saveBoolean(ZalteViaApplication.instance, keyState, false);
            } else {
                SpUtil.saveBoolean(ZalteViaApplication.instance, keyState, state == 1);
            }
        }

    }

    /**
     * The byte is widened to int before saving, so 0x80 is stored as -128. The boolean is true for
     * any non-zero type, including values that match neither isAllyStartAGPS nor isICOeAGPS.
     */
    public static void saveAGPS(byte type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, KEY_AGPS_TYPE, type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_AGPS, type != 0);
    }

    /**
     * True only when the stored AGPS type is 1. The default of 0 gives false.
     */
    public static boolean isAllyStartAGPS() {
        return SpUtil.getInt(ZalteViaApplication.mContext, KEY_AGPS_TYPE, 0) == 1;
    }

    /**
     * True only when the stored AGPS type is 2.
     */
    public static boolean isICOeAGPS() {
        return SpUtil.getInt(ZalteViaApplication.mContext, KEY_AGPS_TYPE, 0) == 2;
    }

    public static boolean isSupportAGPS() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_AGPS, false);
    }


    /**
     * Reads "is_open_pressure". No setter for this key appears in this class.
     */
    public static boolean isPressureOpen() {

        return SpUtil.getBoolean(ZalteViaApplication.mContext, "is_open_pressure", false);
    }

    /**
     * Reads "function_pressure_open". This is a different key from the "function_pressure" flag
     * that setPressureFunction writes and isHavePressureFunction reads.
     */
    public static boolean getIsHavePressure() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_pressure_open", false);
    }

    /**
     * DFU language state flag under KEY_PWD_DFU_STATE. It is read back by isInDfuLangState.
     */
    public static void setPWDDfuLangState(boolean isStartDfuLang) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_PWD_DFU_STATE, isStartDfuLang);
    }

    public static boolean isInDfuLangState() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_PWD_DFU_STATE, false);
    }


    public static void setHaveTemperatureAlarmFunction(boolean isHaveFunction) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_TEMPERATURE_ALARM, isHaveFunction);
    }

    public static boolean isHaveTemperatureAlarm() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_TEMPERATURE_ALARM, false);
    }

    public static void setOpenTemperatureAlarmFunction(boolean isHaveFunction) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_OPEN_TEMPERATURE_ALARM, isHaveFunction);
    }

    public static boolean isOpenTemperatureAlarm() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_OPEN_TEMPERATURE_ALARM, false);
    }

    /**
     * Upper alarm bound as a float. There is no check that it stays above the lower bound.
     */
    public static void setTemperatureAlarmUpper(float upper) {
        SpUtil.saveFloat(ZalteViaApplication.mContext, KEY_TEMPERATURE_ALARM_UPPER, upper);
    }

    public static float getTemperatureAlarmUpper() {
        return SpUtil.getFloat(ZalteViaApplication.mContext, KEY_TEMPERATURE_ALARM_UPPER, 37.5f);
    }

    public static void setTemperatureAlarmLower(float lower) {
        SpUtil.saveFloat(ZalteViaApplication.mContext, KEY_TEMPERATURE_ALARM_LOWER, lower);
    }

    public static float getTemperatureAlarmLower() {
        return SpUtil.getFloat(ZalteViaApplication.mContext, KEY_TEMPERATURE_ALARM_LOWER, 35.5f);
    }


    /**
     * Keeps the raw type code and a "type != 0" flag. isHaveQuickQRCodeFunction reads only the
     * flag.
     */
    public static void setQuickQRCodeFunction(int type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "function_quick_qrcode_type", type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "function_quick_qrcode", type != 0);
    }

    public static boolean isHaveQuickQRCodeFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_quick_qrcode", false);
    }

    /**
     * Same pattern as the QR code function: the raw type is kept under "PHOTO_ALBUM_TYPE" and a
     * non-zero flag under "_IS_HAVE_PHOTO_ALBUM_FUNCTION".
     */
    public static void setHavePhotoAlbumFunction(int type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "PHOTO_ALBUM_TYPE", type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "_IS_HAVE_PHOTO_ALBUM_FUNCTION", type != 0);
    }

    public static boolean isHavePhotoAlbumFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "_IS_HAVE_PHOTO_ALBUM_FUNCTION", false);
    }

    /**
     * Stores the signed byte as int, and the flag is true only for type >= 2. So 1 gives false and
     * 3 gives true, and bytes 0x80 to 0xFF become negative and give false.
     */
    public static void setPressureFunction(byte type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "function_pressure_type", type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "function_pressure",
                type >= 2);
    }

    public static boolean isHavePressureFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "function_pressure", false);
    }

    /**
     * Same rule as setPressureFunction: codes of 2 or more set "function_meto". The raw code is
     * kept for the manual Meto check, which wants 3.
     */
    public static void setMetoFunction(byte type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "function_meto_type", type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "function_meto",
                type >= 2);
    }

    /**
     * 根据血液成分校准值判断是否校准过
     * @param composition 血液成分校准值
     */
    public static void setBloodCompositionAdjustHasSetting(BloodComposition composition) {
        // A null calibration clears the "has setting" flag and stops before any values are summed.
        if (composition == null) {
            Logger.t("-血液成分-").e("血液成分校准值为null, 设置为未校准过");
            SpUtil.saveBoolean(ZalteViaApplication.mContext, "_HAVE_SETTING_BC_VALUE", false);
            return;
        }
        SpUtil.getInt(ZalteViaApplication.mContext, "BLOOD_COMPOSITION_TYPE", 1);
        // Sums the five calibration values and marks calibration as set when the sum is positive.
        // For example, TAG 1.2 with the rest 0 gives 1.2 and true, while all zeros give false.
        float total = 0f;
        total += composition.getUricAcid();
        total += composition.getTAG();
        total += composition.getTCHO();
        total += composition.getHDL();
        total += composition.getLDL();
        Logger.t("-血液成分-").e(StringFormatter.concat("血液成分校准值 total = ", total));
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "_HAVE_SETTING_BC_VALUE", total > 0 );
    }

    /**
     * 获取血液成分校准开关
     */
    public static boolean isBloodCompositionAdjustOpen() {
        // The key literal has a double underscore, and the saved switch is found only under that
        // exact spelling.
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "blood_composition__adjusting_switch", false);
    }

    /**
     * 保存血液成分校准开关
     * @param isOpen
     */
    public static void setBloodCompositionAdjustSwitch(boolean isOpen) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "blood_composition__adjusting_switch", isOpen);
    }

    public static void setGameSettingEnable(boolean isEnable) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_GAME_SETTING_ENABLE, isEnable);
    }

    /**
     * 游戏是不是有效的
     */
    public static boolean isGameSettingEnable() {
        // The enable switch is honoured only while the device reports the game function. A stored
        // true is kept and applies again once the function flag returns.
        return isHaveGameSettingFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_GAME_SETTING_ENABLE, false);
    }

    /**
     * 设置手环上游戏是否存在
     *
     * @param isHave
     */
    public static void setHaveGameSettingFunction(boolean isHave) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_GAME_SETTING_FUNCTION, isHave);
    }

    public static boolean isHaveGameSettingFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_GAME_SETTING_FUNCTION, false);
    }

    /**
     * World clock capability under "have_world_clock". It defaults to false.
     */
    public static void setHaveWorldClockFunction(boolean isHave) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "have_world_clock", isHave);
    }

    public static boolean haveWorldClockFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "have_world_clock", false);
    }

    /**
     * The flag is true for any non-zero byte, but only bits 0x80, 0x40, 0x20 and 0x10 set the
     * per-kind keys. For example, 0x05 marks postcards as present with all four kinds false.
     */
    public static void setIsHavePostcardFunction(byte type) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD, type != 0);
        // 高四位依次为: 微信、QQ、Facebook、Instagram
        boolean isQQ = (type & 0x40) == 0x40;
        boolean isWechat = (type & 0x80) == 0x80;
        boolean isFacebook = (type & 0x20) == 0x20;
        boolean isInstagram = (type & 0x10) == 0x10;
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_QQ, isQQ);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_WECHAT, isWechat);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_FACEBOOK, isFacebook);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_INSTAGRAM, isInstagram);
    }

    public static boolean isHavePostcardFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD, false);

    }

    /**
     * The per-kind postcard getters return false whenever the overall postcard flag is false,
     * whatever their own key holds.
     */
    public static boolean isHavePostcardQQ() {
        return isHavePostcardFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_QQ, false);
    }

    public static boolean isHavePostcardWechat() {
        return isHavePostcardFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_WECHAT, false);
    }

    public static boolean isHavePostcardFacebook() {
        return isHavePostcardFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_FACEBOOK, false);
    }

    public static boolean isHavePostcardInstagram() {
        return isHavePostcardFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_POSTCARD_INSTAGRAM, false);
    }


    public static void setIsHaveFallRemind(boolean isHave) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_FALL_REMIND, isHave);
    }

    /**
     * Capability only. isFallRemindOpen reads the separate switch and does not check this flag.
     */
    public static boolean isHaveFallRemind() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_FALL_REMIND, false);

    }

    public static void setFallRemindOpen() {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_FALL_REMIND_IS_OPEN, true);
    }

    public static void setFallRemindClose() {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_FALL_REMIND_IS_OPEN, false);
    }

    public static boolean isFallRemindOpen() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_FALL_REMIND_IS_OPEN, false);
    }


    /**
     * Saves the current time in whole seconds, using currentTimeMillis / 1000, under a key tied to
     * the last connect address.
     */
    public static void saveManualMeasurementTimestamp() {
        long timestamp = System.currentTimeMillis()/1000;
        SpUtil.saveLong(ZalteViaApplication.mContext, KEY_MANUAL_MEASUREMENT_TIMESTAMP + "_" + getLastConnectAddress(), timestamp);

    }
	 /**
     *  保存timestamps.
     *
     * @param timestamps 时间戳
     */
    public static void saveManualTimestamp(long timestamps) {
        // Stores the caller's value as given, with no unit conversion. To stay comparable with
        // saveManualMeasurementTimestamp, it should be in seconds.
        SpUtil.saveLong(ZalteViaApplication.mContext, KEY_MANUAL_MEASUREMENT_TIMESTAMP + "_" + getLastConnectAddress(), timestamps);
    }

    public static long getManualMeasurementTimestamp() {
        // Returns 0 when no timestamp has been saved for the current last-connect address.
        return SpUtil.getLong(ZalteViaApplication.mContext, KEY_MANUAL_MEASUREMENT_TIMESTAMP + "_" + getLastConnectAddress(), 0L);
    }


    /**
     * Each disconnected check loads the user from SqlHelperUtil, returns false when there is none,
     * and reads the live key + "_" + account copy that updateManualMeasureFunctionWithBinder
     * saved.
     */
    public static boolean isDisconnectBinderDeviceSupportHrvManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_hrv_type" + "_" + account, 0);
        // HRV manual measurement counts as supported only for the copied code 6. A never-copied
        // value defaults to 0.
        return flag == 6;

    }

    /**
     * 是否支持体温 (未连接 且 是绑定)
     */
    public static boolean isDisconnectBinderDeviceSupportTemperatureManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_tempture_read_data_type" + "_" + account, 0);
        // The copied temperature code must be 6.
        return flag == 6;
    }

    /**
     * 是否支持血压测量.
     *
     * @return flag
     */
    public static boolean isDisconnectBinderDeviceSupportBpManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_bp_type" + "_" + account, 0);
        // The copied blood pressure code must be 4, the same value the connected check uses.
        return flag == 4;
    }

    /**
     * 是否支持血氧 (未连接 且 是绑定)
     */
    public static boolean isDisconnectBinderDeviceSupportSpoManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO" + "_" + account, 0);
        // The copied SpO2 code must be 9, matching the connected check.
        return flag == 9;
    }

    /**
     * 是否支持Meto手动测量 (未连接 且 是绑定)
     */
    public static boolean isDisconnectBinderDeviceSupportMetoManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "function_meto_type" + "_" + account, 0);
        // The copied Meto type code must be 3.
        return flag == 3;
    }


    /**
     * 是否支持压力 (未连接 且 是绑定)
     */
    public static boolean isDisconnectBinderDeviceSupportPressureManualMeasurement() {
	    UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
	    if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "function_pressure_type" + "_" + account, 0);
        // The copied pressure code must be 3.
        return flag == 3;
    }

    /**
     * 是否支持血液成分 (未连接 且 是绑定)
     */
    public static boolean isDisconnectBinderDeviceSupportBloodComponentManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int flag = SpUtil.getInt(ZalteViaApplication.mContext, "BLOOD_COMPOSITION_TYPE" + "_" + account, 0);
        // The copied blood composition code must be 3.
        return flag == 3;
    }

    /**
     * 是否支持心率 (未连接)
     */
    public static boolean isDisconnectBinderDeviceSupportHeartManualMeasurement() {
        boolean isBinder = SpUtil.getBoolean(ZalteViaApplication.mContext, "ble_is_binder", false);
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int glucoseValue = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_HEART" + "_" + account, 0);
        // Logs userbean.toString(), which runs only after the null check above.
        Logger.t(TAG).e("-心率-: | 未连接 " + glucoseValue + " , isBinder = " + isBinder + " , userBean = " + userbean.toString());
        // Accepts only 7, while the connected heart check also accepts 8.
        return glucoseValue == 7;
    }

    /**
     * 是否支持血糖 (未连接 且 是绑定)
     */
    public static boolean isDisconnectBinderDeviceSupportBloodGlucoseManualMeasurement() {
        UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
        if(userbean == null){
            return false;
        }
        String account = userbean.getAccount();
        int glucoseValue = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value" + "_" + account, 0);
        // Same 8-or-9 rule as the connected glucose check, applied to the per-account copy.
        return glucoseValue == 8
                || glucoseValue == 9;
    }

    /**
     * 绑定手环时按账户保存各手动测量功能类型
     */
    public static void updateManualMeasureFunctionWithBinder() {
        // Copies only when bound. The copies are snapshots of the live keys at call time, so later
        // capability changes reach the disconnected checks only after this runs again.
        boolean isBinder = SpUtil.getBoolean(ZalteViaApplication.mContext, "ble_is_binder", false);
        if (isBinder) {
            // Read from "ble_last_connect_address" with default "none". It is used only in the log
            // line.
            String address = SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_address", "none");
            Logger.t(TAG).e(StringFormatter.concat("-更新绑定情况-: | address = ", address));
            UserBean userbean = SqlHelperUtil.getUserbean(ZalteViaApplication.mContext);
            if(userbean == null){
                // Without a user row, nothing is copied, and the disconnected checks keep
                // returning false or old values.
                return;
            }
            String account = userbean.getAccount();

            // 1-心率
            int mHeartRate = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_HEART", 0);
            // Each of the nine codes below is written to the key + "_" + account that the matching
            // isDisconnectBinder... check reads.
            SpUtil.saveInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_HEART" + "_" + account, mHeartRate);
            // 2-血压
            int mKeyBpType = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_bp_type", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "fuction_bp_type" + "_" + account, mKeyBpType);
            // 3-血液成分
            int mKeyFuncBloodCompositionType = SpUtil.getInt(ZalteViaApplication.mContext, "BLOOD_COMPOSITION_TYPE", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "BLOOD_COMPOSITION_TYPE" + "_" + account, mKeyFuncBloodCompositionType);
            // 4-血糖
            int mKeyFuncBloodGlucoseValue = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "fuction_blood_glucose_value" + "_" + account, mKeyFuncBloodGlucoseValue);
            // 5-体温
            int mKeyTempType = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_tempture_read_data_type", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "fuction_tempture_read_data_type" + "_" + account, mKeyTempType);
            // 6-血氧
            int mKeyFuncSpo = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO" + "_" + account, mKeyFuncSpo);
            // 7-HRV
            int mKeyHRV = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_hrv_type", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "fuction_hrv_type" + "_" + account, mKeyHRV);
            // 8-压力
            int mKeyPressureType = SpUtil.getInt(ZalteViaApplication.mContext, "function_pressure_type", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "function_pressure_type" + "_" + account, mKeyPressureType);
            // 9-Meto
            int mKeyMetoType = SpUtil.getInt(ZalteViaApplication.mContext, "function_meto_type", 0);
            SpUtil.saveInt(ZalteViaApplication.mContext, "function_meto_type" + "_" + account, mKeyMetoType);
        }
    }

    /**
     * True once setConnectedGPSDevice has seen sport model 4 or 6.
     */
    public static boolean isConnectGPSDevice() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, GPS_SPORT_MODEL, false);
    }

    public static void setConnectedGPSDevice(int sportModel) {
        Logger.t(TAG).e(app.logging.StringFormatter.concat("-Strava-: | 设置是否连接的为GPS设备 >>> sportModel = ", sportModel));
        // Models other than 4 or 6 leave the stored flag untouched. No method in this class writes
        // false, so a true value persists.
        if (sportModel == 4
                || sportModel == 6) {
            SpUtil.saveBoolean(ZalteViaApplication.mContext, GPS_SPORT_MODEL, true);
        }
    }

    /**
     * Binding is judged only by a non-empty stored STRAVA_CODE. The token bean under STRAVA_TOKEN
     * is not consulted.
     */
    public static boolean isStravaBinder() {
        String stravaCode = getStravaCode();
        return !TextUtils.isEmpty(stravaCode);
    }

    /**
     * Glucose multiple-adjusting setting flag. It is read back by haveSettingBloodGlucoseModel
     * with default false.
     */
    public static void settingHaveSettingBloodGlucoseModel(boolean isHave) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "have_blood_glucose_multiple_adjusting_setting", isHave);
    }

    public static boolean haveSettingBloodGlucoseModel() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "have_blood_glucose_multiple_adjusting_setting", false);
    }

    /**
     * 是否是第一次获取到手环发送的数据
     *
     * @param isGet
     */
    public static void setHasGetFirstGetBDReport(boolean isGet) {
        // Stored under KEY_IS_FIRST_GET_BD_CMD. It defaults to false until it is set.
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_FIRST_GET_BD_CMD, isGet);
    }

    public static boolean isGetFirstGetBDReport() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_FIRST_GET_BD_CMD, false);
    }

    public static void setIsHaveVideoDial(boolean isHave) {
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_VIDEO_DIAL, isHave);
    }

    public static boolean isHaveVideoDial() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_VIDEO_DIAL, false);
    }

    public static void setVideoDialConfigBean(VideoDialConfigBean videoDialConfigBean) {
        // Null is saved as an empty string, which getVideoDialConfigBean turns back into null.
        if (videoDialConfigBean == null) {
            SpUtil.saveString(ZalteViaApplication.mContext, KEY_VIDEO_DIAL_CONFIG, "");
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(videoDialConfigBean);
            SpUtil.saveString(ZalteViaApplication.mContext, KEY_VIDEO_DIAL_CONFIG, json);
        }
    }

    public static VideoDialConfigBean getVideoDialConfigBean() {
        String json = SpUtil.getString(ZalteViaApplication.mContext, KEY_VIDEO_DIAL_CONFIG, "");
        // An empty string returns null before parsing is attempted.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        VideoDialConfigBean videoDialConfigBean = StringFormatter.fromJson(json, VideoDialConfigBean.class);
        return videoDialConfigBean;
    }

    public static void saveAIConfig(AIDeviceConfigBean aiDeviceConfigBean, String address) {
        // A null bean leaves any previously saved config in place. The address is used as given,
        // without an emptiness check.
        if (aiDeviceConfigBean == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(aiDeviceConfigBean);
        SpUtil.saveString(ZalteViaApplication.mContext, KEY_AI_CONFIG + "_" + address, json);
    }

    public static void saveAIConfig(AIDeviceConfigBean aiDeviceConfigBean) {
        if (aiDeviceConfigBean == null) return;
        String lastConnectAddress = getLastConnectAddress();
        // Nothing is saved when there is no last-connect address, so a config cannot land under a
        // bare "KEY_AI_CONFIG_" key.
        if (TextUtils.isEmpty(lastConnectAddress)) return;
        Gson gson = new Gson();
        String json = gson.toJson(aiDeviceConfigBean);
        SpUtil.saveString(ZalteViaApplication.mContext, KEY_AI_CONFIG + "_" + lastConnectAddress, json);
    }

    /**
     * Never returns null. A missing or unparsable entry yields a new AIDeviceConfigBean with its
     * default field values.
     */
    public static AIDeviceConfigBean getAIConfig(String address) {
        String json = SpUtil.getString(ZalteViaApplication.mContext, KEY_AI_CONFIG + "_" + address, "");
        AIDeviceConfigBean aiDeviceConfigBean = StringFormatter.fromJson(json, AIDeviceConfigBean.class);
        if (aiDeviceConfigBean == null) {
            aiDeviceConfigBean = new AIDeviceConfigBean();
        }
        return aiDeviceConfigBean;
    }

    /**
     * 获取当前已经连接的手环AI配置
     */
    public static AIDeviceConfigBean getCurrentConnectAIConfig() {
        String lastConnectAddress = getLastConnectAddress();
        // Returns null when disconnected or when no address is stored. Otherwise it returns the
        // never-null result of getAIConfig.
        boolean connected = ZalteViaApplication.isConnected();
        if (connected) {
            if (TextUtils.isEmpty(lastConnectAddress)) return null;
            return getAIConfig(lastConnectAddress);
        }
        return null;
    }

    public static void setIsHaveWalletFunction(byte type) {
        // Bits map as 0x80 ALIPAY, 0x40 WECHAT, 0x20 QQ and 0x10 PAYPAI, an order that differs
        // from the postcard bits. For example, 0x60 enables only WECHAT and QQ.
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET, type != 0);
        // 高四位依次为: 支付宝、微信、QQ、PayPal
        boolean isAliPay = (type & 0x80) == 0x80;
        boolean isWeChat = (type & 0x40) == 0x40;
        boolean isQQ = (type & 0x20) == 0x20;
        boolean isPaypal = (type & 0x10) == 0x10;
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_QQ, isQQ);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_WECHAT, isWeChat);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_ALIPAY, isAliPay);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_PAYPAI, isPaypal);
    }

    public static boolean isHaveWalletFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET, false);

    }

    public static boolean isHaveWalletWechat() {
        // The per-kind wallet getters return false whenever the overall wallet flag is false.
        return isHaveWalletFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_WECHAT, false);
    }


    public static boolean isHaveWalletQQ() {
        return isHaveWalletFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_QQ, false);
    }

    public static boolean isHaveWalletAliPay() {
        return isHaveWalletFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_ALIPAY, false);
    }

    public static boolean isHaveWalletPayPai() {
        return isHaveWalletFunction() && SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_IS_HAVE_WALLET_PAYPAI, false);
    }

    public static void saveWalletQRCodeFilePath(int type, String path) {
        // The key becomes prefix + "_" + last connect address + "_TYPE:" + type. Type 2 therefore
        // ends in "_TYPE:2", and a changed address no longer finds earlier entries.
        SpUtil.saveString(ZalteViaApplication.mContext, KEY_POSTCARD_WALLET_QRCODE_FILE_PATH + "_" + getLastConnectAddress() + "_TYPE:" + type, path);
    }

    public static void saveWalletQRCodeContent(int type, String content) {
        SpUtil.saveString(ZalteViaApplication.mContext, KEY_POSTCARD_WALLET_QRCODE_CONTENT + "_" + getLastConnectAddress() + "_TYPE:" + type, content);
    }

    public static String getWalletQRCodeFilePath(int type) {
        // Returns "" when no path has been cached for this device and type.
        return SpUtil.getString(ZalteViaApplication.mContext, KEY_POSTCARD_WALLET_QRCODE_FILE_PATH + "_" + getLastConnectAddress() + "_TYPE:" + type, "");
    }

    public static String getWalletQRCodeContent(int type) {
        return SpUtil.getString(ZalteViaApplication.mContext, KEY_POSTCARD_WALLET_QRCODE_CONTENT + "_" + getLastConnectAddress() + "_TYPE:" + type, "");
    }

    public static void setPhotoAlbumConfigBean(PhotoAlbumConfigBean mPhotoAlbumConfigBean) {
        // Null is saved as an empty string, and getPhotoAlbumConfigBean maps that back to null.
        if (mPhotoAlbumConfigBean == null) {
            SpUtil.saveString(ZalteViaApplication.mContext, KEY_PHOTO_ALBUM_CONFIG, "");
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(mPhotoAlbumConfigBean);
            SpUtil.saveString(ZalteViaApplication.mContext, KEY_PHOTO_ALBUM_CONFIG, json);
        }
    }


    public static PhotoAlbumConfigBean getPhotoAlbumConfigBean() {
        String json = SpUtil.getString(ZalteViaApplication.mContext, KEY_PHOTO_ALBUM_CONFIG, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PhotoAlbumConfigBean photoAlbumConfigBean = StringFormatter.fromJson(json, PhotoAlbumConfigBean.class);
        return photoAlbumConfigBean;
    }

    /**
     * Type 1 selects the abroad SDK and type 2 the China SDK. Any other non-zero type marks the
     * function present, but both SDK checks return false.
     */
    public static void setHaveAIQAFunction(int type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "AI_QA_TYPE", type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "_IS_HAVE_AI_QA_FUNCTION", type != 0);
    }

    public static boolean isAIQAUseChinaSDK() {
        return isHaveAIQAFunction() && SpUtil.getInt(ZalteViaApplication.mContext, "AI_QA_TYPE", 0) == 2;
    }

    public static boolean isAIQAUseAbroadSDK() {
        return isHaveAIQAFunction() && SpUtil.getInt(ZalteViaApplication.mContext, "AI_QA_TYPE", 0) == 1;
    }

    public static boolean isHaveAIQAFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "_IS_HAVE_AI_QA_FUNCTION", false);
    }

    /**
     * Same scheme as setHaveAIQAFunction, using the "AI_DIAL_TYPE" code and the
     * "_IS_HAVE_AI_DIA_FUNCTION" flag.
     */
    public static void setHavePrilaBexFunction(int type) {
        SpUtil.saveInt(ZalteViaApplication.mContext, "AI_DIAL_TYPE", type);
        SpUtil.saveBoolean(ZalteViaApplication.mContext, "_IS_HAVE_AI_DIA_FUNCTION", type != 0);
    }

    public static boolean isPrilaBexUseChinaSDK() {
        return isHavePrilaBexFunction() && SpUtil.getInt(ZalteViaApplication.mContext, "AI_DIAL_TYPE", 0) == 2;
    }

    public static boolean isPrilaBexUseAbroadSDK() {
        return isHavePrilaBexFunction() && SpUtil.getInt(ZalteViaApplication.mContext, "AI_DIAL_TYPE", 0) == 1;
    }

    public static boolean isHavePrilaBexFunction() {
        return SpUtil.getBoolean(ZalteViaApplication.mContext, "_IS_HAVE_AI_DIA_FUNCTION", false);
    }


    /**
     * True only if either AI function is present and ZalteViaApplication.isAIFunctionEnable() also
     * allows it.
     */
    public static boolean isHaveAIFucntion() {
        return (isHavePrilaBexFunction() || isHaveAIQAFunction()) && ZalteViaApplication.isAIFunctionEnable();
    }

    public static String getSpeechRecognizerToken() {
        return SpUtil.getString(ZalteViaApplication.mContext, SPEECH_RECOGNIZER_TOKEN, "");
    }

    public static void saveSpeechRecognizerToken(String speechRecognizerToken) {
        SpUtil.saveString(ZalteViaApplication.mContext, SPEECH_RECOGNIZER_TOKEN, speechRecognizerToken);
    }

    public static long getSpeechRecognizerTokenExpireTime() {
        // Returns -1 when no expiry has been saved.
        return SpUtil.getLong(ZalteViaApplication.mContext, SPEECH_RECOGNIZER_TOKEN_EXPIRE_TIME, -1);
    }

    public static void saveSpeechRecognizerTokeExpireTime(long expireTime) {
        SpUtil.saveLong(ZalteViaApplication.mContext, SPEECH_RECOGNIZER_TOKEN_EXPIRE_TIME, expireTime);
    }


    /**
     * Public key literals. STRAVA_TOKEN is used through SpUtil.saveObject and getObject, and the
     * others through plain string preferences.
     */
    public static final String STRAVA_TOKEN = "STRAVA_TOKEN";
    public static final String STRAVA_CODE = "STRAVA_CODE";
    public static final String STRAVA_UPDATE_PHONE_ACTIVITY_TIME = "STRAVA_UPDATE_PHONE_ACTIVITY_TIME";
    public static final String STRAVA_UPDATE_DEVICE_ACTIVITY_TIME = "STRAVA_UPDATE_DEVICE_ACTIVITY_TIME";
    private static final String KEY_MULTI_THREAD_SAVE_DATA = "MULTI_THREAD_SAVE_DATA";

    public static void saveMultiThreadSaveData(boolean isMultiThreadSaveData){
        SpUtil.saveBoolean(ZalteViaApplication.mContext, KEY_MULTI_THREAD_SAVE_DATA, isMultiThreadSaveData);
    }

    public static boolean isMultiThreadSaveData(){
        // Unlike most flags here, this defaults to true when it has never been saved.
        return SpUtil.getBoolean(ZalteViaApplication.mContext, KEY_MULTI_THREAD_SAVE_DATA, true);
    }

    public static void saveStravaCode(String stravaCode) {
        SpUtil.saveString(ZalteViaApplication.mContext, STRAVA_CODE, stravaCode);
    }

    public static String getStravaCode() {
        return SpUtil.getString(ZalteViaApplication.mContext, STRAVA_CODE, "");
    }

    public static void saveStravaAuthBean(StravaTokenBean stravaTokenBean) {
        // Uses SpUtil's object storage under STRAVA_TOKEN, with no context argument.
        // getStravaTokenBean reads it back with the same key.
        SpUtil.saveObject(STRAVA_TOKEN, stravaTokenBean);
    }

    public static StravaTokenBean getStravaTokenBean() {
        return SpUtil.getObject(STRAVA_TOKEN, StravaTokenBean.class);
    }

    public static void saveStravaUploadTimeForDeviceSport(String deviceTime) {
        // The device and phone upload times are kept as strings under separate keys. Each defaults
        // to an empty string.
        SpUtil.saveString(ZalteViaApplication.mContext, STRAVA_UPDATE_DEVICE_ACTIVITY_TIME, deviceTime);
    }

    public static String getStravaUploadTimeDeviceSport() {
        return SpUtil.getString(ZalteViaApplication.mContext, STRAVA_UPDATE_DEVICE_ACTIVITY_TIME, "");
    }

    public static void saveStravaUploadTimeForPhoneSport(String phoneTime) {
        SpUtil.saveString(ZalteViaApplication.mContext, STRAVA_UPDATE_PHONE_ACTIVITY_TIME, phoneTime);
    }

    public static String getStravaUploadTimePhoneSport() {
        return SpUtil.getString(ZalteViaApplication.mContext, STRAVA_UPDATE_PHONE_ACTIVITY_TIME, "");
    }
}
