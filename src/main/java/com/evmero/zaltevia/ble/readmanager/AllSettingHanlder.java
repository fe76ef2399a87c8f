/*
 * Encodes and decodes the 0xB3 settings frame, whose only setting type here is the
 * SPO2H_NIGHT_MONITOR switch. setting builds the frame from an AllSettingBean and broadcasts it
 * in-process on "bbc_batter_server" for the writer to send. handler takes the device's reply and
 * decodes it into an AllSettingData through getAllsettingData and getAllSettingStatus. On a
 * successful reply it stores the switch state in shared preferences, and it returns the decoded
 * object to the caller.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.AllSettingBean;
import com.evmero.zaltevia.modle.AllSettingData;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AllSettingHanlder {
    private static final String TAG = AllSettingHanlder.class.getSimpleName();
    private Context mContext;
    private int startTime, endTime, howLong;


    public AllSettingHanlder(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Byte 0 is 0xB3. Bytes 1 to 7 hold type, operation, start hour, start minute, end hour, end
     * minute and open state, each taken as index 3 of ConvertHelper.intToBytes. Bytes 8 to 19 stay
     * zero.
     */
    private byte[] getAllSettingCmd(AllSettingBean allSettingBean) {
        byte[] data = new byte[20];
        data[0] = (byte) 0xB3;

        byte type = getTypeCmd(allSettingBean.getType());
        data[1] = ConvertHelper.intToBytes(type)[3];
        data[2] = ConvertHelper.intToBytes(allSettingBean.getOprate())[3];
        data[3] = ConvertHelper.intToBytes(allSettingBean.getStartHour())[3];
        data[4] = ConvertHelper.intToBytes(allSettingBean.getStartMinute())[3];
        data[5] = ConvertHelper.intToBytes(allSettingBean.getEndHour())[3];
        data[6] = ConvertHelper.intToBytes(allSettingBean.getEndMinute())[3];
        data[7] = ConvertHelper.intToBytes(allSettingBean.getOpenState())[3];
        return data;
    }

    /**
     * 获取msg类型
     */
    private byte getTypeCmd(ALLSETTINGTYPE allsettintype) {
        // SPO2H_NIGHT_MONITOR, the enum's only constant, maps to 0x00, which is also the starting
        // value.
        byte type = (byte) 0x00;
        switch (allsettintype) {
            case SPO2H_NIGHT_MONITOR:
                type = (byte) 0x00;
                break;
        }
        return type;
    }

    private static ALLSETTINGTYPE getType(byte msgType) {
        // Every byte maps to SPO2H_NIGHT_MONITOR, since the enum has no other constant.
        if (msgType == (byte) 0x00)
            return ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR;
        else
            return ALLSETTINGTYPE.SPO2H_NIGHT_MONITOR;
    }

    /**
     * 判断返回结果
     */
    public static ALLSETTIN_OPRATE getAllSettingStatus(byte[] data) {
        // Needs at least 9 bytes. Byte 3 gives the operation: 0x00 for a set, 0x01 for a read.
        // Byte 1 is the result, and only 0x01 counts as success; any other value is a failure. For
        // example, byte 3 = 0x01 with byte 1 = 0x05 gives READ_FAIL. Any other byte 3 gives
        // UNKONW.
        if (data.length < 9) return ALLSETTIN_OPRATE.UNKONW;
        byte status = data[1];
        byte flag = data[3];
        if (flag == (byte) 0x00) {
            if (status == 0x01) {//设置
                return ALLSETTIN_OPRATE.SETTING_SUCCESS;
            } else {
                return ALLSETTIN_OPRATE.SETTING_FAIL;
            }
        } else if (flag == (byte) 0x01) {
            if (status == 0x01) {//读取
                return ALLSETTIN_OPRATE.READ_SUCCESS;
            } else {
                return ALLSETTIN_OPRATE.READ_FAIL;
            }
        } else {
            return ALLSETTIN_OPRATE.UNKONW;
        }
    }

    /**
     * 返回数据
     */
    public static AllSettingData getAllsettingData(byte[] data) {
        // Decodes a full 20-byte reply: type from byte 2, operation from byte 3, start and end
        // times from bytes 4 to 7, and the open state from byte 8. Byte 3 is the same byte
        // getAllSettingStatus uses as its set/read flag. The status comes from the raw bytes; the
        // values come from ConvertHelper.byte2HexToIntArr's array.
        if (data.length < 20) return null;
        int[] rawData = ConvertHelper.byte2HexToIntArr(data);
        ALLSETTIN_OPRATE  statusResult = getAllSettingStatus(data);
        ALLSETTINGTYPE type = getType(data[2]);
        int oprate = rawData[3];
        int startHour = rawData[4];
        int startMinute = rawData[5];
        int endHour = rawData[6];
        int endMinute = rawData[7];
        int isOpen = rawData[8];
        return new AllSettingData(type, startHour, startMinute, endHour, endMinute, oprate, statusResult, isOpen);
    }

    /**
     * 存储spo2h的数据
     */
    private void saveSpvarity(AllSettingData allSettingData) {
        ALLSETTINGTYPE type = allSettingData.getType();
        ALLSETTIN_OPRATE statusResult = allSettingData.getOprateResult();
        // Failed and unknown replies leave stored preferences untouched; only SETTING_SUCCESS and
        // READ_SUCCESS reach the switch below.
        if (statusResult == ALLSETTIN_OPRATE.READ_FAIL
                || statusResult == ALLSETTIN_OPRATE.SETTING_FAIL
                || statusResult == ALLSETTIN_OPRATE.UNKONW) return;

        switch (type) {
            case SPO2H_NIGHT_MONITOR:
                int isOpen = allSettingData.getIsOpen();
                // Only 0 and 1 are written. Any other open value keeps the flag stored before.
                if (isOpen == 0) {
                    SpUtil.saveBoolean(mContext, "is_open_spoh2_night_monitor", false);
                } else if (isOpen == 1){
                    SpUtil.saveBoolean(mContext, "is_open_spoh2_night_monitor", true);
                }

                break;
        }
    }

    /**
     * 处理返回数据
     */
    public AllSettingData handler(byte[] recice) {
        // Input shorter than a full 20-byte reply yields null, because getAllsettingData returns
        // null for shorter data.
        Logger.t(TAG).i("处理所有设置的命令");
        AllSettingData allSettingData = getAllsettingData(recice);
        if (allSettingData == null) return null;
        Logger.t(TAG).i("处理所有设置的命令 : " + allSettingData.toString());
        // The decoded object is returned even when saveSpvarity skips storing it, so callers can
        // still see a failed result through getOprateResult.
        saveSpvarity(allSettingData);
        return allSettingData;
    }

    /**
     * 设置开关
     */
    public void setting(AllSettingBean allSettingBean) {
        byte[] setCmd = getAllSettingCmd(allSettingBean);
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", setCmd);
        // The label ends with the type constant's name, for example "设置功能-SPO2H_NIGHT_MONITOR".
        intent.putExtra("ble_optinon", "设置功能-" + allSettingBean.getType().toString());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        Logger.e(TAG,ConvertHelper.byte2HexToIntForShow(setCmd));
    }

    /**
     * Of these constants, getAllSettingStatus produces only SETTING_SUCCESS, SETTING_FAIL,
     * READ_SUCCESS, READ_FAIL and UNKONW.
     */
    public enum ALLSETTIN_OPRATE {
        OPEN_SUCCESS, OPEN_FAIL, CLOSE_SUCCESS, CLOSE_FAIL, SETTING_SUCCESS, SETTING_FAIL, READ_SUCCESS, READ_FAIL, UNKONW
    }

    public enum ALLSETTINGTYPE {
        SPO2H_NIGHT_MONITOR
    }

}
