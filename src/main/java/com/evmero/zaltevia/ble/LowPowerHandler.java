/*
 * Builds and parses the 20-byte low-power setting packets exchanged with a BLE device. Outgoing
 * read and write commands share a header of 0x03, the command byte and a type byte, and they are
 * sent out as an in-app broadcast rather than written to the device here. Incoming packets with
 * the same header become a LowPowerSetting, which is also stored as JSON through SpUtil under
 * low_batter_info.
 */
package com.evmero.zaltevia.ble;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.modle.LowPowerSetting;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.peldevo.commons.util.CommonUtils;
import app.logging.StringFormatter;

public class LowPowerHandler {
    private static final String TAG = LowPowerHandler.class.getSimpleName();

    private Context mContext;

    /**
     * These protocol bytes are used both by the command builders and by the header check in
     * handleByte, so changing one affects both directions.
     */
    byte command = 0x02;
    byte type_setting = 0x01;
    byte type_read = 0x02;
    byte state_open = 0x01;
    byte state_close = 0x02;

    public LowPowerHandler(Context context) {
        mContext = context;
    }

    /**
     * Narrows the int to a short and takes a single byte from it with ConvertHelper.loUint16,
     * filling one packet slot.
     */
    private byte getByte(int i) {
        short s = (short) i;
        return ConvertHelper.loUint16(s);
    }

    /**
     * The six setting fields go into bytes 3 to 8 in a fixed order. Bytes 9 to 19 stay zero.
     */
    private byte[] getSettingCmd(LowPowerSetting setting) {
        byte[] cmd = new byte[20];
        cmd[0] = 0x03;
        cmd[1] = command;
        cmd[2] = type_setting;
        cmd[3] = getByte(setting.getState());
        cmd[4] = getByte(setting.getNotifyInt());
        cmd[5] = getByte(setting.getTrunwristerInt());
        cmd[6] = getByte(setting.getNormallightInt());
        cmd[7] = getByte(setting.getShockdelayInt());
        cmd[8] = getByte(setting.getShocktimeInt());

        return cmd;
    }

    /**
     * The reply layout is shifted by one from the setting command. Byte 3 is a read status and the
     * six setting fields sit in bytes 4 to 9, while byte 2 is kept as the operation type.
     */
    private LowPowerSetting getLowPowerSetting(byte[] value) {
        int[] vivs = ConvertHelper.byte2HexToIntArr(value);
        int type = vivs[2];
        int readState = vivs[3];
        int state = vivs[4];
        int notifyInt = vivs[5];
        int trunwristerInt = vivs[6];
        int normallightInt = vivs[7];
        int shockdelayInt = vivs[8];
        int shocktimeInt = vivs[9];
        LowPowerSetting setting = new LowPowerSetting(state, notifyInt, trunwristerInt, normallightInt, shockdelayInt, shocktimeInt);
        setting.setReadState(readState);
        setting.setOprateType(type);
        return setting;

    }

    private byte[] getReadCmd() {
        byte[] cmd = new byte[20];
        cmd[0] = 0x03;
        cmd[1] = command;
        cmd[2] = type_read;
        return cmd;
    }

    public LowPowerSetting handleByte(byte[] data) {
        LowPowerSetting setting = new LowPowerSetting();
        // A packet under 20 bytes returns an empty setting and skips the save below.
        if (data.length < 20) return setting;

        if (data[0] == 0x03 && data[1] == command && data[2] == type_read) {
            setting = getLowPowerSetting(data);
        } else if (data[0] == 0x03 && data[1] == command && data[2] == type_setting) {
            setting = getLowPowerSetting(data);
        }
        // Any packet of 20 bytes or more reaches this save. A packet whose header matches neither
        // read nor setting therefore stores the default LowPowerSetting.
        String json = new Gson().toJson(setting);
        SpUtil.saveString(mContext, "low_batter_info", json);
        return setting;
    }

    //命令部分
    public void readLowPower() {
        send(getReadCmd(), "读取低功耗");
    }

    public void settingLowerPower(LowPowerSetting setting) {
        String str = "";
        // State 0x01 is labelled open and 0x02 closed. Any other value gives an empty label, which
        // only affects the action text.
        if (setting.getState() == 0x01) str = "开";
        else if (setting.getState() == 0x02) str = "关";
        send(getSettingCmd(setting), "设置低功耗-" + str);
    }

    /**
     * Logs the action, then attaches the raw packet as ble_cmd and the action text as ble_optinon
     * to an intent for bbc_batter_server. LocalBroadcastManager delivers it only to receivers
     * inside this app.
     */
    public void send(byte[] data, String action) {
        Printer printer = Logger.t(TAG);
        String logMsg = StringFormatter.concat("oprate=", action);
        Intent intent = CommonUtils.logAndCreateIntent(printer, logMsg, new Object[0], "bbc_batter_server");
        intent.putExtra("ble_cmd", data);
        intent.putExtra("ble_optinon", action);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
