/*
 * Builds 20-byte commands headed 0x85 that read or set the menstrual and pregnancy status on the
 * watch, and sends each through a local broadcast with a readable option name. The set command
 * fills more fields as the status code rises: a date for codes 1 to 4, cycle values for 1, 2 and
 * 4, and baby details only for 4. Dates are packed as a two-byte year, then month, then day.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class WomenHandler {
    private static final String TAG = WomenHandler.class.getSimpleName();
    private Context mContext;

    public WomenHandler(Context context) {
        this.mContext = context;
    }

    //设置女性生理期状态
    public void settingWomenStatus(WomenBean womenBean) {

        // Passes false for isRead, so the status-dependent fields are filled.
        byte[] settingWomenByte = getSettingWomenByte(womenBean, false);
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", settingWomenByte, "ble_optinon", "设置女性状态");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.t(TAG).e("设置女性状态：" + ConvertHelper.toHexString(settingWomenByte));
    }

    //读取女性生理期状态
    public void readWomenStatus() {
        byte[] data = readSettingWomenByte();
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", data, "ble_optinon", "读取女性状态");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.t(TAG).e("读取女性状态：" + ConvertHelper.toHexString(data));
    }

    /**
     * The read command is the header plus code 5; the rest is zero.
     */
    private byte[] readSettingWomenByte() {
        byte[] result = new byte[20];
        result[0] = (byte) 0x85;
        result[1] = 0x05;
        return result;
    }

    /**
     * Only logs the reply; nothing is parsed or stored.
     */
    public static void getReturnData(byte[] data) {
        Logger.t(TAG).i("处理女性返回的数据[读取状态下的]->" + ConvertHelper.toHexString(data));
    }

    private byte[] getSettingWomenByte(WomenBean womenBean, boolean isRead) {
        byte[] result = new byte[20];
        int womenstatus = womenBean.getWomenstatus();
        String meneslasterday = womenBean.getMeneslasterday();//最近一次的月经时间
        String MenesInterval = womenBean.getMenesInterval();//月经周期间隔
        String MenseLength = womenBean.getMenseLength();//每次月经的时间间隔
        String Babybirthday = womenBean.getBabybirthday();//宝宝生日
        String Babygender = womenBean.getBabygender();//宝宝性别(M->男性;F->女性)
        String Expecteday = womenBean.getExpecteday();//预产期


        result[0] = (byte) 0x85;
        // getWomenStatus maps the known states to 1 to 4 and anything else to 0.
        byte status = getWomenStatus(womenstatus, isRead);
        result[1] = isRead ? 5 : status;//读取状态下存5，以下其他操作存枚举值
        if (isRead) return result;

        //状态为0则不发后边的参数
        if (status == 0x00)
            return result;

        // Code 3 sends the expected date in this slot, and other codes send the last period date.
        // An empty string yields four zero bytes.
        byte[] womentLasterMense = getWomentLasterMense(status == 3 ? Expecteday : meneslasterday);
        result[2] = womentLasterMense[0];
        result[3] = womentLasterMense[1];
        result[4] = womentLasterMense[2];
        result[5] = womentLasterMense[3];

        //状态3->只发日期参数
        if (result[1] == 0x03)
            return result;

        // Byte 6 is the cycle interval, and the period length goes into both byte 7 and byte 13.
        result[6] = ConvertHelper.loUint16((short) getInterValueCmd(MenesInterval));
        byte menseLength = ConvertHelper.loUint16((short) getInterValueCmd(MenseLength));
        result[7] = menseLength;
        result[13] = menseLength;

        //状态1或2-> 不发后边宝宝信息的参数
        if (result[1] == 0x01 || result[1] == 0x02)
            return result;

        byte[] babyBirthday = getBabyBirthday(Babybirthday);
        result[8] = babyBirthday[0];
        result[9] = babyBirthday[1];
        result[10] = babyBirthday[2];
        result[11] = babyBirthday[3];

        result[12] = getSexByte(Babygender);

        return result;
    }

    private byte getSexByte(String sex) {
        // The sex byte is 2 for "F", 1 for any other nonempty value, and 0 when empty.
        if (TextUtils.isEmpty(sex)) return 0x00;
        return sex.equals("F") ? (byte) 0x02 : (byte) 0x01;
    }

    private byte[] getBabyBirthday(String birthday) {
        byte[] result = new byte[4];
        if (TextUtils.isEmpty(birthday))
            return result;
        return getDateCmd(birthday);
    }

    private byte[] getWomentLasterMense(String meneslasterday) {
        byte[] result = new byte[4];
        if (TextUtils.isEmpty(meneslasterday))
            return result;
        return getDateCmd(meneslasterday);
    }

    /**
     * 获取日期的指令
     *
     * @param timeStr 日期字符串
     * @return
     */
    private byte[] getDateCmd(String timeStr) {
        byte[] result = new byte[4];
        Date date = DateUtil.str2Date(timeStr);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        // The leading "0" pads a three-hex-digit year to four characters, so 2024 (0x7E8) becomes
        // "07e8" and is sent as 0x07, 0xE8. The split assumes years from 256 to 4095.
        String yearHex = "0" + Integer.toHexString(year);

        result[0] = ConvertHelper.HexStringToBinary(yearHex.substring(0, 2))[0];
        result[1] = ConvertHelper.HexStringToBinary(yearHex.substring(2, 4))[0];
        result[2] = ConvertHelper.loUint16((short) month);
        result[3] = ConvertHelper.loUint16((short) day);

        return result;
    }

    //获取月经的时间间隔值
    private int getInterValueCmd(String interValue) {
        // Empty values map to 0; anything else goes through BaseUtil.getInterValue, and callers
        // keep one byte of it.
        if (TextUtils.isEmpty(interValue))
            return 0;
        return BaseUtil.getInterValue(interValue);
    }


    private byte getWomenStatus(int status, boolean isRead) {
        WomenStatus womenStatus = WomenStatus.getStatusByValue(status);
        int result = 0x00;
        switch (womenStatus) {
            case MENES:
                result = 0x01;
                break;
            case PREREADY:
                result = 0x02;
                break;
            case PREING:
                result = 0x03;
                break;
            case MAMAMI:
                result = 0x04;
                break;
            default:
                result = 0x00;
                break;
        }
        // isRead overrides the mapped code with 5, so the enum mapping matters only when setting.
        result = isRead ? 0x05 : result;
        return (byte) result;
    }
}
