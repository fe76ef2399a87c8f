/*
 * Reads several days of raw DF health records from a connected band over BLE, buffers the packets
 * per day and turns them into database rows. readOriginalDfFirst writes the first request; each
 * packet then goes to handlerCmd, which appends it to the current-day buffer and updates progress;
 * on an end packet, saveCurrentDayInfo stores the read position, copies the buffer into
 * dfDataArray and moves on through readNextDay, which either requests the next day or finishes
 * through completeRead. A five-minute timer per day (createTime, StopTask) skips a day that
 * stalls, or ends the read when the link is gone. Saving runs per day off the BLE thread:
 * saveByteData parses packets into FiveMinuteBean records and writes one table per measurement,
 * and saveOrgin adds half-hour, blood pressure and step summaries. The buffers, timer fields and
 * counters live on one shared instance, so init and setContent must run before a read starts.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import blewriter.BleWriterCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.activity.connected.backdoor.ShowLogActivity;
import com.evmero.zaltevia.ble.BleDeviceCallback;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.FiveMinuteBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HRVFiveMinuteBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.Spo2hMinuteBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.SportFiveMinuteBean;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements BaseHandler so the BLE layer can route DF packets to handlerCmd; the single shared
 * instance comes from getInstance.
 */
public class OriginalDFHander implements BaseHandler {

    /**
     * Local broadcast sent once per day after that day's packets are parsed and saved; KEY_DAY_TAG
     * carries the day offset, 0 for today and counting back.
     */
    public final static String ACTION_SAVE_ONE_DAY_ORIGINAL_DATA = "_ACTION_SAVE_ONE_DAY_ORIGINAL_DATA";
    public static final String KEY_DAY_TAG = "_KEY_DAY_TAG";
    /**
     * Local broadcast for read progress; KEY_READ_PROGRESS carries an integer percent, which the
     * progress code in this class caps at 99 while reading.
     */
    public static final String ACTION_READ_PROGRESS = "_ACTION_READ_PROGRESS";
    public final static String KEY_READ_PROGRESS = "_KEY_READ_PROGRESS";
    private static final String TAG = OriginalDFHander.class.getSimpleName();
    /**
     * Number of days to read, today included; days 0 to ORIGIN_DATA_DAY - 1 are read.
     * readOriginalDfFirst reloads it from the "fuction_data_day" preference with default 3 and
     * turns 0 into 3. It is static, so every user of the class sees the same value.
     */
    private static int ORIGIN_DATA_DAY = 1;
    // save data complete count
    public static int SAVE_COMPLETE_COUNT = 0;
    /**
     * Packets of the day being read, in arrival order. handlerCmd appends to it, clear() empties
     * it before each day's request, and saveCurrentDayInfo copies it into dfDataArray. The
     * synchronized wrapper makes each single add or clear atomic across the BLE and timer threads.
     */
    List<byte[]> originOnedayData = Collections.synchronizedList(new ArrayList<byte[]>());
    /**
     * 5 * 60 * 1000 = 300000 ms, the same span that createTime schedules for StopTask.
     */
    final int MAX_ONE_DAY_READING_TIME = 5 * 60 * 1000;
    BindDataBean mBindDataBean;
    BleWriterCallback mBleWriterCall;
    OnReadFinishCallBack mReadFinishCallBack;
    FiveMinuteHandler fiveMinuteHandler;
    /**
     * Set to true by StopTask when a day's time runs out; clearTime and completeRead set it back
     * to false.
     */
    boolean isStopByOverTime = false;
    /**
     * Day offset covered by the running timer, or -1 once StopTask has fired. saveCurrentDayInfo
     * treats an ended day that does not match it as timed out and then skips storing its read
     * position.
     */
    int mTimerDay = -1;
    Timer mTimer = null;
    /**
     * Day offset taken from byte 7 of a day's first packet. handlerCmd sets it back to -1 after
     * each end packet, and the progress bar uses readingDay + 1 as the one-based day.
     */
    int readingDay = 0;
    /**
     * Third byte of the per-day request built in needReadDay.
     */
    private final byte ORIGINAL_NULL = 0x00;
    private Context mContext;
    /**
     * Packet counters for the progress bar: totalBlock comes from a day's first packet and
     * currentBlock from each later packet. totalBlock starts at 1, so the division in
     * calculateReadProgress has a non-zero divisor before any first packet arrives.
     */
    private int currentBlock;
    private int totalBlock = 1;
    /**
     * 用来存储当前保存的原始数据;
     */
    private SparseArray<List<byte[]>> dfDataArray = new SparseArray<>();

    /**
     * 多天的并发读取原始数据的保存同步锁;
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Number of days that saveAllData hands to worker threads; onSaveDataEnd sends
     * "original_date_update" and empties dfDataArray when SAVE_COMPLETE_COUNT reaches it.
     */
    public int needSavedCount = 0;

    /**
     * Private, so the instance comes from Holder; init must then supply the Context and the
     * FiveMinuteHandler.
     */
    private OriginalDFHander() {

    }

    /**
     * Names the day offsets 0, 1 and 2 that the rest of the class passes as date arguments.
     * setValue changes the constant itself, so the change is seen by every user of the enum.
     */
    public enum Day {
        TOADY(0), Yesterday(1), BeforeYesterday(2);

        private int value;

        private Day(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    // 清除该天的超时判断
    private void clearTime(final int date) {

        // Clears the timeout flag and cancels the timer so that a day that ended normally does not
        // also fire StopTask. mTimerDay keeps its value, and cancelling a Timer that is already
        // cancelled has no effect.
        isStopByOverTime = false;
        Logger.t(TAG).i("数据DF读取处理，清除" + date + "天的超时判断");
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 百分比 =【（暂时把3天都拼成一条进度条）=[(天数-1)+处理的包数/总包数] / 3】
     */
    private float calculateReadProgress(int day, int blockNum, int totalNum) {
        // Each day is one third of the bar, whatever ORIGIN_DATA_DAY holds. Example: day 2, block
        // 50 of 200 gives (2 - 1)/3 + (50/200)/3 = 0.333 + 0.083 = 0.417, which
        // handlerReadProgress shows as 41.
        float percent = (day - 1) / 3f + ((blockNum * 1.0f) / (totalNum * 1.0f)) / 3;
        Logger.t(TAG).d("日常数据读取进度 => [ day = "
                + day
                + ": (" + blockNum + "/" + totalNum + ") ]  进度 = " + percent + " , ORIGIN_DATA_DAY = " + ORIGIN_DATA_DAY);
        return percent;
    }

    /**
     * 完成读取操作
     */
    private void completeRead() {
        // 取消超时计时
        if (mTimer != null) {
            // Cancels the pending StopTask so it cannot start another day after the read is
            // declared finished.
            mTimer.cancel();
        }
        isStopByOverTime = false;
        Logger.t(TAG).e("管理-->数据DF读取处理，原始读取完成");
        if (null != mReadFinishCallBack) {
            // The caller is told the ORIGINAL stage is done before any saving begins; the saving
            // that follows runs on other threads.
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.ORIGINAL);
        }
        BluetoothService.sendLogByLocalBroadcast("=========数据DF读取处理，原始读取完成=======", ShowLogActivity.ShowLog.Level.ERROR);
        // When the flag is set, saveCurrentDayInfo already handed each day to
        // saveOriginalDataByDay as it ended, so only the other mode saves all buffered days here.
        if (!SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI) {
            saveAllData();
        }
    }

    /**
     * 每天的数据各开一个线程保存到数据库
     */
    private void saveAllData() {
        BluetoothService.sendLogByLocalBroadcast("\u6570\u636eDF\u8bfb\u53d6\u5904\u7406\uff0c\u4fdd\u5b58\u6570\u636e\u5230\u6570\u636e\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93\u5e93",
                ShowLogActivity.ShowLog.Level.ERROR);
        // Restarts the completion count for this batch; needSavedCount becomes the number of
        // buffered days, and each day gets its own thread.
        SAVE_COMPLETE_COUNT = 0;
        needSavedCount = dfDataArray.size();
        for (int i = 0; i < dfDataArray.size(); i++) {
            // The key is captured per iteration so each thread saves its own day. The thread reads
            // dfDataArray itself, and onSaveDataEnd empties the array only when the count reaches
            // needSavedCount, which is after every thread has read its entry.
            int day = dfDataArray.keyAt(i);
            new Thread(() -> {
                saveByteData(dfDataArray.get(day), day);
                // After the day is stored, listeners get ACTION_SAVE_ONE_DAY_ORIGINAL_DATA with
                // the day offset, and then the shared count is advanced.
                Intent intent = new Intent(ACTION_SAVE_ONE_DAY_ORIGINAL_DATA);
                intent.putExtra(KEY_DAY_TAG, day);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                BluetoothService.sendLogByLocalBroadcast("日常数据读取并保存完成 day = " + day, ShowLogActivity.ShowLog.Level.ERROR);
                onSaveDataEnd();
            }).start();
        }
    }

    // 开始计时
    private void createTime(final int date) {
        // Only one timeout runs at a time. The previous Timer is cancelled, and because a
        // cancelled Timer cannot take new tasks, a fresh one is created. mTimerDay records the day
        // it covers, which saveCurrentDayInfo later compares against.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerDay = date;
        // 表示5分钟
        mTimer.schedule(new StopTask(date), 5 * 60 * 1000);

        Logger.t(TAG).i("数据DF读取处理，添加" + date + "天的超时判断");
    }


    /**
     * Supplies the BLE writer used for every request, the finish callback and the bound account
     * and device. All three must be set before readOriginalDfFirst, because the read path calls
     * mBleWriterCall and reads mBindDataBean without null checks.
     */
    @Override
    public void setContent(BleWriterCallback bleWriteCallback, OnReadFinishCallBack callBack, BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        this.mBleWriterCall = bleWriteCallback;
        this.mReadFinishCallBack = callBack;
    }


    /**
     * 从sql获取版本数据
     */
    private DateVersionReadAgain getDateVersionReadAgain(String date) {
        // Looks up the stored read record for a date string in the format DateUtil produces and
        // returns null when the day was never recorded. The log line reads mBindDataBean, so
        // setContent must have run first.
        Logger.t(TAG).e("getDateVersionReadAgain=" + mBindDataBean.toString());
        return SqlHelperUtil.getInstance().getDateVersionRead(date);
    }

    /**
     * 从sql获取下载版本
     */
    private DateVersionDown getDateVersionDown(String date) {
        // Same lookup for the download record of that date; null when there is none.
        Logger.t(TAG).e("getDateVersionDown=" + mBindDataBean.toString());

        return SqlHelperUtil.getInstance().getDateVersionDown(date);
    }

    /**
     * 是否存在该天的重新读取版本
     */
    private boolean isDayReadExits(String date) {
        // Each call to these existence checks runs a fresh database query; callers such as
        // isNeedRead then query again to get the record itself.
        return getDateVersionReadAgain(date) != null;
    }

    /**
     * 是否存在该天的下载版本
     */
    private boolean isDayDownExits(String date) {
        return getDateVersionDown(date) != null;
    }

    /**
     * Decides whether a day must be requested from the band. With a read record, the day is read
     * again only while the record is not marked finished. Without one, if the device counts as
     * bound and a download record exists, version 0 means read and any other version means skip,
     * after writing a read record. With neither, the day is always read.
     */
    private boolean isNeedRead(String date) {
        boolean isNeedread = false;
        String currentMac = mBindDataBean.getBluetoothAddress();
        String lasterMac = "";
        if (isDayReadExits(date)) {
            DateVersionReadAgain dateVersionRead = getDateVersionReadAgain(date);
            Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date);
            lasterMac = dateVersionRead.getBluetoothAddress();

            if (!dateVersionRead.isFinishOriginal()) {
                isNeedread = true;
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date + ",读取没有结束，还要读取=" + isNeedread + "，currentMac=" + currentMac + ",lasterMac=" + lasterMac);
            } else {
                isNeedread = false;
                Logger.t(TAG).e("读取上传 isNeedRead 这天读取过了=" + date + ", 并且标志读取结束，所以不要读取了，isNeedRead=" + isNeedread);

                //如果历史日期读取结束了，版本号至少为1
                if (!date.equals(DateUtil.getToday())) {
                    int dateVersion = dateVersionRead.getDateVersion();
                    // Clamps the version upward so a finished past day has at least version 1: 0
                    // or 1 become 1, and 3 stays 3.
                    dateVersion = dateVersion <= 1 ? 1 : dateVersion;
                    dateVersionRead.setDateVersion(dateVersion);
                    dateVersionRead.save();
                }
            }
        } else {
            // The binding flag defaults to true when the preference was never written, so a fresh
            // install takes the download-record check.
            boolean isBind = SpUtil.getBoolean(mContext, "ble_is_binder", true);
            if (isBind && isDayDownExits(date)) {
                DateVersionDown dateVersionRead = getDateVersionDown(date);
                int v = dateVersionRead.getVersionInt();
                if (0 == v) {
                    isNeedread = true;
                    Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过了，但是下载过了，版本号为0，再读取一次=" + date + ", 还要读取=" + isNeedread + "，currentMac=" + currentMac + ",lasterMac=" + lasterMac);
                } else {
                    // Position 1 creates the read record, so later checks for this date take the
                    // first branch. A past date is stored as finished with version 1; today is
                    // stored as unfinished, so the next check reads today anyway.
                    saveDateVersion(date, 1);
                    isNeedread = false;
                    Logger.t(TAG).e("读取上传 isNeedRead 这天没有读取过，但是下载过了，版本号不为0，不读取了=" + date);
                }
            } else {
                isNeedread = true;
            }
        }
        Logger.t(TAG).i("the day is isNeedRead=" + date + "," + isNeedread);
        return isNeedread;
    }

