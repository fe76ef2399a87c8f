/*
 * Sends breathing-rate read and close requests and turns the device's reply into a BreathObject.
 * Both requests are 20-byte frames with 0x82 in byte 0 and a subcommand in byte 1, sent as a local
 * broadcast for "bbc_batter_server"; getBreathObject copies reply bytes 1 to 4 into the object,
 * whose getters map the raw codes onto the SPRATE and WATCHSTATE enums.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BreathHandler {


    private Context mContext;

    public BreathHandler(Context context) {
        mContext = context;

    }




    /**
     * Subcommand 1 requests the current rate; bytes 2–19 stay zero.
     */
    public void readCurrentBreath() {
        byte[] data = new byte[20];
        data[0] = (byte) 0x82;
        data[1] = 1;

        String cmd = "读取当前呼吸率";
        sendCmd(cmd, data);
    }

    /**
     * Same frame with subcommand 2 to stop the measurement.
     */
    public void closeCurrentBreath() {
        byte[] data = new byte[20];
        data[0] = (byte) 0x82;
        data[1] = 2;

        String cmd = "关闭当前呼吸率";
        sendCmd(cmd, data);
    }

    /**
     * Same intent keys as BigDataHandler.sendCmd; the label only names the command.
     */
    private void sendCmd(String cmdname, byte[] cmd) {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", cmd,
                "ble_optinon", cmdname);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

    }


    /**
     * Replies shorter than 5 bytes give an object with all fields 0, which reads as NOT_SUPPORT
     * and FREE. Otherwise bytes 1–4 become state, watch state, progress and value: 1, 4, 50, 16
     * reads as OPEN, DETECT_SP, progress 50, value 16.
     */
    public BreathObject getBreathObject(byte[] value) {

        BreathObject object = new BreathObject();
        if (value.length >= 5) {
            int[] ints = ConvertHelper.byte2HexToIntArr(value);
            object.setSpState(ints[1]);
            object.setWatchState(ints[2]);
            object.setProgressValue(ints[3]);
            object.setValue(ints[4]);
        }
        return object;

    }

    /**
     * Declaration order differs from the device codes (1 means OPEN, 2 CLOSE), so use
     * getSpstateEnum rather than ordinal().
     */
    public enum SPRATE {
        NOT_SUPPORT,//当前不支持
        CLOSE, //当前已经关闭
        OPEN,//当前正在开启
        UNKONW,//未知
    }

    /**
     * Ordinals match codes 0–5; getWatchstateEnum maps any other code to UNKONW.
     */
    public enum WATCHSTATE {
        FREE, //当前空闲
        DETECT_BP,//检测血压中
        DETECT_HEART,//检测心率中
        DETECT_AUTO_FIVE,//5自动测量
        DETECT_SP,//检测呼吸率中
        DETECT_FTG,//检测疲劳中
        UNKONW,//未知
    }


    /**
     * Inner, non-static class, so each instance is tied to a BreathHandler; getBreathObject
     * creates them with all fields starting at 0.
     */
    public class BreathObject {

        private int spState = 0;
        private int watchState = 0;
        private int progressValue = 0;
        private int value = 0;

        public SPRATE getSpstateEnum() {
            if (spState == 0) {
                return SPRATE.NOT_SUPPORT;
            }
            if (spState == 1) {
                return SPRATE.OPEN;
            }
            if (spState == 2) {
                return SPRATE.CLOSE;
            }
            return SPRATE.UNKONW;
        }

        public WATCHSTATE getWatchstateEnum() {
            if (watchState == 0) {
                return WATCHSTATE.FREE;
            }
            if (watchState == 1) {
                return WATCHSTATE.DETECT_BP;
            }
            if (watchState == 2) {
                return WATCHSTATE.DETECT_HEART;
            }
            if (watchState == 3) {
                return WATCHSTATE.DETECT_AUTO_FIVE;
            }
            if (watchState == 4) {
                return WATCHSTATE.DETECT_SP;
            }
            if (watchState == 5) {
                return WATCHSTATE.DETECT_FTG;
            }
            return WATCHSTATE.UNKONW;
        }

        public BreathObject(int spState, int watchState, int progressValue, int value) {
            this.spState = spState;
            this.watchState = watchState;
            this.progressValue = progressValue;
            this.value = value;
        }

        public BreathObject() {
        }

        public int getProgressValue() {
            return progressValue;
        }

        public int getSpState() {
            return spState;
        }

        public int getValue() {
            return value;
        }

        public int getWatchState() {
            return watchState;
        }

        public void setProgressValue(int progressValue) {
            this.progressValue = progressValue;
        }

        public void setSpState(int spState) {
            this.spState = spState;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setWatchState(int watchState) {
            this.watchState = watchState;
        }

        /**
         * 0:不支持
         * 1:开启
         * 2:关闭
         **/

    }


}
