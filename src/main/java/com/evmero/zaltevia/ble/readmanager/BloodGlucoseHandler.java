/*
 * Builds 20-byte command packets for the BLE device's blood glucose features, sends them as in-app
 * local broadcasts, and turns the device's reply packets into listener callbacks. Callers use one
 * shared instance, register a detect listener and a calibration listener, and then pass each reply
 * to the matching handler method. The calibration target and on/off switch are read from SpUtil
 * under the keys "blood_glucose_target" and "blood_glucose_adjusting_switch", and replies write
 * them back there. The six meal calibration values travel in two packets in both directions.
 * Six-value callbacks are posted to the application's UI handler, while detect and adjusting
 * callbacks run on the thread that delivered the reply.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.MealInfo;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * blood glucose handler
 */
public class BloodGlucoseHandler {
    public static final String TAG = "BloodGlucoseHandler";
    /**
     * Receives the six-value set and read results. The handlers check it twice: once before
     * posting and again inside the posted task, because it may be cleared in between.
     */
    private SixBloodGlucoseCalibrationListener sixBloodGlucoseCalibrationListener;
    /**
     * Receives the detect and adjusting results. handlerCmd returns at once while this is null,
     * but handlerBGAdjustingCmd still saves the reply to preferences without it.
     */
    private BloodGlucoseDetectListenerImpl listener;
    /**
     * Collects the reply packets of one six-value transfer until all of them have arrived. Set
     * replies and read replies share this list, and any packet with index 1 empties it.
     */
    List<byte[]> sixCalibrationDataList = new ArrayList<>();

    /**
     * 血糖检测状态
     */
    public enum BloodGlucoseDetectStatus {
        NONSUPPORT(-1),
        ENABLE(0),
        DETECTING(1),
        LOW_POWER(2),
        BUSY(3),
        WEARING_ERROR(4);

        /**
         * Raw code that the device sends in byte 3 of a detect reply.
         * getBloodGlucoseDetectStatusByValue maps the code back to a constant.
         */
        int status;

        BloodGlucoseDetectStatus(int status) {
            this.status = status;
        }
    }

    private BloodGlucoseHandler() {

    }

    /**
     * Holder idiom: INSTANCE is created when ClassHolder is first used, and the JVM's class
     * initialisation makes that creation happen exactly once.
     */
    public static final class ClassHolder {
        @SuppressLint("StaticFieldLeak")
        private static final BloodGlucoseHandler INSTANCE = new BloodGlucoseHandler();

        private ClassHolder() {
        }

        public static BloodGlucoseHandler getInstance6() {
            return INSTANCE;
        }
    }

    public static BloodGlucoseHandler getInstance() {
        return ClassHolder.getInstance6();
    }

    /**
     * 获取读取六个校准值的指令
     */
    public static byte[] getReadSixCalibrationBGValue() {
        // Only bytes 0 to 4 are set and the remaining fifteen stay zero. Byte 1 is 0x03, the same
        // value that handlerSixBGAdjustingCmd requires in replies.
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x03;
        bytes[2] = (byte) 0x02;
        bytes[3] = (byte) 0x01;
        bytes[4] = (byte) 0x01;
        return bytes;
    }