    private String getRate(int[] okValues, int num) {
        // rr50 holds ten values per minute, and minute num takes indices num*10 to num*10 + 9
        // joined with commas. Example: num 2 gives indices 20 to 29 as "a,b,...,j". The array must
        // hold at least (num + 1) * 10 values.
        int index = num * 10;
        String rate = "";
        for (int i = index; i < index + 10; i++) {
            rate = rate + okValues[i];
            if (i != index + 9) {
                rate = rate + ",";
            }
        }
        return rate;
    }

    /**
     * 通过每个五分钟的FiveMinuteBean生成HRV的数据实体
     */
    private List<HRVBean> getHrvBean(FiveMinuteBean fiveMinuteBean) {
        List<HRVBean> hrvBeanList = new ArrayList<>();
        HRVFiveMinuteBean hrvFiveMinuteBean = fiveMinuteBean.getHrvFiveMinuteBean();
        TimeBean time = fiveMinuteBean.getTimeBean();

        if (hrvFiveMinuteBean == null) {
            return hrvBeanList;
        }
        int hrvTestType = hrvFiveMinuteBean.getHrvType();
        // 从sp读取hrv功能协议类型
        int hrvFunctionType = SpUtil.getInt(mContext, "fuction_hrv_type", 0);
        // hrvFunctionType comes from the "fuction_hrv_type" preference with default 0 and is
        // stamped on every row built below.
        int[] hrv5 = hrvFiveMinuteBean.getHrv5();
        int[] rr50 = hrvFiveMinuteBean.getRr50();
        if (hrv5 == null) {
            return hrvBeanList;
        }
        // 构建hrv实体，每分钟一条
        for (int i = 0; i < hrv5.length; i++) {
            // Row i gets the five-minute start time shifted by i * 60 through
            // BaseUtil.getEndTimeBean, plus its RR string from getRate(rr50, i). rr50 is not
            // null-checked, so it must be present with ten values for each hrv5 element whenever
            // hrv5 is.
            TimeBean endTime = BaseUtil.getEndTimeBean(time, i * 60);
            HRVBean hrvBean = new HRVBean(mBindDataBean.getBluetoothAddress(), time.getDateForDb(), mBindDataBean.isBind(), mBindDataBean.getAccount(), endTime);
            hrvBean.setmTempOne(0);
            hrvBean.setmHRV(hrv5[i]);
            hrvBean.setmRate(getRate(rr50, i));
            hrvBean.setPosition(0);
            hrvBean.setmProtocolType(hrvFunctionType);
            hrvBean.setmTestType(hrvTestType);
            hrvBeanList.add(hrvBean);
        }
        return hrvBeanList;
    }

    /**
     * 获取hrvlist
     */
    private List<HRVBean> getHrvList(List<FiveMinuteBean> fiveMinuteBeanList) {
        // Concatenates the per-record lists in input order; records without HRV data contribute
        // nothing.
        Logger.t(TAG).e("数据DF读取处理，fiveMinuteBeanList:" + fiveMinuteBeanList.size());
        List<HRVBean> hrvBeanList = new ArrayList<>();
        for (int j = 0; j < fiveMinuteBeanList.size(); j++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(j);
            hrvBeanList.addAll(getHrvBean(fiveMinuteBean));
        }
        Logger.t(TAG).e("数据DF读取处理，开始获取HRVlist:" + hrvBeanList);
        return hrvBeanList;
    }

    /**
     * 五分钟数据转换成OriginalDailyBean
     */
    private List<OriginalDailyBean> getOriginalList(List<FiveMinuteBean> fiveMinuteBeanList) {
        // Records without a TimeBean are skipped, so the result can be shorter than the input; the
        // order follows the sorted input list.
        List<OriginalDailyBean> originalDailyBeanList = new ArrayList<>();
        OriginalDailyBean originalDailyBean;
        FiveMinuteBean fiveMinuteBean;
        for (int j = 0; j < fiveMinuteBeanList.size(); j++) {
            fiveMinuteBean = fiveMinuteBeanList.get(j);
            if (fiveMinuteBean.getTimeBean() == null) {
                Logger.t(TAG).i("数据DF读取处理，getOriginalList: null");
                continue;
            }
            originalDailyBean = getOriginBean(fiveMinuteBean);
            originalDailyBeanList.add(originalDailyBean);
        }
        return originalDailyBeanList;
    }

    private RateFiveThirtyBeanNew getRateFromFiveMinute(FiveMinuteBean fiveMinuteBean) {
        RateFiveThirtyBeanNew rateFiveThirtyBean;
        // Heart and rate arrays are stored as JSON text through Gson, such as "[70,72]"; Gson
        // writes a null array as "null". The sport part must not be null, because its getters are
        // called without a check.
        Gson gson = new Gson();
        SportFiveMinuteBean sportFiveMinuteBean = fiveMinuteBean.getSportFiveMinuteBean();
        TimeBean timeBean = fiveMinuteBean.getTimeBean();
        int[] hearts = fiveMinuteBean.getHeart();
        int[] rates = fiveMinuteBean.getRate();

        rateFiveThirtyBean = new RateFiveThirtyBeanNew(mBindDataBean.getBluetoothAddress(), timeBean.getDateForDb(), mBindDataBean.isBind(), mBindDataBean.getAccount(),
                timeBean, 5, sportFiveMinuteBean.getSport(), sportFiveMinuteBean.getStep(),
                sportFiveMinuteBean.getKal() + "", sportFiveMinuteBean.getDis() + "",
                gson.toJson(hearts), gson.toJson(rates), sportFiveMinuteBean.getWear());

        return rateFiveThirtyBean;
    }

