/*
 * Sends battery-read, language and firmware-upgrade commands to the device as local broadcasts,
 * and stores decoded battery replies in shared preferences. settingLanguage takes a language
 * either from the system locale or from a saved preference. getCountryCmd maps it to a device
 * language ID, and getLanguageByte packs that ID into a 20-byte frame. getReturnData decodes a
 * battery reply, saves a 0–4 level, a capacity value and a low-battery flag, then broadcasts
 * "battery_update_level". Every outgoing command uses action "bbc_batter_server" with the bytes
 * under "ble_cmd" and a label under "ble_optinon".
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.peldevo.commons.util.CommonUtils;

public class BatteryHandler {

    private static final String TAG = BatteryHandler.class.getSimpleName();
    Context mContext;


    public BatteryHandler(Context context) {
        mContext = context;
    }

    /**
     * Static, so it can be called without an instance; it uses the caller's context for the
     * broadcast manager. The intent comes from a helper that is also given the logger and a
     * message, and the firmware-upgrade command bytes and label are then added under the same
     * extra keys sendCmd uses.
     */
    public static void enterOadCmd(Context mContext) {
        Intent startOad = CommonUtils.logAndCreateIntent(Logger.t(TAG),
                " 发命令进入固件升级模式 ", new Object[0], "bbc_batter_server");
        startOad.putExtra("ble_cmd", BleProfile.OAD_CMD);
        startOad.putExtra("ble_optinon", "发命令进入固件升级模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(startOad);
    }


    /**
     * 设置设备语言
     * <p>
     * 语言ID，如下：
     * 中文0x01/0x0c
     * 英文0x02
     * 日语0x03
     * 韩语0x04
     * 德语0x05
     * 俄语0x06
     * 西班牙语0x07
     * 意大利语0x08
     * 法语0x09
     */

    public void settingLanguage() {
        // The system locale is used unless the preference has been set to false, in which case the
        // saved "language_str" decides, defaulting to "en".
        boolean syslanguage = SpUtil.getBoolean(mContext, "language_is_sys", true);
        // The country always comes from the default locale, even when the language itself comes
        // from the saved preference.
        String language = "", country = Locale.getDefault().getCountry();
        boolean traditionalChinese = false;
        boolean isChina = false;
        if (syslanguage) {
            language = Locale.getDefault().getLanguage();
            country = Locale.getDefault().getCountry();
            String displayLanguage = Locale.getDefault().getDisplayLanguage();
            Logger.t(TAG).i(new StringBuilder().append("Language = ").append(language).append(", DisplayLanguage = ").append(displayLanguage).append(", Country = ").append(country).toString());
            traditionalChinese = isTraditionalChinese();
            isChina = isChina(language);
        } else {
            language = SpUtil.getString(mContext, "language_str", "en");
            // A saved value of exactly "zh-hant" marks traditional Chinese, and any saved value
            // containing "zh" counts as Chinese for byte 4 of the frame.
            traditionalChinese = language.equals("zh-hant");
            isChina = language.contains("zh");

        }

        byte[] cmd = getLanguageByte(language, country, traditionalChinese, isChina);
        Logger.t(TAG).i("language = " + language + ", cmd = " + ConvertHelper.byte2HexToStr(cmd));
        sendCmd(cmd, "设置语言-中文");
    }

    /**
     * Chinese maps to 0x00 and every other language to 0x01.
     */
    private byte getChinaByte(boolean isChina) {
        return isChina ? (byte) 0x00 : (byte) 0x01;
    }

    private byte[] getLanguageByte(String language, String county, boolean isTraditionalChinese, boolean isChina) {
        Logger.t(TAG).i("-change_watch_language_operate- language = " + language
                + ", county = " + county
                + ", isTraditionalChinese = " + isTraditionalChinese
                + ", isChina = " + isChina
        );

        // Frame layout: byte 0 is the header 0xF4, and bytes 1 and 2 both hold the language ID.
        // Traditional Chinese overrides byte 2 with 0x0C, and byte 4 is the Chinese flag. Byte 3
        // and bytes 5–19 stay zero. For example, a language matched as German gives F4 05 05 00 01
        // followed by zeros.
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0xF4;
        cmd[1] = getCountryCmd(language, county);
        cmd[2] = cmd[1];
        if (isTraditionalChinese) {
            cmd[2] = (byte) 0x0C;
        }
        cmd[4] = getChinaByte(isChina);
        return cmd;
    }

    /**
     * The conditions are tested top to bottom and the first match wins. Regional variants (ko-KP
     * giving 0x23, ro-MD giving 0x30, sr-ME giving 0x38) are tested before their base language,
     * matching either the combined tag or the language plus a case-insensitive country. Portuguese
     * gives 0x19 only when the country is BR and 0x0b otherwise. Any language that matches none of
     * the checks gets 0xE6.
     */
    private byte getCountryCmd(String language, String county) {
        return CommonUtils.isSameLanguage("zh", language) ? (byte) 0x01 :
                CommonUtils.isSameLanguage("en", language) ? 0x02 :
                CommonUtils.isSameLanguage("ja", language) ? 0x03 :
                (language.equals("ko-KP") || (language.equalsIgnoreCase("ko") && county.equalsIgnoreCase("KP")) ? ((byte) 0x23) :
                CommonUtils.isSameLanguage("ko", language) ? 0x04 :

                CommonUtils.isSameLanguage("de", language) ? 0x05 :
                CommonUtils.isSameLanguage("ru", language) ? 0x06 :
                CommonUtils.isSameLanguage("es", language) ? 0x07 :
                CommonUtils.isSameLanguage("it", language) ? 0x08 :
                CommonUtils.isSameLanguage("fr", language) ? 0x09 :
                CommonUtils.isSameLanguage("vi", language) ? 0x0a :
                CommonUtils.isSameLanguage("pt", language) ? ((county.equalsIgnoreCase("PT")) || !county.equalsIgnoreCase("BR") ? (byte) 0x0b : (byte) 0x19) :
                (language.equals("zh-TW") || (language.equals("zh") && county.equalsIgnoreCase("TW")) ? (byte) 0x0c :
                CommonUtils.isSameLanguage("th", language) ? 0x0d :
                CommonUtils.isSameLanguage("pl", language) ? 0x0e :
                CommonUtils.isSameLanguage("sv", language) ? 0x0f :
                CommonUtils.isSameLanguage("tr", language) ? 0x10 :
                CommonUtils.isSameLanguage("nl", language) ? 0x11 :
                CommonUtils.isSameLanguage("cs", language) ? 0x12 :
                CommonUtils.isSameLanguage("ar", language) ? 0x13 :
                CommonUtils.isSameLanguage("hu", language) ? 0x14 :
                CommonUtils.isSameLanguage("el", language) ? 0x15 :
                (language.equals("ro-MD") || (language.equalsIgnoreCase("ro") && county.equalsIgnoreCase("MD")) ? ((byte) 0x30) :
                CommonUtils.isSameLanguage("ro", language) ? 0x16 :
                CommonUtils.isSameLanguage("sk", language) ? 0x17 :
                CommonUtils.isSameLanguage("in", language) ? 0x18 :
                CommonUtils.isSameLanguage("hr", language) ? 0x1a :
                CommonUtils.isSameLanguage("lt", language) ? 0x1b :
                CommonUtils.isSameLanguage("uk", language) ? 0x1c :
                CommonUtils.isSameLanguage("hi", language) ? 0x1d :
                CommonUtils.isSameLanguage("he", language) ? 0x1e :
                CommonUtils.isSameLanguage("da", language) ? 0x1f :
                CommonUtils.isSameLanguage("fa", language) ? 0x20 :
                CommonUtils.isSameLanguage("fi", language) ? ((byte) 0x21) :
                CommonUtils.isSameLanguage("ms", language) ? ((byte) 0x22) :
                CommonUtils.isSameLanguage("tl", language) ? ((byte) 0x24) :
                CommonUtils.isSameLanguage("bn", language) ? ((byte) 0x25) :
                CommonUtils.isSameLanguage("bg", language) ? ((byte) 0x26) :
                CommonUtils.isSameLanguage("et", language) ? ((byte) 0x27) :
                CommonUtils.isSameLanguage("sl", language) ? ((byte) 0x28) :
                CommonUtils.isSameLanguage("lv", language) ? ((byte) 0x29) :
                CommonUtils.isSameLanguage("no", language) ? ((byte) 0x2a) :
                CommonUtils.isSameLanguage("ur", language) ? ((byte) 0x2b) :
                CommonUtils.isSameLanguage("ha", language) ? ((byte) 0x2c) :
                CommonUtils.isSameLanguage("mr", language) ? ((byte) 0x2d) :
                (language.equals("sr-ME") || (language.equalsIgnoreCase("sr") && county.equalsIgnoreCase("ME")) ? ((byte) 0x38) :
                CommonUtils.isSameLanguage("sr", language) ? ((byte) 0x2e) :
                CommonUtils.isSameLanguage("is", language) ? ((byte) 0x2f) :
                CommonUtils.isSameLanguage("kk", language) ? ((byte) 0x31) :
                CommonUtils.isSameLanguage("ka", language) ? ((byte) 0x32) :
                CommonUtils.isSameLanguage("az", language) ? ((byte) 0x33) :
                CommonUtils.isSameLanguage("sq", language) ? ((byte) 0x34) :
                CommonUtils.isSameLanguage("mn", language) ? ((byte) 0x35) :
                CommonUtils.isSameLanguage("uz", language) ? ((byte) 0x36) :
                CommonUtils.isSameLanguage("mt", language) ? ((byte) 0x37) :
                CommonUtils.isSameLanguage("af", language) ? ((byte) 0x39) :
                CommonUtils.isSameLanguage("ky", language) ? ((byte) 0x3a) :
                CommonUtils.isSameLanguage("mk", language) ? ((byte) 0x3b) :
                CommonUtils.isSameLanguage("dv", language) ? ((byte) 0x3c) :
                CommonUtils.isSameLanguage("si", language) ? ((byte) 0x3d) :
                (byte) 0xE6))));
    }

    private boolean isChina(String language) {
        return CommonUtils.isSameLanguage("zh", language) ? true : false;
    }

    /**
     * Only the "zh" language can be traditional. A TW or HK country decides it at once. Otherwise
     * the locale's script decides, and only when the locale carries neither script does the
     * display name containing 繁體 settle it.
     */
    private boolean isTraditionalChinese() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String displayLanguage = Locale.getDefault().getDisplayLanguage();
        if (language.equalsIgnoreCase("zh")) {
            if (country.equalsIgnoreCase("tw") || country.equalsIgnoreCase("hk")) {
                return true;
            }
            boolean isTraditionalName = displayLanguage.contains("繁體");

            // an explicit script wins over the display name
            String script = Locale.getDefault().getScript();
            // "Hant" forces traditional and "Hans" forces simplified, whatever the display name
            // says.
            if (script.equals("Hant")) {
                return true;
            } else if (script.equals("Hans")) {
                return false;
            }
            return isTraditionalName;
        }
        return false;
    }

    /**
     * 读取电池
     */
    public void readBattery() {
        sendCmd(BleProfile.READ_BATTERY, "读取电量");
    }

    /**
     * Shared by readBattery and settingLanguage; childname is only the label placed under
     * "ble_optinon".
     */
    public void sendCmd(byte[] bs, String childname) {
        Intent batter_i = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", bs,
                "ble_optinon", childname);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(batter_i);
    }

    public void getReturnData(byte[] value) {

        // Byte 5 selects capacity mode when it is 0x01. That mode also reads bytes 6 and 7, so it
        // needs at least 8 bytes, while level mode needs only 6.
        if (value.length < 6 || (value[5] == (byte) 0x01 && value.length < 8)) {
            return;
        }
        byte batteryLevelModle = value[1];
        byte batteryStatus = value[2];
        byte batteryState = value[3];
        byte batteryLevel = value[4];
        // The mode flag is saved to preferences whichever branch runs.
        boolean isShowCapacity = value[5] == (byte) 0x01;
        int batterylevel = 0;
        int capacity = 0;


        int[] intValues = ConvertHelper.byte2HexToIntArr(value);
        SpUtil.saveBoolean(mContext, "is_show_battery_capacity", isShowCapacity);
        if (isShowCapacity) {
            // In capacity mode, byte 6 is the capacity and the saved level is derived by integer
            // division by 25. For example, 80 gives level 3, 100 gives 4 and 24 gives 0. Low
            // battery is flagged only when byte 7 equals 2.
            capacity = intValues[6];
            int isLowBattery = intValues[7];
            if (isLowBattery == 2) {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", true);
            } else {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", false);
            }
            SpUtil.saveInt(mContext, "info_battery_level", capacity / 25);
            SpUtil.saveInt(mContext, "info_battery_capacity", capacity);
        } else {
            getBatteryModle(batteryLevelModle);
            getBatteryState(batteryState);

            // In level mode, byte 4 gives a 0–4 bar count, and a level of 0 is what flags low
            // battery. The saved capacity is derived as level × 25, so 3 bars store 75.
            batterylevel = getBatteryLevel(batteryLevel);

            if (batterylevel == 0) {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", true);
            } else {
                SpUtil.saveBoolean(mContext, "info_is_low_battery", false);
            }
            SpUtil.saveInt(mContext, "info_battery_level", batterylevel);
            SpUtil.saveInt(mContext, "info_battery_capacity", batterylevel * 25);
        }
        // Sent after all preferences are written, so a receiver reading them sees the new values.
        sendUpdate2Device();


    }

    private void sendUpdate2Device() {
        // The broadcast carries no extras; receivers get the battery values only from the saved
        // preferences.
        Intent intent = new Intent("battery_update_level");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * Values 0 through 4 map to themselves; any other byte falls through to 0, which getReturnData
     * then treats as low battery.
     */
    private int getBatteryLevel(byte batteryLevel) {

        if (batteryLevel == 0x00) {
            //0格
            return 0;
        }
        if (batteryLevel == 0x01) {
            //1格
            return 1;
        }
        if (batteryLevel == 0x02) {
            //2格
            return 2;
        }
        if (batteryLevel == 0x03) {
            //3格
            return 3;
        }
        if (batteryLevel == 0x04) {
            //4格
            return 4;
        }
        return 0;
    }


    private void getBatteryModle(byte batteryLevelModle) {
    }


    private void getBatteryState(byte batteryState) {
    }
}
