/*
 * Builds 0x91 blood-pressure setting frames from the high and low values given to the constructor
 * and broadcasts them on "bbc_batter_server". The public senders differ only in the mode byte, the
 * switch byte and the label. getReturnData decodes the device's reply. On success it stores the
 * reply's high, low and mode values in shared preferences, and it shows a toast for the result of
 * a normal or private set.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Arrays;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BPSettingHandler {
    private static final String TAG = BPSettingHandler.class.getSimpleName();
    private int model;
    private int highvalue;
    private int lowvalue;
    private Context mContext;


    /**
     * These two values are fixed for the instance and go into every frame it sends, reads
     * included.
     */
    public BPSettingHandler(Context mContext, int highvalue, int lowvalue) {
        this.mContext = mContext;
        this.highvalue = highvalue;
        this.lowvalue = lowvalue;
    }

    /**
     * 存储SP值
     */
    private void saveSp(byte[] data) {
        // Saves reply bytes 2, 3 and 4 as decimal strings. The only caller, getReturnData, has
        // already checked that the reply has at least 6 bytes.
        int[] intArr = ConvertHelper.byte2HexToIntArr(data);
        Logger.t(TAG).i(Arrays.toString(intArr));
        SpUtil.saveString(mContext, "bp_setting_hight", intArr[2] + "");
        SpUtil.saveString(mContext, "bp_setting_low", intArr[3] + "");
        SpUtil.saveString(mContext, "bp_setting_model", intArr[4] + "");
    }

    /**
     * 设置的参数：模式，高压，低压，isSetting为true时开关位为1
     *
     * @param bpmodel
     * @param isSetting 为开关准备的值
     */
    public byte[] getBpCmp(int hight, int low, byte bpmodel, boolean isSetting) {
        // Unset bytes stay zero. So byte 4 is 0 when isSetting is false, and bytes 5 to 19 are
        // always 0.
        byte[] data = new byte[20];

        // Each value is cast to short and reduced to one byte by ConvertHelper.loUint16 for bytes
        // 2 and 3.
        byte hightStr = ConvertHelper.loUint16((short) hight);
        byte lowStr = ConvertHelper.loUint16((short) low);
        data[0] = (byte) 0x91;
        data[1] = bpmodel;// 0x00通用 0x01私人 0x02读取 0x03取消校准
        data[2] = hightStr;
        data[3] = lowStr;
        if (isSetting) {
            data[4] = 1;
        }
        return data;
    }

    /**
     * 一、通用表示进行设置
     * 二、血压进行设置
     * 三、进行读取血压值
     */
    public BPOprate getReturnData(byte[] data) {
        // Needs 6 bytes. Byte 5 must be 0, 1 or 2 and selects the branch; byte 1 must be 1 for
        // success or 0 for failure. Any other value returns UNKONW with no side effects. For
        // example, byte 1 = 1 and byte 5 = 1 saves bytes 2 to 4, shows the private-success toast
        // and returns PRIVATE_SUCCESS.
        if (data.length < 6) return BPOprate.UNKONW;
        String string_normal_success = mContext.getString(R.string.bp_setting_normal_success);
        String string_normal_fail = mContext.getString(R.string.bp_setting_normal_fail);
        String string_private_success = mContext.getString(R.string.bp_setting_private_success);
        String string_private_fail = mContext.getString(R.string.bp_setting_private_fail);
        String string_read_success = mContext.getString(R.string.bp_setting_read_success);
        String string_read_fail = mContext.getString(R.string.bp_setting_read_fail);


        byte cmd = data[1];
        byte high = data[2];
        byte low = data[3];
        byte model = data[4];
        byte bpRrturnByte = data[5];
        if (bpRrturnByte != 0x01 && bpRrturnByte != 0x00 && bpRrturnByte != 0x02){
            return BPOprate.UNKONW;
        }
        if (cmd != 0x01 && cmd != 0x00) {
            return BPOprate.UNKONW;
        }
        if (bpRrturnByte == 0x00) {
            if (cmd == 0x01) {
                saveSp(data);
                // Toast.makeText needs a thread with a Looper, so replies to set requests must be
                // handled on such a thread, for example the main thread.
                Toast.makeText(mContext, string_normal_success, Toast.LENGTH_SHORT).show();
                return BPOprate.NORMAL_SUCCESS;
            } else {
                Toast.makeText(mContext, string_normal_fail, Toast.LENGTH_SHORT).show();
                Logger.t(TAG).e(app.logging.StringFormatter.appendList(data, new StringBuilder("设置失败-设置正常模式：")));
                return BPOprate.NORMAL_FAIL;
            }
        } else if (bpRrturnByte == 0x01) {
            if (cmd == 0x01) {
                saveSp(data);
                Toast.makeText(mContext, string_private_success, Toast.LENGTH_SHORT).show();
                return BPOprate.PRIVATE_SUCCESS;
            } else {
                Logger.t(TAG).e(app.logging.StringFormatter.appendList(data, new StringBuilder("设置失败-设置私人模式：")));
                Toast.makeText(mContext, string_private_fail, Toast.LENGTH_SHORT).show();
                return BPOprate.PRIVATE_FAIL;
            }
        } else if (bpRrturnByte == 0x02) {
            if (cmd == 0x01) {
                // A successful read stores the values but shows no toast. A failed read does
                // neither.
                Logger.t(TAG).i("读取血压值成功");
                saveSp(data);

                return BPOprate.READ_SUCCESS;
            } else {
                return BPOprate.READ_FAIL;
            }
        } else {
            return BPOprate.UNKONW;
        }

    }

    /**
     * 通用的设置
     */
    public void settingNormal(Boolean isON) {
        model = 0;
        // Sends mode 0x00 with the switch byte taken from isON, which must not be null because it
        // is unboxed. closeBpSwitch sends identical bytes under another label.
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", getBpCmp(highvalue, lowvalue, (byte) 0x00, isON),
                "ble_optinon", "设置通用模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
        Logger.t(TAG).i("设置通用模式");
    }

    /**
     * 个人血压设置
     */
    public void settingPrivate(boolean isOn) {
        model = 1;
        // Sends the same bytes as openBpSwitch; only the label differs.
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", getBpCmp(highvalue, lowvalue, (byte) 0x01, isOn),
                "ble_optinon", "设置私人模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
        Logger.t(TAG).i("设置私人模式");
    }

    /**
     * 开关动态血压
     */
    public void openBpSwitch(boolean isON) {
        model = 1;
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", getBpCmp(highvalue, lowvalue, (byte) 0x01, isON),
                "ble_optinon", "设置私人模式-开");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
        Logger.t(TAG).i("设置私人模式-开");
    }

    public void closeBpSwitch(Boolean isON) {
        model = 0;
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", getBpCmp(highvalue, lowvalue, (byte) 0x00, isON),
                "ble_optinon", "设置私人模式-关");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
        Logger.t(TAG).i("设置私人模式-关");
    }

    /**
     * 读取血压设置
     */
    public void readSetting() {
        // Read request: mode 0x02 with switch byte 0. The instance's high and low values still
        // fill bytes 2 and 3.
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", getBpCmp(highvalue, lowvalue, (byte) 0x02, false),
                "ble_optinon", "读取血压模式");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
    }

    /**
     * 血压校准-取消
     */
    public void cancelAdjuste() {
        Logger.t(TAG).i("取消动态校准");
        // Cancel request: mode 0x03 with switch byte 1.
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", getBpCmp(highvalue, lowvalue, (byte) 0x03, true),
                "ble_optinon", "取消动态校准");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
    }

    /**
     * Results of getReturnData. Each value except UNKONW pairs a reply's byte 5 branch with its
     * byte 1 result.
     */
    public enum BPOprate {
        NORMAL_SUCCESS,
        NORMAL_FAIL,
        PRIVATE_SUCCESS,
        PRIVATE_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }

}