    /**
     * Copies sport, blood pressure, glucose, PPG, ECG, breath, sleep and reboot fields from one
     * five-minute record. Blood pressure is only set when the pair exists, with index 0 as the
     * high value and index 1 as the low value.
     */
    private OriginalDailyBean getOriginBean(FiveMinuteBean fiveMinuteBean) {
        OriginalDailyBean originalDailyBean;


        TimeBean time = fiveMinuteBean.getTimeBean();


        originalDailyBean = new OriginalDailyBean(mBindDataBean.getBluetoothAddress(), mBindDataBean.getAccount(), time, mBindDataBean.isBind());

        SportFiveMinuteBean sportFiveMinuteBean = fiveMinuteBean.getSportFiveMinuteBean();

        originalDailyBean.setSportValue(sportFiveMinuteBean.getSport());
        originalDailyBean.setStepValue(sportFiveMinuteBean.getStep());
        originalDailyBean.setDisValue(sportFiveMinuteBean.getDis());
        originalDailyBean.setCalValue(sportFiveMinuteBean.getKal());
        if (fiveMinuteBean.getBp() != null) {
            originalDailyBean.setHighValue(fiveMinuteBean.getBp()[0]);
            originalDailyBean.setLowValue(fiveMinuteBean.getBp()[1]);
        }
        originalDailyBean.setWear(sportFiveMinuteBean.getWear());
        originalDailyBean.setGesture(sportFiveMinuteBean.getPose() + "");
        int[] heartArray = fiveMinuteBean.getHeart();
        int[] rateArray = fiveMinuteBean.getRate();
        int bg = fiveMinuteBean.getBloodGlucose();
        // The raw glucose value is in hundredths: 560 becomes 5.6, stored as a one-element array.
        // A raw 0 gives 0.0.
        float bloodGlucose = ((float) bg) / 100;
        originalDailyBean.setBloodSugars(new float[]{bloodGlucose});
        originalDailyBean.setPpgs(rateArray);
        originalDailyBean.setEcgs(heartArray);
        originalDailyBean.setResRates(fiveMinuteBean.getBreath());
        originalDailyBean.setSleepStates(fiveMinuteBean.getSleep());
        originalDailyBean.setSleepStates2(fiveMinuteBean.getSleepState2());
        originalDailyBean.setRebootStatus(fiveMinuteBean.getRebootStatus());

        // 获取血氧数据
        Spo2hMinuteBean spo2hMinuteBean = fiveMinuteBean.getSpo2hMinuteBean();
        // Without an SpO2 record, the oxygen, apnea, hypoxia, cardiac-load and check-flag fields
        // keep whatever the OriginalDailyBean constructor left in them.
        if (spo2hMinuteBean == null) {
            return originalDailyBean;
        }

        int[] mSpo2hValue = spo2hMinuteBean.getSpo2hValue();
        originalDailyBean.setOxygens(mSpo2hValue);
        int[] apneaCountValue = spo2hMinuteBean.getApneaCount();

        // 这两种设备的呼吸暂停结果置零
        if (ZalteViaApplication.isContainDeviceNumber("6521","6545")) {
            // For a matching device number, a fixed five-element zero array is stored, whatever
            // the length of the device's apnea count array.
            originalDailyBean.setApneaResults(new int[]{0, 0, 0, 0, 0});
        } else {
            originalDailyBean.setApneaResults(apneaCountValue);
        }

        originalDailyBean.setHypoxiaTimes(spo2hMinuteBean.getHypoxiaTime());
        originalDailyBean.setIsHypoxias(spo2hMinuteBean.getApneaResult());
        originalDailyBean.setCardiacLoads(spo2hMinuteBean.getCardiacLoad());
        originalDailyBean.setCorrects(spo2hMinuteBean.getCheckFlag());
        return originalDailyBean;
    }

    /**
     * 五分钟数据转换成PressureBean
     */
    private List<PressureBean> getPressureList(List<FiveMinuteBean> fiveMinuteBeanList) {
        //增加一个状态判定
        int pressureDataFlag = AppSPUtil.getPressureFlag();
        // pressureDataFlag is read once per day and stamped on every PressureBean; only records
        // whose isPressureValid is true produce a row.
        List<PressureBean> resultList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);

