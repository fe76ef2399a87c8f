/*
 * Turns the device's heart-rate alarm reply packets into HeartWaringData and builds the commands
 * that read or change that alarm. handler checks the packet length, decodes the status with
 * getStatus and the on/off flag with getOpenStatus, then passes the result to saveState. saveState
 * stores the thresholds and switch in preferences through SpUtil and can show a toast.
 * readHeartWarning and settingHeartWarning only send a command as a local broadcast intent, and
 * settingHeartWarning gets its 20-byte frame from getHeartWaringCmd.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.HeartWaringData;
import com.evmero.zaltevia.modle.HeartWaringSetting;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

public class HeartWarningHandler {
    private static final String TAG = HeartWarningHandler.class.getSimpleName();
    private Context mContext;

    public HeartWarningHandler(Context context) {
        mContext = context;
    }

    /**
     * The packet must have at least 6 bytes: bytes 1 and 2 give the high and low thresholds, bytes
     * 3 and 4 the status, and byte 5 the on/off flag.
     */
    public HeartWaringData handler(byte[] heart, boolean showToast) {
        HeartWaringData hwData = new HeartWaringData();
        // A short packet returns UNKONW at once, so nothing is saved and no toast is shown.
        if (heart.length < 6) {
            hwData.setStatus(HWStatus.UNKONW);
            return hwData;
        }
        int[] heartIntArr = ConvertHelper.byte2HexToIntArr(heart);
        int heartHigh = heartIntArr[1];
        int heartLow = heartIntArr[2];
        HWStatus status = getStatus(heart);
        boolean open = getOpenStatus(heart[5]);
        hwData.setStatus(status);
        hwData.setOpen(open);
        hwData.setHeartHigh(heartHigh);
        hwData.setHeartLow(heartLow);
        // Runs for every full-length packet, including read replies and failures, so the stored
        // preferences always match the last packet decoded.
        saveState(hwData, showToast);
        return hwData;
    }

    /**
     * 读取心率报警设置
     */
    public void readHeartWarning() {
        // Sends the fixed read command and returns; the reply is not awaited here.
        Intent intent = SqlHelperFunctions.buildIntentWithExtras(
                "bbc_batter_server", "ble_cmd", BleProfile.HEART_WARING_READ,
                "ble_optinon", "\u5fc3\u7387\u62a5\u8b66\u8bfb\u53d6");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }

    /**
     * 设置心率报警
     */
    public void settingHeartWarning(HeartWaringSetting setting) {
        Logger.t(TAG).e("\u5fc3\u7387\u62a5\u8b66\u8bbe\u7f6e");
        Intent intent = SqlHelperFunctions.buildIntentWithExtras(
                "bbc_batter_server", "ble_cmd", getHeartWaringCmd(setting),
                "ble_optinon", "\u5fc3\u7387\u62a5\u8b66\u8bbe\u7f6e");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 保存心率报警状态，需要时提示设置结果
     */
    public void saveState(HeartWaringData hwd, boolean showToast) {
        String openSuccess = mContext.getString(R.string.setting_longseat_open_success);
        String openFail = mContext.getString(R.string.setting_longseat_open_fail);
        {
            int heartHighRate = hwd.getHeartHigh();
            // A high threshold at or below 70 is stored as 70 (65 gives 70, and 0 gives 70). The
            // low threshold is stored unchanged.
            if (heartHighRate <= 70) {
                heartHighRate = 70;
            }
            SpUtil.saveInt(mContext, "heart_waring_highrate", heartHighRate);
            SpUtil.saveInt(mContext, "heart_waring_lowrate", hwd.getHeartLow());
            SpUtil.saveBoolean(mContext, "is_open_heart_waring", hwd.isOpen());
            Logger.t(TAG).e("HeartWaring saveState\uff1a" + hwd.toString());
            // The values are already saved at this point, so showToast only decides whether a
            // toast appears.
            if (!showToast) {
                return;
            }
            // Open and close successes share one string, as do the two failures. Read, unsupported
            // and unknown statuses show no toast.
            if (hwd.getStatus() == HWStatus.OPEN_SUCCESS
                    || hwd.getStatus() == HWStatus.CLOSE_SUCCESS) {
                Toast.makeText(mContext, openSuccess, Toast.LENGTH_SHORT).show();
            } else if (hwd.getStatus() == HWStatus.OPEN_FAIL
                    || hwd.getStatus() == HWStatus.CLOSE_FAIL) {
                Toast.makeText(mContext, openFail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Frame layout: byte 0 is the 0xAC header, byte 1 is the element at index 3 of intToBytes for
     * the high threshold, byte 2 is the same for the low threshold, and byte 3 is 1 when on or 0
     * when off. Bytes 4 to 19 stay 0.
     */
    private byte[] getHeartWaringCmd(HeartWaringSetting bsws) {
        byte[] heartRate = new byte[20];
        heartRate[0] = (byte) 0xAC;
        byte[] heartHight = ConvertHelper.intToBytes(bsws.getHeartHigh());
        heartRate[1] = heartHight[3];
        byte[] heartLow = ConvertHelper.intToBytes(bsws.getHeartLow());
        heartRate[2] = heartLow[3];
        if (bsws.isOpen()) {
            heartRate[3] = (byte) 0x01;
        } else {
            heartRate[3] = (byte) 0x00;
        }
        return heartRate;
    }

    /**
     * b4 selects the operation (1 open, 0 close, 2 read) and b3 the result (1 success, 0 failure).
     * b3 == 16 is checked first, so it means unsupported whatever b4 holds. Any other pair, such
     * as b4 = 3, gives UNKONW.
     */
    private HWStatus getStatus(byte[] status) {
        byte b3 = status[3];
        byte b4 = status[4];
        if (b3 == 16) {
//          设备不支持
            return HWStatus.UNSUPPORT;
        }
        if (b4 == 1 && b3 == 1)
//          打开成功
            return HWStatus.OPEN_SUCCESS;
        if (b4 == 1 && b3 == 0)
//          打开失败
            return HWStatus.OPEN_FAIL;
        if (b4 == 0 && b3 == 1)
//          关闭成功
            return HWStatus.CLOSE_SUCCESS;
        if (b4 == 0 && b3 == 0)
//          关闭失败
            return HWStatus.CLOSE_FAIL;
        if (b4 == 2 && b3 == 1)
//          读取成功
            return HWStatus.READ_SUCCESS;
        if (b4 == 2 && b3 == 0)
//          读取失败
            return HWStatus.READ_FAIL;
        return HWStatus.UNKONW;
    }

    /**
     * Only 1 counts as on; 0 and any other value give false.
     */
    private boolean getOpenStatus(byte status) {
        if (status == 0) {
            return false;
        }
        if (status == 1) {
            return true;
        }
        return false;
    }

    public enum HWStatus {
        OPEN_SUCCESS, OPEN_FAIL, CLOSE_SUCCESS, CLOSE_FAIL, READ_SUCCESS, READ_FAIL, UNSUPPORT, UNKONW;

    }
}
