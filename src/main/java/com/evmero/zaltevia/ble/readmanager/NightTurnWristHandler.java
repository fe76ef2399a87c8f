/*
 * Builds and sends the night-screen commands and decodes the band's replies to them. open, close,
 * read and setting each put a byte command into a local broadcast on the "bbc_batter_server"
 * action, and none of them waits for an answer. getReturnData later turns a reply frame into a
 * NightTurnWristOprate. It picks one of two reply layouts from the stored
 * "nightTurnsettingFuction" flag, and it writes the decoded switch state and schedule into SpUtil
 * preferences so other screens can read them.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NightTurnWristHandler {

    private Context mContext;

    private static final String TAG = "NightTurnWristHandler";

    public NightTurnWristHandler(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * Each of open, close and read sends a fixed BleProfile constant as the "ble_cmd" extra, with
     * a text label in "ble_optinon". LocalBroadcastManager delivers the intent only inside this
     * app's process, and the reply comes back later through getReturnData.
     */
    public void open() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.NIGHT_TURN_OPEN);
        intent.putExtra("ble_optinon", "打开夜间亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void close() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.NIGHT_TURN_CLOSE);
        intent.putExtra("ble_optinon", "关闭夜间亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void read() {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.NIGHT_TURN_READ);
        intent.putExtra("ble_optinon", "读取夜间亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Sends a 20-byte frame built by getCmd from the schedule and mode in place of a fixed
     * BleProfile constant. sleepTime and wakeTime are minutes since midnight, matching what save
     * stores.
     */
    public void setting(int sleepTime, int wakeTime, boolean isOpen, int brightMode) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", getCmd(sleepTime, wakeTime, isOpen, brightMode));
        intent.putExtra("ble_optinon", "打开夜间亮屏");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Outcomes of getReturnData. The old reply layout only ever yields UNKONW, OPEN_SUCCESS or
     * OPEN_FAIL, while CLOSE_* and READ_* come only from the new layout.
     */
    public enum NightTurnWristOprate {
        OPEN_SUCCESS,
        OPEN_FAIL,
        CLOSE_SUCCESS,
        CLOSE_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }

    /**
     * Decodes one reply frame. Byte 1 is the success flag in both layouts, and the saved
     * "nightTurnsettingFuction" preference decides how the remaining bytes are read. Toasts appear
     * only when isShowToast is true, but the preference writes happen either way.
     */
    public NightTurnWristOprate getReturnData(byte[] data, boolean isShowToast) {
        // Bytes 1 and 2 are read in both branches, so any frame shorter than 3 bytes is rejected
        // before any preference is touched.
        if (data.length < 3) {
            return NightTurnWristOprate.UNKONW;
        }
        // The four message strings are loaded up front so that every toast branch below can use
        // them.
        String openTureNformation = mContext.getString(R.string.setting_nightturn_open_success);
        String openFalseNformgation = mContext.getString(R.string.setting_nightturn_open_fail);
        String closeTureNformation = mContext.getString(R.string.setting_nightturn_close_success);
        String closeFalseNformgation = mContext.getString(R.string.setting_nightturn_close_fail);

        boolean isNightSetting = SpUtil.getBoolean(mContext, "nightTurnsettingFuction", false);
        if (!isNightSetting) {//老协议
            Logger.t(TAG).e("老协议-isNightSetting");
            // In the old layout byte 2 is the current on/off state, written to
            // "is_open_trun_handler", which is the same key PwdHandler fills. A value other than 0
            // or 1 leaves that key unchanged.
            byte settingSuccess = data[1];
            byte butterOpenSuccess = data[2];
            if (butterOpenSuccess == 0x01) {
                Logger.t(TAG).e("老协议-打开");
                SpUtil.saveBoolean(mContext, "is_open_trun_handler", true);
            } else if (butterOpenSuccess == 0x00) {
                Logger.t(TAG).e("老协议-关闭");
                SpUtil.saveBoolean(mContext, "is_open_trun_handler", false);
            }
            // A flag other than 0 or 1 also returns OPEN_FAIL, but it shows no toast.
            if (settingSuccess == 0x01) {
                if (isShowToast) {
                    Toast.makeText(mContext, openTureNformation, Toast.LENGTH_SHORT).show();
                }
                return NightTurnWristOprate.OPEN_SUCCESS;
            } else if (settingSuccess == 0x00) {
                if (isShowToast) {
                    Toast.makeText(mContext, openFalseNformgation, Toast.LENGTH_SHORT).show();
                }
                return NightTurnWristOprate.OPEN_FAIL;
            } else {
                return NightTurnWristOprate.OPEN_FAIL;
            }
        } else {//新协议
            Logger.t(TAG).e("新协议");
            // The new layout carries the start hour and minute, end hour and minute, on flag and
            // two brightness values in entries 3 to 9 of the converted array.
            int[] tm = ConvertHelper.byte2HexToIntArr(data);
            int startHour = tm[3];
            int startMinute = tm[4];
            int endHour = tm[5];
            int endMinute = tm[6];

            int isOn = tm[7];
            int brighted = tm[8];
            int brightOff = tm[9];
            // On flag 1 stores true and 2 stores false, and any other value keeps the old
            // preference. The open and close branches below may overwrite this value again.
            if (isOn == 0x01) {
                Logger.t(TAG).e("第7位打开");
                SpUtil.saveBoolean(mContext, "is_night_trun_wrist", true);
            } else if (isOn == 0x02) {
                Logger.t(TAG).e("第7位关闭");
                SpUtil.saveBoolean(mContext, "is_night_trun_wrist", false);
            }

            byte butterOpenSuccess = data[2];
            byte settingSuccess = data[1];
            // The schedule is saved whenever byte 1 is 1, before bytes 1 and 2 are checked, so it
            // is stored even when the method then returns UNKONW because byte 2 is out of range.
            if (settingSuccess == 0x01) {
                save(startHour, startMinute, endHour, endMinute, brightOff, brighted);
            }


            // Byte 2 selects the kind of operation: 1 is open, 0 is close and 2 is read. Any other
            // value in byte 2, or a byte 1 other than 0 or 1, ends as UNKONW.
            if (butterOpenSuccess != 0 && butterOpenSuccess != 1 && butterOpenSuccess != 2) {
                return NightTurnWristOprate.UNKONW;
            }
            if (settingSuccess != 1 && settingSuccess != 0) {
                return NightTurnWristOprate.UNKONW;
            }

            // For open and close, the stored "is_night_trun_wrist" ends up as the state the band
            // is left in. A successful open or a failed close stores true, and a successful close
            // or a failed open stores false.
            if (butterOpenSuccess == 0x01) {
                if (settingSuccess == 0x01) {
                    SpUtil.saveBoolean(mContext, "is_night_trun_wrist", true);
                    Logger.t(TAG).e("设置打开成功 - 打开夜间亮屏");
                    if (isShowToast) {
                        Toast.makeText(mContext, openTureNformation, Toast.LENGTH_SHORT).show();
                    }
                    return NightTurnWristOprate.OPEN_SUCCESS;
                } else {
                    SpUtil.saveBoolean(mContext, "is_night_trun_wrist", false);
                    Logger.t(TAG).e("设置打开失败 - 打开夜间亮屏");
                    if (isShowToast) {
                        Toast.makeText(mContext, openFalseNformgation, Toast.LENGTH_SHORT).show();
                    }
                    return NightTurnWristOprate.OPEN_FAIL;
                }
            } else if (butterOpenSuccess == 0x00) {
                if (settingSuccess == 0x01) {
                    if (isShowToast) {
                        Toast.makeText(mContext, closeTureNformation, Toast.LENGTH_SHORT).show();
                    }
                    Logger.t(TAG).e(" 设置关闭成功- 夜间亮屏");
                    SpUtil.saveBoolean(mContext, "is_night_trun_wrist", false);
                    return NightTurnWristOprate.CLOSE_SUCCESS;
                } else {
                    if (isShowToast) {
                        Toast.makeText(mContext, closeFalseNformgation, Toast.LENGTH_SHORT).show();
                    }
                    Logger.t(TAG).e(" 设置关闭失败- 夜间亮屏");
                    SpUtil.saveBoolean(mContext, "is_night_trun_wrist", true);
                    return NightTurnWristOprate.CLOSE_FAIL;
                }
            } else {
                // A read reply does not change "is_night_trun_wrist" here, so the value logged is
                // the one set from the on flag above.
                if (settingSuccess == 0x01) {
                    boolean nightTurn = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
                    Logger.t(TAG).e("读取成功：" + nightTurn);

                    return NightTurnWristOprate.READ_SUCCESS;
                } else {
                    boolean nightTurn = SpUtil.getBoolean(mContext, "is_night_trun_wrist", false);
                    Logger.t(TAG).e("读取失败：" + nightTurn);
                    return NightTurnWristOprate.READ_FAIL;
                }

            }
        }


    }

    /**
     * Times are stored as minutes since midnight. For example, 22:30 becomes 22 * 60 + 30 = 1350.
     */
    private void save(int startHour, int startMinute, int endHour, int endMinute, int brightOff, int brighted) {
        SpUtil.saveInt(mContext, "night_turn_start_time", startHour * 60 + startMinute);
        SpUtil.saveInt(mContext, "night_turn_end_time", endHour * 60 + endMinute);
        SpUtil.saveInt(mContext, "night_turn_level_default", brightOff);
        SpUtil.saveInt(mContext, "night_turn_level_custom", brighted);
    }

    /**
     * The frame is 0xaa, the on flag, start hour, start minute, end hour, end minute and mode,
     * followed by 13 zero bytes. For example, sleepTime 1350 gives 1350 / 60 = 22 and 1350 % 60 =
     * 30, and each field takes element 3 of ConvertHelper.intToBytes.
     */
    private byte[] getCmd(int sleepTime, int wakuTime, boolean isOpen, int brightMode) {
        byte[] mCmd = new byte[20];
        mCmd[0] = (byte) 0xaa;


        if (isOpen) {
            mCmd[1] = 0x01;
        } else {
            mCmd[1] = 0x00;
        }

        mCmd[2] = ConvertHelper.intToBytes(sleepTime / 60)[3];
        mCmd[3] = ConvertHelper.intToBytes(sleepTime % 60)[3];
        mCmd[4] = ConvertHelper.intToBytes(wakuTime / 60)[3];
        mCmd[5] = ConvertHelper.intToBytes(wakuTime % 60)[3];
        mCmd[6] = ConvertHelper.intToBytes(brightMode % 60)[3];
        return mCmd;
    }

}