            if (fiveMinuteBean.isPressureValid()) {
                TimeBean time = fiveMinuteBean.getTimeBean();
                int pressure = fiveMinuteBean.getPressure();

                String timeStr = time.getDateForDb();
                PressureBean bean = new PressureBean(mBindDataBean.getBluetoothAddress(), timeStr, mBindDataBean.isBind(), mBindDataBean.getAccount(), time, pressure, pressureDataFlag);
                resultList.add(bean);
            }
        }
        return resultList;
    }

    /**
     * 五分钟数据转换成MetoBean
     */
    private List<MetoBean> getMetoList(List<FiveMinuteBean> fiveMinuteBeanList) {
        // Follows the same pattern as getPressureList: only records whose isMetoValid is true
        // produce a MetoBean, with the MET value kept as a float.
        List<MetoBean> resultList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);

            if (fiveMinuteBean.isMetoValid()) {
                TimeBean time = fiveMinuteBean.getTimeBean();
                float meto = fiveMinuteBean.getMeto();
                String timeStr = time.getDateForDb();
                MetoBean bean = new MetoBean(mBindDataBean.getBluetoothAddress(), timeStr, mBindDataBean.isBind(), mBindDataBean.getAccount(), time, meto);
                resultList.add(bean);
            }
        }
        return resultList;
    }


    /**
     * 五分钟数据转换成RateFiveThirtyBean
     */
    private List<RateFiveThirtyBeanNew> getRateList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<RateFiveThirtyBeanNew> rateList = new ArrayList<>();

        // Null or empty input gives an empty list. Otherwise there is one bean per record, because
        // getRateFromFiveMinute does not filter records without heart data.
        if (fiveMinuteBeanList == null || fiveMinuteBeanList.isEmpty()) {
            return rateList;
        }
        for (FiveMinuteBean fiveMinuteBean : fiveMinuteBeanList) {
            RateFiveThirtyBeanNew rateFiveThirtyBean = getRateFromFiveMinute(fiveMinuteBean);
            rateList.add(rateFiveThirtyBean);
        }
        return rateList;
    }

    /**
     * 获取血糖类型
     */
    private int getBloodGlucoseRiskValueMinuteNew() {
        // Reads the device number and glucose type held in static DeviceFunctionHandler fields.
        // Device "6592" with type 2 maps to type 6; every other combination, including a null
        // device number, returns the stored type unchanged.
        String deviceNumber = DeviceFunctionHandler.deviceNumber;
        if (deviceNumber != null) {
            if (deviceNumber.equals("6592") && DeviceFunctionHandler.bloodGlucoseType == 2) {
                return 6;
            }
        }
        return DeviceFunctionHandler.bloodGlucoseType;
    }

    /**
     * 筛选过滤后的五分钟血糖数据
     */
    private List<BloodGlucoseBean> getBloodGlucoseList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<BloodGlucoseBean> bloodGlucoseBeanList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            Logger.t(TAG).w("数据DF读取处理，血糖数据---值 " + fiveMinuteBean.getBloodGlucose());
            // Keeps raw readings from 300 to 1500 inclusive, which is 3.00 to 15.00 after the /100
            // scaling used in getOriginBean. 299 and 1501 are dropped.
            if (fiveMinuteBean.getBloodGlucose() >= 300 && fiveMinuteBean.getBloodGlucose() <= 1500) {
                TimeBean timeBean = fiveMinuteBean.getTimeBean();
                int data = fiveMinuteBean.getBloodGlucose();
                BloodGlucoseBean bloodGlucoseBean = new BloodGlucoseBean(mBindDataBean.getBluetoothAddress(), timeBean.getDateForDb(), mBindDataBean.isBind(), mBindDataBean.getAccount(), timeBean, data);
                bloodGlucoseBean.setRiskLevel(fiveMinuteBean.getBloodGlucoseRiskLevel());
                bloodGlucoseBean.setBloodGlucoseType(getBloodGlucoseRiskValueMinuteNew());
                bloodGlucoseBeanList.add(bloodGlucoseBean);
            }
        }
        return bloodGlucoseBeanList;
    }

    /**
     * 筛选过滤后的五分钟血液成分数据
     */
    private List<BloodCompositionBean> getBloodCompositionList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<BloodCompositionBean> bloodCompositionBeanList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            // Only records that carry blood composition data produce a row; the composition object
            // is passed through as the parser built it.
            if (fiveMinuteBean.getBloodComposition() != null) {
                BloodCompositionBean bloodCompositionBean = new BloodCompositionBean(mBindDataBean.getBluetoothAddress(),
                        fiveMinuteBean.getTimeBean().getDateForDb(), mBindDataBean.isBind(),
                        mBindDataBean.getAccount(), fiveMinuteBean.getTimeBean(),
                        fiveMinuteBean.getBloodComposition());
                bloodCompositionBeanList.add(bloodCompositionBean);
            }
        }
        return bloodCompositionBeanList;
    }

    /**
     * 五分钟数据转换成SpohOriginalDailyBean
     */
    private List<SpohOriginalDailyBean> getSpo2hList(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<SpohOriginalDailyBean> resultList = new ArrayList<>();
        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {

            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);

            // Records without SpO2 data give an empty list and so add nothing to the result.
            List<SpohOriginalDailyBean> beanList = getSpo2hOrigin(fiveMinuteBean);
            if (beanList == null) {
                continue;
            }
            resultList.addAll(beanList);
        }
        return resultList;
    }

    /**
     * Expands one five-minute record into one row per element of the SpO2 array. Row i gets the
     * start time shifted by i * 60 and element i of every parallel array. The apnea, hypoxia,
     * cardiac-load and check-flag arrays are indexed without checks, so each must be at least as
     * long as the SpO2 array. HRV, breath, sleep-sport, heart and rate are optional and default to
     * 0.
     */
    private List<SpohOriginalDailyBean> getSpo2hOrigin(FiveMinuteBean fiveMinuteBean) {
        List<SpohOriginalDailyBean> spo2hBeanList = new ArrayList<>();
        Spo2hMinuteBean spo2hMinuteBean = fiveMinuteBean.getSpo2hMinuteBean();
        if (spo2hMinuteBean == null) {
            Logger.t(TAG).e("数据DF读取处理，getSpo2hOrigin: null");
            return spo2hBeanList;
        }
        TimeBean time = fiveMinuteBean.getTimeBean();
        int[] rateArray = fiveMinuteBean.getRate();
        int[] heartArray = fiveMinuteBean.getHeart();
        int[] breathArray = fiveMinuteBean.getBreath();
        int[] sleepSport = fiveMinuteBean.getSleepSport();
        HRVFiveMinuteBean hrvFiveMinuteBean = fiveMinuteBean.getHrvFiveMinuteBean();
        int[] mHrvValue;
        if (hrvFiveMinuteBean != null) {
            mHrvValue = hrvFiveMinuteBean.getHrv5();
        } else {
            mHrvValue = null;
        }

        int[] mSpo2hValue = spo2hMinuteBean.getSpo2hValue();
        int[] mApneaCountValue = spo2hMinuteBean.getApneaCount();
        int[] mApneaResultValue = spo2hMinuteBean.getApneaResult();
        int[] mHypoxiaTimeValue = spo2hMinuteBean.getHypoxiaTime();
        int[] mCardiacLoadValue = spo2hMinuteBean.getCardiacLoad();
        int[] mCheckFlagValue = spo2hMinuteBean.getCheckFlag();

        for (int i = 0; i < mSpo2hValue.length; i++) {

            TimeBean endTime = BaseUtil.getEndTimeBean(time, i * 60);

            int cardiacLoadValue = mCardiacLoadValue[i];
            int spo2hValue = mSpo2hValue[i];
            int apneaCountValue = mApneaCountValue[i];
            int apneaResultValue = mApneaResultValue[i];
            int hypoxiaTimeValue = mHypoxiaTimeValue[i];
            int checkFlagValue = mCheckFlagValue[i];
            int hrvValue = 0;
            if (mHrvValue != null) {
                hrvValue = mHrvValue[i];
            }

            int breathValue = 0;
            if (breathArray != null) {
                breathValue = breathArray[i];
            }
            int sport = 0;
            // An empty sleepSport array counts as absent; a non-empty one must cover every index.
            if (sleepSport != null && sleepSport.length > 0) {
                sport = sleepSport[i];
            }

            // The ECG heart rate is used when it lies from 30 to 200; otherwise the PPG rate is
            // taken as it is, without a range check. Example: heart 0 with rate 68 gives 68, and
            // heart 75 gives 75.
            int heartRate = 0;
            if (heartArray != null) {
                int heart = heartArray[i];
                if (heart >= 30 && heart <= 200) {
                    heartRate = heart;
                } else {
                    if (rateArray != null) {
                        heartRate = rateArray[i];
                    }
                }
            } else {
                if (rateArray != null) {
                    heartRate = rateArray[i];
                }
            }

            SpohOriginalDailyBean bean = new SpohOriginalDailyBean(mBindDataBean.getBluetoothAddress(),
                    mBindDataBean.isBind(), mBindDataBean.getAccount(), endTime, heartRate,
                    sport, spo2hValue,
                    apneaCountValue, apneaResultValue, hypoxiaTimeValue, 0, cardiacLoadValue, hrvValue, 0, breathValue, checkFlagValue);
            // The protocol type preference is read again for every row, with default 0.
            int protocolType = SpUtil.getInt(mContext, "int_proticl_type", 0);
            bean.setProtocolType(protocolType);
            spo2hBeanList.add(bean);
        }
        return spo2hBeanList;
    }

    /**
     * 五分钟数据转换成TemperatureBean
     */
    private List<TemptureBean> fiveMinuteBean2TemperatureBean(List<FiveMinuteBean> fiveMinuteBeanList) {
        List<TemptureBean> temptureBeanList = new ArrayList<>();

        for (int i = 0; i < fiveMinuteBeanList.size(); i++) {
            FiveMinuteBean fiveMinuteBean = fiveMinuteBeanList.get(i);
            // A row is kept only when both temperature values pass BaseUtil.isTemptureValit; if
            // either one fails, the record gives no row.
            if (BaseUtil.isTemptureValit(fiveMinuteBean.getBodyTemperature()) && BaseUtil.isTemptureValit(fiveMinuteBean.getTemperature())) {
                TemptureBean bean = new TemptureBean(fiveMinuteBean.getTimeBean().getDateForDb(), mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(),
                        fiveMinuteBean.getTimeBean(), mBindDataBean.isBind(), fiveMinuteBean.getBodyTemperature(), fiveMinuteBean.getTemperature(), false);
                temptureBeanList.add(bean);
            }
        }
        return temptureBeanList;
    }

    /**
     * 解析一条体温数据，数据无效时返回null
     */
    private TemptureBean handTempture(boolean checkTemperature, byte[] values) {
        // Packet layout as read here: byte 2 is the day offset used only in the log, bytes 3 and 4
        // give a position with byte 4 as the high part, bytes 7 to 10 give month, day, hour and
        // minute, and bytes 11 to 12 and 13 to 14 hold two temperatures in tenths.
        int[] okValues = ConvertHelper.byte2HexToIntArr(values);
        String[] hexs = ConvertHelper.byte2HexToStrArr(values);
        int day = okValues[2];
        int position = Integer.valueOf(hexs[4] + hexs[3], 16);
        Integer.valueOf(hexs[6] + hexs[5], 16);
        int month = okValues[7];
        int dayOfMonth = okValues[8];
        int hour = okValues[9];
        int minute = okValues[10];
        int bodyValue = Integer.valueOf(hexs[12] + hexs[11], 16);
        int temperatureValue = Integer.valueOf(hexs[14] + hexs[13], 16);
        // getDownFloat truncates to one decimal, so a raw 365 becomes 36.5.
        float bodyTemperature = BigDecimalUtil.getDownFloat(String.valueOf(bodyValue * 1.0F / 10.0F), 1);
        float temperature = BigDecimalUtil.getDownFloat(String.valueOf(temperatureValue * 1.0F / 10.0F), 1);
        Calendar calendar = Calendar.getInstance();
        TimeBean timeBean = new TimeBean();
        // The packet carries no year, so the current calendar year is used.
        timeBean.setYear(calendar.get(Calendar.YEAR));
        timeBean.setMonth(month);
        timeBean.setDay(dayOfMonth);
        timeBean.setHour(hour);
        timeBean.setMinute(minute);
        // The TimeBean row is written before the checks below, so it is stored even when the
        // method returns null.
        timeBean.save();
        if (!BaseUtil.isTemptureValit(bodyTemperature)) {
            return null;
        }
        if (checkTemperature && !BaseUtil.isTemptureValit(temperature)) {
            return null;
        }
        // Only a time with hour below 24, minute below 60 and a non-zero position yields a bean;
        // anything else returns null.
        if (hour < 24 && minute < 60 && position != 0) {
            TemptureBean bean = new TemptureBean(timeBean.getDateForDb(), mBindDataBean.getAccount(),
                    mBindDataBean.getBluetoothAddress(), timeBean, mBindDataBean.isBind(), bodyTemperature, temperature, false);
            Logger.t(TAG).d("[tempture data]数据,细节" + day + "天：" + bean.toString() + ",timeDay=" + timeBean.getDateAndClockAndSecondForDb());
            return bean;
        }
        return null;
    }


    // 保存30分钟数据到数据库
    private void saveHalfData(List<OriginalDailyBean> originalDailyBeanList, int date) {
        // Folds one day's five-minute originals into 48 half-hour slots, then writes one
        // HalfHourRate row per slot up to the last slot to keep. Empty input writes nothing.
        Logger.t(TAG).i("数据DF读取处理，保存30分钟:" + originalDailyBeanList.size());
        if (originalDailyBeanList.isEmpty()) {
            return;
        }
        Iterator<OriginalDailyBean> iterator = originalDailyBeanList.iterator();
        // Slot k covers minutes 30k to 30k + 29 of the day. heartCount and rateCount count the
        // accepted ECG and PPG samples so that a slot average can be taken later.
        int[] ecgRateValue = new int[48];
        int[] heartCount = new int[48];
        int[] ppgValue = new int[48];
        int[] rateCount = new int[48];
        int[] stepValue = new int[48];
        int[] sportValue = new int[48];
        int[] calValue = new int[48];
        int[] disValue = new int[48];

        TimeBean timeB = null;
        while (iterator.hasNext()) {
            OriginalDailyBean originalDailyBean = iterator.next();

            TimeBean time = originalDailyBean.getmTime();
            if (time == null) {
                continue;
            }
            Logger.t(TAG).i("saveHalfData: timeBean=" + time);
            // timeB takes the date of the first bean whose date string passes isOriginalNotValit;
            // it supplies the year, month and day for every slot row. Beans with a bad date still
            // add their values to a slot.
            if (!isOriginalNotValit(originalDailyBean)) {
                if (timeB == null) {
                    timeB = originalDailyBean.getmTime();
                }
            }

            // 按一天中的分钟数划分到48个半小时组
            int hour = time.getHour() * 60;
            int minute = time.getMinute();
            int count = hour + minute;
            // Example: 13:45 gives 13*60 + 45 = 825, and 825/30 = 27. The index stays within 0 to
            // 47 as long as the hour is at most 23 and the minute at most 59.
            int key = count / 30;

            stepValue[key] += originalDailyBean.getStepValue();
            sportValue[key] += originalDailyBean.getSportValue();
            calValue[key] += originalDailyBean.getCalValue();
            disValue[key] += originalDailyBean.getDisValue();

            int[] ecgValues = originalDailyBean.getEcgs();
            int[] ppgValues = originalDailyBean.getPpgs();
            if (ecgValues != null && ecgValues.length > 0) {
                for (int ecg : ecgValues) {
                    // Only samples from 30 to 200 inclusive count, for both ECG and PPG; each
                    // accepted sample adds to the slot sum and to its count.
                    if (ecg <= 200 && ecg >= 30) {
                        ecgRateValue[key] += ecg;
                        heartCount[key]++;
                        Logger.t(TAG).d("saveHalfData，合法心率=" + time.getDateAndClockForDb() + ",postion=" + key + ",心率sum：" + ecgRateValue[key] + ",心率itemcount：" + heartCount[key]);
                    }
                }
            }
            if (ppgValues != null && ppgValues.length > 0) {
                for (int ppg : ppgValues) {
                    if (ppg <= 200 && ppg >= 30) {
                        ppgValue[key] += ppg;
                        rateCount[key]++;

                        Logger.t(TAG).d("saveHalfData，合法脉率=" + time.getDateAndClockForDb() + ",postion=" + key + ",脉率：" + ppgValue);
                    }
                }
            }


        }


        Logger.t(TAG).i("saveHalfData: ppgValue:" + ppgValue);
        Logger.t(TAG).i("saveHalfData: ecgRateValue:" + ecgRateValue);
        Logger.t(TAG).i("saveHalfData: ppgValue:" + ppgValue);
        Logger.t(TAG).i("saveHalfData: stepValue:" + stepValue);
        Logger.t(TAG).i("saveHalfData: sportValue:" + sportValue);
        Logger.t(TAG).i("saveHalfData: calValue:" + calValue);

        int MAX_SIZE = 48;
        // 当天只保存到当前的半小时
        if (date == 0) {
            // Example: at 10:20 the count is 620, and 620/30 = 20, so slots 0 to 20 (00:00 to
            // 10:00) are written. A past day writes all 48 slots, 0 to 47.
            int hour1 = TimeBean.getSysHour() * 60;
            int minute = TimeBean.getSysMiute();
            int count = hour1 + minute;
            MAX_SIZE = count / 30;
        } else {
            MAX_SIZE = 47;
        }
        ActiveAndroid.beginTransaction();
        try {
            // Every slot up to MAX_SIZE gets a row, even one with no data, so the stored day has
            // no gaps.
            for (int i = 0; i <= MAX_SIZE; i++) {
                //数据不全的给与补齐
                TimeBean timeBean = new TimeBean();

                // This relies on timeB having been set. If no bean had a valid date, the call
                // throws, saveHalfHourHeathDataBySql's catch prints it, and the transaction ends
                // without being committed.
                timeBean.setYear(timeB.getYear());
                timeBean.setMonth(timeB.getMonth());
                timeBean.setDay(timeB.getDay());

                // Slot i maps to hour i/2 and minute 0 or 30; for example, i = 27 gives 13:30.
                int hour = i / 2;
                timeBean.setHour(hour);

                int minute;
                int remainder = i % 2;
                if (remainder == 0) {
                    minute = 0;
                } else {
                    minute = 30;
                }
                timeBean.setMinute(minute);
                timeBean.save();


                int ecgV = ecgRateValue[i];
                int ppgV = ppgValue[i];
                int rateValueResult = 0;
                // The ECG and PPG samples are averaged together with integer division: an ECG sum
                // of 210 over 3 samples plus a PPG sum of 150 over 2 samples gives 360/5 = 72. A
                // slot with no accepted samples keeps 0.
                if ((ecgV + ppgV) != 0 && (heartCount[i] + rateCount[i]) != 0) {

                    rateValueResult = (ecgV + ppgV) / (heartCount[i] + rateCount[i]);
                    Logger.t(TAG).i("saveHalfData，all=" + i + "," + timeBean.getDateAndClockForDb() + "ecgRateValue[i]=" + ecgRateValue[i] + "ecgRateValue[i]=" + ecgRateValue[i] + "ppgValue[i]="
                            + ppgValue[i] + "heartCount[i]=" + heartCount[i] + "rateCount[i]=" + rateCount[i] + "心率平均：" + (ecgRateValue[i] + ppgValue[i]) + "/" + (heartCount[i] + rateCount[i]) + "=" + rateValueResult);
                }


                String timeStr = timeBean.getDateAndClockForDb();

                if (!DateUtil.isDateVailt(timeStr)) {
                    Logger.t(TAG).e("保存30分钟数据,日期不合法：" + timeStr);
                    // Returning here skips setTransactionSuccessful, so endTransaction in the
                    // finally block leaves every row written by this call uncommitted.
                    return;
                }
                int protocolType = SpUtil.getInt(mContext, "int_proticl_type", 0);

                // Calories are summed in tenths and distance in thousandths, then truncated: a
                // slot with cal 1234 and dis 5678 stores 123.4 and 5.678.
                double calVCount = BigDecimalUtil.getDownDouble("" + calValue[i] / 10.0, 1);
                double disVCount = BigDecimalUtil.getDownDouble("" + disValue[i] / 1000.0, 3);
                HalfHourRate halfHourData = new HalfHourRate(mBindDataBean.getAccount(), timeBean, rateValueResult, stepValue[i],
                        sportValue[i], calVCount, disVCount, protocolType,
                        mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());

                halfHourData.setPpgCount(rateCount[i]);
                halfHourData.setEcgCount(heartCount[i]);
                halfHourData.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {

            ActiveAndroid.endTransaction();
        }

    }

    /**
     * Returns true for a missing time or for a date-and-clock string that DateUtil.isDateVailt
     * rejects; callers skip such beans.
     */
    private boolean isOriginalNotValit(OriginalDailyBean originalDailyBean) {
        TimeBean time = originalDailyBean.getmTime();
        if (time == null) {
            return true;
        }
        String timeStr = time.getDateAndClockForDb();
        if (!DateUtil.isDateVailt(timeStr)) {
            Logger.t(TAG).e("Original日期不合法：" + timeStr);
            return true;
        }
        return false;
    }

    /**
     * 计算每半小时的数据
     */
    private void saveHalfHourHeathDataBySql(int date) {
        // Works from what saveOrgin has just committed. It reloads the day's originals for the
        // bound account, address and bind state by the offset-day string, instead of using the
        // list in memory.
        String dateStr = DateUtil.getOffsetDay(-date);
        Logger.t(TAG).i("保存30分钟的数据 dateStr =" + dateStr + "----- date = " + date);
        String account = mBindDataBean.getAccount();
        String bluetoothAddress = mBindDataBean.getBluetoothAddress();
        boolean isBind = mBindDataBean.isBind();
        List<OriginalDailyBean> mOriginList = SqlHelperUtil.getInstance().getListOriginaArr(dateStr, account, bluetoothAddress, isBind);
        Logger.t(TAG).i("saveHalfHourBySql: mOriginList=" + mOriginList.size());
        //保存血压，计步
        saveOneDayBP(mOriginList);
        // Only past days (date not 0) get a SportBean total here; today's steps are not summed in
        // this pass.
        if (date != 0) {
            saveOneDaySport(mOriginList);
        }
        // An exception from the half-hour pass is caught and printed, so it does not leave
        // saveOrgin's finally block or reach the save thread.
        try {
            saveHalfData(mOriginList, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存实测血压，排除日期不合法的数据
    private void saveOneDayBP(List<OriginalDailyBean> mOriginList) {
        Logger.t(TAG).i("数据DF读取处理，保存血压");
        ActiveAndroid.beginTransaction();
        try {
            for (OriginalDailyBean oneBean : mOriginList) {
                if (isOriginalNotValit(oneBean)) {
                    continue;
                }
                int high = oneBean.getHighValue();
                int low = oneBean.getLowValue();
                // Only pairs with high from 60 to 300 and low from 20 to 200, both inclusive, are
                // stored: 120/80 is kept, and 0/0 is skipped. All rows share one transaction.
                if (high < 60 || high > 300) {
                    continue;
                }
                if (low < 20 || low > 200) {
                    continue;
                }
                BPBean bpBean = new BPBean(mBindDataBean.getAccount(), oneBean.getmTime(), high, low, false, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                long id = bpBean.save();
                Logger.t(TAG).i("细节数据，血压时间:" + oneBean.getmTime().getClock() + "" + " ,,, id = " + id);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {

            ActiveAndroid.endTransaction();
        }

    }

    // 保存一天的计步汇总，排除日期不合法的数据
    private void saveOneDaySport(List<OriginalDailyBean> mOriginList) {
        // Totals steps, calories and distance over the beans with valid dates and uses the first
        // such bean's time as the day's time. Calories are divided by 10 and distance by 1000,
        // truncated as in saveHalfData. Without any valid bean, nothing is written.
        Logger.t(TAG).i("数据DF读取处理，保存计步");

        int stepTotal = 0;
        int disTotal = 0;
        int calTotal = 0;
        TimeBean timeB = null;
        Iterator<OriginalDailyBean> iterator = mOriginList.iterator();
        while (iterator.hasNext()) {
            OriginalDailyBean oneBean = iterator.next();
            if (isOriginalNotValit(oneBean)) {
                continue;
            }
            if (timeB == null) {
                timeB = oneBean.getmTime();
            }

            stepTotal = stepTotal + oneBean.getStepValue();
            calTotal = calTotal + oneBean.getCalValue();
            disTotal = disTotal + oneBean.getDisValue();
        }

        double calorieTotal = BigDecimalUtil.getDownDouble("" + calTotal / 10.0, 1);
        double distanceTotal = BigDecimalUtil.getDownDouble("" + disTotal / 1000.0, 3);

        try {
            if (timeB != null) {
                TimeBean timeBean = timeB;
                SportBean bean = new SportBean(mBindDataBean.getAccount(), timeBean, stepTotal, calorieTotal, distanceTotal, mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind());
                ActiveAndroid.beginTransaction();
                // Rows with the same SBFlags are deleted before the insert, so reading a day again
                // replaces its total instead of adding a second row. The delete and the insert
                // share one transaction, so both are committed or neither is.
                try {
                    //删除同一标志的旧SportBean
                    new Delete().from(SportBean.class).where("SBFlags=?", bean.getSBFlag()).execute();

                    timeBean.save();
                    bean.save();
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            } else {
                Logger.t(TAG).i("数据DF读取处理: time is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*////////////////////保存原始数据到数据库 ////////////////////*/

    /**
     * 保存心率到数据库
     */
    private void saveRate(List<RateFiveThirtyBeanNew> rateList) {
        // Each row's TimeBean is saved before the row that refers to it, all inside one
        // transaction; null entries are skipped. The later save methods follow the same pattern.
        if (rateList == null || rateList.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            for (RateFiveThirtyBeanNew rateFiveThirtyBean : rateList) {
                if (rateFiveThirtyBean == null) {
                    continue;
                }
                TimeBean timeBean = rateFiveThirtyBean.getmTime();

                timeBean.save();
                rateFiveThirtyBean.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {

            ActiveAndroid.endTransaction();
        }

    }


    /**
     * 保存原始数据到数据库
     */
    private void saveOrgin(List<OriginalDailyBean> originalDailyBeanList, int date) {
        // Null or empty input returns before the half-hour, blood pressure and step summaries are
        // computed, so such a day gets none of them.
        if (originalDailyBeanList == null || originalDailyBeanList.isEmpty()) {
            return;
        }
        Logger.t(TAG).i("数据DF读取处理，保存原始数据");
        ActiveAndroid.beginTransaction();
        try {
            for (OriginalDailyBean originalDaily : originalDailyBeanList) {
                if (originalDaily.getmTime() == null) {
                    continue;
                }
                originalDaily.getmTime().save();
                originalDaily.save();
            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();

            // The summary runs in finally, so it still runs when a save above throws. Because it
            // reads the day back from the database, it only sees rows that were committed.
            saveHalfHourHeathDataBySql(date);
        }

    }

    /**
     * 保存HRV到数据库
     */
    private void saveHrv(List<HRVBean> hrvBeanList) {
        // hrvBeanList must not be null, because its size is read before the empty check.
        Logger.t(TAG).i("数据DF读取处理，保存HRV数据:" + hrvBeanList.size());
        if (hrvBeanList.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            for (HRVBean hrvBean : hrvBeanList) {
                if (hrvBean == null) {
                    continue;
                }
                TimeBean timeBean = hrvBean.getmTime();
                timeBean.save();
                long id = hrvBean.save();
                Logger.t(TAG).i("数据DF读取处理，保存HRV数据: id = " + id);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {

            ActiveAndroid.endTransaction();
        }

    }

    /**
     * 保存血氧数据到数据库
     */
    private void saveSpo2h(List<SpohOriginalDailyBean> bloodList) {
        Logger.t(TAG).i("数据DF读取处理，保存血氧数据:" + bloodList.size());
        if (bloodList.isEmpty()) {
            return;
        }
        // All SpO2 rows of the day, one per minute entry, share one transaction and are committed
        // together.
        ActiveAndroid.beginTransaction();
        try {
            for (SpohOriginalDailyBean spohOriginalDailyBean : bloodList) {
                if (spohOriginalDailyBean == null) {
                    continue;
                }
                spohOriginalDailyBean.getmTime().save();
                spohOriginalDailyBean.save();

            }
            ActiveAndroid.setTransactionSuccessful();

        } finally {

            ActiveAndroid.endTransaction();
        }

    }

    /**
     * 保存Pressure数据到数据库
     */
    private void savePressure(List<PressureBean> pressureBeanList) {

        Logger.t(TAG).i("数据DF读取处理，保存压力数据:" + pressureBeanList.size());
        if (pressureBeanList.isEmpty()) {
            return;
        }
        // Drops duplicates by equals and beans whose isValid is false. contains is a linear scan,
        // so n beans cost about n*n/2 comparisons. An exception is logged, and the transaction
        // then ends without being committed.
        List<PressureBean> pressureList = new ArrayList<PressureBean>();
        Iterator<PressureBean> it = pressureBeanList.iterator();
        while (it.hasNext()) {
            PressureBean pressureBean = it.next();
            if (!pressureList.contains(pressureBean) && pressureBean.isValid()) {
                pressureList.add(pressureBean);
            }
        }
        ActiveAndroid.beginTransaction();
        try {
            for (PressureBean pressureBean : pressureList) {
                TimeBean timeBean = pressureBean.getTime();
                timeBean.save();
                long id = pressureBean.save();
                Logger.t(TAG).i("数据DF读取处理，保存压力数据 -=====> :" + pressureBean.toString() + ",,,, id = " + id);
            }
            ActiveAndroid.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.t(TAG).i("数据DF读取处理，保存压力数据-错误：" + e.toString());
        } finally {

            ActiveAndroid.endTransaction();
        }

    }

    /**
     * 保存Meto数据到数据库
     */
    private void saveMeto(List<MetoBean> metoBeanList) {

        Logger.t(TAG).i("数据DF读取处理，保存梅脱数据:" + metoBeanList.size());
        if (metoBeanList.isEmpty()) {
            return;
        }
        // Same filtering as in savePressure: duplicates by equals and beans whose isValid is false
        // are dropped before the transaction.
        List<MetoBean> metoList = new ArrayList<MetoBean>();
        Iterator<MetoBean> it = metoBeanList.iterator();
        while (it.hasNext()) {
            MetoBean metoBean = it.next();
            if (!metoList.contains(metoBean) && metoBean.isValid()) {
                metoList.add(metoBean);
            }
        }
        ActiveAndroid.beginTransaction();
        try {
            for (MetoBean metoBean : metoList) {
                TimeBean timeBean = metoBean.getTime();
                timeBean.save();
                long id = metoBean.save();
                Logger.t(TAG).i("数据DF读取处理，保存梅脱数据 -=====> :" + metoBean.toString() + ",,,, id = " + id);
            }
            ActiveAndroid.setTransactionSuccessful();

        } catch (Exception e) {
            Logger.t(TAG).i("数据DF读取处理，保存梅脱数据-错误：" + e.toString());
        } finally {

            ActiveAndroid.endTransaction();
        }

    }

    private void saveBloodGlucose(List<BloodGlucoseBean> bloodGlucoseBeanList) {

        Logger.t(TAG).i("数据DF读取处理，保存血糖数据:" + bloodGlucoseBeanList.size());
        if (bloodGlucoseBeanList.isEmpty()) {
            return;
        }
        // Only duplicates by equals are removed; the range filter was already applied in
        // getBloodGlucoseList.
        List<BloodGlucoseBean> bloodGlucoseBeanArrayList = new ArrayList<BloodGlucoseBean>();
        Iterator<BloodGlucoseBean> it = bloodGlucoseBeanList.iterator();
        while (it.hasNext()) {
            BloodGlucoseBean bloodGlucoseBean = it.next();
            if (!bloodGlucoseBeanArrayList.contains(bloodGlucoseBean)) {
                bloodGlucoseBeanArrayList.add(bloodGlucoseBean);
            }
        }
        ActiveAndroid.beginTransaction();
        try {
            for (BloodGlucoseBean bloodGlucose : bloodGlucoseBeanArrayList) {
                TimeBean timeBean = bloodGlucose.getTime();
                timeBean.save();
                long id = bloodGlucose.save();
                Logger.t(TAG).i("数据DF读取处理，保存血糖数据 -=====> :" + bloodGlucose.toString() + ",,,, id = " + id);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.t(TAG).i("数据DF读取处理，保存血氧数 错误：" + e.toString());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    private void saveBloodComposition(List<BloodCompositionBean> bloodCompositionBeanList) {

        Logger.t(TAG).i("数据DF读取处理，保存血液成分数据:" + bloodCompositionBeanList.size());
        if (bloodCompositionBeanList.isEmpty()) {
            return;
        }
        // Duplicates by equals are removed, and a failure is logged with the transaction left
        // uncommitted.
        List<BloodCompositionBean> bloodCompositionBeanArrayList = new ArrayList<BloodCompositionBean>();
        Iterator<BloodCompositionBean> it = bloodCompositionBeanList.iterator();
        while (it.hasNext()) {
            BloodCompositionBean bCompositionBean = it.next();
            if (!bloodCompositionBeanArrayList.contains(bCompositionBean)) {
                bloodCompositionBeanArrayList.add(bCompositionBean);
            }
        }
        ActiveAndroid.beginTransaction();
        try {
            for (BloodCompositionBean bloodComposition : bloodCompositionBeanArrayList) {
                TimeBean timeBean = bloodComposition.getTime();
                timeBean.save();
                long id = bloodComposition.save();
                Logger.t(TAG).i("数据DF读取处理，保存血液成分数据 -=====> :" + bloodComposition.toString() + ",,,, id = " + id);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.t(TAG).i("数据DF读取处理，保存血液成分数据-错误：" + e.toString());
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 保存体温数据到数据库
     */
    private void saveTemperature(List<TemptureBean> temptureBeanList) {
        Logger.t(TAG).i("数据DF读取处理，保存体温数据:" + temptureBeanList.size());
        if (temptureBeanList.isEmpty()) {
            return;
        }
        // Duplicates by equals are removed; the validity checks were already done by
        // fiveMinuteBean2TemperatureBean.
        List<TemptureBean> temptureBeanArrayList = new ArrayList<TemptureBean>();
        Iterator<TemptureBean> it = temptureBeanList.iterator();
        while (it.hasNext()) {
            TemptureBean temptureBean = it.next();
            if (!temptureBeanArrayList.contains(temptureBean)) {
                temptureBeanArrayList.add(temptureBean);
            }
        }
        ActiveAndroid.beginTransaction();
        try {
            for (TemptureBean tepBean : temptureBeanArrayList) {
                TimeBean timeBean = tepBean.getTime();
                timeBean.save();
                long id = tepBean.save();
                Logger.t(TAG).i("数据DF读取处理，保存体温数据 -=====> :" + tepBean.toString() + ",,,, id = " + id);
            }

            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.t(TAG).i("数据DF读取处理，保存体温数据-错误：" + e.toString());
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    /**
     * 保存该天的读取版本信息
     */
    private void saveDateVersion(String date, int position) {
        // Creates or updates the day's read record and stores the position. Today is marked
        // unfinished with version 0, so isNeedRead reads it again next time. A past day has its
        // version raised to at least 1 and is marked finished, so isNeedRead skips it.
        DateVersionReadAgain dateVersionReadAgain;
        if (isDayReadExits(date)) {
            Logger.t(TAG).i("the day is exits=" + date);
            // 说明存过了，需要更新
            dateVersionReadAgain = getDateVersionReadAgain(date);
        } else {

            dateVersionReadAgain = new DateVersionReadAgain(mBindDataBean.getAccount(), mBindDataBean.getBluetoothAddress(), mBindDataBean.isBind(), date);

            Logger.t(TAG).i("the day is not exits=" + date);
        }

        dateVersionReadAgain.setOriginalPosition(position);
        if (date.equals(DateUtil.getToday())) {
            // 当天数据可能读取没有结束
            dateVersionReadAgain.setFinishOriginal(false);
            dateVersionReadAgain.setDateVersion(0);
        } else {
            int v = dateVersionReadAgain.getDateVersion();
            // Version 0 or 1 becomes 1; version 2 or more is kept.
            if (v <= 1) {
                int vcode = 1;
                dateVersionReadAgain.setDateVersion(vcode);
            }
            // 标志读取结束
            dateVersionReadAgain.setFinishOriginal(true);
        }
        dateVersionReadAgain.save();

    }

    /**
     * 解析一天的原始数据，并分类保存到数据库
     */
    private void saveByteData(final List<byte[]> byteArrayList, int date) {

        // Parsing and list building run on the calling thread. The preference only decides whether
        // each category's database write and its SynDataCompleteManager message run inline or as a
        // separate HBThreadPools task; in pool mode the categories can finish in any order.
        boolean useMultiThread = AppSPUtil.isMultiThreadSaveData();
        Logger.t(TAG).e("开始保存数据到数据库: " + intDay2StrDay(date) + " 是否使用多线程保存数据：" + useMultiThread);
        Logger.t(TAG).w("RefreshUIBroadcastReceiver--------数据DF读取处理，保存数据-----------date = " + date + " " + Thread.currentThread().toString());
        // A null or empty packet list, or one that parses to no records, returns before any
        // completion message is sent for that day.
        if (byteArrayList == null || byteArrayList.isEmpty()) {
            Logger.t(TAG).i("saveByteData original: null");
            return;
        }

        // 拼接原始数据，解析成五分钟数据
        boolean isCacluttionHeart = DeviceFunctionHandler.isBloodGlucoseRiskInDF();

        // handlerDayBytesList joins the day's packets into five-minute records, given the flag
        // from DeviceFunctionHandler.isBloodGlucoseRiskInDF and the day offset.
        List<FiveMinuteBean> fiveMinuteBeanList = fiveMinuteHandler.handlerDayBytesList(byteArrayList, isCacluttionHeart, date);
        // Sorted with FiveMinuteBean's own ordering, so every list derived below comes out in that
        // order.
        Collections.sort(fiveMinuteBeanList);// 排序，保证数据有序

        Logger.t(TAG).w("数据DF读取处理，开始保存第" + date + "天数据,原始byte共" + byteArrayList.size() + "条");

        if (fiveMinuteBeanList.isEmpty()) {
            Logger.t(TAG).e("数据DF读取处理，fiveMinuteBeanList数据为空");
            return;
        }

        // 保存原始数据
        List<OriginalDailyBean> originalDailyBeanList = getOriginalList(fiveMinuteBeanList);
        // Each list is built before the branch, so a pool task only captures a finished,
        // effectively final list.
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveOrgin(originalDailyBeanList, date);
                SynDataCompleteManager.getInstance().sendSaveOriginalDailyDataCompleteMsg(date);
            });
        } else {
            saveOrgin(originalDailyBeanList, date);
            SynDataCompleteManager.getInstance().sendSaveOriginalDailyDataCompleteMsg(date);
        }
        //保存心率数据
        List<RateFiveThirtyBeanNew> rateFiveThirtyBeanList = getRateList(fiveMinuteBeanList);
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveRate(rateFiveThirtyBeanList);
                SynDataCompleteManager.getInstance().sendSaveRateFiveThirtyDataCompleteMsg(date);
            });
        } else {
            saveRate(rateFiveThirtyBeanList);
            SynDataCompleteManager.getInstance().sendSaveRateFiveThirtyDataCompleteMsg(date);
        }
        //保存hrv数据
        List<HRVBean> hrvBeanList = getHrvList(fiveMinuteBeanList);
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveHrv(hrvBeanList);
                SynDataCompleteManager.getInstance().sendSaveHRVDataCompleteMsg(date);
            });
        } else {
            saveHrv(hrvBeanList);
            SynDataCompleteManager.getInstance().sendSaveHRVDataCompleteMsg(date);
        }

        Logger.t(TAG).w("数据DF读取处理，开始保存第" + date + "天数据,originalDailyBean共" + originalDailyBeanList.size() + "条");
        //保存血氧数据
        List<SpohOriginalDailyBean> spohOriginalDailyBeanList = getSpo2hList(fiveMinuteBeanList);
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveSpo2h(spohOriginalDailyBeanList);
                SynDataCompleteManager.getInstance().sendSaveSpo2hDataCompleteMsg(date);
            });
        } else {
            saveSpo2h(spohOriginalDailyBeanList);
            SynDataCompleteManager.getInstance().sendSaveSpo2hDataCompleteMsg(date);
        }

        //  血糖数据
        List<BloodGlucoseBean> bloodGlucoseBeans = getBloodGlucoseList(fiveMinuteBeanList);
        Logger.t(TAG).w("数据DF读取处理，血糖数据个数 = " + bloodGlucoseBeans.size());
        for (BloodGlucoseBean bgb : bloodGlucoseBeans) {
            Logger.t(TAG).w("数据DF读取处理，血糖数据bgb = " + bgb.toString());
        }
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveBloodGlucose(bloodGlucoseBeans);
                SynDataCompleteManager.getInstance().sendSaveBloodGlucoseDataCompleteMsg(date);
            });
        } else {
            saveBloodGlucose(bloodGlucoseBeans);
            SynDataCompleteManager.getInstance().sendSaveBloodGlucoseDataCompleteMsg(date);
        }
        // 血液成分
        List<BloodCompositionBean> bloodCompositionBeanList = getBloodCompositionList(fiveMinuteBeanList);
        Logger.t(TAG).w("数据DF读取处理，血液成分数据个数 = " + bloodCompositionBeanList.size());
        for (BloodCompositionBean bocom : bloodCompositionBeanList) {
            Logger.t(TAG).w("血液成分 ：：：： = " + bocom.toString());
        }
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveBloodComposition(bloodCompositionBeanList);
                SynDataCompleteManager.getInstance().sendSaveBloodCompositionDataCompleteMsg(date);
            });
        } else {
            saveBloodComposition(bloodCompositionBeanList);
            SynDataCompleteManager.getInstance().sendSaveBloodCompositionDataCompleteMsg(date);
        }

        List<PressureBean> pressureBean = getPressureList(fiveMinuteBeanList);
        Logger.t(TAG).w("数据DF读取处理，压力数据个数 = " + pressureBean.size());
        for (PressureBean pb : pressureBean) {
            Logger.t(TAG).w("压力 ：：：： = " + pb.toString());
        }
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                savePressure(pressureBean);
                SynDataCompleteManager.getInstance().sendSavePressureDataCompleteMsg(date);
            });
        } else {
            savePressure(pressureBean);
            SynDataCompleteManager.getInstance().sendSavePressureDataCompleteMsg(date);
        }


        //保存梅脱数据
        List<MetoBean> metoBeanList = getMetoList(fiveMinuteBeanList);
        Logger.t(TAG).w("数据DF读取处理，梅脱数据个数 = " + metoBeanList.size());
        for (MetoBean pb : metoBeanList) {
            Logger.t(TAG).w("梅脱 ：：：： = " + pb.toString());
            Logger.t(TAG).e("-梅脱-: | 解析原始的梅脱数据 = " + pb.toString());
        }
        if (useMultiThread) {
            HBThreadPools.getInstance().execute(() -> {
                saveMeto(metoBeanList);
                SynDataCompleteManager.getInstance().sendSaveMetoDataCompleteMsg(date);
            });
        } else {
            saveMeto(metoBeanList);
            SynDataCompleteManager.getInstance().sendSaveMetoDataCompleteMsg(date);
        }


        // 拆分体温数据，分开存储
        if (DeviceFunctionHandler.isBodyTemperatureInDF()) {
            // Temperature rows, and the temperature completion message, are produced only when
            // DeviceFunctionHandler reports body temperature inside DF data.
            List<TemptureBean> tempturebeanlist = fiveMinuteBean2TemperatureBean(fiveMinuteBeanList);
            for (TemptureBean tb : tempturebeanlist) {
                Logger.t(TAG).w("体温数据 ：：：： = " + tb.toString());
            }
            if (useMultiThread) {
                HBThreadPools.getInstance().execute(() -> {
                    saveTemperature(tempturebeanlist);
                    SynDataCompleteManager.getInstance().sendSaveBodyTemperatureDataCompleteMsg(date);
                });
            } else {
                saveTemperature(tempturebeanlist);
                SynDataCompleteManager.getInstance().sendSaveBodyTemperatureDataCompleteMsg(date);
            }
        }

        Logger.t(TAG).w("数据DF读取处理，结束保存第" + date + "天数据");
        Logger.t(TAG).w("数据DF读取处理，********------********------********------********");

    }

    /**
     * Log label for day offsets 0, 1 and 2; any other offset gets a generic label.
     */
    private String intDay2StrDay(int day) {
        if (day == 0) {
            return "今天";
        } else if (day == 1) {
            return "昨天";
        } else if (day == 2) {
            return "前天";
        }
        return "未知天";
    }

    /**
     * Fires when a day has not ended within createTime's five minutes. Setting mTimerDay to -1
     * makes saveCurrentDayInfo skip storing the read position if that day's end packet still
     * arrives.
     */
    public class StopTask extends TimerTask {
        int readDay = 0;

        public StopTask(int day) {
            this.readDay = day;
        }

        @Override
        public void run() {
            Logger.t(TAG).e("数据DF读取处理,执行35秒超时判断");
            isStopByOverTime = true;
            mTimerDay = -1;
            boolean isConnectedSuccess = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
            // With the connection preference true, the read moves on to the next day; otherwise
            // the whole read ends and completeRead saves what was buffered.
            if (isConnectedSuccess) {
                // 继续读取下一天数据
                Logger.t(TAG).e("数据DF读取处理,因为读取卡住了");
                readNextDay(readDay + 1);
            } else {
                Logger.t(TAG).e("数据DF读取处理,因为读取到一半断开了");
                completeRead();
            }

        }
    }

    // 处理读天的动作
    private void needReadDay(final int date) {
        // Empties the packet buffer and starts this day's timeout before the request is written,
        // so the buffer starts empty for this day. The request is 0xDF, 0x01, 0x00 and the byte
        // ConvertHelper.loUint16 gives for the day offset, sent to the battery service's config
        // characteristic.
        clear();
        createTime(date);

        byte hiday = ConvertHelper.loUint16((short) date);

        Logger.t("BluetoothService").i("写入数据 ===== 》 " + "开始读第  " + date + "天数据");
        byte[] writebyte = {(byte) 0xDF, 0x01, ORIGINAL_NULL, hiday};
        mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, writebyte);
    }

    /**
     * Sends the request after 100 ms on a one-shot Timer thread that cancels itself once it has
     * run, so readNextDay returns before the write happens.
     */
    private void needReadDayDelay(final int finalNextDay) {
        final Timer delayTimer = new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                delayTimer.cancel();
                needReadDay(finalNextDay);
            }
        }, 100);
    }

    private void onSaveDataEnd() {

        // mLock serialises the increment and the comparison across day-save threads, so only the
        // thread that brings the count to needSavedCount sends "original_date_update" and empties
        // dfDataArray.
        mLock.lock();
        SAVE_COMPLETE_COUNT++;
        Logger.t(TAG).e("管理-->原始数据读取保存数据结束 ------------- SAVE_COMPLETE_COUNT = " + SAVE_COMPLETE_COUNT);
        if (SAVE_COMPLETE_COUNT == needSavedCount) {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("original_date_update"));
            synchronized (dfDataArray) {
                dfDataArray.clear();
            }
        }
        mLock.unlock();
    }

    /**
     * 读取下一天
     */
    private void readNextDay(final int date) {
        // Walks the day offsets. Past the last day (ORIGIN_DATA_DAY - 1) it finishes and reports
        // 99; a day that needs reading is requested after a delay; a day that does not reports
        // progress and recurses at once.
        Logger.t(TAG).i("数据DF读取处理，读取第" + date + "天数据");
        if (date > ORIGIN_DATA_DAY - 1) {

            completeRead();
            sendReadProgressBroadcast(99);
        } else {
            String day = DateUtil.getOffsetDay(-date);
            if (isNeedRead(day)) {
                needReadDayDelay(date);
            } else {
                Logger.t(TAG).i("数据DF读取处理，读取第" + date + "天数据,无需读取");

                // Example with 3 days: skipping day 1 reports (2/3)*100 = 66 and moves to day 2;
                // skipping day 2 reports 100, shown as 99, then readNextDay(3) finishes.
                int i = date + 1;
                int p = (int) (((i / 3f)) * 100);
                sendReadProgressBroadcast(p == 100 ? 99 : p);
                readNextDay(i);
            }
        }
    }

    /**
     * Must run before any read: it supplies the Context used for preferences and broadcasts and
     * creates the parser used by saveByteData.
     */
    public void init(Context context) {
        this.mContext = context;
        fiveMinuteHandler = new FiveMinuteHandler();
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first initialised, and JVM class
     * initialisation makes that happen once.
     */
    public static OriginalDFHander getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private static final OriginalDFHander INSTANCE = new OriginalDFHander();

        private Holder() {
        }
    }

    /**
     * Sets the same two fields as init.
     */
    private OriginalDFHander(Context context) {
        this.mContext = context;
        fiveMinuteHandler = new FiveMinuteHandler();
    }

    /**
     * Replaces only the bound account and device; the writer and callback from setContent are
     * kept.
     */
    public void setBindDataBean(BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
    }

    /**
     * Entry point for every DF packet from the band. Packets shorter than 0x14 (20) bytes are
     * dropped before buffering.
     */
    @Override
    public void handlerCmd(byte[] values) {

        byte length1 = 0x14;
        if (values.length < length1) {
            Logger.t(TAG).e("原始数据长度有误");
            return;
        }

        // Every packet long enough, end packets included, is appended, so the copy saved for the
        // day contains its end packet too.
        originOnedayData.add(values);

        int[] okValues = ConvertHelper.byte2HexToIntArr(values);

        byte packagefirst = values[1];
        byte packagesencond = values[2];

        boolean isEnd = false;// 每天开始结束标志
        // -1 is the signed byte 0xFF, so bytes 1 and 2 both being 0xFF mark the end of a day.
        if (packagefirst == -1 && packagesencond == -1) {
            isEnd = true;
        }

        // 每天的第一包记录正在读取的天
        if (!isEnd) {
            // A non-end packet with byte 3 equal to 0 is the day's first packet; its byte 7 gives
            // the day offset being sent.
            if (values[3] == 0) {
                readingDay = okValues[7];
            }
        }
        handlerReadProgress(values);

        if (isEnd) {
            // If no first packet has set readingDay, the end packet's own byte 7 is used instead.
            if (readingDay == -1) {
                readingDay = okValues[7];
            }

            Printer printer = Logger.t(TAG);
            StringBuilder builder = new StringBuilder("数据DF读取处理，结束:");
            BleDeviceCallback.appendHexWithSuffix(values, builder, ",readingDay:");
            printer.i(builder.append(readingDay).toString());

            saveCurrentDayInfo(values, readingDay);

            // Reset so that the next day's first packet, or its end packet, sets it again.
            readingDay = -1;
        }

    }

    // 读取结束，处理结束
    private void saveCurrentDayInfo(byte[] values, int date) {
        // Bytes 3 and 4 of the end packet, with byte 4 as the high part, give the position stored
        // in the day's read record.
        String[] hexs = ConvertHelper.byte2HexToStrArr(values);
        int currentDay = Integer.valueOf(hexs[4] + hexs[3], 16);
        // If StopTask has fired, or the ended day is not the one the timer covers, the day counts
        // as timed out and its position is not stored.
        boolean stoppedByOverTime = date != mTimerDay;
        clearTime(date);
        Logger.t(TAG).i("数据DF读取处理，5分钟原始[心率]数据," + date + "天，读取结束");
        // 判断存原始数据后是否超时
        if (!stoppedByOverTime) {
            String day = DateUtil.getOffsetDay(-date);
            saveDateVersion(day, currentDay);
        }

        long currentTime = System.currentTimeMillis();
        // A copy is kept so that clear() before the next day's request does not empty the list
        // saved for this day.
        List<byte[]> byteArrayList = BaseUtil.cloneList(originOnedayData);
        Logger.t(TAG).i("数据DF读取处理，" + byteArrayList.size() + ",拷贝时长：" + (System.currentTimeMillis() - currentTime));

        // dfDataArray maps each day offset to its packet copy, and this code synchronizes on the
        // array itself. A day read again replaces its earlier entry.
        synchronized (dfDataArray) {
            dfDataArray.put(date, byteArrayList);
        }
        // 处理百分比
        Logger.t(TAG).d(
                "日常数据读取进度 => [ day = " + date + " ]  一共 = , ORIGIN_DATA_DAY = " + ORIGIN_DATA_DAY);


        // In this mode each day starts saving as soon as it ends; otherwise completeRead later
        // saves all buffered days at once.
        if (SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI) {
            // need refresh UI
            saveOriginalDataByDay(date);
        }

        // 判断一共读几天，0为今天，3的意思就是包括今天最近的三天，分别是0 1 2
        if (date > (ORIGIN_DATA_DAY - 1)) {
            completeRead();
        } else {

            // 读下一个日期数据
            Logger.t(TAG).d(
                    "日常数据读取进度 => [ day = " + date + " ]  开始读下一天 ");
            // Example with ORIGIN_DATA_DAY 3: ending day 0 asks for day 1, and ending day 2 calls
            // readNextDay(3), which finishes the read there.
            readNextDay(date + 1);
        }

    }

    /**
     * 在线程池中保存一天的原始数据
     */
    private void saveOriginalDataByDay(final int day) {
        // Runs on the pool. It reads the day's packets under the dfDataArray lock, then does the
        // same save, broadcast and counting steps as saveAllData.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<byte[]> dayData;
                synchronized (dfDataArray) {
                    dayData = dfDataArray.get(day);
                }
                saveByteData(dayData, day);
                Intent intent = new Intent(ACTION_SAVE_ONE_DAY_ORIGINAL_DATA);
                intent.putExtra(KEY_DAY_TAG, day);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                BluetoothService.sendLogByLocalBroadcast("日常数据读取并保存完成 day = " + day, ShowLogActivity.ShowLog.Level.ERROR);
                onSaveDataEnd();
            }
        });
    }


    /**
     * 发送读取进度广播
     */
    public void sendReadProgressBroadcast(int progress) {
        // The broadcast is local, so receivers must register through LocalBroadcastManager to get
        // it.
        Intent intent = new Intent(ACTION_READ_PROGRESS);
        intent.putExtra(KEY_READ_PROGRESS, progress);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Starts a read at today (offset 0) without consulting isNeedRead, so today is always
     * requested. With no read record, the fixed ORIGA_DF_READ_TODAY command is sent; otherwise a
     * resume request is built from the stored position.
     */
    public void readOriginalDfFirst() {
        Logger.t(TAG).i("数据DF读取处理，读取第0天数据");
        clear();
        // Reloaded on each read, so a changed preference applies to the next read.
        ORIGIN_DATA_DAY = SpUtil.getInt(mContext, "fuction_data_day", 3);
        if (ORIGIN_DATA_DAY == 0) {
            ORIGIN_DATA_DAY = 3;
        }
        createTime(0);

        String today = DateUtil.getToday();
        DateVersionReadAgain dateVersionRead = getDateVersionReadAgain(today);//读取版本
        if (dateVersionRead == null) {
            mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.ORIGA_DF_READ_TODAY);
        } else {

            // The stored position is resumed, with 0 treated as 1.
            int position = dateVersionRead.getOriginalPosition();
            if (position == 0) {
                position = 1;
            }
            // The "_KEY_CLEAR_SYN_TAG" preference starts out false, so the first read while it is
            // unset requests position 1 and then sets it; later reads use the stored position.
            boolean isNeedResetPosition = SpUtil.getBoolean(mContext, "_KEY_CLEAR_SYN_TAG", false);
            if (!isNeedResetPosition) {
                // 首次读取时重置位置为1
                position = 1;
                SpUtil.saveBoolean(mContext, "_KEY_CLEAR_SYN_TAG", true);
            }
            mBleWriterCall.bleWriteCallback(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, getByte(position));
        }
    }

    /**
     * 原始数据读取：刷新进度
     */
    private void handlerReadProgress(byte[] values) {
        // Runs on the same packet inside handlerCmd, before the end handling, so readingDay still
        // holds the day's value when it is used here.
        int[] okValues = ConvertHelper.byte2HexToIntArr(values);
        String[] hexs = ConvertHelper.byte2HexToStrArr(values);
        float percent = 0f;
        byte packagefirst = values[1];
        byte packagesencond = values[2];

        boolean isEnd = false;// 每天开始结束标志
        if (packagefirst == -1 && packagesencond == -1) {
            isEnd = true;
        }
        if (isEnd) {
            // On an end packet, byte 7 gives the finished day: with 3 days, day 0 gives (0 + 1)/3
            // = 0.333, shown as 33, and day 2 gives 1.0, shown as 99.
            int sum = okValues[7];
            percent = ((sum + 1) / (ORIGIN_DATA_DAY * 1f));
        } else {
            if (values[3] == 0) {
                // The first packet gives the day's block total from bytes 4 and 5 (byte 5 high);
                // later packets give the current block from bytes 1 and 2 (byte 2 high).
                totalBlock = Integer.valueOf(hexs[5] + hexs[4], 16);
            } else {
                currentBlock = Integer.valueOf(hexs[2] + hexs[1], 16);
            }

            percent = calculateReadProgress(readingDay + 1, currentBlock, totalBlock);
        }


        // The cast truncates, so 0.417 becomes 41; 100 is shown as 99 so the bar only completes
        // elsewhere.
        int p = (int) (percent * 100);
        // 读取过程中最多显示99
        p = p == 100 ? 99 : p;
        sendReadProgressBroadcast(p);
    }

    /**
     * Builds the 20-byte resume request: 0xDF, the bytes ConvertHelper.loUint16 and hiUint16 give
     * for the position, then 0x00 followed by zero padding.
     */
    private byte[] getByte(int index) {
        byte command = (byte) 0xDF;
        byte begin = 0x00;
        byte end = ConvertHelper.loUint16((short) index);
        byte hiend = ConvertHelper.hiUint16((short) index);

        byte[] temp = new byte[20];
        temp[0] = command;
        temp[1] = end;
        temp[2] = hiend;
        temp[3] = begin;
        return temp;
    }

    /**
     * Synchronized on the instance; it empties only the buffer of the day in progress and leaves
     * dfDataArray alone.
     */
    public synchronized void clear() {
        if (!originOnedayData.isEmpty()) {
            originOnedayData.clear();
        }
    }
}
