/*
 * Starts and stops the watch's fatigue reading by broadcasting fixed BleProfile commands, and
 * decodes a reply into an FtgObject. The object's two enum getters map the support byte and the
 * watch-state byte to named states.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.util.ConvertHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FtgHandler {

    private Context mContext;

    /**
     * Built only by getWatchstateEnum from codes 0 to 5; any other code maps to UNKONW.
     */
    public enum WATCHSTATE{

        FREE,
        DETECT_BP,
        DETECT_HEART,
        DETECT_AUTO_FIVE,
        DETECT_SP,
        DETECT_FTG,
        UNKONW;
    }

    /**
     * Declared order differs from the wire codes (1 is OPEN, 2 is CLOSE), so ordinal() must not
     * stand in for the code.
     */
    public enum FTGRATE{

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
        UNKONW
    }
    public FtgHandler(Context context) {
        this.mContext=context;
    }

    /**
     * 读取当前疲劳数据状态
     */
    public void readCurrentFtp(){
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.FTG_READ_START);
        intent.putExtra("ble_optinon", "读取当前疲劳度");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 关闭当前疲劳状态
     */
    public void closeCurrentFtp(){
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.FTG_READ_STOP);
        intent.putExtra("ble_optinon", "关闭当前疲劳度");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Replies shorter than five bytes give an all-zero object, which reads as NOT_SUPPORT and
     * FREE. Otherwise the converted values at indices 1 to 4 fill support state, watch state,
     * progress and value in that order.
     */
    public FtgObject getFtpObject(byte[] byteData) {
        FtgObject object=new FtgObject();
        if (byteData.length<5){
            return object;
        }
        int[] intData=ConvertHelper.byte2HexToIntArr(byteData);

        object.setSpState(intData[1]);
        object.setWatchState(intData[2]);
        object.setProgress(intData[3]);
        object.setValue(intData[4]);

        return object;
    }

    /**
     * Inner, non-static class, so creating one outside getFtpObject needs an FtgHandler instance.
     */
    public class FtgObject{

        private int spState;
        private int watchState;
        private int progress;
        private int value;

        public FtgObject() {
        }

        public FtgObject(int spState, int watchState, int progress, int value) {
            this.spState = spState;
            this.watchState = watchState;
            this.progress = progress;
            this.value = value;
        }


        public int getProgress() {
            return progress;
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

        public void setProgress(int progress) {
            this.progress = progress;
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
         * Maps the watch-state code: 0 FREE, 1 blood pressure, 2 heart, 3 auto five, 4 SP, 5
         * fatigue.
         */
        public WATCHSTATE getWatchstateEnum(){

            WATCHSTATE state=WATCHSTATE.UNKONW;
            if (watchState==0x00){
                state=WATCHSTATE.FREE;
            }else if (watchState==0x01){
                state=WATCHSTATE.DETECT_BP;
            }else if (watchState==0x02){
                state=WATCHSTATE.DETECT_HEART;
            }else if (watchState==0x03){
                state=WATCHSTATE.DETECT_AUTO_FIVE;
            }else if (watchState==0x04){
                state=WATCHSTATE.DETECT_SP;
            }else if (watchState==0x05){
                state=WATCHSTATE.DETECT_FTG;
            }else {
                state=WATCHSTATE.UNKONW;
            }
            return state;
        }

        /**
         * Maps the support code: 0 NOT_SUPPORT, 1 OPEN, 2 CLOSE, and anything else UNKONW.
         */
        public FTGRATE getSpstateEnum(){
            FTGRATE ftgrate=FTGRATE.UNKONW;
            if (spState==0){
                ftgrate=FTGRATE.NOT_SUPPORT;
            }else if (spState==1){
                ftgrate=FTGRATE.OPEN;
            }else if (spState==2){
                ftgrate=FTGRATE.CLOSE;
            }else {
                ftgrate=FTGRATE.UNKONW;
            }

            return ftgrate;
        }

    }
}
