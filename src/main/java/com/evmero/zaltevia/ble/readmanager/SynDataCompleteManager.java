/*
 * Broadcasts within the app process that one kind of health data for a given day has been saved,
 * so listeners for the matching action can refresh. A process-wide singleton holds the Application
 * set by init, which must run before any send method. Each send builds an Intent with an action
 * from SaveDataCompleteAction, adds the day's date under KEY_DATE and sends it through
 * LocalBroadcastManager. Most sends also log a line first. Two static switches select the sync
 * mode. Every send method except sendSaveBodyComponentDataCompleteMsg_ returns without sending
 * while the complete switch is off.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.util.DateUtil;

public class SynDataCompleteManager {

    /**
     * Tag for Logger output. Every send method except sendOneDayDataCompleteMsg logs under it
     * before broadcasting.
     */
    private static final String TAG = SynDataCompleteManager.class.getSimpleName();

    /**
     * Set by init and handed to LocalBroadcastManager.getInstance on every send, so a send made
     * before init has no Context.
     */
    private Application app;

    /**
     * Public, static and mutable. It is read at the top of each gated send method, so a change
     * affects every later call.
     */
    public static boolean IS_SYN_DATA_COMPLETE_SWITCH_OPEN = true;
    /**
     * Only written here together with the first switch, through setSynType, in the pairings listed
     * in the mode javadocs.
     */
    public static boolean MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI = true;

    /** Old sync: neither switch. Returns whether the mode is now set. */
    public static boolean setSynTypeOld() {
        return setSynType(false, false);
    }

    /** New sync 1: per-type save broadcasts, days saved after the whole read. */
    public static boolean setSynTypeNew1() {
        return setSynType(true, false);
    }

    /** New sync 2: per-type save broadcasts, each day saved as it ends. */
    public static boolean setSynTypeNew2() {
        return setSynType(true, true);
    }

    /**
     * Always returns true. Both flags are replaced on each call, so the most recent mode set wins.
     */
    private static boolean setSynType(boolean completeSwitch, boolean multiThread) {
        IS_SYN_DATA_COMPLETE_SWITCH_OPEN = completeSwitch;
        MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI = multiThread;
        return true;
    }

    public void init(Application app) {
        this.app = app;
    }


    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, which the JVM
     * does once, on the first getInstance call.
     */
    public static final class SynDataCompleteManagerHolder {
        private static final SynDataCompleteManager INSTANCE = new SynDataCompleteManager();

        private SynDataCompleteManagerHolder() {
        }

        public static SynDataCompleteManager getInstance11() {
            return INSTANCE;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private SynDataCompleteManager() {

    }

    public static SynDataCompleteManager getInstance() {
        return SynDataCompleteManagerHolder.getInstance11();
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveBloodCompositionDataCompleteMsg(int day) {
        // Gate shared by the per-type methods: with the switch off, nothing is built, logged or
        // sent.
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        // Receivers must filter on this action string. The date they receive is today minus day,
        // so day 1 yields yesterday's date from DateUtil.
        Intent intent = new Intent(SaveDataCompleteAction.BLOOD_COMPOSITION);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新血液成分UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveBloodGlucoseDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.BLOOD_GLUCOSE);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新血糖UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveBodyComponentDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.BODY_COMPONENT);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->身体成分数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新身体成分 UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveBodyTemperatureDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.BODY_TEMPERATURE);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->体温数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新体温UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveECGDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.ECG);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->ECG数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新ECG UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveHRVDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.HRV);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新HRV UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveMetoDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.METO);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新梅脱UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveOriginalDailyDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.ORIGINAL_DAILY);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        // This action carries the five-minute data, and it is the one the sport and blood pressure
        // screens refresh from. It logs one extra line with the raw day and its date.
        Logger.t(TAG).e("发送五分钟数据保存完成消息 day = " + day + " strDate = " + day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新运动和血压UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSavePressureDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.PRESSURE);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新压力UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveRateFiveThirtyDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.RATE_FIVE_THIRTY);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新心率UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    public void sendSaveSleepDataCompleteMsg(SleepInfoBean sleepInfoBean) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.SLEEP);
        // Uses the date already stored in the bean instead of a day offset, so neither day2Date
        // nor int2Day is involved.
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, sleepInfoBean.getDate());
        Logger.t(TAG).e("管理-->睡眠数据读取保存------------- 【"+sleepInfoBean.getDate()+"】 刷新睡眠UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * @param day 0 ： 第1天 1： 第二天....以此类推
     */
    public void sendSaveSpo2hDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.SPO2H);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->原始数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新血氧UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * Same gating and date as the per-type messages, but under ONE_DAY_DATA and without a log
     * line.
     */
    public void sendOneDayDataCompleteMsg(int day) {
        if (!IS_SYN_DATA_COMPLETE_SWITCH_OPEN) return;

        Intent intent = new Intent(SaveDataCompleteAction.ONE_DAY_DATA);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }


    /**
     * Same broadcast as sendSaveBodyComponentDataCompleteMsg without the switch check, so it sends
     * even in the old sync mode.
     */
    public void sendSaveBodyComponentDataCompleteMsg_(int day) {
        Intent intent = new Intent(SaveDataCompleteAction.BODY_COMPONENT);
        intent.putExtra(SaveDataCompleteAction.KEY_DATE, day2Date(day));
        Logger.t(TAG).e("管理-->身体成分数据读取保存------------- 【"+int2Day(day)+"$"+day2Date(day)+"】 刷新身体成分 UI");
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    /**
     * 日期转换字符串
     *
     * @param day 0:今天，1:昨天，2:前天
     */
    private static String day2Date(int day) {
        // A negative offset yields an empty date string, and that empty string is still put into
        // the Intent.
        if (day < 0) {
            return "";
        } else {
            // Passes -day as the offset from today, so day 2 asks for the date two days back.
            String strDate = DateUtil.getOffsetDate(DateUtil.getToday(), -day);
            return strDate;
        }
    }

    /**
     * Used only for log text. Offsets above 2 and negative offsets fall through to the last label.
     */
    private String int2Day(int day) {
        if (day == 0) {
            return "今天";
        } else if (day == 1) {
            return "昨天";
        } else if (day == 2) {
            return "前天";
        } else {
            return "未知";
        }
    }


    /**
     * Action strings for these broadcasts plus extra key names. Receivers must register for the
     * same constants to get the messages.
     */
    public interface SaveDataCompleteAction {

        /**
         * 五分钟 数据、运动和血压可能会同时用到
         */
        String ORIGINAL_DAILY = "_SaveDataCompleteAction.ORIGINAL_DAILY";
        String ONE_DAY_DATA = "_SaveDataCompleteAction.ONE_DAY_DATA";

        String BLOOD_COMPOSITION = "_SaveDataCompleteAction.BLOOD_COMPOSITION";
        String BLOOD_GLUCOSE = "_SaveDataCompleteAction.BLOOD_GLUCOSE";
        String BODY_COMPONENT = "_SaveDataCompleteAction.BODY_COMPONENT";
        String BODY_TEMPERATURE = "_SaveDataCompleteAction.BODY_TEMPERATURE";
        String ECG = "_SaveDataCompleteAction.ECG";
        String HRV = "_SaveDataCompleteAction.HRV";
        String METO = "_SaveDataCompleteAction.METO";
        String PRESSURE = "_SaveDataCompleteAction.PRESSURE";
        String RATE_FIVE_THIRTY = "_SaveDataCompleteAction.RATE_FIVE_THIRTY";
        String SLEEP = "_SaveDataCompleteAction.SLEEP";
        String SPO2H = "_SaveDataCompleteAction.SPO2H";

        /**
         * Extra key holding the date string that every send method puts into its Intent.
         */
        String KEY_DATE = "_KEY_DATE";
        String KEY_DAY = "_KEY_DAY";
    }
}