    /**
     * 获取读取血糖校准指令
     */
    public static byte[] readBloodGlucoseAdjustingCmd(){
        // Same header as the setting command below, but with byte 2 equal to 2 and no payload.
        // Replies to it reach handlerBGAdjustingCmd as type 2, which shows no toast.
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x02;
        return bytes;
    }
    /**
     * 获取血糖设置指令
     */
    public static byte[] getSettingBloodGlucoseCmd(Context context, int value) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x01;
        // Only the first two bytes that ConvertHelper.intToByteArray returns are copied into bytes
        // 3 and 4.
        byte[] target = ConvertHelper.intToByteArray(value);
        bytes[3] = target[0];
        bytes[4] = target[1];
        // This overload takes the switch state from preferences, while the overload below takes it
        // from its argument.
        bytes[5] = (byte) (SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false)? 1: 0);
        return bytes;
    }

    /**
     * 获取血糖设置指令
     */
    public static byte[] getSettingBloodGlucoseCmd(Context context, int value, boolean isOpen) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x01;
        byte[] target = ConvertHelper.intToByteArray(value);
        bytes[3] = target[0];
        bytes[4] = target[1];
        bytes[5] = (byte) (isOpen? 1 : 0);
        return bytes;
    }

    public void setListener(BloodGlucoseDetectListenerImpl listener) {
        this.listener = listener;
    }

    public void setSixBloodGlucoseCalibrationListener(SixBloodGlucoseCalibrationListener listener) {
        this.sixBloodGlucoseCalibrationListener = listener;
    }

    /**
     * 设置开启血糖自动监测指令
     */
    private void openBloodGlucoseAutoDetect() {
        // BleInfoUtil supplies the rest of the packet. Only byte 7 is changed here: 1 here and 2
        // in the close variant.
        byte[] cmd = BleInfoUtil.getB8Cmd_2(ZalteViaApplication.mContext);
        cmd[7] = 1;
        HBLogger.bleWriteLog("【B8开关指令】 开启血糖自动监测-第二包:" + ConvertHelper.byte2HexForShow(cmd));
        sendCmd(cmd, "血糖自动监测-开启");
    }

    /**
     * 设置关闭血糖自动监测指令
     */
    private void closeBloodGlucoseAutoDetect() {
        byte[] cmd = BleInfoUtil.getB8Cmd_2(ZalteViaApplication.mContext);
        cmd[7] = 2;
        HBLogger.bleWriteLog("【B8开关指令】 关闭血糖自动监测-第二包:" + ConvertHelper.byte2HexForShow(cmd));
        sendCmd(cmd, "血糖自动监测-关闭");
    }

    /**
     * 血糖自动监测开关变化
     */
    public void changeBloodGlucoseAutoDetectSwitch(boolean isOpen) {
        if (isOpen) {
            openBloodGlucoseAutoDetect();
        } else {
            closeBloodGlucoseAutoDetect();
        }
    }

    public void readBloodGlucoseAdjustingSettings() {
        sendCmd(readBloodGlucoseAdjustingCmd(), "读取设置血糖校准");
    }

    public void readSixCalibrationBGValue() {
        sendCmd(getReadSixCalibrationBGValue(), "读取餐前餐后六个血糖校准值");
    }

    public void setBloodGlucoseAdjustingValue(byte[] cmd) {
        sendCmd(cmd, "设置血糖校准值");
    }

    /**
     * Packs a 1-byte switch flag and three 8-byte meal records into 25 bytes: flag at 0, meal 1 at
     * 1-8, meal 2 at 9-16, meal 3 at 17-24. The result is then split across two packets.
     */
    public void setSixCalibrationBGValue(boolean isAdjustingOpen, MealInfo mealInfo1, MealInfo mealInfo2, MealInfo mealInfo3) {
        byte[] cmdValue = new byte[25];
        byte[] cmdByte1 = getMealInfoByte(mealInfo1);
        byte[] cmdByte2 = getMealInfoByte(mealInfo2);
        byte[] cmdByte3 = getMealInfoByte(mealInfo3);
        cmdValue[0] = (byte) (isAdjustingOpen? 1 : 0);
        // For example, when i is 10 the loop copies meal 2 byte 2 (10 - 8) into cmdValue[11].
        for (int i = 0; i < 24; i++) {
            if (i < 8) {
                cmdValue[i + 1] = cmdByte1[i];
            } else if (i < 16) {
                cmdValue[i + 1] = cmdByte2[i - 8];
            } else {
                cmdValue[i + 1] = cmdByte3[i - 16];
            }
        }
        byte[] cmd1 = getSetSixCalibrationBGCmdByIndex(1, cmdValue);
        byte[] cmd2 = getSetSixCalibrationBGCmdByIndex(2, cmdValue);
        sendCmd(cmd1, "设置血糖六个校准值");
        // The second packet goes out 100 ms later on the UI handler rather than straight after the
        // first.
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCmd(cmd2, "设置血糖六个校准值");
            }
        }, 100);
    }

    private byte[] getSetSixCalibrationBGCmdByIndex(int index, byte[] value) {
        // Only a 25-byte payload is accepted. Any other length gives null instead of a packet.
        if (value == null || value.length != 25) {
            return null;
        }
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0x89;
        cmd[1] = (byte) 0x03;
        cmd[2] = (byte) 0x01;
        // Byte 3 holds the packet index, and byte 4 holds the fixed value 2.
        cmd[3] = (byte) (index);
        cmd[4] = (byte) 2;
        if (index == 1) {
            // Packet 1 carries payload bytes 0-14 in cmd[5..19]: the flag, all of meal 1, and the
            // first six bytes of meal 2.
            System.arraycopy(value, 0, cmd, 5, 15);
        } else if (index == 2) {
            // Packet 2 carries payload bytes 15-24 in cmd[5..14]: the last two bytes of meal 2 and
            // all of meal 3. Any index other than 1 or 2 returns just the header.
            System.arraycopy(value, 15, cmd, 5, 10);
        }
        return cmd;
    }

    public void startBloodGlucoseDetect(boolean isAdjusting) {
        // The two start commands are constants from BleProfile. isAdjusting chooses between them
        // and also chooses the log label.
        sendCmd(isAdjusting? BleProfile.CMD_START_BLOOD_GLUCOSE_ADJUSTING_DETECT : BleProfile.CMD_START_BLOOD_GLUCOSE_DETECT, isAdjusting? "手动开启血糖校准检测" : "手动开启血糖检测");
    }

    /**
     * 手动关闭血糖检测指令
     */
    public void stopBloodGlucoseDetect() {
        sendCmd(BleProfile.CMD_STOP_BLOOD_GLUCOSE_DETECT, "手动关闭血糖检测");
    }

    /**
     * 发送血糖校准开关指令
     */
    public void bloodGlucoseAdjustingSwitchChange(boolean value) {
        byte[] data = bloodGlucoseAdjustingSwitch(ZalteViaApplication.mContext, value);
        Logger.t(TAG).e("---- 血糖校准设置/读取 -- 发送  data = " + ConvertHelper.byte2HexForShow(data));
        sendCmd(data, "设置血糖校准 开关");
    }

    /**
     * 获取血糖校准开关指令
     */
    public static byte[] bloodGlucoseAdjustingSwitch(Context context, boolean isOpen) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x01;
        // Falls back to 400 (4.0, the target is in hundredths) when no target has been stored.
        int bgValue = SpUtil.getInt(context, "blood_glucose_target", 400);
        // The two branches below differ only in byte 5.
        byte byArr[];
        if (isOpen) {
            byArr = ConvertHelper.intToByteArray(bgValue);
            bytes[3] = byArr[0];
            bytes[4] = byArr[1];
            bytes[5] = (byte)1;
        } else {
            byArr = ConvertHelper.intToByteArray(bgValue);
            bytes[3] = byArr[0];
            bytes[4] = byArr[1];
            bytes[5] = (byte)0;
        }
        Logger.t("-血糖校准-").e("设置血糖校准：血糖校准值[" + bgValue + "] 开关状态[" + (isOpen? "开" : "关") + "]");
        return bytes;
    }

    /**
     * 按本地保存的设置获取血糖校准开关指令
     */
    public static byte[] bloodGlucoseAdjustingSwitch(Context context) {
        byte[] bytes = new byte[20];
        bytes[0] = (byte) 0x89;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x01;
        int bgValue = SpUtil.getInt(context, "blood_glucose_target", 400);
        byte[] targetByte = ConvertHelper.intToByteArray(bgValue);
        bytes[3] = targetByte[0];
        bytes[4] = targetByte[1];
        // Preferences are read twice for the switch, once for the packet and once for the log
        // line. Both reads use the same key and default.
        bytes[5] = (byte) (SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false)? 1 : 0);
        Logger.t("-血糖校准-").e("设置血糖校准：血糖校准值[" + bgValue + "] 开关状态[" + (SpUtil.getBoolean(context, "blood_glucose_adjusting_switch", false)? "开": "关") + "]");
        return bytes;
    }

    private void sendCmd(byte[] cmd, String option) {
        // Nothing is written to BLE here. The packet and its label go as extras on a local
        // broadcast with action "bbc_batter_server", and only receivers registered in this process
        // for that action get it.
        Intent in = new Intent("bbc_batter_server");
        in.putExtra("ble_cmd", cmd);
        in.putExtra("ble_optinon", option);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(in);
    }

    /**
     * B8指令分发
     */
    public void handlerCmd(byte[] data) {
        if (listener == null) {
            Logger.t(TAG).e("血糖监测监听不能为空");
            return;
        }

        // The same packet is decoded twice: as integer values for the status fields and as hex
        // strings for the glucose reading.
        int[] valueIn10 = ConvertHelper.byte2HexToIntArr(data);
        String[] valueStr = ConvertHelper.byte2HexToStrArr(data);
        // Type 0 means the feature is not supported. Type 1 carries a running reading and type 2
        // marks the end. Other types with a usable status produce no callback.
        int normalType = valueIn10[2];
        if (normalType == 0) {
            listener.onDetectError(normalType, BloodGlucoseDetectStatus.NONSUPPORT);
            return;
        }
        // A code with no matching constant also comes back as NONSUPPORT, so an unknown code is
        // reported as unsupported.
        BloodGlucoseDetectStatus detectStatus = getBloodGlucoseDetectStatusByValue(valueIn10[3]);
        Logger.t(TAG).e("血糖监测监 ------ BloodGlucoseDetectStatus = " + detectStatus);
        if (detectStatus == BloodGlucoseDetectStatus.ENABLE || detectStatus == BloodGlucoseDetectStatus.DETECTING) {
            //开始检测 结束检测均回调值,其他情况均回调监听不可用
            if (normalType == 1) {
                //开始
                int num = valueIn10[4];
                // The glucose value is built from the hex text of byte 6 followed by byte 5 and
                // parsed as base 16.
                int bg = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(valueStr[6]), valueStr[5], 16);
                listener.onBloodGlucoseDetect(num, bg);
            }
            if (normalType == 2) {
                //结束
                listener.onBloodGlucoseStopDetect();
            }
        } else {
            // Any status other than ENABLE or DETECTING, for example LOW_POWER (code 2), is
            // reported together with the reply type.
            listener.onDetectError(normalType, detectStatus);
        }
    }

    public static BloodGlucoseDetectStatus getBloodGlucoseDetectStatusByValue(int value) {
        // Linear search over the constants by their code. For example, 4 gives WEARING_ERROR and 9
        // falls through to NONSUPPORT.
        for (int i = 0; i < BloodGlucoseDetectStatus.values().length; i++) {
            if (BloodGlucoseDetectStatus.values()[i].status == value) {
                return BloodGlucoseDetectStatus.values()[i];
            }
        }
        return BloodGlucoseDetectStatus.NONSUPPORT;
    }

    /**
     * 血糖监测监听
     */
    public static class BloodGlucoseDetectListenerImpl implements OnBloodGlucoseDetectListener {
        @Override
        public void onBloodGlucoseDetect(int second, int bgData) {

        }

        @Override
        public void onDetectError(int errorType, BloodGlucoseDetectStatus status) {

        }

        @Override
        public void onBloodGlucoseStopDetect() {
        }

        @Override
        public void onBloodGlucoseAdjustingSettingSuccess(boolean isOpen, float bgValue) {

        }

        @Override
        public void onBloodGlucoseAdjustingSettingFailed() {

        }

    }

    public interface OnBloodGlucoseDetectListener {

        /**
         * 血糖检测时，当前倒计时
         */
        void onBloodGlucoseDetect(int second, int bgData);

        /**
         * 结束监测
         * 此处实时血糖值没有保存数据库与本地
         */
        void onBloodGlucoseStopDetect();

        /**
         * 检测异常情况
         */
        void onDetectError(int errorType, BloodGlucoseDetectStatus status);

        /**
         * 血糖校准设置/读取 成功
         */
        void onBloodGlucoseAdjustingSettingSuccess(boolean isOpen, float bgValue);

        /**
         * 血糖校准设置/读取 失败
         */
        void onBloodGlucoseAdjustingSettingFailed();
    }

    /**
     * 血糖校准设置/读取 B8指令分发
     */
    public void handlerBGAdjustingCmd(byte[] data) {
        Logger.t(TAG).e("---- 血糖校准设置/读取  data = " + ConvertHelper.byte2HexForShow(data));
        // Only packets whose byte 1 is 0x02 are handled. Byte 2 = 1 is a reply to a setting and 2
        // is a reply to a read. Any other byte 2 is ignored without a callback.
        if (data[1] == (byte) 0x02) {
            byte type = data[2];
            if (type == 1 || type == 2) {
                byte isSuccess = data[3];
                if (isSuccess == 1) {
                    // The target comes from bytes 5 and 4, passed high byte first, so reply bytes
                    // 4-5 hold it low byte first. The value is in hundredths: 550 is saved as is
                    // and reported as 5.5.
                    int value = ConvertHelper.twoByteToInt(data[5], data[4]);
                    Logger.t(TAG).e("---- 血糖校准设置 成功 value = " + value);
                    // On success the device's value replaces the locally stored target and switch,
                    // so later packets built from preferences use what the device confirmed.
                    SpUtil.saveInt(ZalteViaApplication.mContext, "blood_glucose_target", value);
                    byte isOpen = data[6];
                    SpUtil.saveBoolean(ZalteViaApplication.mContext, "blood_glucose_adjusting_switch", isOpen == 1);
                    Logger.t(TAG).e("---- 血糖校准 【读取】成功  bgValue = " + value + " isOpen = " + (isOpen == 1));
                    if (listener != null) {
                        listener.onBloodGlucoseAdjustingSettingSuccess(isOpen == 1, ((float) value  / 100));
                    }
                    // Toasts appear only for replies to a setting, on success and on failure. Read
                    // replies only log and call the listener.
                    if (data[2] == 1) {
                        ToastUtils.show(R.string.command_setting_success);
                    }
                } else {
                    if (type == 1) {
                        ToastUtils.show(R.string.command_setting_fail);
                    }
                    Logger.t(TAG).e("---- 血糖校准 【读取】失败  data = " + ConvertHelper.byte2HexForShow(data));
                    if (listener != null) {
                        listener.onBloodGlucoseAdjustingSettingFailed();
                    }
                }
            }
        }
    }

    /**
     * 六个血糖校准值设置/读取 指令分发
     */
    public void handlerSixBGAdjustingCmd(byte[] data) {
        // Byte 2 is read for this log line before the byte 1 check below.
        Logger.t(TAG).e("---- 六个血糖校准" + (data[2] == 1 ? "【设置返回】" : "【读取返回】") + "  data = " + ConvertHelper.byte2HexForShow(data));
        if (data[1] == (byte) 0x03) {
            byte type = data[2];
            if (type == 1) {
                // 1 设置返回  2 读取返回
                byte funId = data[3];
                if (funId == 0) {
                    if (sixBloodGlucoseCalibrationListener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> {
                            if (sixBloodGlucoseCalibrationListener != null) {
                                sixBloodGlucoseCalibrationListener.onSettingFailed();
                            }
                        });
                    }
                } else if (funId == 1) {
                    byte index = data[4];
                    if (index == 1) {
                        // Index 1 begins a new transfer, so a leftover partial transfer is dropped
                        // here.
                        sixCalibrationDataList.clear();
                    }
                    sixCalibrationDataList.add(data);
                    byte total = data[5];

                    // The payload is assembled only when the last index arrives and the list holds
                    // exactly that many packets. A lost or repeated packet makes the count wrong,
                    // so nothing is delivered until the next packet with index 1.
                    if (index == total && sixCalibrationDataList.size() == total) {
                        // append data
                        byte[] sixCalibrationData = new byte[31];
                        System.arraycopy(sixCalibrationDataList.get(0), 0, sixCalibrationData, 0, 20);
                        System.arraycopy(sixCalibrationDataList.get(1), 6, sixCalibrationData, 20, 11);
                        if (sixBloodGlucoseCalibrationListener != null) {

                            byte[] value1 = new byte[8];
                            byte[] value2 = new byte[8];
                            byte[] value3 = new byte[8];
                            // In the merged bytes the flag is at 6 and the meals are at 7-14,
                            // 15-22 and 23-30. So packet 1 holds meal 1 plus five bytes of meal 2,
                            // and packet 2 holds the other three plus meal 3.
                            boolean isAdjustingOpen = sixCalibrationData[6] == 1;
                            System.arraycopy(sixCalibrationData, 7, value1, 0, 8);
                            System.arraycopy(sixCalibrationData, 15, value2, 0, 8);
                            System.arraycopy(sixCalibrationData, 23, value3, 0, 8);
                            MealInfo mealInfo1 = getMealInfoByData(1, value1);
                            MealInfo mealInfo2 = getMealInfoByData(2, value2);
                            MealInfo mealInfo3 = getMealInfoByData(3, value3);
                            // The MealInfo objects are built on the calling thread, and only the
                            // callback is posted to the UI handler.
                            ZalteViaApplication.instance.uiHandler.post(() -> {
                                if (sixBloodGlucoseCalibrationListener != null) {
                                    sixBloodGlucoseCalibrationListener.onSettingSuccess(isAdjustingOpen, mealInfo1, mealInfo2, mealInfo3);
                                }
                            });
                        }
                    }
                }
            } else if (type == 2) {
                // 1 设置返回  2 读取返回
                byte funId = data[3];
                if (funId == 0) {
                    if (sixBloodGlucoseCalibrationListener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> {
                            if (sixBloodGlucoseCalibrationListener != null) {
                                sixBloodGlucoseCalibrationListener.onReadFailed();
                            }
                        });
                    }
                } else if (funId == 1) {
                    byte index = data[4];
                    if (index == 1) {
                        sixCalibrationDataList.clear();
                    }
                    sixCalibrationDataList.add(data);
                    byte total = data[5];

                    // Uses the same reassembly and the same offsets as the setting reply above.
                    if (index == total && sixCalibrationDataList.size() == total) {
                        // append data
                        byte[] sixCalibrationData = new byte[31];
                        System.arraycopy(sixCalibrationDataList.get(0), 0, sixCalibrationData, 0, 20);
                        System.arraycopy(sixCalibrationDataList.get(1), 6, sixCalibrationData, 20, 11);
                        Logger.t(TAG).e("数据：：：：" + ConvertHelper.byte2HexForShow(sixCalibrationData));
                        if (sixBloodGlucoseCalibrationListener != null) {

                            byte[] value1 = new byte[8];
                            byte[] value2 = new byte[8];
                            byte[] value3 = new byte[8];
                            boolean isAdjustingOpen = sixCalibrationData[6] == 1;
                            System.arraycopy(sixCalibrationData, 7, value1, 0, 8);
                            System.arraycopy(sixCalibrationData, 15, value2, 0, 8);
                            System.arraycopy(sixCalibrationData, 23, value3, 0, 8);
                            MealInfo mealInfo1 = getMealInfoByData(1, value1);
                            MealInfo mealInfo2 = getMealInfoByData(2, value2);
                            MealInfo mealInfo3 = getMealInfoByData(3, value3);
                            // Only read results go through MealInfo.checkSelf before delivery.
                            // Setting results are passed on as parsed.
                            mealInfo1.checkSelf();
                            mealInfo2.checkSelf();
                            mealInfo3.checkSelf();
                            ZalteViaApplication.instance.uiHandler.post(() -> {
                                if (sixBloodGlucoseCalibrationListener != null) {
                                    sixBloodGlucoseCalibrationListener.onReadSuccess(isAdjustingOpen, mealInfo1, mealInfo2, mealInfo3);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes one 8-byte record: bytes 0-1 are the before-meal hour and minute, and bytes 2-3 the
     * before-meal glucose in hundredths. Bytes 4-7 hold the same fields for after the meal.
     */
    private MealInfo getMealInfoByData(int index, byte[] value1) {
        String[] valueStr = ConvertHelper.byte2HexToStrArr(value1);
        MealInfo mealInfo = new MealInfo(index);
        byte hour1 = value1[0];
        byte minute1 = value1[1];
        // As in handlerCmd, the hex text of the higher byte comes first. The parsed integer is
        // divided by 100, so 650 becomes 6.5.
        float bgValue1 = ((float) SqlHelperFunctions.parseRadixInt(new StringBuilder().append(valueStr[3]), valueStr[2], 16) / 100);
        // Times are minutes since midnight. For example, hour 7 and minute 30 give 450.
        mealInfo.beforeMealTime = hour1 * 60 + minute1;
        mealInfo.setBgBeforeMeal(bgValue1);

        byte hour2 = value1[4];
        byte minute2 = value1[5];
        float bgValue2 = ((float) SqlHelperFunctions.parseRadixInt(new StringBuilder().append(valueStr[7]), valueStr[6], 16) / 100);
        mealInfo.afterMealTime = hour2 * 60 + minute2;
        mealInfo.setBgAfterMeal(bgValue2);
        return mealInfo;
    }

    private byte[] getMealInfoByte(MealInfo mealInfo) {
        // Converted to hundredths before the check, though it is only used if the before-meal half
        // is complete. For example, 6.5 becomes 650.
        int bgBeforeValue = (int) (mealInfo.getBgBeforeMeal() * 100);
        byte[] mealByte = new byte[8];
        // A half that is not complete stays all zero in the record. MealInfo decides what counts
        // as complete.
        if (mealInfo.isBeforeInfoIntact()) {
            // This reverses the decoding above: 450 minutes gives hour 7 and minute 30.
            mealByte[0] = (byte) (mealInfo.beforeMealTime / 60);
            mealByte[1] = (byte) (mealInfo.beforeMealTime % 60);
            byte[] beforeMealBytes = ConvertHelper.intToByteArray(bgBeforeValue);
            mealByte[2] = beforeMealBytes[0];
            mealByte[3] = beforeMealBytes[1];
        }
        if (mealInfo.isAfterInfoIntact()) {
            int bgAfterValue = (int) (mealInfo.getBgAfterMeal() * 100);
            mealByte[4] = (byte) (mealInfo.afterMealTime / 60);
            mealByte[5] = (byte) (mealInfo.afterMealTime % 60);
            byte[] afterMealBytes = ConvertHelper.intToByteArray(bgAfterValue);
            mealByte[6] = afterMealBytes[0];
            mealByte[7] = afterMealBytes[1];
        }
        return mealByte;
    }

    /**
     * Results of the six-value transfers. The handlers always call it on the UI handler.
     */
    public interface SixBloodGlucoseCalibrationListener {
        void onSettingSuccess(boolean isAdjustingOpen, MealInfo mealInfo1, MealInfo mealInfo2, MealInfo mealInfo3);

        void onSettingFailed();

        void onReadSuccess(boolean isAdjustingOpen, MealInfo mealInfo1, MealInfo mealInfo2, MealInfo mealInfo3);

        void onReadFailed();
    }
}
