/*
 * Requests blood-oxygen readings from the watch and decodes its replies. readCurrentSp and
 * closeCurrentSp each wrap a BleProfile command constant and a text label into an intent through
 * SqlHelperFunctions. They send that intent over LocalBroadcastManager, so the receiver of the
 * "bbc_batter_server" action performs the actual Bluetooth write. Reply frames go through
 * getSPObject, which copies fixed byte positions into an SPObject, and that inner class maps its
 * raw spState and watchState codes to the SPRATE and WATCHSTATE enums.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;

public class SPHandler {

    /**
     * Used only to reach the LocalBroadcastManager instance for outgoing commands.
     */
    private Context mContext;

    public SPHandler(Context context) {
        mContext = context;
    }

    public enum WATCHSTATE {
        /**
         * 空闲
         */
        FREE,

        /**
         * 正在检测血压
         */
        DETECT_BP,

        /**
         * 正在检测心率
         */
        DETECT_HEART,

        /**
         * 正在自动检测
         */
        DETECT_AUTO_FIVE,
        /**
         * 正在检测血氧
         */
        DETECT_SP,

        /**
         * 正在疲劳度检测
         */
        DETECT_FTG,

        /**
         * 未定义
         */
        UNKONW,

        /**
         * SP检测完成
         */
        DETECT_FINISH_SP,

        /**
         * SP检测完成，佩戴不紧
         */
        DETECT_FINISH_SP_WEAR_ERR,
        /**
         * SP检测完成，保持静止
         */
        DETECT_FINISH_SP_KEEP_QUIT
    }

    public enum SPRATE {
        /**
         * 不支持
         */
        NOT_SUPPORT,

        /**
         * 关闭
         */
        CLOSE,

        /**
         * 开启
         */
        OPEN,
        /**
         * 未知
         */
        UNKONW
    }

    /**
     * Broadcasts the stop command built from BleProfile.SP_READ_STOP and returns nothing.
     */
    public void closeCurrentSp() {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", BleProfile.SP_READ_STOP, "ble_optinon", "关闭当前血氧");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Returns null only when byte 2 is 0xff. A frame shorter than 4 bytes still yields a non-null
     * SPObject whose fields keep their defaults (zero and false). Positions are read from the int
     * array made by ConvertHelper, and each read is guarded by a check on the frame or array
     * length.
     */
    public SPObject getSPObject(byte[] b) {
        SPObject spObject = new SPObject();
        int[] value = ConvertHelper.byte2HexToIntArr(b);
        if (b.length >= 4) {
            // The test is on the raw byte, so 0xff has to be compared as the cast byte (-1) and
            // not as the int 255.
            if (b[2] == ((byte) 0xff)) {
                return null;
            }
            spObject.setSpState(value[1]);
            spObject.setWatchState(value[2]);
            spObject.setValue(value[3]);
            // Checking is set only when byte 4 is 1 or 2. For example, a 6-byte frame with byte 4
            // = 2 and byte 5 = 40 gives isChecking true and checkingProgress 40. If byte 4 is 0,
            // progress keeps its default of 0.
            if (value.length >= 5 && (value[4] == 1 || value[4] == 2)) {
                spObject.setChecking(true);
                if (value.length >= 6) {
                    spObject.setCheckingProgress(value[5]);
                }
            } else {
                spObject.setChecking(false);
            }
        }
        //20字节
        if (b.length == 20) {
            spObject.setWaveState(value[7]);
            spObject.setSpo2hValueIsValit(value[8]);
        }
        return spObject;
    }


    /**
     * A non-static inner class, so each instance is tied to an SPHandler. The fields keep the raw
     * codes, and the enum getters interpret them again on every call.
     */
    public class SPObject {
        private int spState;//血氧本身的状态
        private int watchState;
        private int value;
        private boolean isChecking;
        private int checkingProgress;
        private int waveState;
        private int spo2hValueIsValit;

        /**
         * Code 1 means OPEN and 2 means CLOSE, which is the reverse of the enum's declaration
         * order, so ordinal() cannot replace this mapping. Any value outside 0 to 2 gives UNKONW.
         */
        public SPRATE getSpstateEnum() {
            if (spState == 0) {
                return SPRATE.NOT_SUPPORT;
            } else if (spState == 1) {
                return SPRATE.OPEN;
            } else if (spState == 2) {
                return SPRATE.CLOSE;
            } else {
                return SPRATE.UNKONW;
            }
        }

        /**
         * Codes 0 to 5 and 11 to 13 are recognised. Codes 6 to 10 and every other value, negative
         * ones included, fall to UNKONW.
         */
        public WATCHSTATE getWatchstateEnum() {
            if (watchState == 0) {
                return WATCHSTATE.FREE;
            } else if (watchState == 1) {
                return WATCHSTATE.DETECT_BP;
            } else if (watchState == 2) {
                return WATCHSTATE.DETECT_HEART;
            } else if (watchState == 3) {
                return WATCHSTATE.DETECT_AUTO_FIVE;
            } else if (watchState == 4) {
                return WATCHSTATE.DETECT_SP;
            } else if (watchState == 5) {
                return WATCHSTATE.DETECT_FTG;
            } else if (watchState == 11) {
                return WATCHSTATE.DETECT_FINISH_SP;
            } else if (watchState == 12) {
                return WATCHSTATE.DETECT_FINISH_SP_WEAR_ERR;
            } else if (watchState == 13) {
                return WATCHSTATE.DETECT_FINISH_SP_KEEP_QUIT;
            } else {
                return WATCHSTATE.UNKONW;
            }
        }


        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("SPObject{");
            sb.append("spState=").append(spState);
            sb.append(", watchState=").append(watchState);
            sb.append(", value=").append(value);
            sb.append(", isChecking=").append(isChecking);
            sb.append(", checkingProgress=").append(checkingProgress);
            sb.append(", waveState=").append(waveState);
            sb.append(", spo2hValueIsValit=").append(spo2hValueIsValit);
            sb.append('}');
            return sb.toString();
        }

        /**
         * Leaves the checking, progress, wave and validity fields at their defaults.
         */
        public SPObject(int spState, int watchState, int value) {
            this.spState = spState;
            this.watchState = watchState;
            this.value = value;
        }

        public SPObject() {
        }

        public int getCheckingProgress() {
            return checkingProgress;
        }

        public int getSpState() {
            return spState;
        }

        public int getSpo2hValueIsValit() {
            return spo2hValueIsValit;
        }

        public int getValue() {
            return value;
        }

        public int getWatchState() {
            return watchState;
        }

        public int getWaveState() {
            return waveState;
        }

        public boolean isChecking() {
            return isChecking;
        }

        public void setChecking(boolean checking) {
            isChecking = checking;
        }

        public void setCheckingProgress(int checkingProgress) {
            this.checkingProgress = checkingProgress;
        }

        public void setSpState(int spState) {
            this.spState = spState;
        }

        public void setSpo2hValueIsValit(int spo2hValueIsValit) {
            this.spo2hValueIsValit = spo2hValueIsValit;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public void setWatchState(int watchState) {
            this.watchState = watchState;
        }

        public void setWaveState(int waveState) {
            this.waveState = waveState;
        }
    }

    /**
     * Start counterpart of closeCurrentSp, built from BleProfile.SP_READ_START; like it, this only
     * broadcasts and returns nothing.
     */
    public void readCurrentSp() {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", BleProfile.SP_READ_START, "ble_optinon", "读取当前血氧");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

}
