/*
 * Builds the 0xA1 password and time-sync frame, asks for a password check, and decodes the band's
 * 20-byte answer. pwdTrans packs the password, the clock from getSysBytetime, a language flag, the
 * time-zone offset and a dial flag. changWatchPassWord broadcasts that frame on
 * "bbc_batter_server", while comfirmPassWord sends the plain password on a separate
 * "bbc_want_password_check" action. getReturnData is static: it saves the feature and state bytes
 * of the answer into preferences and maps byte 3 to a Pwd value.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.TimeZone;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PwdHandler {
    private static final String TAG = "PwdHandler";
    private Context mContext;

    /**
     * getReturnData maps byte 3 to these values: 0 is CHECK_FAIL, 1 is CHECK_SUCCESS, 2 is
     * SETTING_FAIL, 3 is SETTING_SUCCESS, 4 is READ_FAIL, 5 is READ_SUCCESS and 6 is
     * CHECK_AND_TIME_SUCCESS. Anything else, or a frame shorter than 20 bytes, gives UNKNOW.
     */
    public enum Pwd {
        CHECK_FAIL,
        CHECK_SUCCESS,
        SETTING_FAIL,
        SETTING_SUCCESS,
        READ_FAIL,
        READ_SUCCESS,
        CHECK_AND_TIME_SUCCESS,
        UNKNOW;
    }

    public PwdHandler(Context context) {
        super();
        this.mContext = context;
    }


    /**
     * Reads bytes 3, 10, 11, 18 and 19. The preference writes are done before byte 3 is examined,
     * so they happen even when the result is UNKNOW.
     */
    public static Pwd getReturnData(Context context, byte[] data) {
        if (data.length < 20) {
            return Pwd.UNKNOW;
        }
        byte index4 = data[3];
        boolean extDfuLanguage = data[10] == (byte) 0x01;
        AppSPUtil.setPWDDfuLangState(extDfuLanguage);
        byte butterOpenSuccess = data[11];
        byte findPhone = data[18];
        byte checkWear = data[19];


        // Byte 11 values 0 and 1 mark the feature as present with the switch off or on, and 2
        // marks it absent. Other values write nothing.
        if (butterOpenSuccess == 0x00) {
            SpUtil.saveBoolean(context, "fuction_trun_handler", true);
            SpUtil.saveBoolean(context, "is_open_trun_handler", false);
        } else if (butterOpenSuccess == 0x01) {
            SpUtil.saveBoolean(context, "fuction_trun_handler", true);
            SpUtil.saveBoolean(context, "is_open_trun_handler", true);
        } else if (butterOpenSuccess == 0x02) {
            SpUtil.saveBoolean(context, "fuction_trun_handler", false);
        }


        // Bytes 18 and 19 share one scheme: 0 means the feature is absent, and any nonzero value
        // means it is present and switched on only when the value is 1.
        if (findPhone == 0x00) {
            SpUtil.saveBoolean(context, "fuction_find_phone", false);
        } else {
            SpUtil.saveBoolean(context, "fuction_find_phone", true);
            if (findPhone == 0x01) {
                SpUtil.saveBoolean(context, "is_open_find_phone", true);
            } else {
                SpUtil.saveBoolean(context, "is_open_find_phone", false);
            }
        }


        if (checkWear == 0x00) {
            SpUtil.saveBoolean(context, "fuction_check_wear", false);
        } else {
            SpUtil.saveBoolean(context, "fuction_check_wear", true);
            if (checkWear == 0x01) {
                SpUtil.saveBoolean(context, "is_open_check_wear", true);
            } else {
                SpUtil.saveBoolean(context, "is_open_check_wear", false);
            }
        }

        if (index4 == 0x01) {
            Logger.t(TAG).i("密码检验成功");
            return Pwd.CHECK_SUCCESS;
        } else if (index4 == 0x00) {
            Logger.t(TAG).i("密码检验失败");
            return Pwd.CHECK_FAIL;
        } else if (index4 == 0x03) {
            Logger.t(TAG).i("密码设置成功");
            return Pwd.SETTING_SUCCESS;
        } else if (index4 == 0x02) {
            Logger.t(TAG).i("密码设置失败");
            return Pwd.SETTING_FAIL;
        } else if (index4 == (byte) 0x05) {
            Logger.t(TAG).i("密码查看成功");
            return Pwd.READ_SUCCESS;
        } else if (index4 == 0x04) {
            Logger.t(TAG).i("密码查看失败");
            return Pwd.READ_FAIL;
        } else if (index4 == 0x06) {
            Logger.t(TAG).i("密码和时间都校验成功");
            return Pwd.CHECK_AND_TIME_SUCCESS;
        } else {
            Logger.t(TAG).i("未知情况");
            return Pwd.UNKNOW;
        }
    }


    /**
     * Relies on DateUtil.getSystemTimeSimple putting the year in characters 0 to 3, followed by
     * two characters each for month, day, hour, minute and second.
     */
    public static byte[] getTime() {
        String timeSimple = DateUtil.getSystemTimeSimple();
        Logger.t(TAG).i("本地时间为：" + timeSimple);
        byte[] timeBytes = convertTimeToBytes(timeSimple);
        return timeBytes;
    }

    /**
     * Produces the same 7-byte layout as convertTimeToBytes, but from TimeBean getters: year as
     * two bytes, then month, day, hour, minute and second. pwdTrans uses this method, not getTime.
     */
    public static byte[] getSysBytetime() {
        byte[] timebyte = new byte[7];
        int year = TimeBean.getSysYear();
        int month = TimeBean.getSysMonth();
        int day = TimeBean.getSysDay();
        int hour = TimeBean.getSysHour();
        int mins = TimeBean.getSysMiute();
        int sec = TimeBean.getSysSecond();


        String yearHexStr = Integer.toHexString(year);
        // A leading 0 is always added, so a year with three hex digits becomes four characters and
        // substrings 0-2 and 2-4 give its high and low byte text.
        yearHexStr = 0 + yearHexStr;
        String yearHightHexStr = yearHexStr.substring(0, 2);
        String yearLowHexStr = yearHexStr.substring(2, 4);
        // 首先转化成16进制
        byte yearHightHex = ConvertHelper.HexStringToBinary(yearHightHexStr)[0];
        byte yearLowHex = ConvertHelper.HexStringToBinary(yearLowHexStr)[0];

        // Each field below 256 fits in one byte; the cast to short followed by loUint16 is used to
        // get that byte.
        byte monthHex = ConvertHelper.loUint16((short) month);
        byte dayHex = ConvertHelper.loUint16((short) day);
        byte hourHex = ConvertHelper.loUint16((short) hour);
        byte minsHex = ConvertHelper.loUint16((short) mins);
        byte secHex = ConvertHelper.loUint16((short) sec);

        timebyte[0] = yearHightHex;
        timebyte[1] = yearLowHex;

        timebyte[2] = monthHex;
        timebyte[3] = dayHex;
        timebyte[4] = hourHex;
        timebyte[5] = minsHex;
        timebyte[6] = secHex;
        Logger.t(TAG).e("设置时间=" + year + "," + month + "," + day + "," + hour + "," + mins + "," + sec);
        Logger.t(TAG).e("现，设置时间byte=" + ConvertHelper.byteToHexString(timebyte));
        return timebyte;
    }

    /**
     * Decimal text fields are parsed to ints and then rewritten as hex text before being turned
     * into bytes. For example, a month of 09 becomes 9 and then "09", and an hour of 23 becomes
     * "17", which is the byte 0x17.
     */
    private static byte[] convertTimeToBytes(String time) {
        String year = time.substring(0, 4);
        String month = time.substring(4, 6);
        String day = time.substring(6, 8);
        String hour = time.substring(8, 10);
        String min = time.substring(10, 12);
        String sec = time.substring(12, 14);
        String[] timeArr = {year, month, day, hour, min, sec};
        int[] timeArrTemp = new int[6];
        for (int i = 0; i < timeArr.length; i++) {
            timeArrTemp[i] = Integer.parseInt(timeArr[i]);
        }

        // One-digit values gain a leading zero so every field is two hex characters. A three-digit
        // year gains one so it splits into two bytes.
        for (int i = 0; i < timeArrTemp.length; i++) {
            timeArr[i] = Integer.toHexString(timeArrTemp[i]);
            if (timeArr[i].length() == 1) {
                timeArr[i] = "0" + timeArr[i];
            } else if (timeArr[i].length() == 3) {
                timeArr[i] = "0" + timeArr[i];
            }
        }

        //年份拆成高低两位
        String[] timeStringArr = new String[7];
        // The year takes indexes 0 and 1, so month to second move up one place, from timeArr[1..5]
        // into timeStringArr[2..6].
        timeStringArr[0] = timeArr[0].substring(0, 2);
        timeStringArr[1] = timeArr[0].substring(2, 4);
        for (int i = 2; i < timeStringArr.length; i++) {
            timeStringArr[i] = timeArr[i - 1];
        }

        //转byte
        byte[] valueByte = new byte[7];
        for (int i = 0; i < valueByte.length; i++) {
            valueByte[i] = ConvertHelper.HexStringToBinary(timeStringArr[i])[0];
        }
        return valueByte;
    }


    /**
     * isCompare goes into byte 3. The value 1 asks for a password check and returns after byte 3,
     * so bytes 4 to 19 stay zero. Any other value adds the clock, language flag, a fixed 0x01,
     * time-zone offset and dial flag.
     */
    public static byte[] pwdTrans(String pwd, byte isCompare, boolean languageDFU,
                                  boolean isDialplate) {
        // A password that is not a decimal number is caught and sent as 0.
        int pwdDecimal = 0;
        try {
            pwdDecimal = Integer.parseInt(pwd, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] pwd4Byte = ConvertHelper.intToBytes(pwdDecimal);

        byte[] timebyte = getSysBytetime();
        Logger.t(TAG).e("原，设置时间byte=" + ConvertHelper.byteToHexString(timebyte));
        byte index4 = isCompare;


        byte[] mCommand = new byte[20];
        mCommand[0] = (byte) 0xA1;//协议吗
        // Element 3 and then element 2 of intToBytes hold the password's two bytes.
        mCommand[1] = pwd4Byte[3];
        mCommand[2] = pwd4Byte[2];
        mCommand[3] = index4;
        if (isCompare == 1) {
            // 代表检验密码
            return mCommand;
        }
        mCommand[4] = timebyte[0];
        mCommand[5] = timebyte[1];
        mCommand[6] = timebyte[2];
        mCommand[7] = timebyte[3];
        mCommand[8] = timebyte[4];
        mCommand[9] = timebyte[5];
        mCommand[10] = timebyte[6];
        mCommand[11] = languageDFU ? (byte) 0x01 : (byte) 0x00;
        mCommand[12] = (byte) 0x01;
        // 时区偏移，以15分钟为单位
        mCommand[13] = (byte) (TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 60 / 15);
        mCommand[14] = (byte) (isDialplate ? 0x01 : 0x00);
        // 日志中不输出密码
        byte[] logCommand = mCommand.clone();
        // Only the clone is masked, so the frame that is returned still carries the password
        // bytes.
        logCommand[1] = 0;
        logCommand[2] = 0;
        Logger.t(TAG).e("-开始A1校验-: | " + ConvertHelper.byteToHexString(logCommand));
        return mCommand;
    }


    /**
     * Sends the frame with isCompare 0 and the dial flag fixed to true. The reply is meant to be
     * decoded by getReturnData, where byte 3 set to 3 or 2 reports whether setting the password
     * worked.
     */
    public void changWatchPassWord(String pwd, boolean languageDFU) {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", pwdTrans(pwd, (byte) 0x00, languageDFU, true),
                "ble_optinon", "修改密码");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Unlike changWatchPassWord, this sends no byte frame: the raw password string goes in
     * "ble_pwd" to whatever in-process receiver handles "bbc_want_password_check".
     */
    public void comfirmPassWord(String pwd) {
        Logger.t(TAG).i("sendBroadCastToUSForComfirPwd..");
        Intent intent = new Intent("bbc_want_password_check");
        intent.putExtra("ble_pwd", pwd);
        intent.putExtra("ble_optinon", "我想要发送密码");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
